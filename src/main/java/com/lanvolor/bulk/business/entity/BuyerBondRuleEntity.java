package com.lanvolor.bulk.business.entity;

/**
 * 求购保证金规则 (item code and its display name).
 */
public class BuyerBondRuleEntity {

    public String itemCode;
    public String itemName;
}
