/*
 * Response carrying a single BLDZAccountInfoSubmitBean object as its data.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZAccountInfoSubmitBean;

public class BLDZAccountInfoSubmitResponse extends BLDZBaseResponse {
    public BLDZAccountInfoSubmitBean data;
}
