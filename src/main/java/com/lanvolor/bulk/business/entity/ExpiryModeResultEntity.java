/*
 * Four expiry strings, a key and a value for the expiry and for its type, with no logic.
 */
package com.lanvolor.bulk.business.entity;

public class ExpiryModeResultEntity {

    public String ExpiryVal;
    public String expiryTypeKey;
    public String expiryKey;
    public String expiryTypeVal;
}
