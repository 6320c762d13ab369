package com.velnevik.icolleague2.cmp.message.service;

import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * 协议消息的观察者，按消息类型向 MessageSubject 注册。receive 可能在非 UI 线程回调。
 */
public interface IMessageObserver {

    void receive(IcolleagueProtocol.Message message);
}
