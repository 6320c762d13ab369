/*
 * Event carrying a search keyword, a type, and optionally a list position.
 */
package com.lanvolor.bulk.hub.event;

public class QuestionsSearchEvent {


    public String keyWord;
    public int type;
    public int position;

    public QuestionsSearchEvent(String key, int position, int type) {
        keyWord = key;
        this.position = position;
        this.type = type;
    }

    /**
     * Leaves position at its default of 0, so receivers cannot tell it apart from a real position
     * 0.
     */
    public QuestionsSearchEvent(String key, int type) {
        keyWord = key;
        this.type = type;
    }

}
