/*
 * Holds one list entry as public fields and has no methods.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZMyJoinedPinTuanListBean implements Serializable {

    public String publishTitle;
    public String brandName;
    public String weightUnitDesc;
    public String productName;
    public String groupQuantity;
    public String customerName;
    public String publishTime;
    public String publishEndDate;
    public String publishEndDateStr;
    public String publishStatus;
    public String publishStatusDesc;
    public String partakeQuantity;
    public String orderId;
    /**
     * Only orderPrice, unitPrice and totalQuantity are doubles, so they read 0.0 rather than null
     * when not set, unlike the String fields above.
     */
    public double orderPrice;
    public double unitPrice;
    public double totalQuantity;
}
