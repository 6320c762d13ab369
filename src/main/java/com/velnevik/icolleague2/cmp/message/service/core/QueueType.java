package com.velnevik.icolleague2.cmp.message.service.core;

/**
 * 请求消息所进入的发送队列：FIRST 优先发送，NORMAL 按顺序发送。
 */
public enum QueueType {
    FIRST,
    NORMAL
}
