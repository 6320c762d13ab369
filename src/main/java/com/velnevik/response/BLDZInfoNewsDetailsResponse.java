/*
 * Carries a base response whose data field holds one BLDZInfoNewsDetailsBean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZInfoNewsDetailsBean;

public class BLDZInfoNewsDetailsResponse extends BLDZBaseResponse {
    public BLDZInfoNewsDetailsBean data;
}
