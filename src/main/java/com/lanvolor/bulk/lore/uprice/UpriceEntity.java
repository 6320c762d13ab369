/*
 * Holds the price card data that Gson fills from the page's JSON, matching each JSON key to the
 * field of the same name because no naming annotations are used. Every field is a String with a
 * plain getter and setter. Renaming a field breaks the mapping for its key.
 */
package com.lanvolor.bulk.lore.uprice;

public class UpriceEntity {
    /**
     * URL that Glide loads into the card's QR code image.
     */
    private String imagePath;
    private String unit;
    /**
     * Shown in the card's type text view.
     */
    private String spotPrice;
    /**
     * Expected with dashes, which SharePriceActivity turns into slashes.
     */
    private String spotpriceDate;
    private String showName;
    /**
     * Shown as the card's price.
     */
    private String avg;
    private String productArea;
    /**
     * Integer string, shown as the rise or fall text; its sign also picks the price colour.
     */
    private String smeiValue;
    private String imageDescribeTitle;
    private String imageDescribeMessage;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSpotPrice() {
        return spotPrice;
    }

    public void setSpotPrice(String spotPrice) {
        this.spotPrice = spotPrice;
    }

    public String getSpotpriceDate() {
        return spotpriceDate;
    }

    public void setSpotpriceDate(String spotpriceDate) {
        this.spotpriceDate = spotpriceDate;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public String getProductArea() {
        return productArea;
    }

    public void setProductArea(String productArea) {
        this.productArea = productArea;
    }

    public String getSmeiValue() {
        return smeiValue;
    }

    public void setSmeiValue(String smeiValue) {
        this.smeiValue = smeiValue;
    }

    public String getImageDescribeTitle() {
        return imageDescribeTitle;
    }

    public void setImageDescribeTitle(String imageDescribeTitle) {
        this.imageDescribeTitle = imageDescribeTitle;
    }

    public String getImageDescribeMessage() {
        return imageDescribeMessage;
    }

    public void setImageDescribeMessage(String imageDescribeMessage) {
        this.imageDescribeMessage = imageDescribeMessage;
    }
}
