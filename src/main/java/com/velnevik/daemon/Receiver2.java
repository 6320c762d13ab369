package com.velnevik.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 保活 Receiver（进程 :process2）：收到广播时确保 Service2 在运行。
 */
public class Receiver2 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            context.startService(new Intent(context, Service2.class));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
