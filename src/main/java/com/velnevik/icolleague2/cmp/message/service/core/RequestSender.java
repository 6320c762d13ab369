package com.velnevik.icolleague2.cmp.message.service.core;

import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

import java.util.concurrent.TimeUnit;

/**
 * 发送线程：先发优先队列里的请求，再发普通队列里的。未连接时先建立连接，请求留在队列里，连上后再发。
 */
public class RequestSender implements Runnable {

    private static final long POLL_MILLIS = 200;
    private static final long WAIT_CONNECT_MILLIS = 500;

    private NetWork network;
    private volatile boolean running = true;

    public void setNetwork(NetWork network) {
        this.network = network;
    }

    @Override
    public void run() {
        QueueContext queues = QueueContext.getInstance();
        while (running && !Thread.currentThread().isInterrupted()) {
            try {
                if (network == null || !network.isConnected()) {
                    if (network != null && !connect()) {
                        Thread.sleep(WAIT_CONNECT_MILLIS);
                    }
                    continue;
                }
                IcolleagueProtocol.Message message = queues.getFirstRequestQueue().poll();
                if (message == null) {
                    message = queues.getNormalRequestQueue().poll(POLL_MILLIS, TimeUnit.MILLISECONDS);
                }
                if (message != null) {
                    network.sendMessage(message);
                }
            } catch (InterruptedException e) {
                break;
            } catch (Exception e) {
                LogUtil.getInstance().info(LogLevel.ERROR, "RequestSender->run() " + e);
            }
        }
    }

    /** Opens the IM connection (NetWork.connect sends the Init request); false when the server can't be reached. */
    private boolean connect() {
        try {
            network.connect();
            return true;
        } catch (Exception e) {
            LogUtil.getInstance().info(LogLevel.ERROR, "RequestSender->connect() " + e);
            return false;
        }
    }

    public void close() {
        running = false;
    }
}
