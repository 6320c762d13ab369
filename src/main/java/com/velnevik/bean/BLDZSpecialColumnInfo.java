/*
 * Serializable data holder for one column: its article list, a trial list, price, subscription
 * period, subscription flag and an effective date range, all as public fields with no behaviour.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

public class BLDZSpecialColumnInfo implements Serializable{
    public List<BLDZArticle> infoList;
    public List<BLDZArticle> probationList;//试用列表

    public double columnPrice;//价格
    public String columnCycValue;//订阅时长（天/月/年）
    /**
     * Kept as a string, so callers compare against the text codes, not integers.
     */
    public String isSubscribe;//是否订阅（0未订阅，1已订阅）
    public String updateQuantity;
    public String columnId;
    public String columnCyc;
    public String frequency;
    public String authorName;//作者
    public long startEffectiveDate;//有效日期(开始)
    public long endEffectiveDate;//有效日期（结束）
    public String infoId;
    public String columnTitle;
    public String columnCover;
    public String columnBrief;

}
