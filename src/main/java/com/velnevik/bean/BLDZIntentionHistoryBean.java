/*
 * Holds one bid history entry: responder role, price with its quotation type and reference,
 * quantity with unit, creator and creation date.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZIntentionHistoryBean implements Serializable {
    public String responseRole;
    public String price;
    public String priceQuotationId;
    public String referencePriceName;
    public String createUser;
    public String quantity;
    public String quantityUnit;
    public String createDate;

    public BLDZIntentionHistoryBean() {
    }
}
