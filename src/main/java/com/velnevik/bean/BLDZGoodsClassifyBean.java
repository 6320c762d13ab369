/*
 * Holds one goods category node with its selection state; equality and hashing use categoryId
 * alone.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZGoodsClassifyBean implements Serializable {
    public String categoryId;//分类ID
    public String categoryName;//分类名称
    public String isLowestLevel;
    public boolean hasNext;//是否含有下一级，是返回true
    public boolean isSelect;//是否选中

    public BLDZGoodsClassifyBean() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BLDZGoodsClassifyBean that = (BLDZGoodsClassifyBean) o;

        // hasNext and isSelect are ignored here, so a selected and an unselected copy of a
        // category are equal; a null categoryId throws NullPointerException.
        return categoryId.equals(that.categoryId);

    }

    @Override
    public int hashCode() {
        return categoryId.hashCode();
    }
}
