/*
 * Response whose data holds an ArrayList of BLDZDissentInfoBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZDissentInfoBean;

import java.util.ArrayList;

public class BLDZDissentInfoResponse extends BLDZBaseResponse {
    public ArrayList<BLDZDissentInfoBean> data;
}
