/*
 * Response whose data is a list of BLDZBiddingUserOfferListBean entries, one per item.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZBiddingUserOfferListBean;

import java.util.List;

public class BLDZBiddingUserOfferListResponse extends BLDZBaseResponse {
    public List<BLDZBiddingUserOfferListBean> data;
}
