package com.velnevik.icolleague2.utils.log;

import android.content.Context;

import java.io.File;

/**
 * Settings for LogUtil and CrashHandler. The setters return this so they chain. Crash logs go to
 * the crash folder under the log path.
 */
public class LogConfig {

    private Context context;
    private LogSwitch logSwitch = LogSwitch.CLOSE;
    private String logPath;

    public Context getContext() {
        return context;
    }

    public LogConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public LogSwitch getLogSwitch() {
        return logSwitch;
    }

    public LogConfig setLogSwitch(LogSwitch logSwitch) {
        this.logSwitch = logSwitch;
        return this;
    }

    public String getLogPath() {
        return logPath;
    }

    public LogConfig setLogPath(String logPath) {
        this.logPath = logPath;
        return this;
    }

    /**
     * Folder for crash reports: "crash/" under the log path, or under the app's files folder when
     * no log path was set.
     */
    public String getCrashLogPath() {
        String base = logPath;
        if (base == null) {
            if (context == null) {
                return null;
            }
            base = context.getFilesDir().getAbsolutePath() + "/log/";
        }
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return base + "crash" + File.separator;
    }
}
