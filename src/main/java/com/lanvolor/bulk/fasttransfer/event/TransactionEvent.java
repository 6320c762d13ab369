/*
 * Extends the framework base event with one boolean tab switch, false unless set.
 */
package com.lanvolor.bulk.fasttransfer.event;

import com.ralvato.framework.base.BaseEvent;

public class TransactionEvent extends BaseEvent {
    /**true-刷新外部标签栏*/
    public boolean isRefreshTab;
}
