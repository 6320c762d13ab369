/*
 * Serializable record of one price tier: ids, price and maxQuantity as text, and gradientNum as an
 * int that is 0 until set.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZJoinedPinTuanGradientPriceBean implements Serializable {

    public String publishId;
    public String gradientId;
    public String maxQuantity;
    public String price;
    public int gradientNum;
}
