/*
 * Holds the in-app route paths for the workbench pages as string literals with no domain lookup,
 * so they are compile-time constants that get copied into the classes that use them.
 */
package com.lanvolor.bulk.workbench.api;

public class WorkBenchRouteURL {
    public final static String SUBSCRIPTION_RECORD = "/work/subrecord";
    public final static String COLLECTION = "/work/collection";
    public final static String INVITATION = "/work/invitation";
    /**
     * Has the same name as WorkBenchApiURL.INVITATION_DETAILS but holds a route, not an endpoint.
     */
    public final static String INVITATION_DETAILS = "/work/details";
    public final static String MYFOUNDS = "/work/myfounds";
    public final static String RECOMMEND_URL = "/work/recommend";
    public final static String PREFERENCE_SETTING = "/preference/setting";
    /**
     * Extends the PREFERENCE_SETTING path by one segment.
     */
    public final static String PREFERENCE_SETTING_CHILD = "/preference/setting/child";
    public final static String QUICKREGIST = "/work/regist";
    public final static String SETPWD = "/work/setpwd";
    public final static String COUPONS_ACTIVITY = "/work/couponsactivity";
    public final static String AUTHENTICATION = "/work/authentication";
}
