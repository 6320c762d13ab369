/*
 * Plays a chat video on a VideoSurfaceView: it uses the local copy when that file is long enough,
 * and otherwise queues a download and plays the file once a successful download notification
 * arrives. Callers choose only silence; playback always starts at once, and no read indication is
 * sent. Public methods store options in fields and post messages to a handler, so file checks and
 * playback run on the handler's thread. notifyMessage forwards progress to an optional
 * RoundProgressBar. After a successful download it posts PLAY_VIDEO with the file path; upload
 * successes send the video message and replace temporary attach ids with formal ones.
 */
package com.velnevik.icolleague2.cmp.message.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;
import com.velnevik.icolleague2.cmp.message.service.resource.IResourceObserver;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceMessage;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceMessageSubject;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceTask;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceTaskMethod;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.AttachDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;
import com.velnevik.icolleague2.view.RoundProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * setVideoPath(path, silence) and start() are not defined here, so they come from
 * VideoSurfaceView.
 */
public class LittleVideoView extends VideoSurfaceView implements IResourceObserver{

	/**
	 * Handler message codes; handleMessage switches on what alone, so each value must stay
	 * distinct.
	 */
	public static final int START_PLAY_VIDEO = 0;
	public static final int START_PLAY_VIDEO_BY_URL = 1;
	public static final int VIDEO_DOWNLAOD_PROGRESS = 12;
	public static final int PLAY_VIDEO = 11;
	public static final int SET_VIDEO_BACKGROUND = 13;
	public static final String TAG = "LittleVideoView";

	/**
	 * Set by playVideo and again in START_PLAY_VIDEO; no code shown here reads it for anything
	 * else.
	 */
	private MessageUiVo messageUiVo;

	private RoundProgressBar mRoundProgressBar;

	/**
	 * Set only by playVideoByUrl; the handler replaces an empty name with videoId + ".mp4", and
	 * the size is compared with the local file length.
	 */
	private String videoFileName = "";
	private long videoFileSize = -1;

	private Boolean isSilence;

	public LittleVideoView(Context context) {
		super(context);
	}

	public LittleVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LittleVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public void setRoundProgressBar(RoundProgressBar mRoundProgressBar){
		this.mRoundProgressBar = mRoundProgressBar;
	}

	/**
	 * Keeps only the last path component, e.g. "dir/clip.mp4" gives getVideoPath() + "clip.mp4".
	 */
	private static String getVideoFilePath(String fileName){
		String name = fileName == null ? null : new File(fileName).getName();
		return FilePathUtil.getInstance().getVideoPath() + name;
	}

	@Override
	public void notifyMessage(ResourceMessage resourceMessage) {
		Log.i(TAG, "progress:" + resourceMessage.getProgress());
		ResourceTaskMethod method  = resourceMessage.getMethod();
		// Progress is posted for every notification, successful or not, so the bar is updated on
		// the handler's thread.
		Message message = new Message();
		message.what = VIDEO_DOWNLAOD_PROGRESS;
		message.arg1 = resourceMessage.getProgress();
		handler.sendMessage(message);
		// Any method other than DOWNLOAD is handled as an upload.
		if(resourceMessage.isSuccess()){
			if(method.equals(ResourceTaskMethod.DOWNLOAD)){
				disposeDownloadMessage(resourceMessage);
			}else{
				disposeUploadMessage(resourceMessage);
			}
		}
	}

	/**
	 * 处理视频上传持久化后的处理
	 * @param resourceMessage
	 */
	private void disposeUploadMessage(ResourceMessage resourceMessage){
		String chatId = resourceMessage.getChatId();
		String messageId = resourceMessage.getMessageId();
		String formalAttachId = resourceMessage.getAttachId();
		String attachId = resourceMessage.getTempAttachId();
		// Stops observing under the temporary id, then sends the message and rewrites the stored
		// ids to the formal attach id.
		ResourceMessageSubject.getInstance().removeObserver(attachId, messageId);
		MessageBizControl.getInstance().getUiControlBizServiceContext()
				.getChatRoomControlBizService().getChatRoomControlNetService()
				.sendVideoMessage(chatId, messageId, formalAttachId);
		MessageDBUtil messageDBUtil = MessageDBUtil.getInstance();
		messageDBUtil.updateAttachMessage(messageId, formalAttachId);
		AttachDBUtil attachDBUtil = AttachDBUtil.getInstance();
		attachDBUtil.updateAttach(attachId, formalAttachId);
	}


	/**
	 * 处理视频下载持久化后的处理
	 * @param resourceMessage
	 */
	private void disposeDownloadMessage(ResourceMessage resourceMessage){
		String messageId = resourceMessage.getMessageId();
		String attachId = resourceMessage.getTempAttachId();
		// The path is posted so that playback starts on the handler's thread.
		Message message = new Message();
		message.what = PLAY_VIDEO;
		message.obj = resourceMessage.getSourceFilePath();
		handler.sendMessage(message);
	}


	/**
	 * 播放本地视频
	 * @param messageUiVo 消息体
	 */
	public void playVideo( MessageUiVo messageUiVo,Boolean isSilence){
		this.messageUiVo = messageUiVo;
		this.isSilence=isSilence;
		Message message = new Message();
		message.what = START_PLAY_VIDEO;
		message.obj = messageUiVo;
		handler.sendMessage(message);
	}

	/**
	 * 通过传递参数 播放视频
	 */
	public void playVideoByUrl(String videoId,String videoName,long videoLong,Boolean isSilence){
		// messageUiVo is left untouched by this call.
		this.isSilence= isSilence;
		Message message = new Message();
		message.what = START_PLAY_VIDEO_BY_URL;
		message.obj = videoId;
		videoFileName = videoName;
		videoFileSize = videoLong;
		handler.sendMessage(message);
	}


	/**
	 * 下载视频
	 * @param messageUiVo 消息体
	 */
	public void downloadVideo(MessageUiVo messageUiVo){
		String messageId = messageUiVo.getMessageId();
		String attachId = messageUiVo.getAttachId();
		String chatId = messageUiVo.getChatId();
		String fileName = messageUiVo.getFileName();
		String sourceFilePath = getVideoFilePath(fileName);
		ResourceTask resourceTask = new ResourceTask();
		resourceTask.setAdded(new Date());
		resourceTask.setMessageId(messageId);
		resourceTask.setChatId(chatId);
		resourceTask.setTempAttachId(attachId);
		resourceTask.setSourceFilePath(sourceFilePath);
		resourceTask.setMethod(ResourceTaskMethod.DOWNLOAD);
		resourceTask.setUrl(ConfigUtil.getInst().getDownloadUrl(attachId));

		// Registered before the task is queued, so progress and completion for this attach and
		// message id pair reach notifyMessage.
		ResourceMessageSubject.getInstance().addObserver(this, attachId,messageId);

		MessageBizControl.getInstance().getIcResourceControl().download(
				chatId, resourceTask);

		MessageBizControl.getInstance().getIcResourceControl().setFirstTaskChatId(chatId);
	}


	/**
	 * 按视频Id下载视频到指定路径
	 */
	public void downloadVideoById(String videoId,String sourceFilePath){
		// The video id is reused as message, attach and chat id; the caller supplies the path.
		String messageId = videoId;
		String attachId = videoId;
		String chatId = videoId;
		ResourceTask resourceTask = new ResourceTask();
		resourceTask.setAdded(new Date());
		resourceTask.setMessageId(messageId);
		resourceTask.setChatId(chatId);
		resourceTask.setTempAttachId(attachId);
		resourceTask.setSourceFilePath(sourceFilePath);
		resourceTask.setMethod(ResourceTaskMethod.DOWNLOAD);
		resourceTask.setUrl(ConfigUtil.getInst().getDownloadUrl(attachId));

		ResourceMessageSubject.getInstance().addObserver(this, attachId,messageId);

		MessageBizControl.getInstance().getIcResourceControl().download(
				chatId, resourceTask);

		MessageBizControl.getInstance().getIcResourceControl().setFirstTaskChatId(chatId);
	}


	/**
	 * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
	 * the view.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case VIDEO_DOWNLAOD_PROGRESS:
					if(mRoundProgressBar!=null){
						mRoundProgressBar.setProgress(msg.arg1);
					}
					break;
				// Posted 400 ms after start() to clear the black background that is set while
				// downloading.
				case SET_VIDEO_BACKGROUND:
					setBackgroundColor(Color.TRANSPARENT);
					break;
				case START_PLAY_VIDEO_BY_URL:
					String videoId = (String) msg.obj;
					if(TextUtils.isEmpty(videoFileName)){
						videoFileName = videoId+".mp4";
					}
					String path = getVideoFilePath(videoFileName);
					File file = new File(path);
					// Plays only if a positive expected size is known and the local length is at
					// least that size. Otherwise an empty file is created and the download starts.
					if(file.exists() && videoFileSize>0 && file.length()>=videoFileSize){
						if(mRoundProgressBar!=null){
							mRoundProgressBar.setVisibility(View.GONE);
						}
						setVideoPath(file.getAbsolutePath(), isSilence);
						requestFocus();
						start();
						handler.sendEmptyMessageDelayed(SET_VIDEO_BACKGROUND, 400);
					}else{
						// An empty placeholder file is created first; a failure is only logged,
						// and the download still goes ahead.
						try {
							file.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
						setBackgroundColor(Color.BLACK);
						downloadVideoById(videoId, path);
					}
					break;
				case START_PLAY_VIDEO:
					messageUiVo = (MessageUiVo) msg.obj;
					String fileName = messageUiVo.getFileName();
					File tempFile = new File(getVideoFilePath(fileName));
					// No positive-size requirement here: with getFileSize() of 0, any existing
					// file plays.
					if(tempFile.exists() && tempFile.length()>=messageUiVo.getFileSize()){
						if(mRoundProgressBar!=null){
							mRoundProgressBar.setVisibility(View.GONE);
						}
						setVideoPath(tempFile.getAbsolutePath(), isSilence);
						requestFocus();
						start();
						handler.sendEmptyMessageDelayed(SET_VIDEO_BACKGROUND, 400);
					}else{
						setBackgroundColor(Color.BLACK);
						downloadVideo(messageUiVo);
					}
					break;
				// Reached after a successful download; any exception from preparing or starting
				// playback is caught and shown as a short toast.
				case PLAY_VIDEO:
					if(mRoundProgressBar!=null){
						mRoundProgressBar.setVisibility(View.GONE);
					}
					try {
						// 设置播放视频
						String videoPath = (String) msg.obj;
						setVideoPath(videoPath, isSilence);
						requestFocus();
						start();
						handler.sendEmptyMessageDelayed(SET_VIDEO_BACKGROUND, 400);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getContext(), "播放失败", Toast.LENGTH_SHORT).show();
					}
					break;
			}
			super.handleMessage(msg);
		}
	};
}
