/*
 * A single code and display name entry inside a status group's list.
 */
package com.velnevik.bean;

public class BLDZSpecialColumnInitItemBean {
    public String itemCode;
    public String itemName;
}
