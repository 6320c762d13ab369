package com.velnevik.request;

import com.velnevik.util.BLDZInformationApi;

/**
 * 已关注的商家号（栏目）列表（分页）。
 */
public class BldzFollowedNumberRequest extends BLDZPageRequest {

    public BldzFollowedNumberRequest(int pageNum) {
        super(BLDZInformationApi.getFollowedNumber(), pageNum);
    }
}
