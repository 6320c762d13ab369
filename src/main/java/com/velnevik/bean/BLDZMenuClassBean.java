package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：频道菜单分类（行业），with its menu items in menuOutPut.
 */
public class BLDZMenuClassBean implements Serializable {

    private String menuType;
    private String tradeId;
    private String tradeName;
    private List<BLDZMenuItemBean> menuOutPut;

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public List<BLDZMenuItemBean> getMenuOutPut() {
        return menuOutPut;
    }

    public void setMenuOutPut(List<BLDZMenuItemBean> menuOutPut) {
        this.menuOutPut = menuOutPut;
    }
}
