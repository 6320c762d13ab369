package com.velnevik.util;

/**
 * Holds fixed account, password, app key and tenant strings as public static final constants that
 * any class can read directly.
 */
public class Constant {
    /**
     *   移动协同用到的参数
     */
    public static final String BLDZ_SERVICE_ACCOUNT = "YOUR_SERVICE_ACCOUNT";//客服联系人
    public static final String BLDZ_ACCOUNT_PWD = "YOUR_ACCOUNT_PASSWORD";

    /**
     * 客服SDk
     */
    public static final String BLDZ_CUSTOMER_APPKEY =  "YOUR_CUSTOMER_APPKEY";
    public static final String BLDZ_TENANT_ID =  "YOUR_TENANT_ID";


}
