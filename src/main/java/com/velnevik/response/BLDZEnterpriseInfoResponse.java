/*
 * Response carrying a single BLDZEnterpriseInfoBean object as its data.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZEnterpriseInfoBean;

/**
 * 成员企业信息
 */
public class BLDZEnterpriseInfoResponse extends BLDZBaseResponse {

    public BLDZEnterpriseInfoBean data;
}
