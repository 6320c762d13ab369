/*
 * Holds a level number, a category id and a category string, all in public mutable fields. Its two
 * constructors cover a full selection and a selection that carries only the string.
 */
package com.lanvolor.bulk.widget.EventBusEvent;

public class SelectCategoryEvent {
    public int level;
    public String categoryId;
    public String selcetCategory;

    /**
     * The id argument is stored in categoryId.
     */
    public SelectCategoryEvent(int level, String id, String selcetCategory) {
        this.level = level;
        this.categoryId = id;
        this.selcetCategory = selcetCategory;
    }

    /**
     * Only selcetCategory is set, so level keeps the int default 0 and categoryId stays null.
     * Receivers of this form must not rely on those two fields.
     */
    public SelectCategoryEvent(String selcetCategory) {
        this.selcetCategory = selcetCategory;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSelcetCategory() {
        return selcetCategory;
    }

    public void setSelcetCategory(String selcetCategory) {
        this.selcetCategory = selcetCategory;
    }
}
