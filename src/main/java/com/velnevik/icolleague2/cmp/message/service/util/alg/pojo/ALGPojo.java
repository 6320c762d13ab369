package com.velnevik.icolleague2.cmp.message.service.util.alg.pojo;

import com.velnevik.icolleague2.cmp.message.service.util.alg.ALGBase;

/**
 * 一次连接的校验数据：客户端随机数、服务端随机数、选定的算法和由两者算出的口令。
 */
public class ALGPojo {

    private int client;
    private int server;
    private ALGBase algBase;
    private byte[] password;

    public int getClient() {
        return client;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public int getServer() {
        return server;
    }

    public void setServer(int server) {
        this.server = server;
    }

    public ALGBase getAlgBase() {
        return algBase;
    }

    public void setAlgBase(ALGBase algBase) {
        this.algBase = algBase;
    }

    public byte[] getPassword() {
        return password;
    }

    public void setPassword(byte[] password) {
        this.password = password;
    }
}
