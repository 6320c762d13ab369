/*
 * Event carrying two boolean flags, both false unless the sender sets them.
 */
package com.lanvolor.bulk.hub.event;

import com.ralvato.framework.base.BaseEvent;

public class CircleHomeEvent extends BaseEvent {

    public boolean isShow = false;
    public boolean isHide = false; // 圈子动态切换时 页面的滚动 变化

}
