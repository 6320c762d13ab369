/*
 * Serializable holder for one item inside a code set, with its status and model code, all public
 * strings.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZIntentionSysCodeSetBean implements Serializable {

    public String id;
    public String setCode;
    public String setName;
    public String itemCode;
    public String itemName;
    public String status;
    public String modelCode;
}
