/*
 * Response carrying a single BLDZAccountVerificationBean object as its data.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZAccountVerificationBean;

public class BLDZAccountVerificationResponse extends BLDZBaseResponse {
    public BLDZAccountVerificationBean data;
}
