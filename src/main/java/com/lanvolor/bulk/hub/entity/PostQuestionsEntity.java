package com.lanvolor.bulk.hub.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;

/**
 * Reply of putting a question: data is the new question's id.
 */
public class PostQuestionsEntity extends CommEntity implements Serializable {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
