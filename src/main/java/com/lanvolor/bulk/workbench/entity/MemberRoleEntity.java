package com.lanvolor.bulk.workbench.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;

/**
 * Role of a member (company): R20 / R21 / R22.
 */
public class MemberRoleEntity extends CommEntity implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable {
        public String memberId;
        public String memberRole;
    }
}
