package com.lanvolor.bulk.lore.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Commodity categories of one level (first level, or the children of one category).
 */
public class CategoryEntity extends CommEntity implements Serializable {

    private List<listBean> data;

    public List<listBean> getData() {
        return data;
    }

    public void setData(List<listBean> data) {
        this.data = data;
    }

    public static class listBean implements Serializable {
        private String categoryId;
        private String categoryName;
        private String parentId;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

    }

}
