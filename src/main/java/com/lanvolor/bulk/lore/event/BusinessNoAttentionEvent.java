/*
 * Event describing a follow or unfollow action on one business list row: the row position, an
 * operation type string and that row's listBean. The fields are public and also have setters, so a
 * receiver can read or change them either way. The constructor stores all three values as given,
 * with no checks.
 */
package com.lanvolor.bulk.lore.event;

import com.lanvolor.bulk.lore.entity.BusinessNoListEntity;

public class BusinessNoAttentionEvent {

    public String operateType;
    public int position;
    public BusinessNoListEntity.listBean bean;

    public BusinessNoAttentionEvent(int position,String operateType, BusinessNoListEntity.listBean bean){
        this.position = position;
        this.operateType = operateType;
        this.bean = bean;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public BusinessNoListEntity.listBean getBean() {
        return bean;
    }

    public void setBean(BusinessNoListEntity.listBean bean) {
        this.bean = bean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
