/*
 * Carries a base response whose data field holds a list of BLDZBusinessLookPriceBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZBusinessLookPriceBean;

import java.util.List;

/**
 * 描述：看价格的费用明细
 */
public class BLDZLookPriceInfoResponse extends BLDZBaseResponse {
    public List<BLDZBusinessLookPriceBean> data;
}
