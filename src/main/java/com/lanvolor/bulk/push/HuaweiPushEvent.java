/*
 * Event carrying a push message text, flagged by isPush, which starts as true.
 */
package com.lanvolor.bulk.push;

import com.ralvato.framework.base.BaseEvent;

public class HuaweiPushEvent extends BaseEvent {
    public boolean isPush = true;
    public String pushMessage;

    public String getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }
}
