package com.velnevik.icolleague2.cmp.message.service.core;

import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时把长时间停在"发送中"的消息改成"发送失败"（MessageDBUtil.updateSendingMessage：发送超过 5 分钟）。
 */
public class MessageSendFailChecker {

    private static final long CHECK_PERIOD = 60 * 1000;

    private static MessageSendFailChecker instance;

    private Timer timer;

    private MessageSendFailChecker() {
    }

    public static synchronized MessageSendFailChecker getInstance() {
        if (instance == null) {
            instance = new MessageSendFailChecker();
        }
        return instance;
    }

    public synchronized void startCheckMessages() {
        stopCheckMessages();
        timer = new Timer("MessageSendFailChecker", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    MessageDBUtil.getInstance().updateSendingMessage(System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, CHECK_PERIOD);
    }

    /**
     * 启动时：上次运行中停在"发送中"的消息都已无法发出，全部标为发送失败。
     */
    public void resetSendFailMessages() {
        try {
            MessageDBUtil.getInstance().updateSendingMessage();
        } catch (IllegalStateException e) {
            // 数据库尚未初始化时没有需要处理的消息
        }
    }

    public synchronized void stopCheckMessages() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
