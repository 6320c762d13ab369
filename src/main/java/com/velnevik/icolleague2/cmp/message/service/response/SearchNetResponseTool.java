/*
 * Turns a chat search response into ChatRoomVo items holding only id and title, in response order,
 * and hands that list to the contacts controller obtained from ICContext.
 */
package com.velnevik.icolleague2.cmp.message.service.response;

import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

import java.util.ArrayList;
import java.util.List;

public class SearchNetResponseTool {
    /**
     * Both lists are static and replaced on every call, so they only ever hold the most recent
     * search.
     */
    private static List<IcolleagueProtocol.ChatForSearch> chatList = null;
    private static List<ChatRoomVo> chatRoomList = null;
    public static void searchNetResponse(IcolleagueProtocol.Message message) {
        IcolleagueProtocol.Response response = message.getResponse();
        IcolleagueProtocol.SearchChatResponse searchResp = response.getSearchChat();
        chatRoomList = new ArrayList<ChatRoomVo>();
        chatList = searchResp.getChatList();
        // An empty result still builds an empty list and passes it to the controller.
        for (int i = 0; i < chatList.size(); i++) {
            ChatRoomVo vo = new ChatRoomVo();
            IcolleagueProtocol.ChatForSearch chatForSearch = chatList.get(i);
            vo.setChatId(chatForSearch.getChatId());
            vo.setTitle(chatForSearch.getTitle());
            chatRoomList.add(vo);
        }
        ICContext.getInstance().getMyContactsController().updateNetSearchResp(chatRoomList);
    }
}
