package com.velnevik.bean;

/**
 * 支付完成刷新界面
 */

public class BLDZFinishPayEvent {
}
