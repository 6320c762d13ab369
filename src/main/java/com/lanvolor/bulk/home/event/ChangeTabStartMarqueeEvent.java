/*
 * Event object with two flags, both false until the sender sets one.
 */
package com.lanvolor.bulk.home.event;

public class ChangeTabStartMarqueeEvent {
    public boolean isStart = false;
    public boolean isClose = false;
}
