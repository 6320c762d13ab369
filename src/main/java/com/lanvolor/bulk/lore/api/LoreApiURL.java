/*
 * Holds the endpoint strings that the lore screens send requests to. Most constants are absolute:
 * a path appended to Commutils.getICRYDomain(key), with the keys "intention", "information",
 * "basic" and "web". The rest are bare paths starting with "/sociality/", "/basic/" or "/app/web/"
 * and have no host, so a caller must join them to a base address before use. Static final fields
 * are evaluated once, when the class is initialized, so whatever getICRYDomain returns at that
 * moment stays fixed for the life of the process.
 */
package com.lanvolor.bulk.lore.api;

import com.lanvolor.bulk.utils.Commutils;

/**
 * Holds constants only, and every value is a String. Changing a path here changes it for every
 * caller at once, so check both forms, absolute and bare, before moving a constant between them.
 */
public class LoreApiURL {

    //品种专区一级
    public static final String ONE_KIND_URL = Commutils.getICRYDomain("intention") + "/intention/queryCategoryOne";

    //品种专区二级
    public static final String NEXT_KIND_URL = Commutils.getICRYDomain("intention") + "/intention/queryCategoryById";

    //阅读详情下方推荐资讯的接口
    public static final String DETAIL_RECOMMEND_LIST = Commutils.getICRYDomain("information") + "/cms/relevantInfo";

    /**
     * Absolute URL on the "information" domain. It sits beside DETAIL_RECOMMEND_LIST, which uses
     * the same domain and the same /cms/ prefix.
     */
    public static final String ARTIC_PICS_URL = Commutils.getICRYDomain("information") + "/cms/appQueryImg";

    /**
     * Uses the "basic" domain, not "information". A value here and the fans endpoint below go to
     * different hosts even though both serve the same business-account screen.
     */
    public static final String BUSINESSNO_INFO = Commutils.getICRYDomain("basic") + "/member/share";

    /**
     * Absolute URL on the "information" domain under /relation/. INFO_ADD_ATTENTION and
     * INFO_CANCLE_ATTENTION use the same prefix.
     */
    public static final String BUSINESSNO_FANS = Commutils.getICRYDomain("information") + "/relation/OtherCenterAndFans";

    //行情转发领取积分
    public static final String GET_INTEGRAL = Commutils.getICRYDomain("basic") + "/promotion/share";

    //报价方的精选资讯
    public static final String SELECTED_LIST = Commutils.getICRYDomain("information") + "/cms/optional";

    //收藏
    public static final String COLLECTION = Commutils.getICRYDomain("information") + "/cms/infoColleciton";

    //判断是否收藏
    public static final String ISCOLLECTION = Commutils.getICRYDomain("information") + "/cms/isCollection";

    //取消收藏
    public static final String DELINFOCOLLECTION = Commutils.getICRYDomain("information") + "/cms/delInfoCollection";

    //批量取消收藏
    public static final String BATCHDELINFOCOLLECTION = Commutils.getICRYDomain("information") + "/cms/batchDelInfoCollection";

    //收藏的资讯列表
    public static final String COLLECTIONLIST = Commutils.getICRYDomain("information") + "/cms/collectionInfoList";

    //今日油价
    public static final String U_PRICE_URL = Commutils.getICRYDomain("web") + "/index.html#!/today-oil-price";

    /**
     * First of the bare paths. It has no getICRYDomain prefix, so requesting it as it stands would
     * give a relative path with no host.
     */
    public static final String TRANSACTION_HOME_BANNER = "/basic/operation/slides";

    //工商号列表
    public static final String BUSINESSNO_CONTENT_LIST = "/sociality/cms/newHotBiggerList";

    //资讯点赞
    public static final String INFO_PRAISE_URL = Commutils.getICRYDomain("information") + "/cms/fabInfo";

    //评论点赞
    public static final String INFO_COMMEND_PRAISE_URL = Commutils.getICRYDomain("information") + "/cms/commentFabulous";

    //评论
    public static final String INFO_COMMEND_URL = Commutils.getICRYDomain("information") + "/cms/comment";

    //工商号
    public static final String COLUNMN_LIST_URL = Commutils.getICRYDomain("information") + "/businessAccount/columnList";

    //评论列表
    public static final String COMMENT_COUNT = Commutils.getICRYDomain("information") + "/cms/commentList";

    //添加关注
    public static final String INFO_ADD_ATTENTION = Commutils.getICRYDomain("information") + "/relation/addMyRelation";

    //取消关注
    public static final String INFO_CANCLE_ATTENTION = Commutils.getICRYDomain("information") + "/relation/delMyRelation";

    //热门评论
    public static final String INFO_HOT_COMMEND = Commutils.getICRYDomain("information") + "/cms/hotCommentList";


    //资讯详情
    public static final String INFO_DETAIL_RUL = Commutils.getICRYDomain("information") + "/cms/appQuerySimpleDetail";

    //保存资讯
    public static final String INFO_SEND_RUL = Commutils.getICRYDomain("information") + "/cms/infoSave";

    /**
     * Bare path that both starts and ends with a slash. Anything joined before or after it should
     * not add its own slash at that point.
     */
    public static final String LORE_WEB_DETAIL = "/app/web/";

    //热门分析师
    public static final String BUSINESSNO_CONTENT_INVITE_LIST = "/sociality/question/hotAnalystList";

    //分析师搜索
    public static final String BUSINESSNO_CONTENT_SEARCH = "/sociality/question/anaylstSearch";

    //关注
    public static final String BUSINESSNO_ATTENTION = "/sociality/cms/yesFollow";

    //取消关注
    public static final String BUSINESSNO_CANCLE_ATTENTION = "/sociality/cms/noFollow";

    //分析师推荐列表
    public static final String BUSINESSNO_RECOMMEND_LIST = "/sociality/cms/queryBusinessSearch";

    //分析师搜索页面筛选标签
    public static final String BUSINESSNO_INDUSTRY_LIST = "/basic/member/queryIndustryAll";

    /**
     * Bare path ending in columnList. It is a different endpoint from COLUNMN_LIST_URL, which is
     * an absolute URL under /businessAccount/ on the "information" domain.
     */
    public static final String LOGIN_BUSINESSNO = "/sociality/cms/columnList";

    /**
     * Bare path under /sociality/cms/. BasePriceDetailPresenter.queryCodeSetList takes only a code
     * argument, which fits a code-keyed query like this one.
     */
    public static final String BASE_PRICE_QUERY_CODE_SET_LIST = "/sociality/cms/queryCodeSetList";

    //已关注的现货列表
    public static final String FOLLOW_BASE_PRICE_LIST = "/sociality/cms/alreadyFollowSpotprice";

    //筛选“基价”时，所有现货列表
    public static final String SELECT_BASE_PRICE_LIST = "/sociality/cms/isFollowSpotprice";

    //基价及期货指数详情的第一行数据
    public static final String BASE_PRICE_TOP_INFO = "/sociality/cms/datainfo/transatcionPriceDetail";

    /**
     * Bare path for the unfiltered spot price list. FOLLOW_BASE_PRICE_LIST and
     * SELECT_BASE_PRICE_LIST cover the followed and filter-screen variants of the same data.
     */
    public static final String LORE_BASE_PRICE_LIST = "/sociality/cms/spotpriceList";

    //筛选 指数时 所有的列表
    public static final String LORE_EXPONENT_LIST = "/sociality/cms/abssmeiList";

    //已经关注的指数列表
    public static final String FOLLOW_EXPONENT_LIST = "/sociality/cms/alreadyFollowAbssmeiList";

    //筛选“指数”时的列表
    public static final String SELECT_EXPONENT_LIST = "/sociality/cms/isFollowAbssmeiList";

    //指数列表弹窗的数据
    public static final String LORE_EXPONENT_PRICE_LIST = "/sociality/cms/queryAbssmeiAndSpotprice";

    //删除现货指数接口
    public static final String DELETE_BASE_PRICE = "/sociality/cms/delFollowSpotprice";

    //删除期货指数接口
    public static final String DELETE_EXPONENT = "/sociality/cms/delFollowAbssmei";

    //添加现货关注
    public static final String FOLLOW_BASE_PRICE = "/sociality/cms/followSpotprice";

    //添加指数关注
    public static final String FOLLOW_EXPONENT = "/sociality/cms/followAbssmei";

}
