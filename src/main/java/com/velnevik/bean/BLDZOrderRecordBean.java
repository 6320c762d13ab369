/*
 * Holds one order record as four String fields, with a toString that prints each one in single
 * quotes, so a null recordType prints as recordType='null'.
 */
package com.velnevik.bean;

public class BLDZOrderRecordBean  {
    public String createDate;
    public String recordDesc;
    public String recordTime;
    public String recordType;

    @Override
    public String toString() {
        return "BLDZOrderRecordBean{" +
                "createDate='" + createDate + '\'' +
                ", recordDesc='" + recordDesc + '\'' +
                ", recordTime='" + recordTime + '\'' +
                ", recordType='" + recordType + '\'' +
                '}';
    }
}
