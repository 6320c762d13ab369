/*
 * Link between an employee and a third-party account, with type, status and flags held as strings.
 */
package com.velnevik.bean;

public class BLDZThirdAccountBean {
        public String accountType;
        public String remark;
        public String thirdAccountType;
        public String uuid;
        public String marketId;
        public String id;
        public String empId;
        public String account;
        public String status;
        public String aliveFlag;
        public String langVer;
        /**
         * The only boolean field; false when unset.
         */
        public boolean Orconcern;
}
