/*
 * Carries a base response whose data field holds a list of BLDZInformationHotBiggerBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZInformationHotBiggerBean;

import java.util.List;

/**
 * 描述：大宗评论的结果
 */
public class BLDZInformationHotBiggerListResponse extends BLDZBaseResponse {
    public List<BLDZInformationHotBiggerBean> data;
}
