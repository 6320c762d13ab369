package com.lanvolor.bulk.home.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * 首页滚动资讯: data 为资讯标题列表
 */
public class TsHomeRollingNewsEntity extends CommEntity {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
