/*
 * Carries a base response whose data field holds a list of BLDZHotTopicBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZHotTopicBean;

import java.util.List;

public class BLDZHotTopicResponse extends BLDZBaseResponse {
    public List<BLDZHotTopicBean> data;
}
