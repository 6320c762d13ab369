/*
 * Holds a charge unit's id and name as two public strings.
 */
package com.lanvolor.bulk.business.entity;

public class BankAccountModeEntity {

    public String chargeUnitId;
    public String chargeUnitName;
}
