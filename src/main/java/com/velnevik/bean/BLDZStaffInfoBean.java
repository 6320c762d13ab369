/*
 * Serializable record of an employee's account and profile, with every field held as a public
 * string so values pass through unparsed; toString prints each field by name for logging or
 * debugging.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 员工信息
 */
public class BLDZStaffInfoBean implements Serializable {
    public String address;
    public String adminFlag;
    public String deptName;
    public String email;
    public String emailConfirmFlag;
    public String empCode;
    public String empId;
    public String empName;
    public String empPost;
    public String empType;
    public String firstName;
    /**
     * Gender is a text code, not a boolean, so an unset value stays null rather than defaulting to
     * either option.
     */
    public String gender;// 0男 1女
    public String idcardNo;
    public String imgurl;
    public String isDisable;
    public String lastName;
    public String loginName;
    public String mobile;
    public String mobileConfirmFlag;
    public String nickName;
    public String status;
    /**
     * Verification status codes are text, so checks must compare strings such as "4", not
     * integers.
     */
    public String extend4;//  1:未上传身份证照片；2：已上传身份证照片；3：证件照片审核中；4：已认证；5：实名认证已拒绝'
    public String remark;

    /**
     * Lists all twenty-three fields as name='value' pairs in declaration order; null fields print
     * as null, and the output includes the ID card number and contact details.
     */
    @Override
    public String toString() {
        return "BLDZStaffInfoBean{" +
                "address='" + address + '\'' +
                ", adminFlag='" + adminFlag + '\'' +
                ", deptName='" + deptName + '\'' +
                ", email='" + email + '\'' +
                ", emailConfirmFlag='" + emailConfirmFlag + '\'' +
                ", empCode='" + empCode + '\'' +
                ", empId='" + empId + '\'' +
                ", empName='" + empName + '\'' +
                ", empPost='" + empPost + '\'' +
                ", empType='" + empType + '\'' +
                ", firstName='" + firstName + '\'' +
                ", gender='" + gender + '\'' +
                ", idcardNo='" + idcardNo + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", isDisable='" + isDisable + '\'' +
                ", lastName='" + lastName + '\'' +
                ", loginName='" + loginName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", mobileConfirmFlag='" + mobileConfirmFlag + '\'' +
                ", nickName='" + nickName + '\'' +
                ", status='" + status + '\'' +
                ", extend4='" + extend4 + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
