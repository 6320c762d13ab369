/*
 * Wraps the base response with an ArrayList of BLDZFindHotTopicBean entries in data.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import com.velnevik.response.BLDZBaseResponse;

import java.util.ArrayList;

public class BLDZFindHotTopicResponse extends BLDZBaseResponse {

    public ArrayList<BLDZFindHotTopicBean> data;
}
