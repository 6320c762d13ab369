package com.velnevik.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 保活 Receiver（进程 :process1）：收到广播时确保 Service1 在运行。
 */
public class Receiver1 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            context.startService(new Intent(context, Service1.class));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
