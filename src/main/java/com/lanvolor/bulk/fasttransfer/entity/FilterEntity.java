/*
 * Serializable pair of a dataId and a dataName, both given once to the constructor and left public
 * for direct access.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import java.io.Serializable;

public class FilterEntity implements Serializable {
    public String dataId;
    public String dataName;

    public FilterEntity(String dataId, String dataName) {
        this.dataId = dataId;
        this.dataName = dataName;
    }
}
