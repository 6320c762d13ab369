/*
 * Pairs a unit id with its name, both Strings null until set.
 */
package com.lanvolor.bulk.business.entity;

/**
 *计量单位
 */
public class WeightUnitEntity {

    public String unitId  ;
    public String unitName;
}
