/*
 * A data-free marker type; receivers act on its class alone.
 */
package com.lanvolor.bulk.widget.EventBusEvent;

public class LoginSuccessEvent {
    public LoginSuccessEvent() {
    }
}
