/*
 * Builds the endpoint URL strings the app calls, each made of a host read from ServerConfig, one
 * slash, a module path segment and an endpoint path. getRootUrl picks the image host or the API
 * host. getICRYDomain maps one of the string keys declared at the top to a segment under the API
 * host. Nearly every other method appends a fixed endpoint path to one of those domains and
 * returns the resulting String without sending anything. One lazily created instance is reached
 * through getInst; it holds no state of its own, so every result depends only on the hosts
 * ServerConfig exposes at the moment of the call.
 */
package com.velnevik.util;

import com.velnevik.icolleague2.utils.initdata.ServerConfig;

/**
 * All derived URLs get their host through getRootUrl, so pointing the app at another server only
 * takes different ServerConfig hosts. The exceptions are getPublishPicturePrefixionUrl and
 * getQuotatleUrl, which return fixed absolute strings.
 */
public class BLDZConfigUtil {

    /**
     * The single shared instance, null until the first getInst call creates it; no other field
     * holds state.
     */
    private static BLDZConfigUtil mICRYConfigUtil = null;
    /**
     * Module keys: each is a case label in getICRYDomain, and the segment it selects is not always
     * its own text. For example, INFORMATION selects sociality/, TRANSACTION selects listing/ and
     * ORDER selects platform/.
     */
    public static final String BASIC = "basic";
    public static final String WORKBENCH = "workbench";
    public static final String INFORMATION = "information";
    public static final String TRANSACTION = "transaction";
    public static final String ORDER = "order";
    public static final String INTENTION = "intention";
    /**
     * Serves only as a switch key in getICRYDomain, which maps it to the API root plus app/web/;
     * the address held in the constant itself is never returned by any method here.
     */
    public static final String WEBPAGEPREFIX = "https://test.lanvolor.com/app/web/";
    public static final String IMAGEHEAD = "imageHead";
    public static final String OPEN = "open";
    /**
     * getICRYDomain has no case for this key, so passing it falls through to the default basic/
     * domain; the sociality/ segment is reached through INFORMATION instead.
     */
    public static final String SOCIALITY = "sociality";
    /**
     * This key is the one-character string "0" rather than a word; getICRYDomain maps it to the
     * bidding/ segment, and since a String switch compares with equals, any "0" passed in selects
     * that case.
     */
    public static final String BIDDING = "0";
    /**
     * Selects listing/, the same segment as TRANSACTION, so endpoints built from either key share
     * one prefix.
     */
    public static final String PRODUCT = "product";
    /**
     * Selects platform/, the same segment as ORDER and PLATFORM.
     */
    public static final String SHOP = "shop";
    public static final String PAY = "pay";
    /**
     * Selects the two-level segment quicktrade/turn/, so endpoints appended to it sit three path
     * levels below the host.
     */
    public static final String TURN = "turn";
    /**
     * Selects the bare API root with no module segment, which is the same result MAINURL gives.
     */
    public static final String SHARE = "share";

    public static final String PLATFORM = "platform";
    /**
     * Yields the bare API root; getQRCodePictureUrl and getBankLogoPictureUrl append static asset
     * paths to it.
     */
    public static final String MAINURL = "mainurl";

    /**
     * Private so that instances come only from getInst; the class has no fields to set up.
     */
    private BLDZConfigUtil() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards. Because the
     * object holds no state, any instance would build identical URLs.
     */
    public static BLDZConfigUtil getInst() {
        // Only the first call finds null here; later calls skip straight to the return.
        if (mICRYConfigUtil == null) {
            mICRYConfigUtil = new BLDZConfigUtil();
        }
        return mICRYConfigUtil;
    }
    /**
     * Returns the image host when flag is true and the API host otherwise, each followed by
     * exactly one slash. For example, an apiHost of "h" gives "h/". The host is read from
     * ServerConfig on each call and not cached here. A host that already ends with a slash yields
     * a double slash, and a null host makes the StringBuffer constructor throw
     * NullPointerException.
     */
    public String getRootUrl(boolean flag) {
        if(flag){
            // Within this class the true branch is reached only through the IMAGEHEAD key of
            // getICRYDomain; every other URL builds on the API host.
            return new StringBuffer(ServerConfig.getInstance().imgHost).append("/").toString();
        }
        return new StringBuffer(ServerConfig.getInstance().apiHost).append("/").toString();

    }
    /**
     * Maps a module key to the API root plus a segment that ends in a slash, so callers append an
     * endpoint path directly. With apiHost h, TRANSACTION gives h/listing/ and TURN gives
     * h/quicktrade/turn/. IMAGEHEAD alone returns the image host root instead. A null key makes
     * the String switch throw NullPointerException before any case is tested.
     */
    public String getICRYDomain(String modulekey) {
        // The default covers any key without a case, including SOCIALITY or an unknown string, so
        // such a call still returns a URL, under basic/.
        String domain = getRootUrl(false) + "basic/";
        // Cases are matched with String.equals, so a caller's own string equal to a constant's
        // value selects the same branch as the constant.
        switch (modulekey) {
            case BASIC:
                domain = getRootUrl(false) + "basic/";
                break;
            case WORKBENCH:
                domain = getRootUrl(false) + "workbench/";
                break;
            // INFORMATION maps to sociality/, so all news, circle, post, topic and relation
            // endpoints below start with h/sociality/.
            case INFORMATION:
                domain = getRootUrl(false) + "sociality/";
                break;
            // TRANSACTION maps to listing/, and its endpoints are appended with no further
            // segment, e.g. getShoppingCartListUrl gives h/listing/shoppingCartList.
            case TRANSACTION:
                domain = getRootUrl(false) + "listing/";
                break;
            // ORDER maps to platform/, so an endpoint path that itself begins with platform/
            // repeats the segment, e.g. h/platform/platform/queryStoreIndexMemberMsg.
            case ORDER:
                domain = getRootUrl(false) + "platform/";
                break;
            case INTENTION:
                domain = getRootUrl(false) + "intention/";
                break;
            // Matches the WEBPAGEPREFIX constant by its full text but returns h/app/web/, the base
            // for the in-app web pages.
            case WEBPAGEPREFIX:
                domain = getRootUrl(false) + "app/web/";
                break;
            // The only case that uses the image host; the result is imgHost plus a slash with no
            // module segment.
            case IMAGEHEAD:
                domain = getRootUrl(true);
                break;
            // OPEN maps to openapi/; getMobileTokenHandlerUrl then adds open/, giving
            // h/openapi/open/mobileTokenHandler.
            case OPEN:
                domain = getRootUrl(false) + "openapi/";
                break;
            // The "0" key; every bidding endpoint below therefore starts with h/bidding/.
            case BIDDING:
                domain = getRootUrl(false) + "bidding/";
                break;
            case PRODUCT:
                domain = getRootUrl(false) + "listing/";
                break;
            case SHOP:
                domain = getRootUrl(false) + "platform/";
                break;
            case PAY:
                domain = getRootUrl(false) + "pay/";
                break;
            // TURN yields h/quicktrade/turn/, the base for the listing, filter, order and stock
            // endpoints grouped near the end.
            case TURN:
                domain = getRootUrl(false) + "quicktrade/turn/";
                break;
            // SHARE and MAINURL both return the bare root h/, so paths appended to them start
            // right after the host.
            case SHARE:
                domain = getRootUrl(false);
                break;
            case PLATFORM:
                domain = getRootUrl(false)+ "platform/";
                break;
            case MAINURL:
                domain = getRootUrl(false);
                break;
        }
        // Every branch yields a string ending in a slash, provided the host is non-null and does
        // not itself end with a slash.
        return domain;
    }

    /**
     * Same value as getPicturePrefixionUrl and getPublishPhotoUrl: the image host root, so an
     * imgHost of i gives i/.
     */
    public String getImageUrlBase() {
        return getPicturePrefixionUrl();
    }

    /**
     * With apiHost h the result is h/basic/login/login; like every method here it only builds the
     * string and sends nothing.
     */
    public String getLoginUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("login/login");
        return urlBase.toString();
    }
    /**
     * Produces the same URL as getThirdAccoutUrl, built here with a StringBuffer instead of string
     * concatenation.
     */
    public String getThirdLoginUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("login/thirdAccout");
        return urlBase.toString();
    }

    /**
     * Under basic/ as well: h/basic/logout/logout.
     */
    public String getLogoutUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("logout/logout");
        return urlBase.toString();

    }

    /**
     * Lives under basic/market/, unlike the login/ endpoints around it.
     */
    public String getEnterpriseRegisterAgreementUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("market/queryAgreement");
        return urlBase.toString();
    }

    /**
     * Company registration uses login/addMember, while getPersonalRegisterUrl uses
     * login/addEmployee under the same domain.
     */
    public String getEnterpriseRegisterUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("login/addMember");
        return urlBase.toString();
    }

    /**
     * Static, so it can be called without an instance; it goes through getInst. ORDER selects
     * platform/ and the path repeats it, giving h/platform/platform/queryStoreIndexMemberMsg, the
     * same string getEnterpriseShopUrl builds through SHOP.
     */
    public static String getEnterpriseShopUserInfo() {
        String urlBase = BLDZConfigUtil.getInst().getICRYDomain(ORDER) + "platform/queryStoreIndexMemberMsg";
        return urlBase;
    }

    /**
     * Static like getEnterpriseShopUserInfo; with apiHost h it returns h/basic/member/share.
     */
    public static String getBusinessNoUserInfo() {
        String urlBase = BLDZConfigUtil.getInst().getICRYDomain(BASIC) + "member/share";
        return urlBase;
    }

    public String getEnterpriseCertificationUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/getMemAuthInfo");
        return urlBase.toString();
    }

    /**
     * Same member/ area as getEnterpriseCertificationUrl but a different endpoint,
     * member/noLoginGetMemAuthedInfo instead of member/getMemAuthInfo.
     */
    public String getStoreEnterpriseInfoUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/noLoginGetMemAuthedInfo");
        return urlBase.toString();
    }

    public String getPersonalRegisterUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("login/addEmployee");
        return urlBase.toString();
    }

    public String getPersonalCertificationInfoUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("employee/getEmpAuthInfo");
        return urlBase.toString();
    }

    public String getPersonalCertificationUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("employee/addEmpSlefAuth");
        return urlBase.toString();
    }

    /**
     * Phone code endpoint; the password-reset code comes from a separate endpoint in
     * getForgetPassAuthCodeUrl, and the email code from getBindingEmailAuthCodeUrl.
     */
    public String getAuthCodeUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/sendToPhone");
        return urlBase.toString();

    }

    public String getForgetPassAuthCodeUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/getForgetPwdVC");
        return urlBase.toString();

    }

    /**
     * WORKBENCH yields h/workbench/; every workbench endpoint in this class continues with user/.
     */
    public String getEnterpriseSetAllListUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/queryAllToTree");
        return urlBase.toString();
    }

    public String getDeliveryAddress() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/queryMyUsedWarehousePage");
        return urlBase.toString();
    }

    /**
     * Named like an action, but it only returns the URL string and performs no deletion itself.
     */
    public String deleteDeliveryAddress() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/deleteDeliveryFromMyUsed");
        return urlBase.toString();
    }

    public String getDeliveryAddressAdd() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/saveWarehouseEnterprise");
        return urlBase.toString();
    }

    public String getDeliveryAddressUpdate() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/updateMyUsedWarehouse");
        return urlBase.toString();
    }

    public String getEnterpriseCertifiedUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/addMemSlefAuth");
        return urlBase.toString();
    }

    /**
     * The bank-card endpoints from here to getBankTypeByAccountNoUrl all sit under basic/, not
     * under the pay/ segment used by the funds methods.
     */
    public String getBindingBankListUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/queryMemberBank");
        return urlBase.toString();
    }

    public String getAddBankUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/addBankList");
        return urlBase.toString();
    }

    public String getDeleteBankUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/delMembeBank");
        return urlBase.toString();
    }

    /**
     * bank/typeQuery and the bank/getBankName endpoint that follows are the only bank/ paths under
     * basic/.
     */
    public String getBankTypeUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("bank/typeQuery");
        return urlBase.toString();
    }
    public String getBankTypeByAccountNoUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("bank/getBankName");
        return urlBase.toString();
    }
    public String getPersonalInfoUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("employee/empAndGrade");
        return urlBase.toString();
    }

    public String getEnterpriseInfoUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/findMember");
        return urlBase.toString();
    }

    /**
     * SHOP and ORDER both select platform/, so this equals the static getEnterpriseShopUserInfo:
     * h/platform/platform/queryStoreIndexMemberMsg.
     */
    public String getEnterpriseShopUrl() {
        String urlBase = getICRYDomain(SHOP) + "platform/queryStoreIndexMemberMsg";
        return urlBase;
    }
    /**
     * PRODUCT selects listing/, the same segment as TRANSACTION, so the result is
     * h/listing/searchLiteResource.
     */
    public String getEnterpriseShopLiteResourceUrl() {
        String urlBase = getICRYDomain(PRODUCT) + "searchLiteResource";
        return urlBase;
    }

    /**
     * The shop endpoints through getStoreFollowsUrl all repeat the platform/ segment after the
     * SHOP domain.
     */
    public String getEnterpriseShopTemplate() {
        String urlBase = getICRYDomain(SHOP) + "platform/queryStoreTempContentList";
        return urlBase;
    }

    public String getEnterpriseSpecialShopList() {
        String urlBase = getICRYDomain(SHOP) + "platform/queryShopStoreList";
        return urlBase;
    }

    public String getEnterpriseContactInfoUrl() {
        String urlBase = getICRYDomain(SHOP) + "platform/queryStoreByStoreId";
        return urlBase;
    }

    public String getEnterpriseShopHeadInfoUrl() {
        String urlBase = getICRYDomain(SHOP) + "platform/queryOneStoreAndMemberMsg";
        return urlBase;
    }

    public String getStoreFollowsUrl() {
        String urlBase = getICRYDomain(SHOP) + "platform/addStoreFollows";
        return urlBase;
    }

    /**
     * Profile edits go to user/ under basic/, not to the workbench/user/ area used by the customer
     * methods.
     */
    public String getModifyPersonalInfoUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("user/modifyEmployee");
        return urlBase.toString();
    }

    public String getModifyEnterpriseInfoUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("user/modifyMemberBasicInfo");
        return urlBase.toString();
    }

    /**
     * Region lookup lives under basic/, giving h/basic/region/query.
     */
    public String geAreaInfoUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("region/query");
        return urlBase.toString();
    }

    /**
     * One of three upload endpoints: member/uploadFiles here, member/uploadlogo in
     * getUploadHeadUrl and sys/uploadfile in getUploadfile, all under basic/.
     */
    public String getFileUploadUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/uploadFiles");
        return urlBase.toString();
    }

    /**
     * The customer methods from here on build their strings with StringBuffer.toString, which
     * yields the same text as the + concatenation used elsewhere.
     */
    public String getCustomerList() {
        String urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/queryMyCustomerList").toString();
        return urlBase;
    }

    public String getCustomerGradeList() {
        String urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/queryUsGradeList").toString();
        return urlBase;
    }

    public String getCustomerInfo() {
        String urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/findMemInfoByMemberName").toString();
        return urlBase;
    }

    /**
     * Returns only the URL used to add a customer; no request is made here.
     */
    public String addCustomerInfo() {
        String urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/addCustomer").toString();
        return urlBase;
    }

    public String submitCustomerInfo() {
        String urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/editCustomerById").toString();
        return urlBase;
    }

    public String deleteCustomerInfo() {
        String urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/deleteCustomerByIds").toString();
        return urlBase;
    }

    public String joinCustomerDarkList() {
        String urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/addCustomerToBlack").toString();
        return urlBase;
    }

    public String getCustomerGroupListUrl() {
        String urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/queryGroupList").toString();
        return urlBase;
    }

    /**
     * The group methods return the built string directly instead of storing it in a local first.
     */
    public String getCustomerGroupByGroupIdUrl() {
        return new StringBuffer(getICRYDomain(WORKBENCH)).append("user/queryGroupSubByGroupId").toString();
    }

    public String getAddGroupUrl() {
        return new StringBuffer(getICRYDomain(WORKBENCH)).append("user/addGroup").toString();
    }

    public String getCustomerListUrl() {
        return new StringBuffer(getICRYDomain(WORKBENCH)).append("user/queryMemberListNotInGroup").toString();
    }

    public String getAddCustomerUrl() {
        return new StringBuffer(getICRYDomain(WORKBENCH)).append("user/addMemberToGroup").toString();
    }

    public String getDeleteCustomerUrl() {
        return new StringBuffer(getICRYDomain(WORKBENCH)).append("user/deleteMemberOfGroup").toString();
    }

    public String getDeleteCustomerGroupUrl() {
        return new StringBuffer(getICRYDomain(WORKBENCH)).append("user/deleteGroupById").toString();
    }

    public String getModifyCustomerGroupUrl() {
        return new StringBuffer(getICRYDomain(WORKBENCH)).append("user/updateGroup").toString();
    }

    /**
     * The image code URL lives under login/, while the matching check endpoints in the next two
     * methods sit under employee/.
     */
    public String getImgAuthCodeUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("login/validateCode");
        return urlBase.toString();
    }

    public String getImgAuthCodeCheckUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("employee/checkAccount");
        return urlBase.toString();
    }

    /**
     * Differs from getImgAuthCodeCheckUrl only by the endpoint name, employee/checkAccountNew
     * instead of employee/checkAccount.
     */
    public String getAuthCodeCheckUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("employee/checkAccountNew");
        return urlBase.toString();
    }


    /**
     * Password reset without login uses anonymous/modifyPassword; a logged-in change uses
     * employee/modifyPassword (getModifyLoginPasswordUrl) and a staff reset uses
     * member/modifyPasswordForEmp.
     */
    public String getForgetPasswordSetNewPasswordUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("anonymous/modifyPassword");
        return urlBase.toString();
    }

    /**
     * Produces the same URL as getModifyPersonalRoleUrl: h/basic/member/addMemberRole.
     */
    public String getEnterpriseTypeSetUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/addMemberRole");
        return urlBase.toString();
    }


    /**
     * INTENTION yields h/intention/; the endpoints appended to it start with intention/,
     * intResponse/, response/, reportForm/, payByBank/ or order/.
     */
    public String getMineResponseRequest() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(INTENTION)).append("intResponse/queryResponseIntentionAndPrice");
        return urlBase.toString();
    }


    public String getQueryCommodTradeOrderRequest() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(INTENTION)).append("intention/queryCommodTradeOrder");
        return urlBase.toString();
    }

    public String getQueryResponseDetailIntentionAndPriceRequest() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(INTENTION)).append("intResponse/queryResponseDetailIntentionAndPrice");
        return urlBase.toString();
    }

    /**
     * The confirm and commission endpoints use response/, while the query endpoints around them
     * use intResponse/.
     */
    public String getSaveIntentionConfirmationSlipOkRequest() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(INTENTION)).append("response/confirmOrderOk");
        return urlBase.toString();
    }

    public String getSaveIntentionConfirmationPayRequest() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(INTENTION)).append("response/confirmPayCommisson");
        return urlBase.toString();
    }

    public String getHistoryPriceResponseRequest() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(INTENTION)).append("intResponse/queryBidHistoryNoPage");
        return urlBase.toString();
    }

    public String getMineResponseSureRequest() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(INTENTION)).append("intResponse/queryIntentionConfirmationSlipConfirmPage");
        return urlBase.toString();
    }
    public String getMineResponseSureRequestTj() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(INTENTION)).append("response/confirmOrder");
        return urlBase.toString();
    }
    public String getMineResponseSureRequestSc() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(INTENTION)).append("response/createResponseOrder");
        return urlBase.toString();
    }
    public String getMineResponseInfoRequest() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(INTENTION)).append("intResponse/queryIntentionConfirmationSlipGeneratePage");
        return urlBase.toString();
    }

    /**
     * PLATFORM selects platform/, giving h/platform/msg/findEmpMsgSend.
     */
    public String getSendBusiness() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(PLATFORM)).append("msg/findEmpMsgSend");
        return urlBase.toString();
    }

    /**
     * Same URL as getRoleTypeUrl: h/basic/member/queryMemberRole.
     */
    public String getQueryEnterpriseTypeUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/queryMemberRole");
        return urlBase.toString();
    }

    public String getQuerySetUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("user/queryPreferenceByMemberId");
        return urlBase.toString();
    }

    /**
     * Search history reads and deletes share the basic/mobile/search/ prefix; getSaveDefineUrl
     * uses the same prefix as well.
     */
    public String getQuerySearchHomeUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("mobile/search/query");
        return urlBase.toString();
    }

    public String getDeleteSearchHistoryUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("mobile/search/delete");
        return urlBase.toString();
    }

    /**
     * Preference add and update come in enterprise and personal pairs, all under basic/user/.
     */
    public String getEnterpriseSetUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("user/addPreferenceEnterprise");
        return urlBase.toString();
    }

    public String getPersonalSetUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("user/addPreferencePersonal");
        return urlBase.toString();
    }

    public String getEnterpriseModifySetUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("user/updatePrefEnterprise");
        return urlBase.toString();
    }

    public String getPersonalModifySetUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("user/updatePrefPersonal");
        return urlBase.toString();
    }

    public String getModifyLoginPasswordUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("employee/modifyPassword");
        return urlBase.toString();
    }

    /**
     * The password check, phone binding and email binding endpoints sit under basic/employee/,
     * while the email code comes from basic/member/ in the next method.
     */
    public String getBindingCheckUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("employee/checkPassword");
        return urlBase.toString();
    }

    public String getBindingMobileUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("employee/authenticationMobile");
        return urlBase.toString();
    }

    public String getBindingEmailUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("employee/authenticationEmail");
        return urlBase.toString();
    }

    public String getBindingEmailAuthCodeUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/sendToEamil");
        return urlBase.toString();
    }

    /**
     * The invoice endpoints use the workbench/user/ prefix, unlike the invoice-details lookup in
     * getKaiPiaoInfoUrl, which uses basic/member/.
     */
    public String getQueryInvoiceListUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/queryInvoiceListByMemberId");
        return urlBase.toString();
    }

    public String getAddInvoiceUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/addInvoice");
        return urlBase.toString();
    }

    public String getDeleteInvoiceUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/deleteInvoiceById");
        return urlBase.toString();
    }

    public String getModifyInvoiceUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(WORKBENCH)).append("user/updateInvoiceById");
        return urlBase.toString();
    }

    public String getEnterpriseAccountInfoUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/getCountInfo");
        return urlBase.toString();
    }

    public String getKaiPiaoInfoUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/findMemComById");
        return urlBase.toString();
    }

    /**
     * Produces the same URL as getQueryEnterpriseTypeUrl.
     */
    public String getRoleTypeUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/queryMemberRole");
        return urlBase.toString();

    }

    public String getAddRefereeUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/addReferee");
        return urlBase.toString();

    }

    /**
     * Avatar upload endpoint, separate from the general file upload in getFileUploadUrl.
     */
    public String getUploadHeadUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/uploadlogo");
        return urlBase.toString();
    }

    public String getModifyPersonalRoleUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(BASIC)).append("member/addMemberRole");
        return urlBase.toString();

    }

    /**
     * PAY yields h/pay/; the three funds endpoints continue with bankAccount/.
     */
    public String getMyFundsUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(PAY)).append("bankAccount/appPersonalFinanceOverview");
        return urlBase.toString();
    }

    public String getFundsTransactionUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(PAY)).append("bankAccount/appQueryAccountBank");
        return urlBase.toString();
    }
    public String getFundsScreenUrl() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(PAY)).append("bankAccount/getTypes");
        return urlBase.toString();
    }
    /**
     * Resolves the IMAGEHEAD key, so the result is the image host plus a slash, e.g. i/ for
     * imgHost i.
     */
    public String getPicturePrefixionUrl() {
        return getICRYDomain(IMAGEHEAD);
    }
    /**
     * A fixed absolute address that does not come from ServerConfig, so host changes do not affect
     * it; like the derived roots it ends with a slash, so a caller can append an object path
     * directly.
     */
    public String getPublishPicturePrefixionUrl() {
        return "http://dev-public.oss-cn-shanghai.aliyuncs.com/";

    }
    /**
     * Ends with the query key img=, so a caller appends the file identifier:
     * h/basic/member/downloadFiles?img= followed by that value.
     */
    public String getCertificatePrefixionUrl() {
        return getICRYDomain(BASIC) + "member/downloadFiles?img=";
    }

    public String getRecommendMemberUrl() {
        return getICRYDomain(BASIC) + "member/queryRecommendMember";
    }

    /**
     * The intention goods and category endpoints through getSaveCommodityUrl repeat the segment,
     * e.g. h/intention/intention/queryCommodityList.
     */
    public String getIntentionGoodsUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intention/queryCommodityList";
        return urlBase;
    }

    public String getDeleteIntentionGoodsUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intention/deleteCommodityById";
        return urlBase;
    }

    public String getQueryGoodsInfoByProductIdUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intention/queryCommodityById";
        return urlBase;
    }

    public String getIntentionFirstLevelUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intention/queryCategoryOne";
        return urlBase;
    }

    public String getIntentionLevelByIdUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intention/queryCategoryById";
        return urlBase;
    }

    public String getQueryPropertyByCategoryIdUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intention/queryPropertyByCategoryId";
        return urlBase;
    }

    public String getSaveCommodityUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intention/saveCommodity";
        return urlBase;
    }

    public String getIntentionQueryTradeUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intention/queryTrade";
        return urlBase;
    }

    /**
     * TRANSACTION selects listing/, so this yields h/listing/addPublish, and getSaveTransactionUrl
     * yields h/listing/savePublish.
     */
    public String getListingInitUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "addPublish";
        return urlBase;

    }

    public String getIntentionQueryTradeDetailUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intention/queryTradeDetail";
        return urlBase;
    }

    public String getCreateIntentoinUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intention/saveIntention";
        return urlBase;
    }

    /**
     * Sits beside getCreateIntentoinUrl and getSaveIntentionUrl; the three differ only in the
     * final endpoint name under intention/intention/.
     */
    public String getSaveIntentionAndPublishUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intention/saveIntIntentionAndPulish";
        return urlBase;
    }

    public String getSaveTransactionUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "savePublish";
        return urlBase;
    }

    public String getSaveIntentionUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intention/saveIntIntention";
        return urlBase;
    }

    public String getIntentionAllItemRequest() {
        String urlBase = getICRYDomain(INTENTION) + "intention/intentionHallDetail";
        return urlBase;
    }

    public String getIntentionPublishRequest() {
        String urlBase = getICRYDomain(INTENTION) + "intention/intentionDetail";
        return urlBase;
    }

    /**
     * ORDER selects platform/, so the order endpoints read h/platform/order/...; here that gives
     * h/platform/order/queryGoodsDetails.
     */
    public String getQueryGoodsdetailsRequest() {
        String urlBase = getICRYDomain(ORDER) + "order/queryGoodsDetails";
        return urlBase;
    }

    public String getOrderDetailExtralRequest() {
        String urlBase = getICRYDomain(ORDER) + "order/queryCommodityPros";
        return urlBase;
    }

    /**
     * Returns only the price-change URL; nothing is modified by calling it.
     */
    public String modifyPriceRequest() {
        String urlBase = getICRYDomain(ORDER) + "order/ModifyPriceAndTotalQuantity";
        return urlBase;
    }

    public String getQueryOrderDetailsRequest() {
        String urlBase = getICRYDomain(ORDER) + "order/queryOrderDetails";
        return urlBase;
    }

    public String getBuyerConfirmPaymentRequest() {
        String urlBase = getICRYDomain(ORDER) + "order/buyerConfirmPayment";
        return urlBase;
    }

    /**
     * The upgrade variant differs from getBuyerConfirmPaymentRequest only in the endpoint name.
     */
    public String getBuyerConfirmPaymentUpgradeRequest() {
        String urlBase = getICRYDomain(ORDER) + "order/buyerConfirmPaymentUpgrade";
        return urlBase;
    }
    public String getsellerConfirmPaymentRequest() {
        String urlBase = getICRYDomain(ORDER) + "order/sellerConfirmPayment";
        return urlBase;
    }
    /**
     * Uses contract/ rather than order/ below the platform/ segment.
     */
    public String getOneOrderToContractRequest() {
        String urlBase = getICRYDomain(ORDER) + "contract/oneOrderToContract";
        return urlBase;
    }


    /**
     * Back to the intention domain; release, stop, delete and query endpoints follow under
     * intention/intention/ or intention/intResponse/.
     */
    public String getPublishrelaseRequest() {
        String urlBase = getICRYDomain(INTENTION) + "intention/queryIntentionRelease";
        return urlBase;
    }

    public String getStopIntentionRequest() {
        String urlBase = getICRYDomain(INTENTION) + "intention/stopIntention";
        return urlBase;
    }
    public String getQueryResponseIntentionAndPriceandTradingRequest() {
        String urlBase = getICRYDomain(INTENTION) + "intResponse/queryResponseIntentionAndPriceandTrading";
        return urlBase;
    }

    public String getMinePublishHistoryRequest() {
        String urlBase = getICRYDomain(INTENTION) + "intResponse/queryMypublishResponseHistory";
        return urlBase;
    }

    public String getQueryCategoryByCategoryNameUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intention/queryCategoryByCategoryName";
        return urlBase;
    }

    public String getResponseInfoRequest() {
        StringBuffer urlBase = new StringBuffer(getICRYDomain(INTENTION)).append("intResponse/queryMypublishResponseDetail");
        return urlBase.toString();
    }

    public String getPublishNorelaseTjRequest() {
        String urlBase = getICRYDomain(INTENTION) + "intention/releaseIntention";
        return urlBase;
    }

    public String getPublishNorelaseDeleteRequest() {
        String urlBase = getICRYDomain(INTENTION) + "intention/deleteIntention";
        return urlBase;
    }

    public String getQueryIntentionByIdUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intention/queryIntentionById";
        return urlBase;
    }

    /**
     * Response save lives under intResponse/, giving
     * h/intention/intResponse/saveIntentionResponse.
     */
    public String getSaveIntentionResponseUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intResponse/saveIntentionResponse";
        return urlBase;
    }

    /**
     * The shopping-cart endpoints append the name straight onto h/listing/, with no sub-segment.
     */
    public String getShoppingCartListUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "shoppingCartList";
        return urlBase;
    }

    public String getCleanInvalidShoppingProductUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "cleanInvalidShoppingProduct";
        return urlBase;
    }

    public String getDelBothShoppingCartUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "delBothShoppingCart";
        return urlBase;
    }

    public String getDelOneShoppingCartUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "delOneShoppingCart";
        return urlBase;
    }

    public String getEditShoppingCartUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "editShoppingCart";
        return urlBase;
    }

    public String getQueryShoppingOrderConfirmUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "queryShoppingOrderConfirm";
        return urlBase;
    }
    /**
     * Returns the same URL as getadvanceSaleUrl.
     */
    public String getOneclickPurchaseUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "oneclickPurchase";
        return urlBase;
    }

    public String getBondConfirmUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "bondConfirm";
        return urlBase;
    }

    /**
     * Purchase endpoints carry a pch prefix in the endpoint name; they still sit directly under
     * listing/.
     */
    public String getPurchaseUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "pchDelist";
        return urlBase;
    }
    public String queryDiscountInfo() {
        String urlBase = getICRYDomain(TRANSACTION) + "queryDiscountInfo";
        return urlBase;
    }

    /**
     * Same string as getOneclickPurchaseUrl: h/listing/oneclickPurchase.
     */
    public String getadvanceSaleUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "oneclickPurchase";
        return urlBase;
    }

    /**
     * Same string as getQueryShoppingOrderConfirmUrl.
     */
    public String getAdvanceCartUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "queryShoppingOrderConfirm";
        return urlBase;
    }

    public String getSubmitShoppingOrderUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "submitShoppingOrder";
        return urlBase;
    }

    public String getSubmitShoppingOrderByDirectBuyUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "submitShoppingOrderByDirectBuy";
        return urlBase;
    }
    public String getPurchaseDealUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "pchBondConfirm";
        return urlBase;
    }
    /**
     * Futures order submission, still under the listing/ domain like the cart endpoints.
     */
    public String getAdvancelUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "submitOrderByFutures";
        return urlBase;
    }

    public String getQueryBuyerOrderUrl() {
        String urlBase = getICRYDomain(ORDER) + "order/queryBuyerOrder";
        return urlBase;
    }
    public String getQueryBankByMemberUrl() {
        String urlBase = getICRYDomain(ORDER) + "order/queryBankByMember";
        return urlBase;
    }
    /**
     * Sits next to getQueryBankByMemberUrl but uses a different endpoint, order/ticketCashier,
     * under the same platform/order/ prefix.
     */
    public String getQueryBankByMemberUrlNew() {
        String urlBase = getICRYDomain(ORDER) + "order/ticketCashier";
        return urlBase;
    }
    public String getQuerySellerOrderUrl() {
        String urlBase = getICRYDomain(ORDER) + "order/querySellerOrder";
        return urlBase;
    }

    public String getOrderSureInvoice() {
        String urlBase = getICRYDomain(ORDER) + "order/makeSureInvoice";
        return urlBase;
    }

    /**
     * Resource types come from the listing domain, not from intention/, which has its own category
     * endpoints.
     */
    public String getAllGoodsType() {
        String urlBase = getICRYDomain(TRANSACTION) + "searchResourceTypes";
        return urlBase;
    }

    public String getOfferSearchResourceUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "getQueryDis";
        return urlBase;
    }

    public String getOfferCommitResourceUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "pchAddOfferInfo";
        return urlBase;
    }

    public String getBusinessLookRecordUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "resourceRecord";
        return urlBase;
    }

    /**
     * Returns h/app/web/, the in-app web page base; callers append a page path.
     * getIntentionDetailShareUrl returns the same string.
     */
    public String getGoodDetailPrefixionUrl() {
        return getICRYDomain(WEBPAGEPREFIX);
    }

    /**
     * Same URL as getFindHomeSlidesUrl: h/basic/operation/slides.
     */
    public String getMainHomeViewPagerUrl() {
        String urlBase = getICRYDomain(BASIC) + "operation/slides";
        return urlBase;
    }

    /**
     * The menu endpoints under basic/mobile/menu/ cover query, save, cancel and move; queryMenuAll
     * and queryAllMenus are two different endpoints.
     */
    public String getMainHomeMenuUrl() {
        String urlBase = getICRYDomain(BASIC) + "mobile/menu/queryMenuAll";
        return urlBase;
    }

    public String getMainHomeMenuNoUrl() {
        String urlBase = getICRYDomain(BASIC) + "mobile/menu/queryAllMenus";
        return urlBase;
    }

    public String getMainHomeMenuSaveUrl() {
        String urlBase = getICRYDomain(BASIC) + "mobile/menu/save";
        return urlBase;
    }

    public String getMainHomeMenuDeleteUrl() {
        String urlBase = getICRYDomain(BASIC) + "mobile/menu/cancelMenu";
        return urlBase;
    }
    public String getMainHomeMenuMoveUrl() {
        String urlBase = getICRYDomain(BASIC) + "mobile/menu/moveMenu";
        return urlBase;
    }

    /**
     * Member grade and personal grade queries use the gv/ segment under basic/.
     */
    public String getWorktableMemberUrl() {
        String urlBase = getICRYDomain(BASIC) + "gv/queryGradeById";
        return urlBase;
    }

    public String getWorktablePersonUrl() {
        String urlBase = getICRYDomain(BASIC) + "gv/getMemEmpGv";
        return urlBase;
    }

    /**
     * Buyer and seller order counts come from sibling endpoints under h/platform/order/.
     */
    public String getWorktableBuyerOderUrl() {
        String urlBase = getICRYDomain(ORDER) + "order/queryBuyerOrderStatusAccount";
        return urlBase;
    }

    public String getWorktableNoEnsureOrderUrl() {
        String urlBase = getICRYDomain(ORDER) + "order/querySellerOrderStatusAccount";
        return urlBase;
    }

    /**
     * Publish count lives on the listing domain: h/listing/queryPublishListCount.
     */
    public String getWorktablePublishUrl() {
        String urlBase = getICRYDomain(TRANSACTION) + "queryPublishListCount";
        return urlBase;
    }

    /**
     * INFORMATION gives sociality/, so this is h/sociality/cms/new/myInfoStatistic;
     * getPublishListMyNewsUrl uses cms/myInfoStatistic without new/.
     */
    public String getWorktableMyNewsUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "cms/new/myInfoStatistic";
        return urlBase;
    }

    public String getPublishListMyNewsUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "cms/myInfoStatistic";
        return urlBase;
    }

    /**
     * Company and broker counts are sibling endpoints under h/intention/intention/.
     */
    public String getWorktableQiyeResponseUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intention/queryCompanyCounts";
        return urlBase;
    }

    public String getWorktableGerenResponseUrl() {
        String urlBase = getICRYDomain(INTENTION) + "intention/queryBrokerCounts";
        return urlBase;
    }

    public String getWorktableStatisticUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "relation/centerAndFans";
        return urlBase;
    }

    /**
     * Ends with responseId= so a caller appends the id. Everything after # is a URL fragment, so
     * the page route and this id stay on the client and are not sent in the HTTP request.
     */
    public String getSetProtocolUrl() {
        String urlBase = getICRYDomain(WEBPAGEPREFIX) + "index.html#!/intention-agreement?responseId=";
        return urlBase;
    }

    /**
     * Same shape as getSetProtocolUrl, a different page route with responseId= left open for the
     * caller.
     */
    public String getMarkMatchUrl() {
        String urlBase = getICRYDomain(WEBPAGEPREFIX) + "index.html#!/intention-platform?responseId=";
        return urlBase;
    }

    /**
     * Returns only h/app/web/; the page path must be appended by the caller.
     */
    public String getIntentionDetailShareUrl() {
        String urlBase = getICRYDomain(WEBPAGEPREFIX);
        return urlBase;
    }

    /**
     * Internal mail endpoints list, get, count unread, delete and read all sit under basic/mail/.
     */
    public String getInternalMessage() {
        String urlBase = getICRYDomain(BASIC) + "mail/list";
        return urlBase;
    }

    public String getInternalMessageDetail() {
        String urlBase = getICRYDomain(BASIC) + "mail/get";
        return urlBase;
    }

    public String getEmailUnReadNumberUrl() {
        String urlBase = getICRYDomain(BASIC) + "mail/count/unread";
        return urlBase;
    }

    public String getEmailDeleteUrl() {
        String urlBase = getICRYDomain(BASIC) + "mail/delete";
        return urlBase;
    }

    /**
     * OPEN yields h/openapi/, and the path adds open/, giving h/openapi/open/mobileTokenHandler.
     */
    public String getMobileTokenHandlerUrl() {
        String urlBase = getICRYDomain(OPEN) + "open/mobileTokenHandler";
        return urlBase;
    }

    /**
     * Same URL as getThirdLoginUrl; binding uses bind/thirdAccout in getBindThirdAccoutUrl, and
     * the query and delete endpoints sit under employee/.
     */
    public String getThirdAccoutUrl() {
        String urlBase = getICRYDomain(BASIC) + "login/thirdAccout";
        return urlBase;
    }

    public String getQueyThirdAccoutUrl() {
        String urlBase = getICRYDomain(BASIC) + "employee/queyThirdAccout";
        return urlBase;
    }

    public String getBindThirdAccoutUrl() {
        String urlBase = getICRYDomain(BASIC) + "bind/thirdAccout";
        return urlBase;
    }

    public String getDelThirdAccoutUrl() {
        String urlBase = getICRYDomain(BASIC) + "employee/delThirdAccout";
        return urlBase;
    }

    /**
     * The mark-as-read endpoint for internal mail, placed apart from the other mail methods.
     */
    public String getInternalMessageYd() {
        String urlBase = getICRYDomain(BASIC) + "mail/read";
        return urlBase;
    }

    /**
     * SHARE gives the bare root, so the result is h/FrontPage/basic/template/share.html?sCode=,
     * with the code appended by the caller.
     */
    public String getPersonalShareUrl() {
        String urlBase = getICRYDomain(SHARE) + "FrontPage/basic/template/share.html?sCode=";
        return urlBase;
    }

    /**
     * Industry list and enterprise type by role both sit under basic/member/.
     */
    public String getIndustryListUrl() {
        String urlBase = getICRYDomain(BASIC) + "member/queryIndustryAll";
        return urlBase;
    }

    public String getCodeSetListUrl() {
        String urlBase = getICRYDomain(BASIC) + "member/queryEnterpriseTypeByRole";
        return urlBase;
    }

    /**
     * A fixed absolute address independent of ServerConfig, ending with ExchangeID= so the caller
     * appends the exchange. getCreateTranstionSelectUrl builds the same path and query on the API
     * root instead.
     */
    public String getQuotatleUrl() {
        return "https://market-data.example/ctp/kline-server-api/data/quote/snapshot?MsgType=Snapshot&ExchangeID=";
    }

    /**
     * Follow counts come from the relation/ segment under sociality/.
     */
    public String getConcernCountUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "relation/concernCount";
        return urlBase;
    }

    /**
     * Static page under app/web/, with no #! route, unlike the index.html pages.
     */
    public String getServiceAgreementUrl() {
        String urlBase = getICRYDomain(WEBPAGEPREFIX) + "template/serviceAgreement.html";
        return urlBase;
    }
    /**
     * Despite the method name, it returns the app/web/QR-code.html page URL.
     */
    public String getUpdateAddressUrl() {
        String urlBase = getICRYDomain(WEBPAGEPREFIX) + "QR-code.html";
        return urlBase;
    }
    /**
     * MAINURL gives the bare root, so this is h/base/img/erweima2.jpg, outside the app/ path used
     * by getBankLogoPictureUrl.
     */
    public String getQRCodePictureUrl() {
        String urlBase = getICRYDomain(MAINURL) + "base/img/erweima2.jpg";
        return urlBase;
    }
    /**
     * Ends with a slash so a caller appends an image file name: h/app/base/img/ followed by the
     * name.
     */
    public String getBankLogoPictureUrl() {
        String urlBase = getICRYDomain(MAINURL) + "app/base/img/";
        return urlBase;
    }

    /**
     * The circle endpoints from here on share h/sociality/circle/ and differ only in the final
     * name.
     */
    public String getRecommendcircleUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "circle/recommendCircles";
        return urlBase;
    }

    public String getPopularcircleUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "circle/hitCircles";
        return urlBase;
    }

    public String getNewcircleUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "circle/newCircles";
        return urlBase;
    }

    public String getRequeListUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "circle/requestList";
        return urlBase;
    }
    /**
     * Returns the URL that handles both agreeing to and refusing a circle join request.
     */
    public String getAgreeRefuserRequestUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "circle/agreeRefuserRequest";
        return urlBase;
    }



    /**
     * Circle post, user and disband endpoints, all under sociality/circle/.
     */
    public String getcirclePostAllUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "circle/circlePostAll";
        return urlBase;
    }

    public String getcircleUserUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "circle/circleUser";
        return urlBase;
    }

    public String getcirclePostUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "circle/circlePost";
        return urlBase;
    }

    public String getdisbandCirclesUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "circle/disbandCircles";
        return urlBase;
    }

    //    申请专栏
    public String getSpecialComitUrl() {
        // Column application uses cms/manage/ under sociality/, as does the update in the next
        // method.
        String urlBase = getICRYDomain(INFORMATION) + "cms/manage/columnApply";
        return urlBase;
    }

    public String getSpecialEditComitUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "cms/manage/updateColumn";
        return urlBase;
    }

    public String getSubscibePayforUrl() {
        // Subscription has three endpoints: subscribeColumn, newSubscribeColumn and
        // fontUpdateScribeColumn, all under sociality/cms/.
        String urlBase = getICRYDomain(INFORMATION) + "cms/subscribeColumn";
        return urlBase;
    }

    public String getnewSubscribeColumn() {
        String urlBase = getICRYDomain(INFORMATION) + "cms/newSubscribeColumn";
        return urlBase;
    }

    public String getSubscibePayforSuccessUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "cms/fontUpdateScribeColumn";
        return urlBase;
    }

    public String getSpecialInitData() {
        // Column setup data comes from cms/queryCodeSetLists; getRewardMoneyUrl uses the singular
        // cms/queryCodeSetList.
        String urlBase = getICRYDomain(INFORMATION) + "cms/queryCodeSetLists";
        return urlBase;
    }

    public String getMemberTypeUrl() {
        // Lives under basic/member/, not under sociality/ like its neighbours.
        String urlBase = getICRYDomain(BASIC) + "member/findIndustryByCode";
        return urlBase;
    }

    public String getjoinCircleUrl() {
        // Join, quit and add circle endpoints are siblings under sociality/circle/.
        String urlBase = getICRYDomain(INFORMATION) + "circle/requestJoinCircles";
        return urlBase;
    }

    public String getquitCircleUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "circle/quitCircles";
        return urlBase;
    }

    public String getaddcirclrUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "circle/addCircles";
        return urlBase;
    }

    public String getCircleHomeUrl() {
        // Post endpoints switch to the post/ segment under sociality/.
        String urlBase = getICRYDomain(INFORMATION) + "post/allOtherPost";
        return urlBase;
    }

    public String getNewsDetailUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "post/userSinglePost";
        return urlBase;
    }

    public String getNewsAddPostUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "post/addPost";
        return urlBase;
    }

    public String getCircleShareUrl() {
        // Despite the method name, it returns the post/threadPost endpoint.
        String urlBase = getICRYDomain(INFORMATION) + "post/threadPost";
        return urlBase;
    }

    public String getUserSinglePostCountUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "post/userSinglePostCount";
        return urlBase;
    }

    public String getPostAllCommentUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "post/singlePostComment";
        return urlBase;
    }

    public String getForwardPostUrl() {
        // forWordPost is the endpoint text as written; getForwardPostTitleUrl and
        // getCircleForwardTitleUrl use getWordPost and getforWordPost.
        String urlBase = getICRYDomain(INFORMATION) + "post/forWordPost";
        return urlBase;
    }

    public String getAddLikePostUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "post/addLikePost";
        return urlBase;
    }

    public String getUserConcernUrl() {
        // Relation endpoints for following users sit under sociality/relation/.
        String urlBase = getICRYDomain(INFORMATION) + "relation/userConcern";
        return urlBase;
    }


    public String getHotTopicUrl() {
        // Same URL as getHotTopiclUrl: h/sociality/topic/hotTopic.
        String urlBase = getICRYDomain(INFORMATION) + "topic/hotTopic";
        return urlBase;
    }


    public String getWarehouseUrl() {
        // Intention domain again, giving h/intention/intention/queryCangKu.
        String urlBase = getICRYDomain(INTENTION) + "intention/queryCangKu";
        return urlBase;
    }

    public String getCircleMyAccount() {
        // The user center, other-user posts and relation update all belong to the sociality/
        // domain.
        String urlBase = getICRYDomain(INFORMATION) + "relation/userCenter";
        return urlBase;
    }

    public String getOtherUserPost() {
        String urlBase = getICRYDomain(INFORMATION) + "post/otherUserPost";
        return urlBase;
    }

    public String getOtherUserPostAll() {
        String urlBase = getICRYDomain(INFORMATION) + "post/otherUserPostAll";
        return urlBase;
    }

    public String getUpdateRelation() {
        String urlBase = getICRYDomain(INFORMATION) + "relation/updateRelation";
        return urlBase;
    }


    public String getCircleCenter() {
        // A web page route inside the #! fragment of app/web/index.html; the route is handled by
        // the page, not by the server.
        String urlBase = getICRYDomain(WEBPAGEPREFIX) + "index.html#!/circleCenter";
        return urlBase;
    }


    public String getCircleManager(String id) {
        // Besides getCreateTranstionSelectUrl, the only builder that takes an argument. id is
        // concatenated as given after id=, so a null id produces the text null and no URL encoding
        // is applied; the query sits inside the fragment.
        String urlBase = getICRYDomain(WEBPAGEPREFIX) + "index.html#!/circleManager?id=" + id;
        return urlBase;
    }


    public String getFind() {
        // Fragment route with no parameters: h/app/web/index.html#!/find.
        String urlBase = getICRYDomain(WEBPAGEPREFIX) + "index.html#!/find";
        return urlBase;
    }


    public String getMyCreateCircleUrl() {
        // Created and joined circles come from sibling endpoints under sociality/circle/.
        String urlBase = getICRYDomain(INFORMATION) + "circle/userBuildCircles";
        return urlBase;
    }

    public String getMyConcertCircleUrl() {
        String urlBase = getICRYDomain(INFORMATION) + "circle/userJoinCircle";
        return urlBase;
    }

    public String getDelCircleUser() {
        String urlBase = getICRYDomain(INFORMATION) + "circle/delCircleUser";
        return urlBase;
    }

    public String getAddFriendRelationUrl() {
        // Add and delete friend relations both sit under sociality/relation/.
        String urlBase = getICRYDomain(INFORMATION) + "relation/addFriendRelation";
        return urlBase;
    }



    public String getStaffUrl() {
        // The staff methods from here use a local named url instead of urlBase; all hit
        // basic/member/ endpoints.
        String url = getICRYDomain(BASIC) + "member/queryEmpList";
        return url;
    }

    public String getStaffUrlById() {
        String url = getICRYDomain(BASIC) + "member/findEmpById";
        return url;
    }

    public String getStopStaffUrl() {
        String url = getICRYDomain(BASIC) + "member/disableEmp";
        return url;
    }

    public String getOpenStaffUrl() {
        // Enable and disable are separate endpoints, enableEmp and disableEmp, rather than one
        // toggle.
        String url = getICRYDomain(BASIC) + "member/enableEmp";
        return url;
    }

    public String getUpdatePasswordUrl() {
        String url = getICRYDomain(BASIC) + "member/modifyPasswordForEmp";
        return url;
    }

    public String getAddStaffUrl() {
        String url = getICRYDomain(BASIC) + "member/addMemberEmployee";
        return url;
    }

    public String getUpdateStaffUrl() {
        String url = getICRYDomain(BASIC) + "member/updateEmpById";
        return url;
    }


    public String getInvitationEnterpriseUrl() {
        // Invitation lists return to the workbench/user/ prefix.
        String url = getICRYDomain(WORKBENCH) + "user/queryUsInvitationEnterprise";
        return url;
    }

    public String getInvitationPersonalUrl() {
        String url = getICRYDomain(WORKBENCH) + "user/queryUsInvitationPersonal";
        return url;
    }
    public String getDelFriendRelationUrl() {
        String url = getICRYDomain(INFORMATION) + "relation/delFriendRelation";
        return url;
    }

    public String getPublishPhotoUrl() {
        // Returns the image host root, the same value as getPicturePrefixionUrl.
        String url = getICRYDomain(IMAGEHEAD);
        return url;
    }

    public String getShareInfoUrl() {
        // Info sharing uses sociality/cms/, while intention sharing in the next method uses
        // intention/reportForm/.
        String url = getICRYDomain(INFORMATION) + "cms/shareInfo";
        return url;
    }
    public String getIntentionShareInfoUrl() {
        String url = getICRYDomain(INTENTION) + "reportForm/intentionDetailShare";
        return url;
    }

    public String getDelPublishUrl() {
        // Delete has a fu-prefixed twin, fuDelPublish, and the same pairing repeats for margin
        // confirm, off shelves and copy; both forms sit directly under listing/.
        String url = getICRYDomain(TRANSACTION) + "delPublish";
        return url;
    }

    public String getDelPrePublishUrl() {
        String url = getICRYDomain(TRANSACTION) + "fuDelPublish";
        return url;
    }

    public String getProductShelvesUrl() {
        // Listing shelf endpoint marginConfirm, with marginPayment following; the group-buy
        // versions use the partake/ prefix instead.
        String url = getICRYDomain(TRANSACTION) + "marginConfirm";
        return url;
    }
    public String getMarginPaymentUrl() {
        String url = getICRYDomain(TRANSACTION) + "marginPayment";
        return url;
    }
    public String getFuProductShelvesUrl() {
        String url = getICRYDomain(TRANSACTION) + "fuMarginConfirm";
        return url;
    }
    public String getAdvanceSellOrderPay() {
        // Pre-sale cashier under platform/order/; the pickup cashier in getPreDataCash uses
        // bill/prepareCashier.
        String url = getICRYDomain(ORDER) + "order/prepareCashier";
        return url;
    }
    /**
     * Online and offline pre-sale payments are separate endpoints under platform/order/.
     */
    public String getAdvanceOnLinePayUrl() {
        String url = getICRYDomain(ORDER) + "order/buyerPrepareOline";
        return url;
    }
    public String getAdvanceSelOrderNoLinePay() {
        String url = getICRYDomain(ORDER) + "order/buyerPrepareConfirmPayment";
        return url;
    }

    public String getCreateTranstionSelectUrl(String s, String s1) {
        // Built on getRootUrl(false) directly, with no module segment and the exchange fixed in
        // the query. s and s1 are joined by a comma without encoding: for s "a" and s1 "b" the
        // tail is SecurityID=a,b, and a null argument appears as the text null.
        String url = getRootUrl(false) + "ctp/kline-server-api/data/quote/snapshot?MsgType=Snapshot&ExchangeID=SHFE&SecurityID="+s+","+s1;
        return url;
    }

    public String getProductOffShelvesUrl() {
        // Off-shelf endpoint with its fu-prefixed twin in the next method.
        String url = getICRYDomain(TRANSACTION) + "productOffShelves";
        return url;
    }
    public String getFuProductOffShelvesUrl() {
        String url = getICRYDomain(TRANSACTION) + "fuProductOffShelves";
        return url;
    }

    public String getCopyPublishUrl() {
        String url = getICRYDomain(TRANSACTION) + "copyPublish";
        return url;
    }
    public String getFuCopyPublishUrl() {
        String url = getICRYDomain(TRANSACTION) + "fuCopyPublish";
        return url;
    }

    public String getBusinessLookPriceUrl() {
        // Offer list for purchases; reject and submit by offer follow under the same listing/
        // domain.
        String url = getICRYDomain(TRANSACTION) + "pchOfferList";
        return url;
    }

    public String rejectBusinessLookPriceUrl() {
        // Returns only the rejection URL; calling it changes nothing on the server.
        String url = getICRYDomain(TRANSACTION) + "rejectOrderByOffer";
        return url;
    }

    public String submitBusinessLookPriceUrl() {
        String url = getICRYDomain(TRANSACTION) + "submitOrderByOffer";
        return url;
    }
    public String getBuyerpchAddPublishUrl() {
        // The pch-prefixed publish endpoints that follow mirror the seller ones: add, edit,
        // delete, shelves, save, off shelves and copy.
        String url = getICRYDomain(TRANSACTION) + "pchAddPublish";
        return url;
    }
    public String getBuyerpchEditPublishUrl() {
        String url = getICRYDomain(TRANSACTION) + "pchEditPublish";
        return url;
    }
    public String getPchDelPublishUrl() {
        String url = getICRYDomain(TRANSACTION) + "pchDelPublish";
        return url;
    }

    public String getPchProductShelvesUrl() {
        String url = getICRYDomain(TRANSACTION) + "pchProductShelves";
        return url;
    }
    public String getSaveBuyerUrl() {
        String url = getICRYDomain(TRANSACTION) + "pchSavePublish";
        return url;
    }
    public String getPchProductOffShelvesUrl() {
        String url = getICRYDomain(TRANSACTION) + "pchProductOffShelves";
        return url;
    }
    public String getPchCopyPublishUrl() {
        String url = getICRYDomain(TRANSACTION) + "pchCopyPublish";
        return url;
    }

    //新闻详情
    public String getInforNewsDetailUrl() {
        // Information detail under sociality/cms/, giving h/sociality/cms/infoDetail.
        String url = getICRYDomain(INFORMATION) + "cms/infoDetail";
        return url;
    }
    //新闻详情评论list
    public String getInforNewDetailsItemUrl() {
        String url = getICRYDomain(INFORMATION) + "cms/commentList";
        return url;
    }
    //添加关注
    public String getInforNewDetailsFocusOn() {
        // Same URL as getFollowUrl: h/sociality/relation/addMyRelation.
        String url = getICRYDomain(INFORMATION) + "relation/addMyRelation";
        return url;
    }
    //取消关注
    public String getInforNewDetailsDelFocusOn() {
        // Same URL as getCancelFollowUrl.
        String url = getICRYDomain(INFORMATION) + "relation/delMyRelation";
        return url;
    }

    //发表评论
    public String getInforNewsAddPostUrl() {
        // Comment posting and the like, reply and delete endpoints below all share sociality/cms/.
        String url = getICRYDomain(INFORMATION) + "cms/comment";
        return url;
    }

    //点赞
    public String getFabInfoUrl() {
        String url = getICRYDomain(INFORMATION) + "cms/fabInfo";
        return url;
    }

    //回复评论
    public String getAddReplyCommentUrl() {
        String url = getICRYDomain(INFORMATION) + "cms/commentReplyAdd";
        return url;
    }

    //期货当天分时详情
    public String InfoFutureDetailUrl() {
        // Breaks the get naming pattern, but it builds its URL the same way, under
        // sociality/cms/futures/.
        String url = getICRYDomain(INFORMATION) + "cms/futures/realtimeDataOfToday";
        return url;
    }

    public String getDeleteReplyUrl() {
        String url = getICRYDomain(INFORMATION) + "cms/commentReplyDel";
        return url;
    }

    public String getDeleteCommentUrl() {
        String url = getICRYDomain(INFORMATION) + "cms/delComment";
        return url;
    }
    public String getHotTopicThreeUrl() {
        // Topic endpoints from here to getTopicConcernlUrl share h/sociality/topic/.
        String url = getICRYDomain(INFORMATION) + "topic/hotTopicThree";
        return url;
    }

    public String getRecommendDakaUrl() {
        // Recommendation endpoints under sociality/relation/, one for recommendDaka and one for
        // recommendEmp.
        String url = getICRYDomain(INFORMATION) + "relation/recommendDaka";
        return url;
    }

    public String getRecommtendEmpUrl() {
        String url = getICRYDomain(INFORMATION) + "relation/recommendEmp";
        return url;
    }

    public String getFindHomeSlidesUrl() {
        // Same URL as getMainHomeViewPagerUrl.
        String url = getICRYDomain(BASIC) + "operation/slides";
        return url;
    }
    public String getFollowUrl() {
        String url = getICRYDomain(INFORMATION) + "relation/addMyRelation";
        return url;
    }
    public String getCancelFollowUrl() {
        String url = getICRYDomain(INFORMATION) + "relation/delMyRelation";
        return url;
    }
    public String getTopicDetailUrl() {
        String url = getICRYDomain(INFORMATION) + "topic/topicDetail";
        return url;
    }
    public String getTopicDetailAllUrl() {
        String url = getICRYDomain(INFORMATION) + "topic/topicDetailAll";
        return url;
    }
    public String getTopicAddlUrl() {
        String url = getICRYDomain(INFORMATION) + "topic/topicAdd";
        return url;
    }
    public String getTopicUnconcernlUrl() {
        String url = getICRYDomain(INFORMATION) + "topic/topicUnconcern";
        return url;
    }
    public String getHotTopiclUrl() {
        // Same URL as getHotTopicUrl.
        String url = getICRYDomain(INFORMATION) + "topic/hotTopic";
        return url;
    }
    public String getRecommondTopiclUrl() {
        String url = getICRYDomain(INFORMATION) + "topic/recommendTopic";
        return url;
    }
    public String getConcernTopiclUrl() {
        // topicConcern here and concernTopic in the next method are different endpoints despite
        // the similar names.
        String url = getICRYDomain(INFORMATION) + "topic/topicConcern";
        return url;
    }
    public String getTopicConcernlUrl() {
        String url = getICRYDomain(INFORMATION) + "topic/concernTopic";
        return url;
    }

    //查询举报类型
    public String getFreedBackList() {
        String url = getICRYDomain(INFORMATION) + "cms/queryRecordsReportType";
        return url;
    }

    //提交反馈或申诉信息
    public String freedBackCommit() {
        String url = getICRYDomain(INFORMATION) + "cms/insertReports";
        return url;
    }
    //竞买详情
    public String getBiddingAuDetail() {
        // BIDDING is the "0" key and maps to bidding/, giving h/bidding/au/detial. The au/
        // endpoints form one family and auc/ another.
        String url = getICRYDomain(BIDDING) + "au/detial";
        return url;
    }

    //参与竞买
    public String getTakePartBuy() {
        // au/intent/deposit; the next method's path is au/inent/apply, which is sent exactly as
        // written.
        String url = getICRYDomain(BIDDING) + "au/intent/deposit";
        return url;
    }

    //参与竞买 保证金
    public String getTakePartConfirmBuy() {
        String url = getICRYDomain(BIDDING) + "au/inent/apply";
        return url;
    }

    //参与竞卖 提交保证金
    public String getTakePartConfirmSale() {
        // The auc/ counterpart of the apply endpoint, spelled intent.
        String url = getICRYDomain(BIDDING) + "auc/intent/apply";
        return url;
    }

    //参与竞卖 保证金
    public String getTakeParkSale() {
        String url = getICRYDomain(BIDDING) + "auc/intent/deposit";
        return url;
    }


    //获取历史地址
    public String getHistoryAddress() {
        // Under the auc/ family only; there is no au/ twin in this class.
        String url = getICRYDomain(BIDDING) + "auc/getSelectedPlace";
        return url;
    }
    //竞卖详情
    public String getBiddingSaleAuDetail() {
        String url = getICRYDomain(BIDDING) + "auc/detial";
        return url;
    }
    //竞买出价
    public String getBiddingAuOffer() {
        // Bid offers for au/ and auc/ are sibling endpoints with the same final name.
        String url = getICRYDomain(BIDDING) + "au/offer";
        return url;
    }
    //竞卖出价
    public String getBiddingAucOffer() {
        String url = getICRYDomain(BIDDING) + "auc/offer";
        return url;
    }
    //竞买获取卖家的银行账户
    public String getSellerBankInfo() {
        // Only au/ has a seller bank info endpoint here.
        String url = getICRYDomain(BIDDING) + "au/getSellerBankInfo";
        return url;
    }
    //竞买详情 查询竞买出价列表
    public String getBiddingUserOfferList() {
        String url = getICRYDomain(BIDDING) + "au/userOfferList";
        return url;
    }
    //竞卖详情 查询报价列表,报价人员
    public String getBiddingSaleUserOfferList() {
        String url = getICRYDomain(BIDDING) + "auc/userOfferList";
        return url;
    }
    //删除评论，文章，信息，动态
    public String getDeletePost() {
        // Back on sociality/, giving h/sociality/post/delPost.
        String url = getICRYDomain(INFORMATION) + "post/delPost";
        return url;
    }
    //竞买我的跟踪
    public String getBiddingAuMylist() {
        // The tracking endpoints differ by family and name: au/usmtrack here, auc/ustrack next,
        // and au/ustrack after that.
        String url = getICRYDomain(BIDDING) + "au/usmtrack";
        return url;
    }
    //竞卖我的跟踪
    public String getBiddingSaleAuMylist() {
        String url = getICRYDomain(BIDDING) + "auc/ustrack";
        return url;
    }
    //报价跟踪信息
    public String getBiddingUstractlist() {
        String url = getICRYDomain(BIDDING) + "au/ustrack";
        return url;
    }
    //询盘跟踪
    public String getBiddingAufindlist() {
        // findlist exists in both families; the following method is the auc/ twin.
        String url = getICRYDomain(BIDDING) + "au/findlist";
        return url;
    }
    //询盘跟踪
    public String getBiddingSaleAufindlist() {
        String url = getICRYDomain(BIDDING) + "auc/findlist";
        return url;
    }
    //发布竞买信息
    public String getBiddingAuRelease() {
        // Release endpoints for the au/ and auc/ families.
        String url = getICRYDomain(BIDDING) + "au/release";
        return url;
    }
    //发布竞卖信息
    public String getBiddingAucRelease() {
        String url = getICRYDomain(BIDDING) + "auc/release";
        return url;
    }
    //被竞价跟踪
    public String getBiddingAuDiscusslist() {
        // discusslist exists in both families as well.
        String url = getICRYDomain(BIDDING) + "au/discusslist";
        return url;
    }
    //被竞价跟踪
    public String getBiddingSaleAuDiscusslist() {
        String url = getICRYDomain(BIDDING) + "auc/discusslist";
        return url;
    }
    //进行中的竞买
    public String getGoingListListUrl() {
        // Ongoing list, au/ family only.
        String url = getICRYDomain(BIDDING) + "au/onGoingList";
        return url;
    }
//    发现
    public String getSaveSubsribeUrl() {
        // The channel and subscription endpoints through saveUnloginMyChannelMenu sit under
        // basic/mobile/, mostly under attention/.
        String url = getICRYDomain(BASIC)+ "mobile/attention/saveSubsribe";
        return url;
    }
    public String getSaveDefineUrl() {
        // Uses mobile/search/ like the search history methods, not mobile/attention/.
        String url = getICRYDomain(BASIC)+ "mobile/search/queryKeyWord";
        return url;
    }
    public String getMyChannelMenu() {
        String url = getICRYDomain(BASIC)+ "mobile/attention/queryMenuAll";
        return url;
    }
    public String getUnLoginMyChannelMenu() {
        // Logged-out variant of getMyChannelMenu; only the endpoint name differs.
        String url = getICRYDomain(BASIC)+ "mobile/attention/queryUnloginUserMenuAll";
        return url;
    }

    public String saveMyChannelMenu() {
        String url = getICRYDomain(BASIC)+ "mobile/attention/save";
        return url;
    }

    public String saveUnloginMyChannelMenu() {
        // The logged-out save uses the separate unloginUserAttentions/ segment.
        String url = getICRYDomain(BASIC)+ "mobile/unloginUserAttentions/save";
        return url;
    }
    public String getIsPublishRewardInformationUrl() {
        // Reward and payment-check endpoints for information posts, all under sociality/cms/.
        String url = getICRYDomain(INFORMATION) + "cms/infoIsRewardColumn";
        return url;
    }

    public String getCheckPaySuccessResultUrl(){
        String url = getICRYDomain(INFORMATION) + "cms/fontUpdateInfoOrder";
        return url;
    }
    public String getBeiRewardUserInfoUrl(){
        // Looked up on basic/employee/, not on the sociality/ domain of the surrounding reward
        // methods.
        String url = getICRYDomain(BASIC) + "employee/findOpenEmployee";
        return url;
    }
    public String getInformationRewardUrl(){
        String url = getICRYDomain(INFORMATION) + "cms/infoReward";
        return url;
    }
    public String getUploadfile(){
        // Generic upload under basic/sys/, distinct from member/uploadFiles.
        String url = getICRYDomain(BASIC) + "sys/uploadfile";
        return url;
    }

    public String getSpecialColumnDealUrl(){
        // Static agreement page under app/web/html/.
        String url = getICRYDomain(WEBPAGEPREFIX) + "html/sign-author-agreement.html";
        return url;
    }

    public String getRewardUserInfoUrl(){
        String url = getICRYDomain(INFORMATION) + "cms/rewardUser";
        return url;
    }

    public String getRewardMoneyUrl(){
        // Uses cms/queryCodeSetList, the singular form of the endpoint in getSpecialInitData.
        String url = getICRYDomain(INFORMATION) + "cms/queryCodeSetList";
        return url;
    }

    public String getSpecialColumnArticleUrl(){
        String url = getICRYDomain(INFORMATION) + "cms/columnInfoList";
        return url;
    }

    public String getSpecialColumnUrl(){
        String url = getICRYDomain(INFORMATION) + "cms/columnSimpleInfo";
        return url;
    }

    public String getMyPlatHeader(){
        // Column lookup by id goes through cms/manage/ like the column apply and update endpoints.
        String url = getICRYDomain(INFORMATION) + "cms/manage/queryColumnById";
        return url;
    }

    public String getMyNewMessage(){
        // Red-point status and mark-read are sibling endpoints under sociality/cms/.
        String url = getICRYDomain(INFORMATION)+ "cms/showRedPoint";
        return url;
    }
    public String getUpdateReadMessage(){
        String url = getICRYDomain(INFORMATION)+ "cms/updateToRead";
        return url;
    }

    public String getForwardPostTitleUrl(){
        // getWordPost here and getforWordPost in the next method are separate endpoints.
        String url = getICRYDomain(INFORMATION)+ "post/getWordPost";
        return url;
    }

    public String getCircleForwardTitleUrl(){
        String url = getICRYDomain(INFORMATION)+ "post/getforWordPost";
        return url;
    }

    public String getIncomeStatisticsUrl(){
        String url = getICRYDomain(INFORMATION)+ "cms/incomeStatistics";
        return url;
    }

    public String getAccountGradeInfoUrl(){
        // Grade integral under basic/gv/, like the workbench grade queries.
        String url = getICRYDomain(BASIC)+ "gv/findEmpGradeIntegralByEmpId";
        return url;
    }

    public String getLockDepositUrl(){
        // Deposit locking under intention/payByBank/; the group-order deposit in getGuadanPayUrl
        // uses quicktrade/turn/ instead.
        String url = getICRYDomain(INTENTION)+ "payByBank/lockOrUnLockDeposit";
        return url;
    }

    public String getDissentInfoUrl(){
        // ORDER plus a path starting with platform/ gives
        // h/platform/platform/queryBreakInfoByBizId.
        String url = getICRYDomain(ORDER)+ "platform/queryBreakInfoByBizId";
        return url;
    }

    public String getDissentApplyInfoUrl(){
        // Uses the INTENTION key, so this order endpoint resolves to
        // h/intention/order/dissentApply, not to the platform/ domain of the other order
        // endpoints.
        String url = getICRYDomain(INTENTION)+ "order/dissentApply";
        return url;
    }

    public static String editPublishUrl(){
        // Static; reaches the instance through getInst and returns h/listing/editPublish.
        String url = getInst().getICRYDomain(TRANSACTION)+ "editPublish";
        return url;
    }

    public String selectBankAccountInfo(){
        // The bank account, verification code, bank lookup and small-amount endpoints from here
        // all sit under h/pay/ and a shared sub-segment.
        String url = getICRYDomain(PAY)+ "yeepay/selectBankAccountInfo";
        return url;
    }

    public String getVerificationCode(){
        String url = getICRYDomain(PAY)+ "yeepay/getVerificationCode";
        return url;
    }
    public String checkVerificationCode(){
        String url = getICRYDomain(PAY)+ "yeepay/checkVerificationCode";
        return url;
    }

    public String getPubSbanksAndNodes(){
        String url = getICRYDomain(PAY)+ "yeepay/getPubSbanksAndNodes";
        return url;
    }

    /**
     * City and bank branch lookups are separate endpoints under the same pay prefix.
     */
    public String getPubCitys(){
        String url = getICRYDomain(PAY)+ "yeepay/getPubCitys";
        return url;
    }

    public String getPubCnapsbanks(){
        String url = getICRYDomain(PAY)+ "yeepay/getPubCnapsbanks";
        return url;
    }

    public String createBankYeepay(){
        String url = getICRYDomain(PAY)+ "yeepay/createBankYeepay";
        return url;
    }

    public String getSmallAUMsg(){
        String url = getICRYDomain(PAY)+ "yeepay/getSmallAUMsg";
        return url;
    }
    public String checkSmallAU(){
        // Despite the check name, the endpoint text is smallAU, while getSmallAUMsg uses
        // getSmallAUMsg.
        String url = getICRYDomain(PAY)+ "yeepay/smallAU";
        return url;
    }


    //获取评论
    public String getCommentUrl() {
        // ORDER gives platform/, so this is h/platform/order/queryOrderInfoForEvaluate.
        String urlBase = getICRYDomain(ORDER) + "order/queryOrderInfoForEvaluate";
        return urlBase;
    }

    //获取商品评价详情
    public String getCommentDetailUrl() {
        // Repeats the segment: h/platform/platform/queryOrderProductCommentScore.
        String urlBase =getICRYDomain(ORDER) + "platform/queryOrderProductCommentScore";
        return urlBase;
    }

    //提交评论信息
    public String getCommentRequestUrl() {
        // Calls getInst() from an instance method; the class holds no state, so the result equals
        // this.getICRYDomain.
        String urlBase = getInst().getICRYDomain(ORDER) + "platform/addProductCommentScore";
        return urlBase;
    }

//    行情列表
public String getFastTransferListUrl() {
    // TURN yields h/quicktrade/turn/, so this is h/quicktrade/turn/queryIndexStandardList.
    String urlBase = getInst().getICRYDomain(TURN) + "queryIndexStandardList";
    return urlBase;
}
    //条件列表
    public String getFastFilterListUrl() {
        String urlBase = getInst().getICRYDomain(TURN) + "queryIndexCondition";
        return urlBase;
    }
    //查询数据
    public String getFastSellOrBuyDataUrl() {
        // The endpoint name ends in 3 as written; it is appended like the others.
        String urlBase = getInst().getICRYDomain(TURN) + "queryIndexStandardDetail3";
        return urlBase;
    }
    //规格信息详情
    public String getStandInfoDetailsUrl() {
        // Standard detail by id, on the same quicktrade/turn/ domain.
        String urlBase = getInst().getICRYDomain(TURN) + "queryStandardById";
        return urlBase;
    }
//挂单信息
    public String getGuaOrderInfoUrl() {
        String urlBase = getInst().getICRYDomain(TURN) + "queryGuadanListIndex";
        return urlBase;
    }

//添加提货人信息
public static String addPickUpReceiver() {
    // Static like the other pickup methods here; ORDER gives h/platform/bill/addBillPerson.
    String urlBase = getInst().getICRYDomain(ORDER) + "bill/addBillPerson";
    return urlBase;
}
    //提货列表
    public static String pickUpManager() {
        // Buyer and seller pickup lists are sibling endpoints under platform/bill/.
        String urlBase = getInst().getICRYDomain(ORDER) + "bill/queryBuyerBillParcelByMember";
        return urlBase;
    }
    //待提货列表
    public static String takeUpManager() {
        String urlBase = getInst().getICRYDomain(ORDER) + "bill/querySellerBillParcelByMember";
        return urlBase;
    }
    //确认提货
    public static String confirmPickUp() {
        // Confirmation goes through order/ rather than bill/, giving
        // h/platform/order/billProcessApply.
        String urlBase = getInst().getICRYDomain(ORDER) + "order/billProcessApply";
        return urlBase;
    }

    public String getGuaOrderSaveUrl() {
        // Save and release are one endpoint on the quicktrade/turn/ domain.
        String urlBase = getInst().getICRYDomain(TURN) + "saveAndReleaseGuadan";
        return urlBase;
    }
//查询库存
public String getMyStorageListUrl() {
    // Stock list, also under quicktrade/turn/.
    String urlBase = getInst().getICRYDomain(TURN) + "queryStockListPage";
    return urlBase;
}
    /**
     * 缴纳保证金
     */
    public String getGuadanPayUrl() {
        // Deposit endpoint lockDeposit under quicktrade/turn/.
        String guadanPay = getInst().getICRYDomain(TURN) + "lockDeposit";
        return guadanPay;
    }

    /**
     * 获取挂单提货相关数据
     */
    public String getPreData() {
        // Pickup data comes from platform/order/; the weight and cancel endpoints that follow use
        // platform/bill/.
        String urlBase = getInst().getICRYDomain(ORDER) + "order/getInfoByComfirmBill";
        return urlBase;
    }

    /**
     * 维护实际提货数量
     */
    public String getMaintainOrder() {
        String urlBase = getInst().getICRYDomain(ORDER) + "bill/maintainActualWeight";
        return urlBase;
    }
    /**
     * 删除订单
     */
    public String deleteOrder() {
        // Returns only the URL of the cancel endpoint; it deletes nothing itself.
        String urlBase = getInst().getICRYDomain(ORDER) + "bill/logisticsCancelBill";
        return urlBase;
    }

    /**
     * 买家确认提货
     */
    public String getConfirmOrder() {
        // Buyer confirmation endpoint, bill/getBillConfirm under platform/.
        String urlBase = getInst().getICRYDomain(ORDER) + "bill/getBillConfirm";
        return urlBase;
    }
    /**
     * 获取支付信息,提货SDK支付功能
     */
    public String getPreDataCash() {
        // The bill cashier; getAdvanceSellOrderPay uses the order/ cashier of the same name.
        String urlBase = getInst().getICRYDomain(ORDER) + "bill/prepareCashier";
        return urlBase;
    }

    /**
     * 确认付款
     */
    public String confirmPay() {
        // Completion and immediate finish are separate order/ endpoints under platform/.
        String urlBase = getInst().getICRYDomain(ORDER) + "order/completeTrade";
        return urlBase;
    }

    /**
     * 立即完结
     */
    public String quickConfirm() {
        String urlBase = getInst().getICRYDomain(ORDER) + "order/immediateOverBill";
        return urlBase;
    }

    /**
     * 卖家立即发货
     */
    public String deliverGoods() {
        // Shipping endpoint order/mobileParcels under platform/.
        String urlBase = getInst().getICRYDomain(ORDER) + "order/mobileParcels";
        return urlBase;
    }
    /**
     * 获取支付信息,提货SDK支付功能
     * @return 线上付款
     */
    public String confirmPayOnline() {
        // Online payment pairs with getPreDataCash: bill/prepareOnline versus bill/prepareCashier.
        String urlBase = getInst().getICRYDomain(ORDER) + "bill/prepareOnline";
        return urlBase;
    }

    // 拼团
    // 我订阅的拼团
    public String getMyJoinedPinTuan() {
        // TRANSACTION gives listing/, so the group-buy endpoints read h/listing/partake/...
        String urlBase = getInst().getICRYDomain(TRANSACTION) + "partake/partakeListToMember";
        return urlBase;
    }
    // 我的拼团
    public String getMinePinTuan() {
        String urlBase = getInst().getICRYDomain(TRANSACTION) + "partake/queryPublishList";
        return urlBase;
    }
    // 订阅记录页
    public String getJoinedPinTuanRecord() {
        String urlBase = getInst().getICRYDomain(TRANSACTION) + "partake/partakeList";
        return urlBase;
    }
    // 订阅的阶梯价格
    public String getJoinedPinTuanGradientPrice() {
        // The price tiers use gradient/ rather than partake/ under listing/.
        String urlBase = getInst().getICRYDomain(TRANSACTION) + "gradient/queryList";
        return urlBase;
    }
    // 创建阶梯订单
    public String createJoinedPinTuanOrder() {
        String urlBase = getInst().getICRYDomain(TRANSACTION) + "partake/submitOrder";
        return urlBase;
    }
    // 取消我的拼团
    public String cancelPinTuan() {
        // partake/productOffShelves, separate from the plain productOffShelves used by
        // getProductOffShelvesUrl.
        String urlBase = getInst().getICRYDomain(TRANSACTION) + "partake/productOffShelves";
        return urlBase;
    }
    // 复制发布我的拼团
    public String copyPinTuan() {
        String urlBase = getInst().getICRYDomain(TRANSACTION) + "partake/copyPublish";
        return urlBase;
    }
    // 删除我的拼团
    public String deletePinTuan() {
        String urlBase = getInst().getICRYDomain(TRANSACTION) + "partake/delPublish";
        return urlBase;
    }
    // 发布拼团
    public String publishPinTuan() {
        // The partake/ counterparts of marginConfirm and marginPayment used for ordinary listings.
        String urlBase = getInst().getICRYDomain(TRANSACTION) + "partake/marginConfirm";
        return urlBase;
    }
    // 发布拼团的支付保证金
    public String publishPaymentPinTuan() {
        String urlBase = getInst().getICRYDomain(TRANSACTION) + "partake/marginPayment";
        return urlBase;
    }
    // 发布采购支付保证金
    public String publishPaymentCaiGou() {
        // Purchase deposit payment sits directly under listing/ with the pch prefix, not under
        // partake/.
        String urlBase = getInst().getICRYDomain(TRANSACTION) + "pchBondPayment";
        return urlBase;
    }
}
