/*
 * Response carrying a single BLDZEnterpriseShopMemberBean object as its data.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZEnterpriseShopMemberBean;

public class BLDZEnterpriseShopMemberResponse extends BLDZBaseResponse {

    public BLDZEnterpriseShopMemberBean data;
}
