/*
 * Specializes BaseEntity with a list of BankAccountEntity as its type argument.
 */
package com.lanvolor.bulk.business.entity;

import com.ralvato.base.BaseEntity;

import java.util.List;

public class BankAccountListEntity extends BaseEntity<List<BankAccountEntity>> {
}
