package com.velnevik.bean;

import java.io.Serializable;

//这里先保存发布提交的数据 用户再次修改后续修改
public class BLDZPublishInfoExtendBean implements Serializable {
    /**
     * The flag is text, "0" or "1". The other fields are display text only.
     */
    public String deliveryDateFlag;//交货日期  0 即期交货 1 另约交货
    public String accountModeText;//商品结算方式文本显示
    public String deliveryModeText;//交货方式文本显示
    public String paymentModeText;//支付方式文本显示
    public String priceModeText;//交易类型文本显示
}
