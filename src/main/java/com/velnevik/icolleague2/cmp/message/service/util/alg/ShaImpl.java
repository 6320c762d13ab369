package com.velnevik.icolleague2.cmp.message.service.util.alg;

import java.security.MessageDigest;

/**
 * SHA-1 摘要。
 */
public class ShaImpl extends ALGBase {

    public static final String NAME = "SHA";

    @Override
    public byte[] encrypt(byte[] data, byte[] key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        if (key != null) {
            digest.update(key);
        }
        return digest.digest(data);
    }
}
