/*
 * Settings page for a one-to-one chat. It shows the other party's avatar and name from the local
 * chat database and lets the user toggle pin-to-top, do-not-disturb and feedback, clear local
 * history, or pick members to start a discussion. Each toggle click builds a ModifyChat request
 * for chatId, sends it through NetWork and shows a progress dialog. Replies reach receive()
 * through the MessageSubject observers registered in onCreate; receive() forwards each one to
 * MyHandler, which shows toasts, reloads settings on failure, or finishes the page. chatId and
 * senderId are static and shared by all instances, and onDestroy removes both observers.
 */
package com.velnevik.icolleague2.cmp.message.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.adapter.MessageAdapter;
import com.velnevik.icolleague2.cmp.message.service.IMessageObserver;
import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;
import com.velnevik.icolleague2.cmp.message.service.core.MessageSubject;
import com.velnevik.icolleague2.cmp.message.service.core.NetWork;
import com.velnevik.icolleague2.cmp.message.service.request.ChatRoomDetailRequestTool;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.ChatRoomUiVo;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.Constants;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ImageUtil;
import com.velnevik.icolleague2.view.CustomDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PrivateChatInfoActivity extends BaseActivity implements IMessageObserver {
    private LinearLayout ClearChatsLl;
    private ImageView headImage;
    private TextView nameTextView ;
    /**
     * Set to the chat room's creator id in getChatRoomInfo, then read by the contact button and by
     * the member-pick result, which puts it first in the member list.
     */
    public static String senderId ;
    /**
     * Static, so it survives across instances; onCreate clears it before initData reads the
     * intent.
     */
    public static String chatId ;
    private ChatRoomUiVo chatRoomVo ;
    private CheckBox disturbingTopTogglebtn;
    private CheckBox setTopTogglebtn,setFeedbackTogglebtn ;
    private TextView headerBarLeftTv;
    private ImageButton headerBarRightBtn;
    private TextView  headerBarTvTitle;
    private LinearLayout contacts_info;
    private ImageView infoAddBtn;
    private ArrayList<String> contactList;
    /**
     * Created during construction on the main thread, so Handler's no-argument constructor ties it
     * to the main looper and replies are handled there.
     */
    private  Handler mHandler = new MyHandler(this);
    /**
     * Recorded after top and do-not-disturb clicks; the feedback click leaves it unchanged.
     */
    private IcolleagueProtocol.ModifyChat.ChatField chatField ;

    /**
     * Holds the activity only weakly, so a queued reply does not keep a finished activity alive.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<PrivateChatInfoActivity> mActivity;

        public MyHandler(PrivateChatInfoActivity activity) {
            mActivity = new WeakReference<PrivateChatInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the reply if the activity has already been collected.
            if(mActivity.get() == null){
                return;
            }
            // msg.obj must be an IcolleagueProtocol.Message; receive() is where these messages are
            // built.
            IcolleagueProtocol.Message protoMessage = (IcolleagueProtocol.Message)msg.obj ;
            IcolleagueProtocol.Response response = protoMessage.getResponse();
            // Type 22 closes the progress dialog. A true result flag confirms the setting.
            if(protoMessage.getType().getNumber()==22){
                DialogUtil.getInstance().cancelProgressDialog();
                if(response.getResultFlag()) {
                    DialogUtil.showToast(mActivity.get(),"设置成功") ;
                } else {
                    DialogUtil.showToast(mActivity.get(),TextUtils.isEmpty(response.getErrorDescription()) ? "设置失败":response.getErrorDescription());
                    // The clicked checkbox already shows its new state, so re-reading the stored
                    // room puts all three checkboxes back to the saved values.
                    mActivity.get().getChatRoomInfo();
                }
            } else  if(protoMessage.getType().getNumber()==10) {
                if(response.getResultFlag()){
                    DialogUtil.showToast(mActivity.get(), mActivity.get().getResources().getString(R.string.new_discuss_success));
                    Intent intent = new Intent("com.velnevik.icolleague.CLOSE_CHAT_RECEIVER_ACTION");
                    ICContext.getInstance().getAndroidContext().sendBroadcast(intent);
                    mActivity.get().finish();
                }else {
                    DialogUtil.showToast(mActivity.get(),TextUtils.isEmpty(response.getErrorDescription()) ? "创建失败":response.getErrorDescription());
                }
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_info);
        // Without this, a chatId left from an earlier instance would make initData skip the
        // intent.
        chatId = null ;
        findViews();
        // Registers for both reply types before any request can be sent from the listeners set up
        // below.
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.ModifyChat_Response);
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.CreateChat_Response);
        initData();
        initListener();
    }
    private void initListener() {
        headerBarLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTopTogglebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("info", "setTopTogglebtn : " + setTopTogglebtn.isChecked()) ;
                // The checkbox has already flipped when onClick runs, so its new state is the
                // value sent: checked gives 1, unchecked gives 0.
                IcolleagueProtocol.ModifyChat topBuilder = ChatRoomDetailRequestTool.topBuilder(setTopTogglebtn.isChecked()?1:0);
                sendModifyInfo(topBuilder);
                chatField = IcolleagueProtocol.ModifyChat.ChatField.top ;
            }
        });
        disturbingTopTogglebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IcolleagueProtocol.ModifyChat disturbingBuilder = ChatRoomDetailRequestTool.disturbingBuilder(disturbingTopTogglebtn.isChecked()?1:0);
                sendModifyInfo(disturbingBuilder);
                chatField = IcolleagueProtocol.ModifyChat.ChatField.dnd ;
            }
        });
        setFeedbackTogglebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback is sent as the string "1" or "0", while top and do-not-disturb use
                // ints.
                IcolleagueProtocol.ModifyChat feedbackBuilder = ChatRoomDetailRequestTool.feedbackBuilder(setFeedbackTogglebtn.isChecked()?"1":"0");
                sendModifyInfo(feedbackBuilder);
            }
        });
        contacts_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ICContext.getInstance().getIcryController().getContactActivity(PrivateChatInfoActivity.this);
                intent.putExtra("userid", senderId);
                startActivity(intent);
            }
        });
        infoAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Targets the picker by class name string, so the name is not checked at compile
                // time. Request code 20 is the one onActivityResult handles.
                ComponentName componentName =new ComponentName(PrivateChatInfoActivity.this,
                        "com.velnevik.runyi.enterprise" +
                                ".activity.contacts.BLDZContactsChooseMemberActivity");
                intent.setComponent(componentName);
                intent.putExtra("Mode", Constants.CHOSEMEMBERMODE);
                startActivityForResult(intent, 20);
            }
        });
        ClearChatsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("info", "groupClearChatsLl onclick ");
                CustomDialog.Builder customBuilder = new CustomDialog.Builder(PrivateChatInfoActivity.this);
                customBuilder.setTitle("提示")
                        .setMessage("确认清除聊天记录?")
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletes only local rows for chatId; any result of 0 or
                                        // more counts as success, even when no rows matched.
                                        long result = MessageDBUtil.getInstance().deleteMessageByChatRoom(chatId);
                                        if (result >= 0) {
                                            DialogUtil.showToast(PrivateChatInfoActivity.this, "聊天记录清除成功。");
                                            // Refreshes the message list and broadcasts the update
                                            // action so other screens reload the now-empty chat.
                                            ICContext.getInstance().getMessageController().refreshMessageList();
                                            Intent intent = new Intent("com.velnevik.icolleague.UPDATE_CHAT_RECEIVER_ACTION");
                                            sendBroadcast(intent);
                                        } else {
                                            DialogUtil.showToast(PrivateChatInfoActivity.this, "聊天记录清除失败。");
                                        }
                                        dialog.dismiss();
                                    }
                                });
                customBuilder.create().show();

            }
        });
    }
    /**
     * Sends the change for the current chatId. The progress dialog is closed by the handler on a
     * type 22 response, or in onDestroy.
     */
    private void sendModifyInfo(IcolleagueProtocol.ModifyChat topBuilder ) {
        // Reads the static chatId at call time, so the request goes to whatever room was last
        // loaded.
        IcolleagueProtocol.Message msg = ChatRoomDetailRequestTool.buildModifyReqMessage(chatId,topBuilder);
        NetWork.getInstance().sendMessage(msg);
        DialogUtil.getInstance().showProgressDialog(this);
    }

    private void initData() {
        // Because onCreate clears chatId, on each create the id is taken from the "chatId" extra.
        if (TextUtils.isEmpty(chatId)) {
            chatId = getIntent().getStringExtra("chatId");
        }
        getChatRoomInfo();
    }
    private void getChatRoomInfo() {
        // With no chatId, the views keep their layout defaults and senderId is not updated.
        if (!TextUtils.isEmpty(chatId)) {
            chatRoomVo = ChatDBUtil.getInstance().queryChatRoomUiVoById(chatId);
            String createrId = chatRoomVo.getCreaterId();
            senderId = createrId; //对方的id
            int defaultHeadImg = R.drawable.list_img_selfish;
            String headImageurl = ConfigUtil.getInst().getDownloadContactHeadUrl(senderId);
            ImageUtil.loadImage(this, headImageurl ,defaultHeadImg,headImage);
            // Uses the name computed by MessageAdapter.obtainChatName and falls back to the stored
            // room title when that name is empty.
            String title  = MessageAdapter.obtainChatName(chatRoomVo);
            if(TextUtils.isEmpty(title)) {
                title = chatRoomVo.getTitle();
            }
            nameTextView.setText(title);
            // Sets the three checkboxes from the stored flags; setChecked does not fire their
            // click listeners, so no request is sent.
            setTopTogglebtn.setChecked(chatRoomVo.isTop());
            setFeedbackTogglebtn.setChecked(chatRoomVo.isFeedBack());
            disturbingTopTogglebtn.setChecked(chatRoomVo.isDed());
        }
    }

    private void findViews() {
        infoAddBtn = (ImageView)findViewById(R.id.private_info_head_add);
        headImage = (ImageView)findViewById(R.id.private_info_head_img) ;
        nameTextView = (TextView)findViewById(R.id.item_contact_name);
        contacts_info = (LinearLayout)findViewById(R.id.contacts_info_ll);
        ClearChatsLl = (LinearLayout)findViewById(R.id.private_info_Clean_ll);
        setTopTogglebtn = (CheckBox)findViewById(R.id.set_top_togglebtn) ;
        setFeedbackTogglebtn = (CheckBox)findViewById(R.id.set_feedback_togglebtn) ;
        disturbingTopTogglebtn = (CheckBox)findViewById(R.id.No_disturbing_cb);
        headerBarLeftTv = (TextView)findViewById(R.id.header_bar_tv_back);
        headerBarTvTitle = (TextView)findViewById(R.id.header_bar_tv_title);
        headerBarRightBtn = (ImageButton)findViewById(R.id.header_bar_btn_more);
        initHeaderBar();
    }
    private void initHeaderBar() {
        headerBarLeftTv.setVisibility(View.VISIBLE);
        // The right header button is hidden, so the background set below has no visible effect
        // here.
        headerBarRightBtn.setVisibility(View.GONE);
        headerBarTvTitle.setText(R.string.message_group_info_title);
        headerBarRightBtn.setBackgroundResource(R.drawable.header_bar_right_home_seletor);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any result code other than RESULT_OK, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 20:
                    contactList = (ArrayList<String>) data.getSerializableExtra("NAME_LIST");
                    if (contactList != null) {
                        List<String> contacts = new ArrayList<>();
                        // Puts senderId first, then adds the picks minus senderId. For example,
                        // with senderId "a", picks ["a","b"] give ["a","b"], while picks ["a"]
                        // give ["a"], which hits the size-1 check below. Other duplicates among
                        // the picks are not removed.
                        contacts.add(senderId);
                        for (int i = 0; i < contactList.size(); i++) {
                            if(!TextUtils.equals(senderId,contactList.get(i)))
                                contacts.add(contactList.get(i));
                        }
                        if(contacts.size() == 1) {
                            Toast.makeText(this, "至少选择一人", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The discussion request is sent with senderId plus at least one other
                        // member.
                        MessageBizControl.getInstance().getUiControlBizServiceContext().
                                getDiscussControlBizService().getDiscussControlNetService()
                                        .sendDiscussChatRequest(contacts);
                    }
                    break;
            }
        }
    }
    @Override
    public void receive(IcolleagueProtocol.Message message) {
        Message msg = new Message() ;
        msg.obj =  message ;
        mHandler.sendMessage(msg);
    }
    @Override
    protected void onDestroy() {
        // Unregisters both reply types, then closes any progress dialog whose reply never arrived.
        super.onDestroy();
        MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.ModifyChat_Response);
        MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.CreateChat_Response);
        DialogUtil.getInstance().cancelProgressDialog();
    }
}
