/*
 * Holds a public list of StandDataBean records; StandDataBean comes from this package, as no
 * import names it.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class ProductEntity extends CommEntity {

    public List<StandDataBean> data;

}
