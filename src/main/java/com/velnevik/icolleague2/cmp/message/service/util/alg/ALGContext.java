package com.velnevik.icolleague2.cmp.message.service.util.alg;

import com.velnevik.icolleague2.cmp.message.service.util.alg.pojo.ALGPojo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 连接校验的算法表和本次连接的校验数据（客户端 / 服务端随机数、协商出的口令）。断开连接时清空。
 */
public class ALGContext {

    private static ALGContext instance;

    private final Map<String, ALGBase> algMap = new LinkedHashMap<String, ALGBase>();
    private final ShaImpl shaImpl = new ShaImpl();
    private volatile ALGPojo algPojo;

    private ALGContext() {
        algMap.put(ShaImpl.NAME, shaImpl);
    }

    public static synchronized ALGContext getInstance() {
        if (instance == null) {
            instance = new ALGContext();
        }
        return instance;
    }

    public Map<String, ALGBase> getALGMap() {
        return algMap;
    }

    public ALGBase getShaImpl() {
        return shaImpl;
    }

    public ALGPojo getAlgPojo() {
        return algPojo;
    }

    public void setAlgPojo(ALGPojo algPojo) {
        this.algPojo = algPojo;
    }
}
