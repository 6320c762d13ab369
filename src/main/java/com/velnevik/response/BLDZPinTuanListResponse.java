/*
 * Base response whose data field is a list of PinTuan list beans.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZPinTuanListBean;

import java.util.List;

/**
 * 拼团首页相应
 * 
 */
public class BLDZPinTuanListResponse extends BLDZBaseResponse {
	public List<BLDZPinTuanListBean> data;
}
