/*
 * Event that carries one search keyword, set only through its constructor.
 */
package com.lanvolor.bulk.hub.event;

/**
 * 邀请好友搜索
 */

public class InviteSearchEvent {


    public String keyWord;

    public InviteSearchEvent(String key) {
        keyWord = key;
    }

}
