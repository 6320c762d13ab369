/*
 * Wraps the base response with a list of BLDZCircleBodyBean entries in data.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import com.velnevik.response.BLDZBaseResponse;

import java.util.List;

public class BLDZCircleBodyResponse extends BLDZBaseResponse {


    public List<BLDZCircleBodyBean> data;

}
