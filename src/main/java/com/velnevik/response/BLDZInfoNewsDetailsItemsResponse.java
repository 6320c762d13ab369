/*
 * Carries a base response whose data field holds a list of BLDZInfoNewsDetailsItemsBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZInfoNewsDetailsItemsBean;

import java.util.List;

/**
 * 描述：行情动态
 */
public class BLDZInfoNewsDetailsItemsResponse extends BLDZBaseResponse {
    public List<BLDZInfoNewsDetailsItemsBean> data;
}
