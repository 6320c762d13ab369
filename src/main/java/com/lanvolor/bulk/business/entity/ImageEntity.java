/*
 * Carries one image or video record as plain public fields with no behavior; createDate and
 * updateDate are long numbers, while every other field, rankNum included, is a String.
 */
package com.lanvolor.bulk.business.entity;

public class ImageEntity {

    public String aliveFlag;
    public long createDate;
    public String createUser;
    public String ext1;
    public String ext2;
    public String ext3;
    public String ext4;
    public String ext5;
    public String ext6;
    public String imgAlias;
    public String imgId;
    public String imgUrl;
    public String isMain;
    public String isVideo;
    public String langVersion;
    public String marketId;
    public String productId;
    public String rankNum;
    public long updateDate;
    public String updateUser;
}
