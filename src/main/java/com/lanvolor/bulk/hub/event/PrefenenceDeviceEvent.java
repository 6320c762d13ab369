/*
 * Event with a single isShow flag that starts out false.
 */
package com.lanvolor.bulk.hub.event;

import com.ralvato.framework.base.BaseEvent;

public class PrefenenceDeviceEvent extends BaseEvent {

    public boolean isShow = false;

}
