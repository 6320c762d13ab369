package com.velnevik.bean;

import java.io.Serializable;

/**
 * 功能描述：频道菜单项。menuType "10" marks a followed item; tradeParentId is the tradeId of its class.
 */
public class BLDZMenuItemBean implements Serializable {

    private String menuId;
    private String menuDes;
    private String menuUrl;
    private String menuType;
    private String tradeParentId;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuDes() {
        return menuDes;
    }

    public void setMenuDes(String menuDes) {
        this.menuDes = menuDes;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getTradeParentId() {
        return tradeParentId;
    }

    public void setTradeParentId(String tradeParentId) {
        this.tradeParentId = tradeParentId;
    }
}
