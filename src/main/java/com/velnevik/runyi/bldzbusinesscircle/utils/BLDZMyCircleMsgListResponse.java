/*
 * Wraps the base response with a list of BLDZMyCircleMsgBean entries in data.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZMyCircleMsgBean;

import java.util.List;

public class BLDZMyCircleMsgListResponse extends BLDZBaseResponse {

    public List<BLDZMyCircleMsgBean> data;
}
