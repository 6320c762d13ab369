package com.velnevik.icolleague2.cmp.message.service;

import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * 处理一条从服务端收到的消息。
 */
public interface IMessageBizControl {

    void process(IcolleagueProtocol.Message request);
}
