/*
 * Holds three amounts as Strings, which must be parsed before any arithmetic.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 拼团缴纳保证金相关bean
 */
public class BLDZPinTuanPayMarginBean implements Serializable {

        public String freezeAmount;
        public String totalAmount;
        public String totalFreezeAmount;

}
