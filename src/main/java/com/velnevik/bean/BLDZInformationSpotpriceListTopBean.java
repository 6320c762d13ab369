/*
 * Holds one index quote; riseFlag marks the direction separately from the riseFall amount, and all
 * values are strings.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZInformationSpotpriceListTopBean implements Serializable {
    public String smeiClassName;//:"金属铝||长江现货",
    public String riseFlag;//:1,
    public String riseFall;//:"143.00",
    public String smeiDate;//:"2019-03-11 12:01:52",
    public String smeiValue;//:"67086.00"
    public String abssmeiTempletId;

    public BLDZInformationSpotpriceListTopBean() {
    }
}
