/*
 * Response carrying a single BLDZAccountVerificationCodeBean object as its data.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZAccountVerificationCodeBean;

public class BLDZAccountVerificationCodeResponse extends BLDZBaseResponse {
    public BLDZAccountVerificationCodeBean data;
}
