/*
 * Describes a product by name, id, category and alias. Its attributes appear as a flat propertyStr
 * and as two lists of layout beans, propertyList and propertyListBound.
 */
package com.velnevik.bean;

import java.util.List;

public class BLDZCommodityBean {
    public String  propertyStr;
    public String productName;
    public String productId;
    public String memberId;
    public List<BLDZGoodsAttributesLayoutBean> propertyList;
    public List<BLDZGoodsAttributesLayoutBean> propertyListBound;
    public String alias;
    public String productType;
    public String categoryName;
    public String categoryId;
}
