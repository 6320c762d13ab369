package com.velnevik.icolleague2.cmp.message.service.init;

import com.velnevik.icolleague2.cmp.message.service.IMessageReceiver;
import com.velnevik.icolleague2.cmp.message.service.core.NetWork;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;

/**
 * IM 长连接的通道配置：每一帧是一个前面带 varint32 长度的 IcolleagueProtocol.Message。
 * 收到的消息交给 NetWork 登记的 IMessageReceiver（IColleagueClient）。
 */
public class ClientInitializer extends ChannelInitializer<SocketChannel> {

    @Override
    protected void initChannel(SocketChannel ch) throws Exception {
        ChannelPipeline pipeline = ch.pipeline();
        pipeline.addLast("frameDecoder", new ProtobufVarint32FrameDecoder());
        pipeline.addLast("protobufDecoder", new ProtobufDecoder(IcolleagueProtocol.Message.getDefaultInstance()));
        pipeline.addLast("frameEncoder", new ProtobufVarint32LengthFieldPrepender());
        pipeline.addLast("protobufEncoder", new ProtobufEncoder());
        pipeline.addLast("handler", new ClientHandler());
    }

    /**
     * 连接状态写入 CacheUtil；收到的消息转给接收者；出错时关闭连接（由心跳重连）。
     */
    static class ClientHandler extends SimpleChannelInboundHandler<IcolleagueProtocol.Message> {

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            CacheUtil.getInstance().setNetWorkAvailable(true);
            LogUtil.getInstance().info(LogLevel.INFO, "ClientHandler->channelActive()");
            super.channelActive(ctx);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            CacheUtil.getInstance().setNetWorkAvailable(false);
            LogUtil.getInstance().info(LogLevel.INFO, "ClientHandler->channelInactive()");
            super.channelInactive(ctx);
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, IcolleagueProtocol.Message message) throws Exception {
            IMessageReceiver receiver = NetWork.getInstance().getMessageReceiver();
            if (receiver != null) {
                receiver.receiveMessage(message);
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            LogUtil.getInstance().info(LogLevel.ERROR, "ClientHandler->exceptionCaught() " + cause);
            ctx.close();
        }
    }
}
