/*
 * Response whose data is a list of BLDZCodeSetBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZCodeSetBean;

import java.util.List;

public class BLDZCodeSetResponse extends BLDZBaseResponse {

    public List<BLDZCodeSetBean> data;
}
