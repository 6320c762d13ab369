package com.velnevik.icolleague2.cmp.message.service.core;

/**
 * 请求序列号。每个需要响应的请求取一个新的序列号，服务端在响应中原样带回；
 * 重新连接或关闭客户端时从头开始。
 */
public class SequenceContext {

    private static SequenceContext instance;

    private int requestSequence = 0;

    private SequenceContext() {
    }

    public static synchronized SequenceContext getInstance() {
        if (instance == null) {
            instance = new SequenceContext();
        }
        return instance;
    }

    /**
     * 序列号从 1 开始递增，0 表示不需要响应的消息。
     */
    public synchronized int getNextRequestSequence() {
        if (requestSequence == Integer.MAX_VALUE) {
            requestSequence = 0;
        }
        return ++requestSequence;
    }

    public synchronized void resetRequestSequenceMap() {
        requestSequence = 0;
    }
}
