package com.velnevik.imageloader;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 0x7f0b000c;

        /**
         * Application theme.
         * All customizations that are NOT specific to a particular API-level can go here.
         */
        public static final int AppTheme = 0x7f0b00d2;
    }

    public static final class string {
        public static final int app_name = 0x7f0900dc;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f02059d;
    }
}
