/*
 * Base response whose data field carries one keyword query bean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZQueryKeyWordBean;

/**
 * 查询搜索关键字
 */
public class BLDZQueryKeyWordResponse extends BLDZBaseResponse {
	public  BLDZQueryKeyWordBean data;

}
