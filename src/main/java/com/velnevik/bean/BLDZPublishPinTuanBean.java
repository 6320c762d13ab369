/*
 * Holds a description, a total margin string, a margin-paid flag, and two lists of inner-class
 * entries: one for accounts and one for per-publish margins. Both inner classes are non-static, so
 * each entry keeps a reference to an enclosing instance, and Java serialization writes that
 * instance out along with the entry.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BLDZPublishPinTuanBean implements Serializable {
    public String bizDesc;
    public String bizTitle;

    public String totalMargin;

    /**
     * A primitive boolean, so it reads false until it is set.
     */
    public boolean isMarginPay;//是否缴纳保证金

    public ArrayList<PinTuanAccount> accountList;
    public ArrayList<PublishMargin> publishMarginList;

    public class PinTuanAccount implements Serializable {
        public String bankCode;
        public String statusCode;
        public String statusDoc;
        public String totalPrice;
        public String usablePrice;
        public String lockTotalPrice;
        /**
         * Starts false for each account because it is a primitive boolean.
         */
        public boolean isSelect;
    }
    public class PublishMargin implements Serializable {
        public String brandName;
        public String margin;
        public String marginAmount;
        public String marginInfo;
        public String marginRatio;
        public String productName;
        public String publishEndDateStr;
        public String publishId;
        public String resourceTypeSmall;
        public String totalAmount;
        public String totalQuantity;
        public String unitPrice;
        public String weightUnit;
        public String weightUnitDesc;
    }
}
