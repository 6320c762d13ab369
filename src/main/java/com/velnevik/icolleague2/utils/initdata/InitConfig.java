/*
 * Holds the parsed contents of init-android.xml in one lazily created, synchronized singleton,
 * whose public fields ParseXmlFile assigns section by section.
 */
package com.velnevik.icolleague2.utils.initdata;

import java.util.ArrayList;
import java.util.List;

/**
 * description：init-android.xml的数据实体对象
 *
 */
public class InitConfig {
    public List<ConfigModel> modelValue = new ArrayList<>();
    public String version;// 版本号
    public String topDataUrl;// 聊天信息聚合服务的URL
    public String xmasBizPara;// 聊天信息聚合服务的xmas参数
    public List<TopItem> topList = new ArrayList<TopItem>();// 聊天首页头部信息
    /**
     * Starts null and stays null until a contacts-navigation section is parsed; mChooseContactList
     * behaves the same way for contacts-choice-navigation.
     */
    public List<ContactsNav> contactList;// 通讯录头部导航信息
    public List<ContactsNav> mChooseContactList;// 选人界面头部信息
    public String companyName; // 公司名称
    public DisplayBoard displayBoard = new DisplayBoard();// 跑马灯配置
    public List<MineItem> mineList = new ArrayList<>();// 我的的配置
    public List<SystemSetupItem> systemSetuList = new ArrayList<>();// 系统设置配置
    public String defaultAppMessage;// 默认聚合应用的显示名称
    public String browserNavHidden;// 浏览器导航否隐藏
    public String appStoreBrowserNavHidden;// appStore内嵌浏览器导航否隐藏
    public String loginStyle;// 登陆方式配置

    private static InitConfig instance;

    public synchronized static InitConfig getInstance() {
        if (instance == null) {
            instance = new InitConfig();
        }
        return instance;
    }

    /**
     * Empties only these three lists, in place. ParseXmlFile replaces list references, so a list
     * fetched earlier is cleared only while it is still the one held here. The strings, mineList,
     * displayBoard and the contact lists keep their values.
     */
    public void clear() {
        modelValue.clear();
        topList.clear();
        systemSetuList.clear();
    }
}
