package com.lanvolor.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonArray;
import com.google.common.io.ByteStreams;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvolor.R;
import com.lanvolor.server.Store;
import com.lanvolor.server.modules.ImModule;
import com.velnevik.bean.BLDZContactsUserBean;
import com.velnevik.icolleague2.cmp.message.activity.AddGroupChatInfoActivity;
import com.velnevik.icolleague2.cmp.message.activity.ChatActivity;
import com.velnevik.icolleague2.cmp.message.activity.EditGroupNameIntroduceActivity;
import com.velnevik.icolleague2.cmp.message.activity.FileManagerActivity;
import com.velnevik.icolleague2.cmp.message.activity.GroupChatInfoActivity;
import com.velnevik.icolleague2.cmp.message.activity.GroupMemberActivity;
import com.velnevik.icolleague2.cmp.message.activity.MessageActivity;
import com.velnevik.icolleague2.cmp.message.activity.MessageStatusDetailActivity;
import com.velnevik.icolleague2.cmp.message.activity.SearchActivity;
import com.velnevik.icolleague2.cmp.message.activity.SearchColleagueListActivity;
import com.velnevik.icolleague2.cmp.message.activity.SearchListActivity;
import com.velnevik.icolleague2.cmp.message.activity.VerifyMsgActivity;
import com.velnevik.icolleague2.cmp.message.adapter.MemberListAdapter;
import com.velnevik.icolleague2.cmp.message.service.core.IColleagueClient;
import com.velnevik.icolleague2.cmp.message.service.core.MessageNoticeService;
import com.velnevik.icolleague2.cmp.message.service.core.MessageSubject;
import com.velnevik.icolleague2.cmp.message.service.core.NetWork;
import com.velnevik.icolleague2.cmp.message.service.request.SetReadIndicationTool;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatMemberEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.MemberEntityLevel;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberDBUtil;
import com.velnevik.icolleague2.cmp.message.service.util.alg.ALGContext;
import com.velnevik.icolleague2.cmp.message.service.vo.ChatRoomUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.SearchListItemUiVo;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.MSG;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.Message;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.MessageRecord;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.request.BLDZContactsRemarksListRequest;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;
import com.velnevik.icolleague2.utils.Constants;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZCommunicateActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsChooseMemberActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsEditRemarkActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsInfoActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsInfoOperateActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsTransmitActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsValidateActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZSearchListActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Friend requests, remark / blacklist / delete, chat (conversation list, one-to-one messages both ways over
 * the IM socket), history search, forwarding, with the IM connection. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private ServiceController<MessageNoticeService> chatService;

    private static Store store() {
        return ServerApplication.server().store();
    }

    /** Starts the message service the app asked for at its start (the system would), then signs in. */
    private void signInWithChat(String account, String password) {
        CacheUtil.getInstance().setIsFirstUse(false);
        chatService = startChatService();
        BlockingQueue<Message> synced = handled(MSG.SynSysMessage_Response);
        SignInTest.signIn(account, password);
        assertTrue("not signed in to chat", AppDriver.waitUntil(() -> !CacheUtil.getInstance().getUserId().isEmpty()
                && store().sessionUser(CacheUtil.getInstance().getToken()) != null && !synced.isEmpty(), 8000));
    }

    /** Starts the message service the app asked for at its start (the system would) and waits for its IM connection. */
    static ServiceController<MessageNoticeService> startChatService() {
        Intent started = null;
        for (Intent i; (i = shadowOf(AppDriver.app()).getNextStartedService()) != null; ) {
            if (MessageNoticeService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        assertNotNull("the app starts no message service", started);
        ServiceController<MessageNoticeService> service = Robolectric.buildService(MessageNoticeService.class, started).create().startCommand(0, 1);
        assertTrue("no IM connection", AppDriver.waitUntil(() -> NetWork.getInstance().isConnected()
                && ALGContext.getInstance().getAlgPojo() != null && ALGContext.getInstance().getAlgPojo().getPassword() != null, 8000));
        return service;
    }

    /** The chat messages of a type, each put here once the app has handled it (stored what it keeps): the test waits on
     * these rather than reading the app's chat database while the app writes it. */
    private static BlockingQueue<Message> handled(MSG type) {
        BlockingQueue<Message> seen = new LinkedBlockingQueue<>();
        MessageSubject.getInstance().addObserver(seen::add, type);
        return seen;
    }

    /** Robolectric keeps static singletons from test to test, as one long process would: the screens of earlier tests
     * (never destroyed) would still observe every chat message, and answers left in the queues would come first. */
    @Before
    public void freshChatProcess() throws ReflectiveOperationException {
        Field subject = MessageSubject.class.getDeclaredField("instance");
        subject.setAccessible(true);
        subject.set(null, null);
        IColleagueClient.getInstance().clearQueueMessage();
    }

    @After
    public void stopChatService() {
        if (chatService != null) {
            chatService.destroy();
        }
    }

    @Test
    public void aMessageFromAnotherUserShowsInTheConversationListAndTheReplyReachesThem() throws Exception {
        signInWithChat("trader01", "trade123");
        try (Peer li = new Peer("E1002")) {
            Message created = li.request(MSG.CreateChat_Request, IcolleagueProtocol.Request.newBuilder().setCreateChat(
                    IcolleagueProtocol.CreateChatRequest.newBuilder().setTempId("t1")
                            .setChatType(IcolleagueProtocol.ChatType.Private).addUserId("U1001")));
            String chatId = created.getResponse().getCreateChat().getChat().getChatId();
            li.say(chatId, "王经理，螺纹钢还有货吗？");
            li.say(chatId, "要50吨");

            BLDZCommunicateActivity talks = conversations("要50吨");
            ChatActivity chat = openChat(talks, "李女士");
            assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(chat).contains("王经理，螺纹钢还有货吗？"), 8000));
            ((EditText) chat.findViewById(R.id.msg_et)).setText("有的，今天发货");
            chat.findViewById(R.id.send_btn).performClick();

            MessageRecord reply = li.nextRecord(8000);
            assertEquals("有的，今天发货", reply.getContent());
            assertEquals("E1001", reply.getUserId());
            assertEquals(chatId, reply.getChatId());
            assertEquals(3, store().find("chatMessages", m -> chatId.equals(Store.str(m, "chatId"))).size());
            assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(chat).contains("有的，今天发货"), 8000));
            ListView rows = chat.findViewById(R.id.msg_listView);
            int boxes = 0;
            for (int i = 0; i < rows.getAdapter().getCount(); i++) { // received and sent rows: none shows a checkbox
                View box = rows.getAdapter().getView(i, null, rows).findViewById(R.id.cb_select);
                boxes += box == null ? 0 : 1;
                assertTrue(box == null || box.getVisibility() != View.VISIBLE);
            }
            assertEquals(3, boxes);
        }
    }

    @Test
    public void aMessageToSomeoneWhoBlockedMeIsRefusedWithTheirReason() {
        JsonObject block = new JsonObject();
        block.addProperty("owner", "U3901");
        block.addProperty("userId", "U1001");
        store().insert("blacklists", block);
        signInWithChat("trader01", "trade123");
        BLDZContactsInfoActivity card = card("13900001901", "发送消息");
        card.findViewById(R.id.contact_send).performClick();
        ChatActivity chat = AppDriver.follow(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the screen asks the server for the chat after 1 s
        assertTrue(AppDriver.waitUntil(() -> !store().find("chats", c -> true).isEmpty(), 8000));
        AppDriver.runFor(300);
        ((EditText) chat.findViewById(R.id.msg_et)).setText("在吗？");
        chat.findViewById(R.id.send_btn).performClick();
        assertTrue(AppDriver.waitUntil(() -> "对方已将您加入黑名单".equals(AppDriver.latestToast()), 8000));
        assertTrue(store().find("chatMessages", m -> true).isEmpty());
    }

    /** 发送消息 from a friend's card (通讯录) makes the chat; it is listed once, its message arrives, and after the
     * app restarts 发送消息 from the card opens the same chat with its messages, and new ones arrive. */
    @Test
    public void aChatFromAContactCardIsListedOnceAndOpensAgainAfterARestart() throws Exception {
        trader01Befriends("U1002");
        signInWithChat("trader01", "trade123");
        try (Peer li = new Peer("E1002")) {
            BlockingQueue<Message> created = handled(MSG.CreateChat_Response);
            ChatActivity chat = chatFromCard("李女士");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the screen asks the server for the chat after 1 s
            assertTrue(AppDriver.waitUntil(() -> !created.isEmpty(), 8000));
            AppDriver.runFor(300);
            ((EditText) chat.findViewById(R.id.msg_et)).setText("李女士，电解铜今天报价多少？");
            tap(chat.findViewById(R.id.send_btn));
            MessageRecord said = li.nextRecord(8000);
            assertEquals("李女士，电解铜今天报价多少？", said.getContent());
            li.say(said.getChatId(), "68500元/吨");
            BLDZCommunicateActivity talks = conversations("68500元/吨");
            ListView rows = talks.findViewById(R.id.fragment_message_swipe_listview);
            int listed = 0;
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                listed += "李女士".equals(((ChatRoomUiVo) rows.getAdapter().getItem(i)).getTitle()) ? 1 : 0;
            }
            assertEquals(1, listed);

            // the app starts again, still signed in: its message service connects anew and syncs with its token
            BlockingQueue<Message> synced = handled(MSG.SynSysMessage_Response);
            chatService.destroy();
            chatService = Robolectric.buildService(MessageNoticeService.class).create();
            assertTrue(AppDriver.waitUntil(() -> synced.stream().anyMatch(m -> m.getResponse().getResultFlag()), 8000));
            li.say(said.getChatId(), "含税到厂");
            ChatActivity again = chatFromCard("李女士");
            assertEquals(said.getChatId(), again.getIntent().getStringExtra("chatId"));
            ListView messages = again.findViewById(R.id.msg_listView); // the screen shows its newest rows; all are in its list
            List<String> shown = new ArrayList<>();
            assertTrue(shown.toString(), AppDriver.waitUntil(() -> {
                shown.clear();
                for (int i = 0; i < messages.getAdapter().getCount(); i++) {
                    shown.add(((MessageUiVo) messages.getAdapter().getItem(i)).getContent());
                }
                return shown.equals(Arrays.asList("李女士，电解铜今天报价多少？", "68500元/吨", "含税到厂"));
            }, 8000));
        }
    }

    /** trader01 (U1001) has the card as a friend. */
    static void trader01Befriends(String userId) {
        JsonObject friends = new JsonObject();
        friends.addProperty("owner", "U1001");
        friends.addProperty("userId", userId);
        friends.addProperty("remark", "");
        store().insert("friendships", friends);
    }

    /** 通讯录: touches the friend's row, then 发送消息 on their card; the chat screen. */
    private static ChatActivity chatFromCard(String name) {
        BLDZContactsActivity book = AppDriver.open(ICContext.getInstance().getIcryController().getContactsIntent(AppDriver.app()));
        assertTrue(AppDriver.waitUntil(() -> text(book.findViewById(R.id.index_listview), "L") != null, 8000));
        tap(text(book.findViewById(R.id.index_listview), "L")); // the index bar's letter brings the row into sight
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the list shows the press first
        assertTrue(AppDriver.waitUntil(() -> text(book.findViewById(R.id.contact_listview), name) != null, 3000));
        tap(text(book.findViewById(R.id.contact_listview), name));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        BLDZContactsInfoActivity card = AppDriver.follow(3000);
        Button send = card.findViewById(R.id.contact_send);
        assertTrue(AppDriver.waitUntil(() -> "发送消息".contentEquals(send.getText()), 8000));
        tap(send);
        return AppDriver.follow(3000);
    }

    /** A request to a stranger waits for them; a request to someone who asked me first makes us friends. */
    @Test
    public void aValidationRequestWaitsAndAnsweringTheirRequestMakesFriends() {
        JsonObject asked = new JsonObject();
        asked.addProperty("from", "U3903");
        asked.addProperty("to", "U1001");
        asked.addProperty("disp", "我是赵敏");
        store().insert("friendRequests", asked);
        signInWithChat("trader01", "trade123");

        sendRequest(card("13800000002", "加为好友"), "我是王经理");
        assertTrue(AppDriver.waitUntil(() -> "发送成功，等待对方通过申请".equals(AppDriver.latestToast()), 8000));
        assertEquals(1, store().find("friendRequests", r -> "U1002".equals(Store.str(r, "to"))).size());
        assertTrue(store().find("friendships", f -> "U1002".equals(Store.str(f, "userId"))).isEmpty());

        sendRequest(card("赵敏", "加为好友"), "");
        assertTrue(AppDriver.waitUntil(() -> store().findOne("friendships", f -> "U1001".equals(Store.str(f, "owner"))
                && "U3903".equals(Store.str(f, "userId"))) != null, 8000));
        BLDZContactsActivity book = AppDriver.open(ICContext.getInstance().getIcryController().getContactsIntent(AppDriver.app()));
        ListView list = book.findViewById(R.id.contact_listview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 8000));
    }

    /** A remark is required and then shown; blacklisting and deleting a friend reach the server. */
    @Test
    public void aFriendIsRemarkedBlacklistedAndDeleted() {
        signInWithChat("trader01", "trade123");
        BLDZContactsInfoActivity card = card("13900001901", "发送消息"); // 张伟 (zhang_sales, a user, has the name too)
        card.findViewById(R.id.header_bar_btn_more).performClick();
        BLDZContactsInfoOperateActivity operate = AppDriver.follow(3000);

        operate.findViewById(R.id.contact_remark_name).performClick();
        BLDZContactsEditRemarkActivity remark = AppDriver.follow(3000);
        ((EditText) remark.findViewById(R.id.edit_remark_name)).setText("  ");
        remark.findViewById(R.id.right_more_tv).performClick();
        assertEquals("请输入合法字符，不能为空，或者不可以空格形式", AppDriver.latestToast());
        ((EditText) remark.findViewById(R.id.edit_remark_name)).setText("张调度");
        remark.findViewById(R.id.right_more_tv).performClick();
        assertTrue(AppDriver.waitUntil(remark::isFinishing, 8000));
        assertEquals("张调度", Store.str(friendship("U3901"), "remark"));

        operate.findViewById(R.id.black_list_toggle_iv).performClick();
        AppDriver.runFor(100);
        AppDriver.latestDialog().findViewById(R.id.pop_ok_tv).performClick();
        assertTrue(AppDriver.waitUntil(() -> !store().find("blacklists", b -> "U3901".equals(Store.str(b, "userId"))).isEmpty(), 8000));

        operate.findViewById(R.id.contact_del_friend_btn).performClick();
        AppDriver.runFor(100);
        AppDriver.latestDialog().findViewById(R.id.pop_del_tv).performClick();
        assertTrue(AppDriver.waitUntil(operate::isFinishing, 8000));
        assertEquals(null, friendship("U3901"));
    }

    private static JsonObject friendship(String userId) {
        return store().findOne("friendships", f -> "U1001".equals(Store.str(f, "owner")) && userId.equals(Store.str(f, "userId")));
    }

    /** Finds a person from the address book's search and opens their card (its button reads send). */
    private static BLDZContactsInfoActivity card(String keyword, String send) {
        BLDZContactsActivity book = AppDriver.open(ICContext.getInstance().getIcryController().getContactsIntent(AppDriver.app()));
        book.findViewById(R.id.header_bar_btn_more).performClick();
        BLDZSearchListActivity search = AppDriver.follow(3000);
        EditText input = search.findViewById(R.id.bldz_contacts_search_input_edit);
        input.setText(keyword);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView results = search.findViewById(R.id.app_listview);
        assertTrue(AppDriver.waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1, 8000));
        results.performItemClick(null, 0, 0);
        BLDZContactsInfoActivity card = AppDriver.follow(3000);
        Button button = card.findViewById(R.id.contact_send);
        assertTrue(AppDriver.waitUntil(() -> send.contentEquals(button.getText()), 8000));
        return card;
    }

    private static void sendRequest(BLDZContactsInfoActivity card, String words) {
        card.findViewById(R.id.contact_send).performClick();
        BLDZContactsValidateActivity validate = AppDriver.follow(3000);
        ((EditText) validate.findViewById(R.id.contact_validate_msg)).setText(words);
        validate.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(AppDriver.waitUntil(validate::isFinishing, 8000));
    }

    /** The history search (from the conversation list) finds the messages holding the keyword; a scope is required. */
    @Test
    public void chatHistorySearchFindsTheMessagesWithTheKeyword() throws Exception {
        signInWithChat("trader01", "trade123");
        try (Peer li = new Peer("E1002")) {
            String chatId = li.chatWith("U1001");
            li.say(chatId, "螺纹钢报价4100元/吨");
            li.say(chatId, "今天有货");
            li.say(chatId, "螺纹钢明天涨价");
            BLDZCommunicateActivity talks = conversations("螺纹钢明天涨价");
            talks.findViewById(R.id.search_et).requestFocus();
            SearchActivity search = AppDriver.follow(3000);
            EditText keyword = search.findViewById(R.id.search_et);
            keyword.setText("螺纹钢");
            ((CheckBox) search.findViewById(R.id.search_private_cb)).setChecked(false);
            ((CheckBox) search.findViewById(R.id.search_discuss_cb)).setChecked(false);
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals("请选择搜索范围", AppDriver.latestToast());

            ((CheckBox) search.findViewById(R.id.search_private_cb)).setChecked(true);
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            SearchListActivity found = AppDriver.follow(3000);
            ExpandableListAdapter results = ((ExpandableListView) found.findViewById(R.id.group_log_lv)).getExpandableListAdapter();
            assertNotNull(results);
            assertEquals(1, results.getGroupCount()); // 私聊
            assertEquals(1, results.getChildrenCount(0)); // the chat with 李女士, two of its three messages
            assertEquals("【2】条相关聊天记录", ((SearchListItemUiVo) results.getChild(0, 0)).getContent());
        }
    }

    /** My own sent words are found as received ones are; a word in no message shows the no-result label. */
    @Test
    public void chatHistorySearchFindsMySentMessagesAndSaysWhenNothingIsFound() throws Exception {
        signInWithChat("trader01", "trade123");
        try (Peer li = new Peer("E1002")) {
            li.say(li.chatWith("U1001"), "螺纹钢报价4100元/吨");
            BLDZCommunicateActivity talks = conversations("螺纹钢报价4100元/吨");
            ChatActivity chat = openChat(talks, "李女士");
            ((EditText) chat.findViewById(R.id.msg_et)).setText("螺纹钢明天发货");
            chat.findViewById(R.id.send_btn).performClick();
            assertTrue(AppDriver.waitUntil(() -> store().findOne("chatMessages", m -> "E1001".equals(Store.str(m, "userId"))) != null, 8000));

            talks.findViewById(R.id.search_et).requestFocus();
            SearchActivity search = AppDriver.follow(3000);
            ExpandableListAdapter results = ((ExpandableListView) searchHistory(search, "螺纹钢").findViewById(R.id.group_log_lv))
                    .getExpandableListAdapter();
            assertEquals("【2】条相关聊天记录", ((SearchListItemUiVo) results.getChild(0, 0)).getContent());
            assertEquals("【1】条相关聊天记录", ((SearchListItemUiVo) ((ExpandableListView) searchHistory(search, "发货")
                    .findViewById(R.id.group_log_lv)).getExpandableListAdapter().getChild(0, 0)).getContent());

            TextView none = searchHistory(search, "电解铜").findViewById(R.id.tv_no_content_show);
            assertEquals(View.VISIBLE, none.getVisibility());
            assertEquals("没有找到相关聊天记录", none.getText().toString());
        }
    }

    /** Searches the one-to-one chats' history for the word; the result screen. */
    private static SearchListActivity searchHistory(SearchActivity search, String word) {
        EditText keyword = search.findViewById(R.id.search_et);
        keyword.setText(word);
        ((CheckBox) search.findViewById(R.id.search_private_cb)).setChecked(true);
        ((CheckBox) search.findViewById(R.id.search_discuss_cb)).setChecked(false);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return AppDriver.follow(3000);
    }

    /** A chat shows in the conversation list with the time of its last action on the server. */
    @Test
    public void theConversationListShowsWhenAChatLastMoved() {
        long last = System.currentTimeMillis();
        storedChat("C904", 1, "", "E1002", "E1001");
        store().update("chats", c -> "C904".equals(Store.str(c, "chatId")), c -> c.addProperty("lastAction", last));
        signInWithChat("trader01", "trade123");
        assertTrue(AppDriver.waitUntil(() -> "C904".equals(ChatDBUtil.getInstance().queryChatRoomById("C904").getChatId()), 8000));
        conversations(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(last)));
    }

    /** The remarks the app fetches at its start name my friends in the chats. */
    @Test
    public void theRemarksFetchedAtTheStartNameTheSendersOfAGroupChat() {
        store().update("friendships", f -> "U1001".equals(Store.str(f, "owner")) && "U3901".equals(Store.str(f, "userId")),
                f -> f.addProperty("remark", "张调度"));
        storedChat("C905", 2, "钢材调度群", "E1001", "U3901");
        waitingMessage("M905", "C905", "U3901", "今天装车");
        signInWithChat("trader01", "trade123");
        BLDZCommunicateActivity talks = conversations("钢材调度群");

        // what ICApplication.onCreate asks at every start (a person signed in before; this test's app started signed out)
        BLDZContactsRemarksListRequest.obtainRemarksList();
        assertTrue(AppDriver.waitUntil(() -> shadowOf(AppDriver.app()).getBroadcastIntents().stream()
                .anyMatch(i -> "refresh_contacts_action".equals(i.getAction())), 8000));
        ChatActivity chat = openChat(talks, "钢材调度群");
        assertTrue(AppDriver.visibleTexts(chat).toString(), AppDriver.waitUntil(() -> AppDriver.visibleTexts(chat).contains("张调度"), 8000));
    }

    /** A message is forwarded, from its long-press menu, to a contact picked from the address book. */
    @Test
    public void aMessageIsForwardedToAContactPickedFromTheAddressBook() throws Exception {
        storedChat("C900", 1, "", "E1001", "U3901"); // trader01 already chats with 张伟
        signInWithChat("trader01", "trade123");
        try (Peer li = new Peer("E1002")) {
            li.say(li.chatWith("U1001"), "螺纹钢报价4100元/吨");
            BLDZCommunicateActivity talks = conversations("螺纹钢报价4100元/吨");
            ChatActivity chat = openChat(talks, "李女士");
            assertTrue(AppDriver.waitUntil(() -> text(chat.getWindow().getDecorView(), "螺纹钢报价4100元/吨") != null, 8000));
            text(chat.getWindow().getDecorView(), "螺纹钢报价4100元/吨").performLongClick();
            text(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), "转发").performClick();

            Intent toPicker = AppDriver.nextStartedActivity(3000);
            BLDZContactsTransmitActivity picker = AppDriver.open(toPicker);
            ListView friends = picker.findViewById(R.id.contact_listview);
            assertTrue(AppDriver.waitUntil(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2, 8000));
            int zhang = -1;
            for (int i = 0; i < friends.getAdapter().getCount(); i++) {
                if ("张伟".equals(((BLDZContactsUserBean) friends.getAdapter().getItem(i)).userName)) {
                    zhang = i;
                }
            }
            friends.performItemClick(null, zhang, 0);
            assertTrue(picker.isFinishing());
            shadowOf(chat).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

            assertTrue(AppDriver.waitUntil(() -> store().findOne("chatMessages", m -> "C900".equals(Store.str(m, "chatId"))
                    && "螺纹钢报价4100元/吨".equals(Store.str(m, "content")) && "E1001".equals(Store.str(m, "userId"))) != null, 8000));
        }
    }

    /** A text long-pressed and forwarded (转发) to a friend I have no chat with yet: the chat is made and the text
     * arrives in it, on their phone and in my chat with them. */
    @Test
    public void aTextForwardedToAFriendWithoutAChatArrivesInTheNewChatOnBothPhones() throws Exception {
        storedChat("C911", 1, "", "U3901", "E1001");
        waitingMessage("M911", "C911", "U3901", "螺纹钢报价4100元/吨");
        trader01Befriends("U1002");
        signInWithChat("trader01", "trade123");
        try (Peer li = new Peer("E1002")) {
            ChatActivity chat = openChat(conversations("螺纹钢报价4100元/吨"), "张伟");
            assertTrue(AppDriver.waitUntil(() -> text(chat.getWindow().getDecorView(), "螺纹钢报价4100元/吨") != null, 8000));
            View said = text(chat.getWindow().getDecorView(), "螺纹钢报价4100元/吨");
            Rect seen = AppDriver.seen(said);
            MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0);
            said.getRootView().dispatchTouchEvent(down); // held past the long-press time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
            tap(text(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), "转发"));

            Intent toPicker = AppDriver.nextStartedActivity(3000);
            BLDZContactsTransmitActivity picker = AppDriver.open(toPicker);
            assertTrue(AppDriver.waitUntil(() -> text(picker.findViewById(R.id.index_listview), "L") != null, 8000));
            tap(text(picker.findViewById(R.id.index_listview), "L")); // the index bar's letter brings her row into sight
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the list shows the press first
            assertTrue(AppDriver.waitUntil(() -> text(picker.findViewById(R.id.contact_listview), "李女士") != null, 3000));
            tap(text(picker.findViewById(R.id.contact_listview), "李女士"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue(picker.isFinishing());
            shadowOf(chat).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

            assertTrue(AppDriver.waitUntil(() -> store().findOne("chatMessages", m -> "E1001".equals(Store.str(m, "userId"))
                    && "螺纹钢报价4100元/吨".equals(Store.str(m, "content"))) != null, 8000));
            MessageRecord got = li.nextRecord(8000);
            assertEquals("螺纹钢报价4100元/吨", got.getContent());
            assertEquals("E1001", got.getUserId());
            JsonObject withLi = store().findOne("chats", c -> got.getChatId().equals(Store.str(c, "chatId")));
            assertEquals("[\"E1001\",\"E1002\"]", withLi.get("members").toString());
            ChatActivity mine = openChat(conversations("李女士"), "李女士");
            assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(mine).contains("螺纹钢报价4100元/吨"), 8000));
        }
    }

    /** Friends chosen from the message screen's menu make a group chat; a message to it goes to every member. */
    @Test
    public void aGroupChatIsMadeFromChosenFriendsAndAMessageGoesToTheGroup() {
        signInWithChat("trader01", "trade123");
        MessageActivity messages = AppDriver.open(ICContext.getInstance().getMessageController().getMessageActivityIntent(AppDriver.app()));
        messages.findViewById(R.id.header_bar_btn_more).performClick();
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.create_group_tv).performClick();
        Intent toChooser = AppDriver.nextStartedActivity(3000);
        BLDZContactsChooseMemberActivity choose = AppDriver.open(toChooser);
        choose.findViewById(R.id.header_bar_tv_more).performClick();
        assertEquals("请选择要添加的成员", AppDriver.latestToast());

        ListView friends = choose.findViewById(R.id.contact_listview);
        assertTrue(AppDriver.waitUntil(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2, 8000));
        friends.performItemClick(null, 0, 0);
        friends.performItemClick(null, 1, 0);
        choose.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(choose.isFinishing());
        shadowOf(messages).receiveResult(toChooser, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        assertTrue(store().find("chats", c -> true) + " " + AppDriver.visibleTexts(messages),
                AppDriver.waitUntil(() -> AppDriver.visibleTexts(messages).contains("王经理、陈静、张伟"), 8000));
        JsonObject group = store().findOne("chats", c -> "王经理、陈静、张伟".equals(Store.str(c, "title")));
        assertEquals(3, group.getAsJsonArray("members").size());

        ChatActivity chat = openChat(messages, "王经理、陈静、张伟");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(chat).contains("王经理邀请陈静、张伟加入了群聊"), 8000));
        ListView rows = chat.findViewById(R.id.msg_listView);
        View notice = rows.getAdapter().getView(0, null, rows); // the notice row shows no checkbox
        assertEquals("王经理邀请陈静、张伟加入了群聊", ((TextView) notice.findViewById(R.id.graybar)).getText().toString());
        assertEquals(View.GONE, notice.findViewById(R.id.cb_select).getVisibility());
        ((EditText) chat.findViewById(R.id.msg_et)).setText("各位好，明天开会");
        chat.findViewById(R.id.send_btn).performClick();
        String groupId = Store.str(group, "chatId");
        assertTrue(AppDriver.waitUntil(() -> store().findOne("chatMessages", m -> groupId.equals(Store.str(m, "chatId"))
                && "各位好，明天开会".equals(Store.str(m, "content")) && m.getAsJsonArray("pending").size() == 2) != null, 8000));
    }

    /** A file picked from the chat's 文件 panel is uploaded and said; the other side's message downloads the same bytes. */
    @Test
    public void aFileSentInAChatIsDownloadedByTheOtherSide() throws Exception {
        signInWithChat("trader01", "trade123");
        try (Peer li = new Peer("E1002")) {
            li.say(li.chatWith("U1001"), "请把报价单发我");
            ChatActivity chat = openChat(conversations("请把报价单发我"), "李女士");
            byte[] sent = new byte[300];
            for (int i = 0; i < sent.length; i++) {
                sent[i] = (byte) (i * 7);
            }
            File offer = new File(System.getProperty("java.io.tmpdir"), "报价单 6月.pdf");
            Files.write(offer.toPath(), sent);
            ((CheckBox) chat.findViewById(R.id.more_cb)).setChecked(true);
            AppDriver.runFor(200);
            GridView panel = (GridView) ((ViewGroup) chat.findViewById(R.id.more_pager)).getChildAt(0);
            panel.performItemClick(panel.getChildAt(3), 3, 3); // 文件
            Intent toFiles = AppDriver.nextStartedActivity(3000);
            FileManagerActivity files = AppDriver.open(toFiles);
            files.setSelected(offer.getPath(), true);
            text(files.getWindow().getDecorView(), "发送(1)").performClick();
            shadowOf(chat).receiveResult(toFiles, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());

            assertTrue(AppDriver.waitUntil(() -> store().findOne("chatMessages", m -> !Store.str(m, "attachmentId").isEmpty()) != null, 8000));
            IcolleagueProtocol.Attachment got = li.nextRecord(8000).getAttachment();
            assertEquals(IcolleagueProtocol.AttachmmentType.APPLICATION, got.getAttachmentType());
            assertEquals("报价单 6月.pdf", JsonParser.parseString(got.getContent()).getAsJsonObject().get("fileName").getAsString());
            assertArrayEquals(sent, fetch(ConfigUtil.getInst().getDownloadUrl(got.getAttachId())));
        }
    }

    /** The chat's 拍照 hands the camera app a content address it may write, which is the file the chat sends from. */
    @Test
    public void aPhotoTakenInAChatIsWrittenWhereTheChatReadsIt() throws Exception {
        signInWithChat("trader01", "trade123");
        try (Peer li = new Peer("E1002")) {
            li.say(li.chatWith("U1001"), "请拍一下货");
            ChatActivity chat = openChat(conversations("请拍一下货"), "李女士");
            cameraApp();
            ((CheckBox) chat.findViewById(R.id.more_cb)).setChecked(true);
            AppDriver.runFor(200);
            GridView panel = (GridView) ((ViewGroup) chat.findViewById(R.id.more_pager)).getChildAt(0);
            panel.performItemClick(panel.getChildAt(1), 1, 1); // 拍照
            Intent camera = AppDriver.nextStartedActivity(3000);
            assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            cameraMayWrite(camera, new File(FilePathUtil.getInstance().getImageTempPath(), CacheUtil.getInstance().getPicName()));
        }
    }

    /** A camera app on the phone, which answers a request to take a photo. The app's folders (FilePathUtil) stay those
     * of the first test in this run, so the phone's storage is that folder again, as it is on one phone. */
    static void cameraApp() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                java.nio.file.Paths.get(FilePathUtil.DIRPATH_FILE).getParent().getParent());
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(AppDriver.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The camera app is given a content address, granted for writing, that names the photo's file (read back through
     * the address once the camera has written it). */
    static void cameraMayWrite(Intent camera, File photo) throws IOException {
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals(out.toString(), "content", out.getScheme());
        assertTrue(out.toString(), (camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        try (android.database.Cursor c = AppDriver.app().getContentResolver().query(out, null, null, null, null)) {
            assertTrue(out.toString(), c.moveToFirst());
            assertEquals(photo.getName(), c.getString(c.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, c.getLong(c.getColumnIndex(android.provider.OpenableColumns.SIZE)));
        }
    }

    /** What the server answers at a URL the app builds. */
    static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return ByteStreams.toByteArray(in);
        }
    }

    /** Opens the chat of the conversation-list row with that title. */
    private static ChatActivity openChat(Activity list, String title) {
        ListView rows = list.findViewById(R.id.fragment_message_swipe_listview);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (title.equals(((ChatRoomUiVo) rows.getAdapter().getItem(i)).getTitle())) {
                rows.performItemClick(null, i, 0);
                return AppDriver.follow(3000);
            }
        }
        throw new AssertionError("no chat " + title);
    }

    /** Group chat: after two of the three others read my message, its mark counts 未读 1 已读 2; touched, it opens on 已读
     * listing who read it, and 未读 lists who didn't. */
    @Test
    public void theReadMarkUnderMyGroupMessageListsWhoHasReadIt() throws Exception {
        storedChat("C920", 2, "报价群", "E1001", "E1002", "E1003", "U3902");
        JsonArray receipts = new JsonArray();
        receipts.add("E1001");
        store().update("chats", c -> "C920".equals(Store.str(c, "chatId")), c -> c.add("feedback", receipts)); // my 消息回执 is on
        waitingMessage("M920", "C920", "U3902", "请报今日价格");
        signInWithChat("trader01", "trade123");
        try (Peer li = new Peer("E1002"); Peer zhang = new Peer("E1003")) {
            ChatActivity chat = openChat(conversations("报价群"), "报价群");
            BlockingQueue<Message> said = handled(MSG.Say_Response);
            ((EditText) chat.findViewById(R.id.msg_et)).setText("螺纹钢4100元/吨");
            chat.findViewById(R.id.send_btn).performClick();
            assertTrue(AppDriver.waitUntil(() -> !said.isEmpty(), 8000)); // the app holds the message under the server's id
            li.read("C920");
            zhang.read("C920");
            View[] state = new View[1];
            assertTrue(AppDriver.waitUntil(() -> (state[0] = shown(chat.getWindow().getDecorView(), R.id.message_status_layout)) != null
                    && "未读 1".equals(((TextView) ((View) state[0].getParent()).findViewById(R.id.message_state)).getText().toString())
                    && "已读 2".equals(((TextView) ((View) state[0].getParent()).findViewById(R.id.message_state2)).getText().toString()), 8000));
            tap(state[0]);
            MessageStatusDetailActivity status = AppDriver.follow(3000);
            assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(status).stream().anyMatch(t -> t.startsWith("李女士 ")), 8000));
            assertTrue(AppDriver.visibleTexts(status).stream().anyMatch(t -> t.startsWith("张伟 ")));
            assertFalse(AppDriver.visibleTexts(status).contains("陈静"));
            tap(text(status.getWindow().getDecorView(), "未读"));
            assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(status).contains("陈静"), 8000));
            assertFalse(AppDriver.visibleTexts(status).stream().anyMatch(t -> t.startsWith("李女士") || t.startsWith("张伟")));
        }
    }

    /** A seeded staff member other than trader01 and 李女士 (zhang_sales) signs in to chat and answers a message. */
    @Test
    public void aSeededStaffMemberSignsInToChatAndAnswersAMessage() throws Exception {
        storedChat("C921", 1, "", "E1002", "E1003");
        signInWithChat("zhang_sales", "sales789");
        try (Peer li = new Peer("E1002")) {
            li.say("C921", "张经理，今天能发货吗？");
            ChatActivity chat = openChat(conversations("张经理，今天能发货吗？"), "李女士");
            ((EditText) chat.findViewById(R.id.msg_et)).setText("下午发货");
            chat.findViewById(R.id.send_btn).performClick();
            MessageRecord reply = li.nextRecord(8000);
            assertEquals("下午发货", reply.getContent());
            assertEquals("E1003", reply.getUserId());
            assertEquals(1, store().find("chatMessages", m -> "C921".equals(Store.str(m, "chatId"))
                    && "E1003".equals(Store.str(m, "userId"))).size());
        }
    }

    /** The first view with that id the screen shows. */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Group info: a member leaves a group chat from its info screen (after confirming); the server drops them. */
    @Test
    public void aMemberLeavesAGroupChatFromItsInfoScreen() {
        storedChat("C901", 2, "钢材采购群", "U3901", "E1001", "U3902");
        waitingMessage("M901", "C901", "U3901", "本周采购计划已发");
        signInWithChat("trader01", "trade123");

        ChatActivity chat = openChat(conversations("钢材采购群"), "钢材采购群");
        chat.findViewById(R.id.header_bar_btn_more).performClick();
        GroupChatInfoActivity info = AppDriver.follow(3000);
        info.findViewById(R.id.dissolution_discuss_btn).performClick();
        confirm();
        assertTrue(AppDriver.waitUntil(info::isFinishing, 8000));
        assertEquals("退出讨论组或群组成功。", AppDriver.latestToast());
        assertEquals("[\"U3901\",\"U3902\"]", store().findOne("chats", c -> "C901".equals(Store.str(c, "chatId"))).get("members").toString());
    }

    /** Group info: the owner dissolves a group chat from its info screen (after confirming); the chat is gone from the
     * server and the other members are told. */
    @Test
    public void theOwnerDissolvesAGroupChatFromItsInfoScreen() throws Exception {
        storedChat("C902", 3, "钢材销售群", "E1001", "E1002", "U3901");
        signInWithChat("trader01", "trade123");
        try (Peer li = new Peer("E1002")) {
            li.say("C902", "本周销售计划已发");
            ChatActivity chat = openChat(conversations("李女士：本周销售计划已发"), "钢材销售群");
            chat.findViewById(R.id.header_bar_btn_more).performClick();
            GroupChatInfoActivity info = AppDriver.follow(3000);
            View dissolve = info.findViewById(R.id.dissolution_group_btn);
            assertEquals(View.VISIBLE, dissolve.getVisibility());
            dissolve.performClick();
            confirm();
            assertTrue(AppDriver.waitUntil(info::isFinishing, 8000));
            assertEquals("解散群成功。", AppDriver.latestToast());
            assertEquals(null, store().findOne("chats", c -> "C902".equals(Store.str(c, "chatId"))));
            assertEquals(MessageRecord.Type.DestroyChat, li.nextRecord(8000).getType());
        }
    }

    /** Group info: the owner's 邀请成员 opens the member picker; the friend picked joins (the members fetch them), and
     * the member list shows the owner, once, as 群主. */
    @Test
    public void theOwnerInvitesAFriendAndTheMemberListShowsTheOwnerOnce() {
        storedChat("C906", 3, "钢材贸易群", "E1001", "U3901");
        signInWithChat("trader01", "trade123");
        GroupChatInfoActivity info = groupInfo("钢材贸易群");
        tap(info.findViewById(R.id.group_invite_ll));
        Intent toPicker = AppDriver.nextStartedActivity(3000);
        BLDZContactsChooseMemberActivity choose = AppDriver.open(toPicker);
        ListView friends = choose.findViewById(R.id.contact_listview);
        assertTrue(AppDriver.waitUntil(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2, 8000));
        for (int i = 0; i < friends.getAdapter().getCount(); i++) {
            if ("陈静".equals(((BLDZContactsUserBean) friends.getAdapter().getItem(i)).userName)) {
                friends.performItemClick(null, i, 0);
            }
        }
        choose.findViewById(R.id.header_bar_tv_more).performClick();
        BlockingQueue<Message> fetched = handled(MSG.GetChatMember_Response);
        shadowOf(info).receiveResult(toPicker, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertTrue(AppDriver.waitUntil(() -> !fetched.isEmpty(), 8000)); // the members were told and fetched the new one
        assertEquals("[\"E1001\",\"U3901\",\"U3902\"]", store().findOne("chats", c -> "C906".equals(Store.str(c, "chatId"))).get("members").toString());
        assertEquals(3, ChatMemberDBUtil.getInstance().queryChatMemberList("C906").size());

        tap(info.findViewById(R.id.group_all_member_ll));
        GroupMemberActivity members = AppDriver.follow(3000);
        assertEquals("[王经理 群主, 张伟 , 陈静 ]", rows(members).toString());
    }

    /** Group info: 置顶 and 免打扰 touched, the group's name and introduction edited: each is answered (the 加载中... goes),
     * kept on the server and in the app. */
    @Test
    public void topDoNotDisturbNameAndIntroductionAreSetFromTheGroupInfoAndKept() {
        storedChat("C907", 3, "钢材物流群", "E1001", "U3901");
        signInWithChat("trader01", "trade123");
        GroupChatInfoActivity info = groupInfo("钢材物流群");
        BlockingQueue<Message> changes = handled(MSG.Message_Indication);
        tap(info.findViewById(R.id.set_top_togglebtn));
        assertTrue(AppDriver.waitUntil(() -> changes.size() == 1, 8000));
        tap(info.findViewById(R.id.no_disturbing_togglebtn));
        assertTrue(AppDriver.waitUntil(() -> changes.size() == 2, 8000));
        assertTrue(ChatDBUtil.getInstance().queryChatRoomUiVoById("C907").isTop());
        assertTrue(ChatDBUtil.getInstance().queryChatRoomUiVoById("C907").isDed());
        assertEquals("设置成功", AppDriver.latestToast());
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 3000));

        editGroup(info, R.id.group_name_ll, "钢材物流二群");
        editGroup(info, R.id.group_introduce_ll, "每日发布车辆与仓位");
        assertTrue(AppDriver.waitUntil(() -> changes.size() == 4, 8000));
        assertEquals("钢材物流二群", ChatDBUtil.getInstance().queryChatRoomUiVoById("C907").getTitle());
        assertEquals("每日发布车辆与仓位", ChatDBUtil.getInstance().queryChatRoomUiVoById("C907").getIntroduction());
        JsonObject kept = store().findOne("chats", c -> "C907".equals(Store.str(c, "chatId")));
        assertEquals("钢材物流二群", Store.str(kept, "title"));
        assertEquals("每日发布车辆与仓位", Store.str(kept, "desc"));
        assertEquals("[\"E1001\"]", kept.get("top").toString());
        assertEquals("[\"E1001\"]", kept.get("dnd").toString());
        assertEquals("每日发布车辆与仓位", ((TextView) info.findViewById(R.id.group_introduce_tv)).getText().toString());
    }

    /** Edits the group's name or introduction from its info-screen row and saves. */
    private static void editGroup(GroupChatInfoActivity info, int row, String value) {
        tap(info.findViewById(row));
        Intent toEdit = AppDriver.nextStartedActivity(3000);
        EditGroupNameIntroduceActivity edit = AppDriver.open(toEdit);
        editText(edit.getWindow().getDecorView()).setText(value);
        tap(text(edit.getWindow().getDecorView(), "保存"));
        shadowOf(info).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Group info: the owner hands the group over to a member picked from the member list (after confirming). */
    @Test
    public void theOwnerTransfersTheGroupToAMember() {
        storedChat("C908", 3, "钢材仓储群", "E1001", "U3901");
        signInWithChat("trader01", "trade123");
        GroupChatInfoActivity info = groupInfo("钢材仓储群");
        tap(info.findViewById(R.id.transfer_group_btn));
        GroupMemberActivity members = AppDriver.follow(3000);
        tapMember(members, "张伟");
        BlockingQueue<Message> levels = handled(MSG.Message_Indication);
        confirm();
        assertTrue(AppDriver.waitUntil(() -> levels.size() == 2, 8000)); // the new owner's and the old one's
        assertEquals(MemberEntityLevel.OWNER, level("C908", "U3901"));
        assertEquals(MemberEntityLevel.LEAGUER, level("C908", "E1001"));
        assertEquals("U3901", Store.str(store().findOne("chats", c -> "C908".equals(Store.str(c, "chatId"))), "creatorId"));
    }

    /** Group members: the owner makes one member an admin (管理 / 设置管理员) and removes another (管理 / 删除成员). */
    @Test
    public void theOwnerMakesAMemberAnAdminAndRemovesAnother() {
        storedChat("C909", 3, "钢材采销群", "E1001", "U3901", "U3902");
        signInWithChat("trader01", "trade123");
        GroupChatInfoActivity info = groupInfo("钢材采销群");
        tap(info.findViewById(R.id.group_all_member_ll));
        GroupMemberActivity members = AppDriver.follow(3000);
        BlockingQueue<Message> told = handled(MSG.Message_Indication);
        BlockingQueue<Message> answered = handled(MSG.ManageChatMember_Response);
        manage(members, R.id.dialog_set_group);
        tapMember(members, "张伟");
        assertTrue(AppDriver.waitUntil(() -> told.size() == 1 && answered.size() == 1, 8000));
        assertEquals(MemberEntityLevel.ADMIN, level("C909", "U3901"));
        assertEquals("[\"U3901\"]", store().findOne("chats", c -> "C909".equals(Store.str(c, "chatId"))).get("admins").toString());

        tap(members.findViewById(R.id.header_bar_tv_more)); // 完成
        assertEquals("[王经理 群主, 张伟 管理员, 陈静 ]", rows(members).toString());
        manage(members, R.id.dialog_delete_group);
        tapMember(members, "陈静");
        assertTrue(AppDriver.waitUntil(() -> told.size() == 2 && answered.size() == 2, 8000));
        assertEquals(2, ChatMemberDBUtil.getInstance().queryChatMemberList("C909").size());
        assertEquals("[王经理 群主, 张伟 管理员]", rows(members).toString());
        assertEquals("[\"E1001\",\"U3901\"]", store().findOne("chats", c -> "C909".equals(Store.str(c, "chatId"))).get("members").toString());
    }

    /** Group members: an admin removes another admin, which the server refuses; the member stays listed and kept. */
    @Test
    public void aRemovalTheServerRefusesLeavesTheMember() {
        storedChat("C914", 3, "钢材质检群", "U3901", "E1001", "U3902");
        JsonArray admins = new JsonArray();
        admins.add("E1001");
        admins.add("U3902");
        store().update("chats", c -> "C914".equals(Store.str(c, "chatId")), c -> c.add("admins", admins));
        signInWithChat("trader01", "trade123");
        GroupChatInfoActivity info = groupInfo("钢材质检群");
        tap(info.findViewById(R.id.group_all_member_ll));
        GroupMemberActivity members = AppDriver.follow(3000);
        BlockingQueue<Message> answered = handled(MSG.ManageChatMember_Response);
        manage(members, R.id.dialog_delete_group);
        tapMember(members, "陈静");
        assertTrue(AppDriver.waitUntil(() -> answered.size() == 1, 8000));
        assertTrue(rows(members).contains("陈静 管理员"));
        assertEquals(3, ChatMemberDBUtil.getInstance().queryChatMemberList("C914").size());
        assertEquals("操作失败:没有权限移除该成员", AppDriver.latestToast());
    }

    /** Opens the member list's 管理 sheet and picks a mode. */
    private static void manage(GroupMemberActivity members, int mode) {
        tap(members.findViewById(R.id.header_bar_tv_more));
        tap(AppDriver.latestDialog().findViewById(mode));
    }

    /** Someone finds a group by its name (shown with the group's own head picture) and applies to join it with a word
     * of their own; the application is kept and its owner is asked with that word. */
    @Test
    public void aPersonAppliesToJoinAGroupFoundBySearchAndItsOwnerIsAsked() throws Exception {
        storedChat("C910", 3, "钢材期货群", "E1002", "U3901");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        JsonObject picture = new JsonObject();
        picture.addProperty("owner", "C910");
        picture.addProperty("contentType", "image/png");
        picture.addProperty("data", Base64.getEncoder().encodeToString(png.toByteArray()));
        store().insert("headpics", picture);
        signInWithChat("trader01", "trade123");
        try (Peer li = new Peer("E1002")) {
            SearchColleagueListActivity search = AppDriver.open(ICContext.getInstance().getMessageController()
                    .getColleagueSearchActivity(AppDriver.app()));
            EditText keyword = search.findViewById(R.id.search_et);
            keyword.setText("期货");
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ListView found = search.findViewById(R.id.msg_lv);
            assertTrue(AppDriver.waitUntil(() -> found.getChildCount() == 1, 8000));
            ImageView head = found.getChildAt(0).findViewById(R.id.search_headImg);
            assertTrue("the group's picture does not show", AppDriver.waitUntil(() -> head.getDrawable() instanceof TransitionDrawable
                    && ((TransitionDrawable) head.getDrawable()).getDrawable(1).getCurrent() instanceof GlideBitmapDrawable, 8000));
            found.performItemClick(found.getChildAt(0), 0, 0);
            AddGroupChatInfoActivity group = AppDriver.follow(3000);
            tap(text(group.getWindow().getDecorView(), "申请加入"));
            VerifyMsgActivity verify = AppDriver.follow(3000);
            EditText words = (EditText) ((ViewGroup) ((ViewGroup) verify.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            words.setText("我是王经理，做螺纹钢现货");
            tap(text(verify.getWindow().getDecorView(), "发送"));
            assertTrue(AppDriver.waitUntil(() -> "申请已发送，等待群主审核".equals(AppDriver.latestToast()), 8000));
            assertEquals(1, store().find("chatApplications", a -> "C910".equals(Store.str(a, "chatId"))
                    && "E1001".equals(Store.str(a, "userId"))).size());

            MessageRecord asked = li.nextRecord(8000);
            assertEquals(IcolleagueProtocol.ChatType.Sys, asked.getChatType());
            JsonObject about = JsonParser.parseString(asked.getContent()).getAsJsonObject();
            assertEquals(19, about.get("type").getAsInt());
            assertEquals("王经理", about.get("userName").getAsString());
            assertEquals("C910", about.get("chatId").getAsString());
            assertEquals("我是王经理，做螺纹钢现货", about.get("disp").getAsString());
        }
    }

    /** A group's members from outside, as the server marks them, are kept as such. */
    @Test
    public void theMembersFromOutsideAGroupAreKeptAsSuch() {
        storedChat("C913", 3, "钢材外协群", "E1001", "U3901");
        JsonArray outer = new JsonArray();
        outer.add("U3901");
        store().update("chats", c -> "C913".equals(Store.str(c, "chatId")), c -> c.add("outer", outer));
        signInWithChat("trader01", "trade123");
        assertTrue(AppDriver.waitUntil(() -> ChatMemberDBUtil.getInstance().queryChatMemberList("C913").size() == 2, 8000));
        for (ChatMemberEntity member : ChatMemberDBUtil.getInstance().queryChatMemberList("C913")) {
            assertEquals(member.getContactId(), "U3901".equals(member.getContactId()), member.isOuter());
        }
    }

    /** In a chat, the speaker switch goes 5 s after a voice starts playing when the start names no length. */
    @Test
    public void theSpeakerSwitchGoesFiveSecondsAfterAPlayStartWithoutItsLength() throws Exception {
        signInWithChat("trader01", "trade123");
        try (Peer li = new Peer("E1002")) {
            li.say(li.chatWith("U1001"), "听一下语音");
            ChatActivity chat = openChat(conversations("听一下语音"), "李女士");
            View speaker = chat.findViewById(R.id.speaker_phone_layout);
            assertEquals(View.VISIBLE, speaker.getVisibility());
            AppDriver.app().sendBroadcast(new Intent(Constants.START_PLAY_VOICE_RECEIVER_ACTION));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals(View.GONE, speaker.getVisibility());
        }
    }

    /** A chat closed while the speaker switch waits out a long voice drops that timer, which would hold the closed chat. */
    @Test
    public void aChatClosedWhileTheSpeakerSwitchWaitsKeepsNoTimer() throws Exception {
        signInWithChat("trader01", "trade123");
        try (Peer li = new Peer("E1002")) {
            li.say(li.chatWith("U1001"), "听一下语音");
            ChatActivity chat = openChat(conversations("听一下语音"), "李女士");
            AppDriver.app().sendBroadcast(new Intent(Constants.START_PLAY_VOICE_RECEIVER_ACTION).putExtra("time", 60));
            AppDriver.runFor(100);
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(chat);
            Field voice = ChatActivity.class.getDeclaredField("voiceModeManager");
            voice.setAccessible(true);
            assertFalse(((Handler) voice.get(chat)).hasMessages(0)); // a posted timer is a message of what 0
        }
    }

    /** Touches a view as a person does, once the screen shows it (it may still be laying out). */
    private static void tap(View view) {
        assertTrue(AppDriver.waitUntil(() -> AppDriver.touch(view), 3000));
    }

    /** The group chat's info screen, from its chat's header. */
    private static GroupChatInfoActivity groupInfo(String title) {
        ChatActivity chat = openChat(conversations(title), title);
        chat.findViewById(R.id.header_bar_btn_more).performClick();
        return AppDriver.follow(3000);
    }

    /** The member list's rows: name and level as shown. */
    private static List<String> rows(GroupMemberActivity members) {
        ListView list = members.findViewById(R.id.member_list);
        AppDriver.runFor(100);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            MemberListAdapter.ViewHolder row = (MemberListAdapter.ViewHolder) list.getChildAt(i).getTag();
            rows.add(row.memberListName.getText() + " " + row.memberLevel.getText());
        }
        return rows;
    }

    private static void tapMember(GroupMemberActivity members, String name) {
        ListView list = members.findViewById(R.id.member_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((MemberListAdapter.ViewHolder) list.getChildAt(i).getTag()).memberListName.getText())) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no member " + name);
    }

    /** A member's level as the app keeps it. */
    private static MemberEntityLevel level(String chatId, String userId) {
        for (ChatMemberEntity member : ChatMemberDBUtil.getInstance().queryChatMemberList(chatId)) {
            if (userId.equals(member.getContactId())) {
                return member.getLevel();
            }
        }
        return null;
    }

    /** A chat already on the server, owned by its first member. */
    private static void storedChat(String chatId, int chatType, String title, String... members) {
        JsonObject chat = new JsonObject();
        chat.addProperty("chatId", chatId);
        chat.addProperty("chatType", chatType);
        chat.addProperty("title", title);
        chat.addProperty("desc", "");
        chat.addProperty("creatorId", members[0]);
        chat.addProperty("createTime", 1L);
        chat.addProperty("lastAction", 1L);
        JsonArray all = new JsonArray();
        for (String member : members) {
            all.add(member);
        }
        chat.add("members", all);
        store().insert("chats", chat);
    }

    /** A message on the server waiting for trader01 since its last connection. */
    private static void waitingMessage(String msgId, String chatId, String from, String content) {
        JsonObject said = new JsonObject();
        said.addProperty("msgId", msgId);
        said.addProperty("type", 1);
        said.addProperty("chatId", chatId);
        said.addProperty("userId", from);
        said.addProperty("content", content);
        said.addProperty("attachmentId", "");
        said.addProperty("sendtime", System.currentTimeMillis());
        JsonArray pending = new JsonArray();
        pending.add("E1001");
        said.add("pending", pending);
        said.add("unread", pending.deepCopy());
        store().insert("chatMessages", said);
    }

    /** The conversation list (workbench 我的商圈 entry), once it shows the text. */
    private static BLDZCommunicateActivity conversations(String shown) {
        BLDZCommunicateActivity talks = AppDriver.open(BLDZCommunicateActivity.class);
        assertTrue(AppDriver.visibleTexts(talks).toString(), AppDriver.waitUntil(() -> AppDriver.visibleTexts(talks).contains(shown), 8000));
        return talks;
    }

    /** Taps 确定 on the confirmation dialog, once it shows. */
    private static void confirm() {
        TextView[] ok = new TextView[1];
        assertTrue("no confirmation", AppDriver.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d ->
                d.isShowing() && (ok[0] = text(d.getWindow().getDecorView(), "确定")) != null), 3000));
        ok[0].performClick();
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Another user's phone: a bare chat client on the server's socket (Init, then sign-in with the chat account). */
    private static final class Peer implements AutoCloseable {
        private final Socket socket = new Socket("127.0.0.1", ImModule.port());
        private final BlockingQueue<Message> answers = new LinkedBlockingQueue<>();
        private final BlockingQueue<Message> indications = new LinkedBlockingQueue<>();
        private int sequence;

        Peer(String empId) throws Exception {
            Thread reader = new Thread(() -> {
                try (InputStream in = socket.getInputStream()) {
                    for (Message m; (m = Message.parseDelimitedFrom(in)) != null; ) {
                        (m.getType() == MSG.Message_Indication ? indications : answers).add(m);
                    }
                } catch (IOException closed) {
                    // test over
                }
            });
            reader.setDaemon(true);
            reader.start();
            request(MSG.Init_Request, IcolleagueProtocol.Request.newBuilder().setAlgInit(
                    IcolleagueProtocol.InitRequest.newBuilder().setNum(7).addAlg("SHA")));
            request(MSG.Login_Request, IcolleagueProtocol.Request.newBuilder().setLogin(
                    IcolleagueProtocol.LoginRequest.newBuilder().setUserCode(empId).setPassword("111111")));
        }

        Message request(MSG type, IcolleagueProtocol.Request.Builder request) throws Exception {
            Message m = Message.newBuilder().setType(type).setSequence(++sequence).setRequest(request).build();
            synchronized (socket) {
                m.writeDelimitedTo(socket.getOutputStream());
                socket.getOutputStream().flush();
            }
            Message answer = answers.poll(8, TimeUnit.SECONDS);
            assertNotNull("no answer to " + type, answer);
            assertEquals(sequence, answer.getSequence());
            assertTrue(type + ": " + answer.getResponse().getErrorDescription(), answer.getResponse().getResultFlag());
            return answer;
        }

        /** Opens (or finds) the one-to-one chat with a user; its id. */
        String chatWith(String userId) throws Exception {
            return request(MSG.CreateChat_Request, IcolleagueProtocol.Request.newBuilder().setCreateChat(
                    IcolleagueProtocol.CreateChatRequest.newBuilder().setTempId("t" + sequence)
                            .setChatType(IcolleagueProtocol.ChatType.Private).addUserId(userId)))
                    .getResponse().getCreateChat().getChat().getChatId();
        }

        void say(String chatId, String text) throws Exception {
            request(MSG.Say_Request, IcolleagueProtocol.Request.newBuilder().setSay(IcolleagueProtocol.SayRequest.newBuilder()
                    .setChatId(chatId).setTempId("t" + sequence).setContent(text)));
        }

        /** Reads the chat on this phone (the read mark its chat screen sends). */
        void read(String chatId) throws IOException {
            synchronized (socket) {
                SetReadIndicationTool.buildCancelChatBadgeIndicationMessage(chatId, MessageRecord.Type.Chating)
                        .writeDelimitedTo(socket.getOutputStream());
                socket.getOutputStream().flush();
            }
        }

        /** The next chat message pushed to this phone (the read counts of its own messages aside). */
        MessageRecord nextRecord(long millis) throws InterruptedException {
            Message m;
            do {
                m = indications.poll(millis, TimeUnit.MILLISECONDS);
                assertNotNull("nothing pushed", m);
            } while (m.getIndication().getMsg().getMessageRecord(0).getType() == MessageRecord.Type.ThirdParty);
            return m.getIndication().getMsg().getMessageRecord(0);
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
