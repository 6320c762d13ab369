package com.lanvolor.bulk.lore.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

public class ExponentPriceEntity extends CommEntity implements Serializable {

    private List<ExponentPriceItem> data;

    public List<ExponentPriceItem> getData() {
        return data;
    }

    public void setData(List<ExponentPriceItem> data) {
        this.data = data;
    }

    public static class ExponentPriceItem implements Serializable {
    }
}
