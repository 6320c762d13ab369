package com.velnevik.icolleague2.cmp.message.service.impl;

import com.velnevik.icolleague2.cmp.message.service.core.NetWork;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * 心跳：向服务端发 Ping_Request，服务端回 Ping_Response。
 */
public class PingControlBizService {

    private static PingControlBizService instance;

    private PingControlBizService() {
    }

    public static synchronized PingControlBizService getInstance() {
        if (instance == null) {
            instance = new PingControlBizService();
        }
        return instance;
    }

    /**
     * 心跳不进请求队列，也不计超时，直接写到连接上；未连接时不发送，由心跳服务据此重连。
     */
    public void sendPingRequest() {
        IcolleagueProtocol.Message ping = IcolleagueProtocol.Message.newBuilder()
                .setType(IcolleagueProtocol.MSG.Ping_Request)
                .build();
        NetWork.getInstance().sendMessage(ping);
    }
}
