/*
 * Holds one spot price row with origin, average, high, low, change, name, date, metal name and the
 * id of the template it belongs to.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZInformationSpotpriceListBean implements Serializable {
    public String productArea;//:"中国",
    public String avg;//:67164,
    public String riseFall;//:0.040000,
    public String spotpriceName;//:"金属铝||长江现货",
    public String spotpriceDate;//:"2019-03-11 20:01:58.0",
    public String spotpriceTempletId;
    public String metalName;
    public String high;//:66670,
    public String low;//  :15487.5

    public BLDZInformationSpotpriceListBean() {
    }
}
