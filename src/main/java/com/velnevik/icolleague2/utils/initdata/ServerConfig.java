package com.velnevik.icolleague2.utils.initdata;

/**
 * description：服务地址
 *
 */
public class ServerConfig {

    /**
     * Every value is the raw text of its tag, as set by ConfigServerUtil.buildConfig. Ports stay
     * strings, nothing is validated or defaulted, and a field is null until its tag is read.
     */
    public String netType; // http
    public String imgHost;
    public String apiHost;
    public String appApiHost; // Commutils.getApiHost, 未配置时用默认地址
    public String httpPort;
    public String imServer;
    public String imPort;
    public String pushHost; // 行情推送(STOMP over WebSocket)地址, 未配置时用默认地址

    /**
     * 网盘配置
     */
    public String cloudDiskNetType; // 网盘协议 http
    public String cloudDiskHost; // 网盘服务器地址
    public String cloudDiskPort; // 网盘端口号

    /**
     * 移动云地址配置
     */
    public String xmasNetType; // http
    public String xmasHost; // 移动云服务器地址
    public String xmasPort; // 移动云端口号
    public String encryptdata; // 编码模式
    public String xmasKey; // 移动云keyCode

    /**
     * 是否开启日志输出
     */
    public String bldzLogOutPut;

    /**
     * 是否开启持久层日志存放至sdcard
     */
    public String logOutSdcard;

    /**
     * 日志socket地址
     */
    public String bldzSocket;

    /**
     * 日志存放bucket
     */
    public String bldzObjectBucket;

    /**
     * 加密传输方式
     */
    public String httpsSSLName;
    /**
     * 登陆方式
     */
    public String loginMethod;

    /**
     * log日志配置
     */
    public String bldzNetType; // http
    public String bldzServer; // log服务器地址
    public String bldzPort; // 日志推送端口

    /**
     * 图片上传配置
     */
    public String bldzImgNetType; // http
    public String bldzImgServer; // img服务器地址
    public String bldzImgPort; // img端口号

    private static ServerConfig instance;

    /**
     * Lazily created singleton guarded by the class lock; its fields are written without a lock.
     */
    public synchronized static ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }
}
