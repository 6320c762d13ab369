package com.velnevik.util;

import com.velnevik.icolleague2.utils.initdata.ServerConfig;

public class BuildConfigUtil {
    public static void onBuildConfig() {
        // Writes fixed HTTPS host, port, IM server and bucket values into the shared ServerConfig
        // instance. Code that reads ServerConfig sees these values only after this method has run.
        ServerConfig.getInstance().netType = "https";
        ServerConfig.getInstance().imServer = "im.mall.example";//im服务器地址
        ServerConfig.getInstance().imPort = "8181";//im服务器端口号
        ServerConfig.getInstance().httpPort = "443";//服务器端口号
        ServerConfig.getInstance().bldzObjectBucket = "pro-public";//移动协同用到的bucket
        ServerConfig.getInstance().apiHost = "https://www.mall.example";
        ServerConfig.getInstance().imgHost = "https://res.mall.example";
    }
}
