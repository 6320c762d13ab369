/*
 * Serializable holder of one private double behind plain accessors; it reads 0.0 until
 * setRewardAmount is called.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 功能描述： 我的奖励信息
 */
public class BLDZRewordTotalCountBean implements Serializable {

    private double rewardAmount;

    public double getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
}
