/*
 * Carries a base response whose data field holds a list of BLDZIndustryBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZIndustryBean;

import java.util.List;

public class BLDZIndustryResponse extends BLDZBaseResponse {

    public List<BLDZIndustryBean> data;
}
