/*
 * Holds the endpoint paths that HomeApiHelper appends to the API host. Each path starts with a
 * slash, so it is joined to the host with no separator added.
 */
package com.lanvolor.bulk.home.api;

public class HomeApiUrl {
    //店铺查询临时内容列表
    public static final String QUERY_STORE_TEMP_CONTENT_LIST = "/platform/platform/queryStoreTempContentList";

    //热门店铺
    public static final String HOT_SHOP_SEARCHLIST_RESOURCE = "/listing/searchLiteResource";

    //查询单个店铺及会员信息
    public static final String QUERY_ONE_STORE_MEMBER_MSG = "/platform/platform/queryOneStoreAndMemberMsg";
}
