/*
 * Carries a base response whose data field holds one BLDZIncomeStatisticsBean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZIncomeStatisticsBean;

public class BLDZIncomeStatisticsResponse extends BLDZBaseResponse {
    public BLDZIncomeStatisticsBean data;
}
