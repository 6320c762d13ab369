/*
 * Carries the detail link, general text, title, image path and id of an item to share. The
 * constructor fills all five fields.
 */
package com.lanvolor.bulk.home.event;

public class ShowShareEvent {
    public String infoDetailUrl;
    public String general;
    public String title;
    public String imagePath;
    /**
     * Unlike the other fields, this one has no getter or setter, so code reads the public field
     * directly.
     */
    public String infoId;

    public String getInfoDetailUrl() {
        return infoDetailUrl;
    }

    public void setInfoDetailUrl(String infoDetailUrl) {
        this.infoDetailUrl = infoDetailUrl;
    }

    public String getGeneral() {
        return general;
    }

    public void setGeneral(String general) {
        this.general = general;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Takes five strings in field order. Swapped arguments still compile, so keep every call site
     * in this order.
     */
    public ShowShareEvent(String infoDetailUrl, String general, String title, String imagePath, String infoId) {
        this.infoDetailUrl=infoDetailUrl;
        this.general = general;
        this.title = title;
        this.imagePath = imagePath;
        this.infoId=infoId;
    }
}
