package com.velnevik.icolleague2.cmp.message.service;

import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * 网络层收到一条服务端消息时的回调。
 */
public interface IMessageReceiver {

    void receiveMessage(IcolleagueProtocol.Message response);
}
