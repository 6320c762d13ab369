/*
 * Shows the members of one chat, loaded from the local member database, and lets owners and admins
 * remove members, grant or revoke admin, or hand over ownership. Requests go out through NetWork
 * carrying a sequence number and are kept in messageSparseArray under it. Replies reach receive
 * through MessageSubject, are posted to MyHandler, and are matched back to their request by that
 * sequence. The adapter's manage mode (0 browse, 1 kick, 2 admin, 3 transfer pick) decides what a
 * list tap does. setMode keeps the header button's text in step with that mode, and the header
 * click handler reads the text back as state.
 */
package com.velnevik.icolleague2.cmp.message.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.adapter.MemberListAdapter;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.model.MemberLevel;
import com.velnevik.icolleague2.cmp.message.service.IMessageObserver;
import com.velnevik.icolleague2.cmp.message.service.core.MessageSubject;
import com.velnevik.icolleague2.cmp.message.service.core.NetWork;
import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatMemberEntity;
import com.velnevik.icolleague2.cmp.message.service.request.ManageChatMemberRequestTool;
import com.velnevik.icolleague2.cmp.message.service.request.TransferChatRequestTool;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberDBUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.MemberListVo;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.view.CustomDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 查看群成员
 */
public class GroupMemberActivity extends BaseActivity implements IMessageObserver ,AdapterView.OnItemClickListener{
	public static final String GROUP_TOTAL = "GROUP_TOTAL";
	private CustomDialog dialog = null;
	/* 成员总数 */
	private int memberTotal;
	private ListView memberListView;
	private TextView headerBarLeftTv;
	private TextView headerBarTvTitle;
	private TextView headerBarRightTv;
	/**
	 * Requests sent by sendMemberRequest, keyed by their sequence number; the map is created
	 * lazily on the first send, so it stays null until then.
	 */
	private SparseArray<IcolleagueProtocol.Message> messageSparseArray;
	private MemberListAdapter adapter;
	private List<MemberListVo> list;
	private String chatId;
	/**
	 * Set by initData: true for any member above LEAGUER unless the screen was opened in mode 3;
	 * initHeaderBar uses it to show or hide the edit button.
	 */
	private Boolean showManagerButton;
	/**
	 * True only for the owner of a COLLEAGUE room; controls whether showDialog offers the
	 * set-admin option.
	 */
	private Boolean showSetManagerButton;
	/**
	 * Created while the activity is constructed, so it binds to that thread's looper and its
	 * messages are handled there.
	 */
	private MyHandler myHandler=new MyHandler(this);
	private String roomType;
	private String userId;
	/**
	 * The current user's own entry from the loaded member list, or null when the user is not among
	 * the loaded members; isManager and the tap rules compare against it.
	 */
	private MemberListVo thisMemberVo;
	/**
	 * Holds the activity weakly so queued replies do not keep a closed screen alive; a reply that
	 * arrives after the activity has been collected is dropped.
	 */
	private static class MyHandler extends Handler{
		WeakReference<GroupMemberActivity> mActivity;
		public MyHandler(GroupMemberActivity groupMemberActivity) {
			mActivity = new WeakReference<GroupMemberActivity>(groupMemberActivity);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			GroupMemberActivity groupMemberActivity = mActivity.get();
			if(groupMemberActivity != null){
				IcolleagueProtocol.Message message=(IcolleagueProtocol.Message)msg.obj;
				message.getResponse();
				switch (message.getType().getNumber()) {
					case 30: // ManageChatMember_Response
						message.getResponse().getManageChatMember();
						// 从上一次的请求中取出对应的请求（响应带回请求的序列号）
						IcolleagueProtocol.Message localMsg = groupMemberActivity.messageSparseArray.get(message.getSequence());
						// A reply whose sequence is not in the map is ignored, and the progress
						// dialog stays up in that case.
						if(localMsg != null){
							IcolleagueProtocol.ManageChatMemberRequest request = localMsg.getRequest().getManageChatMember();
							IcolleagueProtocol.ManageChatMemberRequest.ManageChatMemberType manageChatMemberType = request.getManageChatMemberType();
							if(!message.getResponse().getResultFlag()){
								//服务端拒绝：本地的成员和级别都不变，设置管理员的勾选框回到点击前
								DialogUtil.showToast(groupMemberActivity, "操作失败:" + message.getResponse().getErrorDescription());
								// A failed SetAdmin or CancelAdmin rolls back the checkbox that
								// onItemClick already flipped. A failed SetAdmin puts false
								// (unchecked) at the member's row, and a failed CancelAdmin puts
								// true. A failed kick needs no rollback because nothing was
								// changed locally before the reply.
								if(manageChatMemberType != IcolleagueProtocol.ManageChatMemberRequest.ManageChatMemberType.KickMember){
									groupMemberActivity.adapter.getCheckStatus().put(groupMemberActivity.indexOfMember(request.getUserId()),
											manageChatMemberType == IcolleagueProtocol.ManageChatMemberRequest.ManageChatMemberType.CancelAdmin);
									groupMemberActivity.adapter.notifyDataSetChanged();
								}
							}else if(manageChatMemberType == IcolleagueProtocol.ManageChatMemberRequest.ManageChatMemberType.KickMember){
								//请求踢出一个用户
								String kickedId = request.getUserId();
								// The row is found again by the user id carried in the stored
								// request, not by the position that was tapped.
								int kickedPosition = groupMemberActivity.indexOfMember(kickedId);
								if(kickedPosition > 0){
									groupMemberActivity.adapter.removeItem(kickedPosition);
								}
								// The member is also deleted from the local database, so a later
								// reload through initData does not bring the row back.
								ChatMemberDBUtil.getInstance().deleteChatMember(groupMemberActivity.chatId, kickedId);
							}else if(manageChatMemberType == IcolleagueProtocol.ManageChatMemberRequest.ManageChatMemberType.CancelAdmin){
								//请求取消一个管理员
								groupMemberActivity.handleManager(request, MemberLevel.LEAGUER.getValue());
							}else if(manageChatMemberType == IcolleagueProtocol.ManageChatMemberRequest.ManageChatMemberType.SetAdmin){
								groupMemberActivity.handleManager(request, MemberLevel.ADMIN.getValue());
							}
							// Reached only for a matched reply, whether it succeeded or failed.
							DialogUtil.getInstance().cancelProgressDialog();
						}
						break;
					case 28: // TransferChat_Response
						// A transfer reply only closes the progress dialog.
						IcolleagueProtocol.TransferChatResponse transferChat = message.getResponse().getTransferChat();
						transferChat.getInfo();
						DialogUtil.getInstance().cancelProgressDialog();
						break;
					default:
						break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both observers are registered before the views are built and are removed again in
		// onDestroy.
		MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.TransferChat_Response);
		MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.ManageChatMember_Response);
		setContentView(R.layout.activity_group_member);
		chatId = getIntent().getStringExtra("CHAT_ID");
		roomType = getIntent().getStringExtra("ROOM_TYPE");
		userId = CacheUtil.getInstance().getUserId();
		// findViews must run first because initData already touches headerBarRightTv;
		// initHeaderBar runs last because it reads the flags and memberTotal that initData sets.
		findViews();
		initListener();
		initData();
		initHeaderBar();
	}

	/**
	 * Rebuilds the whole list from the local database. Each member entity becomes a MemberListVo,
	 * the current user's entry is remembered, the list is sorted and a fresh adapter is installed.
	 * It runs at start and again when Complete is tapped, so level and kick changes written to the
	 * database show up then.
	 */
	private void initData() {
		showManagerButton = false;
		showSetManagerButton = false;
		ArrayList<ChatMemberEntity> chatMemberEntities = ChatMemberDBUtil.getInstance().queryChatMemberList(chatId);
		memberTotal = chatMemberEntities.size();
		list = new ArrayList<MemberListVo>();
		if (chatMemberEntities!= null && memberTotal>0) {
			for(ChatMemberEntity entity : chatMemberEntities){
				MemberListVo memberListVo = new MemberListVo();
				String memberId = entity.getContactId();
				memberListVo.setMemberId(memberId);
				memberListVo.setMemberName(entity.getUserName());
				MemberLevel entityLevel = memberListVo.getEntityLevel(entity.getLevel().getValue());
				memberListVo.setLevel(entityLevel);
				if(userId.equals(memberId)){
					thisMemberVo=memberListVo;
				}
				memberListVo.setRemark(entity.getRemark());
				memberListVo.setRemarkTime(entity.getRemarkTime());
				list.add(memberListVo);
			}
		}
		// Sorting relies on MemberListVo's own ordering.
		Collections.sort(list);
		// The mode comes from the launching intent and is 0, plain browsing, when the extra is
		// absent.
		int manageMode = getIntent().getIntExtra("manageMode", 0);
		if(manageMode == 3){//模式3下不显示右上角的编辑按钮
			headerBarRightTv.setVisibility(View.GONE);
		}else{
			if(isManager()){//普通成员不能编辑群成员
				headerBarRightTv.setVisibility(View.VISIBLE);
				if (ChatType.DISCUSS.toString().equals(roomType)) {//讨论组
					showSetManagerButton=false;
					showManagerButton=true;
				} else {//同事群
					showSetManagerButton=false;
					showManagerButton=true;
				}
				//只有同事群的群主可以设置管理员
				if(ChatType.COLLEAGUE.toString().equals(roomType)&&(thisMemberVo.getLevel()==com.velnevik.icolleague2.cmp.message.model.MemberLevel.OWNER)){
					showSetManagerButton=true;
				}
			}else{
				showManagerButton=false;
				showSetManagerButton=false;
			}
		}
		adapter = new MemberListAdapter(this, list, chatId,thisMemberVo);
		// setMode must run after the adapter exists because it writes the mode into the adapter;
		// it also resets the header text.
		setMode(manageMode);
		memberListView.setAdapter(adapter);
	}
	/**
	 * A missing own entry counts as not a manager; any level other than LEAGUER, such as OWNER or
	 * ADMIN, passes.
	 */
	private boolean isManager(){
		return thisMemberVo!=null&&thisMemberVo.getLevel()!=com.velnevik.icolleague2.cmp.message.model.MemberLevel.LEAGUER;
	}

	@SuppressLint("NewApi")
	private void initListener() {
		headerBarLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		headerBarRightTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's text doubles as its state. The manage label opens the mode dialog.
				// The Complete label, set by setMode for modes 1 to 3, reloads from the database
				// and returns to the mode given at launch.
				if(headerBarRightTv.getText().equals(getString(R.string.create_group_member_manager))){
					showDialog();
				}
				if(headerBarRightTv.getText().equals(getString(R.string.complete))){
					initData();
				}

			}});
		memberListView.setOnItemClickListener(this);
	}

	/**
	 * 说明：发送管理成员的请求
	 * @param position 成员在列表中的位置
	 * @param manageChatMemberType 管理操作类型，如踢出成员、设置或取消管理员
	 * */
	public void sendMemberRequest(int position,IcolleagueProtocol.ManageChatMemberRequest.ManageChatMemberType manageChatMemberType){
		// Lazily created here, the only place that adds requests.
		if(messageSparseArray==null){
			messageSparseArray = new SparseArray<IcolleagueProtocol.Message>();
		}
		DialogUtil.getInstance().showProgressDialog(this);
		// The sequence is both the map key and part of the message, so the reply carrying it back
		// can be matched in MyHandler.
		int nextRequestSequence = SequenceContext.getInstance().getNextRequestSequence();
		// The target member is read from the adapter at the tapped position.
		IcolleagueProtocol.Message message = ManageChatMemberRequestTool.buildRequestBuild(manageChatMemberType, adapter.getItem(position).getMemberId(), chatId,nextRequestSequence);
		messageSparseArray.put(nextRequestSequence, message);
		NetWork.getInstance().sendMessage(message);
	}

	/**
	 * 说明：这个是转让群聊的操作逻辑
	 * */
	private void showTransferDialog(final String memberId, final String memberName){
		// Both buttons dismiss the dialog and finish the activity; the confirm button also sends
		// the request through NetWork and shows a toast.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
		customBuilder.setTitle("\u8f6c\u8ba9\u7fa4\u7ec4").setMessage("\u786e\u5b9a\u5c06\u7fa4\u4e3b\u8eab\u4efd\u8f6c\u8ba9\u7ed9"+memberName+"?").setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				TransferChatRequestTool.buildTransferChatRequest(chatId, memberId);
				dialog.dismiss();
				finish();
			}
		}).setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//发送转移群聊的请求
				IcolleagueProtocol.Message message = TransferChatRequestTool.buildTransferChatRequest(chatId,memberId);
				NetWork.getInstance().sendMessage(message);
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "\u8bf7\u7b49\u5f85"+memberName+"\u63a5\u53d7\u7fa4\u8f6c\u8ba9\u7533\u8bf7", Toast.LENGTH_LONG).show();
				finish();
			}
		});
		// Kept in the field so onDestroy can dismiss it if it is still showing.
		dialog = customBuilder.create();
		dialog.show();

	}

	private void findViews() {
		headerBarLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
		headerBarTvTitle = (TextView) findViewById(R.id.header_bar_tv_title);
		headerBarRightTv = (TextView) findViewById(R.id.header_bar_tv_more);
		memberListView = (ListView) findViewById(R.id.member_list);
	}

	private void initHeaderBar() {
		// This visibility overrides what initData set; showManagerButton stays false in mode 3, so
		// the button is hidden there.
		if(showManagerButton){
			headerBarRightTv.setVisibility(View.VISIBLE);
		}else{
			headerBarRightTv.setVisibility(View.GONE);
		}
		headerBarLeftTv.setVisibility(View.VISIBLE);
		// COLLEAGUE rooms get a fixed title; other rooms show the member count counted in
		// initData.
		if (TextUtils.equals(roomType, ChatType.COLLEAGUE.toString())) {
			headerBarTvTitle.setText("\u540c\u4e8b\u7fa4\u6210\u5458");
		} else {
			headerBarTvTitle.setText(getString(R.string.group_member_manager) + "( "
					+ memberTotal + " )");
		}
		/**
		 * 设置右侧按钮文字
		 */
		headerBarRightTv.setText(R.string.create_group_member_manager);
	}

	/**
	 * 说明：编辑修改成员状态
	 * */
	protected void showDialog() {

		// Bottom sheet for picking a manage mode; each button sets a mode on the adapter and
		// closes the sheet.
		final Dialog dlg = new Dialog(GroupMemberActivity.this,  R.style.MMTheme_DataSheet);

		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.member_manage_dialog, null);
		// A very large minimum width makes the content stretch to the full width the window
		// allows.
		layout.setMinimumWidth(10000);
		final Button dialogDeleteGroup = (Button) layout.findViewById(R.id.dialog_delete_group);
		final Button dialogSetGroup = (Button) layout.findViewById(R.id.dialog_set_group);
		final Button dialogCancel = (Button) layout.findViewById(R.id.dialog_cancel);
		if(showSetManagerButton){
			dialogSetGroup.setVisibility(View.VISIBLE);
		}else{
			dialogSetGroup.setVisibility(View.GONE);
		}
		if(ChatType.DISCUSS.toString().equals(roomType)){
			dialogDeleteGroup.setText(R.string.delete_discuss_member);
		}else{
			dialogDeleteGroup.setText(R.string.delete_colleague_member);
		}
		dialogDeleteGroup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 删除成员模式
				setMode(1);
				dlg.dismiss();
			}
		});

		dialogSetGroup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 设置管理员模式
				 setMode(2);
				dlg.dismiss();
			}
		});

		dialogCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//恢复最初的浏览状态
				 setMode(0);
				dlg.dismiss();
			}
		});

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		// Bottom gravity anchors the sheet to the lower edge of the screen; the attributes are
		// applied before the content is set and the sheet is shown.
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
	}

	/**
	 * 设置弹框中每选项的状态
	 *
	 * @param browseMember -->初始化状态 0 删除成员 -->1;设置分管理员 2;只允许用户点击 3
	 * */
	private void setMode(int browseMember) {
		// The adapter holds the mode; onItemClick and onKeyDown read it back from there.
		adapter.setManageMode(browseMember);
		if(browseMember==0){
			headerBarRightTv.setText(R.string.create_group_member_manager);
		}else{
			headerBarRightTv.setText(R.string.complete);
		}
	}
	/**
	 * 说明：菜单键弹出成员管理对话框，返回键先退出管理模式
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Menu opens the mode dialog only for managers. Back in mode 1 or 2 drops to mode 0
		// without calling super, so the screen stays open. In mode 0 or 3, back falls through to
		// the default handling.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_MENU){
			if(isManager()){
				showDialog();
			}
		}else if(keyCode==KeyEvent.KEYCODE_BACK){
			if(adapter.getManageMode()==3){
				result=super.onKeyDown(keyCode, event);
			}else if(adapter.getManageMode()!=0){
				setMode(0);
			}else{
				result=super.onKeyDown(keyCode, event);
			}
		}else{
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}



	@Override
	protected void onDestroy() {
		// Removed so the subject stops delivering replies to a destroyed activity.
		MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.ManageChatMember_Response);
		MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.TransferChat_Response);
		// Only the transfer dialog is tracked; the mode sheet is not stored in a field.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}


	@Override
	public void onItemClick(AdapterView<?> prent, View view, int position, long id) {
		// Mode 2 acts only on rows whose checkbox the adapter made visible. The toggle is recorded
		// first, and the request follows the new state: checked sends SetAdmin, unchecked sends
		// CancelAdmin. A failed reply undoes the toggle in MyHandler.
		if(adapter.getManageMode()==2){
			// 点击改变CheckBox的状态
			MemberListAdapter.ViewHolder holder = (MemberListAdapter.ViewHolder) view.getTag();
			if(holder.choiceMember.getVisibility()==View.VISIBLE){
				holder.choiceMember.toggle();
				adapter.getCheckStatus().put(position, holder.choiceMember.isChecked());
				sendMemberRequest(position, holder.choiceMember.isChecked()
						? IcolleagueProtocol.ManageChatMemberRequest.ManageChatMemberType.SetAdmin
						: IcolleagueProtocol.ManageChatMemberRequest.ManageChatMemberType.CancelAdmin);
			}
		}
		//转移群聊
		if(adapter.getManageMode()==3 ){
			// Mode 3 offers transfer only to members whose level differs from the caller's,
			// compared by the level's string form; the name shown in the dialog is read from the
			// row's view.
			MemberListVo memberListVo = list.get(position);
			if(!thisMemberVo.getLevel().toString().equals(memberListVo.getLevel().toString())){
				String memberId = memberListVo.getMemberId();
				MemberListAdapter.ViewHolder holder = (MemberListAdapter.ViewHolder) view.getTag();
				String memberName = holder.memberListName.getText().toString();
				showTransferDialog(memberId,memberName);
			}
		}
		// 删除成员：点中的成员（不是自己，也不是群主）被踢出
		if(adapter.getManageMode()==1) {
			// Mode 1 skips the caller's own entry, compared by reference, and the owner.
			MemberListVo memberListVo = list.get(position);
			if(memberListVo != thisMemberVo && memberListVo.getLevel() != com.velnevik.icolleague2.cmp.message.model.MemberLevel.OWNER){
				sendMemberRequest(position, IcolleagueProtocol.ManageChatMemberRequest.ManageChatMemberType.KickMember);
			}
		}
	}

	private void complete() {}

	/**
	 * Linear search by member id; returns -1 when the id is not in the list.
	 */
	private int indexOfMember(String memberId) {
		for (int i = 0; i < list.size(); i++) {
			if (TextUtils.equals(list.get(i).getMemberId(), memberId)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 更新本地数据库中成员的级别
	 */
	private void handleManager(IcolleagueProtocol.ManageChatMemberRequest request, int level) {
		// Chat and user come from the stored request, not from this activity's fields, which these
		// locals shadow. Only the database row's member_level changes here; the visible list picks
		// up the change when initData reloads.
		String chatId = request.getChatId();
		String userId = request.getUserId();
		ContentValues contentValues = new ContentValues();
		contentValues.put("member_level",level);
		ChatMemberDBUtil.getInstance().updateChatMember(contentValues,userId,chatId);

	}
	@Override
	public void receive(IcolleagueProtocol.Message message) {
		// Hands the reply to myHandler so that handleMessage, which touches the adapter and views,
		// runs on the handler's looper.
		Message msg = new Message();
		msg.obj=message;
		myHandler.sendMessage(msg);
	}
}
