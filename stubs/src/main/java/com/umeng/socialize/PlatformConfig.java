// Stand-in for the Umeng share SDK (com.umeng.socialize): keeps the platform keys the app sets; no
// platform is contacted.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String[]> CONFIGS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setQQZone(String id, String key) {
        CONFIGS.put(SHARE_MEDIA.QQ, new String[]{id, key});
    }

    public static void setSinaWeibo(String key, String secret) {
        CONFIGS.put(SHARE_MEDIA.SINA, new String[]{key, secret});
    }

    public static void setWeixin(String id, String secret) {
        CONFIGS.put(SHARE_MEDIA.WEIXIN, new String[]{id, secret});
        CONFIGS.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[]{id, secret});
    }
}
