/*
 * Holds one product's identity, category, property and text fields, including three type id and
 * description pairs.
 */
package com.lanvolor.bulk.business.entity;

public class ProductInfoEntity {

    public String text;
    public String productId;
    /**
     * ext2 to ext6, updateUser, updateDate and alias are typed Object, so readers must check and
     * cast them before use; ext1 alone is a String.
     */
    public Object ext6;
    public Object ext2;
    public Object ext3;
    public String ext1;
    public String categoryName;
    public String createUser;
    public String categoryId;
    public Object ext4;
    public String aliveFlag;
    public String langVersion;
    public String productName;
    public String propertyStr;
    public Object ext5;
    public long createDate;
    public Object updateUser;
    public String marketId;
    public Object updateDate;
    public String textHtml;
    public String productType;
    public String memberId;
    public String categoryStr;
    public String giftState;

    public String type_1_id;
    public String type_1_desc;
    public String type_2_id;
    public String type_2_desc;
    public String type_3_id;
    public String type_3_desc;

    public Object alias;

}
