/*
 * Adds an int total and a list of BLDZRewardUserInfoBean entries as data to the base response.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZRewardUserInfoBean;

import java.util.List;

/**
 * 获取打赏用户的返回数据
 */
public class BLDZRewardUserInfoResponse extends BLDZBaseResponse{

    public int total;
    public List<BLDZRewardUserInfoBean> data;


}
