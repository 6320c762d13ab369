/*
 * Holds the hub's server endpoint addresses as string constants, most joining
 * Commutils.getApiHost() to a path, for HubApiHelper to post to. As static final fields they are
 * built once, when the class is first initialised, so a host change after that is not reflected in
 * these values.
 */
package com.lanvolor.bulk.hub.api;

import com.lanvolor.bulk.utils.Commutils;

public class HubApiUrl {

    /**
     * Same path as RECOMMEND_ANSWER below, so both constants name one endpoint.
     */
    public static final String RECOMMENDQUESTION = Commutils.getApiHost() + "/sociality/question/queryRecommendQuestion";

    public static final String ANALYST = Commutils.getApiHost() + "/sociality/question/hotAnalystList";

    public static final String QUESTIONDETAILS = Commutils.getApiHost() + "/sociality/question/detail";

    public static final String QUESTIONlIST = Commutils.getApiHost() + "/sociality/question/answers";

    public static final String POST_QUESTIONS = Commutils.getApiHost() + "/sociality/question/publish";   //发提问

    public static final String MY_ASK_QUESTION = Commutils.getApiHost() + "/sociality/question/queryMyQuestion";

    public static final String MY_ANSWER = Commutils.getApiHost() + "/sociality/question/queryMyAnswer";

    public static final String WAIT_ANSWER = Commutils.getApiHost() + "/sociality/question/queryMyInvitedAnswer";  // "我的"邀约

    public static final String RECOMMEND_ANSWER = Commutils.getApiHost() + "/sociality/question/queryRecommendQuestion";

    public static final String HOT_ANSWER = Commutils.getApiHost() + "/sociality/question/queryAllQuestion";

    public static final String INVITE_ANSWER = Commutils.getApiHost() + "/sociality/question/invite";    // 邀约

    /**
     * The HUB_CIRCLE_* constants are paths only, with no host, so they cannot be given to
     * HubApiHelper's circle methods as they stand; a host has to be prepended first.
     */
    public static final String HUB_CIRCLE_RECOMMEND = "/sociality/circle/recommendCircles";

    public static final String HUB_CIRCLE_LAST = "/sociality/circle/newCircles";

    public static final String HUB_CIRCLE_HOT = "/sociality/circle/hitCircles";

    public static final String HUB_CIRCLE_DETAIL_HEADER = "/sociality/circle/circlePost";

    public static final String HUB_CIRCLE_DETAIL_LIST = "/sociality/circle/circlePostAll";

    public static final String HUB_CIRCLE_DETAIL_JOIN = "/sociality/circle/requestJoinCircles";

    public static final String HUB_CIRCLE_DETAIL_QUIT = "/sociality/circle/quitCircles";

    public static final String MESSAGE = Commutils.getApiHost() + "/sociality/commonMsg/unreadMsgCount";

    public static final String UNREADMESSAGE = Commutils.getApiHost() + "/sociality/commonMsg/unreadMsgList";

    public static final String UNREADRELATIONCOUNT = Commutils.getApiHost() + "/sociality/commonMsg/unreadRelationCount";

    /**
     * Marking messages read goes to a /platform path, while the count and list endpoints above use
     * /sociality.
     */
    public static final String READMESSAGE = Commutils.getApiHost() + "/platform/commonMsg/upToReadedByBizGrade";

    public static final String QUESTIONANSWERING = Commutils.getApiHost() + "/sociality/question/answer";    //回复评论

    public static final String LIKE = Commutils.getApiHost() + "/sociality/question/like";    //点赞

    public static final String COMMENT = Commutils.getApiHost() + "/sociality/question/replies";    //评论

    /* 邀请回答 角标控制 begin */
    public static final String ANSWER_UNREAD_MSG = Commutils.getApiHost() + "/sociality/question/countUnreadInviteMsg";    //角标
    /**
     * Of this badge group, HubApiHelper itself posts only to ANSWER_UNREAD_UPDATE, through
     * updateUnread.
     */
    public static final String ANSWER_UNREAD_LIST = Commutils.getApiHost() + "/sociality/question/queryUnreadInvitedAnswer";    //待回复列表
    public static final String ANSWER_UNREAD_UPDATE = Commutils.getApiHost() + "/sociality/question/updateRemindMsgToHasRead";    //阅读回复
    /* 邀请回答 角标控制 end */

}
