/*
 * Carries no data; an instance signals only through its type.
 */
package com.lanvolor.bulk.widget.EventBusEvent;

public class DetailFinishEvent {

    public DetailFinishEvent() {

    }
}
