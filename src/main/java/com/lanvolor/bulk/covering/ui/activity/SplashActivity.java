/*
 * Runs at launch. It reads the first-use flag, starts Huawei push on Huawei ROMs, uploads the
 * device push token, initializes MagicWindow deep linking, then routes to the guide or main screen
 * and finishes itself. If MainActivity is already on top of a task, routing happens at once;
 * otherwise a one-second interval timer triggers it. The timer's disposable and the push factory
 * are shared by onCreate, goHead and onDestroy.
 */
package com.lanvolor.bulk.covering.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.MWConfiguration;
import cn.magicwindow.MagicWindowSDK;
import cn.magicwindow.mlink.YYBCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.covering.entity.DeviceMessageEntity;
import com.lanvolor.bulk.push.PushFactory;
import com.lanvolor.bulk.push.RomUtils;
import com.ralvato.frameutils.AppSysMgr;
import com.velnevik.ICApplication;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.umeng.message.PushAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Read once in onCreate; goHead uses it to choose between the guide and main routes.
     */
    boolean isFisrtUsed;
    /**
     * Holds the interval subscription. It stays null when routing happened immediately, and both
     * goHead and onDestroy dispose it.
     */
    Disposable disposable;

    /**
     * Created only on Huawei ROMs, which is why onDestroy checks it for null.
     */
    private PushFactory pushFactory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        isFisrtUsed = CacheUtil.getInstance().getIsFirstUse();

        if (RomUtils.isHuaweiRom()) {
            initHuaweiPush();
        }

        pushDeviceMessage();

        initMW();

        // When MainActivity is already on top of a task, the splash delay is skipped and routing
        // happens immediately.
        if (isMainActivityRunning()) {
            goHead();
        } else {
            // interval first emits after 1000 ms. goHead disposes the subscription on that first
            // tick, so navigation runs only once. Ticks are observed on the main thread because
            // navigation and finish need the UI thread.
            disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            goHead();
                        }
                    });
        }
    }

    private void initHuaweiPush() {
        pushFactory = new PushFactory();
        pushFactory.initPush(this, true);
    }

    private void initMW() {
        MWConfiguration config = new MWConfiguration(this);
        config.setLogEnable(true); // 开启debug模式
        MagicWindowSDK.initSDK(config);
        MLinkAPIFactory.createAPI(this).registerWithAnnotation(this);
    }

    private boolean isMainActivityRunning() {
        // A task matches only when its top activity has both this package name and this class
        // name.
        String pkg = "com.lanvolor.transaction";
        String clsName = "com.lanvolor.bulk.covering.ui.activity.MainActivity";
        ActivityManager systemService = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Looks at no more than 100 running tasks.
            List<ActivityManager.RunningTaskInfo> runningTasks = systemService.getRunningTasks(100);
            if (runningTasks != null && runningTasks.size() > 0) {
                for (ActivityManager.RunningTaskInfo info : runningTasks) {
                    if (info == null) {
                        continue;
                    }
                    if (TextUtils.equals(info.topActivity.getPackageName(), pkg) && TextUtils.equals(info.topActivity.getClassName(), clsName)) {
                        return true;
                    }
                }
            }
        } catch (NullPointerException e) {
            // Any NullPointerException during the scan is caught, and the method falls through to
            // return false.
            e.printStackTrace();
        }
        return false;
    }

    private void pushDeviceMessage() {

        PushAgent mPushAgent = PushAgent.getInstance(this);
        String deviceToken;

        // On Huawei and MIUI ROMs the token comes from ICApplication.pushDeviceToken; on all other
        // ROMs it comes from the Umeng registration id.
        if(RomUtils.isHuaweiRom() || RomUtils.isMiuiRom()){
            deviceToken = ICApplication.pushDeviceToken;
        }else {
            deviceToken = mPushAgent.getRegistrationId();
        }

        // A null or empty token skips the upload entirely.
        if (!TextUtils.isEmpty(deviceToken)) {
            JSONObject jsono = new JSONObject();
            try {
                if ("transaction".equals("chance")) {
                    jsono.put("appName", "business");
                } else {
                    jsono.put("appName", "trade");
                }
                jsono.put("appVersion", "1.5.1802081");
                jsono.put("deviceName", AppSysMgr.getSysModel());
                jsono.put("deviceToken", deviceToken);

                String deviceTokenType;
                // MIUI is checked first, so a ROM reporting both MIUI and Huawei is sent as type
                // "2".
                if (RomUtils.isMiuiRom()) {
                    deviceTokenType = "2";
                } else if (RomUtils.isHuaweiRom()) {
                    deviceTokenType = "3";
                } else {
                    deviceTokenType = "1";
                }
                jsono.put("deviceTokenType", deviceTokenType);

                String deviceId = getDeviceId_2();
                // A null ID is replaced with an empty string so the appId key is still written;
                // org.json put with a null value removes the key instead.
                if(TextUtils.isEmpty(deviceId)){
                    deviceId = "";
                }

                jsono.put("appId", deviceId);
                jsono.put("os", "Android");
                jsono.put("osVersion", AppSysMgr.getSysRelease());
            } catch (JSONException e) {
                // After a JSONException the request is still sent, carrying whichever fields were
                // put before the failure.
                e.printStackTrace();
            }

            // Fire-and-forget upload: it runs on the io scheduler, and every observer callback is
            // empty, so the response and any error are ignored.
            CoverApiHelper.getInstance().pushDeviceMessage(this, jsono).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeviceMessageEntity>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(DeviceMessageEntity data) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    public String getDeviceId_2() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice = tm.getDeviceId();
        return tmDevice;
    }

    /**
     * Navigates, stops the timer, hands any deep link to MagicWindow, then closes the splash.
     */
    private void goHead() {
        if (isFisrtUsed) {
            // greenChannel makes ARouter skip its interceptors for this navigation.
            ARouter.getInstance().build("/common/guide").greenChannel().navigation();
        } else {
            ARouter.getInstance().build("/common/main").greenChannel().navigation();
        }
        // Disposing here stops later timer ticks from calling goHead again.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // When the launch Intent carries a data URI, MagicWindow routes it; otherwise checkYYB
        // runs with empty callbacks.
        if (getIntent().getData() != null) {
            MLinkAPIFactory.createAPI(SplashActivity.this).router(SplashActivity.this, getIntent().getData());
        } else {
            MLinkAPIFactory.createAPI(SplashActivity.this).checkYYB(SplashActivity.this, new YYBCallback() {
                @Override
                public void onFailed(Context context) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }


        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Non-null only when initHuaweiPush ran.
        if(pushFactory!=null){
            pushFactory.disconnectHuaweiClient();
        }

        // Covers destruction before the first tick, so goHead never runs on a destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
