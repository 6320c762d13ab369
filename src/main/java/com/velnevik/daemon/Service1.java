package com.velnevik.daemon;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保活 Service（进程 :process1）：被杀后由系统重启（START_STICKY），启动时拉起另一进程的 Service2。
 */
public class Service1 extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            startService(new Intent().setComponent(new ComponentName(getPackageName(), Service2.class.getName())));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
