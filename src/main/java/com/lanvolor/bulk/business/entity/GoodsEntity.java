/*
 * Holds a product with its category and properties. propertyList, propertyListBound and alias are
 * typed Object, so readers must check the runtime type, while propertyNameList is a typed list of
 * PropertyEntity.
 */
package com.lanvolor.bulk.business.entity;

import java.util.List;

public class GoodsEntity {

    public String core;
    public String type;
    public Object propertyList;

    public Object propertyListBound;

    public String productId;

    public String important;

    public String productType;

    public String productName;

    public String memberId;

    public String categoryId;

    public String createUser;

    public Object alias;

    public String propertyStr;

    public String categoryStr;

    public String categoryName;

    public List<PropertyEntity> propertyNameList;
}
