/*
 * Base response whose data field is a list of enterprise type beans.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZEnterpriseTypeBean;

import java.util.List;

/**
 * 查询企业类型response.
 */
public class BLDZQueryEnterpriseTypeResponse extends BLDZBaseResponse {
	public List<BLDZEnterpriseTypeBean> data;
}
