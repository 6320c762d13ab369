/*
 * Carries a base response whose data field holds a list of BLDZInformationSpotpriceListBean
 * entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZInformationSpotpriceListBean;

import java.util.List;

public class BLDZInformationSpotpriceListResponse extends BLDZBaseResponse {
    public List<BLDZInformationSpotpriceListBean> data;
}
