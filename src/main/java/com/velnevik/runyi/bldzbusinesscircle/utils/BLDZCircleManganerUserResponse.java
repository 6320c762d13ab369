/*
 * Wraps the base response with a list of BLDZCircleMangenerUserBean entries and an int total.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import com.velnevik.response.BLDZBaseResponse;

import java.util.List;

public class BLDZCircleManganerUserResponse extends BLDZBaseResponse {


    public List<BLDZCircleMangenerUserBean> data;
    public int total;
}
