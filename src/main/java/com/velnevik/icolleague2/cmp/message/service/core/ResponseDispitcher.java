package com.velnevik.icolleague2.cmp.message.service.core;

import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

import java.util.concurrent.TimeUnit;

/**
 * 分发线程：从响应队列取出服务端消息（优先队列在前），交给 MessageBizControl 处理并通知观察者。
 */
public class ResponseDispitcher implements Runnable {

    private static final long POLL_MILLIS = 200;

    private volatile boolean running = true;

    @Override
    public void run() {
        QueueContext queues = QueueContext.getInstance();
        while (running && !Thread.currentThread().isInterrupted()) {
            try {
                IcolleagueProtocol.Message message = queues.getFirstResponseQueue().poll();
                if (message == null) {
                    message = queues.getNormalResponseQueue().poll(POLL_MILLIS, TimeUnit.MILLISECONDS);
                }
                if (message != null) {
                    MessageBizControl.getInstance().process(message);
                }
            } catch (InterruptedException e) {
                break;
            } catch (Exception e) {
                LogUtil.getInstance().info(LogLevel.ERROR, "ResponseDispitcher->run() " + e);
            }
        }
    }

    public void close() {
        running = false;
    }
}
