/*
 * Holds one public boolean flag, isRefresh, and has no behaviour.
 */
package com.velnevik.runyi.enterprise.activity.information.event;

public class PublishEvent {
    public boolean isRefresh;
 }
