/*
 * Pairs a rule method id with its value, both kept as strings.
 */
package com.lanvolor.bulk.business.entity;

public class BondRuleEntity {

    public String ruleValue;
    public String ruleMethodId;
}
