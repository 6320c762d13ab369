/*
 * Public text fields plus a private boolean that is reached only through isOrconcern and
 * setOrconcern; the boolean is false until set.
 */
package com.velnevik.bean;

/**
 * 功能描述：推荐企业列表
 **/
public class BLDZRecommentEnterItem {

    public String logoUrl;
    public String memberName;
    public String companyType;
    public String memberId;
    private boolean Orconcern;

    public boolean isOrconcern() {
        return Orconcern;
    }

    public void setOrconcern(boolean orconcern) {
        Orconcern = orconcern;
    }
}
