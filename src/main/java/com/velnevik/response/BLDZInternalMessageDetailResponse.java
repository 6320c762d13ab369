/*
 * Carries a base response whose data field holds one BLDZInteralMessageDetailBean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZInteralMessageDetailBean;

public class BLDZInternalMessageDetailResponse extends BLDZBaseResponse {
    public BLDZInteralMessageDetailBean data;
}
