/*
 * An Android service whose lifetime drives the messaging stack. onCreate starts the client
 * connection, the heartbeat and the send-fail checker, and onDestroy stops them. Each start
 * command cancels any pending alarm and arms a one-shot wakeup one minute ahead that restarts this
 * service with the same intent. While that chain continues, onStartCommand runs about once a
 * minute.
 */
package com.velnevik.icolleague2.cmp.message.service.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

public class MessageNoticeService extends Service {

    public static final String TAG = "MessageNoticeService";

    private PendingIntent pendingIntent;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start the service.
        Log.i("icolleague2.TAG", "MessageNoticeServiceonBind()");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startClient();
        startHeartBeat();
        startCheckMessages();
        Log.i("icolleague2.TAG", "MessageNoticeServiceonCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The alarm is cancelled first, so no wakeup restarts the service after teardown.
        cancelAlarmManager();
        stopClient();
        stopHeartBeat();
        stopCheckMessages();
        Log.i("icolleague2.TAG", "MessageNoticeServiceonDestroy()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cancelling before re-arming keeps at most one alarm pending.
        cancelAlarmManager();
        awakeAlarmManager(intent);
        Log.i("icolleague2.TAG", "MessageNoticeServiceonStartCommand()");
        // With START_NOT_STICKY the system does not recreate the service after killing it. Only an
        // alarm already armed or a new start call brings it back.
        return START_NOT_STICKY;
    }

    /**
     * 唤醒服务
     * @param intent
     */
    private void awakeAlarmManager(Intent intent) {
        Log.i("icolleague2.TAG", "MessageNoticeService开始唤醒消息服务");
        // A null intent arms no alarm, which ends the wakeup chain.
        if (intent != null) {
            Log.i("icolleague2.TAG", "MessageNoticeService执行唤醒消息服务");
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            if (am != null) {
                // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device; 1 * 60 * 1000L is
                // 60000 ms.
                am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1 * 60 * 1000L, pendingIntent);
            }
        }
    }

    private void cancelAlarmManager() {
        if (pendingIntent != null) {
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendingIntent);
            pendingIntent = null;
        }
    }

    /**
     * 开始检测消息
     */
    private void startCheckMessages() {
        MessageSendFailChecker.getInstance().startCheckMessages();
    }

    /**
     * 停止检查消息发送
     */
    private void stopCheckMessages() {
        MessageSendFailChecker.getInstance().stopCheckMessages();
    }


    /**
     * 开始启动IM连接
     */
    private void startClient() {
        IColleagueClient.getInstance().init().start();
    }

    /**
     * 停止IM连接
     */
    private void stopClient() {
        IColleagueClient.getInstance().close();
    }

    /**
     * 开始心跳
     */
    private void startHeartBeat(){
        HeartBeatService.getInstance().init().startHeartbeat();
    }

    /**
     * 结束心跳
     */
    private void stopHeartBeat(){
        HeartBeatService.getInstance().stopHeartbeat();
    }

}
