/*
 * Event with a refresh flag; BasePriceDetailActivity posts it with isRefresh set to true.
 */
package com.lanvolor.bulk.lore.event;

public class UpdatePriceWindowEvent {
    public boolean isRefresh = false;//是否刷新更新页面
}
