/*
 * Response carrying a single BLDZEnterpriseContactInfoBean object as its data.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZEnterpriseContactInfoBean;

public class BLDZEnterpriseContactInfoResponse extends BLDZBaseResponse {

    public BLDZEnterpriseContactInfoBean data;
}
