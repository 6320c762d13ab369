/*
 * Plain holder for one banner's page code, image address, description and two link strings.
 */
package com.lanvolor.bulk.business.entity;

/**
 * 轮播广告。
 */

public class BannerEntity {

    public String pageCode;
    public String gotoUrl;
    public String imageDes;
    public String imageUrl;

    public String url;
}
