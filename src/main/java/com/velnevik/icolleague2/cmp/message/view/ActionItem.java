package com.velnevik.icolleague2.cmp.message.view;

/**
 * QuickAction 弹出条中的一项。
 */
public class ActionItem {

    private int actionId;
    private String title;

    public ActionItem(int actionId, String title) {
        this.actionId = actionId;
        this.title = title;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }
}
