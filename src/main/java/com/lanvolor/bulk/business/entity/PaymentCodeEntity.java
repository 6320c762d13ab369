/*
 * Pairs an itemCode with an itemName; both stay null until set.
 */
package com.lanvolor.bulk.business.entity;

public class PaymentCodeEntity {

    public String itemCode;
    public String itemName;
}
