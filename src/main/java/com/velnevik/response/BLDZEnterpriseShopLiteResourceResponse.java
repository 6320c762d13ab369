/*
 * Response whose data is a list of BLDZEnterpriseShopLiteResourceBean entries, one per resource.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZEnterpriseShopLiteResourceBean;

import java.util.List;

public class BLDZEnterpriseShopLiteResourceResponse extends BLDZBaseResponse {

    public List<BLDZEnterpriseShopLiteResourceBean> data;
}
