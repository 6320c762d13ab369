package com.lanvolor.bulk.workbench.coupon.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;

/**
 * Reply of the "coupons looked at" update: data tells whether there are unseen coupons (red dot).
 */
public class CouponDotEntity extends CommEntity implements Serializable {

    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

}
