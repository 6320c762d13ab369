/*
 * Extends the base response with data as one BLDZIsPublishRewardInformationBean object.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZIsPublishRewardInformationBean;

/**
 * 判断用户是否已经有打赏信息
 */
public class BLDZisPublishRewadInformationResponse extends BLDZBaseResponse{

    public BLDZIsPublishRewardInformationBean data;
}
