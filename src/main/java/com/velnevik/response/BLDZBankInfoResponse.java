/*
 * Response whose data is a list of BLDZBankCardInfoBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZBankCardInfoBean;

import java.util.List;

public class BLDZBankInfoResponse extends BLDZBaseResponse {
    public List<BLDZBankCardInfoBean> data;
}
