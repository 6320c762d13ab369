/*
 * A response type that adds a public list of BLDZChooseRewardMoneyBean items, named data, to the
 * fields of BLDZBaseResponse.
 */
package com.velnevik.request;

import com.velnevik.bean.BLDZChooseRewardMoneyBean;
import com.velnevik.response.BLDZBaseResponse;

import java.util.List;

/**
 * 打赏金额列表
 */

public class BLDZChooseRewardMoneyResponse extends BLDZBaseResponse {

    public List<BLDZChooseRewardMoneyBean> data;

}
