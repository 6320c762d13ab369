/*
 * Plain holder used to jump from a news item to a personal detail page: creator id, a person flag
 * and the item id, each with a getter and setter that do no checks.
 */
package com.lanvolor.bulk.lore.entity.jsEntity;

/**
 *【资讯-个人信息详情跳转】
 */
public class InfoPersionEntity {
    private String createUser;//创建人id
    private boolean isperson;//是否是个人
    private String id;//资讯id

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public boolean isIsperson() {
        return isperson;
    }

    public void setIsperson(boolean isperson) {
        this.isperson = isperson;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
