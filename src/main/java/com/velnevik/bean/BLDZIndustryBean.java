package com.velnevik.bean;

/**
 * All fields are text. Codes such as "0001" keep their leading zeros only because they are
 * strings.
 */
public class BLDZIndustryBean {


    /**
     * marketId : 2c908bd46523d8340165241c5c560704
     * industryId : 8a81aff968d8b36b0168d8e0bba21779
     * industryCode : 0001
     * industryName : 钢铁行业
     * categoryId : 8a81aff968d8b3640168d8e0bbf72334
     * categoryName : 商品分类
     * categoryCode : 001
     * langVer : ZH
     * aliveFlag : 1
     */

    public String marketId;
    public String industryId;
    public String industryCode;
    public String industryName;
    public String categoryId;
    public String categoryName;
    public String categoryCode;
    public String langVer;
    public String aliveFlag;
}
