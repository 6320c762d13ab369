/*
 * Holds one channel entry as an id with an item code and an item name.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZInformationChannelBean implements Serializable {
    public String id;
    public String itemCode;
    public String itemName;

    public BLDZInformationChannelBean() {
    }
}
