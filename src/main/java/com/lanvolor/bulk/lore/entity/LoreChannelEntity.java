package com.lanvolor.bulk.lore.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Information channels (tabs of the information page): code and title of each.
 */
public class LoreChannelEntity extends CommEntity implements Serializable {

    public List<ChannelItemEntity> data;

    public static class ChannelItemEntity implements Serializable {
        /** DKS business accounts, ZB live market, QH futures, others are article lists */
        public String itemCode;
        public String itemName;
    }
}
