package com.velnevik.daemon.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 按当前进程名执行保活：在常驻进程里拉起守护进程的 Service，在守护进程里拉起常驻进程的 Service，
 * 互相守护。主进程里不做任何事（由界面启动常驻 Service）。
 */
public class DaemonClient {

    private final DaemonConfigurations mConfigurations;

    public DaemonClient(DaemonConfigurations configurations) {
        this.mConfigurations = configurations;
    }

    public void onAttachBaseContext(Context base) {
        if (mConfigurations == null || base == null) {
            return;
        }
        String processName = getProcessName(base);
        DaemonConfigurations.DaemonConfiguration persistent = mConfigurations.PERSISTENT_CONFIG;
        DaemonConfigurations.DaemonConfiguration assistant = mConfigurations.DAEMON_ASSISTANT_CONFIG;
        if (persistent != null && processName != null && processName.equals(persistent.PROCESS_NAME)) {
            if (mConfigurations.LISTENER != null) {
                mConfigurations.LISTENER.onPersistentStart(base);
            }
            startService(base, assistant);
        } else if (assistant != null && processName != null && processName.equals(assistant.PROCESS_NAME)) {
            if (mConfigurations.LISTENER != null) {
                mConfigurations.LISTENER.onDaemonAssistantStart(base);
            }
            startService(base, persistent);
        }
    }

    static void startService(Context context, DaemonConfigurations.DaemonConfiguration configuration) {
        if (configuration == null || configuration.SERVICE_NAME == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), configuration.SERVICE_NAME));
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // 后台启动被系统拒绝时放弃本次保活
            e.printStackTrace();
        }
    }

    private static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
