/*
 * Carries a base response whose data field holds one BLDZIntentionDetailBean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZIntentionDetailBean;

/**
 * 描述：意向详细
 */
public class BLDZIntentionDetailResponse extends BLDZBaseResponse {
    public BLDZIntentionDetailBean data;
}
