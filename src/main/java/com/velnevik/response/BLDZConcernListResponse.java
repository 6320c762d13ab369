/*
 * Response whose data is a list of BLDZConcernUserBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZConcernUserBean;

import java.util.List;

public class BLDZConcernListResponse extends BLDZBaseResponse{
    public List<BLDZConcernUserBean> data;
}
