/*
 * Holds one price quotation type as a code and a display name.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZIntentionQuotationPriceBean implements Serializable {
    public String priceQuotation;
    public String priceQuotationName;

    public BLDZIntentionQuotationPriceBean() {
    }
}
