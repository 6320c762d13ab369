/*
 * Shows and edits the settings of one chat room (group, discussion or private chat) and sends the
 * resulting requests over the network. onCreate binds views, loads the room and its members from
 * the local database, wires click handlers from the current user's member level, fills the widgets
 * and then adjusts which rows and buttons are visible. User actions build protocol messages and
 * send them through NetWork, usually opening a progress dialog. Replies reach receive through
 * MessageSubject and are posted to MyHandler, which closes the dialog and shows a toast; for
 * dissolve or quit it also purges local rows and finishes the screen. The static chatId is the
 * state shared between the activity and MyHandler: initData sets it, and onCreate and onDestroy
 * clear it.
 */
package com.velnevik.icolleague2.cmp.message.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvato.messages.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.adapter.ChoseeMemberAdapter;
import com.velnevik.icolleague2.cmp.message.adapter.MessageAdapter;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.model.MemberLevel;
import com.velnevik.icolleague2.cmp.message.service.IMessageObserver;
import com.velnevik.icolleague2.cmp.message.service.core.MessageSubject;
import com.velnevik.icolleague2.cmp.message.service.core.NetWork;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatMemberEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatRoomEntity;
import com.velnevik.icolleague2.cmp.message.service.request.AddMemberRequestTool;
import com.velnevik.icolleague2.cmp.message.service.request.ChatRoomDetailRequestTool;
import com.velnevik.icolleague2.cmp.message.service.request.DissolveChatRequestTool;
import com.velnevik.icolleague2.cmp.message.service.request.QuitChatRequestTool;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.ChatRoomUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.MemberListVo;
import com.velnevik.icolleague2.cmp.mycontacts.model.ContactVo;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.Constants;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;
import com.velnevik.icolleague2.utils.TaskResult;
import com.velnevik.icolleague2.utils.UploadHeadImg;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.icolleague2.view.HorizontalListView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.velnevik.icolleague2.utils.FileUtil;

/**
 * @description 群聊信息界面
 */
public class GroupChatInfoActivity extends BaseActivity implements IMessageObserver {
    /**
     * Values sent by the outer-user toggle. A box that is checked after the click sends
     * OUTERUSER_INVISIBLE (2); an unchecked box sends OUTERUSER_VISIBLE (1).
     */
    private static final int OUTERUSER_VISIBLE = 0x01;
    private static final int OUTERUSER_INVISIBLE = 0x02;
    /**
     * Request code for the Matisse image picker opened in showDialog. Its result is handed on to
     * CutPhotoActivity under request code 7.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Each is used both as the MODEL_TYPE extra for EditGroupNameIntroduceActivity and as the
     * request code, so onActivityResult can tell a name edit from an introduction edit by
     * requestCode alone.
     */
    protected static final int EDIT_GROUP_NAME = 0;
    protected static final int EDIT_GROUP_INTRODUCE = 1;
    private RelativeLayout groupQRcodeLl;
    private LinearLayout groupNameLl, groupHeadLl,groupInviteLl,
            groupIntroduceLl,groupAllMemberLl,groupClearChatsLl,
            groupOuterLl;
    private ImageView groupHeadImg,group_QRcode_iv;
    /**
     * chatId is static so the static MyHandler can reach the room id when a reply arrives. Because
     * every instance of this activity shares it, onCreate and onDestroy both reset it to null.
     * groupName is updated from the name editor's result.
     */
    public static String chatId,groupName = "";
    private TextView groupNameTv,groupIntroduceTv,groupEllipsis,
            groupMemberInviteNum, groupNameTitleTv;
    private CheckBox outerUserTogglebtn,setTopTogglebtn,
            setFeedbackTogglebtn,mNoDisturbingTogglebtn;
    private static boolean isSetTop;
    private static boolean isNoDisturbing;
    private TextView headerBarLeftTv,headerBarTvTitle;      // headerbar
    private ImageButton headerBarRightBtn;                  // 头部右边home图标
    private Button  dissolutionGroupBtn,transferGroupBtn,
            addGroupBtn,dissolutionDiscussBtn;
    private HorizontalListView horizontalListView;
    private View groupNameLine,groupHeadLine,groupQRcodeLine,
            groupIntroduceLine,groupAllMemberLine,groupInviteLine,
            outerUserLine, groupClearLine;
    private ChoseeMemberAdapter memberAdapter;
    private ArrayList<ContactVo> contactList;
    /**
     * True when the room's creater id equals the cached user id. It is set only in getChatRoomInfo
     * and only when that id is non-empty; otherwise it keeps its previous value, which is false on
     * first load.
     */
    private boolean isCreater; // 当前用户是否为创建者
    private String createrId; // 群聊创建者
    /**
     * Room members as MemberListVo, built in initData from the local member table in query order.
     */
    private List<MemberListVo> list;
    /**
     * The entry of list whose member id equals userId, or null if the current user is not among
     * the stored members.
     */
    private MemberListVo thisMemberVo;
    private TextView groupMemberTotalTv;
    private int memberTotal; // 群聊成员数量
    /**
     * The current user's level as the string form of a MemberLevel, compared by equals against
     * MemberLevel.OWNER or ADMIN toString(). It stays null when thisMemberVo is null, which turns
     * off every owner and admin branch.
     */
    private String mCurrentLevel;
    private long lastAction;
    private String picName;
    private ChatRoomEntity chatRoomEntity;
    private AlertDialog dialog = null;
    /**
     * Contact ids of the present members, passed to the member chooser under the extra "list". It
     * is rebuilt whenever members are read from the database.
     */
    private ArrayList<String> choseUserIds;
    private String userId;
    private IcolleagueProtocol.ModifyChat.ChatField chatField;
    private ChatRoomUiVo chatRoomVo;
    /**
     * Member rows loaded by getChatRoomInfo. loadView reads their count for the member total
     * label.
     */
    private List<ChatMemberEntity> chatMemberEntities ;
    private LinearLayout stickChatLl;

    /**
     * Runs protocol replies on the thread whose looper the handler was created on, and dispatches
     * them by message type number. The activity is held through a WeakReference so queued messages
     * do not keep a finished activity alive. Every message is ignored once the reference has been
     * cleared.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<GroupChatInfoActivity> mActivity;
        public MyHandler(GroupChatInfoActivity activity) {
            mActivity = new WeakReference<>( activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mActivity.get() != null) {
                // receive always stores an IcolleagueProtocol.Message in obj, so this cast holds
                // for every message this class posts.
                IcolleagueProtocol.Message message = (IcolleagueProtocol.Message) msg.obj;
                Log.i("testLog", "receive:" + message.toString());
                IcolleagueProtocol.Response response = message.getResponse();
                // Only the listed type numbers have behaviour. Any other type number falls to
                // default and is only logged.
                switch (message.getType().getNumber()) {
                    // 解散群
                    case 26:
                        // Cancelled before the result check, so the spinner opened by the dissolve
                        // confirm button closes whether the reply succeeds or fails.
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response.getResultFlag()) {
                            try {
                                // The room, its messages and its member rows are deleted from the
                                // local database in that order. All three deletes are keyed by the
                                // static chatId, which must still be set when the reply arrives.
                                long chatroomNum = ChatDBUtil.getInstance().deleteChatRoom(GroupChatInfoActivity.chatId);
                                long msgNum = MessageDBUtil.getInstance().deleteMessageByChatRoom(GroupChatInfoActivity.chatId);
                                ChatMemberDBUtil.getInstance().deleteAllChatMember(GroupChatInfoActivity.chatId);
                                // The screen closes only if at least one room row was removed and
                                // the message delete returned a non-negative count. For example, 1
                                // room and 0 messages closes it, while 0 rooms leaves the screen
                                // open with no toast.
                                if (chatroomNum > 0 && msgNum >= 0) {
                                    DialogUtil.showToast(mActivity.get(),"解散群成功。");
                                    // 通知群列表更新
                                    Intent intent = new Intent("com.velnevik.icolleague2.UPDATE_CHATLIST_RECEIVER_ACTION");
                                    // The broadcast lets receivers of this action reload the chat
                                    // list before the screen finishes.
                                    mActivity.get().sendBroadcast(intent);
                                    // 关闭当前窗口
                                    mActivity.get().finish();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                DialogUtil.showToast(mActivity.get(),"解散群数据库操作失败。");
                            }
                        } else {
                            DialogUtil.showToast(mActivity.get(),"解散群失败:" + response.getErrorDescription());
                        }
                        break;
                    //修改群信息
                    case 22:
                        // Any reply clears the progress dialog that sendModifyInfo opened.
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response.getResultFlag()) {
                            DialogUtil.showToast(mActivity.get(), "设置成功");
                        } else {
                            DialogUtil.showToast(mActivity.get(), "设置失败:" + response.getErrorDescription());
                        }
                        break;
                    // 退出讨论组
                   case 14:
                       DialogUtil.getInstance().cancelProgressDialog();
                       if (response.getResultFlag()) {
                           try {
                               // Same local cleanup as for dissolving: the room, its messages and
                               // its members for chatId.
                               long chatroomNum = ChatDBUtil.getInstance().deleteChatRoom(GroupChatInfoActivity.chatId);
                               long msgNum = MessageDBUtil.getInstance().deleteMessageByChatRoom(GroupChatInfoActivity.chatId);
                               ChatMemberDBUtil.getInstance().deleteAllChatMember(GroupChatInfoActivity.chatId);
                               // Unlike dissolve, zero deleted room rows still counts here. Any
                               // pair of non-negative counts, such as 0 and 0, shows the toast,
                               // broadcasts the list update and finishes.
                               if (chatroomNum >=0 && msgNum >= 0) {
                                   DialogUtil.showToast(mActivity.get(),"退出讨论组或群组成功。");
                                   // 通知群列表更新
                                   Intent intent = new Intent("com.velnevik.icolleague2.UPDATE_CHATLIST_RECEIVER_ACTION");
                                   mActivity.get().sendBroadcast(intent);
                                   // 关闭当前窗口
                                   mActivity.get().finish();
                               }
                           }catch (Exception e){
                                e.printStackTrace();
                               DialogUtil.showToast(mActivity.get(),"退出讨论组或群组数据库操作失败。");
                           }
                       } else {
                           DialogUtil.showToast(mActivity.get(),"退出讨论组或群组失败:" + response.getErrorDescription());
                       }
                       break;
                    // 添加成员
                    case 34:
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response.getResultFlag()) {
                            // contactList is pushed into the member strip only when it has been
                            // set; otherwise the strip keeps its current data.
                            if (mActivity.get().contactList != null) {
                                mActivity.get().memberAdapter.setData(mActivity.get().contactList);
                            }
                            // For a discussion, the success toast is followed by a reload of room
                            // data after 2000 ms. Other room types only get the invitation-sent
                            // toast.
                            if(mActivity.get().chatRoomVo.getChatType() == ChatType.DISCUSS){
                                DialogUtil.showCustomToast(mActivity.get(),"已邀请成功",Gravity.CENTER);
                                // The delayed runnable looks the activity up again and skips the
                                // reload if it has been collected or is finishing. The user may
                                // have left the screen during the two-second wait.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        GroupChatInfoActivity activity = mActivity.get();
                                        if (activity != null && !activity.isFinishing()) {
                                            activity.getChatRoomInfo();
                                        }
                                    }
                                }, 2000);
                            }else {
                                DialogUtil.showCustomToast(mActivity.get(), "已发送邀请", Gravity.CENTER);
                            }
                        } else {
                                DialogUtil.showToast(mActivity.get(),
                                "邀请成员失败：" + response.getErrorDescription());
                        }
                        break;
                   // A successful reply of this type is only logged. The progress dialog is
                   // cancelled regardless of the result.
                   case 42:
                       DialogUtil.getInstance().cancelProgressDialog();
                       if (response.getResultFlag()) {
                           Log.i("testLog", "result:>>>" + response.toString());
                       }
                       break;
                    default:
                        Log.i("testLog", "TYPE NUM:" + message.getType().getNumber());
                        break;
                }
            }
        }
    }
    /**
     * Created while the activity is constructed, using the no-argument Handler constructor, so it
     * is bound to that thread's looper, which for an Activity is the main thread. receive posts
     * every reply here, so widgets are touched only on that thread.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        // Cleared first so initData always reads chatId from the launching intent, not a value
        // left by another instance.
        chatId = null;
        // Registers for five response types. onDestroy removes the same five, so the two lists
        // must stay in step.
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.GetChat_Response);
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.DissolveChat_Response);
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.ModifyChat_Response);
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.QuitChat_Response);
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.AddMember_Response);
        // Cached id of the signed-in user. initData compares it with each member id to find this
        // user's entry.
        userId = CacheUtil.getInstance().getUserId();
        // The call order matters. findViews must run before initData, because getChatRoomInfo
        // already loads the QR image and sets the member total. initData must come before
        // initListener, which branches on mCurrentLevel and chatRoomVo. initListener comes before
        // loadView, so setChecked there reaches only the logging checked-change listener, never
        // the click listeners that send requests.
        findViews();
        initData();
        initListener();
        initHeaderBar();
        loadView();
        CreateGroupChatActivity.IS_CREATE = false;
        // Runs last, so its visibility rules override the defaults set in findViews and the
        // changes made in getChatRoomInfo and initListener.
        hideView();

    }

    /**
     * Decides which rows and buttons show, based on the room type and the user's level; later
     * statements override earlier ones. For example, an owner of a COLLEAGUE group they created
     * ends with transfer and dissolve visible, the invite row visible and the quit button hidden.
     * An owner of a DISCUSS room has the quit button hidden by the owner check and then shown
     * again by the final discussion check.
     */
    private void hideView() {
        if(chatRoomVo != null) {
            // 讨论组,单聊,不显示以下视图
            if (chatRoomVo.getChatType() == ChatType.DISCUSS
                    || chatRoomVo.getChatType() == ChatType.PRIVATE) {
                // 讨论组在这里不显示 头像,二维码,群简介
                groupHeadLl.setVisibility(View.GONE);
                groupIntroduceLl.setVisibility(View.GONE);
                groupQRcodeLl.setVisibility(View.GONE);
                groupOuterLl.setVisibility(View.GONE);
                groupNameTitleTv.setText(R.string.discussName);
                groupHeadLine.setVisibility(View.GONE);
                groupQRcodeLine.setVisibility(View.GONE);
                groupIntroduceLine.setVisibility(View.GONE);
                outerUserLine.setVisibility(View.GONE);
                transferGroupBtn.setVisibility(View.GONE);
                dissolutionGroupBtn.setVisibility(View.GONE);
            } else {
                // For other room types, a record whose chat id is empty gets only the add-group
                // button. The invite, pin, clear-history and outer-user rows are hidden, and so is
                // the quit button.
                if (TextUtils.isEmpty(chatRoomVo.getChatId())) {
                    groupInviteLl.setVisibility(View.GONE);
                    stickChatLl.setVisibility(View.GONE);
                    groupClearChatsLl.setVisibility(View.GONE);
                    groupOuterLl.setVisibility(View.GONE);
                    addGroupBtn.setVisibility(View.VISIBLE);
                    dissolutionDiscussBtn.setVisibility(View.GONE);
                } else {
                    // isCreater, not mCurrentLevel, picks the buttons here: the creator gets
                    // transfer and dissolve, and everyone else gets the quit button.
                    if (this.isCreater) {
                        // 只有 群主
                        transferGroupBtn.setVisibility(View.VISIBLE);
                        dissolutionGroupBtn.setVisibility(View.VISIBLE);
                    }else {
                        dissolutionDiscussBtn.setVisibility(View.VISIBLE);
                    }

                    if (chatRoomVo.getChatType() == ChatType.DISCUSS) {
                        dissolutionDiscussBtn.setText("退出群组");
                        dissolutionDiscussBtn.setVisibility(View.VISIBLE);
                    }else {
                        // 群聊
                        dissolutionDiscussBtn.setText("退出群组");
                    }

                }
            }
            //邀请成员
            if(MemberLevel.OWNER.toString().equals(mCurrentLevel)  || MemberLevel.ADMIN.toString().equals(mCurrentLevel)) {
                 groupInviteLl.setVisibility(View.VISIBLE);
            }else{
                // Ordinary members may invite only in a discussion, where the quit button is also
                // shown. In other room types the invite row is hidden for them.
                if(chatRoomVo.getChatType() == ChatType.DISCUSS){
                    groupInviteLl.setVisibility(View.VISIBLE);
                    dissolutionDiscussBtn.setVisibility(View.VISIBLE);
                }else {
                    groupInviteLl.setVisibility(View.GONE);
                }
            }
            // Owners never see the quit button, except in a discussion, where the next check shows
            // it again.
            if(MemberLevel.OWNER.toString().equals(mCurrentLevel)){
                 dissolutionDiscussBtn.setVisibility(View.GONE);
            }
            // 讨论组,显示退出组按钮
            if(chatRoomVo.getChatType() == ChatType.DISCUSS){
                dissolutionDiscussBtn.setVisibility(View.VISIBLE);
            }
            if(thisMemberVo != null){
            }
        }
    }

    /**
     * Reads chatId from the intent extra "chatId" when it is empty and loads the room. It then
     * builds list and choseUserIds from the member table and derives mCurrentLevel from the
     * current user's entry. getChatRoomInfo runs before mCurrentLevel is set, so its level-based
     * button block does nothing on this first call.
     */
    private void initData() {
        if(TextUtils.isEmpty(chatId)){
            chatId = getIntent().getStringExtra("chatId");
        }
        getChatRoomInfo();
        memberAdapter =  new ChoseeMemberAdapter(this);
        horizontalListView.setAdapter(memberAdapter);
        // This local variable shadows the field of the same name, so the field keeps the list
        // loaded by getChatRoomInfo.
        ArrayList<ChatMemberEntity>  chatMemberEntities= ChatMemberDBUtil.getInstance().queryChatMemberList(chatId);
        memberTotal = chatMemberEntities.size();
        list = new ArrayList<>();
        // Replaces the list getChatRoomInfo just filled. Both come from the same member query, so
        // the ids match.
        choseUserIds = new ArrayList<>();
        if(chatMemberEntities != null && memberTotal > 0){
            for (ChatMemberEntity entity:chatMemberEntities){
                MemberListVo memberListVo = new MemberListVo();
                String memberId = entity.getContactId();
                memberListVo.setMemberId(memberId);
                memberListVo.setMemberName(entity.getUserName());
                // Converts the stored level value into a MemberLevel through MemberListVo's own
                // mapping.
                MemberLevel entityLevel = memberListVo.getEntityLevel(entity.getLevel().getValue());
                memberListVo.setLevel(entityLevel);
                // Only the assignment is conditional; every member is added to list and
                // choseUserIds. If the user's id appears more than once, the last match wins.
                if(userId.equals(memberId))
                thisMemberVo = memberListVo;
                list.add(memberListVo);
                choseUserIds.add(memberId);
            }
        }
        // With no matching entry, mCurrentLevel stays null.
        if(thisMemberVo != null){
            mCurrentLevel = thisMemberVo.getLevel().toString();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Refreshes chatRoomVo, the creator data, the member ids, the member total label and the QR
     * image from the local database for the current chatId. It skips all of this when chatId is
     * empty. MyHandler's delayed refresh after adding members also calls it.
     */
    private void getChatRoomInfo() {
        if(!TextUtils.isEmpty(chatId)) {
            chatRoomVo = ChatDBUtil.getInstance().queryChatRoomUiVoById(chatId);
            if(chatRoomVo != null) {
                this.lastAction = chatRoomVo.getLastAction();
                createrId = chatRoomVo.getCreaterId();
                if (!TextUtils.isEmpty(createrId)) {
                    this.isCreater = TextUtils.equals(createrId, CacheUtil.getInstance().getUserId());
                }
                chatMemberEntities = ChatMemberDBUtil.getInstance().queryChatMemberList(chatId);
            }
            // Uses the member list loaded just now or, if the room row was missing, whatever list
            // an earlier call left in the field.
            if(chatMemberEntities != null){
                choseUserIds = new ArrayList<>();
                for (int i = 0; i < chatMemberEntities.size(); i ++){
                    choseUserIds.add(chatMemberEntities.get(i).getContactId());
                }
                if(groupMemberTotalTv != null){
                    // With 5 member rows the label reads "5人".
                    groupMemberTotalTv.setText(chatMemberEntities.size() + "人");
                }
            }
            String url = ConfigUtil.getInst().getGroupQrcodeUrl(chatId);
            // Glide loads the QR image asynchronously and centre-crops it to fill the view.
            Glide.with(this).load(url).centerCrop().into(group_QRcode_iv);
        }
        // Applies only once mCurrentLevel is known, so nothing happens here on the first call from
        // initData. Later calls re-apply the owner or member buttons for COLLEAGUE rooms,
        // comparing room types by their string forms.
        if(mCurrentLevel != null){
            if(MemberLevel.OWNER.toString().equals(mCurrentLevel) && ChatType.COLLEAGUE.toString().equals(chatRoomVo.getChatType().toString())){
                transferGroupBtn.setVisibility(View.VISIBLE);
                dissolutionGroupBtn.setVisibility(View.VISIBLE);
                dissolutionDiscussBtn.setVisibility(View.GONE);
            }else if(!MemberLevel.OWNER.toString().equals(mCurrentLevel) && ChatType.COLLEAGUE.toString().equals(chatRoomVo.getChatType().toString())){
                transferGroupBtn.setVisibility(View.GONE);
                dissolutionGroupBtn.setVisibility(View.GONE);
                dissolutionDiscussBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the back text, hides the right button and picks the title by room type. With no room
     * loaded, the title stays as the layout set it.
     */
    private void initHeaderBar() {
        headerBarLeftTv.setVisibility(View.VISIBLE);
        headerBarRightBtn.setVisibility(View.GONE);
        if(chatRoomVo != null){
            if (chatRoomVo.getChatType() == ChatType.DISCUSS)
                headerBarTvTitle.setText(R.string.message_discuss_info_title);
            else if (chatRoomVo.getChatType() == ChatType.COLLEAGUE)
                headerBarTvTitle.setText(R.string.message_colleague_info_title);
            else
                headerBarTvTitle.setText(R.string.message_group_info_title);
        }
        headerBarRightBtn.setBackgroundResource(R.drawable.header_bar_right_home_seletor);
    }

    /**
     * Binds every widget from activity_group_info. It must run before any method that touches
     * them.
     */
    private void findViews() {
        groupNameLl = (LinearLayout) findViewById(R.id.group_name_ll);
        groupQRcodeLl = (RelativeLayout) findViewById(R.id.group_QRcode_ll);
        group_QRcode_iv = (ImageView) findViewById(R.id.group_QRcode_iv);
        groupHeadLl = (LinearLayout) findViewById(R.id.group_head_ll);
        groupInviteLl = (LinearLayout) findViewById(R.id.group_invite_ll);
        groupIntroduceLl = (LinearLayout) findViewById(R.id.group_introduce_ll);
        groupAllMemberLl = (LinearLayout) findViewById(R.id.group_all_member_ll);
        groupClearChatsLl = (LinearLayout) findViewById(R.id.group_clear_ll);
        stickChatLl = (LinearLayout) findViewById(R.id.stick_chat_ll);
        groupOuterLl = (LinearLayout) findViewById(R.id.outer_user_Ll);
        groupNameTv = (TextView) findViewById(R.id.group_name_tv);
        groupNameTitleTv = (TextView) findViewById(R.id.group_name_title_tv);
        groupHeadImg = (ImageView) findViewById(R.id.group_head_img);
        groupIntroduceTv = (TextView) findViewById(R.id.group_introduce_tv);
        groupEllipsis = (TextView) findViewById(R.id.group_ellipsis);
        groupMemberInviteNum = (TextView) findViewById(R.id.group_member_invite_num);
        outerUserTogglebtn = (CheckBox) findViewById(R.id.outer_user_togglebtn);
        setTopTogglebtn = (CheckBox) findViewById(R.id.set_top_togglebtn);
        setFeedbackTogglebtn = (CheckBox) findViewById(R.id.set_feedback_togglebtn);
        mNoDisturbingTogglebtn = (CheckBox) findViewById(R.id.no_disturbing_togglebtn);
        dissolutionGroupBtn = (Button) findViewById(R.id.dissolution_group_btn);
        transferGroupBtn = (Button) findViewById(R.id.transfer_group_btn);
        horizontalListView = (HorizontalListView) findViewById(R.id.invite_listview);
        groupMemberTotalTv = (TextView) findViewById(R.id.group_member_total_tv);
        dissolutionDiscussBtn =(Button) findViewById(R.id.dissolution_discuss_btn);
        addGroupBtn = (Button) findViewById(R.id.add_group_btn);
        // These three buttons start hidden. hideView, getChatRoomInfo and initListener reveal them
        // according to room type and level.
        addGroupBtn.setVisibility(View.GONE);
        transferGroupBtn.setVisibility(View.GONE);
        dissolutionGroupBtn.setVisibility(View.GONE);

        // 分割线
        groupNameLine = findViewById(R.id.group_name_line);
        groupHeadLine = findViewById(R.id.group_head_line);
        groupQRcodeLine = findViewById(R.id.group_QRcode_line);
        groupIntroduceLine = findViewById(R.id.group_introduce_line);
        groupAllMemberLine = findViewById(R.id.group_all_member_line);
        groupInviteLine = findViewById(R.id.group_invite_line);
        outerUserLine = findViewById(R.id.outer_user_Line);
        // header
        headerBarLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        headerBarTvTitle = (TextView) findViewById(R.id.header_bar_tv_title);
        headerBarRightBtn = (ImageButton) findViewById(R.id.header_bar_btn_more);
    }

    /**
     * Fills the widgets from chatRoomVo. The display name comes from
     * MessageAdapter.obtainChatName, falling back to the room title when that is empty. It also
     * sets the introduction, the four toggles and the room avatar.
     */
    private void loadView() {

        if(chatRoomVo != null) {
            String title = MessageAdapter.obtainChatName(chatRoomVo);
            if(TextUtils.isEmpty(title)){
                title = chatRoomVo.getTitle();
            }
            groupNameTv.setText(title);
            groupIntroduceTv.setText(chatRoomVo.getIntroduction());
            groupMemberInviteNum.setText("");
            // setChecked does not fire the click listeners, so loading state here sends no modify
            // requests; only a user tap does.
            outerUserTogglebtn.setChecked(chatRoomVo.isOuterVisible());
            setTopTogglebtn.setChecked(chatRoomVo.isTop());
            setFeedbackTogglebtn.setChecked(chatRoomVo.isFeedBack());
            mNoDisturbingTogglebtn.setChecked(chatRoomVo.isDed());
            Glide.with(this).load(ConfigUtil.getInst().getDownloadChatHeadUrl(chatId)).centerCrop().into(groupHeadImg);
        }
        if(chatMemberEntities != null){
            groupMemberTotalTv.setText(chatMemberEntities.size() + "人");
        }
    }

    /**
     * Listeners are chosen once, from mCurrentLevel and chatRoomVo as they stand after initData.
     * If the level changes later, the set of editable rows does not.
     */
    private void initListener() {
        groupHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = ConfigUtil.getInst().getDownloadChatHeadUrl(chatId);
                // The big-image view opens only for a non-empty avatar URL.
                if(!TextUtils.isEmpty(url))
                ICContext.getInstance().getMessageController().openBigImage(GroupChatInfoActivity.this, url);
            }
        });
        groupQRcodeLl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = ConfigUtil.getInst().getGroupQrcodeUrl(chatId);
                Intent it = new Intent(GroupChatInfoActivity.this, QrCodeActivity.class);
                it.putExtra("image_urls", url);
                GroupChatInfoActivity.this.startActivity(it);
            }
        });

        addGroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a chat id there is nothing to apply to, so the tap is ignored.
                if(!TextUtils.isEmpty(chatId)) {
                    Intent it = new Intent(GroupChatInfoActivity.this, VerifyMsgActivity.class);
                    it.putExtra("CHAT_ID", chatId);
                    GroupChatInfoActivity.this.startActivity(it);
                }
            }
        });

        // Owners and admins can change the avatar, name and introduction. Apart from the
        // discussion rename below, other users get no click listener on these rows.
        if(MemberLevel.OWNER.toString().equals(mCurrentLevel) || MemberLevel.ADMIN.toString().equals(mCurrentLevel)) {
            groupHeadLl.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i("info", "groupHeadLl onclick ");
                    showDialog();
                }
            });
            groupNameLl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("info", "groupNameLl onclick ");
                    String groupName = groupNameTv.getText().toString();
                    Intent intent=new Intent(GroupChatInfoActivity.this, EditGroupNameIntroduceActivity.class);
                    intent.putExtra("MODEL_TYPE", EDIT_GROUP_NAME);
                    intent.putExtra("CONTENT", groupName);
                    // The request code equals MODEL_TYPE, and onActivityResult reads the new text
                    // from the GROUP_NAME extra.
                    GroupChatInfoActivity.this.startActivityForResult(intent, EDIT_GROUP_NAME);
                }
            });


            groupIntroduceLl.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i("info", "groupIntroduceLl onclick ");
                    String groupIntroduce = groupIntroduceTv.getText().toString();
                    Intent intent=new Intent(GroupChatInfoActivity.this, EditGroupNameIntroduceActivity.class);
                    intent.putExtra("CONTENT", groupIntroduce);
                    intent.putExtra("MODEL_TYPE", EDIT_GROUP_INTRODUCE);
                    // The result returns under EDIT_GROUP_INTRODUCE, with the text in the
                    // GROUP_INTRODUCE extra.
                    GroupChatInfoActivity.this.startActivityForResult(intent, EDIT_GROUP_INTRODUCE);
                }
            });
        }

        // Any member of a discussion may rename it. For an owner or admin, this replaces the
        // identical listener set above.
        if(chatRoomVo != null && chatRoomVo.getChatType() == ChatType.DISCUSS){
            groupNameLl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("info", "groupNameLl onclick ");
                    String groupName = groupNameTv.getText().toString();
                    Intent intent=new Intent(GroupChatInfoActivity.this, EditGroupNameIntroduceActivity.class);
                    intent.putExtra("MODEL_TYPE", EDIT_GROUP_NAME);
                    intent.putExtra("CONTENT", groupName);
                    GroupChatInfoActivity.this.startActivityForResult(intent, EDIT_GROUP_NAME);
                }
            });
        }
        // Non-owners never see the outer-user row.
        if(MemberLevel.OWNER.toString().equals(mCurrentLevel)) {
            dissolutionGroupBtn.setVisibility(View.VISIBLE);
            transferGroupBtn.setVisibility(View.VISIBLE);
        }else {
            groupOuterLl.setVisibility(View.GONE);
        }

        groupInviteLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("info", "groupInviteLl onclick ");
                Intent memberIntent = new Intent();
                // The chooser's result returns as request code 20.
                ComponentName componentName =new ComponentName(GroupChatInfoActivity.this, "com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsChooseMemberActivity");
                memberIntent .setComponent(componentName);
                memberIntent.putExtra("Mode", Constants.CHOSEMEMBERMODE);
                memberIntent.putExtra("list", choseUserIds);
                GroupChatInfoActivity.this.startActivityForResult(memberIntent,20);
            }
        });

        groupAllMemberLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If building the extras throws, for example when chatRoomVo is null, the member
                // page is opened again with the COLLEAGUE room type.
                try {
                    Log.i("info", "groupAllMemberLl onclick ");
                    Intent intent =new Intent(GroupChatInfoActivity.this, GroupMemberActivity.class);
                    intent.putExtra("CHAT_ID",chatId);
                    intent.putExtra("ROOM_TYPE",chatRoomVo.getChatType().toString());
                    startActivity(intent);
                }catch (Exception e){
                    Log.i("testLog","Exception:>>" + e.getMessage());
                    Intent intent =new Intent(GroupChatInfoActivity.this,GroupMemberActivity.class);
                    intent.putExtra("CHAT_ID",chatId);
                    intent.putExtra("ROOM_TYPE", ChatType.COLLEAGUE.toString());
                    startActivity(intent);
                }
            }
        });

        groupClearChatsLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("info", "groupClearChatsLl onclick ");
                CustomDialog.Builder  customBuilder = new CustomDialog.Builder(GroupChatInfoActivity.this);
                customBuilder.setTitle("提示")
                        .setMessage("确认清除聊天记录?")
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Any non-negative delete count counts as success,
                                        // including 0 for an already empty history. Only a
                                        // negative result shows the failure toast.
                                        if (MessageDBUtil.getInstance().deleteMessageByChatRoom(chatId) >= 0) {
                                            DialogUtil.showToast(GroupChatInfoActivity.this, "聊天记录清除成功。");
                                            // 通知聊天列表更新
                                            ICContext.getInstance().getMessageController().refreshMessageList();
                                            // This is a separate action from the chat-list update
                                            // that MyHandler broadcasts.
                                            Intent intent = new Intent("com.velnevik.icolleague.UPDATE_CHAT_RECEIVER_ACTION");
                                            sendBroadcast(intent);
                                        } else {
                                            DialogUtil.showToast(
                                                    GroupChatInfoActivity.this, "聊天记录清除失败。");

                                        }
                                        dialog.dismiss();
                                    }
                                });
                customBuilder.create().show();
            }
        });

        headerBarLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headerBarRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dissolutionDiscussBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String messageInfo;
                // The prompt depends on the room type, but both confirmations send the same quit
                // request.
                if(chatRoomVo.getChatType() == ChatType.DISCUSS)
                messageInfo = "确认退出讨论组?";
                else
                messageInfo = "确认退出群组?";
                CustomDialog.Builder  customBuilder = new CustomDialog.Builder(GroupChatInfoActivity.this);
                customBuilder.setTitle("提示")
                        .setMessage(messageInfo)
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The reply arrives through receive. MyHandler's quit case
                                        // closes this progress dialog and, on success, cleans the
                                        // local rows and finishes the screen.
                                        IcolleagueProtocol.Message message = QuitChatRequestTool.BuildQuitChatRequest(chatId);
                                        NetWork.getInstance().sendMessage(message);
                                        DialogUtil.getInstance().showProgressDialog(GroupChatInfoActivity.this);
                                        dialog.dismiss();
                                    }
                                });
                customBuilder.create().show();
            }
        });

       dissolutionGroupBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder  customBuilder = new CustomDialog.Builder(GroupChatInfoActivity.this);
                customBuilder.setTitle("提示")
                        .setMessage("确认解散该群组?")
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // MyHandler handles the dissolve reply the same way,
                                        // except that it requires at least one local room row to
                                        // be removed before finishing.
                                        IcolleagueProtocol.Message message = DissolveChatRequestTool.buildDissolveChatRequestMessage(chatId);
                                        NetWork.getInstance().sendMessage(message);
                                        DialogUtil.getInstance().showProgressDialog(GroupChatInfoActivity.this);
                                        dialog.dismiss();
                                    }
                                });
                customBuilder.create().show();
            }
        });

        transferGroupBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("info", "transferGroupBtn onclick ");
                // 移交群管理员
                Intent intent =new Intent(GroupChatInfoActivity.this, GroupMemberActivity.class);
                intent.putExtra("CHAT_ID",chatId);
                intent.putExtra("manageMode", 3);
                intent.putExtra("ROOM_TYPE",chatRoomVo.getChatType().toString());
                startActivity(intent);
            }
        });
        outerUserTogglebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("info", "outerUserTogglebtn : " + outerUserTogglebtn.isChecked());
                // The CheckBox has already toggled when onClick runs, so isChecked is the new
                // state: checked sends OUTERUSER_INVISIBLE (2), unchecked sends OUTERUSER_VISIBLE
                // (1).
                int requestValue = outerUserTogglebtn.isChecked() ?OUTERUSER_INVISIBLE : OUTERUSER_VISIBLE ;
                IcolleagueProtocol.ModifyChat modifyChat = ChatRoomDetailRequestTool.searchableBuilder(requestValue);
                sendModifyInfo(modifyChat);
                // Records which field the latest request changed.
                chatField = IcolleagueProtocol.ModifyChat.ChatField.searchable;
            }
        });

        // Only logs. loadView's setChecked also triggers it when the stored value differs from the
        // layout default.
        outerUserTogglebtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.i("info", "outerUserTogglebtn : " + outerUserTogglebtn.isChecked());

            }
        });
        // 设置置顶
        setTopTogglebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pinning sends 1 when the box is now checked and 0 when it is not. A failed reply
                // only shows a toast, so the box keeps its new state.
                int requestValue = setTopTogglebtn.isChecked() ?1 : 0 ;
                IcolleagueProtocol.ModifyChat modifyChat = ChatRoomDetailRequestTool.topBuilder(requestValue);
                sendModifyInfo(modifyChat);
            }
        });
        // 设置免打扰
        mNoDisturbingTogglebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("info", "mNoDisturbingTogglebtn : " + mNoDisturbingTogglebtn.isChecked());
                int requestValue = mNoDisturbingTogglebtn.isChecked() ?1 : 0 ;
                IcolleagueProtocol.ModifyChat modifyChat = ChatRoomDetailRequestTool.disturbingBuilder(requestValue);
                sendModifyInfo(modifyChat);
            }
        });
        setFeedbackTogglebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback builder takes the flag as the string "1" or "0" rather than an int.
                String requestValue = setFeedbackTogglebtn.isChecked() ? "1" : "0";
                IcolleagueProtocol.ModifyChat modifyChat = ChatRoomDetailRequestTool.feedbackBuilder(requestValue);
                sendModifyInfo(modifyChat);
            }
        });
    }

    /**
     * Acts only on RESULT_OK, so a cancelled editor, camera or picker leaves everything unchanged.
     * The request codes chain the avatar flow: REQUEST_IMAGE from the picker, or 6 from the
     * camera, leads to CutPhotoActivity under 7, whose result path is uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_GROUP_NAME:
                    if (data != null) {
                        CharSequence gName=data.getCharSequenceExtra("GROUP_NAME");
                        // Empty text is ignored, so the label and the static groupName keep their
                        // old values.
                        if (gName!=null && (!TextUtils.isEmpty(gName)))
                        {
                            groupName = data.getCharSequenceExtra("GROUP_NAME").toString();
                            groupNameTv.setText(groupName);
                        }
                    }
                    break;

                case EDIT_GROUP_INTRODUCE:
                    if (data != null) {
                        CharSequence gName=data.getCharSequenceExtra("GROUP_INTRODUCE");
                        if (gName!=null && (!TextUtils.isEmpty(gName)))
                        {
                            String name = data.getCharSequenceExtra("GROUP_INTRODUCE").toString();
                            groupIntroduceTv.setText(name);
                        }
                    }
                    break;
                // 更换头像
                case REQUEST_IMAGE:
                    if (data != null) {
                        // showDialog sets maxSelectable(1), so the first path is the only one.
                        ArrayList<String> mSelectPathth = (ArrayList<String>) Matisse.obtainPathResult(data);
                        boolean isEmpty = TextUtils.isEmpty(mSelectPathth.get(0));
                        if(!isEmpty){
                            Intent intent= new Intent(this, CutPhotoActivity.class);
                            intent.putExtra("path",mSelectPathth.get(0));
                            startActivityForResult(intent, 7);
                        }
                    }
                    break;
                // 拍照
                case 6:
                    // This case does not read data; the path is rebuilt from the temp image
                    // directory and the file name saved to CacheUtil when the capture started,
                    // such as the temp path plus "<millis>.jpg".
                    Intent intent= new Intent(this, CutPhotoActivity.class);
                    picName = CacheUtil.getInstance().getPicName();
                    intent.putExtra("path",FilePathUtil.getInstance().getImageTempPath()+picName);
                    startActivityForResult(intent, 7);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
                // 裁剪完毕,显示新图片 进行上传操作
                case 7:
                    if (data != null) {
                        String filePath = data.getStringExtra("path");
                        Log.i("info", "path : " + filePath);
                        if(!TextUtils.isEmpty(filePath)) {
                            Uri imageUri = Uri.fromFile(new File(filePath));
                            // Only a non-empty cropped path starts an upload.
                            uploadImg(filePath);
                        }
                    }
                    break;
                // 添加成员
                case 20:
                        // A null data intent, or an extra of another type, throws here; the
                        // exception is caught and printed, and nothing is sent.
                        try {
                            ArrayList<String> contactList=(ArrayList<String>) data.getSerializableExtra("NAME_LIST");
                            // An empty selection sends nothing. Otherwise MyHandler's add-member
                            // case handles the reply.
                            if(contactList != null && contactList.size() > 0) {
                                IcolleagueProtocol.Message message = AddMemberRequestTool.buildRequestBuild(chatId, contactList);
                                NetWork.getInstance().sendMessage(message);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    break;
            }
        }
    }

    /**
     * Bottom sheet from chose_headimg_dialog, with the take button relabelled as change avatar;
     * tapping it closes this sheet and opens showDialog. The pick button is relabelled and hidden.
     */
    protected void showHeadDialog() {
        final Dialog dlg = new Dialog(this, R.style.MMTheme_DataSheet);
        LinearLayout layout1 = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.chose_headimg_dialog, null);
        layout1.setMinimumWidth(10000);
        Button changeBtn = (Button) layout1.findViewById(R.id.dialog_btn_take);
        changeBtn.setText("更换头像");
        Button lookBtn = (Button) layout1.findViewById(R.id.dialog_btn_pick);
        lookBtn.setText("查看大头像");
        lookBtn.setVisibility(View.GONE);
        Button cancelBtn = (Button) layout1.findViewById(R.id.dialog_btn_cancel);

        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                showDialog();
            }
        });

        lookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                String curUserID = CacheUtil.getInstance().getUserId();
                ArrayList<String> urlList = new ArrayList<String>();
                urlList.add("test");
                Intent it = new Intent(GroupChatInfoActivity.this, ScanPhotoActivity.class);
                it.putStringArrayListExtra("image_urls", urlList);
                it.putExtra("image_index", 0);
                startActivity(it);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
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
        // Gravity BOTTOM pins the sheet's window to the bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout1);
        dlg.show();
    }


    /**
     * Bottom sheet offering camera capture, a gallery pick or cancel. Each choice dismisses the
     * sheet.
     */
    protected void showDialog() {
        final Dialog dlg = new Dialog(this, R.style.MMTheme_DataSheet);
        LinearLayout layout1 = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.chose_headimg_dialog, null);
        layout1.setMinimumWidth(10000);
        Button takeBtn = (Button) layout1.findViewById(R.id.dialog_btn_take);
        Button pickBtn = (Button) layout1.findViewById(R.id.dialog_btn_pick);
        Button cancelBtn = (Button) layout1.findViewById(R.id.dialog_btn_cancel);

        takeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file name is the current time in milliseconds plus ".jpg". It is saved to
                // CacheUtil so case 6 of onActivityResult can find the same file.
                picName = System.currentTimeMillis() + ".jpg";
                CacheUtil.getInstance().savePicName(picName);
                i.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getCameraOutputUri(GroupChatInfoActivity.this, new File(FilePathUtil.getInstance().getImageTempPath() + picName)));
                // Grants the camera app write access to the output URI.
                i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                GroupChatInfoActivity.this.startActivityForResult(i, 6);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                dlg.dismiss();
            }
        });

        pickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Images only, at most one, portrait orientation, thumbnails at 0.85 scale. The
                // result returns under REQUEST_IMAGE.
                Matisse.from(GroupChatInfoActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_IMAGE);
                dlg.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
            }
        });

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout1);
        dlg.show();

    }

    /**
     * Shows a progress dialog, then runs UploadHeadImg for this chat on a new thread. On success
     * it reloads the avatar from the download URL on the UI thread, whatever responseCode is. On
     * failure it closes the dialog on the UI thread and shows a retry toast.
     */
    private void uploadImg(String filePath) {
        DialogUtil.getInstance().showProgressDialog(GroupChatInfoActivity.this);
        UploadHeadImg uploadHeadImg = new UploadHeadImg(chatId,filePath,UploadHeadImg.ReqType.CHAT);
        uploadHeadImg.setTaskResult(new TaskResult() {
            @Override
            public void taskResult(String response, int responseCode, String responseMessage) {
                Log.i("info","responseMessage");
                DialogUtil.getInstance().cancelProgressDialog();
                String url = ConfigUtil.getInst().getDownloadChatHeadUrl(chatId);
                GroupChatInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(GroupChatInfoActivity.this).load(ConfigUtil.getInst().getDownloadChatHeadUrl(chatId)).centerCrop().into(groupHeadImg);
                    }
                });
                }
            @Override
            public void taskResultFail(Exception exception) {
                Log.i("info", exception.toString());
                GroupChatInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                        DialogUtil.showCustomToast(GroupChatInfoActivity.this,"头像上传失败，请重试。", Gravity.CENTER);
                    }
                });
            }
        });
        // The upload runs off the main thread; its callbacks post Glide and toast work back
        // through runOnUiThread.
        new Thread(uploadHeadImg).start();
    }

    /**
     * 发送设置信息
     *
     * @param modifyChat
     */
    private void sendModifyInfo(IcolleagueProtocol.ModifyChat modifyChat){
        // The progress dialog shown here is closed by the modify response.
        IcolleagueProtocol.Message message = ChatRoomDetailRequestTool.buildModifyReqMessage(chatId, modifyChat);
        // chatId must be set, since the request is built for that room.
        NetWork.getInstance().sendMessage(message);
        DialogUtil.getInstance().showProgressDialog(this);
    }

    /**
     * MessageSubject calls this for the five registered response types. It wraps the reply in an
     * android.os.Message and posts it to mHandler, so replies are handled on the handler's thread
     * in arrival order.
     */
    @Override
    public void receive(IcolleagueProtocol.Message message) {
        Message msg = new Message();
        msg.obj = message;
        mHandler.sendMessage(msg);
    }
    /**
     * Clears the shared chatId, closes any open progress dialog and unregisters the same five
     * response types that onCreate registered.
     */
    @Override
    protected void onDestroy() {
        chatId = null;
        DialogUtil.getInstance().cancelProgressDialog();
        MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.GetChat_Response);
        MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.DissolveChat_Response);
        MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.ModifyChat_Response);
        MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.QuitChat_Response);
        MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.AddMember_Response);
        super.onDestroy();
    }


}
