/*
 * Response whose data is one BLDZFastTransferMainBean object, not a list.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZFastTransferMainBean;

public class BLDZFastTransferMainListResponse extends BLDZBaseResponse {
    public BLDZFastTransferMainBean data;
}
