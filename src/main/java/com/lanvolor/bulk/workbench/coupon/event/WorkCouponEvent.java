/*
 * Event for the bus; a true isRefresh makes subscribed coupon lists reload page one.
 */
package com.lanvolor.bulk.workbench.coupon.event;

import com.ralvato.framework.base.BaseEvent;

public class WorkCouponEvent extends BaseEvent{

    //是否刷新
    public boolean isRefresh=false;
}
