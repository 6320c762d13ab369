package com.velnevik.response;

/**
 * 订单详情
 * 
 */
public class BLDZOrderDetailResponse {

}
