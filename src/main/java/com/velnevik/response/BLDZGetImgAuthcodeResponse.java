/*
 * Carries a base response whose data field holds one BLDZImgAuthcodeBean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZImgAuthcodeBean;

public class BLDZGetImgAuthcodeResponse extends BLDZBaseResponse{
	public BLDZImgAuthcodeBean data;
}
