/*
 * Response whose data is a list of BLDZEnterpriseSetBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZEnterpriseSetBean;

import java.util.List;

public class BLDZEnterpriseSetResponse extends BLDZBaseResponse {

    public List<BLDZEnterpriseSetBean> data;
}
