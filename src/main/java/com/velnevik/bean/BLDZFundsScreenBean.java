/*
 * Holds the two lists of key-value choices used to filter fund details. Both nested classes are
 * static, so each can be created on its own.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资金明细筛选
 */
public class BLDZFundsScreenBean implements Serializable {
    public List<BusinessTypeBean> businessType;
    public List<PayTypeBean> payType;
    public static class BusinessTypeBean implements Serializable {
        public String key;
        public String value;
    }
    public static class PayTypeBean implements Serializable {
        public String key;
        public String value;
    }
}
