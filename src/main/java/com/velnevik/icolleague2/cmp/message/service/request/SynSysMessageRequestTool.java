/*
 * Builds the request that syncs system notification messages, or returns null. It first sets the
 * per-user message database name. When an Android context exists and the user is logged in, it
 * then starts the chat, message, attachment and chat-member database managers and takes the
 * last-action time from the cache or the database. Finally it wraps the token and that time in a
 * SynSysMessage_Request with a sequence from SequenceContext.
 */
package com.velnevik.icolleague2.cmp.message.service.request;

import android.content.Context;

import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.AttachDBManager;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBManager;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberDBManager;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBManager;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBOpenHelper;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;

/**
 * @Description 同步系统通知消息工具
 */
public class SynSysMessageRequestTool {
    public static IcolleagueProtocol.Message bulidSynSysMessageRequest() {
        IcolleagueProtocol.Message message = null;

        String userId = CacheUtil.getInstance().getUserId();
        // The name is a static field, set before any helper below is created, so user "u1" gives
        // "u1_message_cmp_sqlite.db".
        MessageDBOpenHelper.MESSAGE_DB_NAME = userId + "_message_cmp_sqlite.db";
        String token = CacheUtil.getInstance().getToken();
        Context context = ICContext.getInstance().getAndroidContext();
        // If either check fails, the method returns the initial null, so callers must handle a
        // null message.
        if (context != null && CacheUtil.getInstance().isLogin()) {
            ChatDBManager.initializeInstance(new MessageDBOpenHelper(context));
            MessageDBManager.initializeInstance(new MessageDBOpenHelper(context));
            AttachDBManager.initializeInstance(new MessageDBOpenHelper(context));
            ChatMemberDBManager.initializeInstance(new MessageDBOpenHelper(context));

            long sysMsgLastTime = CacheUtil.getInstance().getSysMsgLastTime(context);
            // A cached time of zero or below counts as unset, and the value from MessageDBUtil's
            // querySysMsgLastTime is used in its place.
            if (sysMsgLastTime <= 0) {
                sysMsgLastTime = MessageDBUtil.getInstance().querySysMsgLastTime();
            }
            IcolleagueProtocol.SynSysMessageRequest.Builder builder = IcolleagueProtocol.SynSysMessageRequest.newBuilder();
            builder.setToken(token);
            builder.setLastAction(sysMsgLastTime);
            IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
            requestBuilder.setSynSysMessage(builder);
            IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();


            messageBuilder.setRequest(requestBuilder);
            int sequence = SequenceContext.getInstance().getNextRequestSequence();
            messageBuilder.setSequence(sequence);
            messageBuilder.setType(IcolleagueProtocol.MSG.SynSysMessage_Request);
            message = messageBuilder.build();
        }
        return message;
    }
}
