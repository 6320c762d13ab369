/*
 * Bundles one chosen stock entry as public strings fixed by the constructor: stock id, split flag,
 * minimum order quantity, price, quality, brand, production place and warehouse.
 */
package com.lanvolor.bulk.fasttransfer.event;

public class ChooseStorageEvent {

    public String stockId;
    public String splitFlag;
    public String minOrderQuantity;
    public String price;
    public String quality;
    public String brand;
    public String productPlace;
    public String wareHouse;

    /**
     * Parameter order differs from field order, with brand passed sixth, so callers must follow
     * this parameter list and not the field list.
     */
    public ChooseStorageEvent(String stockId,String splitFlag,String minOrderQuantity,
                              String price,String quality,String brand,String productPlace,
                              String wareHouse){
        this.brand = brand;
        this.stockId = stockId;
        this.splitFlag = splitFlag;
        this.minOrderQuantity = minOrderQuantity;
        this.price = price;
        this.quality = quality;
        this.productPlace = productPlace;
        this.wareHouse = wareHouse;
    }
}
