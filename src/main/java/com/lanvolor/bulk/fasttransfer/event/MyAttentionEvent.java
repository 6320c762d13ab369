/*
 * Carries a position plus two string tags; the constructor takes typeFlag before flag.
 */
package com.lanvolor.bulk.fasttransfer.event;

public class MyAttentionEvent {

    public int position;
    public String flag;
    public String typeFlag;

    public MyAttentionEvent(int position,String typeFlag,String flag){
        this.position = position;
        this.flag = flag;
        this.typeFlag = typeFlag;
    }
}
