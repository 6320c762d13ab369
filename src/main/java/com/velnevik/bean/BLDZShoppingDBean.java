/*
 * Cart line record with public text fields, a delivery list and a selection flag. Equality and
 * hashing use shoppingDId alone.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BLDZShoppingDBean implements Serializable {

    /**
     * 购物车详情
     **/
    public String shoppingDId;
    public String publishId;
    public String quotationDesc;
    public String version;
    public String resourceTypeSmall;
    public String accountMode;
    public String publishTitle;
    public String publishLeftTimeDesc;
    public String deliveryCity;
    /**
     * publishTotalquantity and totalQuantity are separate text values, and nothing here relates
     * them.
     */
    public String publishTotalquantity;
    public String totalQuantity;
    public String moq;
    public String splitFlag;
    public String totalAmount;
    public String unitPrice;
    public String priceMode;
    public String weightUnit;
    public String weightUnitDesc;
    public String bondRatio;
    public String guidePrice;
    public String ext1; /** oa价 **/
    public String ext2;/** 及时购价 **/
    public String deliveryDateDesc;
    public String brandName;
    public String coverImg;
    public String productName;
    public String productArea;
    public String propertyStr;
    public ArrayList<BLDZPublishDeliveryBean> publishDeliveryList;
    public boolean isSelect; /** 选中属性**/

    /**
     * Two lines are equal when shoppingDId matches, regardless of isSelect or amounts, so
     * list.contains and list.remove find a line by id. The receiver's shoppingDId must be
     * non-null, or equals throws.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        BLDZShoppingDBean bean = (BLDZShoppingDBean) obj;
        return shoppingDId.equals(bean.shoppingDId);
    }

    @Override
    public int hashCode() {
        // Uses shoppingDId alone, matching equals; keep the id fixed while the bean is used as a
        // hash key.
        return shoppingDId.hashCode();
    }
}
