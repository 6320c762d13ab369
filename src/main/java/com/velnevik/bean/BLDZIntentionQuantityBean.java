/*
 * Holds a quantity unit and a charge unit, each as an id and a name.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZIntentionQuantityBean implements Serializable {
    public String unitId;
    public String unitName;
    public String chargeUnitId;
    public String chargeUnitName;

    public BLDZIntentionQuantityBean() {
    }
}
