/*
 * Holds one offer row whose seven string fields are all set at once by the only constructor.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZBiddingUserOfferListBean implements Serializable{
    public String isDeal;
    public String confirmTime;
    /**
     * 成交价
     */
    public String confirmPrice;
    public String confirmQuantity;
    /**
     * 应剩余分配将成交额度
     */
    public String dealPrice;
    /**
     * 应剩余分配将成交汇总量
     */
    public String dealQuantity;
    public String status;
    
    /**
     * Creates a new instance of BLDZBiddingUserOfferListBean.
     *
     */
    public BLDZBiddingUserOfferListBean(String isDeal, String confirmTime, String confirmPrice,
            String confirmQuantity, String dealPrice, String dealQuantity,String status) {
        // Fields are filled in parameter order; with no no-argument constructor declared, every
        // instance must supply all seven values, and null arguments are stored as given.
        super();
        this.isDeal = isDeal;
        this.confirmTime = confirmTime;
        this.confirmPrice = confirmPrice;
        this.confirmQuantity = confirmQuantity;
        this.dealPrice = dealPrice;
        this.dealQuantity = dealQuantity;
        this.status = status;
    }
    
    
}
