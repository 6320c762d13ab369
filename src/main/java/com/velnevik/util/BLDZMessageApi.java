/*
 * Builds HTTP URLs for the messaging server from values held in the ServerConfig singleton. The
 * private constructor blocks instances, and the base is rebuilt on every call.
 */
package com.velnevik.util;

import com.velnevik.icolleague2.utils.initdata.ServerConfig;

public class BLDZMessageApi {

    private BLDZMessageApi(){

    }

    private static String getICRYIMHost() {
        return ServerConfig.getInstance().imServer;
    }

    private static String getICRYIMPort() {
        return ServerConfig.getInstance().httpPort;
    }

    private static String getICRYIMNetType() {
        return ServerConfig.getInstance().netType;
    }

    private static String getICRYMessageDomain() {
        return getICRYIMNetType() + "://" + getICRYIMHost() +
                ":" + getICRYIMPort() + "/";
    }
    /*
     * -----------------------------消息管理--------------------------------------------- *
     */
    /**
     * 消息状态
     */
    public static String getMessageStateListUrl() {
        return getICRYMessageDomain() + "icolleague-web/message/status";
    }


}
