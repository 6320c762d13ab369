package com.lanvolor.bulk.workbench.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;

/**
 * Reply of recording the preferences of a device without login: data tells whether it was saved.
 */
public class RecordUnloginUserPreferenceEntity extends CommEntity implements Serializable {

    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

}
