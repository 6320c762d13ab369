/*
 * Describes one attribute of a goods category, with its flags, input type and list of allowed
 * values, and treats two instances as the same attribute when their propertyId matches.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

public class BLDZGoodsAttributesLayoutBean implements Serializable {
    public String propertyId;//属性iD
    public String isListShow;//列表是否显示
    public String isIntention;
    public String propertyName;//属性名称
    public String propertyType;//属性类型
    public String inputStr;//输入框
    public String isRequired;//是否必须的属性
    public String isIntitle;
    public String isBrand;
    public List<BLDZPropertyValueBean> propertyValueList;//属性值列表，如：黄色、红色，黄色和红色就是属性值列表

    public BLDZGoodsAttributesLayoutBean() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BLDZGoodsAttributesLayoutBean that = (BLDZGoodsAttributesLayoutBean) o;

        // Only propertyId counts, so beans that differ in name or values still compare equal; a
        // null propertyId on this side throws NullPointerException.
        return propertyId.equals(that.propertyId);

    }

    @Override
    public int hashCode() {
        return propertyId.hashCode();
    }
}
