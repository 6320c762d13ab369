/*
 * Response carrying one BLDZBankCardTypeBean; BLDZBankTypeResponse carries a list instead.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZBankCardTypeBean;

public class BLDZBankTypeByAccountResponse extends BLDZBaseResponse {
    public BLDZBankCardTypeBean data;
}
