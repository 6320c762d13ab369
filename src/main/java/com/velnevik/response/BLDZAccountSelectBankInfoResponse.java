/*
 * Response carrying a single BLDZAccountSelectBankInfoBean object as its data.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZAccountSelectBankInfoBean;

public class BLDZAccountSelectBankInfoResponse extends BLDZBaseResponse {
    public BLDZAccountSelectBankInfoBean data;
}
