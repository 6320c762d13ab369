package com.velnevik.icolleague2.utils.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App log. Nothing is written until init() has been given a config whose switch is OPEN; then
 * each line goes to logcat and is appended to a file per day under the log path.
 */
public class LogUtil {

    private static final String TAG = "icolleague2.TAG";
    private static LogUtil instance;
    private LogConfig logConfig = new LogConfig();

    private LogUtil() {
    }

    public static synchronized LogUtil getInstance() {
        if (instance == null) {
            instance = new LogUtil();
        }
        return instance;
    }

    public void init(LogConfig logConfig) {
        if (logConfig != null) {
            this.logConfig = logConfig;
        }
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public void info(LogLevel level, String message) {
        if (logConfig.getLogSwitch() != LogSwitch.OPEN) {
            return;
        }
        if (level == null) {
            level = LogLevel.DEBUG;
        }
        String msg = String.valueOf(message);
        switch (level) {
            case ERROR:
                Log.e(TAG, msg);
                break;
            case WARN:
                Log.w(TAG, msg);
                break;
            case INFO:
                Log.i(TAG, msg);
                break;
            default:
                Log.d(TAG, msg);
                break;
        }
        writeFile(level, msg);
    }

    private synchronized void writeFile(LogLevel level, String msg) {
        String path = logConfig.getLogPath();
        if (path == null) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(now);
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, "log-" + day + ".txt"), true);
            writer.write(time + " [" + level.name().toLowerCase() + "] " + msg + "\n");
        } catch (IOException e) {
            Log.w(TAG, "log file write failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
