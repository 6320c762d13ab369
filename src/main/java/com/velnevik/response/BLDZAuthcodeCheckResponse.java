/*
 * Response whose data is a plain string rather than a bean.
 */
package com.velnevik.response;

public class BLDZAuthcodeCheckResponse extends BLDZBaseResponse {

    public String data;
}
