/*
 * Feeds a chat ListView by picking one of three row layouts per message (received, sent or system
 * notice) and filling each row according to the message's MIME type: text with emotion and link
 * spans, audio scaled to its length, image thumbnails from disk or network, video previews, file
 * attachments and expanded cards. Rendered text and decoded bitmaps are kept per message id in a
 * map owned by the adapter. Sent rows still SENDING start a 30-second background watcher that
 * posts to the main-thread handler to mark them SEND_FAIL, and failed rows offer a resend dialog
 * that hands the message to the ResendListener. File taps open a local copy whose MD5 matches, or
 * start a download with the adapter registered as resource observer so notifyMessage can close the
 * progress dialog and open the result.
 */
package com.velnevik.icolleague2.cmp.message.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvato.messages.R;
import com.velnevik.base.tools.JQFileOpenHelper;
import com.velnevik.emotion.EmotionType;
import com.velnevik.emotion.EmotionUtil;
import com.velnevik.icolleague2.cmp.message.activity.ChatActivity;
import com.velnevik.icolleague2.cmp.message.activity.FileDownloadActivity;
import com.velnevik.icolleague2.cmp.message.activity.MessageStatusDetailActivity;
import com.velnevik.icolleague2.cmp.message.activity.ScanPhotoAndVideoActivity;
import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.model.MessageStatus;
import com.velnevik.icolleague2.cmp.message.model.MessageType;
import com.velnevik.icolleague2.cmp.message.model.MimeType;
import com.velnevik.icolleague2.cmp.message.model.SendStatus;
import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;
import com.velnevik.icolleague2.cmp.message.service.core.NetWork;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatMemberEntity;
import com.velnevik.icolleague2.cmp.message.service.request.SetMessageReadIndicationTool;
import com.velnevik.icolleague2.cmp.message.service.resource.IResourceObserver;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceMessage;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceMessageSubject;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceTask;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceTaskMethod;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.util.TimeUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.cmp.message.util.ClipboardManagerUtil;
import com.velnevik.icolleague2.cmp.message.view.ActionItem;
import com.velnevik.icolleague2.cmp.message.view.AudioImageView;
import com.velnevik.icolleague2.cmp.message.view.MessageSpanURL;
import com.velnevik.icolleague2.cmp.message.view.QuickAction;
import com.velnevik.icolleague2.cmp.message.view.UploadImageView;
import com.velnevik.icolleague2.cmp.message.view.XYMessageView;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.Constants;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;
import com.velnevik.icolleague2.utils.FileUtil;
import com.velnevik.icolleague2.utils.ImageUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.NetWorkUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ChatAdapter extends BaseAdapter implements IResourceObserver{

	private static final int TYPE_SEND_ITEM = 1;// 自己发的消息
	private static final int TYPE_RECV_ITEM = 0;// 对方发的消息
	private static final int TYPE_TIPS_ITEM = 2;// 系统提示
	/**
	 * BaseAdapter requires every value from getItemViewType to lie in 0..getViewTypeCount()-1, so
	 * the three TYPE_ constants must stay within 0..2 while this is 3.
	 */
	private static final int VIEW_TYPE_COUNT = 3;
	/**
	 * Message.what code used only between listentTimer and the handler to flag a send that timed
	 * out.
	 */
	private static final int UPLOADLISTS= 200;//正在发送的消息重置
	/**
	 * The lazy (\S+?) makes each bracket pair match separately, so "[a][b]" yields the tokens a
	 * and b rather than "a][b"; a bracket pair containing whitespace does not match.
	 */
	public  static final Pattern EMOTION_URL = Pattern.compile("\\[(\\S+?)\\]");

	private Context context;

	private LayoutInflater inflater;

	private List<MessageUiVo> messageUiList;

	private boolean isDelEnabled; //聊天记录是否允许删除


	private ResendListener mResendListener;

	/**
	 * Keyed by message id, holding a CharSequence for text rows and a Bitmap for image rows; each
	 * is cast back by MIME type, so one id must always keep the same MIME type.
	 */
	private Map<String,Object> mMsgCacheMap = new HashMap<String,Object>();

	private ChatRoomVo mChatRoomVo;

	/**
	 * Passed to the plain-text builder when a text message is first rendered; since results are
	 * cached, a later change only affects messages not yet rendered.
	 */
	private String keyWord ="";

	/**
	 * Called from the resend dialog only after the message has been set back to SENDING and the
	 * list refreshed.
	 */
	public interface ResendListener {
		void onResend(MessageUiVo message);
	}

	public void setResendListener(ResendListener listener) {
		mResendListener = listener;
	}

	DisplayImageOptions options;		//联系人头像
	DisplayImageOptions imageOptions;	//聊天内容中的图片
	DisplayImageOptions vedioOptions;	//聊天内容中的视频

	/**
	 * Field initializers, including mHeaderPicUrlCache, run before this body, so setData can clear
	 * that map safely here.
	 */
	public ChatAdapter(Context context, List<MessageUiVo> messageChatList) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		setData(messageChatList);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.list_img_selfish)
				.cacheInMemory(true).cacheOnDisk(true)
				.build();

		// Chat images and video previews are cached in memory only and show their placeholder
		// while loading.
		imageOptions= new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.url_image_loading)
				.cacheInMemory(true).cacheOnDisk(false)
				.build();

		vedioOptions= new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.base_video_default_bg)
				.cacheInMemory(true).cacheOnDisk(false)
				.build();
	}

	public ChatAdapter(Context context, List<MessageUiVo> messageChatList, String keyWord) {
		// The keyword is set after setData has already notified, which is harmless because no text
		// is rendered until getView runs.
		this(context, messageChatList);
		this.keyWord = keyWord;
	}

	/**
	 * The caller's list is kept by reference, so items the caller adds appear on the next
	 * notifyDataSetChanged; null is replaced by an empty list so getCount never fails.
	 */
	public void setData(List<MessageUiVo> messageChatList) {
		mHeaderPicUrlCache.clear();
		if (messageChatList == null) {
			this.messageUiList = new ArrayList<MessageUiVo>();
		} else {
			this.messageUiList = messageChatList;
		}
		notifyDataSetChanged();
	}

	/**
	 * Linear search for the first URL equal to the message's attachment id; for urls [a, b, c] and
	 * attachment b it returns 1, and a miss also returns 0, the same as a match on the first
	 * entry.
	 */
	public int getPicPositon(MessageUiVo vo, ArrayList<String> urls){
		String url= vo.getAttachId();
		int picPostion=0;
		for (int i=0; i< urls.size(); i++){
			String mUrl= urls.get(i);
			if (mUrl.equals(url)){
				picPostion=i;
				break;
			}
		}
		return picPostion;
	}

	/**
	 * Keeps chat order and only IMAGE messages with a non-empty attachment id, which is the list
	 * getPicPositon expects to search.
	 */
	public ArrayList<String> getImageUrls( List<MessageUiVo> messageChatList){
		ArrayList<String> urls= new ArrayList<String>();
		for (MessageUiVo messageChatVo : messageChatList) {
			String attachId = messageChatVo.getAttachId();
			if (!TextUtils.isEmpty(attachId)) {
				MimeType mimeType = messageChatVo.getMimeType();
				if (MimeType.IMAGE.equals(mimeType)) {
					urls.add(attachId);
				}
			}
		}
		return urls;
	}

	/**
	 * Appends to the shared list, so the caller's list grows as well.
	 */
	public void upDateMsg(MessageUiVo msg) {
		messageUiList.add(msg);
		notifyDataSetChanged();
	}


	/**
	 * 头像地址缓存类
	 */
	public class HeaderPicUrlCache{
		public String url;
		public boolean hasClearCache;
	}

	/**
	 * Only cleared in setData within this class.
	 */
	private Map<String, HeaderPicUrlCache> mHeaderPicUrlCache = new HashMap<String,HeaderPicUrlCache>();


	public void setDelEnabled(boolean enabled) {
		isDelEnabled = enabled;
	}

	public boolean isDelEnabled() {
		return isDelEnabled;
	}

	@Override
	public int getCount() {
		return messageUiList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageUiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * NOTIFY messages become tip rows; any other message is a sent row only when its sender id
	 * equals the logged-in user id, e.g. user u1 and sender u1 gives TYPE_SEND_ITEM, sender u2
	 * gives TYPE_RECV_ITEM.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = TYPE_RECV_ITEM;
		MessageUiVo msgChatVo = messageUiList.get(position);
		MessageType messageType = msgChatVo.getMessageType();
		if (MessageType.NOTIFY.equals(messageType)) {
			type =TYPE_TIPS_ITEM;
		} else {
			String contactId = msgChatVo.getSenderId();
			String uid = CacheUtil.getInstance().getUserId();
			boolean recvItem = !uid.equals(contactId);
			type =recvItem?TYPE_RECV_ITEM:TYPE_SEND_ITEM;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	/**
	 * Because getViewTypeCount reports three types, ListView only recycles a convertView of the
	 * same type, so the holder cast in the reuse branch matches the layout inflated for it.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MessageUiVo item = messageUiList.get(position);

		RecvViewHolder rvh = null;
		SendViewHolder svh = null;
		TipsViewHolder tvh = null;
		int itemType = getItemViewType(position);

		// New rows are inflated with attachToRoot false, as ListView adds them itself, and their
		// holder is stored as the view tag for reuse.
		if (convertView == null) {
			switch (itemType) {
				case TYPE_RECV_ITEM:// 对方发的消息
					convertView = inflater.inflate(R.layout.dataline_recv_item, parent, false);
					rvh = new RecvViewHolder();
					setViewHolder(rvh, convertView);
					rvh.name = (TextView) convertView.findViewById(R.id.name);
					rvh.mVoiceStatueIv = (ImageView)convertView.findViewById(R.id.voice_status_iv);
					convertView.setTag(rvh);
					break;
				case TYPE_SEND_ITEM: // 自己发的消息
					convertView = inflater.inflate(R.layout.dataline_send_item, parent, false);
					svh = new SendViewHolder();
					setViewHolder(svh, convertView);
					svh.name = (TextView) convertView.findViewById(R.id.name);
					svh.progressBar = (ProgressBar) convertView.findViewById(R.id.sendtextprogressbar);
					svh.errIconIv = (ImageView) convertView.findViewById(R.id.erricon);
					convertView.setTag(svh);
					break;
				case TYPE_TIPS_ITEM: // 系统提示
					convertView = inflater.inflate(R.layout.chatitem_graybar_msg, parent, false);
					tvh = new TipsViewHolder();
					tvh.notifyTv = (TextView) convertView.findViewById(R.id.graybar);
					convertView.setTag(tvh);
					break;
			}

		} else {
			switch (itemType) {
				case TYPE_RECV_ITEM:
					rvh = (RecvViewHolder) convertView.getTag();
					break;
				case TYPE_SEND_ITEM:
					svh = (SendViewHolder) convertView.getTag();
					break;
				case TYPE_TIPS_ITEM:
					tvh = (TipsViewHolder) convertView.getTag();
					break;
			}
		}

		item.getSenderName();
		switch (itemType) {
			case TYPE_RECV_ITEM:// 对方发的消息
				// Shared content is bound first; the lines after it only adjust views specific to
				// received rows.
				setViewValues(rvh, position, true);

				ChatType chatType = item.getChatType();

				// Private chats have one partner, so the name line is hidden; other chats show the
				// member remark if set, else the sender name.
				if (ChatType.PRIVATE.equals(chatType)) {
					rvh.name.setVisibility(View.GONE);
				} else {
					String senderName1 = getRemarkName(item);
					if (!TextUtils.isEmpty(senderName1)) {
						rvh.name.setText(""+senderName1);
						rvh.name.setVisibility(View.VISIBLE);
					}
				}

				MimeType mimeType = item.getMimeType();
				// The unread dot stays visible for received audio until either the local
				// audio-read flag is set or the server status is READ.
				if (mimeType !=null && mimeType.equals(MimeType.AUDIO)){//判断语音是否查看
					if(item.isAudioRead()||item.getMessageStatus() == MessageStatus.READ.getValue()){
						rvh.mVoiceStatueIv.setVisibility(View.INVISIBLE);
					}else{
						rvh.mVoiceStatueIv.setVisibility(View.VISIBLE);
					}
				}else{
					rvh.mVoiceStatueIv.setVisibility(View.INVISIBLE);
				}
				break;

			case TYPE_SEND_ITEM: // 自己发的消息
				// Hidden up front so a recycled row never shows a stale read state;
				// refreshMessageState makes it visible again only for successful sends.
				svh.mMessageStateLayout.setVisibility(View.GONE);
				svh.mMessageStateLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, MessageStatusDetailActivity.class);
						intent.putExtra("msgId", item.getMessageId());
						context.startActivity(intent);
					}
				});
				setViewValues(svh, position, false);

				ChatType mChatType = item.getChatType();

				if (ChatType.PRIVATE.equals(mChatType)) {
					svh.name.setVisibility(View.GONE);
				} else {
					svh.name.setText("我：");
					svh.name.setVisibility(View.GONE);
				}

                // Captured as final so the error-icon listener can reach the row's window token to
                // hide the keyboard.
                final View finalConvertView = convertView;
                SendStatus sendStatus = item.getSendStatus();
				// Every bind of a SENDING row starts another watcher; each acts only if the item
				// is still SENDING when it fires, so a message confirmed in the meantime is left
				// alone.
				if (SendStatus.SENDING.equals(sendStatus)) {
					Log.i("testLog", item.getContent()+"正在发送ing" + position);
					svh.progressBar.setVisibility(View.VISIBLE);
					svh.errIconIv.setVisibility(View.GONE);
					listentTimer(position);
				} else if (SendStatus.SEND_FAIL.equals(sendStatus)) {
					Log.i("testLog",item.getContent()+ "发送失败ing" + position);
					svh.progressBar.setVisibility(View.GONE);
					svh.errIconIv.setVisibility(View.VISIBLE);
					svh.errIconIv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//失败后点击红色惊叹号弹出重发对话框
							InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(finalConvertView.getWindowToken(), 0); //强制隐藏键盘
							showResendDialog(item);
						}
					});
				} else {
                    // Any status other than SENDING or SEND_FAIL, including null, counts as
                    // success and is written back to the item as SEND_SUCCESS before the read
                    // state is drawn.
                    Log.i("testLog", item.getContent() + "发送成功！" + position);
                    item.setSendStatus(SendStatus.SEND_SUCCESS);
                    svh.progressBar.setVisibility(View.GONE);
					svh.errIconIv.setVisibility(View.GONE);
					refreshMessageState(svh, item, false);
				}

				break;

			case TYPE_TIPS_ITEM: // 系统提示
				tvh.notifyTv.setText(item.getContent());
				break;
		}
		return convertView;
	}


	/**
	 * 等待30秒后消息仍在发送中则标记为发送失败
	 * @param position
	 */
	private void listentTimer(final int position) {
		// The item is fixed at bind time, so later list insertions do not change which message the
		// watcher checks.
		final long startTime = System.currentTimeMillis();
		final MessageUiVo timedItem = messageUiList.get(position);
		// The thread loops until more than 30,000 ms have passed, checks the status once, posts at
		// most one UPLOADLISTS message and ends.
		new Thread(){
			@Override
			public void run() {
				super.run();
				long start = System.currentTimeMillis();
				Message message = new Message();
				message.what = UPLOADLISTS;
				message.obj = timedItem;
				while (true) {
					long endTime = System.currentTimeMillis();
					if (endTime - start > 30 * 1000) {
						Log.i("testLog",position + "开始时间："+startTime + " 结束时间: " +endTime + " 耗时："+(endTime - startTime));
						try {
							MessageUiVo chatMessageVo = timedItem;
							SendStatus sendStatus = chatMessageVo.getSendStatus();
							// The status change is sent through the handler because the adapter
							// and its views must be updated on the thread that owns them.
							if (SendStatus.SENDING.equals(sendStatus)) {
								handler.sendMessage(message);
							}
						}catch (Exception e) {
							e.printStackTrace();
	                        Log.i("testLog", "ChatAdapter Exception: " + e.toString() + "\tmessageSize:" + messageUiList.size());
						}
						return;
					}
				}
			}

		}.start();
	}


	/**
	 * A Handler built with no Looper argument binds to the constructing thread's Looper, so the
	 * adapter must be created on the UI thread for this to update the list.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case UPLOADLISTS:
					Log.i("testLog","超时重发！");
					MessageUiVo item = (MessageUiVo) msg.obj;
					// Switching to SEND_FAIL and notifying makes getView rebind the row with the
					// error icon and its resend listener.
					item.setSendStatus(SendStatus.SEND_FAIL);
					notifyDataSetChanged();
					break;
			}
		}
	};


	/**
	 * Received and sent holders extend ViewHolder so setViewHolder and setViewValues can fill the
	 * shared bubble views; tip rows only need their one text view.
	 */
	static class RecvViewHolder extends ViewHolder {
		TextView name;
	}

	static class SendViewHolder extends ViewHolder {
		TextView name;
		ProgressBar progressBar;
		ImageView errIconIv;
	}
	static class TipsViewHolder {
		TextView notifyTv;
	}


	/**
	 * Views absent from a layout are left null by findViewById, so each layout must contain every
	 * id that setViewValues touches; mVoiceStatueIv is only filled for received rows.
	 */
	static class ViewHolder {

		LinearLayout contentLayout;

		ImageView head;

		ImageView videoImage;

		RelativeLayout videoLayout;

		TextView date;

		TextView msg;

		UploadImageView img;
		// 语音
		AudioImageView voice;
		// 语音时长
		TextView time;

		CheckBox selectCb;

		RelativeLayout fileLayout;
		ImageView fileImage;
		TextView fileNameTv;
		TextView fileSizeTv;
		TextView fileStatus;
		ProgressBar fileLoadingBar;
		LinearLayout progressLayout;
		ImageButton downloadIBtn;

		XYMessageView xyMessageView;

		ImageView mMessageStateIv;
		ImageView mMessageStateIv2;
		TextView mMessageStateTv;
		TextView mMessageStateTv2;
		LinearLayout mMessageStateLayout;
		ImageView mVoiceStatueIv;
	}

	private void setViewHolder(ViewHolder vh, View convertView) {
		vh.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
		vh.head = (ImageView) convertView.findViewById(R.id.icon);
		vh.videoImage = (ImageView) convertView.findViewById(R.id.video_image);
		vh.videoLayout = (RelativeLayout) convertView.findViewById(R.id.video_layout);
		vh.date = (TextView) convertView.findViewById(R.id.datetime);
		vh.msg = (TextView) convertView.findViewById(R.id.message);
		vh.img = (UploadImageView) convertView.findViewById(R.id.image);
		vh.voice = (AudioImageView) convertView.findViewById(R.id.voice);
		vh.time = (TextView) convertView.findViewById(R.id.tv_time);
		vh.selectCb = (CheckBox) convertView.findViewById(R.id.cb_select);
		vh.fileLayout = (RelativeLayout) convertView.findViewById(R.id.file_layout);
		vh.fileImage = (ImageView) convertView.findViewById(R.id.file_image);
		vh.fileNameTv = (TextView) convertView.findViewById(R.id.file_name);
		vh.fileSizeTv = (TextView) convertView.findViewById(R.id.file_size);
		vh.fileStatus = (TextView) convertView.findViewById(R.id.file_status);
		vh.fileLoadingBar = (ProgressBar) convertView.findViewById(R.id.file_progress_bar);
		vh.progressLayout = (LinearLayout) convertView.findViewById(R.id.progress_layout);
		vh.downloadIBtn = (ImageButton) convertView.findViewById(R.id.cancel_download_btn);
		vh.xyMessageView = (XYMessageView) convertView.findViewById(R.id.xy_message_view);
		vh.mMessageStateIv = (ImageView) convertView.findViewById(R.id.message_status_iv);
		vh.mMessageStateIv2 = (ImageView) convertView.findViewById(R.id.message_status_iv2);
		vh.mMessageStateTv = (TextView) convertView.findViewById(R.id.message_state);
		vh.mMessageStateTv2 = (TextView) convertView.findViewById(R.id.message_state2);
		vh.mMessageStateLayout = (LinearLayout) convertView.findViewById(R.id.message_status_layout);
	}

	/**
	 * 设置公共的的样式和值
	 *
	 * @param vh
	 * @param position
	 */
	private void setViewValues(final ViewHolder vh, final int position, boolean isComMsg) {
		// Each content view is hidden first because a recycled row may last have shown a different
		// MIME type; the branch below reveals only the one it fills.
		vh.msg.setVisibility(View.GONE);
		vh.img.setVisibility(View.GONE);
		vh.voice.setVisibility(View.GONE);
		vh.time.setVisibility(View.GONE);
		vh.fileLayout.setVisibility(View.GONE);
		vh.videoLayout.setVisibility(View.GONE);
		vh.xyMessageView.setVisibility(View.GONE);

		// Bubble background depends on direction; EXPANDTEXT rows replace it further down.
		if (vh instanceof RecvViewHolder) {
			vh.contentLayout.setBackgroundResource(R.drawable.aio_friend_bg);
		} else if (vh instanceof SendViewHolder) {
			vh.contentLayout.setBackgroundResource(R.drawable.aio_user_bg);
		}
		final MessageUiVo item = messageUiList.get(position);
		final boolean isCom = isComMsg;
		// Width is reset to wrap content with weight 1 because setTimeView replaces these params
		// for audio rows, and a recycled row would otherwise keep that fixed width.
		android.widget.LinearLayout.LayoutParams params = new
				LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		vh.contentLayout.setLayoutParams(params);
		// Listeners are cleared so a recycled row does not fire the previous message's click or
		// long-press.
		vh.contentLayout.setOnClickListener(null);
		vh.contentLayout.setOnLongClickListener(null);
		// Listeners read the message back from the view tag, so the tag must be set before they
		// can be triggered.
		vh.contentLayout.setTag(item);
		vh.date.setText(TimeUtil.getChatTime(item.getSendTime()));
		// The timestamp shows only when the gap to the previous message exceeds 5 minutes:
		// 10:00:00 then 10:04:59 hides it, 10:05:01 shows it; the first row compares against 0 and
		// so shows it.
		long lastSendDate = 0;
		if (position > 0) {
			lastSendDate = messageUiList.get(position - 1).getSendTime();
		}
		boolean isShowDate = (item.getSendTime() - lastSendDate) > 5 * 60 * 1000;
		int dateVisable = isShowDate ? View.VISIBLE : View.GONE;
		vh.date.setVisibility(dateVisable);
		String url = ConfigUtil.getInst().getDownloadContactHeadUrl(item.getSenderId());

		ImageUtil.loadImage(context, url, R.drawable.mine_default_man, vh.head);
		// Avatar actions are only wired when deletion mode is off; the empty listener is the
		// default, replaced for colleague, discuss and private chats.
		if (!isDelEnabled) {
			vh.head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			final ChatType chatType = item.getChatType();

			if (ChatType.COLLEAGUE.equals(chatType)
					|| ChatType.DISCUSS.equals(chatType)
					|| ChatType.PRIVATE.equals(chatType)) {
				vh.head.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Without a controller the tap does nothing.
						if (ICContext.getInstance().getIcryController() != null) {
							Intent intent = ICContext.getInstance().getIcryController().getContactActivity((Activity) context);
							String senderId = item.getSenderId();
							intent.putExtra("userid", senderId);
							context.startActivity(intent);
						}
					}
				});

				// Long-press broadcasts the sender name prefixed with "@" under the extra "@name"
				// and consumes the event.
				vh.head.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						String contactName = "@" +item.getSenderName();
						Intent intent = new Intent();
						intent.setAction("com.velnevik.icolleague2.ADD_AT_CONTACT_ACTION");
						intent.putExtra("@name",contactName);
						context.sendBroadcast(intent);
						return true;
					}
				});
			}
		}


		String attachId = item.getAttachId();
		String messageId = item.getMessageId();
		MimeType mimeType = item.getMimeType();

		// MimeType must be non-null here since equals is called on it directly.
		if (mimeType.equals(MimeType.TEXT)) {//文本消息

			String recent = item.getContent();

			// Rendered text is cached by message id; content containing both '[' and ']' goes
			// through emotion conversion, other text through the keyword builder.
			if (recent != null && !"".equals(recent) ){

				String key = item.getMessageId();

				CharSequence cs= (CharSequence) mMsgCacheMap.get(key);
				if(cs==null){
					String content = item.getContent();
					String keyWord = getKeyWord();
					if (content.contains("[") && content.contains("]")){
						cs = EmotionUtil.getInstance().convertStringToSpannable(context, item.getContent(), EmotionType.MESSAGE_LIST);
					}else {
						cs = EmotionUtil.getInstance().getTextStringBuilder(content, keyWord);
					}
					mMsgCacheMap.put(key,cs);
				}
				vh.msg.setTag(item);

				vh.msg.setText(cs, TextView.BufferType.SPANNABLE);
				vh.msg.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						showChildQuickActionBar(v, isCom, position);
						return true;
					}
				});

				// LinkMovementMethod is what makes the spans respond to taps inside the TextView.
				vh.msg.setMovementMethod(LinkMovementMethod.getInstance());
				CharSequence text = vh.msg.getText();
				if(text instanceof Spannable) {
					int end = text.length();
					Spannable sp = (Spannable) vh.msg.getText();

					// Each URLSpan is copied onto a fresh builder as a MessageSpanURL over the
					// same range; clearSpans removes every copied span first, including emotion
					// images.
					URLSpan[] urls = sp.getSpans(0, end,URLSpan.class);
					SpannableStringBuilder style = new SpannableStringBuilder(text);
					style.clearSpans();//should clear  old spans

					if(urls != null && urls.length>0) {
						for(URLSpan spUrl : urls) {
							MessageSpanURL myURLSpan = new MessageSpanURL(context,spUrl.getURL());

							style.setSpan(myURLSpan, sp.getSpanStart(spUrl),
									sp.getSpanEnd(spUrl), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						}
						if (!text.toString().contains("[") || !text.toString().contains("]")) {
							vh.msg.setText(style);
						}
						if (!isCom) {
							vh.msg.setLinkTextColor(Color.parseColor("#1ae8f0"));
						}
					}
				}

			}
			vh.msg.setVisibility(View.VISIBLE);

		} else if (mimeType.equals(MimeType.AUDIO)){//音频

			// An outgoing voice message still uploading subscribes its voice view to progress for
			// this attachment and message id.
			final String voiceTime = item.getVoiceTime();

			if(!isComMsg){
				if(item.getSendStatus().equals(SendStatus.SENDING)){
					ResourceMessageSubject.getInstance().addObserver(vh.voice, attachId,messageId);
				}
			}

			// Stored under the content_layout key so the plain tag can keep holding the message
			// itself.
			vh.contentLayout.setTag(R.id.content_layout,vh.voice);

			if(!isDelEnabled){
				vh.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						showChildQuickActionBar(v, isCom, position);
						return true;
					}
				});
				// Playing a received voice message that is not READ marks it audio-read in the
				// database, sends a read indication for that one id, and broadcasts the change
				// with status 5.
				if(isComMsg){
					vh.contentLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MessageUiVo mMessageUiVo = (MessageUiVo) v.getTag();
							vh.voice.startPlayVoice(mMessageUiVo, false);
							if(mMessageUiVo.getMessageStatus() != MessageStatus.READ.getValue()){
								List<String> list = new ArrayList<String>();
								list.add(mMessageUiVo.getMessageId());
								MessageDBUtil.getInstance().updateMessageAudioRead(mMessageUiVo.getMessageId());
								IcolleagueProtocol.Message message = SetMessageReadIndicationTool.buildMessageReadIndicationMessage(list);
								NetWork.getInstance().sendMessage(message);
								Intent intent = new Intent();
								intent.setAction( Constants.getMessageUnReadNumAction(ICContext.getInstance().getAndroidContext()) );
								intent.putExtra("msgIds",mMessageUiVo.getMessageId());
								intent.putExtra("status",5);
								intent.putExtra("type", "status");
								context.sendBroadcast(intent);
							}
						}
					});
				} else {
					vh.contentLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MessageUiVo vo = (MessageUiVo) v.getTag();
							vh.voice.startPlayVoice(vo, true);
						}
					});
				}
			}
			// Voice bubbles get a width that grows with their duration.
			setTimeView(voiceTime, vh.time, vh.contentLayout);

			vh.voice.setVisibility(View.VISIBLE);
			vh.time.setVisibility(View.VISIBLE);
		} else if (mimeType.equals(MimeType.IMAGE)) {//图片
			// An outgoing image still uploading subscribes its image view to upload progress.
			if (!isComMsg) {
				SendStatus sendStatus = item.getSendStatus();
				if (sendStatus == SendStatus.SENDING) {
					ResourceMessageSubject.getInstance().addObserver(vh.img, attachId, messageId);
				}
			}
			if (!isDelEnabled) {
				// Tapping opens the viewer with every image and video in the chat and this
				// message's index among them.
				vh.contentLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MessageUiVo vo = (MessageUiVo) v.getTag();
						ArrayList<MessageUiVo> imageAndVideoList = getImageAndVideoList(messageUiList);
						int currentPos = getPicOrVideoPosition(vo,imageAndVideoList);
						Intent intent = new Intent();
						Bundle bundle=new Bundle();
						bundle.putSerializable("image_and_video_urls", imageAndVideoList);
						intent.putExtras(bundle);
						intent.putExtra("image_or_video_index", currentPos);
						intent.setClass(context, ScanPhotoAndVideoActivity.class);
						context.startActivity(intent);
					}
				});
			}

			vh.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showChildQuickActionBar(v, isCom, position);
					return true;
				}
			});

			// A cached bitmap is reused; otherwise the local filePath is tried, then the image
			// directory under the file name, and only if both fail is the original download URL
			// loaded over the network.
			vh.msg.setText("");
			String key = item.getMessageId();

			Bitmap displayBitmap = null;
			Bitmap bitmapCache = (Bitmap) mMsgCacheMap.get(key);
			final String fileName = item.getFileName();
			final  String filePath = item.getFilePath();
			if(bitmapCache == null){
				if(!TextUtils.isEmpty(filePath)){
					displayBitmap = BitmapFactory.decodeFile(filePath);
				}
				if(displayBitmap == null){
					displayBitmap = BitmapFactory.decodeFile(getLocalPath(FilePathUtil.getInstance().getImagePath(), fileName));
				}
				// Local decodes are cropped to a thumbnail and cached so later binds skip the
				// decode.
				if(displayBitmap != null){
					displayBitmap = ImageUtil.cropThumbBitmap(displayBitmap);
					displayBitmap = ImageUtil.loadThumbBitmap(context,displayBitmap);
					vh.img.setImageBitmap(displayBitmap);
					mMsgCacheMap.put(key,displayBitmap);
				} else {
					ConfigUtil.getInst().getDownloadUrl(attachId, "org");
					String downUrl = ConfigUtil.getInst().getDownloadUrl(attachId, "org");
					ImageLoader.getInstance().displayImage(downUrl, vh.img, imageOptions,new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// A network-loaded image is saved into the image directory under the
							// message's file name, so the next bind finds it locally.
							File file = new File(getLocalPath(FilePathUtil.getInstance().getImagePath(), fileName));
							FileUtil.saveBitmap(loadedImage, file.getPath());
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
					vh.img.setTag(attachId);
				}
			} else {
				vh.img.setImageBitmap(bitmapCache);
			}
			vh.img.setVisibility(View.VISIBLE);
		} else if (mimeType.equals(MimeType.VIDEO)){//视频
			// Video rows show the scaled preview from the server and open the same image and video
			// viewer on tap.
			vh.videoLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(ConfigUtil.getInst().getDownloadUrl(attachId,"scale"),vh.videoImage,vedioOptions);
			vh.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showChildQuickActionBar(v, isCom, position);
					return true;
				}
			});

			vh.contentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<MessageUiVo> imageAndVideoList = getImageAndVideoList(messageUiList);
					int cureentPos = getPicOrVideoPosition(item,imageAndVideoList);
					Intent intent = new Intent();
					Bundle bundle=new Bundle();
					bundle.putSerializable("image_and_video_urls", imageAndVideoList);
					intent.putExtras(bundle);
					intent.putExtra("image_or_video_index", cureentPos);
					intent.setClass(context, ScanPhotoAndVideoActivity.class);
					context.startActivity(intent);
				}
			});

			vh.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showChildQuickActionBar(v, isCom, position);
					return true;
				}
			});
		} else if(mimeType.equals(MimeType.APPLICATION)){//文件
			// File rows show size, name and an icon chosen by extension; tapping opens or
			// downloads the file.
			vh.fileLayout.setVisibility(View.VISIBLE);
			vh.fileSizeTv.setText(FileUtil.getFolderSize(item.getFileSize()));
			vh.fileNameTv.setText(item.getFileName());
			vh.contentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					downloadFile(item.getMessageId(),item.getChatId(),
							item.getAttachId(),item.getFileName(),
							item.getFilePath(),item.getMd5()
					);
				}
			});
			vh.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showChildQuickActionBar(v, isCom, position);
					return true;
				}
			});
			vh.fileImage.setImageResource(getFileImageRes(item.getFileName()));
		} else if (mimeType.equals(MimeType.EXPANDTEXT)) {
			if (vh instanceof RecvViewHolder) {
				vh.contentLayout.setBackgroundResource(R.drawable.chat_recv_meeting_msg_bg);
			} else if (vh instanceof SendViewHolder) {
				vh.contentLayout.setBackgroundResource(R.drawable.chat_send_meeting_msg_bg);
			}
			String recent = item.getContent();
			vh.xyMessageView.setVisibility(View.VISIBLE);
			vh.xyMessageView.setContent(recent, vh instanceof SendViewHolder);
		}
	}


	/**
	 * The extension is taken from the last dot, inclusive, and compared case-insensitively:
	 * "Report.DOCX" gives ".DOCX" and the doc icon, "archive.tar.gz" gives ".gz" and the unknown
	 * icon, and a name without a dot keeps the unknown icon.
	 */
	private int getFileImageRes(String fileName) {
		int id = R.drawable.qfav_list_thumb_unknown;
		if (!TextUtils.isEmpty(fileName) && fileName.lastIndexOf(".") > -1) {
			String ext = fileName.substring(fileName.lastIndexOf("."));
			if (ext.equalsIgnoreCase(".doc") || ext.equalsIgnoreCase(".docx")) {
				id = R.drawable.file_doc;
			} else if (ext.equalsIgnoreCase(".pdf")) {
				id = R.drawable.file_pdf;
			} else if (ext.equalsIgnoreCase(".xls") || ext.equalsIgnoreCase(".xlsx")) {
				id = R.drawable.file_excel;
			} else if (ext.equalsIgnoreCase(".zip") || ext.equalsIgnoreCase(".rar")) {
				id = R.drawable.file_rar;
			} else if (ext.equalsIgnoreCase(".mp3") || ext.equalsIgnoreCase(".wav")) {
				id = R.drawable.file_music;
			} else if(ext.equalsIgnoreCase(".3gp") || ext.equalsIgnoreCase(".avi") || ext.equalsIgnoreCase(".mp4") || ext.equalsIgnoreCase(".flv") || ext.equalsIgnoreCase(".mrvb")) {
				id = R.drawable.file_music;
			}

		}

		return id;
	}

	/**
	 * File.getName keeps only the last path element, so "a/b/c.txt" becomes "c.txt", and "." or
	 * ".." become empty; baseDir is joined by plain concatenation, so it must end with a
	 * separator.
	 */
	private static String getLocalPath(String baseDir, String fileName) {
		if (fileName == null) {
			return baseDir + fileName;
		}
		String name = new File(fileName).getName();
		if (".".equals(name) || "..".equals(name)) {
			name = "";
		}
		return baseDir + name;
	}

	/**
	 * Hands the whole message to FileDownloadActivity under the extra "messageUiVo".
	 */
	private void downloadFile(MessageUiVo item) {
		Intent intent = new Intent(context, FileDownloadActivity.class);
		intent.putExtra("messageUiVo", item);
		context.startActivity(intent);
	}

	/**
	 * Tries, in order, the message's own file path, then the download directory, accepting a file
	 * only if its MD5 equals the expected one; otherwise it starts a download when the network is
	 * up.
	 */
	private void downloadFile(final String messageId, final String chatId,
                              final String attachId, final String fileName,
                              final String filePath, final String fileMd5) {

		File file = null;
		if(!TextUtils.isEmpty(filePath)){
			file = new File(filePath);
		}
		if(file != null && file.exists() && TextUtils.equals(MD5Util.getFileMD5(file),fileMd5)){//1.打开本地文件
			JQFileOpenHelper.open(context, file);
		} else {
			file = new File(getLocalPath(FilePathUtil.getInstance().getFilePath(), fileName));
			if(file != null && file.exists() && TextUtils.equals(MD5Util.getFileMD5(file),fileMd5)){//2.打开下载目录下文件
				JQFileOpenHelper.open(context, file);
			} else {//3.下载文件
				if (NetWorkUtil.isNetworkConnected(context)) {
					ResourceTask task = new ResourceTask();
					task.setAdded(new Date());
					task.setMessageId(messageId);
					task.setChatId(chatId);
					task.setTempAttachId(attachId);
					task.setSourceFilePath(getLocalPath(FilePathUtil.getInstance().getFilePath(), fileName));
					task.setMethod(ResourceTaskMethod.DOWNLOAD);
					task.setUrl(ConfigUtil.getInst().getDownloadUrl(attachId));
					task.setMimeType(IcolleagueProtocol.AttachmmentType.APPLICATION);
					// The adapter registers as observer before the download starts, so
					// notifyMessage receives the result; cancelling the progress dialog
					// unregisters it again.
					ResourceMessageSubject.getInstance().addObserver(this, attachId, messageId);
					DialogUtil.getInstance().showProgressDialog(context);
					DialogUtil.getInstance().setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
							ResourceMessageSubject.getInstance().removeObserver(attachId,messageId, ChatAdapter.this);
						}
					});
					MessageBizControl.getInstance().getIcResourceControl().download(chatId, task);
				} else {
					Toast.makeText(context,"请查检网络",Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Reads a frame with getFrameAtTime and returns null if the path cannot be opened; the
	 * retriever is released in every case.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	public Bitmap getVideoThumbnail(String filePath) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);
			bitmap = retriever.getFrameAtTime();
		}catch(IllegalArgumentException ex) {
			ex.printStackTrace();
		}catch(RuntimeException ex) {
			ex.printStackTrace();
		} finally {
			try {
				retriever.release();
			}catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return bitmap;
	}


	/**
	 * 显示内容长按事件
	 *
	 * @param view
	 * @param isCom
	 */
	private void showChildQuickActionBar(final View view, final boolean isCom, final int position) {
		QuickAction quickAction = new QuickAction(context, 0);

		String attachId = messageUiList.get(position).getAttachId();
		if(TextUtils.isEmpty(attachId)){
			quickAction.addActionItem(new ActionItem(0, "复制"));
		}
		quickAction.addActionItem(new ActionItem(1, "转发"));

		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// The message is read from the pressed view's tag, which is set to the item both
				// on text views and on content layouts.
				MessageUiVo messageChatVo = (MessageUiVo) view.getTag();
				switch (actionId) {
                    case 0:
						ClipboardManagerUtil.copy(messageChatVo.getContent(),context);
                        break;
                    case 1:
						// Forwarding requires the context to be a ChatActivity, and sends the
						// attachment id if one exists, otherwise the text content, with request
						// code 22.
						Intent intent = ICContext.getInstance().getIcryController().getTransmitActivity((ChatActivity) context);
						if (!TextUtils.isEmpty(attachId)){
							intent.putExtra("attachId", attachId);
						}else {
							if(messageChatVo!=null && !TextUtils.isEmpty(messageChatVo.getContent())){
								intent.putExtra("content",messageChatVo.getContent());
							}
						}
						((ChatActivity)context).startActivityForResult(intent,22);
						break;
					default:
						break;
				}
			}
		});
		quickAction.show(view);
	}


	/**
	 * 函数名：setTimeView
	 * 功能描述：根据不同的时间长度设置播放控件的动态宽度
	 **/
	public void setTimeView(String s, TextView time, LinearLayout contentLayout) {
		if (!TextUtils.isEmpty(s)) {

			s = s.replaceAll("\"", "");
			int minWidth = 66;
			int maxWidth = 186;
			int secWidth = 2;
			int scaleWidth;
			// Catches a value made only of quote marks, which is empty after the replace; any
			// other non-numeric value makes parseInt throw.
			if (s == null || "".equals(s)) {
				return;
			}
			int time1 = Integer.parseInt(s);
			time.setText(time1 + "\"");
			DisplayMetrics dm = new DisplayMetrics();
			float density = context.getResources().getDisplayMetrics().density;
			scaleWidth = minWidth + (time1 * secWidth);
			if (scaleWidth < maxWidth) {
				scaleWidth = (int) (scaleWidth * density);
			} else {
				scaleWidth = (int) (maxWidth * density);
			}
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(scaleWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			contentLayout.setLayoutParams(params);
		}
	}

	/**
	 * 消息失败后的弹出对话框
	 *
	 * @param messageChatVo
	 */
	private void showResendDialog(final MessageUiVo messageChatVo) {

		// 自定义Dialog
		final Dialog dlg = new Dialog(context,
				R.style.MMTheme_DataSheet);
		// The sheet is inflated without a parent because it becomes the dialog's content view
		// further down.
		LinearLayout layout1 = (LinearLayout) inflater.inflate(
				R.layout.resendrsheet_dialog, null);

		// A very large minimum width makes the sheet fill the dialog width.
		layout1.setMinimumWidth(10000);

		Button cancelBtn = (Button) layout1.findViewById(R.id.dialog_btn_cancel);
		Button resendBtn = (Button) layout1.findViewById(R.id.dialog_btn_resend);

		resendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// With no listener set, the dialog simply closes and the message stays SEND_FAIL;
				// otherwise it shows the spinner again before the listener resends.
				if (mResendListener != null) {
					messageChatVo.setSendStatus(SendStatus.SENDING);
					notifyDataSetChanged();
					mResendListener.onResend(messageChatVo);
				}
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
		// With bottom gravity, this offset keeps the sheet pinned to the bottom edge.
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);

		dlg.setContentView(layout1);
		dlg.show();

	}

	/**
	 * Read when a text message is first rendered and cached.
	 */
	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	/**
	 * 获取图片或视频在聊天界面所显示的图片或者视频的列表中的位置
	 * @param vo 当前聊天界面显示的图片或者视频,只用于获取messageId
	 * @param dataList 从当前聊天界面的消息列表中取出的图片和视频列表
	 * @return
	 */
	public int getPicOrVideoPosition(MessageUiVo vo, ArrayList<MessageUiVo> dataList){

		String curMsgId= vo.getMessageId();
		int curPosition=0;
		for (int i=0; i< dataList.size(); i++){
			MessageUiVo messageUiVo = dataList.get(i);
			String  iMsgId = messageUiVo.getMessageId();
			if (curMsgId.equals(iMsgId)){
				curPosition=i;
				break;
			}
		}
		return curPosition;
	}

	/**
	 * 获取消息列表中的图片和视频
	 * @param messageChatList
	 * @return
	 */
	public ArrayList<MessageUiVo> getImageAndVideoList(List<MessageUiVo> messageChatList){
		ArrayList<MessageUiVo> dataList= new ArrayList<MessageUiVo>();
		for (MessageUiVo messageChatVo : messageChatList) {
			String attachId = messageChatVo.getAttachId();
			if (!TextUtils.isEmpty(attachId)) {
				MimeType mimeType = messageChatVo.getMimeType();
				if (MimeType.IMAGE.equals(mimeType)) {
					dataList.add(messageChatVo);
				}else if (MimeType.VIDEO.equals(mimeType)) {
					dataList.add(messageChatVo);
				}
			}
		}
		return dataList;
	}

	/**
	 * A successful DOWNLOAD unregisters the observer, detaches the dialog's cancel hook, closes
	 * the dialog and opens the downloaded file; successes of other task methods are ignored.
	 */
	@Override
	public void notifyMessage(ResourceMessage msg) {
		ResourceTaskMethod method = msg.getMethod();
		if (msg.isSuccess()) {
			String messageId = msg.getMessageId();
			String attachId = msg.getTempAttachId();
			if(method.equals(ResourceTaskMethod.DOWNLOAD)){//下载成功
				ResourceMessageSubject.getInstance().removeObserver(attachId, messageId);
				DialogUtil.getInstance().setOnCancelListener(null);
				DialogUtil.getInstance().cancelProgressDialog();
				File file = new File(msg.getSourceFilePath());
				JQFileOpenHelper.open(context, file);
			}
		} else {
			// On failure the observer is removed only once the task is finished, but the progress
			// dialog is closed on any failure report.
			if (msg.isFinish()) {
				ResourceMessageSubject.getInstance().removeObserver(msg.getTempAttachId(), msg.getMessageId());
			}
			DialogUtil.getInstance().setOnCancelListener(null);
			DialogUtil.getInstance().cancelProgressDialog();
		}
	}

	/**
	 * Looks up the chat's members on each call and returns the first non-empty remark of the
	 * member whose contact id equals the sender id, otherwise the sender name.
	 */
	private String getRemarkName(MessageUiVo item) {
		if (!TextUtils.isEmpty(item.getChatId()) && !TextUtils.isEmpty(item.getSenderId())) {
			ArrayList<ChatMemberEntity> chatMemberEntityArrayList = ChatMemberDBUtil.getInstance().queryChatMemberList(item.getChatId());
			for (int i = 0; i < chatMemberEntityArrayList.size(); i++) {
				ChatMemberEntity chatMemberEntity = chatMemberEntityArrayList.get(i);
				if (chatMemberEntity != null && chatMemberEntity.getContactId().equals(item.getSenderId()) && !TextUtils.isEmpty(chatMemberEntity.getRemark())) {
					return chatMemberEntity.getRemark();
				}
			}
		}
		return item.getSenderName();
	}

	/**
	 * If this is never set, refreshMessageState loads the room from the database by the chat id of
	 * the first message it sees and keeps it.
	 */
	public void setmChatRoomVo(ChatRoomVo mChatRoomVo) {
		this.mChatRoomVo = mChatRoomVo;
	}

	/**
	 * Returns without showing anything for null input, an unknown room, subscribe chats or IGNORE
	 * messages, so the state layout stays hidden as getView left it.
	 */
	public void refreshMessageState(ViewHolder cv, MessageUiVo mMessageUiVo, boolean isCom) {
		if (cv == null || mMessageUiVo == null)
			return;

		if (mChatRoomVo == null) {
			mChatRoomVo = ChatDBUtil.getInstance().queryChatRoomById(mMessageUiVo.getChatId());
			if (mChatRoomVo == null)
				return;
		}


		if (mChatRoomVo.getChatType().getVlaue() == ChatType.SUBSCRIBE.getVlaue()
				|| mMessageUiVo.getMessageStatus() == MessageStatus.IGNORE.getValue()) {
			return;
		}

		cv.mMessageStateIv2.setVisibility(View.GONE);
		cv.mMessageStateTv2.setVisibility(View.GONE);

		String leftStr = "已读 ";
		String rightStr = "已读 ";
		// In a private chat a single icon and label show unread while noticeCount is positive,
		// else read.
		if (mChatRoomVo.getChatType().getVlaue() == ChatType.PRIVATE.getVlaue()) {
			if (mMessageUiVo.getNoticeCount() > 0) {
				leftStr = "未读 ";
				cv.mMessageStateIv.setImageResource(R.drawable.chat_room_icon_unread);
			} else {
				cv.mMessageStateIv.setImageResource(R.drawable.chat_room_icon_read);
			}

		} else {
			cv.mMessageStateIv.setImageResource(R.drawable.chat_room_icon_unread);
			leftStr = "未读 " + mMessageUiVo.getNoticeCount();

			// 已读修改为总的已读回执数量 减去 消息未读数量
			int readCount = mMessageUiVo.getTotalCount() - mMessageUiVo.getNoticeCount();
			if (readCount < 0)
				readCount = 0;
			rightStr = "已读 " + readCount;

			cv.mMessageStateIv2.setVisibility(View.VISIBLE);

			cv.mMessageStateTv2.setVisibility(View.VISIBLE);

		}

		SpannableString spannableLeftString = new SpannableString(leftStr);
		SpannableString spannableRightString = new SpannableString(rightStr);

		// Only the first two characters, the label before the space and count, are drawn in gray.
		spannableLeftString.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(R.color.dialog_gray)),
				0,
				2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableRightString.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(R.color.dialog_gray)),
				0,
				2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		cv.mMessageStateTv.setText(spannableLeftString);
		cv.mMessageStateTv2.setText(spannableRightString);

		cv.mMessageStateLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Builds a listener that opens the message state list for the given message id.
	 */
	private View.OnClickListener onCreateObtainUnreadMsgPersons(final String msgId) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = ICContext.getInstance().getIcryController().getMessageStateListActivityIntent(context);
				intent.putExtra("chat_message_id_key", msgId);
				context.startActivity(intent);
			}
		};
	}

}
