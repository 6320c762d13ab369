/*
 * Carries the account fields submitted together: company, bank account and name, mobile, status
 * and serial number.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZAccountInfoSubmitBean implements Serializable{

    public String companyName;
    public String bankAccount;
    public String bankName;
    public String mobilePhone;
    public String status;
    public String serialNo;
}
