/*
 * Response carrying a single BLDZAccountVerificationSmallAUBean object as its data.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZAccountVerificationSmallAUBean;

public class BLDZAccountVerificationSmallAUResponse extends BLDZBaseResponse {
    public BLDZAccountVerificationSmallAUBean data;
}
