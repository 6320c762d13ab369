/*
 * Pairs a pay type key with a value, and equality and hashing use the key alone.
 */
package com.velnevik.bean;

public class BLDZPayTypeBean  {
    public String payTypeKey ;
    public String payTypeValue;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BLDZPayTypeBean that = (BLDZPayTypeBean) o;

        // payTypeKey must be non-null here and in hashCode, or a NullPointerException is thrown.
        return payTypeKey.equals(that.payTypeKey);
    }

    @Override
    public int hashCode() {
        return payTypeKey.hashCode();
    }
}
