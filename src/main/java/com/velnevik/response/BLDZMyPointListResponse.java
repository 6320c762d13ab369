/*
 * Carries a base response whose data field holds a list of BLDZMyPointItemBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZMyPointItemBean;

import java.util.List;

public class BLDZMyPointListResponse extends BLDZBaseResponse {
    public List<BLDZMyPointItemBean> data;
}
