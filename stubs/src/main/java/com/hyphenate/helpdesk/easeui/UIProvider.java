// Stand-in for the Easemob customer-service SDK (com.hyphenate.helpdesk.easeui.UIProvider): keeps
// the context it is initialised with; draws nothing itself.
package com.hyphenate.helpdesk.easeui;

import android.content.Context;

public class UIProvider {
    private static UIProvider sInstance;
    private Context context;

    private UIProvider() {
    }

    public static synchronized UIProvider getInstance() {
        if (sInstance == null) {
            sInstance = new UIProvider();
        }
        return sInstance;
    }

    public void init(Context context) {
        this.context = context;
    }
}
