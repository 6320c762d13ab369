/*
 * Carries a base response whose data field holds a list of BLDZInformationPriceWindowListBean
 * entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZInformationPriceWindowListBean;

import java.util.List;

public class BLDZInformationPriceWindowListResponse extends BLDZBaseResponse {
    public List<BLDZInformationPriceWindowListBean> data;
}
