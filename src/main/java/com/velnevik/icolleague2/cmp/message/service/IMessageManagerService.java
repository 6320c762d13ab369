package com.velnevik.icolleague2.cmp.message.service;

import android.content.Context;

/**
 * 启动、停止消息后台服务。
 */
public interface IMessageManagerService {

    void startMessageManagerService(Context context);

    void startMessageManagerService();

    void stopMessageManagerService(Context context);

    void stopMessageManagerService();
}
