/*
 * Result of the bank-card query that BuyerOrderFragment.returnBankByMember reads.
 */
package com.lanvolor.bulk.business.wbench.entity;

import com.lanvolor.bulk.business.entity.BankAccountEntity;
import com.lanvolor.bulk.business.entity.OrderEntity;
import com.lanvolor.bulk.business.entity.PayAssignEntity;
import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class PayPreEntity extends CommEntity {
   /**
    * True skips the checkout dialog, and the fragment then acts directly on list.orderMId and
    * list.thisAmounts.
    */
   public boolean confirmShow;
   public String orderInfo;
   public List<PayAssignEntity> payAssignList;
   public String bizTitle;
   public String bizDesc;
   public List<String>  bizDescList;
   public String  billInfo;
   public List<BankAccountEntity> accountList;
   public OrderEntity list; //订单详情

}
