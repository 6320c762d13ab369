/*
 * Builds endpoint URLs for the information, basic, shop, pay and order services. Each method asks
 * the BLDZConfigUtil singleton for the base address of one service key and appends a fixed path.
 * The base is looked up again on every call, so a config change shows up in later URLs. No
 * separator is inserted between base and path, so the base returned for each key has to end with
 * one. The class holds no state and sends nothing itself.
 */
package com.velnevik.util;

public class BLDZInformationApi {

    public static String getInformationAppChannelMListUrl(){
        // Path under the information service's cms/ folder, like most methods here.
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "cms/queryCodeSetList";//资讯频道列表 栏目
    }
    /**
     * 获取资讯栏目和标签
     */
    public static String getInformationChannelListUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information")+"cms/backStage/channelMList";//资讯频道列表 栏目
    }
    public static String getInformationListUrl(){ //资讯列表
        // Gives the same URL as getInformationESInfoListUrl, cms/esInfoList on the information
        // service.
        return BLDZConfigUtil.getInst().getICRYDomain("information")+"cms/esInfoList";//资讯列表
    }
    public static String getInformationPriceAbssmeListUrl() { //资讯报价列表
        // Quote and spot price lists share the same information base and differ only in path.
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "cms/abssmeiList";//资讯报价列表
    }
    public static String getInformationSpotpriceListUrl() {
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "cms/spotpriceList";
    }
    public static String getInformationDataFutureListUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information")+"cms/quote/quoteList";//资讯数据列表
    }
    public static String getFutureOptionalListUrl(){ //自选期货列表
        // The futures watch-list paths, including add and delete below, all sit under cms/ on the
        // information service.
        return BLDZConfigUtil.getInst().getICRYDomain("information")+"cms/alreadyFutures";
    }
    public static String getFutureTypeListUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information")+"cms/quote/types";//资讯数据合约类型列表
    }
    public static String getFutureSearchResultUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information")+"cms/queryContract";//资讯数据期货搜索结果列表
    }
    public static String getFutureOptionaAdd(){
        return BLDZConfigUtil.getInst().getICRYDomain("information")+"cms/followFutures";//添加自选期货
    }
    public static String getFutureOptionaDelete(){
        return BLDZConfigUtil.getInst().getICRYDomain("information")+"cms/delFollowFutures";//删除自选期货
    }
    //评论举报
    public static String getInformationCommentReportUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information")+"cms/commentReport";//评论举报
    }

    //资讯分析师热榜
    public static String getInformationAnalystHotUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information")+"cms/analystHot";
    }
    //收藏
    public static String getInformationInfoSaveUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information")+"cms/infoSave";
    }

    //获取微博内容   cms/backParticiple
    public static String getBackParticipleUrl() {
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "cms/backParticiple";
    }

    //推荐列表获取头条 轮播 猜你喜欢列表
    public static String getInformationRecommendUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information")+"cms/recommendInfo";
    }

    //推荐列表招股说明
    public static String getInformationESInfoListUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information")+"cms/esInfoList";
    }

    //现期点评
    public  static  String getSpotpriceListAppUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information")+"cms/spotpriceListApp";
    }

    //盘面战略
    public static  String getStockCriteriaRecommendUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information")+"cms/getStockCriteria";
    }

    //取消新闻
    public static String getInformationCancelUrl() {
        // Gives the same URL as getCancelInfoUrl, cms/cancelInfo.
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "cms/cancelInfo";
    }
    public static String getHotBiggerListUrl() {
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "cms/hotBiggerList";
    }
    //发布用频道列表
    public static String getPublishChannelListUrl() {
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "cms/channelListForRelease";
    }

    //我的资讯列表
    public static String getMyInfoListUrl() {
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "cms/backMyInfoList";
    }
    //取消新闻
    public static String getCancelInfoUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "cms/cancelInfo";
    }
    //删除新闻
    public static String getDeleteInfoUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "cms/deleteInfo";
    }


    //获取交易动态
    public static String getTradeDynamicListUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "cms/tradeDynamicList";
    }

    //获取当前用户与关注粉丝关系
    public static String getCenterAndFansUrl(){
        // Relation endpoints sit under relation/ instead of cms/ on the same information service.
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "relation/centerAndFans";
    }

    //取消关注
    public static String getYesFollowUrl(){
        // Resolves to cms/yesFollow; the following method resolves to cms/noFollow, so swapping
        // them swaps the endpoint called.
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "cms/yesFollow";
    }

    //添加关注
    public static String getNoFollowUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "cms/noFollow";
    }

    //关系列表添加
    public static String getAddListRelationUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "relation/addListRelation";
    }


    /**
     * 详情 WEB H5
     */
    public static String getInformationDetailUrl(){
        // Unlike the others this appends no path: it returns the base address for the
        // BLDZConfigUtil.WEBPAGEPREFIX key with nothing added.
        return BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX);
    }

    /**
     * 详情 我的发表
     */
    public static String getInformationPublishDetailUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information")+"cms/infoDetail";//我的发布和公共详情
    }

    /*
    基础图片上传
     */
    public static String getInformationUploadUrl() {
        // Upload uses the basic service key, not information.
        return BLDZConfigUtil.getInst().getICRYDomain("basic")+"sys/uploadfile";
    }

    /*用户资料详情*/
    public static String getOtherCenterAndFansUrl() {
        // Also under relation/; the path begins with a capital O and is sent exactly as written.
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "relation/OtherCenterAndFans";//获取其他人的中心
    }

    /**
     * 热门平台
     */
    public static String getHotPlatformUrl(){
        // Platform lists come from the shop service key under platform/.
        return BLDZConfigUtil.getInst().getICRYDomain("shop")+ "platform/queryAreaList";
    }

    /**
     * 所有平台
     */
    public static String getPlatformListUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("shop")+ "platform/queryAreaAndStoreList";
    }


    /**
     * 我的悬赏列表
     */
    public static String getMyRewordListUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information")+ "cms/queryMyReward";
    }

    /**
     * 悬赏金额
     */
    public static String getRewordAmountUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("information")+ "cms/queryMySumPrice";
    }

    /**
     * 成长值总量
     */
    public static String getMyTotalPointsUrl() {
        // Growth value totals come from the basic service key under gv/.
        return BLDZConfigUtil.getInst().getICRYDomain("basic") + "gv/findPvAllOrGvAll";
    }


    /**
     * 栏目列表
     */
    public static String getFollowedNumber() {
        // Resolves to cms/columnList on the information service.
        return BLDZConfigUtil.getInst().getICRYDomain("information") + "cms/columnList";
    }

/**
 * 积分列表
 */
    public static String getMyPointListUrl(){
        // Points and enterprise growth lists use the shop service key under platform/.
        return BLDZConfigUtil.getInst().getICRYDomain("shop")+ "platform/queryMyIntegralList";
    }
    /**
     * 企业成长值列表
     */
    public static String getCompanyGrowUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("shop")+ "platform/queryMyEnterpriseGrowthValueList";
    }


    /**
     * 流水
     */
    public static String getFundAccountRecordsUrl(){
        // Fund records, balance, account setup, bank list and business types all use the pay
        // service key under fund/.
        return BLDZConfigUtil.getInst().getICRYDomain("pay")+ "fund/getFundAccountRecords";
    }
    /**
     * 获取资金信息 (余额)
     */
    public static String getFundAccountDeposit(){
        return BLDZConfigUtil.getInst().getICRYDomain("pay")+ "fund/settAccount/getFundSettAccount";
    }
    /**
     * 开通或更新结算账号信息
     */
    public static String getFundDepositRequest() {
        return BLDZConfigUtil.getInst().getICRYDomain("pay") + "fund/settAccount/createOrUpdateAccount";
    }
    /**
     * 获取银行信息列表
     */
    public static String getBankInfoRequest(){
        return BLDZConfigUtil.getInst().getICRYDomain("pay")+ "fund/settAccount/getAllSbanks";
    }
    //获取搜索的列表
    public static String getFundSearchUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("pay")+"fund/getFundBizTypes";
    }
    //获取提货详情
    public static String getPickUpDetailUrl(){
        // Pick-up URLs use the order service key; this path has no folder, while the next one is
        // under order/.
        return BLDZConfigUtil.getInst().getICRYDomain("order")+"initApplyBillByMobile";
    }
    //获取提货 关注
    public static String getDeliverAttentionUrl(){
        return BLDZConfigUtil.getInst().getICRYDomain("order")+"order/mobileParcels";
    }
}
