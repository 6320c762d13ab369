/*
 * Shows a swipeable gallery of full-size images from attachment ids passed in the intent, and lets
 * the user forward the visible image to a chat. onCreate turns each id into a download URL, sets
 * up the pager and its "n / total" indicator, and subscribes to CreateChat_Response until
 * onDestroy. Tapping an image opens a bottom sheet whose forward button starts a chat picker with
 * request code 5. onActivityResult then either sends the image at once or asks the server to
 * create a private chat, storing a temporary id. When the matching response reaches MyHandler, the
 * image is sent to the new chat.
 */
package com.velnevik.icolleague2.cmp.message.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.base.BaseActivity;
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
import com.velnevik.icolleague2.cmp.message.view.ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import com.velnevik.icolleague2.cmp.message.view.ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.NetWorkUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图片
 */
public class ScanPhotoActivity extends BaseActivity implements IMessageObserver {
    /**
     * Intent key for the starting page index; a missing extra means page 0.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    /**
     * Entries are treated as attachment ids: onCreate looks each one up and builds a download URL
     * from it, and the raw entry is what gets forwarded.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";//所有大图的列表

    private GalleryViewPager mPager;
    private TextView indicator;
    /**
     * Starting page, taken first from the intent and then replaced by the saved position after
     * recreation.
     */
    private int pagerPosition;
    /**
     * Kept in the same order as the pager items, so one page position indexes both this list and
     * the adapter.
     */
    private ArrayList<String> urls;
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_CHATID = "CHAT_ID";
    /**
     * Attachment id of the image being forwarded. onActivityResult sets it and sendImageMessage
     * reads it, including later when a create-chat response arrives.
     */
    private String attachId;
    /**
     * Temporary id of the pending create-chat request, or null when none is pending. A newer
     * request overwrites it, so only the latest one is answered.
     */
    private String createChatTempId;
    /**
     * Created during construction, so queued messages are handled on the thread that built the
     * activity.
     */
    private Handler mHandler = new MyHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_photo_scan);
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        List<String> items = new ArrayList<String>();
        String url = null;
        // For each entry, if the stored attachment has an empty id the raw entry is used,
        // otherwise the stored id; either way it becomes the "org" download URL.
        for(int i = 0; i < urls.size(); i++){
            AttachUiVo vo = AttachDBUtil.getInstance().queryAttachById(urls.get(i));
            if(TextUtils.isEmpty(vo.getAttachId())){
                url = ConfigUtil.getInst().getDownloadUrl(urls.get(i),"org");
            }else{
                url = ConfigUtil.getInst().getDownloadUrl(vo.getAttachId(),"org");
            }
            items.add(url);
        }
        UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this,items);
        mPager = (GalleryViewPager)findViewById(R.id.pager);
        // Keeps up to three pages on each side of the current one alive.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(pagerAdapter);
        mPager.setOnItemClickListener(new GalleryViewPager.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // The position indexes urls because items was built in the same order.
                showDialog(ScanPhotoActivity.this,urls.get(position));

            }
        });
        indicator = (TextView)findViewById(R.id.indicator);
        // Starts at 1 of N; a different start page is shown once setCurrentItem fires
        // onPageSelected.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, so page 2 of 5 reads "3 / 5".
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }

        });
        // A saved position overrides the intent index, so rotation keeps the user's page.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        // Runs after the listener is installed, so moving to a non-zero start fires onPageSelected
        // and fixes the indicator text.
        mPager.setCurrentItem(pagerPosition);
        //消息监听
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.CreateChat_Response);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the live page rather than pagerPosition, which is not updated on swipes.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 matches the forward button in showDialog. Any result that carries data is
        // handled.
        if(requestCode == 5 && data != null){
           String chatid = data.getStringExtra("CHATID");
            // The default 0 matches neither branch below, so nothing is sent.
            int chatType = data.getIntExtra("CHATTYPE",0);
            // The visible page's raw entry becomes the attachment id that sendImageMessage uses.
            attachId = urls.get(mPager.getCurrentItem());
            // For a type-1 pick, a room found here with a chat id means the image can go out at
            // once. Otherwise a private chat is requested first.
            ChatRoomVo chatRoomVo = ChatDBUtil.getInstance().queryChatRoomByCreaterId(chatid);
            if(chatType == 1){
                if(chatRoomVo != null && chatRoomVo.getChatId() != null){
                    AttachUiVo vo = AttachDBUtil.getInstance().queryAttachById(attachId);
                    // Forwards only when the stored attachment has a non-empty id; otherwise
                    // nothing happens and no toast is shown.
                    if(!TextUtils.isEmpty(vo.getAttachId())){
                        if (sendImageMessage(chatRoomVo.getChatId())) {
                            DialogUtil.showToast(this,"图片已转发成功");
                        }
                    }
                }else{
                    // A fresh id that ties the server's create-chat response back to this request.
                    String tempid = UUIDBuilder.getInstance().getRandomUUID();
                    IcolleagueProtocol.Message createPrivateChatRequestMessage = CreatePrivateChatRequestTool.buildCreatePrivateChatRequestMessage(tempid,chatid);
                    createChatTempId = tempid;
                    IColleagueClient.getInstance().sendMessage(createPrivateChatRequestMessage, QueueType.FIRST);
                }
            }else if(chatType == 3 || chatType == 4){
                AttachUiVo vo = AttachDBUtil.getInstance().queryAttachById(attachId);
                if(!TextUtils.isEmpty(vo.getAttachId())){
                    if (sendImageMessage(chatid)) {
                        DialogUtil.showToast(this,"图片已转发");
                    }
                }
            }
        }
    }

    /**
     * Needs attachId to be set first, because the attachment comes from that field and not from a
     * parameter.
     */
    public boolean sendImageMessage(String chatId) {
        // When offline, returns false without sending or writing to the database.
        if (!NetWorkUtil.isNetworkConnected(ScanPhotoActivity.this)) {
            return false;
        }
        // One temporary message id is shared by the network send and the database update below.
        String tempMessageId = UUIDBuilder.getInstance().getRandomUUID();
        MessageBizControl.getInstance().getUiControlBizServiceContext()
                .getChatRoomControlBizService()
                .getChatRoomControlNetService()
                .sendImageMessage(chatId, tempMessageId, attachId);
        // Records the temporary message id against the attachment after the send is queued.
        MessageDBUtil.getInstance().updateAttachMessage(tempMessageId,attachId);
        return true;
    }

    /**
     * Builds a bottom sheet with a forward button and a cancel button; the sheet closes on a tap
     * outside it.
     */
    protected void showDialog(Context context,final String url) {
        final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
        LinearLayout layout1 = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.shop_dialog, null);
        // A minimum width far beyond any screen makes the sheet stretch across the dialog's full
        // width.
        layout1.setMinimumWidth(10000);
        Button take = ((Button) layout1.findViewById(R.id.dialog_btn_take));
        final Button cancel = (Button) layout1.findViewById(R.id.dialog_btn_cancel);
        take.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // The intent is kept in memberIntent, and code 5 routes the picker's result to
                // onActivityResult.
                memberIntent = ICContext.getInstance().getIcryController().getTransmitActivity(ScanPhotoActivity.this);
                startActivityForResult(memberIntent, 5);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    dlg.dismiss();
            }
        });

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        // Bottom gravity anchors the sheet to the bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;
        // Applies the changed layout parameters to the dialog window.
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout1);
        dlg.show();
    }

    public Intent memberIntent;
    /**
     * Holds the most recent matching create-chat response that MyHandler handled.
     */
    private IcolleagueProtocol.Response response;
    @Override
    public void receive(IcolleagueProtocol.Message message) {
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
     * Does nothing once the activity reference is cleared. Otherwise it acts only on a type-10
     * message whose chat temp id equals createChatTempId.
     */
    public class MyHandler extends Handler {

        private final WeakReference<ScanPhotoActivity> mActivity;

        public MyHandler(ScanPhotoActivity activity) {
            mActivity = new WeakReference<ScanPhotoActivity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
                if (mActivity.get() != null) {
                    IcolleagueProtocol.Message message = (IcolleagueProtocol.Message) msg.obj;
                    if (message.getType().getNumber() == 10 && createChatTempId != null
                            && createChatTempId.equals(message.getResponse().getCreateChat().getChat().getTempId())) {//创建会话回调
                        // Cleared before anything else, so a repeated response with the same temp
                        // id is ignored.
                        createChatTempId = null;
                        response = message.getResponse();
                        // A failed result sends nothing and shows no message.
                        if (response.getResultFlag() == true) {
                            IcolleagueProtocol.CreateChatResponse createChatResponse = response.getCreateChat();
                            IcolleagueProtocol.Chat chat = createChatResponse.getChat();
                            // An empty chat id in the response also skips the send.
                            if (!TextUtils.isEmpty(chat.getChatId())) {
                                if (sendImageMessage(chat.getChatId())) {
                                    DialogUtil.showToast(ScanPhotoActivity.this,"图片已转发成功");
                                }
                            }
                        }
                    }
                }
        }
    }

}
