/*
 * Holds base publish fields. billLimitation, bondRatio, priceMode and publishId start as empty
 * strings, while the other three fields start as null.
 */
package com.velnevik.bean;

import java.io.Serializable;

//发布时填写的基本信息
public class BLDZPublishInfoBean implements Serializable{
    public String accountMode;
    public String billLimitation = "";//账期（账期的天数）
    public String bondRatio = "";
    public String priceMode = "";//交易模式0商品买卖1招标2询价3竞价
    public String publishTitle;//发布标题
    public String resourceTypeSmall;
    public String publishId = "";


}
