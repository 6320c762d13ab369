/*
 * Plain holder for one property key and its value, with a getter and setter each and no other
 * logic.
 */
package com.velnevik.runyi.enterprise.fragment.response;

public class BldzExtraBean {
    //属性值
    private String properytValue;
    //属性key
    private String properytKey;

    public String getProperytValue() {
        return properytValue;
    }

    public void setProperytValue(String properytValue) {
        this.properytValue = properytValue;
    }

    public String getProperytKey() {
        return properytKey;
    }

    public void setProperytKey(String properytKey) {
        this.properytKey = properytKey;
    }
}
