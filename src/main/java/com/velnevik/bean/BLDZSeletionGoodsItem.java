/*
 * Serializable goods entry made of public text fields, two lists of name/value Property pairs, and
 * selection flags.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：选择商品
 */
public class BLDZSeletionGoodsItem implements Serializable {

    public String core;
    public String trade;
    public String alias;
    public String categoryId;
    public String commodityId;
    public String productId;
    public String productName;
    public String memberId;
    public String important;
    public String category;
    public String categoryName;
    public String productType;
    public List<Property> property;
    public boolean isClick;
    public List<Property> propertyNameList;/** 规格**/
    public boolean isFullProperty; /** 是否属性为空**/
    public String categoryStr; /** 搜索分类**/
    public String propertyStr; /**规格字符串**/

    /**
     * The isClick() method and the public isClick field share a name, which Java allows. Reading
     * the field directly gives the same value as calling the method.
     */
    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    /**
     * Non-static inner class, so serializing a Property also writes its enclosing item through the
     * hidden reference to the outer instance.
     */
    public class Property implements Serializable{

        public String propertyName;
        public String propertyValue;

    }
}
