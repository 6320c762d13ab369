package com.velnevik.bean;

import java.io.Serializable;

/**
 * Fee rule in which every value is text. ruleValue only has meaning together with ruleMethodName
 * and unitName; in the sample it is a fixed amount per ton.
 */
public class BLDZIntentionCommodtityBean implements Serializable {

    /**
     * ruleId : 8a81aff969d45f93016ad39a42e6435d
     * ruleName : 杭州经纪费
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

    public BLDZIntentionCommodtityBean() {
    }
}
