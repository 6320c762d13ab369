/*
 * Starts the app's process-wide services from one Context, in the fixed order that onCreate lists:
 * cache, device info, logging, server and asset configuration, the message manager service, the
 * image loader, notifications and the crash handler. The single shared instance keeps the Context
 * from the last onCreate call, and initCrashHandler and resetSendFailMessages read that stored
 * Context instead of taking a parameter. Most other steps only hand the Context to a singleton
 * helper's init method.
 */
package com.velnevik;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lanvolor.BuildConfig;
import com.velnevik.icolleague2.cmp.message.notification.MessageNotificationManager;
import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;
import com.velnevik.icolleague2.cmp.message.service.core.MessageSendFailChecker;
import com.velnevik.icolleague2.cmp.message.service.core.NetWork;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBOpenHelper;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DeviceUtils;
import com.velnevik.icolleague2.utils.initdata.ConfigServerUtil;
import com.velnevik.icolleague2.utils.initdata.ParseXmlFile;
import com.velnevik.icolleague2.utils.log.CrashHandler;
import com.velnevik.icolleague2.utils.log.LogConfig;
import com.velnevik.icolleague2.utils.log.LogSwitch;
import com.velnevik.icolleague2.utils.log.LogUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ICApplicationController {

    private static ICApplicationController instance;
    private Context context;

    private ICApplicationController() {

    }

    /**
     * Synchronized so that two threads asking for the instance at the same moment cannot each
     * create one.
     */
    public static synchronized ICApplicationController getInstance() {
        if (instance == null)
            instance = new ICApplicationController();
        return instance;
    }

    /**
     * The context field is set before any step runs because initCrashHandler reads the field, not
     * a parameter. Calling onCreate again runs every initializer again.
     */
    public void onCreate(Context context) {
        this.context = context;
        initCache(context);
        initDeviceInfo(context);
        saveLogConfig(context);
        saveServerConfig(context);
        saveAssetsConfig(context);
        startNoticeService(context);
        initImageLoader(context);
        initNotify(context);
        initCrashHandler();
    }

    private void initCrashHandler(){
        CrashHandler.getInstance().init(context);
    }

    private void saveAssetsConfig(Context context){
        ParseXmlFile mParseXmlFile = new ParseXmlFile();
        mParseXmlFile.parseXml(context);
    }

    /**
     * A server.xml in the app's private files directory takes precedence over the copy bundled in
     * assets. Either stream goes to ConfigServerUtil.getInst and is closed in the finally block.
     * If opening fails, the IOException is logged and startup carries on to the next step.
     */
    private void saveServerConfig(Context context) {
        InputStream inputStream = null;
        try {
            File serverConfig = new File(context.getFilesDir(), "server.xml");
            if (serverConfig.exists()) {
                inputStream = new FileInputStream(serverConfig);
                ConfigServerUtil.getInst(inputStream);
            } else {
                inputStream = context.getResources().getAssets().open("server.xml");
                ConfigServerUtil.getInst(inputStream);
            }
        } catch (IOException e) {
            Log.e("icolleague2.TAG", "找不到assets/目录下的config.xml或者fileendings.xml配置文件", e);
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Logging is switched on only in debug builds. Files go to the external storage root, then the
     * package name, then log/, for example <root>/com.example.app/log/.
     */
    private void saveLogConfig(Context context) {
        LogConfig logConfig = new LogConfig();
        logConfig.setContext(context)
                .setLogSwitch(BuildConfig.DEBUG ? LogSwitch.OPEN : LogSwitch.CLOSE)
                .setLogPath(Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/log/");
        LogUtil.getInstance().init(logConfig);
    }

    /**
     * Calls disConnect on NetWork before the message manager service is started with this Context.
     */
    private void startNoticeService(Context context) {
        NetWork.getInstance().disConnect();
        MessageBizControl.getInstance().getUiControlBizServiceContext().getMessageManagerService().startMessageManagerService(context);
    }

    @SuppressWarnings("unused")
    private void stopNoticeService(Context context) {
        MessageBizControl.getInstance().getUiControlBizServiceContext().getMessageManagerService().stopMessageManagerService(context);
    }

    /**
     * 当前用户的消息数据库存在时，重置其中发送失败的消息
     */
    private void resetSendFailMessages() {
        String userId = CacheUtil.getInstance().getUserId();
        // Without a cached user id, the method returns early and MESSAGE_DB_NAME is left
        // unchanged.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Each user gets a separate database file, so user id 42 maps to 42_message_cmp_sqlite.db.
        String dbName = userId + "_message_cmp_sqlite.db";
        File file = context.getDatabasePath(dbName);
        // The static name is assigned even when the file does not exist yet, so
        // MessageDBOpenHelper then works against this user's database. Failed messages are reset
        // only when the file already exists.
        MessageDBOpenHelper.MESSAGE_DB_NAME = dbName;
        if (file.exists()) {
            MessageSendFailChecker.getInstance().resetSendFailMessages();
        }
    }

    private void initCache(Context context) {
        CacheUtil.getInstance().init(context);
    }

    private void initDeviceInfo(Context context) {
        DeviceUtils.init(context);
    }

    /**
     * Images are cached in memory and in an unlimited disk cache under the app's own cache
     * directory. Three loader threads run at priority NORM_PRIORITY - 2, which is 3.
     */
    private void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, context.getPackageName() + "/cache");
        DisplayImageOptions.Builder dio = new DisplayImageOptions.Builder();
        dio.cacheInMemory(true);
        dio.cacheOnDisk(true);
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.threadPoolSize(3);
        // Keeps a single decoded size per image in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        // With LIFO, the most recently queued image requests are served first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        // Uses the standard decoder with its logging turned on.
        config.imageDecoder(new BaseImageDecoder(true));
        config.defaultDisplayImageOptions(dio.build());
        config.diskCache(new UnlimitedDiskCache(cacheDir));
        ImageLoader.getInstance().init(config.build());
    }

    private void initNotify(Context context) {
        MessageNotificationManager.getInstance().init(context);
    }
}
