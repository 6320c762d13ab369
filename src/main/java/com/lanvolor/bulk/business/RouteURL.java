/*
 * Holds ARouter paths for workbench screens; ChooseDeliveryAreaActivity registers under
 * CHOOSE_DELIVERY_AREA through its @Route annotation.
 */
package com.lanvolor.bulk.business;

public interface RouteURL {
    /**
     * 选择配送区域
     */
    String CHOOSE_DELIVERY_AREA = "/business/workbench/choose_delivery_area";
    /**
     * 报价新增/详情
     */
    String QUOTED_INFO = "/business/workbench/quoted_add_or_details";
    /**
     * 报价
     */
    String QUOTED = "/business/workbench/quoted";
}
