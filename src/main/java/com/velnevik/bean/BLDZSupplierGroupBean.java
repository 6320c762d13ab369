/*
 * Serializable supplier group record with identity, type, member count and audit fields; every
 * value, including the dates and the count, is kept as a string.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZSupplierGroupBean implements Serializable {
    public String groupDesc;
    public String groupId;
    public String remark;
    public String updateDate;
    public String countMembers;
    public String createUser;
    public String createDate;
    public String marketId;
    public String updateUser;
    public String memberId;
    public String groupName;
    public String groupType;
    public String langVer;
    public String aliveFlag;

}
