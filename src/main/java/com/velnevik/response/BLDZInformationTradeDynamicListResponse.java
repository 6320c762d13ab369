/*
 * Carries a base response whose data field holds a list of BLDZInformationTradeDynamicBean
 * entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZInformationTradeDynamicBean;

import java.util.List;

public class BLDZInformationTradeDynamicListResponse extends BLDZBaseResponse{
	public List<BLDZInformationTradeDynamicBean>data;
}
