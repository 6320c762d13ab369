/*
 * Describes one property, with its flags held as Strings and its values held as a list of
 * BLDZPropertyValueBean.
 */
package com.velnevik.bean;

import java.util.List;

public class BLDZPropertyBean {

    public String propertyId;
    public String propertyName;
    public String propertyType;
    public String isBrand;
    public String isIntitle;
    public String isIntention;
    public String isListShow;
    public String isRequired;
    public String inputStr;
    public List<BLDZPropertyValueBean> propertyValueList;


}
