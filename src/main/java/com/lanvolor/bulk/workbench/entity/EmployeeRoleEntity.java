package com.lanvolor.bulk.workbench.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;

/**
 * Roles of the logged-in employee and of the member (company) it belongs to.
 */
public class EmployeeRoleEntity extends CommEntity implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable {
        public String memberId;
        public String empName;
        public String mobile;
        /** R10 / R11 / "R10,R11" */
        public String empRole;
        /** R20 / R21 / R22 */
        public String memberRole;
        public boolean hasCompanyAccount;
    }
}
