/*
 * Describes one order line, with deposit, amount, quantity and unit price all held as Strings,
 * plus a toString that lists all eleven fields.
 */
package com.velnevik.bean;

//订单相关信息
public class BLDZOrderDBean {
    public String depositAmounts;//保证金金额
    public String depositRatio;//保证金金率

    public String orderDId;//订单id
    /**
     * Held as a String like the other numbers here, and this class does not compute it or check it
     * against unitPrice and totalQuantity.
     */
    public String orderdAmounts;//订单金额
    public String productAre;//产地
    public String productName;//品名
    public String totalQuantity;//总量
    public String unitPrice;//单价
    public String weightUnit;//数量单位
    public String weightUnitDesc;//数量单位描述
    public String resourceTypeSmall;//品名id
    @Override
    public String toString() {
        // Every value is printed inside single quotes, so a null shows as 'null' and an empty
        // string as ''.
        return "BLDZOrderDBean{" +
                "depositAmounts='" + depositAmounts + '\'' +
                ", depositRatio='" + depositRatio + '\'' +
                ", orderDId='" + orderDId + '\'' +
                ", orderdAmounts='" + orderdAmounts + '\'' +
                ", productAre='" + productAre + '\'' +
                ", productName='" + productName + '\'' +
                ", totalQuantity='" + totalQuantity + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", weightUnit='" + weightUnit + '\'' +
                ", weightUnitDesc='" + weightUnitDesc + '\'' +
                ", resourceTypeSmall='" + resourceTypeSmall + '\'' +
                '}';
    }
}
