/*
 * Extends the base response with data as a list of BLDZOfferPriceStandInfoBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZOfferPriceStandInfoBean;

import java.util.List;

/**
 * 报价数据实体类
 */
public class BLDZStorageListResponse extends BLDZBaseResponse{


    public List<BLDZOfferPriceStandInfoBean> data;
}
