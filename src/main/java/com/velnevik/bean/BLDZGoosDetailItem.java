/*
 * Holds one entry of a buy or sell listing as display-ready strings, including price, quantity
 * with its weight-unit description, product, properties and delivery location; it has no behaviour
 * beyond a no-argument constructor.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZGoosDetailItem implements Serializable {//买卖列表商品条目
    public String orderDId;//买卖列表出售或购买ID
    public String publishTitle;//买卖列表标题
    public String deliveryName;//买卖列表交货地
    public String unitPrice;//买卖列表单价
    public String totalQuantity;//买卖列表总数量
    public String weightUnitDesc;//买卖列表重量单位描述
    public String productName;//买卖列表产品名称
    public String productBrand;//买卖列表产品品牌
    public String propertyStr;//买卖列表属性
    public String resourceTypeSmall;
    public String deliveryCity;

    public BLDZGoosDetailItem() {
    }
}
