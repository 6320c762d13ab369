/*
 * Defines the string keys used to pass follow or unfollow data and OA page parameters through a
 * bundle, so the sender and the receiver read the same entries.
 */
package com.velnevik.icolleague2.browser.constant;

public class BundleConstant {
    /**
     * bundle中，加关注或者取消关注时，对应的资讯id
     */
    public static final String INSTRUMWNTID = "instrumentId";
    /**
     * Bundle key whose value is the literal "dataFutureClass".
     */
    public static final String DATAFUTURECLASS = "dataFutureClass";
    /**
     * bundle中数据关联的文件id
     */
    public static final String RELARIONID = "futuresRelationId";
    /**
     * bundle中，是否加关注或者取消关注
     */
    public static final String ISFOLLOW = "isFollow";
/**
 * oa所需改参数
 */
public static final String OA_URL ="OA_URL";//传入验证信息的连接
    public static final String OA_SCREEN = "OA_SCREEN";//传递进来的页面
    /**
     * OA key for the app id; its value equals the constant's name.
     */
    public static final String OA_APPID = "OA_APPID";
    public static final String OA_NAME = "OA_NAME";//app名字
}
