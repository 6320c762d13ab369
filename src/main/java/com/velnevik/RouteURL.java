/*
 * String constants naming route paths for screens. Four sit under /bldz/old, and the area picker
 * sits under /base.
 */
package com.velnevik;

public interface RouteURL {
    String OLD_CHOOSE_REPOSITORY = "/bldz/old/BLDZDeliveryAddressActivity";//选择仓库
    String OLD_GOODS_REPOSITORY = "/bldz/old/BLDZMerchandiseDatabaseActivity";//物资库
    String OLD_GOODS_SEARCH = "/bldz/old/BLDZMerchandiseDatabaseSearchActivity";//物资库中的搜索页面
    String OLD_PROPERTY = "/bldz/old/BLDZGoodsAttributesActivity";//物资快捷单选页面
    String OLD_CHOOSE_CITY = "/base/select_area";//省市区地址选择列表
}
