/*
 * Base response whose data field is a list of third account beans.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZThirdAccountBean;

import java.util.List;

public class BLDZQueryThirdAccountResponse extends BLDZBaseResponse {
	public List<BLDZThirdAccountBean> data;
}
