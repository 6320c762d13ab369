/*
 * Holds the base response fields plus a data list of BLDZFindRecommendBean entries parsed from the
 * reply.
 */
package com.velnevik.runyi.bldzbusinesscircle.response;

import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZFindRecommendBean;

import java.util.List;

public class BLDZFindRecommendListResponse extends BLDZBaseResponse {

    public List<BLDZFindRecommendBean> data;
}
