/*
 * Shared constants: a log tag, request codes, key names, a preferences name, a header name and
 * numeric result codes. Success is 1000. Per the comments, client and server errors fall in 1xxx
 * and XMAS errors in 7xxx. ERROR_CODE_FAIL and NET_ERROR_STATE_404 are both 404, so comparing a
 * code with either one matches both.
 */
package com.ralvato.framework.base;

public class Configs {
    public static final String LOGGER_TAG = "charm";

    /**
     * 请求码
     */
    public static final int KIND_REQUEST_CODE = 0;
    /**
     * The two request codes are distinct, 0 and 1, so they can be told apart when compared.
     */
    public static final int AREA_REQUEST_CODE = 1;

    /**
     * 接口参数
     */
    public static final String FLAG = "flag";
    /**
     * These key strings all differ, so they do not collide when used together in one map or
     * bundle.
     */
    public static final String TAB_POSITION = "tab_position";
    public static final String KEY_WORD = "key_word";
    public static final String EXTRA_SEARCH_CODE = "search_code";
    public static final String EXTRA_CHANNEL_CODE = "channel_code";

    /**
     * SharedPreferences name
     */
    public static final String SP_BLDZ = "bldz";

    public static final String ICOLLEAGUE2_CACHE_JQ = "iColleague2_cache.jq";

    /**
     * The value matches the standard HTTP Authorization header name.
     */
    public static final String AUTHORIZATION = "Authorization";

    /** 0-xxxx 无错误标识**/
    public static final int SUCCESS_CODE_SUCCESS = 1000;

    /** 1xxx 内网错误 0-表示无错误，1-是客户端的错误，2-是服务端的错误**/
    /**缺少参数，或参数类型错误**/
    public static final int ERROR_CODE_PARAM_ERROR = 1001;
    /**未查询到数据**/
    public static final int ERROR_CODE_DATA_NOT_FOUND = 1006;
    /**新数据未查到**/
    public static final int ERROR_CODE_NEWDATA_NOT_FOUND = 1007;
    /**未知错误**/
    public static final int ERROR_CODE_NUKNOWN_ERROR = 1005;
    /**用户名或密码错误**/
    public static final int ERROR_CODE_ACCOUNT_PWD_ERROR = 1010;
    /**IC会话未找到**/
    public static final int ERROR_CODE_IC_SESSION_NOT_FOUND = 1011;
    /**生成验证码失败**/
    public static final int ERROR_CODE_CREATE_VERIFI_CODE_ERROR = 1100;
    /**验证失败**/
    public static final int ERROR_CODE_VALIDATION_ERROR = 1101;

    /** 7xxx XMAS错误 **/
    /**调用XMAS超时**/
    public static final int ERROR_CODE_XMAS_TIMEOUT = 7001;
    /**账号密码错误，或无权限**/
    public static final int ERROR_CODE_ACCOUNT_ERROR = 7002;

    /**错误码 **/
    public static final int ERROR_CODE_FAIL = 404;
    /** 网络请求返回错误码 404**/
    public static final int NET_ERROR_STATE_404 = 404;

    /**
     * 4003 lies outside both the 1xxx and 7xxx bands described above.
     */
    public static final int ERROR_CODE_SESSION_NOT_FOUND = 4003;
}
