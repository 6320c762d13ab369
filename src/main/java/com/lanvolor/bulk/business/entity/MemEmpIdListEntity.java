/*
 * Fixes BaseEntity's type parameter to a list of MemEmpIdEntity records.
 */
package com.lanvolor.bulk.business.entity;

import com.ralvato.base.BaseEntity;

import java.util.List;

public class MemEmpIdListEntity extends BaseEntity<List<MemEmpIdEntity>> {
}
