package com.lanvolor.bulk.lore.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;

/**
 * Reply of adding a future to, or removing it from, the user's chosen list.
 */
public class AddFutureOptionalEntity extends CommEntity implements Serializable {

    public Object data;
}
