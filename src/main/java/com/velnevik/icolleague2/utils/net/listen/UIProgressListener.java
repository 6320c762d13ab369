package com.velnevik.icolleague2.utils.net.listen;

import android.os.Handler;
import android.os.Looper;

/**
 * 上传进度监听：进度在写请求体的线程上产生，由此类切到主线程后回调 onUIProgress，可直接更新界面。
 */
public abstract class UIProgressListener {

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * 由写请求体的线程调用，转到主线程回调
	 */
	public void onProgress(final long currentBytes, final long contentLength, final boolean done) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onUIProgress(currentBytes, contentLength, done);
			}
		});
	}

	/**
	 * 主线程上的进度回调
	 * @param currentBytes 已写出的字节数
	 * @param contentLength 总字节数
	 * @param done 是否写完
	 */
	public abstract void onUIProgress(long currentBytes, long contentLength, boolean done);
}
