/*
 * Carries three public string lists (warehouses, product places, brands) in a nested DataBean
 * attached to a CommEntity subclass, read directly without getters.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class BrandAndAddressEntity extends CommEntity {

    public DataBean data;

    public static class DataBean {
        public List<String> warehouseList;
        public List<String> productPlaceList;
        public List<String> brandList;
    }
}
