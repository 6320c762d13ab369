/*
 * Carries a base response whose data field holds a list of BLDZInformationRecommendBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZInformationRecommendBean;

import java.util.List;

public class BLDZInformationRecommendListResponse extends BLDZBaseResponse {
    public List<BLDZInformationRecommendBean> data;
}
