package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.cmp.message.service.util.alg.ALGContext;
import com.velnevik.icolleague2.cmp.message.service.util.alg.pojo.ALGPojo;

import java.security.SecureRandom;

/**
 * @Description 连接建立后的校验请求：上送客户端的随机数和支持的算法
 */
public class InitRequestTool {

    /**
     * 生成本次连接的客户端随机数，存入 ALGContext，服务端在 InitResponse 中回送它的随机数。
     */
    public static IcolleagueProtocol.Message buildInitRequestMessage() {
        ALGPojo algPojo = new ALGPojo();
        algPojo.setClient(new SecureRandom().nextInt(Integer.MAX_VALUE));
        ALGContext.getInstance().setAlgPojo(algPojo);
        IcolleagueProtocol.InitRequest.Builder builder = IcolleagueProtocol.InitRequest.newBuilder();
        builder.setNum(algPojo.getClient());
        builder.addAllAlg(ALGContext.getInstance().getALGMap().keySet());
        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        requestBuilder.setAlgInit(builder.build());
        return wrap(IcolleagueProtocol.MSG.Init_Request, requestBuilder);
    }

    private static IcolleagueProtocol.Message wrap(IcolleagueProtocol.MSG type, IcolleagueProtocol.Request.Builder requestBuilder) {
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        messageBuilder.setType(type);
        messageBuilder.setSequence(SequenceContext.getInstance().getNextRequestSequence());
        messageBuilder.setRequest(requestBuilder.build());
        return messageBuilder.build();
    }
}
