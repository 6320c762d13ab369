package com.velnevik.icolleague2.cmp.message.controller;

/**
 * 登录 IM 服务的结果回调。
 */
public interface ICLoginCallback {

    void loginSuccess();

    void loginFail();
}
