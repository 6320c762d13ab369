/*
 * Holds one coded item with its set, parent, level and sort order, plus ten spare ext strings.
 * itemLevel and itemSort default to 0, and createDate and updateDate are longs that also default
 * to 0 when not supplied.
 */
package com.lanvolor.bulk.business.entity;

public class DeliveryCodeEntity {

    public String marketId;
    public String setCode;
    public String itemCode;
    public String setName;
    public String id;
    public String itemDesc;
    public String itemName;
    public String itemParent;
    public String langVer;
    public int itemLevel;
    public int itemSort;
    public String isEdit;
    public String remark;
    public String modelCode;
    public String platCode;
    public String status;
    public String createUser;
    public String aliveFlag;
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
    public long createDate;
    public long updateDate;
}
