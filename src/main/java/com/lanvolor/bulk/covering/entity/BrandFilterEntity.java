/*
 * Response entity whose data object carries three string lists of filter options: brands,
 * production places and warehouses.
 */
package com.lanvolor.bulk.covering.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class BrandFilterEntity extends CommEntity {

    public DataBean data;

    public static class DataBean {

        public List<String> brandList;

        public List<String> productPlaceList;

        public List<String> warehouseList;
    }
}
