/*
 * Carries a base response whose list of BLDZAreaBean entries is null until something assigns it.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZAreaBean;

import java.util.List;

public class BLDZGetAreaResponse extends BLDZBaseResponse {
	public List<BLDZAreaBean> data = null;
}
