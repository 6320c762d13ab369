/*
 * Response type extending CommEntity with a list of area records.
 */
package com.velnevik.bean;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class SpecialPlantformEntity extends CommEntity{
    public List<BldzPlatformListBean> data;
}
