/*
 * Holds the endpoint strings used to build requests in CoverApiHelper and elsewhere. Most are path
 * fragments meant to be appended to a host, some with a leading slash and some without. The last
 * five are complete URLs computed from Commutils and BLDZConfigUtil when the class is initialised.
 */
package com.lanvolor.bulk.covering.api;

import com.lanvolor.bulk.utils.Commutils;
import com.velnevik.util.BLDZConfigUtil;

/**
 * Plain string-literal fields are compile-time constants copied into the code that reads them. The
 * computed fields, however, run their getters once at class initialisation, so later changes to
 * configured domains or URLs are not reflected in them.
 */
public class CoverApiUrl {

    /**
     * 登录
     */
    public static final String COVER_LOGIN = "/basic/login/login";

    /**
     * 授权
     */
    public static final String COVER_THIRD_AUTHORIZE = "/openapi/open/mobileTokenHandler";

    /**
     * 第三放登录
     */
    public static final String COVER_THIRD_LOGIN = "/basic/login/thirdAccout";

    /**
     * 查看站内信
     */
    public static final String COVER_STATION_LETTER_READ = "/basic/mail/list/read";

    /**
     * 未读站内信
     */
    public static final String COVER_STATION_LETTER_UNREAD = "/basic/mail/list/unread";

    /**
     * 站内信公告
     */
    public static final String COVER_STATION_LETTER_ANNOUNCE = "/sociality/cms/infoListTimeDesc";

    /**
     * 点击一封站内信把他变已读
     */
    public static final String COVER_STATION_LETTER_STATUE_READ = "/basic/mail/read";

    /**
     * 删除一个站内信
     */
    public static final String COVER_STATION_LETTER_DELETE = "/basic/mail/delete";

    /**
     * 推送业务
     */
    public static final String COVER_PUSH_BUSINESS = "/platform/msg/findEmpMsgSend";

    /**
     * 推送登录  的 设备id
     */
    public static final String COVER_PUSH_DEVICE_MESSAGE = "member/recordDevice";

    /**
     * 资讯轮播
     */
    public static final String DATAINFO_ROLLING_MEWS = "cms/datainfo/rollingNews";
    /**
     * 退出登录
     */
    public static final String COVER_LOGIN_OUT_DEVICE_MESSAGE = "member/offLineDevice";

    /**
     * 平台业务 -- 保存一个分享
     */
    public static final String PLATFORM_BUSINESS_SAVESHARE = "msg/saveShare";
    /**
     * 商品类目词库接口
     */
    public static final String PLATFORM_PRODUCT_CATEGORY_LEXICON = "platform/productCategoryLexicon";
    /**
     * 平台数据 的接口
     */
    public static final String SPECIAL_LIST = "/platform/platform/queryAreaAndStoreList";

    /**
     * 特产顶部海报
     */
    public static final String SPECIAL_IMAGES = "/platform/platform/queryAreaList";

    /**
     * 快速登录
     */
    public static final String PHONE_LOGIN = new StringBuffer()
            .append(Commutils.getICRYDomain("basic"))
            .append("/login/userLogin").toString();

    /**
     * 获取验证码
     */
    public static final String PHOEN_LOGIN_CODE = new StringBuffer()
            .append(Commutils.getICRYDomain("basic"))
            .append("/mem/getCodeAndCheckMobile").toString();

    /**
     * 注册和修改注册信息获取的协议
     */
    public static final String GETAGREEMENT = BLDZConfigUtil.getInst().getEnterpriseRegisterAgreementUrl();

    /**
     * 获取授权码
     */
    public static final String BAINCODE = BLDZConfigUtil.getInst().getAuthCodeUrl();

    /**
     * Like GETAGREEMENT and BAINCODE, this value is read from BLDZConfigUtil during class
     * initialisation, so an exception thrown by that getter makes initialisation of the whole
     * class fail.
     */
    public static final String BINDING = BLDZConfigUtil.getInst().getPersonalRegisterUrl();
}
