/*
 * Response carrying a single BLDZAuthcodeBean object as its data.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZAuthcodeBean;

public class BLDZAuthcodeResponse extends BLDZBaseResponse {
    public BLDZAuthcodeBean data;
}
