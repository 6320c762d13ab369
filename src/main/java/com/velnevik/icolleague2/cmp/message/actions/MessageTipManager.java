/*
 * Shows a short banner for an incoming chat message and opens that chat when the banner is tapped.
 * The context is cast to an Activity. init must run after that Activity's layout holds the tip
 * view and before showTipMessage is called. Each showTipMessage stores the message as the view's
 * tag, and the click listener later reads it to update the chat room and launch ChatActivity. The
 * class is a Handler so the banner can hide itself after a delay.
 */
package com.velnevik.icolleague2.cmp.message.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvato.messages.R;
import com.velnevik.emotion.EmotionType;
import com.velnevik.emotion.EmotionUtil;
import com.velnevik.icolleague2.cmp.message.activity.ChatActivity;
import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.model.MimeType;
import com.velnevik.icolleague2.cmp.message.model.SendStatus;
import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.utils.CacheUtil;

public class MessageTipManager extends Handler {

	private Context context;
	private TextView msgTipTv;

	public MessageTipManager(Context context) {
		super();
		this.context = context;
	}

	public void init() {
		initView((Activity) context);
		initListeners();
	}

	private void initView(Activity activity) {
		msgTipTv = (TextView) activity.findViewById(R.id.chat_tv_msgtip);
	}

	private void initListeners() {
		msgTipTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag holds the last message passed to showTipMessage, so a tap opens the most
				// recently shown chat.
				MessageUiVo msgChatVo = (MessageUiVo) v.getTag();
				ChatDBUtil.getInstance().updateChatRoom(msgChatVo.getMessageId());
				Intent intent = new Intent(context, ChatActivity.class);
				intent.putExtra("chatId", msgChatVo.getChatId());
				intent.putExtra("isChatRoomExist", true);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}

	public void showTipMessage(MessageUiVo messageUiVo) {
		
		msgTipTv.setTag(messageUiVo);
		
		StringBuffer tip = new StringBuffer();
		//发送人
		ChatRoomVo chatRoomVo = MessageBizControl.getInstance().getUiControlBizServiceContext().getChatRoomControlBizService().getChatRoomControlLocalService().getChatRoomById(messageUiVo.getChatId());
		// Private chats show only the sender; other chat types put a non-empty room title first,
		// so room "Team" and sender "Li" give "Team-Li:" before the content.
		if(!messageUiVo.getChatType().equals(ChatType.PRIVATE) && chatRoomVo != null && chatRoomVo.getTitle() != null && chatRoomVo.getTitle().length() > 0){
			tip.append(chatRoomVo.getTitle() + "-");
		}
		tip.append(messageUiVo.getSenderName() + ":");
		//发送内容
		MimeType mimeType = messageUiVo.getMimeType();
		// Audio, image, file and video messages show a bracketed placeholder instead of their
		// content; any other mime type shows the raw content, which the emotion conversion below
		// may turn into icons.
		if (mimeType == MimeType.AUDIO) {
			tip.append("[语音]");
		} else if (mimeType == MimeType.IMAGE) {
			tip.append("[图片]");
		} else if (mimeType == MimeType.APPLICATION) {
			tip.append("[文件]");
		} else if (mimeType == MimeType.VIDEO) {
			tip.append("[视频]");
		} else {
			tip.append(messageUiVo.getContent());
		}
		msgTipTv.setText(EmotionUtil.getInstance().convertStringToSpannable(context, tip.toString(), EmotionType.MESSAGE_TIP));
		
		msgTipTv.setVisibility(View.VISIBLE);

		// Cancelling first restarts the 10-second hide timer, so a burst of messages keeps the
		// banner up until 10 s after the last one.
		removeCallbacks(tipRunnable);
		postDelayed(tipRunnable, 10000);
		//判断是否是转发的消息   
		if(CacheUtil.getInstance().getUserId().equalsIgnoreCase(messageUiVo.getSenderName())){
		    if(messageUiVo.getSendStatus() == SendStatus.SEND_SUCCESS){
		        Toast.makeText(context, "转发成功", Toast.LENGTH_SHORT).show();
		    }else{
		        Toast.makeText(context, "转发失败", Toast.LENGTH_SHORT).show();
		    }
		}
	}

	/**
	 * Hides the banner; showTipMessage posts it on this Handler.
	 */
	Runnable tipRunnable = new Runnable() {
		@Override
		public void run() {
			msgTipTv.setVisibility(View.GONE);
		}
	};
}
