/*
 * Holds one preference tag as four String fields, with no logic.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZPreferenceTagsBean implements Serializable {
    public String prefType;
    public String bizId;
    public String prefName;
    public String keyword;
}
