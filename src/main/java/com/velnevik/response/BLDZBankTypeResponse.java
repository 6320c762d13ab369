/*
 * Response whose data is a list of BLDZBankCardTypeBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZBankCardTypeBean;

import java.util.List;

public class BLDZBankTypeResponse extends BLDZBaseResponse {
    public List<BLDZBankCardTypeBean> data;
}
