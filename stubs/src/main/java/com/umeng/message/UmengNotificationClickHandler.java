// Stand-in for the Umeng push SDK (com.umeng.message.UmengNotificationClickHandler): click handler
// the app subclasses; no notification is ever shown, so it is never called.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
