/*
 * Carries a single refresh switch that the constructor always starts as false.
 */
package com.lanvolor.bulk.fasttransfer.event;

public class MyEnsureTradeEvent {

    public boolean isRefresh;

    public MyEnsureTradeEvent(){
        isRefresh = false;
    }

}
