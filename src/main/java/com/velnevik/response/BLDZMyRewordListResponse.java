/*
 * Carries a base response whose data field holds a list of BLDZMyRewordItemBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZMyRewordItemBean;

import java.util.List;

public class BLDZMyRewordListResponse extends BLDZBaseResponse {
    public List<BLDZMyRewordItemBean> data;
}
