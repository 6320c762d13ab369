/*
 * Event carrying an int type, which its only constructor sets.
 */
package com.lanvolor.bulk.lore.event;

public class InfoDetailShareEvent {
    public InfoDetailShareEvent(int type){
        this.type = type;
    }
    public int type;
}
