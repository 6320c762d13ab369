/*
 * Carries a base response whose data field holds one BLDZImgAuthcodeCheckBean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZImgAuthcodeCheckBean;

public class BLDZImgAuthcodeCheckResponse extends BLDZBaseResponse{
	public BLDZImgAuthcodeCheckBean data;
}
