/*
 * Carries a base response whose data field holds a list of BLDZIntentionHistoryBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZIntentionHistoryBean;

import java.util.List;

/**
 * 描述：历史最优成交
 */
public class BLDZIntentionHistoryPriceResponse extends BLDZBaseResponse {
    public List<BLDZIntentionHistoryBean> data;
}
