/*
 * Holds the shared constant codes for the lore screens: string codes for channels, quote kinds,
 * workbench items, live-post flags and business-account actions, and int codes for tabs, page
 * kinds, list layouts, question lists and child tabs. None of the fields hold state or behavior.
 * Other classes compare against these values or pass them on; BusinessNoItemAdapter switches on
 * the BUSINESS_NO_TYPE strings, and BasePriceDetailPagerAdapter puts CHANNEL_RECOMMEND into
 * fragment arguments.
 */
package com.lanvolor.bulk.lore;

public class Globle {

    /**
     * Channel codes are strings, so callers must compare them with equals and not with ==.
     * BasePriceDetailPagerAdapter sends CHANNEL_RECOMMEND as the channel_code argument of its
     * first page.
     */
    public static final String CHANNEL_RECOMMEND = "TJ"; //推荐
    public static final String CHANNEL_MACRO = "HG";  //宏观
    public static final String CHANNEL_INDUSTRY = "CY";  //产业
    public static final String CHANNEL_ANALYSIS = "FX";  //分析
    public static final String CHANNEL_LIVE = "ZB";  //直播
    public static final String CHANNEL_WIKI = "BK";//百科
    public static final String CHANNEL_FUTURE = "QH";//期货
    public static final String CHANNEL_BUSINESS = "DKS";//大咖说


    /**
     * These string codes run from "1" to "3", while the int TAB_TYPE codes below start at 0. The
     * two sets can't be used in place of each other, even for the same kind of tab.
     */
    public static final String U_EXPONENT = "1";  //指数
    public static final String U_PRICE = "2";    //基础价格
    public static final String U_FURURE = "3";  //期货

    /**
     * Workbench codes are strings of different lengths and are meant to be matched exactly. Don't
     * sort or compare them as numbers, and note that WORKBENCH_TYPE_PRISE_LIST begins with the
     * value of WORKBENCH_TYPE_PRISE, so a prefix check would match both.
     */
    public static final String WORKBENCH_TYPE_ADMIRE = "01";  //收赞
    public static final String WORKBENCH_TYPE_COMMEND = "02"; //评论
    public static final String WORKBENCH_TYPE_FORWARD = "03"; //转发
    public static final String WORKBENCH_TYPE_COLUMN = "04";  //专栏
    public static final String WORKBENCH_TYPE_PRISE = "00";  //点赞
    public static final String WORKBENCH_TYPE_PRISE_LIST = "0001";  //点赞
    public static final String WORKBENCH_TYPE_MESSAGE = "";  //消息
    public static final String WORKBENCH_TYPE_FANS = "fans";  //粉丝


    public static final int TAB_TYPE_EXPONENT = 0;  //指数
    public static final int TAB_TYPE_BASE_PRICE = 1;  //基础价格

    /**
     * The stick flags and the general flags below use the same "1"/"0" values. A value alone can't
     * show which flag it belongs to; only the field it was read from decides that.
     */
    public static final String LIVE_STICK_SHOW = "1";  //置顶
    public static final String LIVE_STICK_HIDE = "0";  //非置顶

    public static final String LIVE_GENERAL_SHOW = "1";  //推荐
    public static final String LIVE_GENERAL_HIDE = "0";  //非推荐

    //时代说
    public static final int PAGE_TYPE_COMMEND = 1;   //评论
    /**
     * Page kinds run from 1 to 6 as ints. They are a separate set from the string WORKBENCH_TYPE
     * codes above, even where both name the same kind of item.
     */
    public static final int PAGE_TYPE_COLUMN = 2;    //专栏
    public static final int PAGE_TYPE_FORWARD = 3;   //转发
    public static final int PAGE_TYPE_PRISE = 4;     //点赞
    public static final int PAGE_TYP_MESSAGE = 5;    //消息
    public static final int PAGE_TYPE_FANS = 6;      //粉丝

    public static final int LORE_LIST_TYPE_NO_PIC = 0;      //无图
    public static final int LORE_LIST_TYPE_SINGLE_PIC = 1;  //单图
    public static final int LORE_LIST_TYPE_MANY_PIC = 2;    //多图
    public static final int LORE_LIST_TYPE_FENGMIAN_PIC = 3;    //封面图

    public static final String LIVE_TYPE_SELECT = "20";      //精选

    public static final int JS_TO_SHARE = 1;                 //js通知本地分享

    //大咖说
    public static final String BUSINESS_NO_TYPE = "business_no_type";
    /**
     * ATTENTION, INVITE and ASK are the modes that BusinessNoItemAdapter switches on. COLUMN and
     * ANSWER appear there only as the kind carried by the events it posts.
     */
    public static final String BUSINESS_NO_TYPE_ATTENTION = "attention";
    public static final String BUSINESS_NO_TYPE_INVITE = "invite";
    public static final String BUSINESS_NO_TYPE_ASK = "ask";
    public static final String BUSINESS_NO_TYPE_COLUMN = "column";
    public static final String BUSINESS_NO_TYPE_ANSWER = "answer";
    /**
     * BusinessSearchAdapter hands PERSION to BusinessNoFragment.newInstance for page 0 and COMPANY
     * for page 1, so each of these values equals its page position.
     */
    public static final int BUSINESS_PERSION = 0;
    public static final int BUSINESS_COMPANY = 1;
    public static final int BUSINESS_COLUMN = 2;
    public static final int BUSINESS_SEARCH_TYPE = 7;
    //提问中心

    public static final int QUESTIONS_MY_ASK = 1;
    public static final int QUESTIONS_MY_ANSWER = 2;
    public static final int QUESTIONS_MY_WAIT_ANSWER = 3;
    public static final int QUESTIONS_RECOMMEND = 4;
    public static final int QUESTIONS_HOT = 5;
    public static final int QUESTIONS_FX = 6;

    public static final int CHILD_TAB_TYPE_ALL = 1;  //全部
    public static final int CHILD_TAB_TYPE_CORLORED = 2;  //有色
    public static final int CHILD_TAB_TYPE_INDUSTRY = 3;  //产业
    public static final int CHILD_TAB_TYPE_SOURCE = 4;
    /**
     * Declared last but valued 0, so in value order the child tabs run select, all, colored,
     * industry, source.
     */
    public static final int CHILD_TAB_TYPE_SELECT = 0;  //精选


}
