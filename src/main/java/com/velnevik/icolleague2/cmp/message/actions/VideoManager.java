/*
 * Runs a press-and-hold short-video recorder and a grid of earlier clips inside a message screen.
 * A press starts the recorder and a 50 ms timer that fills two progress bars. Releasing the
 * finger, reaching 6 seconds, or sliding more than 200 pixels upward ends the take, and a kept
 * take goes to the MoreViewCallback only if it lasted over 3 seconds. The timer thread shares
 * mCountDownTime, mStartRecordTime and mCountDownTimer with the UI thread and reaches views only
 * through mHandler posts. showRecordVideoView must run before recording, since it opens the
 * camera, creates the recorder and stores the callback that sending and the back key use.
 */
package com.velnevik.icolleague2.cmp.message.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.cmp.message.adapter.VideoMomentHistoryAdapter;
import com.velnevik.icolleague2.utils.FilePathUtil;
import com.velnevik.smallvideo.camera.CameraHelper;
import com.velnevik.smallvideo.recorder.WXLikeVideoRecorder;
import com.velnevik.smallvideo.utils.ToastUtils;
import com.velnevik.smallvideo.views.CameraPreviewView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** 
  * 视频录制、编辑历史视频操作的功能管理类
  */
public class VideoManager {

	//**************************************************************************************记录视频相关参数
	//最长录制时间
	private static final int RECORD_VIDEO_TIME_VALUE = 6;
	//取消录制的移动位移
	private static final int CANCEL_RECORD_MOVE_VALUE = 200;
	//设置进度条的定义值，底层
	public static final int INIT_PROGRESS_TYPE = 0;
	//设置进度条的定义值，显示
	public static final int HIND_PROGRESS_TYPE = 1;
	//设置进度条的定义值，改变
	public static final int CHANGE_PROGRESS_TYPE = 2;
	//设置进度条的定义值，改变（绿色）
	public static final int CHANGE_PROGRESS_NORMAL_TYPE = 3;
	//进度条刷新数值
	private static final int PROGRESS_REFRESH_VALUE = 50;
	//定义调用录制视频后释放按键的移动距离值--移动取消
	public static final int RELEASE_MEDIA_RECORDER_MOVE_CANCEL = 1;
	//定义调用录制视频后释放按键的移动距离值--正常移动
	public static final int RELEASE_MEDIA_RECORDER_MOVE_NORMAL = 2;
	//定义调用录制视频后释放按键的移动距离值--触点取消
	public static final int RELEASE_MEDIA_RECORDER_TOUCH_CANCEL = 0;
	//提示隐藏的时间值
	private static final int HIND_HINT_VIEW_TIME = 3000;

	/**
	 * Output frame size passed to the recorder in initCamera: 320 wide by 240 high, whatever size
	 * the camera preview has.
	 */
	private static final int OUTPUT_WIDTH = 320;
	private static final int OUTPUT_HEIGHT = 240;

	//**************************************************************************************记录视频相关参数
	
	//当前camera的预览尺寸
	private Camera.Size mCurrentSize;
	/**
	 * Opened through CameraHelper in initCamera and null when that open fails; checkPreSize reads
	 * it.
	 */
	private Camera mCamera;
	private CameraPreviewView mSurfaceView;
	private Context mContext;
	private TextView mHintTv,mCancelHintText;
	private MoreViewPagerManager.MoreViewCallback mMoreViewCallback;
	/**
	 * mCountDownTime is the elapsed milliseconds of the current press, written by the timer
	 * thread. mStartRecordTime stays 0 until the first timer tick stamps it. Both go back to 0
	 * when the bars are reset with INIT_PROGRESS_TYPE.
	 */
	private long mCountDownTime = 0,mStartRecordTime = 0;
	/**
	 * Timer of the running press, or null once it is cancelled or has finished; a posted timeout
	 * compares itself against this reference to see whether it still belongs to the current press.
	 */
	private Timer mCountDownTimer;
	private ProgressBar mLeftProgressBar,mRightProgressBar;
	/**
	 * Where ACTION_DOWN landed; ACTION_MOVE measures the upward slide from its y.
	 */
	private Point mTouchPoint;
	//按键是否按了取消
	private boolean hasLongCancel = false;
	/**
	 * Moves timer-thread work onto the thread that built this object; the callback defines no
	 * message codes, so only posted Runnables do anything.
	 */
	private Handler mHandler;
	private View mRootView,mRecorderVideoLayout,mMomentHistoryLayout;
	//在录制视频的时候锁定摄像头
	private boolean isCameraRelease = false;
	//定时器自动取消
	private boolean isTimerFinishRecord = false;
	private Button mMomentHistoryBt;
	private GridView mMomentHistoryGv;
	//编辑视频框的标题与管理按钮的头
	private View mMomentHistoryTitle,mMomentHistoryDelModelTitle,mDeleteFinishBt;

	/**
	 * Created only after the camera opens; while it is null the touch listener ignores every
	 * event.
	 */
	private WXLikeVideoRecorder mRecorder;


	//***************************************************************************************系统方法的执行顺序
	/** 
	  * 动态加载录制视频控件，动态加载录制视频控件
	  */
	public VideoManager(View rootView , Context context){
		this.mRootView = rootView;
		this.mContext = context;
		// Built without an explicit Looper, so it binds to the constructing thread's Looper, and
		// every view update posted through it runs on that thread.
		this.mHandler = new Handler(new Handler.Callback(){
			@Override
			public boolean handleMessage(Message msg){
				switch (msg.what){
					default:
					break;
				}
				return false;
			}
		});
		// Views are looked up once here, and later methods use these fields without null checks,
		// so the layout under rootView must contain every id.
		initView();
	}

	/** 
	  * 初始化控件
	  */
	private void initView()
	{
		View openView = mRootView.findViewById(R.id.touch_pai);
		this.mHintTv = (TextView) mRootView.findViewById(R.id.hint_scale_tv);
		this.mCancelHintText = (TextView) mRootView.findViewById(R.id.cancel_hint_text);
		this.mSurfaceView = (CameraPreviewView) mRootView.findViewById(R.id.video_sv);
		this.mLeftProgressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar_left);
		this.mRightProgressBar =(ProgressBar) mRootView.findViewById(R.id.progressBar_right);
		this.mRecorderVideoLayout = mRootView.findViewById(R.id.recorder_video);
		this.mMomentHistoryLayout = mRootView.findViewById(R.id.moment_btn_history_layout);
		this.mMomentHistoryBt = (Button) mRootView.findViewById(R.id.video_list);
		this.mMomentHistoryGv = (GridView) mRootView.findViewById(R.id.moment_history_gv);
		this.mMomentHistoryTitle = mRootView.findViewById(R.id.moment_history_title);
		this.mMomentHistoryDelModelTitle = mRootView.findViewById(R.id.moment_history_del_model_title);
		this.mDeleteFinishBt = mRootView.findViewById(R.id.del_finish_bt);

		// Being long-clickable lets the view's own onTouchEvent take ACTION_DOWN, so MOVE and UP
		// keep arriving even though the listener returns false.
		openView.setLongClickable(true);
		openView.setOnTouchListener(onCreateOpenRecorderListener());
		this.mMomentHistoryBt.setOnClickListener(onCreateMomentHistoryBtListener());
	}

	/** 
	  * 外部调用该方法查看录制视频
	  */
	public void showRecordVideoView(MoreViewPagerManager.MoreViewCallback moreViewCallback){
		// Clearing the flags gives each showing a fresh state: the preview view reads
		// isCameraRelease through its callback, and a leftover isTimerFinishRecord would make the
		// next ACTION_UP skip stopRecord.
		isTimerFinishRecord = false;
		this.mMoreViewCallback = moreViewCallback;
		this.isCameraRelease = false;
		this.mRecorderVideoLayout.setVisibility(View.VISIBLE);
		this.mMomentHistoryLayout.setVisibility(View.INVISIBLE);
		changeHintTextState(0);
		// A new camera and recorder are set up on each call; if the camera cannot be opened,
		// mRecorder keeps its earlier value.
		initCamera(this.mContext,this.mSurfaceView);
		this.mRootView.setVisibility(View.VISIBLE);
		// The "双击放大" hint set above disappears 3000 ms later, unless a press starts first and
		// cancels that delay.
		hindShowHintView();
	}

	/** 
	  * 初始化Camera参数
	  */
	private void initCamera(Context context , CameraPreviewView surface){
		int cameraId = CameraHelper.getDefaultCameraID();
		mCamera = CameraHelper.getCameraInstance(cameraId);
		//如果Camera对象为空，提示打开摄像头错误
		if(mCamera == null){
			// Returns before a recorder exists, so on a first showing the touch listener stays
			// inert.
			Toast.makeText(context , "打开相机失败！" , Toast.LENGTH_SHORT).show();
			return;
		}

		// The preview view gets its release state from isCameraRelease through this callback.
		surface.setCameraCallback(new CameraPreviewView.CameraCallback(){
			/**
			  * 回调获取是否释放Camera的状态
			  */
			@Override
			public boolean obtainCameraReleaseState(){
				return isCameraRelease;
			}
		});
		// Recordings go into the directory from FilePathUtil, the same directory that
		// initMomentHistoryData scans.
		mRecorder = new WXLikeVideoRecorder(context , FilePathUtil.getInstance().getVideoPath());
		mRecorder.setOutputSize(OUTPUT_WIDTH,OUTPUT_HEIGHT);
		surface.setCamera(mCamera,cameraId);
		mRecorder.setCameraPreviewView(surface);
	}

	private void releaseCamera() {
	}

	/**
	  * 开始录制视频方法
	  */
	private void startRecord(){
		// A second press while a take is still recording only shows a toast and leaves that
		// recording running.
		if(mRecorder.isRecording()){
			Toast.makeText(mContext, "正在录制中…" , Toast.LENGTH_SHORT).show();
			return;
		}
		// The hint changes to "上移取消" before the storage check, so it shows even when recording
		// then fails to start.
		showHintStartRecordView();
		if(prepareVideoRecorder()){
			if(!mRecorder.startRecording()){
				Toast.makeText(mContext, "录制失败…" , Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	  * 录制前检查存储卡是否可用
	  */
	private boolean prepareVideoRecorder(){

		// Any storage state other than MEDIA_MOUNTED ends the attempt with a toast, and
		// startRecording is never called.
		if(!isSDCardMounted()){
			Toast.makeText(mContext , "SD卡不可用！" , Toast.LENGTH_SHORT).show();
			return false;
		} 
		return true;
	}

	/** 
	  * 停止录制
	  */
	private void stopRecord(boolean isTouchUp){
		// On release the timer is still running and is cancelled here; on a timeout it has already
		// cancelled itself, so only the bars need resetting. Both paths post the reset, so
		// sendVideoMessage below still reads the elapsed time before it is zeroed.
		if(isTouchUp){
			cancelCountDownTimer();
		}else{
			this.mHandler.post(new Runnable(){
				public void run(){
					changeProgressState(INIT_PROGRESS_TYPE);
				}
			});
		}
		// A null path means this press produced no file; the timeout flag is cleared so the next
		// release is handled as usual.
		String videoPath = mRecorder.getFilePath();
		if(videoPath == null){
			isTimerFinishRecord = false;
			return;
		}
		// hasLongCancel holds the result of the last ACTION_MOVE. It is true when the finger ended
		// more than 200 pixels above its start, and then the take is stopped and its file deleted,
		// so nothing is sent.
		if(hasLongCancel){
			//手指长时间按住且还上移取消
			mRecorder.stopRecording();
			File videoFile = new File(videoPath);
			if(videoFile.exists()){
				videoFile.delete();
			}
		}else{
			//录制视频释放资源
			onRecordDestroy();
			//发送视频接口方法
			sendVideoMessage(mCountDownTime);
		}
	}
	
	/**
	 * 录制视频销毁
	 */
	public void onRecordDestroy(){
		// Does nothing if no recorder was ever created; otherwise it stops the recorder. The
		// normal stop path also calls it before sending.
		if(mRecorder != null){
			mRecorder.isRecording();
			mRecorder.stopRecording();
		}
	}
	
	public void destroyCamera(){
		this.mSurfaceView.destroyCamera();
	}

	/**  
	  * 存储卡是否可用  
	  */ 
	private boolean isSDCardMounted() { 
		// Read-only storage reports a different state from MEDIA_MOUNTED and is rejected.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	} 

	//***************************************************************************************系统方法的执行顺序

	
	//***************************************************************************************编辑历史视频框的相关实现
	/** 
	  * 创建历史录制视频按钮的监听方法
	  */
	private View.OnClickListener onCreateMomentHistoryBtListener(){
		return new View.OnClickListener(){
			@Override
			public void onClick(View view){
				// Puts the title back to normal in case the grid was last left in delete mode.
				changeMomentHistoryTitle(0);
				mRecorderVideoLayout.setVisibility(View.INVISIBLE);
				mMomentHistoryLayout.setVisibility(View.VISIBLE);
				// Each click rescans the disk and builds a new adapter.
				initMomentHistoryData();
			}
		};
	}

	/**
	  * 初始化历史视频数据
	  */
	private void initMomentHistoryData(){
		// The directory scan and thumbnail decoding run off the UI thread; onPostExecute wires up
		// the grid back on the UI thread.
		new AsyncTask<Void,Void,List<VideoMomentHistoryAdapter.VideoBean>>(){
			@Override
			protected List<VideoMomentHistoryAdapter.VideoBean> doInBackground(Void... params){
				List<VideoMomentHistoryAdapter.VideoBean> dataList = new ArrayList<VideoMomentHistoryAdapter.VideoBean>();
				VideoMomentHistoryAdapter.VideoBean createVideoBean = new VideoMomentHistoryAdapter.VideoBean();
				// Position 0 is a marker entry with this fixed path and no bitmap; the click
				// handler treats position 0 as a return to recording.
				createVideoBean.setVideoPath("create_video_path_key");
				dataList.add(createVideoBean);
				File dir = new File(FilePathUtil.getInstance().getVideoPath());
				// listFiles gives no ordering guarantee, so the grid shows clips in whatever order
				// the file system returns them.
				File[] files = dir.listFiles();
				for(File file : files){
					String videoPath = file.getPath();
					String fileName = file.getName();
					// Only names with the "VID_" prefix are listed, and a file whose thumbnail the
					// retriever cannot produce is left out of the grid.
					if(!TextUtils.isEmpty(fileName) && fileName.startsWith("VID_" , 0)){
						Bitmap videoBitmap = getVideoThumbnail(videoPath);
						if(videoBitmap != null){
							VideoMomentHistoryAdapter.VideoBean itemBean = new VideoMomentHistoryAdapter.VideoBean();
							itemBean.setVideoFileName(fileName);
							itemBean.setVideoPath(videoPath);
							itemBean.setVideoBitmap(videoBitmap);
							dataList.add(itemBean);
						}
					}
				}
				return dataList;
			}

			@Override
			protected void onPostExecute(final List<VideoMomentHistoryAdapter.VideoBean> dataList){
				final VideoMomentHistoryAdapter adapter = new VideoMomentHistoryAdapter(mContext , dataList);
				mMomentHistoryGv.setAdapter(adapter);
				mMomentHistoryGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
						// A long press on any cell, the marker included, puts the adapter into
						// delete mode and shows the delete-mode title. The finish button's
						// listener is set again on each long press and leaves delete mode.
						adapter.cleanCurrentClickIndexValue();
						adapter.openDeleteModel();
						changeMomentHistoryTitle(1);
						mDeleteFinishBt.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View view){
								changeMomentHistoryTitle(0);
								adapter.closeDeleteModel();
							}
						});
						return true;
					}
				});
				mMomentHistoryGv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id){
						// Position 0 only swaps the layouts back; the camera is not reopened.
						if(position == 0){
							mRecorderVideoLayout.setVisibility(View.VISIBLE);
							mMomentHistoryLayout.setVisibility(View.INVISIBLE);
						}else{
							// Sending takes two taps. When getBeforeClickIndexValue already equals
							// the tapped position, the selection is cleared and that clip is sent.
							// Otherwise the tap goes to adapter.itemClick. For example, taps on 3
							// then 3 send clip 3, while taps on 3 then 5 pass 5 to itemClick.
							if(adapter.getBeforeClickIndexValue() == position){
								adapter.cleanCurrentClickIndexValue();
								if(mMoreViewCallback != null){
									// dataList is the list given to the adapter, so the grid
									// position indexes it directly, marker included.
									VideoMomentHistoryAdapter.VideoBean videoBean = dataList.get(position);
									// A clip picked from history skips the 3000 ms check and
									// leaves the panel visible.
									mMoreViewCallback.sendVideoMessage(videoBean.getVideoFileName() , videoBean.getVideoPath()); 
								}
							}else{
								adapter.itemClick(parent , view , position , id);
							}
						}
					}
				});
			}
		}.execute();
	}

	/** 
	  * 显示历史视频编辑框标题头
	  */
	private void changeMomentHistoryTitle(int typeValue){
		// 0 shows the normal title and 1 the delete-mode title; any other value changes nothing.
		switch(typeValue){
			case 0:
				this.mMomentHistoryTitle.setVisibility(View.VISIBLE);
				this.mMomentHistoryDelModelTitle.setVisibility(View.INVISIBLE);
				break;
			case 1:
				this.mMomentHistoryTitle.setVisibility(View.INVISIBLE);
				this.mMomentHistoryDelModelTitle.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	//***************************************************************************************编辑历史视频框的相关实现


	//***************************************************************************************提示文字显示的判断
	/**
	  * 设置显示提示控件的定时器
	  */
	private void hindShowHintView(){
		// Posts the shared Runnable instance so that showHintStartRecordView can remove exactly
		// this pending hide.
		this.mHandler.postDelayed(mHindShowViewRunnable , HIND_HINT_VIEW_TIME);
	}

	/**
	  * 隐藏显示提示的Runnable对象
	  */
	private Runnable mHindShowViewRunnable = new Runnable(){
		@Override
		public void run(){
			// Only hides the view; its text is left for the next changeHintTextState call.
			mHintTv.setVisibility(View.INVISIBLE);
		}
	};

	/**
	  * 简短提示文字控件显示
	  */
	private void changeHintTextState(int type){
		switch(type){
			case 0:
				// Case 0 clears compound drawables because case 1 may have left the up-arrow icon
				// in place.
				this.mHintTv.setText("双击放大");
				this.mHintTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				this.mHintTv.setVisibility(View.VISIBLE);
				break;
			case 1:
				this.mHintTv.setText("上移取消");
				// The arrow goes in the left slot, before the text, at its intrinsic size.
				this.mHintTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.moment_icon_up), null, null, null);
				this.mHintTv.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/** 
	  * 取消定时隐藏，显示上移取消的提示
	  */
	private void showHintStartRecordView(){
		// Removing the pending 3000 ms hide keeps "上移取消" on screen for the whole press.
		this.mHandler.removeCallbacks(mHindShowViewRunnable);
		changeHintTextState(1);
	}

	/**
	  * 隐藏提示手移动取消的提示控件
	  */
	private void hindHintStartRecordView(){
		// Used while the finger is past the cancel distance: the cancel text replaces the normal
		// hint.
		this.mHintTv.setVisibility(View.INVISIBLE);
		this.mCancelHintText.setVisibility(View.VISIBLE);
	}

	/** 
	  * 隐藏取消手指移动布局
	  */
	private void invisibleCancelView(){
		// Called on release and when the finger slides back within the cancel distance.
		this.mCancelHintText.setVisibility(View.INVISIBLE);
	}

	//***************************************************************************************提示文字显示的判断


	//***************************************************************************************录制视频方法的实现
	/** 
	  * 按钮监听事件，录制视频按钮的监听代理方法
	  */
	private View.OnTouchListener onCreateOpenRecorderListener(){
		return new View.OnTouchListener(){
			@Override
			public boolean onTouch(View view , MotionEvent motionEvent){
				// A null recorder means the camera never opened; events are left unconsumed.
				if(mRecorder == null){
					return false;
				}
				switch(motionEvent.getAction()){
					//当手机触碰到屏幕的时候
					case MotionEvent.ACTION_DOWN:
						//恢复起始点的属性值
						hasLongCancel = false;
						// Both flags belong to one press and are cleared on every new ACTION_DOWN.
						isTimerFinishRecord = false;
						//保存第一次触点的位置point
						mTouchPoint = new Point();
						mTouchPoint.set((int) motionEvent.getX() , (int) motionEvent.getY());
						// runTimer is called right after the recording request, and elapsed time
						// counts from the timer's first tick.
						startRecord();
						runTimer();
						break;
						//当手机抬起的时候
					case MotionEvent.ACTION_UP:
						invisibleCancelView();
						// If the 6-second timeout already stopped the take, release does not stop
						// it a second time.
						if(!isTimerFinishRecord){
							stopRecord(true);
						}
						// Type 0 hides the hint and resets the bars, and that reset also zeroes
						// the timing fields that runTimer needs for the next press.
						refreshProgressState(RELEASE_MEDIA_RECORDER_TOUCH_CANCEL);
						break;
						//当手机在屏幕上移动的时候
					case MotionEvent.ACTION_MOVE:
						if(mRecorder.isRecording()){
							int y = (int) motionEvent.getY();
							// Only an upward slide counts, in view pixels from the down point.
							// Down at y=900 and a move to y=650 gives 250 > 200, so cancel mode
							// turns the bars red. A move to y=750 gives 150 and keeps or restores
							// normal mode.
							if(mTouchPoint.y - y > CANCEL_RECORD_MOVE_VALUE){
								hasLongCancel = true;
								refreshProgressState(RELEASE_MEDIA_RECORDER_MOVE_CANCEL);
								hindHintStartRecordView();
							}else{
								hasLongCancel = false;
								refreshProgressState(RELEASE_MEDIA_RECORDER_MOVE_NORMAL);
								invisibleCancelView();
							}
						}
						break;
					default:
						break;
				}
				// Returning false passes the event on to the view's own handling, set up as
				// long-clickable in initView.
				return false;
			}
		};
	}

	/**
	  * 录制时长足够时隐藏录制界面并发送视频，否则提示录制时间太短
	  */
	private void sendVideoMessage(long countDownTime){
		// A recording of 3000 ms or less, or one whose stop failed (the recorder then has no file
		// path), only shows a toast. Otherwise the recording view is hidden and mMoreViewCallback,
		// set by showRecordVideoView, receives the file name and path.
		if(countDownTime <= 3000 || mRecorder.getFilePath() == null){
			ToastUtils.getInstance().showShortToast(mContext , "录制时间太短！");
		}else{
			releaseCamera();
			mRootView.setVisibility(View.GONE);
			this.mMoreViewCallback.hindRecordVideo();
			this.mMoreViewCallback.sendVideoMessage(mRecorder.getFileName(),mRecorder.getFilePath());
		}
	}

	/** 
	  * 刷新进度条的状态，在不同状态下对进度条进行相关的改变
	  */
	private void refreshProgressState(int typeValue){
		// The values match the RELEASE_MEDIA_RECORDER constants: 0 touch release, 1 move into
		// cancel, 2 move back to normal.
		switch(typeValue){
			case 0:
				this.mHintTv.setVisibility(View.INVISIBLE);
				changeProgressState(INIT_PROGRESS_TYPE);
				break;
			case 1:
				changeProgressState(CHANGE_PROGRESS_TYPE);
				break;
			case 2:
				changeProgressState(CHANGE_PROGRESS_NORMAL_TYPE);
				break;
			default:
				break;
		}
	}

	/**
	  * 开始执行计时器的相关任务 
	  */
	private void runTimer(){
		// Each press gets a new Timer thread; the local copy lets the posted timeout compare
		// itself with mCountDownTimer later.
		final Timer timer = new Timer();
		this.mCountDownTimer = timer;
		// Ticks start at once and repeat every PROGRESS_REFRESH_VALUE (50) ms on the timer thread.
		this.mCountDownTimer.schedule(new TimerTask(){
			@Override
			public void run(){
				// mStartRecordTime is 0 only after an INIT_PROGRESS_TYPE reset, so the first tick
				// of a press stamps the start.
				if(mStartRecordTime == 0){
					mStartRecordTime = System.currentTimeMillis();
				}
				mCountDownTime = System.currentTimeMillis() - mStartRecordTime;
				// The limit is RECORD_VIDEO_TIME_VALUE × 1000 = 6000 ms.
				if(mCountDownTime >= RECORD_VIDEO_TIME_VALUE * 1000){
					// The task cancels itself so no more ticks run, and the stop is posted to the
					// UI thread.
					cancel();
					mHandler.post(new Runnable(){
						public void run(){
							// If the finger was lifted first, cancelCountDownTimer has nulled
							// mCountDownTimer, or a new press has replaced it; either way this
							// late timeout does nothing.
							if(mCountDownTimer != timer){
								return;
							}
							timer.cancel();
							mCountDownTimer = null;
							// Set before stopping so the coming ACTION_UP skips its own
							// stopRecord.
							isTimerFinishRecord = true;
							stopRecord(false);
						}
					});
				}else{
					mHandler.post(new Runnable(){
						@Override
						public void run(){
							// Example: 1500 ms elapsed gives 1500/6000 = 0.25, so the left bar
							// shows 25 and the right bar 75. The left bar fills as the right one
							// empties, and the two always add up to 100.
							double previousValue = (double) mCountDownTime / (RECORD_VIDEO_TIME_VALUE * 1000);
							int letValue = (int)(previousValue * 100);
							int rightValue = 100 - letValue;
							Log.e("VideoProgress", "==letValue==" + letValue);
							Log.e("VideoProgress" , "==rightValue==" + rightValue);
							// This only makes both bars visible and leaves their drawables alone,
							// so a red cancel state set by ACTION_MOVE holds across ticks.
							changeProgressState(HIND_PROGRESS_TYPE);
							mLeftProgressBar.setProgress(letValue);
							mRightProgressBar.setProgress(rightValue);
						}
					});
				}
			}
		} , 0 , PROGRESS_REFRESH_VALUE);
	}

	/** 
	  * 取消计时器的定义
	  */
	private void cancelCountDownTimer(){
		// Nulling the field makes a timeout this timer has already posted ignore itself.
		if(mCountDownTimer != null){
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
		// The reset is posted rather than run at once, so the caller can still read mCountDownTime
		// during the current event.
		this.mHandler.post(new Runnable(){
			public void run(){
				changeProgressState(INIT_PROGRESS_TYPE);
			}
		});
	}
	
	/** 
	  * 改变进度条的状态
	  */
	private void changeProgressState(int typeValue){
		// Each switch loads its drawables fresh from resources.
		Drawable greenDrawable , redDrawable , greenDrawableTwo , redDrawableTwo;
		switch(typeValue){
			case INIT_PROGRESS_TYPE:
				this.mLeftProgressBar.setVisibility(View.INVISIBLE);
				this.mRightProgressBar.setVisibility(View.INVISIBLE);
				greenDrawable = mContext.getResources().getDrawable(R.drawable.custom_progress_horizontal);
				greenDrawableTwo = mContext.getResources().getDrawable(R.drawable.custom_progress_horizontal_two);
				this.mLeftProgressBar.setProgressDrawable(greenDrawable);
				this.mRightProgressBar.setProgressDrawable(greenDrawableTwo);
				this.mLeftProgressBar.setProgress(0);
				this.mRightProgressBar.setProgress(100);
				// This is the only place that sets mStartRecordTime back to 0, which runTimer
				// needs in order to restart timing.
				mCountDownTime = 0;
				mStartRecordTime = 0;
				break;
			case HIND_PROGRESS_TYPE:
				// Visibility changes only when needed, since this runs every 50 ms.
				if(this.mLeftProgressBar.getVisibility() != View.VISIBLE || this.mRightProgressBar.getVisibility() != View.VISIBLE){
					this.mLeftProgressBar.setVisibility(View.VISIBLE);
					this.mRightProgressBar.setVisibility(View.VISIBLE);
				}
				break;
			case CHANGE_PROGRESS_TYPE:
				// Red marks cancel mode; CHANGE_PROGRESS_NORMAL_TYPE and INIT_PROGRESS_TYPE bring
				// the green drawables back.
				redDrawable = mContext.getResources().getDrawable(R.drawable.custom_red_progress_horizontal);
				redDrawableTwo = mContext.getResources().getDrawable(R.drawable.custom_red_progress_horizontal_two);
				this.mLeftProgressBar.setProgressDrawable(redDrawable);
				this.mRightProgressBar.setProgressDrawable(redDrawableTwo);
				break;
			case CHANGE_PROGRESS_NORMAL_TYPE:
				greenDrawable = mContext.getResources().getDrawable(R.drawable.custom_progress_horizontal);
				greenDrawableTwo = mContext.getResources().getDrawable(R.drawable.custom_progress_horizontal_two);
				this.mLeftProgressBar.setProgressDrawable(greenDrawable);
				this.mRightProgressBar.setProgressDrawable(greenDrawableTwo);
				break;
			default:
				break;
		}
	}

	//***************************************************************************************录制视频方法的实现

	
	//***************************************************************************************按键监听事件的定义
	/** 
	  * 拦截返回按钮，在录制视频的时候，除去隐藏更多面板的功能，还隐藏录制视频的布局
	  */
	public boolean onKeyBackCallback(){
		// true tells the caller the back press was used to close the visible recording panel;
		// false leaves the back press to other handling. It uses the callback stored by
		// showRecordVideoView.
		if(mRootView != null && mRootView.getVisibility() == View.VISIBLE){
			releaseCamera();
			mRootView.setVisibility(View.GONE);
			mMoreViewCallback.hindRecordVideo();
			return true;
		}
		return false;
	}
	//***************************************************************************************按键监听事件的定义

	public static Bitmap getVideoThumbnail(String filePath) {         
		Bitmap b = null;         
		// On API level 10 and below, the method returns null without reading the file.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {             
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();  
			try {  
				retriever.setDataSource(filePath);
				// With no time given, getFrameAtTime lets the retriever pick a representative
				// frame.
				b = retriever.getFrameAtTime();
			} catch (IllegalArgumentException e) {
				// A bad path or unreadable file is logged, and b stays null, which callers treat
				// as no thumbnail.
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				try {
					// The release in finally frees the retriever whether or not a frame was read.
					retriever.release();
				} catch (Exception e) {
					e.printStackTrace();                 
				}             
			}         
		}         
		return b;     
	}

	//***************************************************************************************Camera属性的相关方法
	/**
	  * 设置Camera的预览尺寸值，不设置则系统会默认为一个值
	  */
	private void checkPreSize(){
		// Reads, changes and writes back the camera parameters, so mCamera must be open.
		Camera.Parameters parameters = mCamera.getParameters();
		// The size is chosen once and cached; later calls reuse it even if the surface size has
		// changed.
		if(mCurrentSize == null){
			mCurrentSize = getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), mSurfaceView.getWidth(), mSurfaceView.getHeight());
		}
		parameters.setPreviewSize(mCurrentSize.width , mCurrentSize.height);
		mCamera.setParameters(parameters);
	}

	/**
	  * 通过对比得到与宽高比最接近的尺寸（如果有相同尺寸，优先选择）
	  * @param surfaceWidth 需要被进行对比的原宽
	  * @param surfaceHeight 需要被进行对比的原高
	  * @param preSizeList 需要对比的预览尺寸列表
	  * @return 最得到与原宽高比例最接近的尺寸
	  */
	protected Camera.Size getCloselyPreSize(int surfaceWidth , int surfaceHeight , List<Camera.Size> preSizeList){
		int ReqTmpWidth;
		int ReqTmpHeight;
		//当屏幕为垂直的时候需要把宽高值进行调换，保证宽大于高
		boolean mIsPortrait = true;
		// mIsPortrait is fixed at true, so width and height are always swapped: a 720x1280 surface
		// is matched as 1280x720.
		if(mIsPortrait){
			ReqTmpWidth = surfaceHeight;
			ReqTmpHeight = surfaceWidth;
		}else{
			ReqTmpWidth = surfaceWidth;
			ReqTmpHeight = surfaceHeight;
		}
		//先查找preview中是否存在与surfaceview相同宽高的尺寸
		for(Camera.Size size : preSizeList){
			// An exact size match wins before any ratio is compared.
			if((size.width == ReqTmpWidth) && (size.height == ReqTmpHeight)){
				return size;
			}
		}
		//得到与传入的宽高比最接近的size
		float reqRatio = ((float) ReqTmpWidth) / ReqTmpHeight;
		// Example: requesting 1280x720 gives 1.778. Between 640x480 (1.333) and 1920x1080 (1.778),
		// 1920x1080 wins with a difference of 0. The strict < keeps the earliest of equal
		// candidates, and an empty list returns null.
		float curRatio , deltaRatio;
		float deltaRatioMin = Float.MAX_VALUE;
		Camera.Size retSize = null;
		for(Camera.Size size : preSizeList){
			curRatio = ((float) size.width) / size.height;
			deltaRatio = Math.abs(reqRatio - curRatio);
			if(deltaRatio < deltaRatioMin){
				deltaRatioMin = deltaRatio;
				retSize = size;
			}
		}
		return retSize;
	}

	/**
	  * 通过对比得到与宽高比最接近的尺寸（如果有相同尺寸，优先选择）
	  * @param surfaceWidth 需要被进行对比的原宽
	  * @param surfaceHeight 需要被进行对比的原高
	  * @param preSizeList 需要对比的预览尺寸列表
	  * @return 最得到与原宽高比例最接近的尺寸
	  */
	protected Camera.Size getCloselyPreSize2(int surfaceWidth , int surfaceHeight , List<Camera.Size> preSizeList){
		//先查找preview中是否存在与surfaceview相同宽高的尺寸
		for(Camera.Size size : preSizeList){
			// Same search as getCloselyPreSize without the swap, so the width and height must
			// already be in the camera's orientation.
			if((size.width == surfaceWidth) && (size.height == surfaceHeight)){
				return size;
			}
		}

		//得到与传入的宽高比最接近的size
		float reqRatio = ((float) surfaceWidth) / surfaceHeight;
		float curRatio , deltaRatio;
		float deltaRatioMin = Float.MAX_VALUE;
		Camera.Size retSize = null;
		for(Camera.Size size : preSizeList){
			curRatio = ((float) size.width) / size.height;
			deltaRatio = Math.abs(reqRatio - curRatio);
			if(deltaRatio < deltaRatioMin){
				deltaRatioMin = deltaRatio;
				retSize = size;
			}
		}
		return retSize;
	}

	/**
	  * 在宽高比相近的尺寸中选出高度最接近的预览尺寸，找不到时忽略宽高比
	  */
	public Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes , int w , int h){
		// Sizes whose width/height ratio is within 0.1 of w/h compete on height alone.
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) w / h;
		if(sizes == null) return null;
		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		int targetHeight = h;
		//Try to find an size match aspect ratio and size
		for(Camera.Size size : sizes){
			double ratio = (double) size.width / size.height;
			if(Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
			// Example with w=1280 and h=720 (1.778): 640x480 (1.333) is skipped; 1920x1080 is 360
			// off in height and 1280x720 is 0 off, so 1280x720 is chosen.
			if(Math.abs(size.height - targetHeight) < minDiff){
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}
		//Cannot find the one match the aspect ratio , ignore the requirement
		if(optimalSize == null){
			// Fallback when no size is within the tolerance: the closest height wins whatever its
			// ratio, and an empty list still gives null.
			minDiff = Double.MAX_VALUE;
			for(Camera.Size size : sizes){
				if(Math.abs(size.height - targetHeight) < minDiff){
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		return optimalSize;
	}

	//***************************************************************************************Camera属性的相关方法
	private Point getBestCameraResolution(Camera.Parameters parameters , Point screenResolution){
		// Starting at 100 lets almost any size take the first place; later sizes replace it only
		// with a strictly smaller difference.
		float mindiff = 100f;
		// The screen ratio is x/y but each size is measured as height/width, so a 1080x1920 screen
		// (0.5625) matches a 1920x1080 size (1080/1920 = 0.5625).
		float x_d_y = (float)screenResolution.x/ (float)screenResolution.y;
		Camera.Size best =null;
		List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
		for(Camera.Size s : supportedPreviewSizes){
			float tmp = Math.abs((float)s.height/(float)s.width - x_d_y);
			//multi candidates we choose the one which have the same w/h as UI set;
			if(tmp<mindiff){
				mindiff =tmp;
				best=s;
			}
		}
		// Returns the camera size in its own width-then-height order, not the screen's order.
		return new Point(best.width,best.height);
	}
}
