/*
 * Plain holder for a like action on a news item, made of the objId, objTpye and objOption strings,
 * each null until its setter is called.
 */
package com.lanvolor.bulk.lore.entity.jsEntity;

/**
 *【资讯-点赞】
 */
public class InfoPraiseEntity {
    private String objId;
    private String objTpye;
    private String objOption;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getObjOption() {
        return objOption;
    }

    public void setObjOption(String objOption) {
        this.objOption = objOption;
    }

    public String getObjTpye() {
        return objTpye;
    }

    public void setObjTpye(String objTpye) {
        this.objTpye = objTpye;
    }
}
