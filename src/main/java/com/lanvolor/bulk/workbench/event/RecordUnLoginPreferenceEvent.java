/*
 * Event with a single boolean payload; the constructor argument always replaces the field's false
 * default.
 */
package com.lanvolor.bulk.workbench.event;

import com.ralvato.framework.base.BaseEvent;

public class RecordUnLoginPreferenceEvent extends BaseEvent {
    /**
     * 是否重新刷新列表
     */
    public boolean isRefreshPreference = false;

    public RecordUnLoginPreferenceEvent(boolean isRefreshPreference) {
        this.isRefreshPreference = isRefreshPreference;
    }
}
