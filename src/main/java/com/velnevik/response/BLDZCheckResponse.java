/*
 * Response whose data holds an ArrayList of BLDZCheckBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZCheckBean;

import java.util.ArrayList;

public class BLDZCheckResponse extends BLDZBaseResponse {
    public ArrayList<BLDZCheckBean> data;
}
