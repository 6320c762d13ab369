package com.lanvolor.bulk.lore.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Index and base prices of the price window.
 */
public class ExponentPriceEntity extends CommEntity implements Serializable {

    public List<ExponentPriceItem> data;

    public static class ExponentPriceItem implements Serializable {
        public String templetId;
        public String name;
        public String area;
        public String metalName;
        public String price;
        public String riseFall;
        public String date;
        public String isFollow;
    }
}
