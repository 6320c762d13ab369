/*
 * Holds two label/value pairs, published quantity and response quote, as display strings.
 */
package com.velnevik.bean;

public class BLDZIntentionDetailIntentionBean  {
    /**
     * 已发布数量名字
     */
    public String mNumberName;
    /**
     * 已发布数量值
     */
    public String mNumberValue;
    /**
     * 回应报价名字
     */
    public String mQuoteName;
    /**
     * 回应报价值
     */
    public String mQuoteValue;

}
