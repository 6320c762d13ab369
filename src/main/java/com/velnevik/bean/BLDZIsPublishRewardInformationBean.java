/*
 * Holds two boolean flags, both false until set, and a columnId string.
 */
package com.velnevik.bean;

public class BLDZIsPublishRewardInformationBean {

    public boolean isReward;
    public boolean isColumn;
    public String columnId;
}
