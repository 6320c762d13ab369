/*
 * Serializable record of nine public text fields, with a toString for readable output.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 功能描述：买卖人角色标签
 */
public class BLDZRoleTagsBean implements Serializable {

    public String isPersonal;
    public String keyWord;
    public String tagType;
    public String typeName; /**标签的分类名称**/
    public String langVer;
    public String marketId;
    public String memberId;
    public String remark;
    public String tagId;

    @Override
    public String toString() {
        // Every field is wrapped in quotes, so a null tagId prints as tagId='null'. That output
        // looks the same as a field holding the literal text null, which can mislead when reading
        // logs.
        return "BLDZRoleTagsBean{" +
                "isPersonal='" + isPersonal + '\'' +
                ", keyWord='" + keyWord + '\'' +
                ", tagType='" + tagType + '\'' +
                ", typeName='" + typeName + '\'' +
                ", langVer='" + langVer + '\'' +
                ", marketId='" + marketId + '\'' +
                ", memberId='" + memberId + '\'' +
                ", remark='" + remark + '\'' +
                ", tagId='" + tagId + '\'' +
                '}';
    }
}
