/*
 * Response carrying a single BLDZEnterpriseAccountInfoBean object as its data.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZEnterpriseAccountInfoBean;

public class BLDZEnterpriseAccountInfoResponse extends BLDZBaseResponse{
    public BLDZEnterpriseAccountInfoBean data;
}
