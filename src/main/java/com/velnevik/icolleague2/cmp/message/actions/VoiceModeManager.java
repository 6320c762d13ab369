/*
 * Manages the chat screen's earpiece/speaker switch and a floating notice that reports the current
 * audio mode. init finds the switch views, creates the two hide runnables, adds a hidden overlay
 * to the WindowManager and registers a receiver for the play-voice broadcast. It does this in that
 * order so the runnables the receiver posts exist before it can fire. Taps toggle the mode
 * directly, while broadcasts resync the flag and icon from MediaPlayerUtil's current mode. Both
 * paths show the notice and hide it 4 s later; broadcasts also hide the switch itself.
 */
package com.velnevik.icolleague2.cmp.message.actions;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.cmp.message.service.util.MediaPlayerUtil;

/**
 * The context must be an Activity. Call destoryVoiceModeManager when done: it unregisters the
 * broadcast receiver, removes the overlay view added to the WindowManager and drops the pending
 * hide timers.
 */
public class VoiceModeManager extends Handler {

	private Context context;
	/**是否是喇叭模式 */
	private boolean isLoudspeaker = true;

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private FrameLayout toastLayout;
	private TextView toastTv;

	private LinearLayout speakLayout;
	private ImageView speakIcon;
	private TextView speakTv;

	private SpeakerReceiver speakerReceiver;
	private UpdateSpeakerRunnable speakerRunnable;

	private UpdateToastRunnable toastRunnable;

	public VoiceModeManager(Context context) {
		super();
		this.context = context;
	}

	public void init() {
		initView((Activity) context);
		initData();
		initListeners();
	}

	private void initView(Activity activity) {
		speakLayout = (LinearLayout)activity.findViewById(R.id.speaker_phone_layout);
		speakIcon = (ImageView)activity.findViewById(R.id.speaker_phone_iv);
		speakTv = (TextView)activity.findViewById(R.id.speaker_phone_tv);
	}

	private void initData() {
		speakerRunnable = new UpdateSpeakerRunnable();
		toastRunnable = new UpdateToastRunnable();
		initWindow();
		registerSpeakerReceiver();
	}

	private void initListeners() {
		speakLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips the mode and updates the label, icon and notice text together, so
				// they match the audio mode set here.
				if (isLoudspeaker) {
					isLoudspeaker = false;
					MediaPlayerUtil.setMediaMode(context, AudioManager.MODE_IN_CALL);
					speakTv.setText("听筒");
					speakIcon.setImageResource(R.drawable.aio_speaker_phone_nor);
					toastLayout.setVisibility(View.VISIBLE);
					toastTv.setText(context.getString(R.string.str_ptt_ear_mode));
				}else {
					isLoudspeaker = true;
					MediaPlayerUtil.setMediaMode(context, AudioManager.MODE_NORMAL);
	                speakTv.setText("免提");
					speakIcon.setImageResource(R.drawable.aio_speaker_phone_over);
					toastLayout.setVisibility(View.VISIBLE);
					toastTv.setText(context.getString(R.string.str_ptt_speaker_phone_mode));
				}
				// Restarts the 4 s hide timer, so rapid taps keep the notice visible until 4 s
				// after the last one.
				removeCallbacks(toastRunnable);
				postDelayed(toastRunnable, 4*1000);
			}
		});
	}

	public void initWindow() {
		// 初始化windowManager
		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new LayoutParams();
		// Not focusable and not touchable, so the overlay never takes input and touches pass to
		// the window below.
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCHABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.x = 50;
		layoutParams.y = 50;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		LayoutInflater inflater = LayoutInflater.from(context);
		toastLayout = (FrameLayout) inflater.inflate(R.layout.custom_toast, null);
		toastTv = (TextView) toastLayout.findViewById(R.id.toast_msg);

		// The overlay is added here and then kept GONE; later code shows or hides it only by
		// changing its visibility.
		windowManager.addView(toastLayout, layoutParams);
		toastLayout.setVisibility(View.GONE);
	}

	public boolean isLoudspeaker() {
		return isLoudspeaker;
	}
	
	/**
	 *  注册喇叭模式的广播
	 */
	public void registerSpeakerReceiver() {
		speakerReceiver = new SpeakerReceiver();
		IntentFilter speakerFilter = new IntentFilter();
		speakerFilter.addAction("com.velnevik.icolleague2.START_PLAY_VOICE_ACTION");
		context.registerReceiver(speakerReceiver, speakerFilter);
	}
	
	private void unregisterSpeakerReceiver() {
		// Guards against a call made before registerSpeakerReceiver, when nothing is registered.
		if (speakerReceiver != null) {
			context.unregisterReceiver(speakerReceiver);
		}
	}
	
	private void destoryWindowView() {
		if (windowManager != null) {
			// getParent is non-null only while the view is attached, so removeView is skipped for
			// an overlay that was never added or was already removed.
			if (toastLayout != null && toastLayout.getParent() != null) {
				windowManager.removeView(toastLayout);
			}
		}
	}
	
	public void destoryVoiceModeManager(){
		unregisterSpeakerReceiver();
		destoryWindowView();
		// A null token removes every pending runnable, so no hide timer touches the views after
		// teardown.
		removeCallbacksAndMessages(null);
	}
	
	class SpeakerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores broadcasts with any other action.
			if (intent == null || !intent.getAction().equals("com.velnevik.icolleague2.START_PLAY_VOICE_ACTION")) {
				return;
			}
			// Starts with the speaker message; a mode other than in-call or normal keeps that
			// message and leaves the flag and icon unchanged.
			String message = context.getString(R.string.str_ptt_speaker_phone_mode);
			int newMode = MediaPlayerUtil.getMediaMode(context);
			switch (newMode) {
			case AudioManager.MODE_IN_CALL:// 电话
				isLoudspeaker = false;
                message = context.getString(R.string.str_ptt_ear_mode);
				speakIcon.setImageResource(R.drawable.aio_speaker_phone_nor);
				break;
			case AudioManager.MODE_NORMAL:// 喇叭
				isLoudspeaker = true;
				message = context.getString(R.string.str_ptt_speaker_phone_mode);
				speakIcon.setImageResource(R.drawable.aio_speaker_phone_over);
				break;
			}
			toastLayout.setVisibility(View.VISIBLE);
			toastTv.setText(message);
			// The value is multiplied by 1000 below, so "time" is taken as seconds. For example,
			// time=5 hides the switch after 5000 ms; with no extra, the default 5 does the same.
			int time = intent.getIntExtra("time", 5);
			// Both timers are cancelled before reposting, so a new broadcast restarts them instead
			// of stacking them; e.g. time=10 hides the notice at 4 s and the switch at 10 s.
			removeCallbacks(speakerRunnable);
			removeCallbacks(toastRunnable);
			postDelayed(toastRunnable, 4*1000);//4s后隐藏提示
			postDelayed(speakerRunnable, time * 1000);
		}
	}

	/**
	 * Hides the earpiece/speaker switch layout; only the broadcast receiver posts it.
	 */
	class UpdateSpeakerRunnable implements Runnable {
		@Override
		public void run() {
			// 去掉听筒切换界面
			if (speakLayout != null) {
				speakLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Hides the floating notice; both the tap and the broadcast paths cancel it before reposting
	 * it.
	 */
	class UpdateToastRunnable implements Runnable {
		@Override
		public void run() {
			// 隐藏提示浮层
			if (toastLayout != null) {
				toastLayout.setVisibility(View.GONE);
			}
		}
	}

}
