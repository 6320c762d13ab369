package com.lanvolor.bulk.lore.uprice;

import java.io.Serializable;

/**
 * Price item picked in the U-price page: 1 index, 2 base price, 3 futures.
 */
public class UDetailEntity implements Serializable {

    private String type;
    private String name;
    private String area;
    private String templetId;
    private String metalName;
    private String kLineUrl;
    private String instrumentID;
    private String dataFutureClass;
    private String exchangeID;
    private String dfName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTempletId() {
        return templetId;
    }

    public void setTempletId(String templetId) {
        this.templetId = templetId;
    }

    public String getMetalName() {
        return metalName;
    }

    public void setMetalName(String metalName) {
        this.metalName = metalName;
    }

    public String getKLineUrl() {
        return kLineUrl;
    }

    public void setKLineUrl(String kLineUrl) {
        this.kLineUrl = kLineUrl;
    }

    public String getInstrumentID() {
        return instrumentID;
    }

    public void setInstrumentID(String instrumentID) {
        this.instrumentID = instrumentID;
    }

    public String getDataFutureClass() {
        return dataFutureClass;
    }

    public void setDataFutureClass(String dataFutureClass) {
        this.dataFutureClass = dataFutureClass;
    }

    public String getExchangeID() {
        return exchangeID;
    }

    public void setExchangeID(String exchangeID) {
        this.exchangeID = exchangeID;
    }

    public String getDfName() {
        return dfName;
    }

    public void setDfName(String dfName) {
        this.dfName = dfName;
    }

}
