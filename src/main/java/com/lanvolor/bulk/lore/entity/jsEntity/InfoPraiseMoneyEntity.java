package com.lanvolor.bulk.lore.entity.jsEntity;

import java.io.Serializable;

/**
 * 【资讯-打赏】 message from the article page.
 */
public class InfoPraiseMoneyEntity implements Serializable {

    private String roleCode;
    private String createUser;

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

}
