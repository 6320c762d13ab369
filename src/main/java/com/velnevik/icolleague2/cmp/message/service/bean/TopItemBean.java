package com.velnevik.icolleague2.cmp.message.service.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会话列表置顶配置接口的返回：名称 → 值 的列表。
 */
public class TopItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
