package com.velnevik.base.util;

import android.content.Context;

/**
 * base 库的全局配置：应用启动时保存 Application Context，供库内各处使用。
 */
public class JQApplicationConfig {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
