/*
 * Wraps the base response with an ArrayList of BLDZRecommendcircleBean entries in data.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import com.velnevik.response.BLDZBaseResponse;

import java.util.ArrayList;

public class BLDZRecommendResponse extends BLDZBaseResponse {

    public ArrayList<BLDZRecommendcircleBean> data;
}
