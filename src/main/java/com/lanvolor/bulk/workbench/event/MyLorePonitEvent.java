package com.lanvolor.bulk.workbench.event;

import com.ralvato.framework.base.BaseEvent;

/**
 * 查看学问点
 */
public class MyLorePonitEvent extends BaseEvent {

}
