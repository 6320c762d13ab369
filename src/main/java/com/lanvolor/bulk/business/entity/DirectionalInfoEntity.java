/*
 * Plain holder with no behaviour beyond its two public string fields.
 */
package com.lanvolor.bulk.business.entity;

//directional.directCusIds|指派Id集合
//        directional.directCusNames|指派名称集合
public class DirectionalInfoEntity {

    public String directCusIds;
    public String directCusNames;
}
