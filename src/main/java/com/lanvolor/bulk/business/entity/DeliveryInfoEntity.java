package com.lanvolor.bulk.business.entity;

//delivery.publishDispatchGroupIds|派送分组Id集合
//        delivery.publishDispatchGroupNames|派送分组名称集合
//        delivery.deliveryProvince |派送省
//        delivery.deliveryIds|派送城市Id集合
//        delivery.deliveryNames|派送城市名称集合

public class DeliveryInfoEntity {

    // 派送分组Id集合
    public String publishDispatchGroupIds;

    // 派送分组名称集合
    public String publishDispatchGroupNames;

    // 派送省
    public String deliveryProvince;

    // 派送城市Id集合
    public String deliveryIds;

    // 派送城市名称集合
    public String deliveryNames;

    // 派送城市的code集合
    public String cityCode;
    // 派送省份的code集合
    public String provinceCode;

    // 派送城市
    public String deliveryCity;

}
