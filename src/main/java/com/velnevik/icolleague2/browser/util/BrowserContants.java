/*
 * Holds string and int constants for the browser code: an extra key for a JavaScript method name,
 * and six distinct result codes numbered 1000 through 1005.
 */
package com.velnevik.icolleague2.browser.util;

public class BrowserContants {

    /**
     * js方法参数
     */
    public static final String EXTRA_CODE_JS_METHOD = "js_method";
    //从url选择联系人
    public static final int RESULT_CODE_OPENURLPAGE = 1000;
    //从经纪圈选联系人
    public static final int RESULT_CODE_CHOOSE_PHONE = 1001;
    //选择图片
    public static final int RESULT_CODE_SELECT_PIC = 1002;
    //关闭当前页面
    public static final int RESULT_CODE_FINISH = 1003;
    //更新左上角消息数目
    public static final int RESULT_CODE_REFRESH_MSG_COUNT = 1004;
    //同事圈支持url跳转
    public static final int RESULT_CODE_OPENPAGE = 1005;
}
