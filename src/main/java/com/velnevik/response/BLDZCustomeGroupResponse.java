/*
 * Response whose data is a list of BLDZCustomerGroupBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZCustomerGroupBean;

import java.util.List;

public class BLDZCustomeGroupResponse extends BLDZBaseResponse {
    public List<BLDZCustomerGroupBean> data;
}
