/*
 * Response carrying a single BLDZEditPublishBean object as its data.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZEditPublishBean;

public class BLDZEditPublishResponse extends BLDZBaseResponse {
    public BLDZEditPublishBean data;
}
