/*
 * Keeps one shared list of views that act as "no network" banners, and shows or hides all of them
 * together when notifyObservers reports the connection state. Each registered view also opens the
 * system settings screen when tapped, through showNetworkSetting. getAPNType is separate from the
 * banner list: it reads the active connection and reduces it to a small integer code. A view stays
 * in the list, and keeps its click behaviour, until removeObserver is called for it.
 */
package com.velnevik.runyi.enterprise.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import java.util.Vector;

public class BLDZNetSubject {

    private static BLDZNetSubject instance;

    /**
     * Registered banner views; addObserver checks contains first, so the same view is never held
     * twice.
     */
    private Vector<View> viewVector = new Vector<>();

    private BLDZNetSubject() {

    }

    /**
     * Synchronized so that two threads calling this for the first time cannot each create their
     * own instance.
     */
    public static synchronized BLDZNetSubject getInstance() {
        if (instance == null) {
            instance = new BLDZNetSubject();
        }
        return instance;
    }

    /**
     * Only a view that is not yet registered gets added and given the click listener; a second
     * call with the same view changes nothing. The listener uses the view's own context to start
     * the settings screen.
     */
    public void addObserver(final View view) {
        if (!viewVector.contains(view)) {
            viewVector.add(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNetworkSetting(view.getContext());
                }
            });
        }
    }

    /**
     * Only drops the view from the list; the click listener set in addObserver stays on the view.
     */
    public void removeObserver(View view) {
        if (viewVector.contains(view)) {
            viewVector.remove(view);
        }
    }

    /**
     * true means connected and hides every banner (GONE); false shows them (VISIBLE). For example,
     * notifyObservers(false) with two registered views makes both visible.
     */
    public void notifyObservers(boolean netStatus) {
        for (View view : viewVector) {
            if (netStatus) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * 跳转到系统网络设置界面
     */
    @SuppressLint("NewApi")
    public void showNetworkSetting(Context context) {
        Intent i;
        // Above API 10 (GINGERBREAD_MR1) this opens the top-level settings screen; on older
        // versions it opens the wireless settings screen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {

            i = new Intent(Settings.ACTION_SETTINGS);
        } else {
            i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * 获取网络连接类型：0 无网络，1 WIFI，2 非漫游的 UMTS 移动网络，3 其他移动网络
     */
    public int getAPNType(Context context) {
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // No active network gives 0.
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Only UMTS that is not roaming gives 2. Roaming UMTS, or any other mobile subtype
            // such as LTE, gives 3. A network type that is neither Wi-Fi nor mobile leaves the
            // value at 0.
            if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    && !mTelephony.isNetworkRoaming()) {
                netType = 2;
            } else {
                netType = 3;
            }
        }
        return netType;
    }


}
