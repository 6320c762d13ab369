/*
 * Carries a base response whose data field holds a list of BLDZInformationSpotpriceStockCriteria
 * entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZInformationSpotpriceStockCriteria;

import java.util.List;

public class BLDZInformationSpotpriceStockCriteriaResponse extends BLDZBaseResponse {

    public List<BLDZInformationSpotpriceStockCriteria> data;
}
