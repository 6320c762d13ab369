/*
 * Holds one item of a set as public fields: setCode and itemCode with their names, itemParent,
 * itemSort, itemLevel, isEdit and ten spare ext strings.
 */
package com.lanvolor.bulk.business.entity;

public class PremiumAndDiscountEntity {

    public String status;
    public long createDate;
    public String aliveFlag;
    public String setName;
    public String langVer;
    public String modelCode;
    public String marketId;
    public String id;
    public String itemCode;
    public String itemName;
    public String setCode;
    public String itemDesc;
    public String remark;
    public String platCode;
    public String isEdit;
    public String itemParent;

    public String createUser;
    /**
     * Both createDate and updateDate are longs here, unlike the String updateDate of OrderEntity.
     */
    public long updateDate;
    public int itemSort;
    public int itemLevel;

    public String ext1;
    public String ext2;
    public String ext3;
    public String ext4;
    public String ext5;
    public String ext6;
    public String ext7;
    public String ext8;
    public String ext9;
    public String ext10;
}
