/*
 * Builds request URLs for the contacts, remarks, grouping, blacklist and profile services. Every
 * URL is the base from getICRYContactsDomain plus a fixed icolleague-web path. The base is
 * assembled on each call from the scheme, host and port held by the ServerConfig singleton, so a
 * change to that configuration shows up in all later URLs without rebuilding anything here.
 */
package com.velnevik.util;

import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.initdata.ServerConfig;

public class BLDZContactsApi {

    public static String getICRYIMHost() {
        return ServerConfig.getInstance().imServer;

    }

    public static String getICRYIMPort() {
        // The port is ServerConfig's httpPort field.
        return ServerConfig.getInstance().httpPort;
    }

    public static String getICRYIMNetType() {

        return ServerConfig.getInstance().netType;

    }

    /******
     * 通讯录服务域名
     *******/
    public static String getICRYContactsDomain() {
        return getICRYIMNetType() + "://" + getICRYIMHost() + ":" + getICRYIMPort() + "/";
    }

    /******
     * 搜索联系人请求地址
     *******/
    public static String getSearchContactsUrl() {
        // Search uses the -v2 endpoint, as does getUpdateUserInfo.
        return getICRYContactsDomain() + "icolleague-web/contacts/search-v2";
    }

    /******
     * 通讯录列表请求地址
     *******/
    public static String getSearchCommonListUrl() {
        return getICRYContactsDomain() + "icolleague-web/contacts/list";
    }

    /******
     * 添加通讯录请求地址
     *******/
    public static String getAddContactUrl() {
        return getICRYContactsDomain() + "icolleague-web/contacts/addcontact";
    }

    /******
     * 添加朋友的请求地址
     *******/
    public static String getAddFriendUrl() {
        // Resolves to the same path as getAddContactUrl.
        return getICRYContactsDomain() + "icolleague-web/contacts/addcontact";
    }

    /******
     * 删除朋友请求地址
     *******/
    public static String getDeleteFriendUrl() {
        return getICRYContactsDomain() + "icolleague-web/contacts/delcontact";
    }

    /******
     * 获取（别人信息）请求地址
     *******/
    public static String getUserInfoUrl() {
        return getICRYContactsDomain() + "icolleague-web/contacts/user";
    }

    /******
     * 获取好友列表（别人信息）请求地址
     *******/
    public static String getFriendOrUnitListUrl() {
        // Resolves to the same path as getSearchCommonListUrl.
        return getICRYContactsDomain() + "icolleague-web/contacts/list";
    }


    /******
     * 匹配手机通讯录好友请求地址
     *******/
    public static String matchingFriendsUrl() {
        return getICRYContactsDomain() + "icolleague-web/contacts/matchingFriends";
    }

    /**
     * 上传头像地址
     *
     * @param chatId
     * @return
     */
    public String getUploadContactHeadUrl(String chatId) {
        // Unlike the others this is an instance method, so callers need an object; chatId is
        // appended as-is as the last path segment.
        return getICRYContactsDomain() + "icolleague-web/file/headpic/upload/" + chatId;
    }

    /**
     * 修改备注
     */
    public static String getUpdateRemarkName() {
        return getICRYContactsDomain() + "icolleague-web/remarks/add";
    }

    /**
     * 备注列表
     */
    public static String getRemarksList() {
        return getICRYContactsDomain() + "icolleague-web/remarks/list";
    }

    /**
     * 创建分组
     */
    public static String getCreateDivideGroup() {
        return getICRYContactsDomain() + "icolleague-web/group/add";
    }

    /**
     * 分组列表
     */
    public static String getDivideGroupList() {
        return getICRYContactsDomain() + "icolleague-web/group/list";
    }

    /**
     * 添加黑名单列表
     */
    public static String addBlackList() {
        return getICRYContactsDomain() + "icolleague-web/blacklist/add";
    }

    /**
     * 删除黑名单列表
     */
    public static String delBlackList() {
        return getICRYContactsDomain() + "icolleague-web/blacklist/delete";
    }

    /**
     * 获取黑名单列表
     */
    public static String getBlackList() {
        return getICRYContactsDomain() + "icolleague-web/blacklist/list";
    }

    /**
     * 分组成员列表
     */
    public static String getDivideMembersList() {
        return getICRYContactsDomain() + "icolleague-web/group/members/list";
    }

    /**
     * 添加分组成员
     */
    public static String getAddDivideMembersList() {
        return getICRYContactsDomain() + "icolleague-web/group/members/add";
    }

    /**
     * 删除分组成员
     */
    public static String getDelDivideMembersList() {
        return getICRYContactsDomain() + "icolleague-web/group/members/delete";
    }

    /**
     * 删除分组
     */
    public static String getDelDivideGroup() {
        return getICRYContactsDomain() + "icolleague-web/group/delete";
    }

    /**
     * 编辑分组名称
     */
    public static String getEditDivideGroupName() {
        return getICRYContactsDomain() + "icolleague-web/group/update";
    }

    /**
     * 修改个人信息
     */
    public static String getUpdateUserInfo() {
        return getICRYContactsDomain() + "icolleague-web/contacts/updateUserInfo-v2";
    }

    public static String getVersionName() {
        // Not a URL: gives "trade" when BLDZStyleUtil.isTrade is set and "opportunity" otherwise.
        String versionName = "opportunity";
        if (BLDZStyleUtil.isTrade) {
            versionName = "trade";
        }
        return versionName;
    }
}
