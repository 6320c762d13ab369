/*
 * Carries a base response whose data field holds one BLDZMinePinTuanCancelBean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZMinePinTuanCancelBean;

public class BLDZMinePinTuancCancelResponse extends BLDZBaseResponse {
    public BLDZMinePinTuanCancelBean data;
}
