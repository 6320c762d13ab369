/*
 * Carries a base response whose data field holds a list of BLDZInformationDataFutureListBean
 * entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZInformationDataFutureListBean;

import java.util.List;

/**
 * 描述：信息分类查询结果
 */
public class BLDZInformationDataFutureListResponse extends BLDZBaseResponse {
    public List<BLDZInformationDataFutureListBean> data;
}
