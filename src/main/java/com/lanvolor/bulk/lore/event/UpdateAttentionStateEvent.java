/*
 * Event carrying one member id, passed to its only constructor.
 */
package com.lanvolor.bulk.lore.event;

public class UpdateAttentionStateEvent {

    public UpdateAttentionStateEvent(String memberid){
        this.memberid = memberid;
    }
    public String memberid;//会员id
}
