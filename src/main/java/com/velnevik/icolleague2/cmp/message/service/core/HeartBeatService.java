package com.velnevik.icolleague2.cmp.message.service.core;

import com.velnevik.icolleague2.cmp.message.service.IMessageObserver;
import com.velnevik.icolleague2.cmp.message.service.impl.PingControlBizService;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  HeartBeatService 消息类API
 *
 */
public class HeartBeatService implements IMessageObserver {

    private static HeartBeatService instance;
    /**
     * 1*60*1000 = 60000 ms. This is both the first delay and the period between ticks.
     */
    private long ACTIVE_TIME = 1*60*1000;
    private Timer heartbeatTimer;
    /**
     * Set to false when a ping is sent and back to true when the response arrives. It starts true,
     * so the first tick sends a ping. If it is still false at the next tick, the connection is
     * rebuilt and the flag set back to true.
     */
    private volatile boolean isActive = true;

    private HeartBeatService() {
    }

    /**
     * 单例实现
     *
     * @return
     */
    public static synchronized HeartBeatService getInstance() {
        if (instance == null) {
            instance = new HeartBeatService();
        }
        return instance;
    }

    public HeartBeatService init() {
        // Must run before startHeartbeat, or ping responses never reach receive and every second
        // tick rebuilds the connection.
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.Ping_Response);
        return this;
    }

    public void startHeartbeat() {

        // Cancels any running timer so that a restart never leaves two ping tasks running.
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(isActive){
                    PingControlBizService.getInstance().sendPingRequest();
                    LogUtil.getInstance().info(LogLevel.INFO,"开始发送心跳包");
                    isActive = false;
                }else{
                    // 上一次心跳未收到响应，重建连接
                    try {
                        IColleagueClient.getInstance().close();
                        IColleagueClient.getInstance().init().start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isActive = true;
                }
            }
        },ACTIVE_TIME,ACTIVE_TIME);
    }

    public void stopHeartbeat(){
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }


    @Override
    public void receive(IcolleagueProtocol.Message message) {
        switch (message.getType().getNumber()) {
            // Only type number 2 resets the flag. Every other observed type is ignored.
            case 2: // 心跳响应
                LogUtil.getInstance().info(LogLevel.INFO,"收到响应心跳包");
                isActive = true;
                break;
            default:
                break;
        }
    }
}
