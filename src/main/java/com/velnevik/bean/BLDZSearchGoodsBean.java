package com.velnevik.bean;

import java.io.Serializable;

/**
 * 功能描述：搜索商品
 */
public class BLDZSearchGoodsBean implements Serializable {
}
