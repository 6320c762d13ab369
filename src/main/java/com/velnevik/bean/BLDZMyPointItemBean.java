/*
 * Holds one points record behind private fields with getter and setter pairs and no other logic.
 * The last three fields are declared after the accessors that use them, which Java allows.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZMyPointItemBean implements Serializable{
    private String bizCode;
    private long createDate;
    /**
     * Read back as a float, but setGvCur and setPvCur take an int, so values set through them are
     * always whole numbers.
     */
    private float gvCur;//当前发生值
    private float pvCur;
    private String ruleBiz;

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public float getGvCur() {
        return gvCur;
    }

    public void setGvCur(int gvCur) {
        // The int widens to float on assignment, and magnitudes above 2^24 can round in that step.
        this.gvCur = gvCur;
    }

    public float getPvCur() {
        return pvCur;
    }

    public void setPvCur(int pvCur) {
        this.pvCur = pvCur;
    }

    public String getRuleBiz() {
        return ruleBiz;
    }

    public void setRuleBiz(String ruleBiz) {
        this.ruleBiz = ruleBiz;
    }

    public String getRuleBizName() {
        return ruleBizName;
    }

    public void setRuleBizName(String ruleBizName) {
        this.ruleBizName = ruleBizName;
    }

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    private String ruleBizName;
    private String ruleCode;
    private String ruleName;
}
