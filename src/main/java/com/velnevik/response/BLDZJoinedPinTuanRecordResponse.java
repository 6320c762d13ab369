/*
 * Carries a base response whose data field holds one BLDZJoinedPinTuanRecordBean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZJoinedPinTuanRecordBean;

public class BLDZJoinedPinTuanRecordResponse extends BLDZBaseResponse {
    public BLDZJoinedPinTuanRecordBean data;
}
