/*
 * Shows a voice message as an image, plays its Speex file with a looping animation, and downloads
 * the file first when it is missing or empty. startPlayVoice stores the message and the isSelf
 * flag, then posts what=3 to the handler, which plays the file or starts a download and registers
 * this view with ResourceMessageSubject. After a successful download, notifyMessage unregisters
 * the view and posts what=3 again, so playback is retried. When playback ends or fails the handler
 * receives 1 or 0, which restores the idle icon for the user's own messages or for other people's.
 * For upload notifications it sends the voice message and replaces the temporary attachment id in
 * the message and attachment tables.
 */
package com.velnevik.icolleague2.cmp.message.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.ralvato.messages.R;
import com.velnevik.icolleague.portal.recorder.SpeexPlayer;
import com.velnevik.icolleague.portal.recorder.SpeexPlayerListener;
import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;
import com.velnevik.icolleague2.cmp.message.service.resource.IResourceObserver;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceMessage;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceMessageSubject;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceTask;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceTaskMethod;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.AttachDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.util.MediaPlayerUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class AudioImageView extends ImageView implements IResourceObserver {

	public static final String TAG = "AudioImageView";
	/**
	 * Kept to send the start-of-play broadcast and for the finish sound in playVoice.
	 */
	private Context context;

	@SuppressLint("NewApi")
	public AudioImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		this.context = context;
	}

	public AudioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
	}

	public AudioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
	}

	public AudioImageView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Both are set by startPlayVoice and read when the handler runs what=3; messageUiVo must be
	 * set by then, because the handler dereferences it.
	 */
	private boolean isSelf;
	private MessageUiVo messageUiVo;

	/**
	 * Failed notifications return early without changing the icon; every method other than
	 * DOWNLOAD is treated as an upload.
	 */
	@Override
	public void notifyMessage(ResourceMessage resourceMessage) {
		Log.i(TAG, "progress:" + resourceMessage.getProgress());
		ResourceTaskMethod method = resourceMessage.getMethod();
		boolean isSucess = resourceMessage.isSuccess();
		if (!isSucess)
			return;
		if (method.equals(ResourceTaskMethod.DOWNLOAD)) {
			disposeDownloadMessage(resourceMessage);
		} else {
			disposeUploadMessage(resourceMessage);
		}
	}

	/**
	 * Unregisters under the temporary attachment id, then sends the voice message with the new id,
	 * then updates the stored message and attachment rows from the temporary id to the new one.
	 */
	private void disposeUploadMessage(ResourceMessage resourceMessage) {
		String chatId = resourceMessage.getChatId();
		String oldMessageId = resourceMessage.getMessageId();
		String attachId = resourceMessage.getAttachId();
		String oldAttachId = resourceMessage.getTempAttachId();
		// 取消文件通道通知
		ResourceMessageSubject.getInstance().removeObserver(oldAttachId, oldMessageId);
		// 发送语音包
		MessageBizControl.getInstance().getUiControlBizServiceContext().getChatRoomControlBizService()
				.getChatRoomControlNetService().sendVoiceMessage(chatId, oldMessageId, attachId);
		// 更新消息
		MessageDBUtil.getInstance().updateAttachMessage(oldMessageId, attachId);
		// Replaces the temporary attachment id with the id from the notification in the attachment
		// table.
		AttachDBUtil.getInstance().updateAttach(oldAttachId, attachId);
	}

	private void disposeDownloadMessage(ResourceMessage resourceMessage) {
		String messageId = resourceMessage.getMessageId();
		String oldAttachId = resourceMessage.getTempAttachId();
		// 取消文件通道通知
		ResourceMessageSubject.getInstance().removeObserver(oldAttachId, messageId);
		// 播放语音
		Message messge = new Message();
		// Posting rather than calling playVoice re-runs the existence check on the handler's
		// thread, which is the thread that built this view, since the Handler takes its Looper.
		messge.what = 3;
		this.handler.sendMessage(messge);

	}

	/**
	 * 开始播放语音
	 * 
	 * @param messageUiVo
	 * @param isSelf
	 */
	public void startPlayVoice(MessageUiVo messageUiVo, boolean isSelf) {
		this.messageUiVo = messageUiVo;
		this.isSelf = isSelf;
		Message msg = new Message();
		msg.what = 3;
		this.handler.sendMessage(msg);
	}

	/**
	 * The task downloads from the URL ConfigUtil builds for the temporary attachment id into the
	 * audio directory under the message's file name.
	 */
	private void downloadVoiceFile(MessageUiVo messageUiVo) {
		// message_id
		String messageId = messageUiVo.getMessageId();
		// attach_id
		String tempAttachId = messageUiVo.getAttachId();
		// chat_id
		String chatId = messageUiVo.getChatId();
		// fileName
		String fileName = messageUiVo.getFileName();
		// 本地url
		String filePath = FilePathUtil.getInstance().getAudioPath() + fileName;
		// A name that resolves outside the audio directory, such as "../x.spx", starts no download
		// and registers no observer, so no notification follows.
		if (!isInAudioDir(fileName)) {
			return;
		}
		ResourceTask resourceTask = new ResourceTask();
		resourceTask.setAdded(new Date());
		resourceTask.setMessageId(messageId);
		resourceTask.setChatId(chatId);
		resourceTask.setTempAttachId(tempAttachId);
		resourceTask.setSourceFilePath(filePath);
		resourceTask.setMethod(ResourceTaskMethod.DOWNLOAD);
		// Registration happens before download is called so the completion notice can reach
		// notifyMessage.
		resourceTask.setUrl(ConfigUtil.getInst().getDownloadUrl(tempAttachId));
		// 添加文件通道通知
		ResourceMessageSubject.getInstance().addObserver(this, tempAttachId, messageId);
		// 下载文件
		MessageBizControl.getInstance().getIcResourceControl().download(chatId, resourceTask);
	}

	/**
	 * Canonicalizes both paths, resolving "..", and requires the target to start with the base
	 * plus a separator: "/a/audio/x.spx" passes, while "/a/audio2/x.spx" and "/a/audio" fail, and
	 * an IOException counts as outside.
	 */
	private static boolean isInAudioDir(String fileName) {
		try {
			String audioPath = FilePathUtil.getInstance().getAudioPath();
			String base = new File(audioPath).getCanonicalPath();
			String target = new File(audioPath + fileName).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 播放语音
	 * 
	 * @param fileName
	 * @param isSelf
	 * @param ctx
	 * @param voiceTime
	 *            0'' 格式播放时长
	 */
	private void playVoice(final String fileName, final boolean isSelf, final Context ctx, String voiceTime) {
		// Default is 3 (seconds). A voiceTime like 12" becomes 12 once the quotes are stripped, and a
		// non-numeric value throws NumberFormatException outside the try.
		int time = 3;
		if (!TextUtils.isEmpty(voiceTime)) {
			time = Integer.parseInt(voiceTime.replaceAll("\"", ""));
		}

		if (isSelf) {
			this.setImageResource(R.drawable.self_record_animation_list);
		} else {
			this.setImageResource(R.drawable.other_record_animation_list);
		}
		// The cast relies on both drawables being animation lists; setOneShot(false) loops the
		// frames until stopPlay stops them, and stopping first restarts a running animation from
		// its first frame.
		final AnimationDrawable animation = (AnimationDrawable) this.getDrawable();
		animation.setOneShot(false);
		if (animation.isRunning()) {
			animation.stop();
		}
		animation.start();
		try {

			// The callback plays the finish sound, stops the animation and posts 1 for the user's
			// own messages or 0 for others, so the handler restores the idle icon.
			SpeexPlayer.getIntance().setSpeexPlayerListener(new SpeexPlayerListener() {

				@Override
				public void stopPlay() {
					MediaPlayerUtil.playPlayFinishRecordVoice(ctx);
					if (animation.isRunning()) {
						animation.stop();
					}
					Message messge = new Message();
					if (isSelf) {
						messge.what = 1;
					} else {
						messge.what = 0;
					}
					AudioImageView.this.handler.sendMessage(messge);
				}
			});
			// lastSpx must not be null, since equals is called on it; replaying the same path uses
			// startReplay, while a new path is saved before startPlay.
			String lastSpx = CacheUtil.getInstance().getLasgSpx();
			// 语音路径
			String altionPath = FilePathUtil.getInstance().getAudioPath() + fileName;
			if (lastSpx.equals(altionPath)) {

				SpeexPlayer.getIntance().startReplay(altionPath);
			} else {
				CacheUtil.getInstance().saveLastSpx(altionPath);
				SpeexPlayer.getIntance().startPlay(altionPath);
			}
			Intent intent = new Intent();
			intent.setAction("com.velnevik.icolleague2.START_PLAY_VOICE_ACTION");
			// Carries the parsed duration in seconds, for example 12 for 12" or 3 when voiceTime
			// is empty.
			intent.putExtra("time", time);
			context.sendBroadcast(intent);

		} catch (Exception e) {
			// Any failure while starting playback stops the animation and posts the same reset
			// code that stopPlay would.
			e.printStackTrace();
			if (animation.isRunning()) {
				animation.stop();
			}
			AudioImageView.this.handler.sendEmptyMessage(isSelf ? 1 : 0);
		}

	}

	Handler handler = new Handler() {

		// Codes: 0 sets the idle icon for other people's messages, 1 for the user's own, 3 plays
		// or downloads, and any other code just invalidates the view.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				AudioImageView.this
						.setImageResource(R.drawable.skin_aio_ptt_record_friend_nor);
				break;
			case 1:
				AudioImageView.this.setImageResource(R.drawable.skin_aio_ptt_record_user_nor);
				break;
			case 3:
				String fileName = messageUiVo.getFileName();
				String voiceTime = messageUiVo.getVoiceTime();

				// 检查文件是否存在
				File voiceFile = new File(FilePathUtil.getInstance().getAudioPath() + fileName);
				// A zero-length file counts as missing and is downloaded again.
				if (voiceFile.exists() && voiceFile.length() > 0) {
					// 播放语音
					if (fileName.contains(".spx") && isInAudioDir(fileName)) {
						// Only names containing ".spx" inside the audio directory play; any other
						// name does nothing, without starting a download.
						playVoice(fileName, isSelf, context, voiceTime);
					}

				} else {
					// 下载语音
					downloadVoiceFile(messageUiVo);
				}
				// 发送已经读回执
				if (!messageUiVo.isRead()) {
					// The receipt is requested whenever the message is unread, whether the file
					// played or a download started.
					MessageBizControl.getInstance().getUiControlBizServiceContext().getChatRoomControlBizService()
							.getChatRoomControlNetService().requestReadMessageIndication(messageUiVo.getMessageId());
				}

				break;
			default:
				AudioImageView.this.invalidate();
				break;
			}

			super.handleMessage(msg);
		}

	};

}
