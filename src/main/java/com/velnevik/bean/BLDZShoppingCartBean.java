/*
 * Cart group record with public text fields, a list of BLDZShoppingDBean lines and a selection
 * flag. Equality and hashing use shoppingMId alone.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BLDZShoppingCartBean implements Serializable {

    /**
     * 购物车
     **/
    public String shoppingMId;
    public String tradeType;
    public String totalQuantity;
    public String priceMode;
    public String priceModeDesc;
    public String unitPrice;
    public String isInvalid;
    public String weightUnitDesc;
    public String hideFlag;
    public String deliveryCity;
    public String deliveryMode;
    public String deliveryModeDesc;
    public String paymentMode;
    public String paymentModeDesc;
    public String publishTotalQuantity;
    public String totalAmount;
    public String publishBondFlag;
    public String sellerCustomerId;
    public String sellerCustomerIdName;

    public String deliveryDateOfMonth;
    public String publishEndDateStr;
    public ArrayList<BLDZShoppingDBean> shoppingDList;

    public boolean isSelect;

    /**
     * Two beans are equal only when shoppingMId matches; the other fields and isSelect are
     * ignored, so a HashSet keeps one cart per id. The receiver's shoppingMId must be non-null, or
     * equals throws.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        BLDZShoppingCartBean bean = (BLDZShoppingCartBean) obj;
        return shoppingMId.equals(bean.shoppingMId);
    }

    @Override
    public int hashCode() {
        // Derived from shoppingMId alone. Changing that field while the bean sits in a hash set or
        // map leaves it under the old bucket.
        return shoppingMId.hashCode();
    }
}
