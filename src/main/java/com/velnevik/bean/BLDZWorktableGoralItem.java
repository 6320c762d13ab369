/*
 * Serializable grade entry holding a name, an image address and a type; the three fields are
 * private and reached only through plain getters and setters that store and return values
 * unchanged.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 企业工作台评分
 */
public class BLDZWorktableGoralItem implements Serializable {
    private String gradeName;
    private String gradeUrl;
    private String gvType;


    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeUrl() {
        return gradeUrl;
    }

    public void setGradeUrl(String gradeUrl) {
        this.gradeUrl = gradeUrl;
    }

    public String getGvType() {
        return gvType;
    }

    public void setGvType(String gvType) {
        this.gvType = gvType;
    }
}
