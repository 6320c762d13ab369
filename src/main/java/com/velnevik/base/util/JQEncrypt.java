package com.velnevik.base.util;

import java.io.UnsupportedEncodingException;

/**
 * XMAS 请求参数与本地保存密码的编码，与 {@link com.velnevik.icolleague2.utils.JQEncrypt} 为同一种编码。
 */
public class JQEncrypt {

    public static String encrypt(String plain) throws UnsupportedEncodingException {
        return com.velnevik.icolleague2.utils.JQEncrypt.encrypt(plain);
    }

    public static String decrypt(String encoded) throws Exception {
        return com.velnevik.icolleague2.utils.JQEncrypt.decrypt(encoded);
    }
}
