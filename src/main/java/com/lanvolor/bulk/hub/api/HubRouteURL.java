/*
 * In-app route paths for hub screens, each a plain "/hub/..." string with no host, unlike the
 * network URLs in HubApiUrl.
 */
package com.lanvolor.bulk.hub.api;

/**
 * hub对内路由
 */

public class HubRouteURL {

    public static final String QUESTIONDETAILS = "/hub/questiondetails";

    public static final String QUESTIONANSWERING = "/hub/questionanswering";

    public static final String QUESTIONS = "/hub/questions";

    public static final String POSTQUESTION = "/hub/postquestion";

    public static final String INVIATION = "/hub/inviation";

    public static final String CIRCLE = "/hub/circle";

    public static final String PLATFORMAUDIT = "/hub/platformaudit";
    public static final String COMMENT = "/hub/comment";
}
