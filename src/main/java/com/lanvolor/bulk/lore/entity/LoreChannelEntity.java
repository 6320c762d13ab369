package com.lanvolor.bulk.lore.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

public class LoreChannelEntity extends CommEntity implements Serializable {

    private List<ChannelItemEntity> data;

    public List<ChannelItemEntity> getData() {
        return data;
    }

    public void setData(List<ChannelItemEntity> data) {
        this.data = data;
    }

    public static class ChannelItemEntity implements Serializable {
    }
}
