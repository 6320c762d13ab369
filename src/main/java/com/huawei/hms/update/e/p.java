/*
 * Dispatches messages to the owning o: msg.what 101, 102 or 103 selects one of three static
 * methods of o, each given the owner and the message's Bundle, and other codes are ignored.
 */
package com.huawei.hms.update.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class p extends Handler {
    final /* synthetic */ o a;

    p(o owner) {
        this.a = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so obj must be a Bundle or null even for codes that are
        // then ignored.
        Bundle bundle = (Bundle) msg.obj;
        switch (msg.what) {
            case 101:
                o.access$7200(this.a, bundle);
                return;
            case 102:
                o.access$7500(this.a, bundle);
                return;
            case 103:
                o.access$7700(this.a, bundle);
                return;
            default:
                return;
        }
    }
}
