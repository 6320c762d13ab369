/*
 * Holds one list entry as public String fields, plus a private layout type that is reached only
 * through its getter and setter.
 */
package com.velnevik.bean;

import java.io.Serializable;

//拼团列表

public class BLDZPinTuanListBean implements Serializable {
    public String publishEndDate;
    public String publishEndDateStrLong;

    public String productName;
    public String coverImg;

    public String totalQuantity;
    public String corePropertyValue;
    public String resourceTypeSmall;
    public String unitPrice;
    public String publishBondFlag;
    public String moq;//最小拼团起订量
    public String publishEndDateStr;
    public String publishTimeStrLong;
    public String publishTime;
    public String publishTitle;
    public String moblieDetailUrl;//移动端详情


    /**
     * Because this is an int, it reads 0 until setmLayoutType is called.
     */
    private int mLayoutType;

    public int getmLayoutType() {
        return mLayoutType;
    }

    public void setmLayoutType(int mLayoutType) {
        this.mLayoutType = mLayoutType;
    }
}
