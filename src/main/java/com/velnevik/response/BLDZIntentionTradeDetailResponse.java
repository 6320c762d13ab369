/*
 * Carries a base response whose data field holds a list of BLDZIntentionCommodtityBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZIntentionCommodtityBean;

import java.util.List;

/**
 * 描述：择优交易详细
 */
public class BLDZIntentionTradeDetailResponse extends BLDZBaseResponse {
    public List<BLDZIntentionCommodtityBean> data;
}
