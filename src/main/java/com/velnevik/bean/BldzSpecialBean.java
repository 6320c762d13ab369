/*
 * Special-area card whose constructor fills in a fixed title, image address and grid of shop
 * entries; setters can replace each afterwards.
 */
package com.velnevik.bean;

import java.util.ArrayList;
import java.util.List;

public class BldzSpecialBean {
    public String title;
    public String avatar;
    public List<ShopBean> mGrid;

    /**
     * Every new instance starts with the same title and image and a mutable grid of seven ShopBean
     * entries, so setmGrid is how other shops get shown.
     */
    public BldzSpecialBean() {
        title = "华东专场";
        avatar = "https://res.example/app/banner/07.jpg";
        mGrid = new ArrayList<>();
        mGrid.add(new ShopBean());
        mGrid.add(new ShopBean());
        mGrid.add(new ShopBean());
        mGrid.add(new ShopBean());
        mGrid.add(new ShopBean());
        mGrid.add(new ShopBean());
        mGrid.add(new ShopBean());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<ShopBean> getmGrid() {
        return mGrid;
    }

    public void setmGrid(List<ShopBean> mGrid) {
        this.mGrid = mGrid;
    }

    /**
     * Non-static inner class, so each ShopBean needs an enclosing BldzSpecialBean; its constructor
     * always sets the same image, name and address.
     */
    public class ShopBean {
        public String url;
        public String shopName;
        public String address;

        public ShopBean() {
            url = "https://res.example/app/banner/01.jpg";
            shopName = "电解铜";
            address = "上海";
        }

    }
}
