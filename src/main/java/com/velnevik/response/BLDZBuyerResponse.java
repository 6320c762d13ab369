/*
 * Response carrying a single BLDZBuyerInfoBean object as its data.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZBuyerInfoBean;

public class BLDZBuyerResponse extends BLDZBaseResponse {
    public BLDZBuyerInfoBean data;
}
