/*
 * Extends the base response with data as one BLDZShoppingResponseBean object.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZShoppingResponseBean;

/**
 * 金融拓展购物车添加
 */
public class BLDZShoppingCartListeResponse extends BLDZBaseResponse{

    public BLDZShoppingResponseBean data;
}
