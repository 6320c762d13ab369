/*
 * Event carrying one tab index in its public tabPosition field.
 */
package com.lanvolor.bulk.lore.event;

public class BusinessNoTabPositionEvent {
    public int tabPosition;

    public BusinessNoTabPositionEvent(int tabPosition){
        this.tabPosition = tabPosition;
    }
}
