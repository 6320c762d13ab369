/*
 * Bundles one OrderEntity, held in list, with payment assignment entries, bank accounts,
 * description strings and a confirmShow flag.
 */
package com.lanvolor.bulk.business.entity;

import java.util.List;

public class PayPrepareEntity {
    public OrderEntity list;
    public List<PayAssignEntity> payAssignList;
    public String bizDesc;
    public String bizTitle;
    public List<BankAccountEntity> accountList;
    public List<String> bizDescList;
    public boolean confirmShow;
    public String orderInfo;
    public String billInfo;
}
