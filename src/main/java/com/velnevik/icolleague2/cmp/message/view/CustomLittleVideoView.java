/*
 * Shows a chat video inline: it plays the file from the local video directory when that file is
 * long enough, and otherwise downloads it through the shared resource service and plays it once
 * the download reports success. The public play and download methods only store options in fields
 * and post a message to the handler, so the file checks, playback and view changes all run on the
 * handler's thread. During a download the view registers itself as an observer with
 * ResourceMessageSubject. notifyMessage then forwards progress to an optional RoundProgressBar
 * and, on success, posts PLAY_DOWN_VIDEO with the downloaded path. Upload completions that reach
 * the same observer send the video message and switch the stored attachment ids from temporary to
 * formal.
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
import com.velnevik.smallvideo.views.TextureVideoView;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * setVideoPath(path, silence, looping) and play() are not defined here, so they come from
 * TextureVideoView; every call to them goes through the handler below.
 */
public class CustomLittleVideoView extends TextureVideoView implements IResourceObserver{

    /**
     * Handler message codes; handleMessage switches on what alone, so each value must stay
     * distinct.
     */
    public static final int START_PLAY_VIDEO = 0;
    public static final int START_PLAY_VIDEO_BY_URL = 1;
    public static final int VIDEO_DOWNLAOD_PROGRESS = 12;
    public static final int PLAY_VIDEO = 11;
    public static final int SET_VIDEO_BACKGROUND = 13;
    public static final int PLAY_DOWN_VIDEO = 14;
    public static final String TAG = "LittleVideoView";

    /**
     * Message last given to playVideo or unpacked in START_PLAY_VIDEO; the URL variants leave it
     * unchanged, so their read indication refers to that earlier message, or is skipped while it
     * is null.
     */
    private MessageUiVo messageUiVo;

    private RoundProgressBar mRoundProgressBar;

    /**
     * Name and expected byte size used only by the URL variants; an empty name is replaced in the
     * handler by videoId + ".mp4", and the size is compared against the local file length.
     */
    private String videoFileName = "";
    private long videoFileSize = -1;

    /**
     * Boxed, so a caller's null is handed through to setVideoPath unchanged.
     */
    private Boolean isSilence;
    private boolean isLooping = false;

    /**
     * When true, the handler sets the video path but skips play(), leaving the start to a later
     * call.
     */
    private boolean isPlayDelay = false;

    public CustomLittleVideoView(Context context) {
        super(context);
    }

    public CustomLittleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLittleVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setRoundProgressBar(RoundProgressBar mRoundProgressBar){
        this.mRoundProgressBar = mRoundProgressBar;
    }

    /**
     * Keeps only the last path component, e.g. "dir/clip.mp4" gives getVideoPath() + "clip.mp4";
     * string concatenation turns a null name into the text "null".
     */
    private static String getVideoFilePath(String fileName){
        String name = fileName == null ? null : new File(fileName).getName();
        return FilePathUtil.getInstance().getVideoPath() + name;
    }

    /**
     * 实现了观察者的接口
     * @param resourceMessage
     */
    @Override
    public void notifyMessage(ResourceMessage resourceMessage) {
        Log.i(TAG, "progress:" + resourceMessage.getProgress());
        ResourceTaskMethod method  = resourceMessage.getMethod();
        // Every notification posts its progress first, whether or not it succeeded, so the bar is
        // updated on the handler's thread.
        Message message = new Message();
        message.what = VIDEO_DOWNLAOD_PROGRESS;
        message.arg1 = resourceMessage.getProgress();
        handler.sendMessage(message);
        // Follow-up work runs only on success; any method other than DOWNLOAD is handled as an
        // upload.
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
        // Stops observing under the temporary attach id, sends the video message with the formal
        // id, then rewrites the message and attach rows from the temporary id to the formal one.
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
        Message message = new Message();
        message.what = PLAY_DOWN_VIDEO;
        // Playback has to run on the handler's thread, so only the downloaded path is posted;
        // PLAY_DOWN_VIDEO then honours isPlayDelay.
        message.obj = resourceMessage.getSourceFilePath();
        handler.sendMessage(message);
    }


    /**
     * 播放本地视频
     * @param messageUiVo 消息体
     */
    public void playVideo( MessageUiVo messageUiVo,Boolean isSilence,boolean isPlayDelay , boolean isLooping){
        // All four options are stored before posting, because the handler reads them from fields
        // rather than from the message.
        this.isPlayDelay=isPlayDelay;
        this.isLooping=isLooping;
        this.messageUiVo = messageUiVo;
        this.isSilence=isSilence;
        Message message = new Message();
        message.what = START_PLAY_VIDEO;
        message.obj = messageUiVo;
        handler.sendMessage(message);
    }


    /**
     * 播放本地视频
     * @param messageUiVo 消息体
     */
    public void playVideo( MessageUiVo messageUiVo,Boolean isSilence,boolean isLooping){
        // isPlayDelay keeps the value an earlier call set (false at first), so a delayed start
        // requested before still applies here.
        this.isLooping=isLooping;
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
        // isLooping and isPlayDelay keep their earlier values; only silence, name and size change.
        this.isSilence= isSilence;
        Message message = new Message();
        message.what = START_PLAY_VIDEO_BY_URL;
        message.obj = videoId;
        videoFileName = videoName;
        videoFileSize = videoLong;
        handler.sendMessage(message);
    }

    /**
     * 通过传递参数 播放视频
     */
    public void playVideoDelay(String videoId,String videoName,long videoLong,Boolean isSilence,boolean isPlayDelay){
        // Sets isPlayDelay, while isLooping keeps whatever an earlier call set.
        this.isPlayDelay=isPlayDelay;
        this.isSilence= isSilence;
        Message message = new Message();
        message.what = START_PLAY_VIDEO_BY_URL;
        message.obj = videoId;
        videoFileName = videoName;
        videoFileSize = videoLong;
        handler.sendMessage(message);
    }

    /**
     * 通过传递参数 播放视频
     */
    public void playVideoByUrl(String videoId,String videoName,long videoLong,Boolean isSilence,boolean isLooping){
        // Sets isLooping, while isPlayDelay keeps whatever an earlier call set.
        this.isLooping=isLooping;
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
        // The target path is built the same way START_PLAY_VIDEO builds its check path, so a
        // finished download is found there on the next play request.
        String sourceFilePath = getVideoFilePath(fileName);
        ResourceTask resourceTask = new ResourceTask();
        resourceTask.setAdded(new Date());
        resourceTask.setMessageId(messageId);
        resourceTask.setChatId(chatId);
        resourceTask.setTempAttachId(attachId);
        resourceTask.setSourceFilePath(sourceFilePath);
        resourceTask.setMethod(ResourceTaskMethod.DOWNLOAD);
        resourceTask.setUrl(ConfigUtil.getInst().getDownloadUrl(attachId));

        // The observer is registered before the task is queued, so progress and completion for
        // this attach and message id pair reach notifyMessage.
        ResourceMessageSubject.getInstance().addObserver(this, attachId,messageId);

        MessageBizControl.getInstance().getIcResourceControl().download(
                chatId, resourceTask);

        MessageBizControl.getInstance().getIcResourceControl().setFirstTaskChatId(chatId);
    }


    /**
     * 按视频Id下载视频到指定路径
     */
    public void downloadVideoById(String videoId,String sourceFilePath){
        // A bare video id serves as message, attach and chat id, so the observer key, the download
        // URL and the queue key are all the videoId; the path comes from the caller.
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
     * the view, and every case that touches the view relies on that.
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
                // Posted 400 ms after playback is set up, to clear the black background that is
                // shown while the file is missing.
                case SET_VIDEO_BACKGROUND:
                    setBackgroundColor(Color.TRANSPARENT);
                    break;
                case START_PLAY_VIDEO_BY_URL:
                    String videoId = (String) msg.obj;
                    // Example: videoId "abc" with no name gives getVideoPath() + "abc.mp4".
                    if(TextUtils.isEmpty(videoFileName)){
                        videoFileName = videoId+".mp4";
                    }
                    String path = getVideoFilePath(videoFileName);
                    File file = new File(path);

                    // Plays only when a positive expected size is known and the local file's
                    // length is at least that size. For example, a size of 5000 with a 5000-byte file plays,
                    // while the default -1 always leads to a download.
                    if(file.exists() && videoFileSize>0 && file.length()>=videoFileSize){
                        if(mRoundProgressBar!=null){
                            mRoundProgressBar.setVisibility(View.GONE);
                        }
                        setVideoPath(file.getAbsolutePath(), isSilence, isLooping);
                        requestFocus();
                        if (!isPlayDelay) {
                            play();
                        }
                        // The read indication is sent only for a stored message that is still
                        // unread; URL playback with no earlier playVideo call skips it.
                        if(messageUiVo != null && !messageUiVo.isRead()){
                            MessageBizControl.getInstance()
                                    .getUiControlBizServiceContext().getChatRoomControlBizService()
                                    .getChatRoomControlNetService()
                                    .requestReadMessageIndication(messageUiVo.getMessageId());
                        }

                        handler.sendEmptyMessageDelayed(SET_VIDEO_BACKGROUND, 400);
                    }else{
                        try {
                            // An empty placeholder is created at the target path before
                            // downloading; a failure here is only logged, and the download still
                            // starts.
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
                    // Unlike the URL case there is no positive-size requirement: with
                    // getFileSize() of 0, any existing file passes, even an empty one.
                    if(tempFile.exists() && tempFile.length()>=messageUiVo.getFileSize()){
                        if(mRoundProgressBar!=null){
                            mRoundProgressBar.setVisibility(View.GONE);
                        }
                        setVideoPath(tempFile.getAbsolutePath(), isSilence, isLooping);
                        requestFocus();
                        if (!isPlayDelay) {
                            play();
                        }
                        if(!messageUiVo.isRead()){
                            MessageBizControl.getInstance()
                                    .getUiControlBizServiceContext().getChatRoomControlBizService()
                                    .getChatRoomControlNetService()
                                    .requestReadMessageIndication(messageUiVo.getMessageId());
                        }

                        handler.sendEmptyMessageDelayed(SET_VIDEO_BACKGROUND, 400);
                    }else{
                        // No placeholder file is created here; downloadVideo registers the
                        // observer and queues the task.
                        setBackgroundColor(Color.BLACK);
                        downloadVideo(messageUiVo);
                    }
                    break;
                // Reached from disposeDownloadMessage after a successful download; msg.obj is the
                // downloaded file path.
                case PLAY_DOWN_VIDEO:
                    if(mRoundProgressBar!=null){
                        mRoundProgressBar.setVisibility(View.GONE);
                    }

                    // Any exception from preparing or starting playback is caught, logged and
                    // shown as a short toast.
                    try {
                        // 设置播放视频
                        String videoPath = (String) msg.obj;
                        setVideoPath(videoPath, isSilence, isLooping);
                        requestFocus();
                        if (!isPlayDelay) {
                            play();
                        }
                        if(messageUiVo != null && !messageUiVo.isRead()){
                            MessageBizControl.getInstance()
                                    .getUiControlBizServiceContext().getChatRoomControlBizService()
                                    .getChatRoomControlNetService()
                                    .requestReadMessageIndication(messageUiVo.getMessageId());
                        }

                        handler.sendEmptyMessageDelayed(SET_VIDEO_BACKGROUND, 400);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "播放失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Unlike PLAY_DOWN_VIDEO, this always calls play() whatever isPlayDelay holds, and
                // it sends the read indication whenever the stored message is unread.
                case PLAY_VIDEO:
                    if(mRoundProgressBar!=null){
                        mRoundProgressBar.setVisibility(View.GONE);
                    }

                    try {
                        // 设置播放视频
                        String videoPath = (String) msg.obj;
                        setVideoPath(videoPath, isSilence, isLooping);
                        requestFocus();
                        play();
                        if(!messageUiVo.isRead()){
                            MessageBizControl.getInstance()
                                    .getUiControlBizServiceContext().getChatRoomControlBizService()
                                    .getChatRoomControlNetService()
                                    .requestReadMessageIndication(messageUiVo.getMessageId());
                        }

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
