/*
 * On a successful modify-chat response, broadcasts an intent asking the chat list to refresh; a
 * failed response does nothing.
 */
package com.velnevik.icolleague2.cmp.message.service.response;

import android.content.Intent;

import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

public class ModifyChatResponseTool {

    public static void processModifyChatResponse(IcolleagueProtocol.Message message) {
        IcolleagueProtocol.Response response = message.getResponse();
        // Only the result flag is read; no other field of the response is used.
        if (response.getResultFlag()) {
            Intent intent = new Intent("com.velnevik.icolleague2.UPDATE_CHATLIST_RECEIVER_ACTION");
            ICContext.getInstance().getAndroidContext().sendBroadcast(intent);
        }

    }
}
