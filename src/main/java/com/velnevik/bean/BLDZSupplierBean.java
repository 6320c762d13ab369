/*
 * Serializable supplier identity: member name, ID and code as strings.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZSupplierBean implements Serializable{

    public String memberName;
    public String memberId;
    public String memberCode;
}
