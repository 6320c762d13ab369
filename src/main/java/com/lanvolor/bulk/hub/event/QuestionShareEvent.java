package com.lanvolor.bulk.hub.event;

import com.ralvato.framework.base.BaseEvent;

/**
 * Asks the main page to share a question: the share link is built from infoId.
 */
public class QuestionShareEvent extends BaseEvent {

    public String infoId;
    public String title;
    public String general;
    public String imagePath;

    public QuestionShareEvent() {
    }

    public QuestionShareEvent(String infoId, String title, String general, String imagePath) {
        this.infoId = infoId;
        this.title = title;
        this.general = general;
        this.imagePath = imagePath;
    }
}
