package com.lanvolor.bulk.widget.EventBusEvent;

/**
 * A picked futures search tag: its key and value plus the class code of its group.
 */
public class SearchTypesEvent {
    private String key;
    private String value;
    private String dataFutureClass;

    public SearchTypesEvent(String key, String value, String dataFutureClass) {
        this.key = key;
        this.value = value;
        this.dataFutureClass = dataFutureClass;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getDataFutureClass() {
        return dataFutureClass;
    }
}
