/*
 * Pages through a serialized list of image and video messages, showing an "n / total" indicator
 * and restarting the video on each newly selected page. It also forwards the visible item's
 * attachment to a chat. onActivityResult handles a picker result with request code 5 and either
 * sends at once or requests a private chat under a temporary id. MyHandler sends the attachment
 * when the matching CreateChat_Response arrives. The response subscription lasts from onCreate to
 * onDestroy.
 */
package com.velnevik.icolleague2.cmp.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.adapter.ImageAndVideoAdapter;
import com.velnevik.icolleague2.cmp.message.fragment.LookPhotoOrVideoFragment;
import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.service.IMessageObserver;
import com.velnevik.icolleague2.cmp.message.service.core.IColleagueClient;
import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;
import com.velnevik.icolleague2.cmp.message.service.core.MessageSubject;
import com.velnevik.icolleague2.cmp.message.service.core.QueueType;
import com.velnevik.icolleague2.cmp.message.service.request.CreatePrivateChatRequestTool;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.AttachDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.util.UUIDBuilder;
import com.velnevik.icolleague2.cmp.message.service.vo.AttachUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.cmp.message.view.HackyViewPager;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.NetWorkUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ScanPhotoAndVideoActivity extends BaseActivity implements IMessageObserver {

    /**
     * Intent key for the starting item index; a missing extra means item 0.
     */
    public static final String EXTRA_IMAGE_OR_VIDEO_INDEX = "image_or_video_index";
    /**
     * Holds a serialized ArrayList of MessageUiVo, not URL strings.
     */
    public static final String EXTRA_IMAGE_AND_VIDEO_URLS = "image_and_video_urls";//所有大图的列表
    public static final String EXTRA_CHATID = "CHAT_ID";
    private HackyViewPager mPager;
    private TextView indicator;
    /**
     * Items in page order, so a page position indexes this list directly.
     */
    private ArrayList<MessageUiVo> mDataList;
    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Attachment id being forwarded. onActivityResult sets it, and sendImageMessage reads it now
     * or when a create-chat response arrives.
     */
    private String attachId;
    /**
     * Temporary id of the pending create-chat request, or null when none is pending. A newer
     * request overwrites it.
     */
    private String createChatTempId;
    /**
     * Starts as the intent index or the saved position, then follows onPageSelected; getPageIndex
     * exposes it.
     */
    private int pagerPosition;
    private Handler mHandler = new MyHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_photo_and_video_scan);
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_OR_VIDEO_INDEX, 0);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, mDataList stays null and is passed to the adapter as is.
            mDataList = (ArrayList<MessageUiVo>) bundle.getSerializable(EXTRA_IMAGE_AND_VIDEO_URLS);
        }
        final ImageAndVideoAdapter pagerAdapter = new ImageAndVideoAdapter(this, getSupportFragmentManager(), mDataList);
        mPager = (HackyViewPager) findViewById(R.id.pager);
        // Keeps up to three pages on each side of the current one alive.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(pagerAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        // Starts at 1 of N; a different start page is shown once setCurrentItem fires
        // onPageSelected.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the selected page so getPageIndex reports the current item.
                pagerPosition =  position;
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
                // Only fragments held in the adapter's cache can be reached; when the cache is
                // empty, no video is restarted.
                SparseArray<LookPhotoOrVideoFragment> dataList = pagerAdapter.getShowFragmentCache();
                if(dataList.size() > 0){
                    dataList.get(position).reStartVideo();
                }

            }

        });
        if (savedInstanceState != null) {
            // A saved position overrides the intent index after recreation.
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        // Runs after the listener is set, so a non-zero start updates the indicator, pagerPosition
        // and the video.
        mPager.setCurrentItem(pagerPosition);
        //消息监听
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.CreateChat_Response);
    }

    /**
     * Returns the intent or saved index until the first page change, then the last selected page.
     */
    public int getPageIndex(){
        return pagerPosition;
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager's own current item for recreation.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 is the chat picker; any result that carries data is handled.
        if (requestCode == 5 && data != null) {
            String chatid = data.getStringExtra("CHATID");
            // The default 0 matches no branch below, so nothing is sent.
            int chatType = data.getIntExtra("CHATTYPE", 0);
            // Takes the attachment id from the visible item's MessageUiVo.
            attachId = mDataList.get(mPager.getCurrentItem()).getAttachId();
            ChatRoomVo chatRoomVo = ChatDBUtil.getInstance().queryChatRoomByCreaterId(chatid);
            // For type 1, a room found here with a chat id receives the image at once; otherwise a
            // private chat is requested under a new temporary id.
            if (chatType == 1) {
                if (chatRoomVo != null && chatRoomVo.getChatId() != null) {
                    AttachUiVo vo = AttachDBUtil.getInstance().queryAttachById(attachId);
                    if (!TextUtils.isEmpty(vo.getAttachId())) {
                        if (sendImageMessage(chatRoomVo.getChatId())) {
                            DialogUtil.showToast(this, "图片已转发成功");
                        }
                    }
                } else {
                    String tempid = UUIDBuilder.getInstance().getRandomUUID();
                    IcolleagueProtocol.Message createPrivateChatRequestMessage = CreatePrivateChatRequestTool.buildCreatePrivateChatRequestMessage(tempid, chatid);
                    createChatTempId = tempid;
                    IColleagueClient.getInstance().sendMessage(createPrivateChatRequestMessage, QueueType.FIRST);
                }
            } else if (chatType == 3 || chatType == 4) {
                AttachUiVo vo = AttachDBUtil.getInstance().queryAttachById(attachId);
                // Forwards only if the stored attachment has a non-empty id.
                if (!TextUtils.isEmpty(vo.getAttachId())) {
                    if (sendImageMessage(chatid)) {
                        DialogUtil.showToast(this, "图片已转发");
                    }
                }
            }
        }
    }

    /**
     * Needs attachId to be set first, because the attachment comes from that field.
     */
    public boolean sendImageMessage(String chatId) {
        // When offline, nothing is sent or written, and false is returned.
        if (!NetWorkUtil.isNetworkConnected(ScanPhotoAndVideoActivity.this)) {
            return false;
        }
        // The same temporary id goes into the network send and the database update.
        String tempMessageId = UUIDBuilder.getInstance().getRandomUUID();
        MessageBizControl.getInstance().getUiControlBizServiceContext()
                .getChatRoomControlBizService()
                .getChatRoomControlNetService()
                .sendImageMessage(chatId, tempMessageId, attachId);
        MessageDBUtil.getInstance().updateAttachMessage(tempMessageId, attachId);
        return true;
    }

    @Override
    public void receive(IcolleagueProtocol.Message message) {
        // Moves handling onto the handler's thread, where the temp-id check and toast run.
        android.os.Message msg = new android.os.Message();
        msg.obj = message;
        mHandler.sendMessage(msg);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //消息删除监听
        MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.CreateChat_Response);
    }

    /**
     * Ignores messages once the activity reference is cleared. It acts only on a type-10 message
     * whose chat temp id equals createChatTempId.
     */
    public class MyHandler extends Handler {

        private final WeakReference<ScanPhotoAndVideoActivity> mActivity;

        public MyHandler(ScanPhotoAndVideoActivity activity) {
            mActivity = new WeakReference<ScanPhotoAndVideoActivity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() != null) {
                IcolleagueProtocol.Message message = (IcolleagueProtocol.Message) msg.obj;
                if (message.getType().getNumber() == 10 && createChatTempId != null
                        && createChatTempId.equals(message.getResponse().getCreateChat().getChat().getTempId())) {//创建会话回调
                    // Cleared first, so a duplicate response with the same temp id is ignored.
                    createChatTempId = null;
                    IcolleagueProtocol.Response response = message.getResponse();
                    // A failed result, or an empty chat id below, sends nothing.
                    if (response.getResultFlag() == true) {
                        IcolleagueProtocol.CreateChatResponse createChatResponse = response.getCreateChat();
                        IcolleagueProtocol.Chat chat = createChatResponse.getChat();
                        if (!TextUtils.isEmpty(chat.getChatId())) {
                            if (sendImageMessage(chat.getChatId())) {
                                DialogUtil.showToast(ScanPhotoAndVideoActivity.this, "图片已转发成功");
                            }
                        }
                    }
                }
            }
        }
    }

}
