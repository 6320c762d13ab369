/*
 * Holds no fields; creating one is the whole message it carries.
 */
package com.lanvolor.bulk.widget.EventBusEvent;

/**
 * des:商圈刷新
 */

public class RefreshBusinessCircle {
    public RefreshBusinessCircle() {

    }
}
