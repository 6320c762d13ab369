/*
 * Base response whose data field is a list of invoice item beans.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZMyInoviceItem;

import java.util.List;

/**
 * 发票
 *
 */
public class BLDZQueryInvoiceResponse extends BLDZBaseResponse {
	public List<BLDZMyInoviceItem> data;
}
