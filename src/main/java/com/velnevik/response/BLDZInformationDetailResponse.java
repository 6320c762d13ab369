/*
 * Carries a base response holding one BLDZInformationListBean, the element type of the information
 * list responses.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZInformationListBean;

public class BLDZInformationDetailResponse extends BLDZBaseResponse {
    public BLDZInformationListBean data;
}
