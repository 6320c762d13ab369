/*
 * A plain holder for one item's name and code, with no logic.
 */
package com.velnevik.bean;

public class BLDZQihuoPriceTypePriceBean {

    public String itemName;//合约名
    public String itemCode;//合约代码
}
