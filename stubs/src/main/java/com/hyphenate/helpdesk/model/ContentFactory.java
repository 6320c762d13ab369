// Stand-in for the Easemob customer-service SDK (com.hyphenate.helpdesk.model.ContentFactory).
package com.hyphenate.helpdesk.model;

public class ContentFactory {
    /** Returns the given info, or a new empty one when null is passed. */
    public static VisitorInfo createVisitorInfo(VisitorInfo info) {
        return info != null ? info : new VisitorInfo();
    }
}
