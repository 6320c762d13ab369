// Replacement backend, web pages: the article, column, author and agreement pages that the information screens load (InfomationDeatilActivity, CordovaFragment, PersonalStyleActivity, WebActivity).
package com.lanvolor.server.modules;

import static com.lanvolor.server.modules.HybridModule.esc;
import static com.lanvolor.server.modules.HybridModule.html;
import static com.lanvolor.server.modules.HybridModule.page;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Store;

import java.util.Comparator;
import java.util.List;

public class InfoPagesModule implements ReplacementServer.Module {

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/infopages.json");

        // api:/app/web/html/info-newDetail.html?infoId=&version=&isinsideapp=[&preview=1] (InfomationDeatilActivity, type 1),
        // &token= once the screen's setloginFn(token) gave it: the article as /sociality/cms/infoDetail answers it to that
        // user (title, writer, date, text; a paid column's article past its trial ones only its summary and 订阅专栏
        // isSpecialColumn_app {bizId}); controls call window.android (AndroidtoJs): the writer zxGoToPersonalStyle_app {id,
        // isperson}, 关注 / 专栏 zxAttentionFn_app {isAttention, isColumn, releaseId, bizId}, 打赏 zxAdmireFn_app {roleCode,
        // createUser}, 点赞, 分享, 举报, 更多推荐 moreRecommend_app {channelCode}, 评论 commentList_app or 抢沙发
        // robCommentFn_app, a preview's 发布 isReleaseBtn_app
        routes.post("/app/web/html/info-newDetail.html", call -> {
            JsonObject user = store.sessionUser(call.query("token"));
            String empId = user == null ? "" : Store.str(user, "empId");
            JsonObject a = InfoModule.article(store, call.query("infoId"));
            if (a == null || !published(a) && !empId.equals(Store.str(a, "authorEmpId"))) {
                return page(html("资讯", "<p>资讯不存在</p>", SCRIPT));
            }
            String id = Store.str(a, "id");
            String author = Store.str(a, "authorEmpId");
            String columnId = Store.str(a, "columnId");
            JsonObject bigger = store.findOne("biggers", b -> author.equals(Store.str(b, "biggerId")));
            JsonObject writer = new JsonObject();
            writer.addProperty("id", author);
            writer.addProperty("isperson", bigger == null || !"0".equals(Store.str(bigger, "isPerson")));
            JsonObject follow = new JsonObject();
            follow.addProperty("isAttention", store.findOne("fans", f -> author.equals(Store.str(f, "empId"))
                    && empId.equals(Store.str(f, "fanEmpId"))) != null);
            follow.addProperty("isColumn", !columnId.isEmpty());
            follow.addProperty("releaseId", author);
            follow.addProperty("bizId", columnId);
            StringBuilder body = new StringBuilder("<h1 id=\"title\">" + esc(Store.str(a, "title")) + "</h1><p>")
                    .append(android("zxGoToPersonalStyle_app", writer, Store.str(a, "author"))).append(date(a))
                    .append(android("zxAttentionFn_app", follow, columnId.isEmpty() ? "关注" : "专栏")).append("</p>");
            if ("0".equals(Store.str(a, "probationFlag")) && !empId.equals(author) && !InfoModule.subscribed(store, empId, columnId)) {
                JsonObject column = new JsonObject();
                column.addProperty("bizId", columnId);
                body.append("<p>").append(esc(Store.str(a, "general"))).append("</p>").append(android("isSpecialColumn_app", column, "订阅专栏"));
            } else {
                body.append("<div id=\"text\">").append(Store.str(a, "texHtml").isEmpty() ? esc(Store.str(a, "tex")) : Store.str(a, "texHtml")).append("</div>");
            }
            body.append("<p>").append(android("zxArticleLikeFn_app", null, "点赞"))
                    .append(store.find("infoLikes", l -> id.equals(Store.str(l, "objId"))).size()).append(" ")
                    .append(android("zxShareFn_app", null, "分享")).append(android("zxReportFn_app", null, "举报"));
            if ("1".equals(Store.str(a, "rewardFlag"))) {
                JsonObject reward = new JsonObject();
                reward.addProperty("roleCode", Store.str(a, "roleCode"));
                reward.addProperty("createUser", author);
                body.append(android("zxAdmireFn_app", reward, "打赏"))
                        .append(store.find("infoRewards", r -> id.equals(Store.str(r, "infoId"))).size()).append("人打赏");
            }
            JsonObject more = new JsonObject();
            more.addProperty("channelCode", Store.str(a, "channelCode"));
            int comments = store.find("infoComments", c -> id.equals(Store.str(c, "infoId"))).size();
            body.append("</p><p>").append(android("moreRecommend_app", more, "更多推荐")).append("</p><p>")
                    .append(comments == 0 ? android("robCommentFn_app", null, "抢沙发") : android("commentList_app", null, "评论") + comments)
                    .append("</p>").append("1".equals(call.query("preview")) ? android("isReleaseBtn_app", null, "发布") : "");
            return page(html(Store.str(a, "title"), "<div id=\"page\">" + body + "</div>", SCRIPT));
        });

        // api:/app/web/eventEntry.html#!/comment-detail?infoId=&Size=&isinsideapp= -> view/comment-detail (InfomationDeatilActivity,
        // type 2, its title set by setCommetTit): the article's comments, newest first, each with its writer and 赞
        // (commentFabulousFn_app {bizId: the comment})
        routes.post("/app/web/view/comment-detail", call -> {
            String id = call.query("infoId");
            JsonObject a = InfoModule.article(store, id);
            List<JsonObject> comments = store.find("infoComments", c -> id.equals(Store.str(c, "infoId")));
            comments.sort(Comparator.comparingLong((JsonObject c) -> c.get("createDate").getAsLong()).reversed());
            StringBuilder body = new StringBuilder("<h1 id=\"title\">" + esc(a == null ? "" : Store.str(a, "title")) + "</h1>");
            for (JsonObject c : comments) {
                JsonObject like = new JsonObject();
                like.addProperty("bizId", Store.str(c, "id"));
                body.append("<p><b>").append(esc(Store.str(c, "commentUserName"))).append("</b> ").append(esc(Store.str(c, "content")))
                        .append(" ").append(android("commentFabulousFn_app", like, "赞")).append(Store.str(c, "fabulousCount")).append("</p>");
            }
            int size = call.query("Size").matches("[1-4]") ? Integer.parseInt(call.query("Size")) : 2;
            return page(html("评论详情", "<div id=\"page\" style=\"font-size:" + (12 + 2 * size) + "px\">"
                    + (comments.isEmpty() ? "<p>暂无评论</p>" : body) + "</div>", SCRIPT));
        });

        // app:/app/web/index.html#!/personalStyle?empid=[&flag=answer] -> view/personalStyle (PersonalStyleActivity): the
        // person or business account as /basic/employee/findOpenEmployee answers it, the title set (PagePlugin setTitle);
        // 提问 (flag answer: PagePlugin askQuestions {biggerId}), their paid column (subscribeMessage {columnId, biggerId})
        // and their published articles, newest first (informationDetail {infoId, title}); reLoadPage() loads it again
        routes.post("/app/web/view/personalStyle", call -> {
            String id = call.query("empid");
            JsonObject user = store.findOne("users", u -> id.equals(Store.str(u, "empId")));
            JsonObject bigger = store.findOne("biggers", b -> id.equals(Store.str(b, "biggerId")));
            if (id.isEmpty() || user == null && bigger == null) {
                return page(html("个人风采", "<p>用户不存在</p>", RELOAD));
            }
            String name = user != null ? Store.str(user, "nickName") : Store.str(bigger, "biggerNickName");
            StringBuilder body = new StringBuilder("<h1>" + esc(name) + "</h1><p>"
                    + esc(user != null ? Store.str(user, "personalNote") : Store.str(bigger, "introduction")) + "</p>");
            JsonObject who = new JsonObject();
            who.addProperty("biggerId", id);
            body.append("answer".equals(call.query("flag")) ? cordova("askQuestions", who, "提问") : "");
            for (JsonObject c : store.find("paidColumns", c -> id.equals(Store.str(c, "authorEmpId")) && "20".equals(Store.str(c, "status")))) {
                JsonObject column = new JsonObject();
                column.addProperty("columnId", Store.str(c, "columnId"));
                column.addProperty("biggerId", id);
                body.append("<p>专栏 ").append(cordova("subscribeMessage", column, Store.str(c, "columnTitle"))).append("</p>");
            }
            List<JsonObject> articles = store.find("infoArticles", a -> published(a)
                    && (id.equals(Store.str(a, "authorEmpId")) || id.equals(Store.str(a, "releaseId"))));
            articles.sort(Comparator.comparingLong((JsonObject a) -> a.get("createDate").getAsLong()).reversed());
            body.append("<ul>");
            for (JsonObject a : articles) {
                JsonObject open = new JsonObject();
                open.addProperty("infoId", Store.str(a, "id"));
                open.addProperty("title", Store.str(a, "title"));
                body.append("<li>").append(cordova("informationDetail", open, Store.str(a, "title"))).append(date(a)).append("</li>");
            }
            JsonObject title = new JsonObject();
            title.addProperty("title", name);
            return page(html(name, body + "</ul>", RELOAD + "document.addEventListener('deviceready',function(){"
                    + "cordova.exec(null,null,'PagePlugin','setTitle',[" + title + "]);},false);"));
        });

        // api:/app/web/html/column-introduce.html?columnid= (BLDZSpecialColumnActivity's first tab, a CordovaFragment): the paid
        // column as /sociality/cms/columnSimpleInfo answers it: title, author, introduction, price, how often it updates,
        // how many articles it holds
        routes.post("/app/web/html/column-introduce.html", call -> {
            String id = call.query("columnid");
            JsonObject c = store.findOne("paidColumns", x -> id.equals(Store.str(x, "columnId")));
            if (c == null) {
                return page(html("专栏", "<p>专栏不存在</p>", ""));
            }
            String often = Store.str(c, "frequencyValue").isEmpty() ? Store.str(c, "frequency") : Store.str(c, "frequencyValue");
            return page(html(Store.str(c, "columnTitle"), "<h1>" + esc(Store.str(c, "columnTitle")) + "</h1><p>作者："
                    + esc(Store.str(c, "authorName")) + "</p><p>" + esc(Store.str(c, "columnBrief")) + "</p><p>价格："
                    + String.format(java.util.Locale.US, "%.2f", c.get("columnPrice").getAsDouble()) + "元/" + esc(Store.str(c, "columnCycValue"))
                    + "</p><p>更新频率：" + esc(often) + "</p><p>已更新" + store.find("columnArticles", x -> id.equals(Store.str(x, "columnId"))).size()
                    + "篇</p>", ""));
        });

        // api:/app/web/html/sign-author-agreement.html (BLDZSpcialColumnActivity's 协议, in WebActivity): the author agreement
        // of the store's agreements (agreementType "author"), its name and text
        routes.post("/app/web/html/sign-author-agreement.html", call -> {
            JsonObject a = store.findOne("agreements", x -> "author".equals(Store.str(x, "agreementType")));
            if (a == null) {
                return page(html("协议", "<p>协议不存在</p>", ""));
            }
            return page(html(Store.str(a, "agreementContent"), "<h1>" + esc(Store.str(a, "agreementContent")) + "</h1><p>"
                    + esc(Store.str(a, "agreementText")).replace("\n", "</p><p>") + "</p>", ""));
        });
    }

    /**
     * The article pages' functions that the screen calls: setloginFn(token) loads the page again for that user,
     * setCommetTit(title) sets the title, zxSetSize(n) the size of the text, likeStatusFn, commentLiseFn, attentionFn and
     * getRewardUserList load the page again with the new counts.
     */
    private static final String SCRIPT = "function setloginFn(t){if(t&&location.search.indexOf('token=')<0)"
            + "location.replace(location.href+'&token='+encodeURIComponent(t));}"
            + "function setCommetTit(t){document.getElementById('title').innerText=t;}"
            + "function zxSetSize(n){document.getElementById('page').style.fontSize=(12+2*n)+'px';}"
            + "function likeStatusFn(){location.reload();}var commentLiseFn=likeStatusFn,attentionFn=likeStatusFn,getRewardUserList=likeStatusFn;";

    private static final String RELOAD = "function reLoadPage(){location.reload();}";

    private static boolean published(JsonObject article) {
        return Store.str(article, "status").isEmpty() || "30".equals(Store.str(article, "status"));
    }

    private static String date(JsonObject article) {
        return " " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(article.get("createDate").getAsLong())) + " ";
    }

    /** A control calling window.android's method with the data as JSON text (null: none). */
    private static String android(String method, JsonObject data, String label) {
        return HybridModule.control(label, "android." + method + "(" + (data == null ? "" : new JsonPrimitive(data.toString())) + ")");
    }

    /** A control making the PagePlugin action with the data. */
    private static String cordova(String action, JsonObject data, String label) {
        return HybridModule.control(label, "cordova.exec(null,null,'PagePlugin','" + action + "',[" + data + "])");
    }
}
