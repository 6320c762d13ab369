package com.lanvolor.bulk.aliyunimage;

public final class R {

    public static final class string {
        public static final int app_name = 2131296476;
    }
}
