/*
 * Nests rows two levels deep: data holds a DataBean, whose dataList holds TransferDataInfoBean
 * rows made of public String fields. Either level can be null, so reaching a row needs a check on
 * data and then on dataList.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * 转让列表实体
 */

public class TransferMainListEntity extends CommEntity {

    public DataBean data;

    public static class TransferDataInfoBean {
        public String memberId;
        public String memberName;
        /**
         * Held as text, so compare with equals: in Java, "0" == new String("0") is false.
         */
        public String applyStatus;//0可申请， 1已申
        public String aliveFlag;
        public String standardId;
        public String price;//挂单价格
        public String maxBuyPrice;//最高买入价
        public String minSelPrice;//最低卖出价
        public String basePrice;//保费
        public String lastBasePrice;//最新保费
        public String categoryId;//品类Id
        public String categoryName;//分类名称
        public String deliveryDateStr;//时间
        public String qualityCriterion;//品质
        public String payType;
        public String depositPrice;//定金
        public String bondPrice;//保证金
        public String deliveryPlace;//地点
        public String isShow;//是否显示

    }

    public static class DataBean {
        public List<TransferDataInfoBean> dataList;
    }
}
