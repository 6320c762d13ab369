package com.velnevik.request;

import com.velnevik.util.BLDZInformationApi;

/**
 * 我的奖励列表（分页）。
 */
public class BLDZMyRewordRequest extends BLDZPageRequest {

    public BLDZMyRewordRequest(int pageNum) {
        super(BLDZInformationApi.getMyRewordListUrl(), pageNum);
    }
}
