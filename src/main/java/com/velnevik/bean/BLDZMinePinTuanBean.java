/*
 * Serializable summary row of one PinTuan publish. Every field, including quantities, weights and
 * dates, is a public string, so callers parse any numbers themselves. publishEndDate and
 * publishEndDateStr are separate fields, and nothing here links them.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZMinePinTuanBean implements Serializable {

    public String brandName;
    public String priceList;
    public String weightUnitDesc;
    public String groupQuantity;
    public String publishEndDate;
    public String publishId;
    public String publishStatusDesc;
    public String publishTitle;
    public String totalQuantity;
    public String publishType;
    public String publishStatus;
    public String weightUnit;
    public String lockWeight;
    public String publishEndDateStr;
}
