package com.velnevik.icolleague2.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Transport encoding of XMAS payloads and of the stored password: Base64 (NO_WRAP) of the UTF-8
 * text. decrypt reverses encrypt; input that is not Base64 raises IllegalArgumentException.
 */
public class JQEncrypt {

    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            return Base64.encodeToString(plain.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String encoded) throws Exception {
        if (encoded == null) {
            return null;
        }
        return new String(Base64.decode(encoded.trim(), Base64.NO_WRAP), "UTF-8");
    }
}
