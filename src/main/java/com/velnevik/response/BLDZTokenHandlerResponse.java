/*
 * Extends the base response with data as one BLDZTokenHandlerBean object.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZTokenHandlerBean;

/**
 * TokenId
 */
public class BLDZTokenHandlerResponse extends BLDZBaseResponse{

    public BLDZTokenHandlerBean data;
}
