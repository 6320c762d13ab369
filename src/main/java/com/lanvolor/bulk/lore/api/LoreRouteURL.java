/*
 * Page path strings with no scheme or host, grouped under "/lore/" for this module and "/base/"
 * for shared pickers of goods kind and area. They are plain constants, so a path renamed here must
 * also match wherever the target page is registered.
 */
package com.lanvolor.bulk.lore.api;

public class LoreRouteURL {

    //指数筛选
    public static final String SELECT_EXPONENT_URL = "/lore/exponent_select";

    //基价筛选
    public static final String SELECT_BASE_PRICE_URL = "/lore/base_price_select";

    //品种筛选
    public static final String SELECT_GOODS_KIND_URL = "/base/select_goods_kind";

    //区域筛选
    public static final String SELECT_AREA_URL = "/base/select_area";

    /**
     * Detail page path for a single information item, kept under the "/lore/" group.
     */
    public static final String LORE_DETAIL_URL = "/lore/info_detail";

    //指数列表
    public static final String PRICE_WINDOW_URL = "/lore/pricewidown";

    //添加到精选
    public static final String ADD_SELECTION_URL = "/lore/add_selection";

    //基价详情页
    public static final String PRICE_DETAIL_URL = "/lore/base_price/detail";

    //指数详情页
    public static final String EXPONENT_DETAIL_URL = "/lore/exponent/detail";


}
