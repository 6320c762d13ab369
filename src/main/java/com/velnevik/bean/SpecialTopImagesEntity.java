/*
 * Response type extending CommEntity with a list of top area records.
 */
package com.velnevik.bean;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class SpecialTopImagesEntity extends CommEntity {
    public List<BldzTopSpecialBean> data;
}
