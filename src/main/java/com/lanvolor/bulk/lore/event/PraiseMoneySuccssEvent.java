/*
 * Marker event with no fields; its type alone is the message.
 */
package com.lanvolor.bulk.lore.event;

public class PraiseMoneySuccssEvent {
    /**
     * 创建一个空的event
     */
    public PraiseMoneySuccssEvent()
    {
    }
}
