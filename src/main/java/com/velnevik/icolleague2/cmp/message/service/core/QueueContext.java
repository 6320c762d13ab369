package com.velnevik.icolleague2.cmp.message.service.core;

import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 收发消息的队列：请求和响应各有一个优先队列和一个普通队列。
 */
public class QueueContext {

    private static QueueContext instance;

    private final LinkedBlockingQueue<IcolleagueProtocol.Message> firstRequestQueue = new LinkedBlockingQueue<IcolleagueProtocol.Message>();
    private final LinkedBlockingQueue<IcolleagueProtocol.Message> normalRequestQueue = new LinkedBlockingQueue<IcolleagueProtocol.Message>();
    private final LinkedBlockingQueue<IcolleagueProtocol.Message> firstResponseQueue = new LinkedBlockingQueue<IcolleagueProtocol.Message>();
    private final LinkedBlockingQueue<IcolleagueProtocol.Message> normalResponseQueue = new LinkedBlockingQueue<IcolleagueProtocol.Message>();

    private QueueContext() {
    }

    public static synchronized QueueContext getInstance() {
        if (instance == null) {
            instance = new QueueContext();
        }
        return instance;
    }

    public LinkedBlockingQueue<IcolleagueProtocol.Message> getFirstRequestQueue() {
        return firstRequestQueue;
    }

    public LinkedBlockingQueue<IcolleagueProtocol.Message> getNormalRequestQueue() {
        return normalRequestQueue;
    }

    public LinkedBlockingQueue<IcolleagueProtocol.Message> getFirstResponseQueue() {
        return firstResponseQueue;
    }

    public LinkedBlockingQueue<IcolleagueProtocol.Message> getNormalResponseQueue() {
        return normalResponseQueue;
    }

    public void clearQueueMessage() {
        firstRequestQueue.clear();
        normalRequestQueue.clear();
        firstResponseQueue.clear();
        normalResponseQueue.clear();
    }
}
