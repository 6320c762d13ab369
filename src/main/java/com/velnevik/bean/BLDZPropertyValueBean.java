/*
 * Pairs a property value id with a name, and compares and hashes on both.
 */
package com.velnevik.bean;

public class BLDZPropertyValueBean {

    public String propertyValueId;
    public String propertyValueName;



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BLDZPropertyValueBean that = (BLDZPropertyValueBean) o;

        // The id is compared in a null-safe way, but this bean's propertyValueName must be
        // non-null here and in hashCode.
        if (propertyValueId != null ? !propertyValueId.equals(that.propertyValueId) : that.propertyValueId != null)
            return false;
        return propertyValueName.equals(that.propertyValueName);
    }

    @Override
    public int hashCode() {
        int result = propertyValueId != null ? propertyValueId.hashCode() : 0;
        // Combines the two fields as 31 * idHash + nameHash. With a null id, idHash is 0, so the
        // result is just the name's hash.
        result = 31 * result + propertyValueName.hashCode();
        return result;
    }
}
