/*
 * Base response whose data is a single boolean, false unless set.
 */
package com.velnevik.response;

/**
 * 简单返回，data参数仅返回result
 */
public class BLDZSimpleResponse extends BLDZBaseResponse {

    public boolean data;

}
