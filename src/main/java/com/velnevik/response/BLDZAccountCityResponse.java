/*
 * Response whose data holds an ArrayList of BLDZAccountCityBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZAccountCityBean;

import java.util.ArrayList;

public class BLDZAccountCityResponse extends BLDZBaseResponse {
    public ArrayList<BLDZAccountCityBean> data;
}
