/*
 * Identifies one company by three strings: its id, its code and its name.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZCustomerBean implements Serializable{

    /**
     *  公司id
     */
    public String memberId;
    /**
     *  公司code
     */
    public String memberCode;
    /**
     *  公司名称
     */
    public String memberName;

}
