/*
 * Sets up the application process: onCreate runs a fixed chain of initialisers for deep-link
 * sessions, device-id caching, the shared HTTP client and networking layer, routing, app
 * controllers, crash reporting, hot patching, pinned HTTPS certificates, share platforms, contact
 * matching, customer-service chat, chat databases and push. The ICHttpClient singleton is built
 * early, then handed to AndroidNetworking and, when HTTPS is configured, given an SSL socket
 * factory. As the lifecycle callback receiver it counts started activities to spot returns to the
 * foreground and tracks live activities in ConfigUtil. It also supplies two daemon process
 * configurations and installs MultiDex once the base context is attached.
 */
package com.velnevik;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.magicwindow.Session;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.gsonparserfactory.GsonParserFactory;
import com.lanvolor.BuildConfig;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.ui.activity.SplashActivity;
import com.lanvolor.bulk.push.PushFactory;
import com.ralvato.frameutils.AppSysMgr;
import com.ralvato.framework.blockcanary.AppBlockCanaryContext;
import com.github.moduth.blockcanary.BlockCanary;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.velnevik.base.util.JQApplicationConfig;
import com.velnevik.daemon.Receiver1;
import com.velnevik.daemon.Receiver2;
import com.velnevik.daemon.Service1;
import com.velnevik.daemon.Service2;
import com.velnevik.daemon.base.DaemonApplication;
import com.velnevik.daemon.base.DaemonConfigurations;
import com.velnevik.icolleague2.cmp.appstore.impl.ICAppMsgController;
import com.velnevik.icolleague2.cmp.appstore.impl.ICAppStoreController;
import com.velnevik.icolleague2.cmp.message.impl.ICMessageController;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.AttachDBManager;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBManager;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberDBManager;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBManager;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBOpenHelper;
import com.velnevik.icolleague2.cmp.mycontacts.impl.ICMyContactsController;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.ICHttpClient;
import com.velnevik.icolleague2.utils.initdata.ServerConfig;
import com.velnevik.request.BLDZContactsRemarksListRequest;
import com.velnevik.runyi.enterprise.controller.ICRYControllerImpl;
import com.velnevik.util.BuildConfigUtil;
import com.velnevik.util.ICUpdateUtil;
import com.velnevik.util.MatchContactsTask;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ICApplication extends DaemonApplication implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "ICApplication";
    public static String pushDeviceToken = "";
    public static final int isHuaWei = 1;
    public static final int isXiaomi = 2;
    public static final int isUmeng = 3;


    /**
     * Number of activities started and not yet stopped; the step from 0 to 1 in onActivityStarted
     * marks a return to the foreground.
     */
    public int count;
    private NotificationManager manager;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onCreate() {
        super.onCreate();
        initMWLink();
        cacheAppid();
        // The shared client must exist before initNetWorking passes it to AndroidNetworking and
        // before setCertificates gives it a socket factory.
        ICHttpClient.getInstance().init();
        initNetWorking();
        initRouter();
        BuildConfigUtil.onBuildConfig();
        ICApplicationController.getInstance().onCreate(this);
        initICContext(this);
        JQApplicationConfig.init(this);
        InitBugly();
        initSophix();

        registerActivityLifecycleCallbacks(this);
        //如果是https请求，去加载配置的证书
        if (TextUtils.equals(ServerConfig.getInstance().netType, "https") && !TextUtils.isEmpty(ServerConfig.getInstance().httpsSSLName)) {
            try {
                setCertificates(getAssets().open(ServerConfig.getInstance().httpsSSLName));
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        initThirdPlatform();

        // 友盟调试
        MobclickAgent.setDebugMode(true);

        /**
         * 获取备注列表
         */
        BLDZContactsRemarksListRequest.obtainRemarksList();

        // Contact matching runs as a task on its own thread pool, so onCreate does not wait for
        // it.
        onStartMatchConstacts();

        initHuanXin();

        initChatDb();
        initPush();
    }

    private void initPush() {
        PushFactory pushFactory = new PushFactory();
        pushFactory.initPush(this,false);
    }
    private void cacheAppid() {
        // CacheUtil has to be initialised with this context before the two save calls below.
        CacheUtil.getInstance().init(this);
        CacheUtil.getInstance().saveDeviceId("phone_app_id", getDeviceId_2());
        CacheUtil.getInstance().saveDeviceName("device_Name", AppSysMgr.getSysModel());
    }

    private void initSophix() {
        SophixManager.getInstance().setContext(this)
                .setAppVersion("1.5.1802081")
                .setAesKey(null)
                .setEnableDebug(true)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String msg, int handlePatchVersion) {
                        // 补丁加载回调通知
                    }
                }).initialize();
        // A new patch is queried only after initialize() has applied the settings above.
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    private void initBlockCanary() {
        if (BuildConfig.DEBUG) {
            BlockCanary.install(this, new AppBlockCanaryContext()).start();
        }
    }

    private void initRouter() {
        // 没有 arouter-register 插件: 像插件那样在 init 之前登记注解处理器生成的路由表
        for (String table : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$app", "Providers$$app", "Interceptors$$app"}) {
            try {
                // For example "Root$$app" becomes
                // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
                String className = "com.alibaba.android.arouter.routes.ARouter$$" + table;
                Class.forName(className); // 插件只登记已生成的表
                // LogisticsCenter.register is not public, so it is looked up by reflection, made
                // accessible and invoked with a null receiver, which works for a static method.
                Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
                register.setAccessible(true);
                register.invoke(null, className);
            } catch (ClassNotFoundException e) {
                // 没有这类路由 (如无拦截器)
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Must come after the loop so that ARouter.init sees the tables just registered.
        ARouter.init(this);
        if (BuildConfig.DEBUG) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式
        }
    }

    public void init() {}

    private void initNetWorking() {
        AndroidNetworking.initialize(this, ICHttpClient.getInstance().getClient());
        AndroidNetworking.setParserFactory(new GsonParserFactory());

        if (BuildConfig.DEBUG) {
            AndroidNetworking.enableLogging();
        }
    }

    /**
     * Returns the telephony device id; reading it needs the phone-state permission, without which
     * the platform throws SecurityException, and it can be null on devices with no id to report.
     */
    public String getDeviceId_2() {

        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);

        String deviceId = tm.getDeviceId();
        return deviceId;

    }

    /**
     * Sets style globals in BLDZStyleUtil and registers QQ Zone, Sina Weibo and WeChat keys from
     * string resources; the two branches differ only in isTrade and the radio-button drawable.
     */
    private void initThirdPlatform() {
        if(TextUtils.equals("chance","transaction")){
            BLDZStyleUtil.mainColor = getString(R.string.bldz_app_main_color);
            BLDZStyleUtil.isTrade = false;
            BLDZStyleUtil.mRadioButtonResource = R.drawable.bldz_create_intention_selector;
            UMShareAPI.get(this);
            PlatformConfig.setQQZone(getString(R.string.bldz_thirdplatform_qq_appid),getString(R.string.bldz_thirdplatform_qq_appkey));
            PlatformConfig.setSinaWeibo(getString(R.string.bldz_thirdplatform_weibo_appid),getString(R.string.bldz_thirdplatform_weibo_appkey));
            PlatformConfig.setWeixin(getString(R.string.bldz_thirdplatform_weixin_appid),getString(R.string.bldz_thirdplatform_weixin_appkey));
        }else{
            BLDZStyleUtil.mainColor = getString(R.string.bldz_app_main_color);
            BLDZStyleUtil.isTrade = true;
            BLDZStyleUtil.mRadioButtonResource = R.drawable.bldz_create_intention_trade_selector;
            UMShareAPI.get(this);
            PlatformConfig.setQQZone(getString(R.string.bldz_thirdplatform_qq_appid),getString(R.string.bldz_thirdplatform_qq_appkey));
            PlatformConfig.setSinaWeibo(getString(R.string.bldz_thirdplatform_weibo_appid),getString(R.string.bldz_thirdplatform_weibo_appkey));
            PlatformConfig.setWeixin(getString(R.string.bldz_thirdplatform_weixin_appid),getString(R.string.bldz_thirdplatform_weixin_appkey));
        }
    }

    /**
     * Crash reports are uploaded only from a process whose name equals the package name, or from
     * one whose name cannot be read; for example a daemon process named package name plus
     * ":process1" does not upload.
     */
    private void InitBugly() {
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);
      }


    /**
     * Reads the process name from /proc/<pid>/cmdline and returns null when the file cannot be
     * read or is empty, printing any Throwable instead of throwing it.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // cmdline ends in NUL padding, and trim() removes it because it strips every char
                // up to U+0020, NUL included.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The reader is closed on both the success and the failure path; a failure while
            // closing is only printed.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 设置要信任的证书
     *
     * @param certificates 证书
     */
    public void setCertificates(InputStream... certificates) {
        // A null array returns at once without touching the HTTP client.
        if (certificates == null) {
            return;
        }
        try {
            //Certificate工厂
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            //获取KeyStore
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty in-memory store; setCertificateEntry fails on a
            // store that was never loaded.
            keyStore.load(null);
            //循环放入证书到KeyStore
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are each stream's position as text, "0", "1" and so on, so every
                // certificate gets its own entry.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias,
                        certificateFactory.generateCertificate(certificate));
                // Each stream is closed right after it is parsed, and a failure to close is
                // ignored.
                try {
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                }
            }
            //TrustManagerFactory
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The trust managers come from this key store alone, so the resulting socket factory
            // accepts only servers whose chain leads to one of the given certificates.
            trustManagerFactory.init(keyStore);
            //SSLContext
            sslContext.init(null, trustManagerFactory.getTrustManagers(),
                    new SecureRandom());
            // Any exception earlier in the block is printed and skips this call, so
            // setSSLSocketFactory is not reached in that case.
            ICHttpClient.getInstance().setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initICContext(Context context){
        // Registers the application context and the app-message, app-store, message, contacts and
        // enterprise controller singletons on the shared ICContext through chained setters.
        ICContext.getInstance()
                .setAndroidContext(context)
                .setAppMsgController(ICAppMsgController.getInstance(context))
                .setAppStoreController(ICAppStoreController.getInstance())
                .setMessageController(ICMessageController.getInstance(context))
                .setMyContactsController(ICMyContactsController.getInstance())
                .setIcryController(ICRYControllerImpl.getInstance());

    }

    private void initChatDb(){
        // Each of the four managers receives its own MessageDBOpenHelper instance built on the
        // application context.
        ChatDBManager.initializeInstance(new MessageDBOpenHelper(getApplicationContext()));
        MessageDBManager.initializeInstance(new MessageDBOpenHelper(getApplicationContext()));
        ChatMemberDBManager.initializeInstance(new MessageDBOpenHelper(getApplicationContext()));
        AttachDBManager.initializeInstance(new MessageDBOpenHelper(getApplicationContext()));
    }

    private void initHuanXin() {
        //初始化
        ChatClient.Options options = new ChatClient.Options();
        options.setAppkey("YOUR_ORG_NAME#YOUR_APP_NAME");
        options.setTenantId("YOUR_TENANT_ID");

        // EaseUI setup and the debug-mode switch run only when ChatClient.init reports success.
        if (ChatClient.getInstance().init(this, options)){
            //Initialize EaseUI
            UIProvider.getInstance().init(this);

            //关闭debug模式
            ChatClient.getInstance().setDebugMode(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // activitySet holds each activity that has been created and not yet destroyed;
        // onActivityDestroyed removes it again.
        ConfigUtil.getInst().activitySet.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // count is 0 only when no activity is started, so this runs on a return to the foreground;
        // e.g. a cold start on SplashActivity sends nothing and sets count to 1, the next activity
        // starts before the splash stops so count is 1 and nothing is sent, and after leaving and
        // returning count is 0 again and the request goes out.
        if (count == 0) {
            //不显示更新弹框的activity
            if (!(activity instanceof SplashActivity)) {
                ICUpdateUtil.sendUpdateRequest();
            }
        }
        count++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Paired with the increment in onActivityStarted; reaching 0 means no activity is started,
        // so the app has gone to the background.
        count--;
        if (count == 0) {
            //退到后台要做的操作
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ConfigUtil.getInst().activitySet.remove(activity);
    }

    @Override
    public void attachBaseContextByDaemon(Context base) {
        // MultiDex.install needs the base context attached first and must run before any class
        // from a secondary dex is loaded.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    protected DaemonConfigurations getDaemonConfigurations() {
        // Each configuration names a process, the package name plus ":process1" or ":process2",
        // together with the canonical names of its service and receiver classes.
        DaemonConfigurations.DaemonConfiguration configuration1 = new DaemonConfigurations.DaemonConfiguration(
                getPackageName() + ":process1",
                Service1.class.getCanonicalName(),
                Receiver1.class.getCanonicalName());
        DaemonConfigurations.DaemonConfiguration configuration2 = new DaemonConfigurations.DaemonConfiguration(
                getPackageName() + ":process2",
                Service2.class.getCanonicalName(),
                Receiver2.class.getCanonicalName());
        return new DaemonConfigurations(configuration1, configuration2, null);
    }

    /**
     * 启动任务执行匹配通讯录
     */
    private void onStartMatchConstacts() {
        // The queue holds at most 10 waiting tasks, and the pool keeps 10 core threads and can
        // grow to 100, with extra threads ending after 1 second idle; a new pool is made on each
        // call and gets only the one task below.
        BlockingQueue<Runnable> sWorkQueue = new LinkedBlockingQueue<Runnable>(10);
        ThreadPoolExecutor threadPoolExecutorsExecutor
                = new ThreadPoolExecutor(10,100, 1, TimeUnit.SECONDS, sWorkQueue);
        MatchContactsTask matchContactsTask = new MatchContactsTask(this);

        // executeOnExecutor exists only from API 11, so older versions fall back to AsyncTask's
        // default execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            matchContactsTask.executeOnExecutor(threadPoolExecutorsExecutor);
        }else{
            matchContactsTask.execute();
        }
    }

    /**
     * 初始化mwlink
     */
    private void initMWLink() {
        // Runs first in onCreate, before any other initialiser, passing the application to
        // Session.setAutoSession.
        Session.setAutoSession(this);
    }
}
