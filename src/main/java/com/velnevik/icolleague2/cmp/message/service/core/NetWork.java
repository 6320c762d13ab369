/*
 * A singleton holding the Netty client connection. One NioEventLoopGroup is reused by every
 * connect, while the channel is created by connect and dropped by disConnect. connect reads the
 * host and port from ConfigUtil, blocks until the socket is open, resets request sequence ids and
 * writes an init request as the first message. sendMessage writes only while the channel is active
 * and silently drops messages otherwise. The message receiver is set by IColleagueClient.init and
 * exposed through a getter.
 */
package com.velnevik.icolleague2.cmp.message.service.core;

import android.util.Log;

import com.velnevik.icolleague2.cmp.message.service.IMessageReceiver;
import com.velnevik.icolleague2.cmp.message.service.init.ClientInitializer;
import com.velnevik.icolleague2.cmp.message.service.request.InitRequestTool;
import com.velnevik.icolleague2.cmp.message.service.util.alg.ALGContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

/**
 * 网络通信层
 */
public class NetWork {

    public static final String TAG = "NetWork";

    private static NetWork instance;
    private EventLoopGroup group;
    private Bootstrap bootstrap;
    private String host;
    private int port;
    private Channel channel;
    private ChannelFuture writeFuture;
    private boolean isConnected;

    private IMessageReceiver messageReceiver;

    private NetWork() {
        // The group is created once per instance and shared by each connect.
        group = new NioEventLoopGroup();
    }

    public synchronized static NetWork getInstance() {
        if (instance == null) {
            instance = new NetWork();
        }
        return instance;
    }

    public void setMessageReceiver(IMessageReceiver messageReceiver) {
        this.messageReceiver = messageReceiver;
    }

    public IMessageReceiver getMessageReceiver() {
        return messageReceiver;
    }

    public void connect() throws Exception {
        host = ConfigUtil.getInst().getImHost();
        try {
            // A non-numeric port is only printed, and port keeps its previous value, 0 on the
            // first connect. The connect then tries that value.
            port = Integer.parseInt(ConfigUtil.getInst().getImPort());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        bootstrap = new Bootstrap();
        bootstrap.group(group).channel(NioSocketChannel.class).handler(new ClientInitializer());
        // sync blocks the caller until the connect completes and rethrows its failure. A failed
        // connect therefore throws from here and skips the sequence reset and the init request.
        this.channel = bootstrap.connect(host, port).sync().channel();
        /*重置序列Id*/
        SequenceContext.getInstance().resetRequestSequenceMap();
        //--------------------------校验请求---------------------------
        IcolleagueProtocol.Message request = InitRequestTool.buildInitRequestMessage();
        // The init request is written straight to the channel rather than through QueueContext's
        // request queues, so it goes out before anything queued.
        NetWork.getInstance().sendMessage(request);
        LogUtil.getInstance().info(LogLevel.INFO, "NetWork->connect()");

    }

    /**
     * The ALGContext pojo and the network-available flag are cleared even when no channel exists.
     */
    public void disConnect() {
        if (channel != null) {
            // closeFuture only returns a future; close starts closing without waiting for it.
            channel.closeFuture();
            channel.close();
            channel = null;
        }
        ALGContext.getInstance().setAlgPojo(null);
        CacheUtil.getInstance().setNetWorkAvailable(false);

        LogUtil.getInstance().info(LogLevel.INFO, "NetWork->disConnect()");

    }

    public boolean isConnected() {
        if (channel == null) {
            return false;
        } else {
            // The field is refreshed on each call, and an inactive channel is logged as an error.
            isConnected = channel.isActive();
            if (!isConnected) {
                LogUtil.getInstance().info(LogLevel.ERROR, "NetWork" + "isConnected:" + isConnected);
            }
            return isConnected;
        }
    }

    public void sendMessage(IcolleagueProtocol.Message request) {
        Log.i("testLog", "message : " + request);
        // A message is dropped without notice when not connected or when it is null.
        if (isConnected()) {
            if (request != null) {
                writeFuture = channel.writeAndFlush(request);
                // writeAndFlush is asynchronous, so cause() is normally null here unless the write
                // had already failed. Later failures are not reported by this method.
                Throwable cause = writeFuture.cause();
                if (cause != null) {
                    LogUtil.getInstance().info(LogLevel.ERROR, " writeAndFlush cause:" + cause.toString());
                }
                LogUtil.getInstance().info(LogLevel.INFO, "NetWork->sendMessage()");
            }
        }

    }


}
