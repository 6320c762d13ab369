/*
 * Carries a base response whose data field holds a list of BLDZInformationPublishChannelBean
 * entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZInformationPublishChannelBean;

import java.util.List;

/**
 * 描述：信息发布的类型接口返回
 */
public class BLDZInformationPublishTypeListResponse extends BLDZBaseResponse {

    public List<BLDZInformationPublishChannelBean> data;
}
