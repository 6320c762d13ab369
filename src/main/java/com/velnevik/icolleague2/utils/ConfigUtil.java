/*
 * Builds the server URLs the app calls from values in the ServerConfig singleton, and keeps a list
 * of open activities so the whole app can be shut down in one call. Scheme, host and port are read
 * again on every call, so a change to ServerConfig shows up in the next URL built. Port getters
 * feed the domain builders, which produce scheme, host, port and a trailing slash, and the
 * endpoint getters append a fixed path to one of those domains. Most domains share the IM host and
 * scheme and differ only in which port field they read, while the Xmas domain uses its own scheme,
 * host and port.
 */
package com.velnevik.icolleague2.utils;

import android.app.Activity;

import com.velnevik.icolleague2.utils.initdata.ServerConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * APP各类配置 包括远程服务器的地址等。
 * 
 * @className: ConfigUtil
 * @packageName: com.velnevik.icolleague2.utils
 */
public class ConfigUtil {

    /**
     * Created on the first getInst call and reused after that, so every caller shares one activity
     * list.
     */
    private static ConfigUtil configUtil;
    /**
     * Public and changed directly by other code, with no add or remove helpers here, so exit can
     * finish whatever has been registered.
     */
    public List<Activity> activitySet = new ArrayList<Activity>();
    
    public static ConfigUtil getInst() {
        if (configUtil == null) {
            configUtil = new ConfigUtil();
        }
        return configUtil;
    }
    
    /**
     * 获取im的域名或者ip地址
     */
    public String getImHost(){
        return ServerConfig.getInstance().imServer;
    }

    public String getXmasHost() {
        return ServerConfig.getInstance().xmasHost;
    }
    
    /**
     * 获取im的端口号
     */
    public String getImPort(){
        // A null port becomes an empty string, so a domain built from it still has the colon but
        // no digits: scheme, "://", host, ":" and then "/".
        return ServerConfig.getInstance().imPort == null ? "" : ServerConfig.getInstance().imPort;
    }

    /**
     * 获取icolleague-web的端口
     */
    public String getMediaPort() {
        // The media, contact, OA and upload ports all read the same httpPort field, so the four
        // domains built from them are identical.
        return ServerConfig.getInstance().httpPort == null ? "" : ServerConfig.getInstance().httpPort;
    }

    /**
     * 获取icolleague-contacts的端口
     */
    public String getContactPort() {
        return ServerConfig.getInstance().httpPort == null ? "" : ServerConfig.getInstance().httpPort;
    }

    /**
     * 获取OA的端口号
     */
    public String getOAPort() {
        return ServerConfig.getInstance().httpPort == null ? "" : ServerConfig.getInstance().httpPort;
    }

    public String getXmasPort() {
        return ServerConfig.getInstance().xmasPort == null ? "" : ServerConfig.getInstance().xmasPort;
    }

    /**
     * 获取icolleague-uploadfile的端口
     */
    public String getUploadPort() {
        return ServerConfig.getInstance().httpPort == null ? "" : ServerConfig.getInstance().httpPort;
    }

    /**
     * 获取im请求的地址信息
     */
    public String getImDomain() {
        return ServerConfig.getInstance().netType + "://" + getImHost() + ":" + getImPort() + "/";
    }

    /**
     * 获取icolleague-web请求的地址信息
     */
    public String getMediaDomain() {
        return ServerConfig.getInstance().netType + "://" + getImHost() + ":" + getMediaPort() + "/";
    }

    /**
     * 获取icolleague-contacts请求的地址信息
     */
    public String getContactDomain() {
        return ServerConfig.getInstance().netType + "://" + getImHost() + ":" + getContactPort() + "/";
    }

    /**
     * 获取OA请求的地址信息
     */
    public String getOADomain() {
        return ServerConfig.getInstance().netType + "://" + getImHost() + ":" + getOAPort() + "/";
    }

    public String getXmasDomain() {
        // Reads xmasNetType, xmasHost and xmasPort, so this domain can use a different scheme and
        // server from the IM-based domains.
        return ServerConfig.getInstance().xmasNetType + "://" + getXmasHost() + ":" + getXmasPort() + "/";
    }

    /**
     * 获取icolleague-uploadfile请求的地址信息
     */
    public String getUploadDomain() {
        return ServerConfig.getInstance().netType + "://" + getImHost() + ":" + getUploadPort() + "/";
    }

    /**
     * 文件上传接口地址
     */
    public String getFileUploadUrl() {
        // Endpoint getters only join strings, so each result is only as complete as the
        // ServerConfig values at the moment of the call.
        return getMediaDomain() + "icolleague-web/file/upload-v1";
    }

    /**
     * 下载接口地址
     */
    public String getDownloadUrl(String attachId) {
        // attachId is appended as it is, with no URL encoding, so it must already be valid as a
        // path segment.
        return getMediaDomain() + "icolleague-web/file/download/" + attachId;
    }

    public String getDownloadUrl(String attachId, String type) {
        // Same path as the one-argument form plus a type query parameter; a null type is joined as
        // the text null.
        return getMediaDomain() + "icolleague-web/file/download/" + attachId + "?type=" + type;
    }
    
    /**
     * 修改群组头像的上传接口
     */
    public String getUploadChatHeadUrl(String chatId) {
        return getMediaDomain() + "icolleague-web/file/headpic/upload/" + chatId;
    }
    
    /**
     * 获取群组头像下载接口
     */
    public String getDownloadChatHeadUrl(String chatId) {
        // The req query value tells group (cht) and user (usr) images apart on the same headpic
        // path, and the QR code getters use the same pair.
        return getMediaDomain() + "icolleague-web/file/headpic/" + chatId + "?req=cht";
    }
    
    /**
     * 修改个人头像的上传接口
     */
    public String getUploadContactHeadUrl(String chatId) {
        // Builds the same path as the group head upload, so the id passed in is the only thing
        // that tells the two apart.
        return getMediaDomain() + "icolleague-web/file/headpic/upload/" + chatId;
    }
    
    /**
     * 获取个人头像下载接口
     */
    public String getDownloadContactHeadUrl(String userId) {
        return getMediaDomain() + "icolleague-web/file/headpic/" + userId + "?req=usr";
    }

    /**
     * 个人二维码获取接口
     */
    public String getQrcodeUrl(String chatId) {
        return getMediaDomain() + "icolleague-web/file/qrcode/" + chatId + "?req=usr";
    }

    /**
     * 群二维码获取接口
     */
    public String getGroupQrcodeUrl(String chatId) {
        return getMediaDomain() + "icolleague-web/file/qrcode/" + chatId + "?req=cht";
    }

    /**
     * 常用联系人列表请求接口
     */
    public String getCommonListUrl() {
        return getContactDomain() + "icolleague-web/contacts/list";
    }

    /**
     * 获取常用联系人列表请求接口
     */
    public String getCommonListByShUrl() {
        return getContactDomain() + "icolleague-web/contacts/f/list";
    }

    /**
     * 获取部门的信息接口
     */
    public String getDepsListUrl() {
        return getContactDomain() + "icolleague-web/syn/myDeptInfo";
    }

    /**
     * 获取初始化信息的接口
     */
    public String getInitVerUrl(String version) {
        // version goes between the fixed android_phone segment and the .do suffix, e.g. version
        // 2.1 gives api/xapp/init/android_phone/2.1.do.
        return getContactDomain() + "api/xapp/init/android_phone/" + version + ".do";
    }

    /**
     * 单点登录验证接口
     */
    public String getSSOUrl() {
        return getContactDomain() + "icolleague-web/sso/auth";
    }

    /**
     * 添加常用联系人接口
     */
    public String addCommonContact() {
        return getContactDomain() + "icolleague-web/contacts/add";
    }

    /**
     * 删除常用联系人接口
     */
    public String removeCommonContact() {
        return getContactDomain() + "icolleague-web/contacts/cancel";
    }

    /**
     * 获取在线用户信息列表接口
     */
    public String getOnlineContactList() {
        return getContactDomain() + "icolleague-web/syn/list";
    }

    /**
     * 获取常用联系人接口
     */
    public String getCommonContact() {
        return getContactDomain() + "icolleague-web/syn/userinfo";
    }

    /**
     * 搜索联系人接口
     */
    public String getSearchContact() {
        return getContactDomain() + "icolleague-web/syn/search";
    }

    /**************************************************** http框架路径 ********************************************************/


    /**
     * 获取节日图片
     */
    public String getHolidayPicture() {
        // OA endpoints use the api/xapp prefix with a .do suffix, unlike the icolleague-web paths
        // on the contact and media domains.
        return getOADomain() + "api/xapp/queryFestival.do";
    }


    /**
     * 获取首页的配置
     */
    public String getloadingIndex() {
        return getOADomain() + "api/xapp/loadingIndex.do";
    }

    /**
     * 获取app列表
     */
    public String getApplist() {
        return getOADomain() + "api/xapp/getAppList.do";
    }

    /**
     * 关注应用
     */
    public String getAttentionApp() {
        return getOADomain() + "api/xapp/attentionApp.do";
    }

    /**
     * 应用注册接口
     */
    public String getRegistDeviceApp() {
        return getOADomain() + "api/xapp/registDeviceApp.do";
    }

    /**
     * 关注的应用列表
     */
    public String getAttentionAppList() {
        return getOADomain() + "api/xapp/getAttentionList.do";
    }

    /**
     * 取消关注应用
     */
    public String getUnAttentionApp() {
        return getOADomain() + "api/xapp/cancelAttentionApp.do";
    }

    /**
     * 接收应用消息的接口
     */
    public String getReceiveLightAppMessage() {
        return getOADomain() + "api/xapp/receiveLightAppMessage.do";
    }

    /**
     * 拒绝应用消息的接口
     */
    public String getRefuseLightAppMessage() {
        return getOADomain() + "api/xapp/refuseLightAppMessage.do";
    }

    /**
     * 获取应用模块权限的接口（OA）
     */
    public String getMenuPermissionUrl(String appCode) {
        // appCode becomes the path segment before .do, e.g. appCode mail gives
        // api/xapp/app/menu/mail.do.
        return getOADomain() + "api/xapp/app/menu/" + appCode + ".do";
    }

    /**
     * 意见反馈的接口
     */
    public String getFeedBackUrl() {
        // Feedback and log uploads use the upload domain, which also reads httpPort.
        return getUploadDomain() + "velnevik-feedback/feedback/upload";
    }

    /**
     * 上传日志的接口
     */
    public String getUploadLogUrl() {
        return getUploadDomain() + "velnevik-feedback/applog/upload";
    }

    /**
     * 已读接口
     */
    public String getReadMessage() {
        return getOADomain() + "api/xapp/readMessage.do";
    }

    /**
     * 查询消息状态的接口
     */
    public String getMessageStatusDetail() {
        return getContactDomain() + "icolleague-web/message/status";
    }

    /**
     * 待办列表的接口
     */
    public String getTodoList() {
        return getContactDomain() + "icolleague-web/thirdparty/getTaskList.do";
    }

    /**
     * 清空角标的接口(OA)
     */
    public String getClearbadge() {
        return getOADomain() + "api/xapp/clearBadge.do";
    }

    public String getUpdate() {
        // Served from the media domain, even though it uses the api/xapp path style of the OA
        // endpoints.
        return getMediaDomain() + "api/xapp/update.do";
    }

    /**
     * 绑定Mpc2的接口
     */
    public String getBindMpc2Url() {
        // The Mpc2 bind, unbind, receive and refuse endpoints all sit under emm_api on the media
        // domain.
        return getMediaDomain() + "emm_api/xapp/bindDeviceApp.do";
    }

    /**
     * 解除绑定Mpc2的接口
     */
    public String getUnBindMpc2Url() {
        return getMediaDomain() + "emm_api/xapp/unbindDeviceApp.do";
    }

    /**
     * 接收Mpc2消息的接口
     */
    public String getReceiveMpc2Url() {
        return getMediaDomain() + "emm_api/xapp/receiveLightAppMessage.do";
    }

    /**
     * 拒绝Mpc2消息的接口
     */
    public String getRefuseMpc2Url() {
        return getMediaDomain() + "emm_api/xapp/refuseLightAppMessage.do";
    }

    /**
     * 退出
     */
    public void exit() {
        Activity a;
        // Calls finish on each registered activity in list order. finish only asks an activity to
        // close, so System.exit below is what ends the process.
        if (activitySet != null) {
            for (Iterator iterator = activitySet.iterator(); iterator.hasNext(); ) {
                a = (Activity) iterator.next();
                a.finish();
            }
        }
        // Goes through getInst, which returns this same singleton, so the list is empty once the
        // loop is done.
        ConfigUtil.getInst().activitySet.clear();
        // Ends the process with status 0; no code after this call runs.
        System.exit(0);
    }

}
