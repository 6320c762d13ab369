package com.velnevik.icolleague2.cmp.message.service.util.alg;

/**
 * 连接校验中使用的一种摘要 / 加密算法。
 */
public abstract class ALGBase {

    /**
     * @param data 原始数据
     * @param key  密钥，摘要算法不用
     */
    public abstract byte[] encrypt(byte[] data, byte[] key) throws Exception;
}
