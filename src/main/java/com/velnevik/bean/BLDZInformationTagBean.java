/*
 * Holds one information tag as an id and a name.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZInformationTagBean implements Serializable {

    public String tagId;//ID
    public String tagName;//标签名字

    public BLDZInformationTagBean() {
    }
}
