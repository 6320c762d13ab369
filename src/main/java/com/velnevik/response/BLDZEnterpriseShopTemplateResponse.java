/*
 * Response whose data is a list of BLDZEnterpriseShopTemplateBean entries, one per template.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZEnterpriseShopTemplateBean;

import java.util.List;

public class BLDZEnterpriseShopTemplateResponse extends BLDZBaseResponse {

    public List<BLDZEnterpriseShopTemplateBean> data;
}
