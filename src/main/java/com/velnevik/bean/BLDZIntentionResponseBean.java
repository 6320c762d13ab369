package com.velnevik.bean;

/**
 * Has the same fields as BLDZIntentionCommodtityBean, and the sample shows a response-side fee
 * rule. The two types share no code.
 */
public class BLDZIntentionResponseBean {

    /**
     * ruleId : 8a81aff969d45f93016ad39a3cf4632d
     * ruleName : 应答杭州经纪费
     * ruleType : 3
     * ruleMethodId : 2c9388f26b1f00ad016b2802cfcd1be6
     * ruleMethodName : 每吨重量固定金额(美元)
     * ruleValue : 1
     * unitId : 2c9388ff6b201fcb016b203adbd502b4
     * unitName : 美元/吨
     */

    public String categoryId;
    public String ruleId;
    public String ruleName;
    public String ruleType;
    public String ruleMethodId;
    public String ruleMethodName;
    public String ruleValue;
    public String unitId;
    public String unitName;

}
