/*
 * Wraps one category string. The field is public, so callers can read or replace it directly as
 * well as through the accessors.
 */
package com.lanvolor.bulk.widget.EventBusEvent;

public class CategoryNameEvent {
    public String selcetCategory;

    public CategoryNameEvent(String selcetCategory) {
        this.selcetCategory = selcetCategory;
    }

    public String getSelcetCategory() {
        return selcetCategory;
    }

    public void setSelcetCategory(String selcetCategory) {
        this.selcetCategory = selcetCategory;
    }
}
