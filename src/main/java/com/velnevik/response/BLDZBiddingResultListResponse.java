/*
 * Response whose data is a list of BLDZEbiddingResultItemBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZEbiddingResultItemBean;

import java.util.List;

public class BLDZBiddingResultListResponse extends BLDZBaseResponse {
    public List<BLDZEbiddingResultItemBean> data;
}
