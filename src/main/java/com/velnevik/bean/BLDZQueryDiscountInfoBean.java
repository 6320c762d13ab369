/*
 * Holds three discount values as doubles, and each reads 0.0 when unset.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZQueryDiscountInfoBean implements Serializable {
    public double customDiscount;
    public double discountCount;
    public double gradeDiscount;

}
