/*
 * Response whose data is a list of BLDZContactBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZContactBean;

import java.util.List;

public class BLDZContactResponse extends BLDZBaseResponse {
    public List<BLDZContactBean> data;
}
