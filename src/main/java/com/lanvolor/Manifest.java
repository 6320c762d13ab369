package com.lanvolor;

/**
 * Wrapper class for Android Manifest resources.
 */
public final class Manifest {

    /**
     * The permission string is prefixed with the application id from BuildConfig.
     */
    public static final class permission {
        /**
         * Permission for cloud push.
         */
        public static final String MIPUSH_RECEIVE = "com.lanvolor.transaction.permission.MIPUSH_RECEIVE";
    }
}
