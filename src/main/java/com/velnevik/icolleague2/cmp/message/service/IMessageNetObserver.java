package com.velnevik.icolleague2.cmp.message.service;

import okhttp3.Request;

/**
 * HTTP 请求结果的观察者。
 */
public interface IMessageNetObserver {

    void receive(String messageType, Request request);
}
