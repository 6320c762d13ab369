/*
 * Represents one selectable company type, with a description and a click state. The getters and
 * setters only read and write the private fields. toString joins all three, so an item with type
 * A, a null description and no click prints BLDZEnterpriseTypeItem{companyType='A',
 * companyBak='null', isclick=false}.
 */
package com.velnevik.bean;

public class BLDZEnterpriseTypeItem {

    /**
     * item of  CompanyTypeActivity
     *companyType 公司类型
     *companyBak 可能的描述
     */

    private String companyType ;
    private String companyBak ;
    private boolean isclick ;

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCompanyBak() {
        return companyBak;
    }

    public void setCompanyBak(String companyBak) {
        this.companyBak = companyBak;
    }

    public boolean isclick() {
        return isclick;
    }

    public void setIsclick(boolean isclick) {
        this.isclick = isclick;
    }

    @Override
    public String toString() {
        return "BLDZEnterpriseTypeItem{" +
                "companyType='" + companyType + '\'' +
                ", companyBak='" + companyBak + '\'' +
                ", isclick=" + isclick +
                '}';
    }
}
