package com.lanvolor.bulk.lore.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's chosen prices (精选): base prices (JJ), futures (QH) and indexes.
 */
public class SelectedEntity extends CommEntity implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String type;
        private String name;
        private String area;
        private String templetId;
        private String kLineUrl;
        private String instrumentID;
        private String dataFutureClass;
        private String exchangeID;
        private String price;
        private String date;
        private String volume;
        private String riseFall;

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

        public String getkLineUrl() {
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getRiseFall() {
            return riseFall;
        }

        public void setRiseFall(String riseFall) {
            this.riseFall = riseFall;
        }

    }

}
