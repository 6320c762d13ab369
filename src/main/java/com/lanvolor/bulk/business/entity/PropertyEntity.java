/*
 * Holds a propertyName with key and value fields; properytValue and propertyValue are separate
 * fields.
 */
package com.lanvolor.bulk.business.entity;

public class PropertyEntity {
    public String propertyName;
    public String properytKey;
    public String properytValue;
    public String propertyValue;
}
