/*
 * Response carrying a single BLDZCreateBuyerSaveBean object as its data.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZCreateBuyerSaveBean;

public class BLDZCreateBuyerSaveResponse extends BLDZBaseResponse{
    public BLDZCreateBuyerSaveBean data;
}
