/*
 * Serializable holder of a show-balance flag and three amounts as doubles, which start at false
 * and 0.0.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZMinePinTuanCancelBean implements Serializable {

    public boolean isBalanceShow;
    public double freezeAmount;
    public double totalFreezeAmount;
    public double totalAmount;
}
