/*
 * Carries a base response whose data field holds one BLDZTradeInfoBean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZTradeInfoBean;

/**
 * 描述：择优交易
 */
public class BLDZIntentionTradeResponse extends BLDZBaseResponse {
    public BLDZTradeInfoBean data;
}
