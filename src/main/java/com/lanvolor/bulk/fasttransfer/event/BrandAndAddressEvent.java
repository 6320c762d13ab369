/*
 * Carries a flag, type and name as plain strings set at construction; the id and standard id stay
 * null until their setters are called.
 */
package com.lanvolor.bulk.fasttransfer.event;

public class BrandAndAddressEvent {

    public String flags;
    public String name;
    public String type;
    public String id;
    public String standardId;

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BrandAndAddressEvent(String flags,String type,String name){
        this.flags = flags;
        this.name = name;
        this.type = type;
    }
}
