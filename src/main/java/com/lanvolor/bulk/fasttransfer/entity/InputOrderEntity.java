package com.lanvolor.bulk.fasttransfer.entity;

/**
 * One row of the chained order being entered: the chosen seller (name and member id) and the price.
 */
public class InputOrderEntity {

    private String seller;
    private String memberId;
    private String price;

    public InputOrderEntity(String seller, String memberId, String price) {
        this.seller = seller;
        this.memberId = memberId;
        this.price = price;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
