// Replacement backend, hub module (Q&A and circles): asking a question, the question lists (recommended, hot, mine,
// my answers, invitations), a question's details and answers, answering and commenting, likes, invitations, the
// industries a question is filed under, the circle message / new fans counts of the circle home page, the comments
// left on one's posts (deleting and replying to them), sharing a link as a post, and the topics (hot, recommended,
// followed; a topic's posts; following).
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

public class HubModule implements ReplacementServer.Module {

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/hub.json");

        // app:/basic/member/queryIndustryAll {} -> BusinessNoIndustryEntity {data: [{industryId, industryName, ...}]}
        HomeModule.shared(routes, "/basic/member/queryIndustryAll", call -> {
            List<JsonObject> industries = store.find("industries", i -> true);
            industries.sort(Comparator.comparingInt((JsonObject i) -> i.get("sort").getAsInt()));
            return Reply.ok(Store.array(industries));
        });

        // app:/sociality/question/publish {title, content, invitedId?, regionId, regionName, empId, loginName,
        // hasAttachment} -> PostQuestionsEntity {data: the new question's id}
        routes.post("/sociality/question/publish", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String title = call.field("title").trim();
            if (title.isEmpty()) {
                return Reply.fail("QA01", "问题不能为空");
            }
            if (title.length() > 50) {
                return Reply.fail("QA02", "标题不能超过50个字");
            }
            if (call.field("regionName").isEmpty()) {
                return Reply.fail("QA03", "请选择行业");
            }
            JsonObject question = new JsonObject();
            question.addProperty("title", title);
            question.addProperty("content", call.field("content"));
            question.addProperty("regionId", call.field("regionId"));
            question.addProperty("regionName", call.field("regionName"));
            question.addProperty("creatorId", Store.str(user, "empId"));
            question.addProperty("createDate", System.currentTimeMillis());
            question.add("attachments", new JsonArray());
            question = store.insert("questions", question);
            String invitedId = call.field("invitedId");
            if (!invitedId.isEmpty()) {
                invite(store, question, invitedId);
            }
            return Reply.ok(Store.str(question, "id"));
        });

        // app:/sociality/question/invite {invitedId, questionId, regionId, regionName}: asks an analyst to answer
        routes.post("/sociality/question/invite", call -> {
            if (call.user() == null) {
                return Reply.fail("TK05", "未登录");
            }
            String questionId = call.field("questionId");
            JsonObject question = store.findOne("questions", q -> questionId.equals(Store.str(q, "id")));
            if (question == null) {
                return Reply.fail("QA04", "问题不存在");
            }
            String invitedId = call.field("invitedId");
            if (invitedId.isEmpty()) {
                return Reply.fail("QA05", "请选择邀请的人");
            }
            if (store.findOne("questionInvites", i -> questionId.equals(Store.str(i, "questionId"))
                    && invitedId.equals(Store.str(i, "invitedId"))) != null) {
                return Reply.fail("QA06", "已邀请过该用户");
            }
            invite(store, question, invitedId);
            return Reply.ok(null).message("邀请成功");
        });

        // /sociality/question/hotAnalystList {questionId?, isPerson, industry?, pageNum, pageSize} and anaylstSearch
        // {questionId?, keyWord, ...} -> BusinessNoListEntity: the analysts one may ask or invite (the business accounts,
        // most fans first; a search keeps those whose name holds the keyword), hasInvited for the question
        ReplacementServer.Handler analysts = call -> {
            String questionId = call.field("questionId");
            String keyWord = call.field("keyWord").trim();
            List<JsonObject> found = store.find("biggers", b -> keyWord.isEmpty()
                    || Store.str(b, "biggerNickName").contains(keyWord) || Store.str(b, "biggerName").contains(keyWord));
            found.sort(Comparator.comparingLong((JsonObject b) -> HomeModule.number(Store.str(b, "fansCount"), 0L)).reversed());
            for (JsonObject b : found) {
                String id = Store.str(b, "biggerId");
                b.addProperty("hasInvited", !questionId.isEmpty() && store.findOne("questionInvites",
                        i -> questionId.equals(Store.str(i, "questionId")) && id.equals(Store.str(i, "invitedId"))) != null);
            }
            return page(call, found);
        };
        HomeModule.shared(routes, "/sociality/question/hotAnalystList", analysts);
        HomeModule.shared(routes, "/sociality/question/anaylstSearch", call -> call.field("keyWord").trim().isEmpty()
                ? Reply.fail("QA07", "请输入搜索内容") : analysts.handle(call));

        // mall:/sociality/post/addLikePost {postId}: likes a circle post, or takes the like back -> message "add" when
        // liked, "cancel" when taken back
        HomeModule.shared(routes, "/sociality/post/addLikePost", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String postId = call.field("postId");
            JsonObject post = store.findOne("circlePosts", p -> postId.equals(Store.str(p, "id")));
            if (post == null) {
                return Reply.fail("POST", "帖子不存在");
            }
            boolean liked = !contains(post.has("likes") ? post.getAsJsonArray("likes") : new JsonArray(), me);
            store.update("circlePosts", p -> postId.equals(Store.str(p, "id")), p -> {
                JsonArray likes = new JsonArray();
                for (JsonElement e : p.has("likes") ? p.getAsJsonArray("likes") : new JsonArray()) {
                    if (!e.getAsString().equals(me)) {
                        likes.add(e);
                    }
                }
                if (liked) {
                    likes.add(me);
                }
                p.add("likes", likes);
            });
            return Reply.ok(liked).message(liked ? "add" : "cancel");
        });

        // mall:/sociality/post/otherUserPost {userId, pageNum, pageSize} -> data: the author's page head {memberId,
        // loginName, imgurl, hasConcernMe (do I follow the author), userConcern (whom the author follows), concernUser
        // (the author's fans)}; fans are kept as {empId: followed, fanEmpId: follower}
        HomeModule.shared(routes, "/sociality/post/otherUserPost", call -> {
            String id = call.field("userId");
            JsonObject author = user(store, id);
            if (author == null) {
                return Reply.fail("USER", "用户不存在");
            }
            String me = me(call);
            JsonObject data = new JsonObject();
            data.addProperty("memberId", id);
            data.addProperty("loginName", name(author));
            data.addProperty("imgurl", Store.str(author, "imgurl"));
            if (!me.isEmpty() && !me.equals(id)) {
                data.addProperty("hasConcernMe", String.valueOf(store.findOne("fans",
                        f -> id.equals(Store.str(f, "empId")) && me.equals(Store.str(f, "fanEmpId"))) != null));
            }
            data.addProperty("userConcern", store.find("fans", f -> id.equals(Store.str(f, "fanEmpId"))).size());
            data.addProperty("concernUser", store.find("fans", f -> id.equals(Store.str(f, "empId"))).size());
            return Reply.ok(data);
        });

        // mall:/sociality/post/otherUserPostAll {userId, pageNum, pageSize} -> BLDZCircleMsgListResponse: the author's
        // circle posts, newest first
        HomeModule.shared(routes, "/sociality/post/otherUserPostAll", call -> posts(store, call, p -> call.field("userId").equals(Store.str(p, "userId"))));
        // mall:/sociality/post/userPostAll {pageNum, pageSize}: the same of the signed-in user's posts
        HomeModule.shared(routes, "/sociality/post/userPostAll", call -> me(call).isEmpty() ? Reply.fail("TK05", "未登录")
                : posts(store, call, p -> me(call).equals(Store.str(p, "userId"))));
        // mall:/sociality/post/postReferenceUser {pageNum, pageSize}: the same of the posts that @ the signed-in user
        HomeModule.shared(routes, "/sociality/post/postReferenceUser", call -> me(call).isEmpty() ? Reply.fail("TK05", "未登录")
                : posts(store, call, p -> p.has("empIds") && contains(p.getAsJsonArray("empIds"), me(call))));

        // mall:/sociality/post/delPost, body the post's id: the signed-in user deletes his post with its comments
        HomeModule.shared(routes, "/sociality/post/delPost", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.text().replace("\"", "").trim();
            if (store.delete("circlePosts", p -> id.equals(Store.str(p, "id")) && me.equals(Store.str(p, "userId"))) == 0) {
                return Reply.fail("PT01", "动态不存在");
            }
            store.delete("postComments", c -> id.equals(Store.str(c, "postId")));
            return Reply.ok(null);
        });

        // mall:/sociality/relation/userConcern {pageNum, pageSize} -> data: [{id, nickName, imgurl, memberId}]: whom the
        // signed-in user follows (users or business accounts), newest first; id is what updateRelation type "0" takes
        HomeModule.shared(routes, "/sociality/relation/userConcern", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            List<JsonObject> follows = store.find("fans", f -> me.equals(Store.str(f, "fanEmpId")));
            follows.sort(Comparator.comparingLong((JsonObject f) -> f.has("createDate") ? f.get("createDate").getAsLong() : 0L).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : follows) {
                String id = Store.str(f, "empId");
                JsonObject user = user(store, id);
                JsonObject bigger = store.findOne("biggers", b -> id.equals(Store.str(b, "biggerId")));
                JsonObject row = new JsonObject();
                row.addProperty("id", id);
                row.addProperty("memberId", user != null ? Store.str(user, "memberId") : id);
                row.addProperty("nickName", user != null ? name(user) : bigger != null ? Store.str(bigger, "biggerNickName") : id);
                row.addProperty("imgurl", user != null ? Store.str(user, "imgurl") : bigger != null ? Store.str(bigger, "biggerLogoUrl") : "");
                rows.add(row);
            }
            return page(call, rows);
        });

        // mall:/sociality/relation/updateRelation {id, type: "1" follow | "3" or "0" stop following}: follows a circle
        // user; "0" (from my follow list) takes any one I follow off
        HomeModule.shared(routes, "/sociality/relation/updateRelation", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.field("id");
            if ("0".equals(call.field("type"))) {
                int n = store.delete("fans", f -> id.equals(Store.str(f, "empId")) && me.equals(Store.str(f, "fanEmpId")));
                return n == 0 ? Reply.fail("USER", "未关注") : Reply.ok(true);
            }
            if (user(store, id) == null) {
                return Reply.fail("USER", "用户不存在");
            }
            if (id.equals(me)) {
                return Reply.fail("USER", "不能关注自己");
            }
            boolean following = store.findOne("fans", f -> id.equals(Store.str(f, "empId")) && me.equals(Store.str(f, "fanEmpId"))) != null;
            if ("1".equals(call.field("type"))) {
                if (following) {
                    return Reply.fail("USER", "已关注");
                }
                JsonObject fan = new JsonObject();
                fan.addProperty("empId", id);
                fan.addProperty("fanEmpId", me);
                fan.addProperty("createDate", System.currentTimeMillis());
                store.insert("fans", fan);
            } else if ("3".equals(call.field("type"))) {
                if (!following) {
                    return Reply.fail("USER", "未关注");
                }
                store.delete("fans", f -> id.equals(Store.str(f, "empId")) && me.equals(Store.str(f, "fanEmpId")));
            } else {
                return Reply.fail("USER", "操作类型有误");
            }
            return Reply.ok(true);
        });

        // mall:/sociality/post/getforWordPost {postId} -> BLDZNewsDetailListResponse {data: {id, content, title}}: the
        // post about to be forwarded; title carries its own forward chain ("//@author:content") when it is a forward
        HomeModule.shared(routes, "/sociality/post/getforWordPost", call -> {
            String postId = call.field("postId");
            JsonObject post = store.findOne("circlePosts", p -> postId.equals(Store.str(p, "id")));
            if (post == null) {
                return Reply.fail("POST", "帖子不存在");
            }
            JsonObject author = user(store, Store.str(post, "userId"));
            JsonObject data = new JsonObject();
            data.addProperty("id", postId);
            data.addProperty("content", Store.str(post, "content"));
            data.addProperty("title", "1".equals(Store.str(post, "isForward"))
                    ? "//@" + (author == null ? "" : name(author)) + ":" + Store.str(post, "content") : "");
            return Reply.ok(data);
        });

        // mall:/sociality/post/forWordPost {content, postParentId, type, isForward}: forwards a post into its circle as
        // the signed-in user's new post (at most 100 characters)
        HomeModule.shared(routes, "/sociality/post/forWordPost", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String content = call.field("content").trim();
            if (content.isEmpty()) {
                return Reply.fail("POST", "转发内容不能为空");
            }
            if (content.length() > 100) {
                return Reply.fail("POST", "转发内容不能超过100字");
            }
            String parentId = call.field("postParentId");
            JsonObject parent = store.findOne("circlePosts", p -> parentId.equals(Store.str(p, "id")));
            if (parent == null) {
                return Reply.fail("POST", "帖子不存在");
            }
            JsonObject post = newPost(Store.str(parent, "circleId"), me, "", content, "", new JsonArray());
            post.addProperty("isForward", "1");
            post.addProperty("postParentId", parentId);
            return Reply.ok(Store.str(store.insert("circlePosts", post), "id"));
        });

        // app:/sociality/question/queryRecommendQuestion {pageNum, pageSize, keyWord?}: every question, newest first
        routes.post("/sociality/question/queryRecommendQuestion", call ->
                page(call, questionRows(store, questions(store, call, q -> true), false)));

        // app:/sociality/question/queryAllQuestion: the hot ones, most answered first
        routes.post("/sociality/question/queryAllQuestion", call ->
                page(call, questionRows(store, questions(store, call, q -> true), true)));

        // app:/sociality/question/queryMyQuestion: the signed-in user's questions
        routes.post("/sociality/question/queryMyQuestion", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            return page(call, questionRows(store, questions(store, call, q -> me.equals(Store.str(q, "creatorId"))), false));
        });

        // app:/sociality/question/queryMyAnswer: the questions the signed-in user answered
        routes.post("/sociality/question/queryMyAnswer", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            List<String> answered = new ArrayList<>();
            for (JsonObject a : store.find("answers", a -> me.equals(Store.str(a, "creatorId")))) {
                answered.add(Store.str(a, "questionId"));
            }
            return page(call, questionRows(store, questions(store, call, q -> answered.contains(Store.str(q, "id"))), false));
        });

        // app:/sociality/question/queryMyInvitedAnswer and queryUnreadInvitedAnswer {pageNum, pageSize}
        // -> ToAnswerListEntity {data: [{id (the question), messageId, title, content, regionName, createDate, remindFlag}]}
        routes.post("/sociality/question/queryMyInvitedAnswer", call -> invitations(store, call, false));
        routes.post("/sociality/question/queryUnreadInvitedAnswer", call -> invitations(store, call, true));

        // app:/sociality/question/countUnreadInviteMsg -> data: the unread invitations
        routes.post("/sociality/question/countUnreadInviteMsg", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.ok(0);
            }
            return Reply.ok(store.find("questionInvites", i -> invitedIs(user, i) && "0".equals(Store.str(i, "remindFlag"))).size());
        });

        // app:/sociality/question/updateRemindMsgToHasRead, body the invitation's messageId: marks it read
        routes.post("/sociality/question/updateRemindMsgToHasRead", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String messageId = call.text().replace("\"", "").trim();
            store.update("questionInvites", i -> messageId.equals(Store.str(i, "messageId")) && invitedIs(user, i),
                    i -> i.addProperty("remindFlag", "1"));
            return Reply.ok(null);
        });

        // app:/sociality/question/detail {questionId} -> QuestionDetailsEntity {data: {id, title, content, createDate,
        // creatorId, userName, headUrl, regionId, regionName, answerCount}}
        routes.post("/sociality/question/detail", call -> {
            String id = call.field("questionId");
            JsonObject question = store.findOne("questions", q -> id.equals(Store.str(q, "id")));
            if (question == null) {
                return Reply.fail("QA04", "问题不存在");
            }
            author(store, question);
            question.addProperty("answerCount", store.find("answers", a -> id.equals(Store.str(a, "questionId"))).size());
            return Reply.ok(question);
        });

        // app:/sociality/question/answers {questionId, pageNum, pageSize} -> QuestionDetailsListEntity {data: [{id,
        // creatorId, userName, headUrl, content, createDate, likeCount, replyCount, hasLiked, attachments}]}
        routes.post("/sociality/question/answers", call -> {
            String id = call.field("questionId");
            String me = me(call);
            List<JsonObject> answers = store.find("answers", a -> id.equals(Store.str(a, "questionId")));
            answers.sort(Comparator.comparingLong((JsonObject a) -> a.get("createDate").getAsLong()).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : answers) {
                String answerId = Store.str(a, "id");
                JsonArray likes = a.has("likes") ? a.getAsJsonArray("likes") : new JsonArray();
                author(store, a);
                a.remove("likes");
                a.addProperty("likeCount", likes.size());
                a.addProperty("hasLiked", contains(likes, me));
                a.addProperty("replyCount", store.find("questionReplies", r -> answerId.equals(Store.str(r, "answerId"))).size());
                rows.add(a);
            }
            return page(call, rows);
        });

        // app:/sociality/question/answer {content, hasAttachment, parentId, regionId, regionName, type, attachments}:
        // type 0 answers the question parentId, type 1 comments on the answer parentId
        routes.post("/sociality/question/answer", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String content = call.field("content").trim();
            if (content.isEmpty()) {
                return Reply.fail("QA07", "请输入内容");
            }
            if (content.length() > 800) {
                return Reply.fail("QA08", "最多输入800个字");
            }
            String parentId = call.field("parentId");
            String empId = Store.str(user, "empId");
            if ("1".equals(call.field("type"))) {
                if (store.findOne("answers", a -> parentId.equals(Store.str(a, "id"))) == null) {
                    return Reply.fail("QA09", "回答不存在");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("answerId", parentId);
                reply.addProperty("userId", empId);
                reply.addProperty("content", content);
                reply.addProperty("createDate", System.currentTimeMillis());
                store.insert("questionReplies", reply);
                return Reply.ok(null).message("评论成功");
            }
            if (store.findOne("questions", q -> parentId.equals(Store.str(q, "id"))) == null) {
                return Reply.fail("QA04", "问题不存在");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("questionId", parentId);
            answer.addProperty("creatorId", empId);
            answer.addProperty("content", content);
            answer.addProperty("createDate", System.currentTimeMillis());
            JsonArray attachments = new JsonArray();
            JsonObject body = call.json();
            if (body.has("attachments") && body.get("attachments").isJsonArray()) {
                for (JsonElement key : body.getAsJsonArray("attachments")) {
                    JsonObject attachment = new JsonObject();
                    attachment.addProperty("url", key.getAsString());
                    attachments.add(attachment);
                }
            }
            answer.add("attachments", attachments);
            answer.add("likes", new JsonArray());
            store.insert("answers", answer);
            // an invitation to this question is answered
            store.update("questionInvites", i -> parentId.equals(Store.str(i, "questionId")) && invitedIs(user, i),
                    i -> i.addProperty("remindFlag", "1"));
            return Reply.ok(null).message("回答成功");
        });

        // app:/sociality/question/replies {answerId, pageNum, pageSize} -> HubCommentEntity {data: [{id, userId,
        // userName, headUrl, content, createDate}]}, oldest first
        routes.post("/sociality/question/replies", call -> {
            String answerId = call.field("answerId");
            List<JsonObject> replies = store.find("questionReplies", r -> answerId.equals(Store.str(r, "answerId")));
            replies.sort(Comparator.comparingLong((JsonObject r) -> r.get("createDate").getAsLong()));
            for (JsonObject r : replies) {
                JsonObject user = user(store, Store.str(r, "userId"));
                r.addProperty("userName", user == null ? "" : name(user));
                r.addProperty("headUrl", user == null ? "" : Store.str(user, "imgurl"));
            }
            return page(call, replies);
        });

        // app:/sociality/question/like {likedUserId, parentId, type}: likes the answer parentId, or takes the like
        // back; data true when it is now liked
        routes.post("/sociality/question/like", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String parentId = call.field("parentId");
            boolean[] liked = {false};
            int n = store.update("answers", a -> parentId.equals(Store.str(a, "id")), a -> {
                JsonArray likes = a.has("likes") ? a.getAsJsonArray("likes") : new JsonArray();
                JsonArray next = new JsonArray();
                for (JsonElement e : likes) {
                    if (!me.equals(e.getAsString())) {
                        next.add(e);
                    }
                }
                liked[0] = next.size() == likes.size();
                if (liked[0]) {
                    next.add(me);
                }
                a.add("likes", next);
            });
            return n == 0 ? Reply.fail("QA09", "回答不存在") : Reply.ok(liked[0]);
        });

        // mall:/sociality/circle/recommendCircles, hitCircles, newCircles {message (a name to search), pageNum,
        // pageSize} -> HubCircleListEntity {data: [{id, name, instroduce, image, isPublic, circleCount, creatorId,
        // createTime, requestCount}]}: the recommended ones, the most joined, the newest
        routes.post("/sociality/circle/recommendCircles", call -> circleList(store, call, "recommend"));
        routes.post("/sociality/circle/hitCircles", call -> circleList(store, call, "hot"));
        routes.post("/sociality/circle/newCircles", call -> circleList(store, call, "new"));
        // mall:/sociality/circle/userBuildCircles and userJoinCircle {message, pageNum, pageSize}: the same rows, of the
        // circles the signed-in user created / joined (not created), newest first
        routes.post("/sociality/circle/userBuildCircles", call -> circleList(store, call, "built"));
        routes.post("/sociality/circle/userJoinCircle", call -> circleList(store, call, "joined"));

        // mall:/sociality/circle/addCircles {name, instroduce, isPublic, image? (its picture, a JPEG in Base64)}: a new circle,
        // its creator its manager; the picture is kept with the uploaded files ("chatFiles") and the circle's image is its
        // download URL
        routes.post("/sociality/circle/addCircles", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String name = call.field("name").trim();
            if (name.isEmpty()) {
                return Reply.fail("CC01", "圈子名称不能为空");
            }
            if (store.findOne("circles", c -> name.equals(Store.str(c, "name"))) != null) {
                return Reply.fail("CC02", "圈子名称已存在");
            }
            JsonObject circle = new JsonObject();
            circle.addProperty("name", name);
            circle.addProperty("instroduce", call.field("instroduce"));
            circle.addProperty("isPublic", "1".equals(call.field("isPublic")) ? "1" : "0");
            String image = call.field("image");
            if (!image.isEmpty()) {
                JsonObject file = new JsonObject();
                file.addProperty("fileName", "circle.jpg");
                file.addProperty("contentType", "image/jpeg");
                file.addProperty("size", Base64.getDecoder().decode(image).length);
                file.addProperty("data", image);
                file.addProperty("attachId", "A" + store.newId());
                store.insert("chatFiles", file);
                image = store.baseUrl() + "/icolleague-web/file/download/" + Store.str(file, "attachId");
            }
            circle.addProperty("image", image);
            circle.addProperty("creatorId", me);
            circle.addProperty("recommend", false);
            circle.addProperty("createTime", System.currentTimeMillis());
            circle = store.insert("circles", circle);
            membership(store, Store.str(circle, "id"), me, "1", "");
            return Reply.ok(Store.str(circle, "id")).message("创建成功");
        });

        // mall:/sociality/circle/circlePost {id} -> BLDZCircleBodyHeaderResponse {data: {id, name, image, isPublic,
        // circleCount, isUserBulid, requestStatus (the user's: "1" member, "0" waiting for review, "2" neither),
        // requestCount, instroduce}}
        routes.post("/sociality/circle/circlePost", call -> {
            String id = call.field("id");
            JsonObject circle = store.findOne("circles", c -> id.equals(Store.str(c, "id")));
            if (circle == null) {
                return Reply.fail("CC03", "圈子不存在");
            }
            String me = me(call);
            JsonObject row = circleRow(store, circle);
            row.addProperty("isUserBulid", !me.isEmpty() && me.equals(Store.str(circle, "creatorId")));
            JsonObject mine = store.findOne("circleMembers", m -> id.equals(Store.str(m, "circleId")) && me.equals(Store.str(m, "empId")));
            row.addProperty("requestStatus", mine == null ? "2" : Store.str(mine, "status"));
            return Reply.ok(row);
        });

        // mall:/sociality/circle/circlePostAll {id, pageNum, pageSize} -> BLDZCircleMsgListResponse {data: the
        // circle's posts, newest first}
        routes.post("/sociality/circle/circlePostAll", call -> {
            String id = call.field("id");
            String me = me(call);
            List<JsonObject> posts = store.find("circlePosts", p -> id.equals(Store.str(p, "circleId")));
            posts.sort(Comparator.comparingLong((JsonObject p) -> p.get("postTime").getAsLong()).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : posts) {
                rows.add(postRow(store, p, me));
            }
            return page(call, rows);
        });

        // mall:/sociality/circle/requestJoinCircles {id, extend1 (the reason, for a closed circle)}: a public circle
        // takes the user in, a closed one files the request for its manager's review
        routes.post("/sociality/circle/requestJoinCircles", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.field("id");
            JsonObject circle = store.findOne("circles", c -> id.equals(Store.str(c, "id")));
            if (circle == null) {
                return Reply.fail("CC03", "圈子不存在");
            }
            JsonObject mine = store.findOne("circleMembers", m -> id.equals(Store.str(m, "circleId")) && me.equals(Store.str(m, "empId")));
            if (mine != null) {
                return Reply.fail("CC04", "1".equals(Store.str(mine, "status")) ? "你已加入该圈子" : "申请审核中");
            }
            String reason = call.field("extend1").trim();
            if (reason.length() > 100) {
                return Reply.fail("CC05", "理由不能超过100个字！");
            }
            membership(store, id, me, "1".equals(Store.str(circle, "isPublic")) ? "1" : "0", reason);
            return Reply.ok(null);
        });

        // mall:/sociality/circle/quitCircles {circleId}: the member leaves; the manager can't
        routes.post("/sociality/circle/quitCircles", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.field("circleId");
            JsonObject circle = store.findOne("circles", c -> id.equals(Store.str(c, "id")));
            if (circle == null) {
                return Reply.fail("CC03", "圈子不存在");
            }
            if (me.equals(Store.str(circle, "creatorId"))) {
                return Reply.fail("CC06", "圈主不能退出圈子");
            }
            int n = store.delete("circleMembers", m -> id.equals(Store.str(m, "circleId")) && me.equals(Store.str(m, "empId"))
                    && "1".equals(Store.str(m, "status")));
            return n == 0 ? Reply.fail("CC07", "你还没有加入该圈子") : Reply.ok(null);
        });

        // mall:/sociality/circle/requestList {id, pageNum, pageSize} -> BLDZCheckResponse {data: [{id (the request),
        // reason, userVo: {empId, loginName, nickName, memberId, imgurl, tagsId}, circleVo: {name}}]}: the requests to
        // join the manager's circle that wait for review
        routes.post("/sociality/circle/requestList", call -> {
            String me = me(call);
            String id = call.field("id");
            JsonObject circle = store.findOne("circles", c -> id.equals(Store.str(c, "id")));
            if (circle == null) {
                return Reply.fail("CC03", "圈子不存在");
            }
            if (me.isEmpty() || !me.equals(Store.str(circle, "creatorId"))) {
                return Reply.fail("CC12", "只有圈主可以审核");
            }
            List<JsonObject> requests = store.find("circleMembers", m -> id.equals(Store.str(m, "circleId")) && "0".equals(Store.str(m, "status")));
            requests.sort(Comparator.comparingLong((JsonObject m) -> m.get("requestTime").getAsLong()));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : requests) {
                JsonObject user = user(store, Store.str(m, "empId"));
                JsonObject userVo = new JsonObject();
                userVo.addProperty("empId", Store.str(m, "empId"));
                userVo.addProperty("loginName", user == null ? "" : Store.str(user, "loginName"));
                userVo.addProperty("nickName", user == null ? "" : name(user));
                userVo.addProperty("memberId", user == null ? "" : Store.str(user, "memberId"));
                userVo.addProperty("imgurl", user == null ? "" : Store.str(user, "imgurl"));
                userVo.addProperty("tagsId", id);
                JsonObject circleVo = new JsonObject();
                circleVo.addProperty("name", Store.str(circle, "name"));
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.str(m, "id"));
                row.addProperty("reason", Store.str(m, "extend1"));
                row.add("userVo", userVo);
                row.add("circleVo", circleVo);
                rows.add(row);
            }
            return page(call, rows);
        });

        // mall:/sociality/circle/agreeRefuserRequest {id (the request), type: "1" agree, "2" refuse}
        routes.post("/sociality/circle/agreeRefuserRequest", call -> {
            String me = me(call);
            String id = call.field("id");
            JsonObject request = store.findOne("circleMembers", m -> id.equals(Store.str(m, "id")) && "0".equals(Store.str(m, "status")));
            if (request == null) {
                return Reply.fail("CC13", "申请不存在");
            }
            String circleId = Store.str(request, "circleId");
            JsonObject circle = store.findOne("circles", c -> circleId.equals(Store.str(c, "id")));
            if (circle == null || me.isEmpty() || !me.equals(Store.str(circle, "creatorId"))) {
                return Reply.fail("CC12", "只有圈主可以审核");
            }
            String type = call.field("type");
            if ("1".equals(type)) {
                store.update("circleMembers", m -> id.equals(Store.str(m, "id")), m -> m.addProperty("status", "1"));
            } else if ("2".equals(type)) {
                store.delete("circleMembers", m -> id.equals(Store.str(m, "id")));
            } else {
                return Reply.fail("CC14", "审核类型错误");
            }
            return Reply.ok(null);
        });

        // mall:/sociality/circle/circleUser {id} -> BLDZCircleManganerUserResponse {data: [{memberId, nickName, imgurl,
        // circleId}]}: the members, the manager first
        routes.post("/sociality/circle/circleUser", call -> {
            String id = call.field("id");
            JsonObject circle = store.findOne("circles", c -> id.equals(Store.str(c, "id")));
            if (circle == null) {
                return Reply.fail("CC03", "圈子不存在");
            }
            String creator = Store.str(circle, "creatorId");
            List<JsonObject> members = store.find("circleMembers", m -> id.equals(Store.str(m, "circleId")) && "1".equals(Store.str(m, "status")));
            members.sort(Comparator.comparingInt((JsonObject m) -> creator.equals(Store.str(m, "empId")) ? 0 : 1)
                    .thenComparingLong(m -> m.get("requestTime").getAsLong()));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : members) {
                JsonObject user = user(store, Store.str(m, "empId"));
                JsonObject row = new JsonObject();
                row.addProperty("memberId", Store.str(m, "empId"));
                row.addProperty("nickName", user == null ? "" : name(user));
                row.addProperty("imgurl", user == null ? "" : Store.str(user, "imgurl"));
                row.addProperty("circleId", id);
                rows.add(row);
            }
            return page(call, rows);
        });

        // mall:/sociality/circle/delCircleUser {id, userId}: the manager puts a member out
        routes.post("/sociality/circle/delCircleUser", call -> {
            String me = me(call);
            String id = call.field("id");
            JsonObject circle = store.findOne("circles", c -> id.equals(Store.str(c, "id")));
            if (circle == null) {
                return Reply.fail("CC03", "圈子不存在");
            }
            if (me.isEmpty() || !me.equals(Store.str(circle, "creatorId"))) {
                return Reply.fail("CC08", "只有圈主可以踢出成员");
            }
            String userId = call.field("userId");
            if (me.equals(userId)) {
                return Reply.fail("CC09", "不能踢出自己");
            }
            int n = store.delete("circleMembers", m -> id.equals(Store.str(m, "circleId")) && userId.equals(Store.str(m, "empId")));
            return n == 0 ? Reply.fail("CC10", "该用户不是圈子成员") : Reply.ok(null);
        });

        // mall:/sociality/circle/disbandCircles {circleId}: the manager disbands the circle, its members and posts go
        routes.post("/sociality/circle/disbandCircles", call -> {
            String me = me(call);
            String id = call.field("circleId");
            JsonObject circle = store.findOne("circles", c -> id.equals(Store.str(c, "id")));
            if (circle == null) {
                return Reply.fail("CC03", "圈子不存在");
            }
            if (me.isEmpty() || !me.equals(Store.str(circle, "creatorId"))) {
                return Reply.fail("CC11", "只有圈主可以解散圈子");
            }
            store.delete("circles", c -> id.equals(Store.str(c, "id")));
            store.delete("circleMembers", m -> id.equals(Store.str(m, "circleId")));
            store.delete("circlePosts", p -> id.equals(Store.str(p, "circleId")));
            return Reply.ok(null);
        });

        // mall:/sociality/post/userSinglePost {postId, pageNum, pageSize} -> BLDZNewsDetailListResponse {data: the post
        // as in the circle list, with postVo: its comments, newest first}
        routes.post("/sociality/post/userSinglePost", call -> {
            String postId = call.field("postId");
            JsonObject post = store.findOne("circlePosts", p -> postId.equals(Store.str(p, "id")));
            if (post == null) {
                return Reply.fail("PT01", "动态不存在");
            }
            JsonObject row = postRow(store, post, me(call));
            row.add("postVo", Store.array(comments(store, postId)));
            return Reply.ok(row);
        });

        // mall:/sociality/post/userSinglePostCount {postId} -> BLDZNewsDetailListResponse {data: the post with its
        // likeCount, commentCount, forwardCount}: what a list row shows again after the post's page was left
        HomeModule.shared(routes, "/sociality/post/userSinglePostCount", call -> {
            String postId = call.field("postId");
            JsonObject post = store.findOne("circlePosts", p -> postId.equals(Store.str(p, "id")));
            return post == null ? Reply.fail("PT01", "动态不存在") : Reply.ok(postRow(store, post, me(call)));
        });

        // mall:/sociality/post/singlePostComment {postId, pageNum, pageSize} -> BLDZCircleMsgListResponse {data: [{id,
        // userId, userName, image, content, postTime, postParentId}]}: a page of the post's comments, newest first
        HomeModule.shared(routes, "/sociality/post/singlePostComment", call -> {
            String postId = call.field("postId");
            if (store.findOne("circlePosts", p -> postId.equals(Store.str(p, "id"))) == null) {
                return Reply.fail("PT01", "动态不存在");
            }
            return page(call, comments(store, postId));
        });

        // mall:/sociality/post/addPost {circleId?, topicId?, content, photos?, postParentId?, type, empIds, memberIds,
        // isForward}: with postParentId a comment on that post, else a new post in the topic (topicId) or in the circle
        // (members only) that @s empIds, its photos the uploaded pictures' names joined by "@"
        routes.post("/sociality/post/addPost", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String content = call.field("content").trim();
            if (content.isEmpty()) {
                return Reply.fail("PT02", "内容不能为空");
            }
            String parentId = call.field("postParentId");
            if (!parentId.isEmpty()) {
                if (content.length() > 100) {
                    return Reply.fail("PT03", "评论内容不能超过100字");
                }
                if (store.findOne("circlePosts", p -> parentId.equals(Store.str(p, "id"))) == null) {
                    return Reply.fail("PT01", "动态不存在");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("postId", parentId);
                comment.addProperty("userId", me);
                comment.addProperty("content", content);
                comment.addProperty("postTime", System.currentTimeMillis());
                store.insert("postComments", comment);
                return Reply.ok(null);
            }
            String circleId = call.field("circleId");
            String topicId = call.field("topicId");
            if (!topicId.isEmpty() && store.findOne("topics", t -> topicId.equals(Store.str(t, "id"))) == null) {
                return Reply.fail("TP01", "话题不存在");
            }
            if (topicId.isEmpty() && store.findOne("circleMembers", m -> circleId.equals(Store.str(m, "circleId")) && me.equals(Store.str(m, "empId"))
                    && "1".equals(Store.str(m, "status"))) == null) {
                return Reply.fail("PT04", "你还没有加入该圈子");
            }
            JsonObject post = newPost(circleId, me, "", content, call.field("type"), photoList(store, call.field("photos"), me));
            post.addProperty("topicId", topicId);
            post.add("empIds", call.json().has("empIds") ? call.json().get("empIds") : new JsonArray());
            store.insert("circlePosts", post);
            return Reply.ok(null);
        });

        // mall:/sociality/post/userPostComment {pageNum, pageSize} -> UserPostCommentEntity {data: [{id, postParentId,
        // userId, userName, image, content, postTime, parentPost: {id, userId, title, content, photoList}}]}: the
        // comments others left on the signed-in user's posts, newest first
        HomeModule.shared(routes, "/sociality/post/userPostComment", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : store.find("postComments", c -> !me.equals(Store.str(c, "userId")))) {
                String postId = Store.str(c, "postId");
                JsonObject post = store.findOne("circlePosts", p -> postId.equals(Store.str(p, "id")));
                if (post == null || !me.equals(Store.str(post, "userId"))) {
                    continue;
                }
                JsonObject author = user(store, Store.str(c, "userId"));
                c.addProperty("postParentId", postId);
                c.addProperty("userName", author == null ? "" : name(author));
                c.addProperty("image", author == null ? "" : Store.str(author, "imgurl"));
                JsonObject parent = new JsonObject();
                for (String name : new String[]{"id", "userId", "title", "content"}) {
                    parent.addProperty(name, Store.str(post, name));
                }
                parent.add("photoList", post.has("photoList") ? post.get("photoList") : new JsonArray());
                c.add("parentPost", parent);
                rows.add(c);
            }
            rows.sort(Comparator.comparingLong((JsonObject c) -> c.get("postTime").getAsLong()).reversed());
            return page(call, rows);
        });

        // mall:/sociality/post/delContent, body the comment's id: deletes a comment, by its writer or the post's author
        HomeModule.shared(routes, "/sociality/post/delContent", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.text().replace("\"", "").trim();
            JsonObject comment = store.findOne("postComments", c -> id.equals(Store.str(c, "id")));
            if (comment == null) {
                return Reply.fail("PT05", "评论不存在");
            }
            String postId = Store.str(comment, "postId");
            JsonObject post = store.findOne("circlePosts", p -> postId.equals(Store.str(p, "id")));
            if (!me.equals(Store.str(comment, "userId")) && (post == null || !me.equals(Store.str(post, "userId")))) {
                return Reply.fail("PT06", "只能删除自己的评论");
            }
            store.delete("postComments", c -> id.equals(Store.str(c, "id")));
            return Reply.ok(null);
        });

        // mall:/sociality/post/replayContent {content, extend1: the answered comment's id, postParentId: its post}:
        // replies to a comment; the reply is a comment on the same post that keeps extend1 (at most 100 characters)
        HomeModule.shared(routes, "/sociality/post/replayContent", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String content = call.field("content").trim();
            if (content.isEmpty()) {
                return Reply.fail("PT02", "内容不能为空");
            }
            if (content.length() > 100) {
                return Reply.fail("PT03", "回复的内容不能超过100个字");
            }
            String answered = call.field("extend1");
            String postId = call.field("postParentId");
            if (store.findOne("postComments", c -> answered.equals(Store.str(c, "id")) && postId.equals(Store.str(c, "postId"))) == null) {
                return Reply.fail("PT05", "评论不存在");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("postId", postId);
            reply.addProperty("userId", me);
            reply.addProperty("content", content);
            reply.addProperty("extend1", answered);
            reply.addProperty("postTime", System.currentTimeMillis());
            store.insert("postComments", reply);
            return Reply.ok(null);
        });

        // mall:/sociality/post/threadPost {circleId?, content, title, shareUrl, photos?: the uploaded card's name}:
        // shares a link (an article) as the signed-in user's post, isShare "1", its card the one photo (at most 100
        // characters; without circleId the post is in no circle, listed on the user's page)
        HomeModule.shared(routes, "/sociality/post/threadPost", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String content = call.field("content").trim();
            if (content.isEmpty()) {
                return Reply.fail("PT02", "内容不能为空");
            }
            if (content.length() > 100) {
                return Reply.fail("PT03", "分享内容不能超过100字");
            }
            String shareUrl = call.field("shareUrl");
            if (shareUrl.isEmpty()) {
                return Reply.fail("PT07", "分享链接不能为空");
            }
            String circleId = call.field("circleId");
            if (!circleId.isEmpty() && store.findOne("circleMembers", m -> circleId.equals(Store.str(m, "circleId"))
                    && me.equals(Store.str(m, "empId")) && "1".equals(Store.str(m, "status"))) == null) {
                return Reply.fail("PT04", "你还没有加入该圈子");
            }
            JsonObject post = newPost(circleId, me, call.field("title"), content, "", photoList(store, call.field("photos"), me));
            post.addProperty("shareUrl", shareUrl);
            post.addProperty("isShare", "1");
            store.insert("circlePosts", post);
            return Reply.ok(null);
        });

        // mall:/sociality/topic/hotTopic {pageNo or pageNum, pageSize} -> BLDZFindHotTopicResponse {data: [{id, title,
        // postCount, concernCount}]}: the topics, most posted first; a topic's posts are those whose text holds "#title#"
        HomeModule.shared(routes, "/sociality/topic/hotTopic", call -> topicPage(call, topicRows(store, t -> true)));

        // mall:/sociality/topic/hotTopicThree -> data: the first three hot topics
        HomeModule.shared(routes, "/sociality/topic/hotTopicThree", call -> {
            List<JsonObject> rows = topicRows(store, t -> true);
            return Reply.ok(Store.array(rows.subList(0, Math.min(3, rows.size()))));
        });

        // mall:/sociality/topic/recommendTopic {pageNo, pageSize} -> the recommended topics, as hotTopic
        HomeModule.shared(routes, "/sociality/topic/recommendTopic", call ->
                topicPage(call, topicRows(store, t -> t.has("recommend") && t.get("recommend").getAsBoolean())));

        // mall:/sociality/topic/concernTopic {pageNo, pageSize} -> the topics the signed-in user follows, as hotTopic
        HomeModule.shared(routes, "/sociality/topic/concernTopic", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            return topicPage(call, topicRows(store, t -> followsTopic(store, Store.str(t, "id"), me)));
        });

        // mall:/sociality/topic/topicDetail {topicId} -> data {id, title, postCount, concernCount, hasRelation ("true"
        // when the signed-in user follows it)}
        HomeModule.shared(routes, "/sociality/topic/topicDetail", call -> {
            String id = call.field("topicId");
            List<JsonObject> rows = topicRows(store, t -> id.equals(Store.str(t, "id")));
            if (rows.isEmpty()) {
                return Reply.fail("TP01", "话题不存在");
            }
            JsonObject row = rows.get(0);
            row.addProperty("hasRelation", String.valueOf(followsTopic(store, id, me(call))));
            return Reply.ok(row);
        });

        // mall:/sociality/topic/topicDetailAll {topicId, pageNum, pageSize} -> BLDZCircleMsgListResponse: the topic's
        // posts, newest first
        HomeModule.shared(routes, "/sociality/topic/topicDetailAll", call -> {
            String id = call.field("topicId");
            JsonObject topic = store.findOne("topics", t -> id.equals(Store.str(t, "id")));
            if (topic == null) {
                return Reply.fail("TP01", "话题不存在");
            }
            String me = me(call);
            List<JsonObject> posts = topicPosts(store, topic);
            posts.sort(Comparator.comparingLong((JsonObject p) -> p.get("postTime").getAsLong()).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : posts) {
                rows.add(postRow(store, p, me));
            }
            return page(call, rows);
        });

        // mall:/sociality/topic/topicConcern and topicUnconcern, body the topic's id: the signed-in user follows the
        // topic, or stops following it
        HomeModule.shared(routes, "/sociality/topic/topicConcern", call -> followTopic(store, call, true));
        HomeModule.shared(routes, "/sociality/topic/topicUnconcern", call -> followTopic(store, call, false));

        // mall:/sociality/relation/recommendDaka {pageNo, pageSize} -> BLDZFindRecommendListResponse {data: [{id, empId,
        // memberId, loginName, nickName, imgurl, instruction, relationType "0"}]}: circle members the signed-in user
        // doesn't follow yet, most fans first
        HomeModule.shared(routes, "/sociality/relation/recommendDaka", call -> {
            String me = me(call);
            List<String> ids = new ArrayList<>();
            for (JsonObject m : store.find("circleMembers", m -> "1".equals(Store.str(m, "status")))) {
                String id = Store.str(m, "empId");
                if (!id.equals(me) && !ids.contains(id) && user(store, id) != null && !follows(store, me, id)) {
                    ids.add(id);
                }
            }
            ids.sort(Comparator.comparingInt((String id) -> store.find("fans", f -> id.equals(Store.str(f, "empId"))).size()).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (String id : ids) {
                JsonObject user = user(store, id);
                rows.add(recommendRow(id, Store.str(user, "memberId"), Store.str(user, "loginName"), name(user),
                        Store.str(user, "imgurl"), Store.str(user, "memberName")));
            }
            return topicPage(call, rows);
        });

        // mall:/sociality/relation/recommendEmp {pageNo, pageSize} -> as recommendDaka: the business accounts the
        // signed-in user doesn't follow yet, most fans first (memberId is the account's id, which addMyRelation takes)
        HomeModule.shared(routes, "/sociality/relation/recommendEmp", call -> {
            String me = me(call);
            List<JsonObject> accounts = store.find("biggers", b -> !follows(store, me, Store.str(b, "biggerId")));
            accounts.sort(Comparator.comparingLong((JsonObject b) -> HomeModule.number(Store.str(b, "fansCount"), 0L)).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : accounts) {
                String id = Store.str(b, "biggerId");
                rows.add(recommendRow(id, id, "", Store.str(b, "biggerNickName"), Store.str(b, "biggerLogoUrl"), Store.str(b, "gradeName")));
            }
            return topicPage(call, rows);
        });

        // app:/sociality/commonMsg/unreadMsgList {firstGradeBiz ("0100" circles), pageNum, pageSize}
        // -> CircleMessageListEntity {data: [{id, type, createrName, content, postTime, dynamicPostId}]}, newest first
        HomeModule.shared(routes, "/sociality/commonMsg/unreadMsgList", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String grade = call.field("firstGradeBiz");
            List<JsonObject> messages = store.find("circleMessages", m -> me.equals(Store.str(m, "receiverId"))
                    && !m.get("read").getAsBoolean() && (grade.isEmpty() || grade.equals(Store.str(m, "firstGradeBiz"))));
            messages.sort(Comparator.comparingLong((JsonObject m) -> m.get("postTime").getAsLong()).reversed());
            for (JsonObject m : messages) {
                JsonObject author = user(store, Store.str(m, "createrId"));
                m.addProperty("createrName", author == null ? "" : name(author));
            }
            return page(call, messages);
        });

        // app:/platform/commonMsg/upToReadedByBizGrade {firstGradeBiz}: the user's messages of that kind are read
        HomeModule.shared(routes, "/platform/commonMsg/upToReadedByBizGrade", call -> {
            String me = me(call);
            if (me.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String grade = call.field("firstGradeBiz");
            store.update("circleMessages", m -> me.equals(Store.str(m, "receiverId")) && grade.equals(Store.str(m, "firstGradeBiz")),
                    m -> m.addProperty("read", true));
            return Reply.ok(null);
        });

        // app:/sociality/commonMsg/unreadMsgCount -> data: the signed-in user's unread circle messages
        HomeModule.shared(routes, "/sociality/commonMsg/unreadMsgCount", call -> {
            String me = me(call);
            return Reply.ok(store.find("circleMessages", m -> me.equals(Store.str(m, "receiverId")) && !m.get("read").getAsBoolean()).size());
        });

        // app:/sociality/commonMsg/unreadRelationCount -> data: the new fans not yet seen
        HomeModule.shared(routes, "/sociality/commonMsg/unreadRelationCount", call -> {
            String me = me(call);
            return Reply.ok(store.find("newFans", f -> me.equals(Store.str(f, "empId")) && !f.get("seen").getAsBoolean()).size());
        });
    }

    /** A page of the posts that pass, newest first, as the circle lists show them. */
    private static Reply posts(Store store, Call call, java.util.function.Predicate<JsonObject> filter) {
        String me = me(call);
        List<JsonObject> posts = store.find("circlePosts", filter);
        posts.sort(Comparator.comparingLong((JsonObject p) -> p.get("postTime").getAsLong()).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : posts) {
            rows.add(postRow(store, p, me));
        }
        return page(call, rows);
    }

    /** The comments on a post, newest first, with their writers' names and photos. */
    private static List<JsonObject> comments(Store store, String postId) {
        List<JsonObject> comments = store.find("postComments", c -> postId.equals(Store.str(c, "postId")));
        comments.sort(Comparator.comparingLong((JsonObject c) -> c.get("postTime").getAsLong()).reversed());
        for (JsonObject c : comments) {
            JsonObject author = user(store, Store.str(c, "userId"));
            c.addProperty("userName", author == null ? "" : name(author));
            c.addProperty("image", author == null ? "" : Store.str(author, "imgurl"));
            c.addProperty("postParentId", postId);
        }
        return comments;
    }

    /** The photos of a new post: each uploaded name of photos (joined by "@"), at its address in the bucket's circle folder. */
    private static JsonArray photoList(Store store, String photos, String me) {
        long now = System.currentTimeMillis();
        JsonArray photoList = new JsonArray();
        for (String name : photos.split("@")) {
            if (!name.isEmpty()) {
                JsonObject photo = new JsonObject();
                photo.addProperty("name", name);
                photo.addProperty("url", store.baseUrl() + "/pro-public/app/socilality/circle/" + name);
                photo.addProperty("createrId", me);
                photo.addProperty("createTime", now);
                photoList.add(photo);
            }
        }
        return photoList;
    }

    /** A new circle post of the signed-in user, not yet liked, shared or forwarded: its circle, title, text, type, photos. */
    private static JsonObject newPost(String circleId, String me, String title, String content, String type, JsonArray photoList) {
        JsonObject post = new JsonObject();
        post.addProperty("circleId", circleId);
        post.addProperty("userId", me);
        post.addProperty("title", title);
        post.addProperty("content", content);
        post.addProperty("postTime", System.currentTimeMillis());
        post.add("likes", new JsonArray());
        post.addProperty("type", type);
        post.addProperty("isBestPost", "0");
        post.addProperty("hasAttachment", photoList.size() > 0 ? "1" : "0");
        post.addProperty("isShare", "0");
        post.addProperty("isForward", "0");
        post.add("photoList", photoList);
        return post;
    }

    private static Reply circleList(Store store, Call call, String kind) {
        String search = call.field("message").trim();
        String me = me(call);
        List<JsonObject> circles = store.find("circles", c -> (search.isEmpty() || Store.str(c, "name").contains(search))
                && (!"recommend".equals(kind) || (c.has("recommend") && c.get("recommend").getAsBoolean()))
                && (!"built".equals(kind) || !me.isEmpty() && me.equals(Store.str(c, "creatorId")))
                && (!"joined".equals(kind) || !me.equals(Store.str(c, "creatorId")) && store.findOne("circleMembers", m -> Store.str(c, "id")
                        .equals(Store.str(m, "circleId")) && me.equals(Store.str(m, "empId")) && "1".equals(Store.str(m, "status"))) != null));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : circles) {
            rows.add(circleRow(store, c));
        }
        if ("hot".equals(kind)) {
            rows.sort(Comparator.comparingInt((JsonObject c) -> Integer.parseInt(Store.str(c, "circleCount"))).reversed());
        } else {
            rows.sort(Comparator.comparingLong((JsonObject c) -> c.get("createTime").getAsLong()).reversed());
        }
        return page(call, rows);
    }

    /** A circle as the lists and the header show it: its member count and the requests waiting for review. */
    private static JsonObject circleRow(Store store, JsonObject circle) {
        String id = Store.str(circle, "id");
        JsonObject row = new JsonObject();
        for (String name : new String[]{"id", "name", "instroduce", "image", "isPublic", "creatorId"}) {
            row.addProperty(name, Store.str(circle, name));
        }
        row.addProperty("createTime", String.valueOf(circle.get("createTime").getAsLong()));
        row.addProperty("circleCount", String.valueOf(store.find("circleMembers",
                m -> id.equals(Store.str(m, "circleId")) && "1".equals(Store.str(m, "status"))).size()));
        row.addProperty("requestCount", String.valueOf(store.find("circleMembers",
                m -> id.equals(Store.str(m, "circleId")) && "0".equals(Store.str(m, "status"))).size()));
        return row;
    }

    private static void membership(Store store, String circleId, String empId, String status, String reason) {
        JsonObject member = new JsonObject();
        member.addProperty("circleId", circleId);
        member.addProperty("empId", empId);
        member.addProperty("status", status);
        member.addProperty("extend1", reason);
        member.addProperty("requestTime", System.currentTimeMillis());
        store.insert("circleMembers", member);
    }

    /** A post as BLDZCircleMsgBean reads it: author, counts of likes and comments, whether the user liked it. */
    private static JsonObject postRow(Store store, JsonObject post, String me) {
        String id = Store.str(post, "id");
        JsonArray likes = post.has("likes") ? post.getAsJsonArray("likes") : new JsonArray();
        post.remove("likes");
        JsonObject author = user(store, Store.str(post, "userId"));
        post.addProperty("userName", author == null ? "" : name(author));
        post.addProperty("createrId", Store.str(post, "userId"));
        post.addProperty("likeCount", likes.size());
        post.addProperty("haslike", contains(likes, me));
        post.addProperty("commentCount", store.find("postComments", c -> id.equals(Store.str(c, "postId"))).size());
        post.addProperty("forwardCount", store.find("circlePosts", p -> id.equals(Store.str(p, "postParentId"))).size());
        if (!post.has("photoList")) {
            post.add("photoList", new JsonArray());
        }
        post.addProperty("photos", post.getAsJsonArray("photoList").size());
        return post;
    }

    /** The posts of a topic: those filed under its id and those whose text tags it as #title#. */
    private static List<JsonObject> topicPosts(Store store, JsonObject topic) {
        String id = Store.str(topic, "id");
        String tag = "#" + Store.str(topic, "title") + "#";
        return store.find("circlePosts", p -> id.equals(Store.str(p, "topicId")) || Store.str(p, "content").contains(tag));
    }

    /** Topic rows {id, title, postCount, concernCount} of the topics that pass, most posted then most followed first. */
    private static List<JsonObject> topicRows(Store store, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.find("topics", filter)) {
            String id = Store.str(t, "id");
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("title", Store.str(t, "title"));
            row.addProperty("postCount", topicPosts(store, t).size());
            row.addProperty("concernCount", store.find("topicFollows", f -> id.equals(Store.str(f, "topicId"))).size());
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JsonObject r) -> r.get("postCount").getAsInt())
                .thenComparingInt(r -> r.get("concernCount").getAsInt()).reversed());
        return rows;
    }

    private static boolean follows(Store store, String fan, String empId) {
        return !fan.isEmpty() && store.findOne("fans", f -> empId.equals(Store.str(f, "empId")) && fan.equals(Store.str(f, "fanEmpId"))) != null;
    }

    private static JsonObject recommendRow(String empId, String memberId, String loginName, String nickName, String imgurl,
                                           String instruction) {
        JsonObject row = new JsonObject();
        row.addProperty("id", empId);
        row.addProperty("empId", empId);
        row.addProperty("memberId", memberId);
        row.addProperty("loginName", loginName);
        row.addProperty("nickName", nickName);
        row.addProperty("imgurl", imgurl);
        row.addProperty("instruction", instruction);
        row.addProperty("gradeUrl", "");
        row.addProperty("relationType", "0");
        return row;
    }

    /** The topic and recommendation pages number their pages pageNo. */
    private static Reply topicPage(Call call, List<JsonObject> rows) {
        int pageNo = Math.max(1, number(call.field("pageNo").isEmpty() ? call.field("pageNum") : call.field("pageNo"), 1));
        int pageSize = Math.max(1, number(call.field("pageSize"), 10));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        return Reply.ok(Store.array(rows.subList(from, Math.min(rows.size(), from + pageSize))), pageNo, pageSize, rows.size());
    }

    private static boolean followsTopic(Store store, String topicId, String empId) {
        return !empId.isEmpty() && store.findOne("topicFollows",
                f -> topicId.equals(Store.str(f, "topicId")) && empId.equals(Store.str(f, "empId"))) != null;
    }

    private static Reply followTopic(Store store, Call call, boolean follow) {
        String me = me(call);
        if (me.isEmpty()) {
            return Reply.fail("TK05", "未登录");
        }
        String id = call.text().replace("\"", "").trim();
        if (store.findOne("topics", t -> id.equals(Store.str(t, "id"))) == null) {
            return Reply.fail("TP01", "话题不存在");
        }
        boolean following = followsTopic(store, id, me);
        if (follow) {
            if (following) {
                return Reply.fail("TP02", "已关注该话题");
            }
            JsonObject f = new JsonObject();
            f.addProperty("topicId", id);
            f.addProperty("empId", me);
            f.addProperty("createDate", System.currentTimeMillis());
            store.insert("topicFollows", f);
        } else {
            if (!following) {
                return Reply.fail("TP03", "未关注该话题");
            }
            store.delete("topicFollows", f -> id.equals(Store.str(f, "topicId")) && me.equals(Store.str(f, "empId")));
        }
        return Reply.ok(true);
    }

    private static void invite(Store store, JsonObject question, String invitedId) {
        JsonObject invitation = new JsonObject();
        invitation.addProperty("questionId", Store.str(question, "id"));
        invitation.addProperty("invitedId", invitedId);
        invitation.addProperty("messageId", "IM" + store.newId());
        invitation.addProperty("remindFlag", "0");
        invitation.addProperty("createDate", System.currentTimeMillis());
        store.insert("questionInvites", invitation);
    }

    /** An invitation names the user by member, employee or user id. */
    private static boolean invitedIs(JsonObject user, JsonObject invitation) {
        String id = Store.str(invitation, "invitedId");
        return !id.isEmpty() && (id.equals(Store.str(user, "memberId")) || id.equals(Store.str(user, "empId"))
                || id.equals(Store.str(user, "userId")));
    }

    private static Reply invitations(Store store, Call call, boolean unreadOnly) {
        JsonObject user = call.user();
        if (user == null) {
            return Reply.fail("TK05", "未登录");
        }
        List<JsonObject> invites = store.find("questionInvites", i -> invitedIs(user, i)
                && (!unreadOnly || "0".equals(Store.str(i, "remindFlag"))));
        invites.sort(Comparator.comparingLong((JsonObject i) -> i.get("createDate").getAsLong()).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject i : invites) {
            String questionId = Store.str(i, "questionId");
            JsonObject q = store.findOne("questions", x -> questionId.equals(Store.str(x, "id")));
            if (q == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", questionId);
            row.addProperty("messageId", Store.str(i, "messageId"));
            row.addProperty("title", Store.str(q, "title"));
            row.addProperty("content", Store.str(q, "content"));
            row.addProperty("regionName", Store.str(q, "regionName"));
            row.addProperty("createDate", q.get("createDate").getAsLong());
            row.addProperty("remindFlag", Store.str(i, "remindFlag"));
            rows.add(row);
        }
        return page(call, rows);
    }

    /** The questions that pass the filter and the keyWord of the call, newest first. */
    private static List<JsonObject> questions(Store store, Call call, java.util.function.Predicate<JsonObject> filter) {
        String keyWord = call.field("keyWord").trim();
        List<JsonObject> found = store.find("questions", q -> filter.test(q)
                && (keyWord.isEmpty() || Store.str(q, "title").contains(keyWord) || Store.str(q, "content").contains(keyWord)));
        found.sort(Comparator.comparingLong((JsonObject q) -> q.get("createDate").getAsLong()).reversed());
        return found;
    }

    /** List rows of questions: questionId, title, content, createDate, region, author, attachments, answerCount. */
    private static List<JsonObject> questionRows(Store store, List<JsonObject> questions, boolean byAnswers) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : questions) {
            String id = Store.str(q, "id");
            q.addProperty("questionId", id);
            q.addProperty("answerCount", store.find("answers", a -> id.equals(Store.str(a, "questionId"))).size());
            author(store, q);
            rows.add(q);
        }
        if (byAnswers) {
            rows.sort(Comparator.comparingInt((JsonObject q) -> q.get("answerCount").getAsInt()).reversed());
        }
        return rows;
    }

    /** Adds userName and headUrl of the record's creatorId. */
    private static void author(Store store, JsonObject record) {
        JsonObject user = user(store, Store.str(record, "creatorId"));
        record.addProperty("userName", user == null ? "" : name(user));
        record.addProperty("headUrl", user == null ? "" : Store.str(user, "imgurl"));
    }

    private static JsonObject user(Store store, String empId) {
        return store.findOne("users", u -> empId.equals(Store.str(u, "empId")));
    }

    private static String name(JsonObject user) {
        String nick = Store.str(user, "nickName");
        return nick.isEmpty() ? Store.str(user, "empName") : nick;
    }

    private static String me(Call call) {
        JsonObject user = call.user();
        return user == null ? "" : Store.str(user, "empId");
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static Reply page(Call call, List<JsonObject> all) {
        return Reply.page(all, call);
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
