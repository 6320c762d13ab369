/*
 * Declares no members; all state and behaviour come from CommEntity.
 */
package com.lanvolor.bulk.workbench.entity;

import com.ralvato.framework.base.CommEntity;

public class DeleteUnloginAttiontionsEntity extends CommEntity {
	
}
