/*
 * Carries a base response whose data field holds one BLDZListingInitBean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZListingInitBean;

/**
 * 描述：意向按钮发布初始化
 */
public class BLDZListingInitResponse extends BLDZBaseResponse {
    public BLDZListingInitBean data ;
}
