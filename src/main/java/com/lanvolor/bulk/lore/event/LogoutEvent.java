/*
 * Marker event with no fields and no constructor of its own.
 */
package com.lanvolor.bulk.lore.event;

public class LogoutEvent {
}
