/*
 * Empty marker class whose only meaning comes from its type.
 */
package com.lanvolor.bulk.widget.EventBusEvent;

public class RefreshOptionalEvent {
    public RefreshOptionalEvent() {
    }
}
