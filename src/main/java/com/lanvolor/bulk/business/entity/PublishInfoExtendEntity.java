/*
 * Holds text fields named for the payment, delivery, price, account and weight modes, two delivery
 * date strings, bond and expiry text, and a list of paymentBanks strings.
 */
package com.lanvolor.bulk.business.entity;

import java.util.List;

public class PublishInfoExtendEntity {

    public String paymentModeText;
    public String deliveryModeText;
    public String priceModeText;
    public String accountModeText;
    public String deliveryDateStr1;
    public String weightUnitText;
    public String deliveryDateStr2;
    public String deliveryDateStr2Text;
    public String buyerBondText;
    public String paymentType10;
    public String paymentType20;
    public String expiryLimitText;
    public List<String> paymentBanks;

}
