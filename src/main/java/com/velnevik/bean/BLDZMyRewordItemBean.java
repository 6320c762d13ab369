package com.velnevik.bean;

import java.io.Serializable;

/**
 * 功能描述：我的奖励记录。createDate is in milliseconds; rewardAmount is in yuan.
 */
public class BLDZMyRewordItemBean implements Serializable {

    private String title;
    private long createDate;
    private double rewardAmount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
}
