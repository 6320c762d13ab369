/*
 * Plain holder of a logo link and two names, each null until set.
 */
package com.velnevik.bean;

/**
 * 功能描述：RewardUserInfoBean 企业经纪人信息
 **/
public class BLDZRewardUserInfoBean {

    public String logoUrl;
    public String name;
    public String nameShort;
}
