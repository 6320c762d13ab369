/*
 * Response carrying a single BLDZBeiRewardUserInfoBean object as its data.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZBeiRewardUserInfoBean;

public class BLDZBeiRewardUserInfoResponse extends BLDZBaseResponse {
    public BLDZBeiRewardUserInfoBean data;
}
