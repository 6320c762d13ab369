/*
 * Serializable selectable row: id and title strings, plus isSelect, which is false until set.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZMultipleSelectBean implements Serializable{

    public String id;
    public String title;
    public boolean isSelect;
}
