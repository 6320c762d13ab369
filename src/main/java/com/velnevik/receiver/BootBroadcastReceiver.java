/*
 * Receives the broadcasts delivered to it; onReceive ignores the context and intent and does
 * nothing.
 */
package com.velnevik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 开机广播接收器
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
