/*
 * Holds the data for one invitation card (image, person, company and mobile), with a toString for
 * logging.
 */
package com.velnevik.bean;

public class BLDZInvitationBean {

    public String imgurl;
    public String empName;
    public String companyName;
    public String mobile;

    /**
     * Prints only empName, companyName and mobile; imgurl is left out, and any unset field prints
     * as null.
     */
    @Override
    public String toString() {
        return "BLDZInvitationBean{" +
                "empName='" + empName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
