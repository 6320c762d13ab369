/*
 * Empty marker event with no data; only its type carries meaning.
 */
package com.lanvolor.bulk.lore.event;

public class BasePriceSelectedEvent {
    public BasePriceSelectedEvent(){

    }
}
