/*
 * Shows one chat conversation and routes everything the user sends into it. The launching Intent
 * supplies the chat id, or a contact id and name when no room exists yet. onCreate builds helper
 * managers for the message list, emoji pager, "more" pager, voice recording, voice mode and video.
 * The input bar switches between typing, an emoji panel, a "more" panel and a hold-to-talk button.
 * Text, picked images and files, camera shots, video and voice clips are sent through
 * MessageListViewManager. A forwarded item from request 22 goes through transmit and, for a new
 * private chat, waits for a create-chat response. Server responses from MessageSubject are
 * reposted to MyHandler so the UI work runs on the main looper. Broadcasts refresh the screen,
 * close it, or update read counts. Receivers and observers added at startup are removed again in
 * onDestroy.
 */
package com.velnevik.icolleague2.cmp.message.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.actions.MessageListViewManager;
import com.velnevik.icolleague2.cmp.message.actions.MoreViewPagerManager;
import com.velnevik.icolleague2.cmp.message.actions.VideoManager;
import com.velnevik.icolleague2.cmp.message.actions.VoiceModeManager;
import com.velnevik.icolleague2.cmp.message.actions.VoiceRecordManager;
import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.net.NetSubject;
import com.velnevik.icolleague2.cmp.message.service.IMessageObserver;
import com.velnevik.icolleague2.cmp.message.service.core.IColleagueClient;
import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;
import com.velnevik.icolleague2.cmp.message.service.core.MessageSubject;
import com.velnevik.icolleague2.cmp.message.service.core.QueueType;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatMemberEntity;
import com.velnevik.icolleague2.cmp.message.service.request.CreatePrivateChatRequestTool;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatFactory;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.util.MediaPlayerUtil;
import com.velnevik.icolleague2.cmp.message.service.util.MessageSendUtil;
import com.velnevik.icolleague2.cmp.message.service.util.UUIDBuilder;
import com.velnevik.icolleague2.cmp.message.service.vo.ChatRoomUiVo;
import com.velnevik.icolleague2.emotion.FaceViewPagerManager;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ChatUtils;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.Constants;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;
import com.velnevik.icolleague2.utils.NetWorkUtil;
import com.velnevik.icolleague2.utils.SoftInputUtil;
import com.velnevik.icolleague2.view.CustomDialog;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ChatActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, IMessageObserver {
    public static final String TAG = "ChatActivity";
    /**
     * Registered in onCreate for three actions and unregistered in onDestroy.
     */
    private UpdateChatReceiver closeChatReceiver;
    private TextView backTv;
    private ImageButton moreBtn;
    private TextView startAudioBtn;
    private Button sendTextBtn;
    private CheckBox faceCb;
    private CheckBox moreCb;
    private EditText inputMsgEtv;
    private LinearLayout faceLinearLayout;
    private LinearLayout moreLinearLayout;
    private TextView netSetTv;
    private RelativeLayout animAreaLayout;
    private RelativeLayout cancelAreaLayout;

    private View mInputBar;
    private View mSmallVideoLayout;
    private VideoManager mVideoManager;

    private MoreViewPagerManager moreViewPagerManager;
    private MessageListViewManager messageListViewManager;
    private FaceViewPagerManager facePagerManager;
    private VoiceRecordManager voiceRecordManager;
    private VoiceModeManager voiceModeManager;
    /**
     * Built during field initialisation, so its no-argument Handler constructor binds it to the
     * main thread's looper, where the activity is constructed.
     */
    private MyHandler myHandler = new MyHandler(this);//必须new这个类

    /**
     * Read from the Intent in initData; chooses which MessageListViewManager constructor is used.
     */
    private boolean isChatRoomExist;
    /**
     * Set from the Intent in clearMemberHeader and again in initData when the room exists. It can
     * be null when the screen opens for a contact with no stored room, which disables the header
     * "more" button.
     */
    private String chatId;
    private String contactId;
    private String contactName;
    private boolean isVoiceShow = false;
    /**
     * Defaults to 1. It is replaced by the stored room's type, or by the PRIVATE value when the
     * room does not exist yet.
     */
    private int chatType = 1;
    /**
     * Voice gesture state read by onTouchEvent: 1 means idle and 2 means recording. A DOWN is only
     * accepted at 1, and UP or MOVE only act at 2, so a stray UP cannot stop a recording that
     * never started.
     */
    private int flag = 1;
    /**
     * True after showSoftInput and false after hideSoftInput. onCheckedChanged uses it to decide
     * whether a panel must wait for the keyboard to close.
     */
    boolean isShowSoftInput;

    // 图片选择器
    private ArrayList<String> chooseImageList = new ArrayList<>();
    /**
     * Taken from CacheUtil when the camera result (request 51) returns.
     */
    private String choosePicName;

    private File voiceFile;
    private String voiceFileName;
    private String voiceFilePath;
    /**
     * Wall-clock milliseconds at the accepted press; endVoiceT minus this gives the clip length.
     */
    private long startVoiceT;
    private long endVoiceT;
    /**
     * mAttchId and mContent hold a pending forwarded attachment or text. sendImageMessage and
     * sendTextMessage clear each one once it is sent, so the same payload is not sent twice.
     */
    private String mAttchId;
    private String mContent;

    // 文件选择器
    private ArrayList<String> choseeFiles = new ArrayList<>();

    /**
     * Filled from CacheUtil and FilePathUtil when the video result (request 53) returns.
     */
    private String videoFileName;
    private String videoFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must exist before clearMemberHeader and initData use them.
        // initData must run before initListeners, because initListeners reads the list view from
        // messageListViewManager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        initView();
        clearMemberHeader();
        initData();
        initListeners();
        closeChatReceiver = new UpdateChatReceiver();
        IntentFilter netSearchFilter = new IntentFilter();
        netSearchFilter.addAction("com.velnevik.icolleague.CLOSE_CHAT_RECEIVER_ACTION");
        netSearchFilter.addAction("com.velnevik.icolleague.UPDATE_CHAT_RECEIVER_ACTION");
        netSearchFilter.addAction(Constants.getMessageUnReadNumAction(this));
        // One receiver handles closing, refreshing and the per-message read-count action.
        registerReceiver(closeChatReceiver, netSearchFilter);

        // 进入消息页面
        MessageBizControl.getInstance().getIcResourceControl().setFirstTaskChatId(chatId);


        // These four observers must match the removeObserver calls in onDestroy, or the subject
        // keeps a reference to this activity.
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.DissolveChat_Response);
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.QuitChat_Response);
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.Say_Response);
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.CreateChat_Response);
    }

    @Override
    protected void onPause() {
        // Closes the keyboard and clears the bypassed view while paused; onResume sets it to the
        // talk button again.
        hideSoftInput();
        setBypassedView(null);
        // Gives the video manager the same callback it gets on Back; nothing here depends on the
        // returned value.
        if (mVideoManager != null && mVideoManager.onKeyBackCallback()) {

        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // 退出聊天页面
        ChatUtils.getInstance().cleanCurrentChatId();
        setBypassedView(null);
        if (closeChatReceiver != null) {
            unregisterReceiver(closeChatReceiver);
        }
        messageListViewManager.destoryMessageListViewManager();
        voiceModeManager.destoryVoiceModeManager();
        voiceRecordManager.stopSpeexRecord();
        voiceRecordManager.stopRecordCountDown();
        voiceRecordManager.stopPlay();

        // Must mirror the addObserver calls in onCreate, type for type.
        MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.QuitChat_Response);
        MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.DissolveChat_Response);
        MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.Say_Response);
        MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.CreateChat_Response);
        // Pairs with the addObserver in initData.
        NetSubject.getInstance().removeObserver(netSetTv);
        MessageBizControl.getInstance().getIcResourceControl().removeFirstTaskChatId();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back is handled in order: the video manager first, then any open emoji or more panel,
        // and only then does the screen close.
        if (mVideoManager != null && mVideoManager.onKeyBackCallback()) {

        } else if (faceCb.isChecked() || moreCb.isChecked()) {
            hideFaceLayout();
            hideMoreLayout();
        } else {
            finish();
        }
    }


    private void initView() {
        backTv = (TextView) findViewById(R.id.header_bar_tv_back);
        moreBtn = (ImageButton) findViewById(R.id.header_bar_btn_more);

        startAudioBtn = (TextView) findViewById(R.id.say_btn);
        sendTextBtn = (Button) findViewById(R.id.send_btn);
        faceCb = (CheckBox) findViewById(R.id.face_cb);
        // The field is declared near onTouchEvent but assigned here.
        toggleAudioBtn = (ImageButton) findViewById(R.id.voice_btn);
        moreCb = (CheckBox) findViewById(R.id.more_cb);
        inputMsgEtv = (EditText) findViewById(R.id.msg_et);

        // 侧申面板
        faceLinearLayout = (LinearLayout) findViewById(R.id.face_ll);
        moreLinearLayout = (LinearLayout) findViewById(R.id.more_ll);

        netSetTv = (TextView) findViewById(R.id.push_chat_txt_netset);
        animAreaLayout = (RelativeLayout) findViewById(R.id.voice_rcd_hint_anim_area);
        cancelAreaLayout = (RelativeLayout) findViewById(R.id.voice_rcd_hint_cancel_area);


        mInputBar = findViewById(R.id.inputBar);
        mSmallVideoLayout = findViewById(R.id.small_video);


        // Shop chats hide the header button that opens chat info.
        boolean isShopChat = getIntent().getBooleanExtra("isShopChat", false);
        if (isShopChat) {
            moreBtn.setVisibility(View.GONE);
        } else {
            moreBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the stored room for the Intent's chatId. When the room and its type are found,
     * chatType and contactId (the creator) come from it, and group-like rooms also read their
     * member list.
     */
    private void clearMemberHeader() {
        chatId = getIntent().getStringExtra("chatId");

        ChatRoomUiVo chatRoomUiVo = ChatDBUtil.getInstance().queryChatRoomUiVoById(chatId);
        if (chatRoomUiVo != null && chatRoomUiVo.getChatType() != null) {
            chatType = chatRoomUiVo.getChatType().getVlaue();
            contactId = chatRoomUiVo.getCreaterId();
            if (chatRoomUiVo.getChatType() == ChatType.PRIVATE) {
                String url = ConfigUtil.getInst().getDownloadContactHeadUrl(chatRoomUiVo.getCreaterId());
            } else {
                ArrayList<ChatMemberEntity> chatMemberEntities = ChatMemberDBUtil.getInstance().queryChatMemberList(chatId);

                if (chatMemberEntities != null) {
                    for (ChatMemberEntity entity : chatMemberEntities) {
                        String memberId = entity.getContactId();
                        String url = ConfigUtil.getInst().getDownloadContactHeadUrl(memberId);
                    }

                }
            }

        }
    }

    /**
     * Can run more than once: from onCreate, after request 111 returns and on the update
     * broadcast. Each run builds fresh managers and re-reads the Intent.
     */
    private void initData() {

        backTv.setVisibility(View.VISIBLE);
        moreBtn.setBackgroundResource(R.drawable.header_msg_btn_more_selector);
        boolean isConnect = NetWorkUtil.isNetworkConnected(this);
        netSetTv.setVisibility(isConnect ? View.GONE : View.VISIBLE);
        // The tag starts as false.
        toggleAudioBtn.setTag(false);

        isChatRoomExist = getIntent().getBooleanExtra("isChatRoomExist", false);
        contactName = getIntent().getStringExtra("contactName");

        // 检查会话是否存在
        if (isChatRoomExist) {
            // 会话存在，从会话获取必要信息，进入会话
            chatId = getIntent().getStringExtra("chatId");
            messageListViewManager = new MessageListViewManager(this, chatId, isChatRoomExist);
            messageListViewManager.setChatTitle(contactName);

        } else {
            // 会话不存在，先创建会话，在进入会话
            chatType = ChatType.PRIVATE.getVlaue();
            contactId = getIntent().getStringExtra("contactId");
            // For a chat that does not exist yet, the list manager is given the contact id and
            // name instead of a chat id.
            messageListViewManager = new MessageListViewManager(this, contactId, contactName);
        }

        // The optional messageId is passed to init and may be null.
        String messageId = getIntent().getStringExtra("messageId");
        /* 开始初始化信息 **/
        // 消息视图管理器
        messageListViewManager.init(messageId);

        facePagerManager = new FaceViewPagerManager(this, faceLinearLayout, inputMsgEtv);
        facePagerManager.init();

        // chatId here can be null for a new private chat.
        moreViewPagerManager = new MoreViewPagerManager(this, this, moreLinearLayout, chatId);
        moreViewPagerManager.init();
        moreViewPagerManager.setMoreViewCallback(mMoreViewCallback);

        voiceRecordManager = new VoiceRecordManager(this, animAreaLayout, cancelAreaLayout);
        voiceRecordManager.init();

        voiceModeManager = new VoiceModeManager(this);
        voiceModeManager.init();


        mVideoManager = new VideoManager(mSmallVideoLayout, this);

        // 监听是否有网络
        NetSubject.getInstance().addObserver(netSetTv);


        // 调整返回按钮图标与文字的间距
        backTv.setCompoundDrawablePadding(-DisplayUtil.dip2px(this, 6));

    }

    private void initListeners() {
        faceCb.setOnCheckedChangeListener(this);
        moreCb.setOnCheckedChangeListener(this);

        // 点击输入框时，隐藏表情和更多侧申面板
        inputMsgEtv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideFaceLayout();
                hideMoreLayout();
                showSoftInput();
                return false;
            }
        });


        // 输入框内容监听
        inputMsgEtv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The send button and the more checkbox swap places, so both are never shown at
                // once.
                if (editable.length() > 0) { // 输入框有内容时，可发送消息
                    sendTextBtn.setEnabled(true);
                    sendTextBtn.setVisibility(View.VISIBLE);
                    moreCb.setVisibility(View.GONE);
                } else {// 输入框无内容时，不可发送消息
                    sendTextBtn.setEnabled(false);
                    sendTextBtn.setVisibility(View.GONE);
                    moreCb.setVisibility(View.VISIBLE);
                }
            }
        });

        // 点击返回按钮
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        /** 显示聊天成员信息 **/
        moreBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // For a chat not created yet, this click does nothing.
                    if (chatId != null) {
                        Intent intent = null;
                        // If the room is not stored, the lookup result is null and the exception
                        // is caught, so the click does nothing.
                        if (ChatDBUtil.getInstance().queryChatRoomUiVoById(chatId).getChatType() == ChatType.PRIVATE) {
                            intent = new Intent(ChatActivity.this, PrivateChatInfoActivity.class);
                        } else {
                            intent = new Intent(ChatActivity.this, GroupChatInfoActivity.class);
                        }
                        intent.putExtra("chatId", chatId);
                        // Request 111 makes onActivityResult re-run initData whatever the result
                        // code.
                        startActivityForResult(intent, 111);
                    }
                } catch (Exception e) {
                }
            }
        });


        sendTextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    String msg = inputMsgEtv.getText().toString();
                    // Only text shorter than 2048 characters is sent: 2047 characters go through,
                    // while 2048 or more show the toast. Empty text also reaches the toast, but
                    // the button is disabled and hidden while the field is empty.
                    if (!TextUtils.isEmpty(msg) && msg.length() < 2048) {
                        messageListViewManager.sendTextMessage(msg);
                        // Clearing the field fires afterTextChanged, which hides the send button
                        // and shows the more checkbox again.
                        inputMsgEtv.setText("");
                    } else {
                        DialogUtil.showCustomToast(v.getContext(), "发送消息不能超过2048字符!", Gravity.CENTER);
                    }
                } catch (Exception e) {
                }
            }
        });

        // isVoiceShow switches between hold-to-talk mode and keyboard mode, and the button shows
        // the icon of the other mode.
        toggleAudioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isVoiceShow) {
                    toggleAudioBtn.setImageResource(R.drawable.aio_keyboard);
                    // The icons are reset by hand because hideFaceLayout and hideMoreLayout
                    // uncheck with the listener detached, so onCheckedChanged would not restore
                    // them.
                    if (moreCb.isChecked()) {
                        Drawable restdrawable = getResources().getDrawable(R.drawable.aio_fold);
                        restdrawable.setBounds(0, 0, restdrawable.getMinimumWidth(), restdrawable.getMinimumHeight());
                        moreCb.setCompoundDrawables(restdrawable, null, null, null);
                    }
                    if (faceCb.isChecked()) {
                        Drawable restdrawable = getResources().getDrawable(R.drawable.aio_favorite);
                        restdrawable.setBounds(0, 0, restdrawable.getMinimumWidth(), restdrawable.getMinimumHeight());
                        faceCb.setCompoundDrawables(restdrawable, null, null, null);
                    }
                    inputMsgEtv.setVisibility(View.GONE);
                    faceCb.setVisibility(View.VISIBLE);

                    startAudioBtn.setVisibility(View.VISIBLE);
                    hideFaceLayout();
                    hideMoreLayout();
                    hideSoftInput();
                    isVoiceShow = true;
                } else {
                    toggleAudioBtn.setImageResource(R.drawable.aio_voice);
                    inputMsgEtv.setVisibility(View.VISIBLE);

                    faceCb.setVisibility(View.VISIBLE);
                    startAudioBtn.setVisibility(View.GONE);
                    showSoftInput();
                    isVoiceShow = false;
                }
            }
        });

        // A press on the message list closes both panels and the keyboard and resets both checkbox
        // icons. Returning false keeps the list scrollable.
        messageListViewManager.getMessageListView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideFaceLayout();
                    hideMoreLayout();
                    hideSoftInput();
                    Drawable plusawable = getResources().getDrawable(R.drawable.aio_fold);
                    plusawable.setBounds(0, 0, plusawable.getMinimumWidth(), plusawable.getMinimumHeight());
                    moreCb.setCompoundDrawables(plusawable, null, null, null);
                    Drawable facedrawable = getResources().getDrawable(R.drawable.aio_favorite);
                    facedrawable.setBounds(0, 0, facedrawable.getMinimumWidth(), facedrawable.getMinimumHeight());
                    faceCb.setCompoundDrawables(facedrawable, null, null, null);
                }
                return false;
            }
        });
        // Returning false leaves the event unconsumed here; the press, move and release for
        // recording are read in the activity's onTouchEvent against this button's window position.
        startAudioBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

    }

    // 隐藏表情侧滑界面
    private void hideFaceLayout() {
        // The listener is detached while unchecking, so the unchecked branch of onCheckedChanged
        // (which opens the keyboard) does not run. hideMoreLayout works the same way.
        faceLinearLayout.setVisibility(View.GONE);
        faceCb.setOnCheckedChangeListener(null);
        faceCb.setChecked(false);
        faceCb.setOnCheckedChangeListener(this);
    }

    // 隐藏更多侧滑界面
    private void hideMoreLayout() {
        moreLinearLayout.setVisibility(View.GONE);
        moreCb.setOnCheckedChangeListener(null);
        moreCb.setChecked(false);
        moreCb.setOnCheckedChangeListener(this);
    }

    // 隐藏输入键盘
    private void hideSoftInput() {
        isShowSoftInput = false;
        SoftInputUtil.hideSoftInputMode(this, inputMsgEtv);
    }

    // 显示输入键盘
    private void showSoftInput() {
        // The flag is set before the request so onCheckedChanged sees the keyboard as shown.
        isShowSoftInput = true;
        inputMsgEtv.requestFocus();
        SoftInputUtil.showSoftInputMode(this, inputMsgEtv);
        // Scrolls the list to the bottom so the latest messages stay visible.
        messageListViewManager.scrollBottom();
    }

    public String getChatId() {
        // The manager's id is used, not the chatId field, because for a new private chat that
        // field can be null.
        return messageListViewManager.getChatId();
    }

    public int getChatType() {
        return chatType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 111 (chat info) re-runs initData whatever the result code.
        if (requestCode == 111) {
            initData();
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 52 = file picker, 50 = Matisse image picker, 51 = camera shot, 22 = forward, 53
                // = recorded video; all need RESULT_OK.
                case 52:
                    choseeFiles = data.getStringArrayListExtra("SELECT_FILE"); // 文件
                    if (choseeFiles != null && !choseeFiles.isEmpty()) {
                        for (String filePath : choseeFiles) {
                            Log.i(TAG, "filePath:" + filePath);
                            // The suffix is the text after the last dot: "/a/photo.PNG" gives
                            // "PNG", which matches case-insensitively and is sent as an image. A
                            // path with no dot gives lastIndexOf -1, so the whole path becomes the
                            // suffix and it is sent as a file.
                            String suffix = filePath.substring(filePath.lastIndexOf(".") + 1);
                            if (suffix.equalsIgnoreCase("jpg") || suffix.equalsIgnoreCase("bmp") || suffix.equalsIgnoreCase("png")) {
                                messageListViewManager.sendImageMessage(FilePathUtil.getInstance().getFileName(filePath), filePath);
                            } else {
                                messageListViewManager.sendFileMessage(FilePathUtil.getInstance().getFileName(filePath), filePath);
                            }
                        }
                    }
                    break;
                case 50:
                    chooseImageList = (ArrayList<String>) Matisse.obtainPathResult(data);
                    if (chooseImageList != null && !chooseImageList.isEmpty()) {
                        for (String imagePath : chooseImageList) {
                            Log.i(TAG, "imagePath:" + imagePath);
                            messageListViewManager.sendImageMessage(FilePathUtil.getInstance().getFileName(imagePath), imagePath);
                        }
                    }
                    break;
                case 51:
                    choosePicName = CacheUtil.getInstance().getPicName();//图片文件名称
                    // The camera result carries no path; the name cached by CacheUtil is joined
                    // with the temporary image folder.
                    messageListViewManager.sendImageMessage(choosePicName, FilePathUtil.getInstance().getImageTempPath() + choosePicName);
                    break;
                case 22:
                    transmit(data);
                    break;
                case 53:
                    videoFileName = CacheUtil.getInstance().getVideoFileName();
                    // Likewise, the video path is rebuilt from the cached file name and the video
                    // folder.
                    videoFilePath = FilePathUtil.getInstance().getVideoPath() + videoFileName;
                    messageListViewManager.sendVideoMessage(videoFileName, videoFilePath);
                    Log.i(TAG, "ChatActivity->videoFilePath:" + videoFilePath);
                    break;
            }

        }

        // Request 30 closes the chat screen whatever its result code.
        if (requestCode == 30) {
            Log.i("testLog", "else if  requestCode:>>" + requestCode);
            finish();
        } else {
            Log.i("testLog", "else requestCode:>>" + requestCode);
        }
    }

    /**
     * Sends a forwarded attachment or text into the chat chosen in the forward screen. The local
     * chatType shadows the field. For type 1, "CHATID" is used to look up a private room by its
     * creator. For type 3, it is used directly as a chat id. Any other type sends nothing and
     * leaves mAttchId and mContent set.
     */
    private void transmit(Intent data) {
        mAttchId = data.getStringExtra("attachId");//转发图片使用
        String chatid = data.getStringExtra("CHATID");
        int chatType = data.getIntExtra("CHATTYPE", 0);
        mContent = data.getStringExtra("content");
        ChatRoomVo chatRoomVo = ChatDBUtil.getInstance().queryChatRoomByCreaterId(chatid);
        if (chatType == 1) {
            if (chatRoomVo == null || chatRoomVo.getChatId() == null) {
                // With no stored room, only a create request is sent, on the FIRST queue. The send
                // happens later in MyHandler's create-chat branch, which calls sendImageMessage and
                // sendTextMessage, so mAttchId and mContent stay set until then.
                String tempid = UUIDBuilder.getInstance().getRandomUUID();
                IcolleagueProtocol.Message createPrivateChatRequestMessage = CreatePrivateChatRequestTool.buildCreatePrivateChatRequestMessage(tempid, chatid);
                IColleagueClient.getInstance().sendMessage(createPrivateChatRequestMessage, QueueType.FIRST);
            } else {
                // An attachment takes precedence here: when mAttchId is set, mContent is not sent
                // in this branch.
                if (!TextUtils.isEmpty(mAttchId)) {
                    sendImageMessage(chatRoomVo.getChatId());
                } else {
                    sendTextMessage(chatRoomVo.getChatId());
                }
            }
        } else if (chatType == 3) {
            if (!TextUtils.isEmpty(mAttchId)) {
                sendImageMessage(chatid);
            } else {
                sendTextMessage(chatid);
            }
        }

    }

    /**
     * Handles the three actions registered in onCreate; they are checked in turn against the one
     * received action.
     */
    public class UpdateChatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.velnevik.icolleague.UPDATE_CHAT_RECEIVER_ACTION")) {
                // Refreshing rebuilds the managers through initData.
                initData();
            } else if (TextUtils.equals(action, "com.velnevik.icolleague.CLOSE_CHAT_RECEIVER_ACTION")) {
                // The toast appears only when the closed chat is this one, but the screen closes
                // for any close broadcast.
                String groupId = intent.getStringExtra("chatId");
                if (TextUtils.equals(chatId, groupId)) {
                    Toast.makeText(context, "此聊天定已解散", Toast.LENGTH_SHORT).show();
                }
                finish();
            }

            // 更新msgId对应的消息阅读人数
            if (TextUtils.equals(action, Constants.getMessageUnReadNumAction(ChatActivity.this))) {
                // "type" selects the update: "unread" sets one message's unread count, and
                // "status" applies a status to the ids in "msgIds". Missing int extras default to
                // 0.
                if(messageListViewManager!=null){
                    String type = intent.getStringExtra("type");
                    switch (type) {
                        case "unread": {
                            String msgId = intent.getStringExtra("msgId");
                            int unRead = intent.getIntExtra("unread", 0);
                            messageListViewManager.updateMessageUnReadNum(msgId, unRead);
                        }
                        break;
                        case "status": {
                            String msgIds = intent.getStringExtra("msgIds");
                            int status = intent.getIntExtra("status", 0);
                            messageListViewManager.updateMessageStatus(msgIds, status);
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Offered when the network is down; the positive button opens system settings in a new task.
     */
    private void OpenDialog() {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        customBuilder.setTitle("提示").setMessage("您的网络已断开，请检查网络设置?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = null;
                // Above API 10 the general settings screen opens; older systems open wireless
                // settings.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    i = new Intent(Settings.ACTION_SETTINGS);
                } else {
                    i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                }
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                dialog.dismiss();
            }
        });
        CustomDialog mCustomDialog = customBuilder.create();
        mCustomDialog.show();
    }

    /**
     * Assigned in initView and used by the voice toggle and the checkbox handler.
     */
    private ImageButton toggleAudioBtn;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("testLog", "有反应哦~~");
        // Without external storage or network, every event shows the toast or the dialog and
        // returns false, so nothing is recorded.
        if (!Environment.getExternalStorageDirectory().exists()) {
            Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
            return false;
        } else if (!NetWorkUtil.isNetworkConnected(this)) {
            OpenDialog();
            return false;
        } else {

            // Gestures are only tracked in voice mode.
            if (isVoiceShow) {
                int[] location = new int[2];
                startAudioBtn.getLocationInWindow(location);
                int btn_rc_Y = location[1];
                int btn_rc_X = location[0];
                int[] del_location = new int[2];
                //必须放在onCreate方法之后才能获取到宽高
                animAreaLayout.getLocationInWindow(del_location);
                int del_Y = del_location[1];
                int del_X = del_location[0];
                // A press starts recording only when it lands below and right of the talk button's
                // top-left corner in window coordinates.
                if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {
                    if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X) {

                        voiceRecordManager.stopPlay();

                        //开始录音
                        MediaPlayerUtil.playStartRecordVoice(this);
                        startAudioBtn.setText(R.string.chatfooter_releasetofinish);
                        startAudioBtn.setBackgroundResource(R.drawable.cm_btn_bg_pressed);
                        startAudioBtn.setTextColor(Color.WHITE);
                        //取录音时间
                        startVoiceT = System.currentTimeMillis();
                        voiceRecordManager.start(chatId, messageListViewManager);
                        // From here, MOVE and UP are treated as part of this recording.
                        flag = 2;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP && flag == 2) {//松开手势时执行录制完成
                    startAudioBtn.setText(R.string.chatfooter_presstorcd);
                    startAudioBtn.setBackgroundResource(R.drawable.cm_btn_bg_normal);
                    startAudioBtn.setTextColor(Color.BLACK);

                    // 停止录音倒计时线程，防止满足录音时长时录音缺失无法发送情况
                    voiceRecordManager.stopRecordCountDown();

                    flag = 1;
                    boolean isCountDown = CacheUtil.getInstance().isCountDown();
                    // When the cached countdown flag is set, this release only clears it and sends
                    // nothing.
                    if (!isCountDown) {
                        // Releasing more than 100 px above the button's top cancels. For example,
                        // with the button top at y=1500, a release at 1390 is below 1400 and
                        // cancels the recording.
                        if (event.getY() < btn_rc_Y - 100) {//放弃录音
                            voiceRecordManager.stop();
                        } else {
                            //完成录音，录音结束
                            voiceRecordManager.stop();
                            //录音时间
                            endVoiceT = System.currentTimeMillis();
                            long voiceTime = endVoiceT - startVoiceT;

                            // A clip shorter than 500 ms is marked too short and not sent; for
                            // example, 420 ms shows the short-record layout.
                            if (voiceTime < 500) {
                                CacheUtil.getInstance().setVoiceTooShort(true);
                                voiceRecordManager.showRecordShortLayout();
                                return false;
                            }

                            // 录音未能开始时没有文件，不发送
                            if (!voiceRecordManager.getVoiceFile().exists()) {
                                return false;
                            }
                            // The duration is rounded half-up to whole seconds: 1499 ms gives "1",
                            // and 2500 ms gives "3".
                            BigDecimal b = new BigDecimal(voiceTime / 1000d);
                            String time = "" + b.setScale(0, BigDecimal.ROUND_HALF_UP);

                            MediaPlayerUtil.playSendOverRecordVoice(this);//发送结束音效
                            voiceFile = voiceRecordManager.getVoiceFile();
                            voiceFilePath = voiceFile.getPath();
                            //获取amr文件名称
                            voiceFileName = FilePathUtil.getInstance().getFileName(voiceFilePath);
                            messageListViewManager.sendAudioMessage(voiceFileName, voiceFilePath, time);
                        }
                    } else {
                        CacheUtil.getInstance().setCountDown(false);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && flag == 2) {
                    //上移取消录制
                    Log.i("rcd", "ACTION_MOVE and rcding");
                    startAudioBtn.setBackgroundResource(R.drawable.cm_btn_bg_pressed);
                    startAudioBtn.setTextColor(Color.WHITE);
                    if (event.getY() < btn_rc_Y - 100) {
                        startAudioBtn.setText(R.string.chatfooter_cancel_tips);
                        animAreaLayout.setVisibility(View.GONE);
                        cancelAreaLayout.setVisibility(View.VISIBLE);
                        //判断滑动到删除的位置
                        if (event.getY() >= del_Y
                                && event.getY() <= del_Y + animAreaLayout.getHeight()
                                && event.getX() >= del_X
                                && event.getX() <= del_X + animAreaLayout.getWidth()) {
                        }
                    } else {
                        startAudioBtn.setText(R.string.chatfooter_releasetofinish);
                        animAreaLayout.setVisibility(View.VISIBLE);
                        cancelAreaLayout.setVisibility(View.GONE);
                    }
                }

            }
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onResume() {
        // 进入聊天页面
        ChatUtils.getInstance().setCurrentChatId(chatId);
        setBypassedView(startAudioBtn);
        // Guarded because onResume can run before the manager exists only if initData failed.
        if (messageListViewManager != null) messageListViewManager.refreshRoomTitle();
        super.onResume();
    }

    @Override
    protected void onStop() {

        try {
            // Stopping playback is wrapped so a failure there cannot block the rest of onStop.
            voiceRecordManager.stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setBypassedView(null);
        // The unread-update broadcast is sent each time the screen stops.
        Intent intent = new Intent("com.velnevik.icolleague.emm.UPDATE_UNREAD_RECEIVER_ACTION");
        sendBroadcast(intent);
        super.onStop();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();
        if (id == R.id.face_cb) {
            // Opening emoji resets the more icon, since hideMoreLayout below unchecks more without
            // this listener.
            if (moreCb.isChecked()) {
                Drawable restdrawable = getResources().getDrawable(R.drawable.aio_fold);
                restdrawable.setBounds(0, 0, restdrawable.getMinimumWidth(), restdrawable.getMinimumHeight());
                moreCb.setCompoundDrawables(restdrawable, null, null, null);
            }
            // Closing the emoji panel hides both panels and reopens the keyboard.
            if (!isChecked) {
                Drawable drawable1 = getResources().getDrawable(R.drawable.aio_favorite);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                faceCb.setCompoundDrawables(drawable1, null, null, null);
                // 隐藏表情和更多侧申面板
                faceLinearLayout.setVisibility(View.GONE);
                moreLinearLayout.setVisibility(View.GONE);
                showSoftInput();
            } else {
                Drawable drawable1 = getResources().getDrawable(R.drawable.aio_keyboard);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                faceCb.setCompoundDrawables(drawable1, null, null, null);
                // Opening emoji forces keyboard mode: the voice button shows its voice icon, the
                // text field returns and isVoiceShow is cleared.
                toggleAudioBtn.setImageResource(R.drawable.aio_voice);
                inputMsgEtv.setVisibility(View.VISIBLE);

                faceCb.setVisibility(View.VISIBLE);
                startAudioBtn.setVisibility(View.GONE);
                isVoiceShow = false;
                hideMoreLayout();
                // If the keyboard was up, it is hidden first and the panel appears 100 ms later,
                // so the panel does not show while the keyboard is still on screen.
                if (isShowSoftInput) {
                    hideSoftInput();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            faceLinearLayout.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                } else {
                    faceLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (id == R.id.more_cb) {
            // Opening more resets the emoji icon, since hideFaceLayout unchecks emoji without this
            // listener.
            if (faceCb.isChecked()) {
                Drawable restdrawable = getResources().getDrawable(R.drawable.aio_favorite);
                restdrawable.setBounds(0, 0, restdrawable.getMinimumWidth(), restdrawable.getMinimumHeight());
                faceCb.setCompoundDrawables(restdrawable, null, null, null);
            }
            if (!isChecked) {
                faceLinearLayout.setVisibility(View.GONE);
                moreLinearLayout.setVisibility(View.GONE);
                Drawable drawable1 = getResources().getDrawable(R.drawable.aio_fold);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                moreCb.setCompoundDrawables(drawable1, null, null, null);
                showSoftInput();
            } else {
                // The more panel opens only with a network connection; otherwise the settings
                // dialog is offered instead.
                if (!NetWorkUtil.isNetworkConnected(this)) {
                    OpenDialog();
                } else {
                    toggleAudioBtn.setImageResource(R.drawable.aio_voice);
                    inputMsgEtv.setVisibility(View.VISIBLE);

                    faceCb.setVisibility(View.VISIBLE);
                    startAudioBtn.setVisibility(View.GONE);
                    Drawable drawable1 = getResources().getDrawable(R.drawable.aio_keyboard);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    moreCb.setCompoundDrawables(drawable1, null, null, null);
                    isVoiceShow = false;
                    hideFaceLayout();
                    // 显示更多内容选项
                    if (isShowSoftInput) {
                        hideSoftInput();
                        moreViewPagerManager.showMoreViewPager();
                    } else {
                        moreLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Public so helper classes holding this activity can show a short toast.
     */
    public void showToast(String text) {
        DialogUtil.showToast(this, text);
    }

    @Override
    public void receive(IcolleagueProtocol.Message message) {
        Log.i("testLog", "ChatActivity receive():>>>> " + message.toString());
        Message msg = new Message();
        msg.obj = message;
        myHandler.sendMessage(msg);//必须要有的语句，用于将UI操作发送后交由handler进行
    }

    /**
     * Static and holding the activity only through a WeakReference, so queued responses do not
     * keep a finished activity alive. Messages that arrive after collection are dropped.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<ChatActivity> mActivity;

        public MyHandler(ChatActivity activity) {
            mActivity = new WeakReference<ChatActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            ChatActivity chatActivity = mActivity.get();
            IcolleagueProtocol.Message message = (IcolleagueProtocol.Message) msg.obj;
            IcolleagueProtocol.Response response = message.getResponse();
            switch (message.getType().getNumber()) {
                // Types 14 and 26 both close the progress dialog, and a successful result closes
                // the chat.
                case 14:
                case 26:
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (response.getResultFlag()) {
                        chatActivity.finish();
                    }
                    break;
                // Reads the create-chat response and forwards the pending image or text into the new
                // chat. An empty chat id sends nothing.
                case 10: {
                    response = message.getResponse();
                    if (response.getResultFlag()) {
                        IcolleagueProtocol.CreateChatResponse createChatResponse = response.getCreateChat();
                        IcolleagueProtocol.Chat chat = createChatResponse.getChat();
                        // Nothing is sent when the new chat has no id.
                        if (!TextUtils.isEmpty(chat.getChatId())) {
                            // The create-chat processing keeps no private chat: a forward's chat is kept here.
                            if (!TextUtils.isEmpty(chatActivity.mAttchId) || !TextUtils.isEmpty(chatActivity.mContent)) {
                                ChatDBUtil.getInstance().addOrUpdateChatRoom(ChatFactory.getInstance().buildChatRoomEntity(chat));
                            }
                            // Both sends are made; each does nothing when its pending field is
                            // empty, so one create serves an image, a text or both.
                            chatActivity.sendImageMessage(chat.getChatId());
                            chatActivity.sendTextMessage(chat.getChatId());
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public void sendImageMessage(String chatId) {
        // Requires a network connection and a pending attachment id. Otherwise nothing is sent and
        // mAttchId stays set.
        if (NetWorkUtil.isNetworkConnected(this) && !TextUtils.isEmpty(mAttchId)) {
            // A fresh random id is used as the temporary message id, for both the network send and
            // the attachment update in the message table.
            String tempMessageId = UUIDBuilder.getInstance().getRandomUUID();
            MessageBizControl.getInstance().getUiControlBizServiceContext().getChatRoomControlBizService().getChatRoomControlNetService().sendImageMessage(chatId, tempMessageId, mAttchId);
            MessageDBUtil.getInstance().updateAttachMessage(tempMessageId, mAttchId);
            Toast.makeText(this, "转发成功", Toast.LENGTH_SHORT).show();
            mAttchId = null;
        }
    }


    public void sendTextMessage(String chatId) {
        if (!TextUtils.isEmpty(mContent)) {
            // MessageSendUtil gets the success and failure toast texts.
            MessageSendUtil.getInstance().sendTextMessage(this, chatId, mContent, "转发成功", "转发失败");
            mContent = null;
        }
    }

    /**
     * Callbacks from the more pager for video. openRecordVideo hides the panels and the input bar
     * and passes this same callback to the video manager. hindRecordVideo shows the input bar
     * again and releases the camera.
     */
    private MoreViewPagerManager.MoreViewCallback mMoreViewCallback = new MoreViewPagerManager.MoreViewCallback() {
        @Override
        public void openRecordVideo() {
            hideFaceLayout();
            hideMoreLayout();
            mInputBar.setVisibility(View.GONE);
            mVideoManager.showRecordVideoView(mMoreViewCallback);
        }

        @Override
        public void sendVideoMessage(String videoFileName, String videoFilePath) {
            // A finished video goes to the same list-manager send path used for request 53.
            messageListViewManager.sendVideoMessage(videoFileName, videoFilePath);
        }

        @Override
        public void hindRecordVideo() {
            mInputBar.setVisibility(View.VISIBLE);
            mVideoManager.destroyCamera();
        }


    };

}
