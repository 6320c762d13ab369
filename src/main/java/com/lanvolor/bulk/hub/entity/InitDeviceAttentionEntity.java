/*
 * Response entity that adds no fields of its own to CommEntity.
 */
package com.lanvolor.bulk.hub.entity;

import com.ralvato.framework.base.CommEntity;

public class InitDeviceAttentionEntity extends CommEntity {
}
