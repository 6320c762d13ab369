/*
 * Carries a check result as plain public String fields together with a list of BankAccountEntity
 * records in payAccountList; it has no behavior.
 */
package com.lanvolor.bulk.business.entity;

import java.util.List;

public class IntentionCheckEntity {

    public String payFlag;
    public String price;
    public String responseId;
    public String commissionPrice;
    public String depoistPrice;
    public String auditFlag;
    public String title;
    public String intentionId;
    public String payDesc;
    public List<BankAccountEntity> payAccountList;


}
