/*
 * Response whose data is one BLDZAnalysPersonInfoBean profile object.
 */
package com.velnevik.response;

/**
 *Description:分析师中心分析师信息
 */
public class BLDZAnalysPersonInfoResponse extends BLDZBaseResponse {

    public BLDZAnalysPersonInfoBean data;
}
