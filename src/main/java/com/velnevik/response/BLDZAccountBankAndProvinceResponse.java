/*
 * Response carrying a single BLDZAccountBankAndProvinceBean as data, plus inherited status fields.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZAccountBankAndProvinceBean;

public class BLDZAccountBankAndProvinceResponse extends BLDZBaseResponse {
    public BLDZAccountBankAndProvinceBean data;
}
