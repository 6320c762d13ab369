/*
 * Carries a base response whose data field holds an ArrayList of
 * BLDZJoinedPinTuanGradientPriceBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZJoinedPinTuanGradientPriceBean;

import java.util.ArrayList;

public class BLDZJoinedPinTuanGradientPriceResponse extends BLDZBaseResponse {
    public ArrayList<BLDZJoinedPinTuanGradientPriceBean> data;
}
