/*
 * Response whose data is a list of BLDZCircleMsgBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZCircleMsgBean;

import java.util.List;

public class BLDZCircleMsgListResponse extends BLDZBaseResponse {
    public List<BLDZCircleMsgBean> data;
}
