/*
 * Holds an id string and a boolean flag, and either can be changed after construction. The
 * constructor takes the id first and the flag second, and isAttention returns that flag.
 */
package com.lanvolor.bulk.widget.EventBusEvent;

public class AttentionChangeEvent {
    private boolean isAttention;
    private String biggerId;

    public AttentionChangeEvent(String biggerId,boolean falg) {
        isAttention = falg;
        this.biggerId=biggerId;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public String getBiggerId() {
        return biggerId;
    }

    public void setBiggerId(String biggerId) {
        this.biggerId = biggerId;
    }
}
