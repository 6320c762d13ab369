package com.lanvolor.bulk.workbench.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;

/**
 * Reply of the fund password checks: data 0 means no password has been set yet.
 */
public class SetPwdEntity extends CommEntity implements Serializable {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

}
