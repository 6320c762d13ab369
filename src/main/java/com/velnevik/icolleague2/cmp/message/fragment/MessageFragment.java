/*
 * Shows the user's chat-room list as a swipeable list and keeps it in step with incoming protocol
 * messages, local broadcasts and returns from the screens it opens; it also fetches extra top-item
 * data over HTTP. Every reload goes through loadChatListData, which reads the rooms from the local
 * chat-room service and posts a REFRESH_VIEW message; MyHandler then applies the list to the
 * adapter on the handler's thread. Protocol messages from MessageSubject arrive through receive
 * and are posted to the same handler, so list work flows through one queue. The top-item fetch is
 * asynchronous: getTopList enqueues an OkHttp call, and paraseOkHttpResponse decrypts the reply.
 * On a 404 whose code is 4003, paraseOkHttpResponse starts a single-sign-on request, and a success
 * code there retries the fetch. Setup is spread across lifecycle calls: onCreateView builds the
 * handler and receiver, onActivityCreated builds the adapter, and onResume and onPause register
 * and drop the broadcast receiver.
 */
package com.velnevik.icolleague2.cmp.message.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ralvato.messages.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.cmp.message.activity.ChatActivity;
import com.velnevik.icolleague2.cmp.message.activity.SearchActivity;
import com.velnevik.icolleague2.cmp.message.activity.SysInfoListActivity;
import com.velnevik.icolleague2.cmp.message.adapter.MessageAdapter;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.net.NetSubject;
import com.velnevik.icolleague2.cmp.message.service.IMessageNetObserver;
import com.velnevik.icolleague2.cmp.message.service.IMessageObserver;
import com.velnevik.icolleague2.cmp.message.service.bean.MessageBean;
import com.velnevik.icolleague2.cmp.message.service.bean.ThirdPartyMessageBean;
import com.velnevik.icolleague2.cmp.message.service.bean.TopItemBean;
import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;
import com.velnevik.icolleague2.cmp.message.service.core.MessageSubject;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.ChatRoomUiVo;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.net.BaseRequest;
import com.velnevik.icolleague2.net.XmasRequest;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ICHttpClient;
import com.velnevik.icolleague2.utils.JQEncrypt;
import com.velnevik.icolleague2.utils.NetWorkUtil;
import com.velnevik.icolleague2.utils.initdata.InitConfig;
import com.velnevik.icolleague2.utils.initdata.ServerConfig;
import com.velnevik.icolleague2.utils.net.GetSsoRequst;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.SsoCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment implements IMessageObserver, IMessageNetObserver {
    /**
     * What-code for list refreshes. Protocol messages posted by receive keep the default what of
     * 0, which is how MyHandler tells the two kinds apart.
     */
    private static final int REFRESH_VIEW = 9090;
    /**
     * Static, so it is shared by every instance of this fragment. Each handled REFRESH_VIEW
     * overwrites it with the count the adapter returns, and it stays 0 until the first refresh.
     */
    private static int unReadCount = 0;
    private final int XMAS_HTTP_REQUEST = 112;
    /**
     * Request code for every screen opened from a list item; returning from any of them reloads
     * the list in onActivityResult.
     */
    private final int ACTIVITY_REQUEST = 113;
    private SwipeMenuListView messageListView;
    private TextView netSetTv;
    private MessageAdapter messageAdapter;
    /**
     * Replaced wholesale by each loadChatListData call rather than mutated; the handler hands the
     * current reference to the adapter.
     */
    private List<ChatRoomUiVo> chatRoomList = new ArrayList<>();
    private EditText searchEt;
    private Activity activity;
    /**
     * Collects name-to-value pairs from every top-item response. Entries are overwritten by name
     * but never removed, and the whole map is handed to the adapter.
     */
    private Map<String, String> topMap = new HashMap<>();
    private UpdateChatListReceiver updateChatListReceiver;
    /**
     * Set to true when the fragment is shown again and to false after returning from a launched
     * screen. MyHandler reads it at refresh time and passes it to the adapter's header-image flag,
     * so it reflects whichever of these happened last.
     */
    private boolean clearAdapterHeader;
    /**
     * Created in onCreateView on the UI thread, so its messages are handled there; it is null
     * until then.
     */
    private MyHandler myHandler;

    /**
     * Looks up the three views from the inflated layout and captures the host activity, which
     * getTopList and getSSO use for network checks and dialogs.
     */
    private void initView(View view) {
        messageListView = (SwipeMenuListView) view.findViewById(R.id.fragment_message_swipe_listview);
        netSetTv = (TextView) view.findViewById(R.id.fragement_message_txt_netset);
        searchEt = (EditText) view.findViewById(R.id.search_et);
        activity = getActivity();
    }

    /**
     * Runs from onActivityCreated, after initView. The adapter must exist first, because
     * loadChatListData does nothing while messageAdapter is null. A failure in the first load is
     * printed and swallowed, so the swipe menu and the network-status observer are still set up.
     */
    private void initData() {
        messageAdapter = new MessageAdapter(getActivity(), chatRoomList);
        messageListView.setAdapter(messageAdapter);
        try {
            loadChatListData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initSwipeMenu();
        NetSubject.getInstance().addObserver(netSetTv);
    }

    private void initListeners() {
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatRoomUiVo chatRoomUiVo = (ChatRoomUiVo) messageAdapter.getItem(position);
                // Dispatch is by the numeric value of the item's chat type: system notices, top
                // items and the WC entry each have a branch, and anything else is opened as a chat
                // room.
                if (chatRoomUiVo.getChatType().getVlaue() == ChatType.SYS.getVlaue()) {
                    //跳转系统通知列表

                    Intent intent = new Intent(getActivity(), SysInfoListActivity.class);
                    startActivityForResult(intent, ACTIVITY_REQUEST);

                } else if (chatRoomUiVo.getChatType().getVlaue() == ChatType.TOP.getVlaue()) {
                    // Top items open only when their open type is exactly "open-browser"; any
                    // other type does nothing on click. The URL and title come from chatRoomList
                    // at the same position as the adapter item.
                    if (TextUtils.equals(chatRoomList.get(position).getOpenType(), "open-browser")) {
                        Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), chatRoomList.get(position).getOpenUrl(), chatRoomList.get(position).getTitle());
                        startActivityForResult(intent, ACTIVITY_REQUEST);
                    }
                } else if (chatRoomUiVo.getChatType().getVlaue() == ChatType.WC.getVlaue()) {
                    // Skipped entirely when no WC controller is available; otherwise the "wc"
                    // badge is cleared before the notice screen opens.
                    if (ICContext.getInstance().getWCController() != null) {
                        ICContext.getInstance().getMessageController().clearChatRoomBadgeNum("wc");
                        Intent intent = ICContext.getInstance().getWCController().getWCNoticeMsgIntent(getActivity());
                        startActivityForResult(intent, ACTIVITY_REQUEST);
                    }

                } else {
                    //发起聊天
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("chatId", chatRoomUiVo.getChatId());
                    intent.putExtra("isChatRoomExist", true);
                    startActivityForResult(intent, ACTIVITY_REQUEST);
                    // Only the chat branch sets the slide animation; the other branches keep the
                    // default transition.
                    getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }
            }
        });
        // The search field acts as a button. Gaining focus opens SearchActivity, and clearing
        // focus right away means the next tap fires the listener again instead of leaving the
        // field focused.
        searchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    getActivity().startActivity(intent);
                    searchEt.clearFocus();
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Order matters here: the handler must exist before this fragment subscribes to
        // MessageSubject, because receive posts straight to myHandler.
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        updateChatListReceiver = new UpdateChatListReceiver();
        initView(view);
        myHandler = new MyHandler(getActivity(), this);
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.Message_Indication);
        // The top-item fetch is made only when a top-data URL is configured; the same check guards
        // every later call to getTopList.
        if (!TextUtils.isEmpty(InitConfig.getInstance().topDataUrl)) {
            getTopList();
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The broadcast receiver is registered only while the fragment is resumed and is removed
        // again by removeObservers in onPause.
        addObservers();
    }

    @Override
    public void onPause() {
        super.onPause();
        removeObservers();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible. clearAdapterHeader is set first, so the
        // refresh queued by loadChatListData carries it to the adapter.
        if (!hidden) {
            clearAdapterHeader = true;
            loadChatListData();
            if (!TextUtils.isEmpty(InitConfig.getInstance().topDataUrl)) {
                getTopList();
            }
        }
    }

    /**
     * Called from the OkHttp callback thread, so the work is moved onto the UI thread where the
     * adapter is touched. Nothing happens when the fragment is detached, and an empty response
     * changes nothing.
     */
    private void refreshTopItemData(final String responseString) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        // Each list entry is written into topMap by name, so a later entry with
                        // the same name replaces an earlier one: entries (a,1) then (a,2) leave a
                        // mapped to 2.
                        TopItemBean bean = new Gson().fromJson(responseString, TopItemBean.class);
                        int len = bean.getDataList().size();
                        for (int i = 0; i < len; i++) {
                            TopItemBean.DataListBean itemBean = bean.getDataList().get(i);
                            topMap.put(itemBean.getName(), itemBean.getValue());
                        }
                        // The adapter gets the updated map before the list reload is queued, so
                        // the refresh uses the new values.
                        messageAdapter.setTopMap(topMap);
                        loadChatListData();
                    }
                }
            });
        }
    }

    /**
     * Builds the request, enqueues it asynchronously and returns at once; the reply is handled by
     * paraseOkHttpResponse on an OkHttp worker thread. With no network it only shows a toast.
     */
    private void getTopList() {
        if (NetWorkUtil.isNetworkConnected(activity)) {
           String url= ServerConfig.getInstance().xmasNetType + "://" + ServerConfig.getInstance().xmasHost + ":" +
                    ServerConfig.getInstance().xmasPort + "/";
            BaseRequest request = new BaseRequest(url, InitConfig.getInstance().topDataUrl);
            request.addBizParam("xmas-biz-para", InitConfig.getInstance().xmasBizPara);
            //获取session
            String session=CacheUtil.getInstance().getSession();
            // The session header is sent only when a non-empty session is cached.
            if(!TextUtils.isEmpty(session)){
             request.addCustomsHeader("xmas-session",session);
            }
            request.setRequestCode(XMAS_HTTP_REQUEST);
            try {
                XmasRequest xmasRequest = new XmasRequest(request);
                ICHttpClient.getInstance().getClient().newCall(xmasRequest.getOkHttpRequest()).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed call is cancelled and otherwise dropped, with no retry and no
                        // message to the user.
                        try {
                            call.cancel();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        paraseOkHttpResponse(response);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "网络连接有问题", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and listeners are set up here, after onCreateView has created the views and
        // the handler they rely on.
        initData();
        initListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a launched screen reloads the list with the header flag cleared,
        // whatever the request or result code. It also refetches top items when a top-data URL is
        // configured.
        clearAdapterHeader = false;
        loadChatListData();
        if (!TextUtils.isEmpty(InitConfig.getInstance().topDataUrl)) {
            getTopList();
        }
    }

    /**
     * Builds one red delete action, 90dp wide, for each row; DisplayUtil converts that width to
     * pixels for the current screen.
     */
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DisplayUtil.dip2px(getActivity(), 90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_swipe_delete);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };

        messageListView.setMenuCreator(creator);

        // set MenuItemClickListener
        messageListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the delete action. The room is passed to
                // ChatDBUtil's updateChatRoomDisabled by its chat id, and the reload then rebuilds
                // the list from storage.
                switch (index) {
                    case 0:
                        ChatRoomUiVo chatRoomUiVo = (ChatRoomUiVo) messageAdapter.getItem(position);
                        String chatId = chatRoomUiVo.getChatId();
                        ChatDBUtil.getInstance().updateChatRoomDisabled(chatId);
                        loadChatListData();
                        break;
                }
                return false;
            }
        });

        // set SwipeListener
        messageListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

    }

    /**
     * 获得未读消息数量
     */
    public int getUnReadCount() {
        // The value comes from the last REFRESH_VIEW handled by any instance of this fragment.
        return unReadCount;
    }

    /**
     * Any exception from registering is printed and ignored, so onResume still completes.
     */
    private void addObservers() {
        try {
            // 注册广播
            getActivity().registerReceiver(updateChatListReceiver,
                    new IntentFilter(
                            "com.velnevik.icolleague2.UPDATE_CHATLIST_RECEIVER_ACTION"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering a receiver that is not registered throws; the catch keeps onPause from failing
     * in that case.
     */
    private void removeObservers() {
        try {
            // 解除广播
            if (updateChatListReceiver != null) {
                getActivity().unregisterReceiver(updateChatListReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        // Pairs with the NetSubject registration in initData, made for each new view.
        NetSubject.getInstance().removeObserver(netSetTv);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops the MessageSubject subscription made in onCreateView.
        MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.Message_Indication);
        super.onDestroy();
    }

    @Override
    public void receive(String messageType, Request request) {
        //这里用不到
    }

    @Override
    public void receive(IcolleagueProtocol.Message message) {
        // May be called off the UI thread. The protocol message is wrapped with the default what
        // of 0 and queued to myHandler, so all handling happens on the handler's thread.
        Message msg = new Message();
        msg.obj = message;
            myHandler.sendMessage(msg);
    }

    /**
     * Reads the chat id from the record's JSON content and deletes that chat room from the
     * database. Empty content is skipped, and parse or delete failures are printed and swallowed,
     * so the caller's reload still runs.
     */
    private void deletedDBChatRoom(IcolleagueProtocol.MessageRecord messageRecord) {
        String content = messageRecord.getContent();
        try {
            if (!TextUtils.isEmpty(content)) {
                MessageBean messageBean = new Gson().fromJson(content, MessageBean.class);
                ChatDBUtil.getInstance().deleteChatRoom(messageBean.getChatId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies list refreshes and routes protocol messages on the UI thread. It keeps only a weak
     * reference to the activity and drops every message once that activity has been collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<Activity> mActivity;
        private final MessageFragment fragment;

        public MyHandler(Activity activity, MessageFragment fragment) {
            mActivity = new WeakReference<>(activity);
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() != null) {
                if (msg.what == REFRESH_VIEW) {
                    // The header flag is applied before the new list, so the adapter sees both in
                    // the same refresh; the return value of setChatRoomList becomes the unread
                    // count.
                    fragment.messageAdapter.setclearCacheHeaderImage(fragment.clearAdapterHeader);
                    unReadCount = fragment.messageAdapter.setChatRoomList(fragment.chatRoomList);
                } else {
                    // Only the first record of an indication is examined; the rest of the list is
                    // ignored.
                    IcolleagueProtocol.Message message = (IcolleagueProtocol.Message) msg.obj;
                    List<IcolleagueProtocol.MessageRecord> messageRecordList = message.getIndication()
                            .getMsg().getMessageRecordList();
                    if (messageRecordList != null && !messageRecordList.isEmpty()) {
                        IcolleagueProtocol.MessageRecord messageRecord = messageRecordList.get(0);
                        // Most listed record types just reload the list. The exceptions are 101
                        // and 103, which delete the stored room first; 201, which calls
                        // shakeScreen; and 399, which reloads only for some third-party types.
                        // Unlisted types are ignored.
                        switch (messageRecord.getType().getNumber()) {
                            case 103:
                            case 101:
                                //删除指示
                                fragment.deletedDBChatRoom(messageRecord);
                                fragment.loadChatListData();
                                break;
                            case 200:
                                //私聊消息
                                fragment.loadChatListData();
                                break;
                            case 201:
                                //抖屏消息
                                fragment.shakeScreen();
                                break;
                            case 211:
                                //退出群聊消息
                                fragment.loadChatListData();
                                break;
                            case 1:
                                //更新指示
                                fragment.loadChatListData();
                                break;
                            case 112:
                                //定位指示
                                fragment.loadChatListData();
                                break;
                            case 100:
                                //"通知指示"
                                fragment.loadChatListData();
                                break;
                            case 210:
                                //群聊消息
                                fragment.loadChatListData();

                                break;
                            case 302:
                                //抖群组
                                fragment.loadChatListData();
                                break;
                            case 399:
                                //第三方消息内容
                                ThirdPartyMessageBean thirdPartyMessageBean = ThirdPartyMessageBean
                                        .analysisJsonContent(messageRecord.getContent());
                                // A null bean is ignored, as is any third-party type other than
                                // the two checked below.
                                if (thirdPartyMessageBean != null) {
                                    //说明是消息提示或者清除气泡的
                                    if (thirdPartyMessageBean.type.equals("APP_MESSAGE"
                                    ) || thirdPartyMessageBean.type.equals("APP_BADGE_CLEAR_INDICATION")) {
                                       fragment.loadChatListData();
                                    }
                                }
                                break;
                            //收到讨论组邀请指示来了
                            case 310:
                                fragment.loadChatListData();
                                break;
                            case 301:
                                fragment.loadChatListData();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Serialized on the instance lock, so concurrent callers replace chatRoomList one at a time.
     * It then posts REFRESH_VIEW, and the adapter is updated later on the handler's thread. Before
     * initData creates the adapter, the call does nothing.
     */
    private synchronized void loadChatListData() {
        if (messageAdapter != null) {
        	chatRoomList = MessageBizControl.getInstance().getUiControlBizServiceContext()
        			.getChatRoomControlBizService().getChatRoomControlLocalService().getFragmentChatRoomList();
			Message message = new Message();
			message.what = REFRESH_VIEW;
			myHandler.sendMessage(message);
		}
	}

	/**
	 * 抖屏
	 */
	private void shakeScreen() {
	}

    /**
     * A successful reply is decrypted and applied as top-item data. A 404 is decrypted and its
     * code field read, and code "4003" starts getSSO. Every other status, and any other 404 code,
     * is dropped; the finally block always closes the response.
     */
    private void paraseOkHttpResponse(Response response) {
        try {
            /**
             * 如果返回的网络码是200，则处理ResponseBody
             */
            if (response.isSuccessful()) {
                try {
                    // string() reads the whole body, and only one branch runs per response, so the
                    // body is read once.
                    String responseString = response.body().string();
                    //解密
                    responseString = JQEncrypt.decrypt(responseString);
                    refreshTopItemData(responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (response.code() == 404) {
                try {
                    String responseString = response.body().string();
                    //解密
                    responseString = JQEncrypt.decrypt(responseString);
                    String code = new JSONObject(responseString).getString("code");
                    if (TextUtils.equals(code, "4003")) {
                        getSSO();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            response.close();
        }
    }

    /**
     * Shows a progress dialog and sends a single-sign-on request. Both callbacks move to the UI
     * thread to close the dialog, and the success callback acts on the reply's code field.
     */
    private void getSSO() {
        if (NetWorkUtil.isNetworkConnected(activity)) {
          DialogUtil.getInstance().showProgressDialog(activity);
            NetWork.getInstance().sendSSORequest(new GetSsoRequst(), new SsoCallback() {
                @Override
                public void success(final String responseString, Response request, Object... args) {
                    Activity currentActivity = getActivity();
                    // Returns early once the fragment is detached, since there is no activity left
                    // to run the UI work on.
                    if (currentActivity == null) {
                        return;
                    }
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.getInstance().cancelProgressDialog();
                            if(!TextUtils.isEmpty(responseString)) {
                                String status = "";
                                try {
                                    // A missing or unparseable code leaves status empty, so
                                    // neither branch below runs.
                                    status = (String) new JSONObject(responseString).get("code");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Code 1000 retries the top-item fetch. Codes 7002, 1010 and 1011
                                // log the user out through the message controller, but only while
                                // the network is connected. Any other code changes nothing
                                // further.
                                if (status.equals("1000")) {
                                    getTopList();
                                } else if (status.equals("7002") || TextUtils.equals(status, "1010") || TextUtils.equals(status, "1011")){
                                    if (NetWorkUtil.isNetworkConnected(activity)) {
                                        ICContext.getInstance().getMessageController().logoutIC_SSO(activity);
                                    }
                                }

                            }
                        }
                    });
                }

                @Override
                public void fail() {
                    Activity currentActivity = getActivity();
                    if (currentActivity == null) {
                        return;
                    }
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.getInstance().cancelProgressDialog();
                        }
                    });
                    Log.i("info", "request Plugin getSSO fail ");

                }
            });
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "网络连接有问题", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

	/**
	 * A non-static inner class, so each receiver reloads the list of the fragment that created it.
	 * It reacts only to the same action string used in addObservers.
	 */
	private class UpdateChatListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			String action = intent.getAction();

			if (!TextUtils.isEmpty(action)) {
				if ("com.velnevik.icolleague2.UPDATE_CHATLIST_RECEIVER_ACTION"
						.equals(action)) {
					loadChatListData();
				}
			}
		}
	}
}
