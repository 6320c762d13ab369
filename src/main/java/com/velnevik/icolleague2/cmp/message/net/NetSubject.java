package com.velnevik.icolleague2.cmp.message.net;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import java.util.Vector;

/**
 * 聊天界面里"网络不可用"提示条的被观察者：网络断开时显示所有登记的提示，恢复时隐藏；
 * 点击提示打开系统设置。
 */
public class NetSubject {

    private static NetSubject instance;

    private final Vector<View> viewVector = new Vector<View>();

    private NetSubject() {
    }

    public static synchronized NetSubject getInstance() {
        if (instance == null) {
            instance = new NetSubject();
        }
        return instance;
    }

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

    public void removeObserver(View view) {
        viewVector.remove(view);
    }

    /**
     * true（网络可用）隐藏提示，false 显示提示。
     */
    public void notifyObservers(boolean netStatus) {
        for (View view : viewVector) {
            view.setVisibility(netStatus ? View.GONE : View.VISIBLE);
        }
    }

    public void showNetworkSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
