/*
 * Event object carrying one bizType string, set once in the constructor.
 */
package com.lanvolor.bulk.workbench.event;

public class MyFundsTradeEvent {
    public String  bizType;

    public MyFundsTradeEvent(String bizType) {
        this.bizType = bizType;
    }
}
