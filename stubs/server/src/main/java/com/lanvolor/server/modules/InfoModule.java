// Replacement backend, information module (tab Information of MainActivity: InformationTabFragment and its channels,
// InfoSearchResultActivity, InfomationDeatilActivity): the channel and code sets, the articles of a channel or a
// search, reading an article (comments, likes, collecting it), futures and price indices, paid columns (subscribing,
// my column and its settings), my own articles.
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.util.Comparator;
import java.util.List;

public class InfoModule implements ReplacementServer.Module {

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/info.json");

        // mall:/sociality/cms/queryCodeSetList {setCode} -> data: [{itemCode, itemName}] of that code set, in order
        // (NEW_CHANEL_CODE_LIST: the channels of the information tab)
        HomeModule.shared(routes, "/sociality/cms/queryCodeSetList", call -> {
            String setCode = call.field("setCode");
            if (setCode.isEmpty()) {
                return Reply.fail("CODESET", "setCode不能为空");
            }
            return Reply.ok(codeSet(store, setCode));
        });

        // mall:/sociality/cms/esInfoList {channelMCode, keyWord, releaseId, metalName, pageNum, pageSize}
        // -> NormalListEntity: the published articles of a channel / author / category whose title or summary holds
        // the keyword, newest first
        HomeModule.shared(routes, "/sociality/cms/esInfoList", call -> {
            String channel = call.field("channelMCode");
            String keyWord = call.field("keyWord").trim();
            String releaseId = call.field("releaseId");
            String metal = call.field("metalName");
            List<JsonObject> found = store.find("infoArticles", a -> PUBLISHED.equals(Store.str(a, "status"))
                    && (channel.isEmpty() || channel.equals(Store.str(a, "channelCode")))
                    && (releaseId.isEmpty() || releaseId.equals(Store.str(a, "releaseId")))
                    && (metal.isEmpty() || metal.equals(Store.str(a, "metalName")))
                    && (keyWord.isEmpty() || Store.str(a, "title").contains(keyWord) || Store.str(a, "general").contains(keyWord)));
            found.sort(Comparator.comparingLong((JsonObject a) -> a.get("createDate").getAsLong()).reversed());
            for (JsonObject a : found) {
                listed(store, a);
            }
            return HomeModule.page(call, found);
        });

        // app:/sociality/cms/appQuerySimpleDetail {informationId} -> InfomationDetailEntity {data: {id, title, general,
        // imagePath, cmsInfoAttList}}
        HomeModule.shared(routes, "/sociality/cms/appQuerySimpleDetail", call -> {
            JsonObject article = article(store, call.field("informationId"));
            if (article == null) {
                return Reply.fail("INFO", "资讯不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", Store.str(article, "id"));
            data.addProperty("title", Store.str(article, "title"));
            data.addProperty("general", Store.str(article, "general"));
            data.addProperty("imagePath", Store.str(article, "imagePath"));
            data.add("cmsInfoAttList", new JsonArray());
            return Reply.ok(data);
        });

        // mall:/sociality/cms/infoDetail {informationId} -> BLDZInfoNewsDetailsResponse {data: {infoId, title, general,
        // texHtml, status, channelCode, releaseDate, author, counts, hasFabulous, tagList}}: the older article screens
        // (BLDZInformationDetailActivity, PreviewActivity); an unpublished article only for its author, a paid column's article
        // other than its trial ones only for its author and subscribers
        HomeModule.shared(routes, "/sociality/cms/infoDetail", call -> {
            JsonObject article = article(store, call.field("informationId"));
            String empId = HomeModule.signedInEmpId(call);
            if (article == null || !PUBLISHED.equals(state(article)) && !empId.equals(Store.str(article, "authorEmpId"))) {
                return Reply.fail("INFO", "资讯不存在");
            }
            if ("0".equals(Store.str(article, "probationFlag")) && !empId.equals(Store.str(article, "authorEmpId"))
                    && !subscribed(store, empId, Store.str(article, "columnId"))) {
                return Reply.fail("COLUMN", "订阅专栏后可阅读全文");
            }
            String id = Store.str(article, "id");
            JsonObject data = new JsonObject();
            data.addProperty("infoId", id);
            for (String field : new String[]{"title", "general", "tex", "texHtml", "channelCode", "channelName", "releaseId",
                    "imagePath", "author", "articleType", "displayMode"}) {
                data.addProperty(field, Store.str(article, field));
            }
            if (!Store.str(article, "rewardFlag").isEmpty()) {
                data.addProperty("rewardFlag", Store.str(article, "rewardFlag"));
            }
            data.addProperty("status", state(article));
            data.addProperty("authorName", Store.str(article, "author"));
            data.addProperty("createUser", Store.str(article, "authorEmpId"));
            data.addProperty("releaseDate", String.valueOf(article.get("createDate").getAsLong()));
            data.addProperty("commentCount", String.valueOf(store.find("infoComments", c -> id.equals(Store.str(c, "infoId"))).size()));
            data.addProperty("fabulousCount", String.valueOf(store.find("infoLikes", l -> id.equals(Store.str(l, "objId"))).size()));
            data.addProperty("hasFabulous", store.findOne("infoLikes",
                    l -> !empId.isEmpty() && empId.equals(Store.str(l, "empId")) && id.equals(Store.str(l, "objId"))) != null);
            data.add("tagList", article.has("tagList") ? article.get("tagList") : new JsonArray());
            return Reply.ok(data);
        });

        // app:/sociality/cms/commentList {informationId, pageNum, pageSize} -> CommentCountEntity: the article's
        // comments, newest first, total = how many
        HomeModule.shared(routes, "/sociality/cms/commentList", call -> {
            String id = call.field("informationId");
            List<JsonObject> comments = store.find("infoComments", c -> id.equals(Store.str(c, "infoId")));
            comments.sort(Comparator.comparingLong((JsonObject c) -> c.get("createDate").getAsLong()).reversed());
            return HomeModule.page(call, comments);
        });

        // app:/sociality/cms/hotCommentList {informationId, pageNum, pageSize} -> the most liked comments first
        HomeModule.shared(routes, "/sociality/cms/hotCommentList", call -> {
            String id = call.field("informationId");
            List<JsonObject> comments = store.find("infoComments", c -> id.equals(Store.str(c, "infoId")));
            comments.sort(Comparator.comparingLong((JsonObject c) -> HomeModule.number(Store.str(c, "fabulousCount"), 0L)).reversed());
            return HomeModule.page(call, comments);
        });

        // app:/sociality/cms/comment {commentContent, informationId}: the signed-in user comments on an article; the
        // comment carries its commentId and its writer (commentUserId, createUser / commentUserName, userImg) as the
        // comment lists (BLDZInfoNewsDetailsItemsBean, HotCommendEntity) read them
        HomeModule.shared(routes, "/sociality/cms/comment", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String content = call.field("commentContent").trim();
            if (content.isEmpty()) {
                return Reply.fail("COMMENT", "评论不能为空");
            }
            JsonObject article = article(store, call.field("informationId"));
            if (article == null) {
                return Reply.fail("INFO", "资讯不存在");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", store.newId());
            comment.addProperty("commentId", Store.str(comment, "id"));
            comment.addProperty("infoId", Store.str(article, "id"));
            comment.addProperty("empId", Store.str(user, "empId"));
            comment.addProperty("empName", Store.str(user, "empName"));
            comment.addProperty("commentUserId", Store.str(user, "empId"));
            comment.addProperty("createUser", Store.str(user, "empName"));
            comment.addProperty("commentUserName", Store.str(user, "empName"));
            comment.addProperty("userImg", Store.str(user, "imgurl"));
            comment.addProperty("content", content);
            comment.addProperty("commentContent", content);
            comment.addProperty("fabulousCount", 0);
            comment.addProperty("createDate", System.currentTimeMillis());
            return Reply.ok(store.insert("infoComments", comment));
        });

        // app:/sociality/cms/commentFabulous {bizId}: like a comment once per user
        HomeModule.shared(routes, "/sociality/cms/commentFabulous", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.field("bizId");
            if (store.findOne("infoComments", c -> id.equals(Store.str(c, "id"))) == null) {
                return Reply.fail("COMMENT", "评论不存在");
            }
            if (store.findOne("infoLikes", l -> empId.equals(Store.str(l, "empId")) && id.equals(Store.str(l, "objId"))) != null) {
                return Reply.fail("LIKE", "已点赞");
            }
            JsonObject like = new JsonObject();
            like.addProperty("empId", empId);
            like.addProperty("objId", id);
            store.insert("infoLikes", like);
            store.update("infoComments", c -> id.equals(Store.str(c, "id")),
                    c -> c.addProperty("fabulousCount", HomeModule.number(Store.str(c, "fabulousCount"), 0L) + 1));
            return Reply.ok(true);
        });

        // mall:/sociality/cms/delComment {commentId, informationId} (the older article screen): deletes my own comment
        HomeModule.shared(routes, "/sociality/cms/delComment", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.field("commentId");
            int n = store.delete("infoComments", c -> id.equals(Store.str(c, "commentId")) && empId.equals(Store.str(c, "commentUserId")));
            return n == 0 ? Reply.fail("COMMENT", "评论不存在") : Reply.ok(true);
        });

        // mall:/sociality/cms/commentReplyDel {replyId}: deletes my own reply (kept in its comment's replys: [{replyId,
        // replyUserId, replyUserName, replyContent, createDate, ...}], as commentList answers them)
        HomeModule.shared(routes, "/sociality/cms/commentReplyDel", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.field("replyId");
            java.util.function.Predicate<com.google.gson.JsonElement> mine = r -> id.equals(Store.str(r.getAsJsonObject(), "replyId"))
                    && empId.equals(Store.str(r.getAsJsonObject(), "replyUserId"));
            int n = store.update("infoComments", c -> c.has("replys") && c.getAsJsonArray("replys").asList().stream().anyMatch(mine),
                    c -> c.getAsJsonArray("replys").asList().removeIf(mine));
            return n == 0 ? Reply.fail("COMMENT", "回复不存在") : Reply.ok(true);
        });

        // app:/sociality/cms/fabInfo {objId, objOption, objTpye}: like (objOption 1) or take back the like of an
        // article; code "1" liked, "0" not liked any more
        HomeModule.shared(routes, "/sociality/cms/fabInfo", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.field("objId");
            if (article(store, id) == null) {
                return Reply.fail("INFO", "资讯不存在");
            }
            boolean liked = store.delete("infoLikes", l -> empId.equals(Store.str(l, "empId")) && id.equals(Store.str(l, "objId"))) == 0;
            if (liked) {
                JsonObject like = new JsonObject();
                like.addProperty("empId", empId);
                like.addProperty("objId", id);
                like.addProperty("createDate", System.currentTimeMillis());
                store.insert("infoLikes", like);
            }
            return Reply.ok(liked).message(liked ? "点赞成功" : "已取消点赞");
        });

        // app:/sociality/cms/infoColleciton {informationId}: saves the article into my collection
        HomeModule.shared(routes, "/sociality/cms/infoColleciton", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject article = article(store, call.field("informationId"));
            if (article == null) {
                return Reply.fail("INFO", "资讯不存在");
            }
            String id = Store.str(article, "id");
            if (collected(store, empId, id)) {
                return Reply.fail("COLLECTION", "已收藏");
            }
            JsonObject saved = new JsonObject();
            saved.addProperty("collectionId", store.newId());
            saved.addProperty("empId", empId);
            saved.addProperty("informationId", id);
            saved.addProperty("title", Store.str(article, "title"));
            saved.addProperty("author", Store.str(article, "author"));
            saved.addProperty("createDate", System.currentTimeMillis());
            store.insert("infoCollections", saved);
            return Reply.ok(true);
        });

        // app:/sociality/cms/isCollection {informationId}: success true when the article is in my collection
        HomeModule.shared(routes, "/sociality/cms/isCollection", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            return collected(store, empId, call.field("informationId")) ? Reply.ok(true) : Reply.fail("COLLECTION", "未收藏");
        });

        // app:/sociality/cms/relevantInfo {infoId, pageNum, pageSize}: other articles of the same channel
        HomeModule.shared(routes, "/sociality/cms/relevantInfo", call -> {
            JsonObject article = article(store, call.field("infoId"));
            if (article == null) {
                return Reply.fail("INFO", "资讯不存在");
            }
            String channel = Store.str(article, "channelCode");
            String id = Store.str(article, "id");
            List<JsonObject> found = store.find("infoArticles", a -> PUBLISHED.equals(Store.str(a, "status"))
                    && channel.equals(Store.str(a, "channelCode")) && !id.equals(Store.str(a, "id")));
            found.sort(Comparator.comparingLong((JsonObject a) -> a.get("createDate").getAsLong()).reversed());
            for (JsonObject a : found) {
                listed(store, a);
            }
            return HomeModule.page(call, found);
        });
        // mall:/sociality/cms/quote/quoteList {dataFutureClass, pageNum, pageSize} -> FutureListEntity: the quotes of
        // one exchange (SHFE, DCE, ZCE) by contract, or (ZX) the contracts the signed-in user watches
        HomeModule.shared(routes, "/sociality/cms/quote/quoteList", call -> {
            String exchange = call.field("dataFutureClass");
            String empId = HomeModule.signedInEmpId(call);
            List<JsonObject> quotes;
            if ("ZX".equals(exchange)) {
                if (empId.isEmpty()) {
                    return Reply.fail("TK05", "未登录");
                }
                quotes = store.find("futureQuotes", q -> watched(store, empId, q) != null);
            } else {
                quotes = store.find("futureQuotes", q -> exchange.isEmpty() || exchange.equals(Store.str(q, "dataFutureClass")));
            }
            quotes.sort(Comparator.comparing((JsonObject q) -> Store.str(q, "instrumentID")));
            for (JsonObject q : quotes) {
                quoted(store, empId, q);
            }
            return HomeModule.page(call, quotes);
        });

        // mall:/sociality/cms/quote/types {} -> FutureSearchEntity: per exchange its varieties {key, value}
        HomeModule.shared(routes, "/sociality/cms/quote/types", call -> {
            JsonArray data = new JsonArray();
            for (String[] exchange : new String[][]{{"SHFE", "上期所"}, {"DCE", "大商所"}, {"ZCE", "郑商所"}}) {
                JsonObject type = new JsonObject();
                type.addProperty("dataFutureClass", exchange[0]);
                type.addProperty("dataFutureClassName", exchange[1]);
                JsonArray list = new JsonArray();
                java.util.Set<String> seen = new java.util.HashSet<>();
                for (JsonObject q : store.find("futureQuotes", q -> exchange[0].equals(Store.str(q, "dataFutureClass")))) {
                    if (seen.add(Store.str(q, "variety"))) {
                        JsonObject tag = new JsonObject();
                        tag.addProperty("key", Store.str(q, "variety"));
                        tag.addProperty("value", Store.str(q, "varietyName"));
                        list.add(tag);
                    }
                }
                type.add("list", list);
                data.add(type);
            }
            return Reply.ok(data);
        });

        // mall:/sociality/cms/queryContract {dataFutureClass, keyWord} -> FutureSearchResultEntity: the contracts whose
        // code, name or variety holds the keyword, isFollow / futuresRelationId for the signed-in user
        HomeModule.shared(routes, "/sociality/cms/queryContract", call -> {
            String exchange = call.field("dataFutureClass");
            String keyWord = call.field("keyWord").trim().toLowerCase();
            if (keyWord.isEmpty()) {
                return Reply.fail("FUTURES", "请输入您要搜索的内容！");
            }
            String empId = HomeModule.signedInEmpId(call);
            List<JsonObject> found = store.find("futureQuotes", q -> (exchange.isEmpty() || exchange.equals(Store.str(q, "dataFutureClass")))
                    && (Store.str(q, "instrumentID").toLowerCase().contains(keyWord) || Store.str(q, "dfName").contains(keyWord)
                    || Store.str(q, "variety").equalsIgnoreCase(keyWord)));
            found.sort(Comparator.comparing((JsonObject q) -> Store.str(q, "instrumentID")));
            for (JsonObject q : found) {
                quoted(store, empId, q);
            }
            return Reply.ok(Store.array(found));
        });

        // mall:/sociality/cms/followFutures {cmsFuturesRelationList: [{dataFutureClass, instrumentId}]}: adds to my
        // watch-list
        HomeModule.shared(routes, "/sociality/cms/followFutures", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            JsonArray list = call.json().has("cmsFuturesRelationList") && call.json().get("cmsFuturesRelationList").isJsonArray()
                    ? call.json().getAsJsonArray("cmsFuturesRelationList") : new JsonArray();
            if (list.size() == 0) {
                return Reply.fail("FUTURES", "请选择合约");
            }
            for (com.google.gson.JsonElement e : list) {
                JsonObject item = e.getAsJsonObject();
                String instrument = item.has("instrumentId") ? item.get("instrumentId").getAsString() : "";
                JsonObject quote = store.findOne("futureQuotes", q -> instrument.equals(Store.str(q, "instrumentID")));
                if (quote == null) {
                    return Reply.fail("FUTURES", "合约不存在：" + instrument);
                }
                if (watched(store, empId, quote) != null) {
                    return Reply.fail("FUTURES", "已在自选中");
                }
                JsonObject follow = new JsonObject();
                follow.addProperty("futuresRelationId", store.newId());
                follow.addProperty("empId", empId);
                follow.addProperty("instrumentId", instrument);
                follow.addProperty("dataFutureClass", Store.str(quote, "dataFutureClass"));
                store.insert("futureFollows", follow);
            }
            return Reply.ok(true);
        });

        // mall:/sociality/cms/delFollowFutures {futuresRelationId}: takes one contract off my watch-list
        HomeModule.shared(routes, "/sociality/cms/delFollowFutures", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.field("futuresRelationId");
            int n = store.delete("futureFollows", f -> empId.equals(Store.str(f, "empId")) && id.equals(Store.str(f, "futuresRelationId")));
            return n == 0 ? Reply.fail("FUTURES", "自选不存在") : Reply.ok(true);
        });

        // mall:/sociality/cms/alreadyFutures {dataFutureClass, instrumentId} -> FutureListEntity: the contract when the
        // signed-in user watches it (with its futuresRelationId), else an empty list
        HomeModule.shared(routes, "/sociality/cms/alreadyFutures", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String instrument = call.field("instrumentId");
            List<JsonObject> found = store.find("futureQuotes", q -> instrument.equals(Store.str(q, "instrumentID"))
                    && watched(store, empId, q) != null);
            for (JsonObject q : found) {
                quoted(store, empId, q);
            }
            return Reply.ok(Store.array(found));
        });

        // mall:/sociality/cms/futures/realtimeDataOfToday {exchangeID, instrumentID} -> FutureDeatilResponse {data:
        // {instrumentName, latestPrice, preSettlementPrice, openPrice, highPrice, lowPrice, latestRisefall,
        // latestRisefallPercent, latestTime}}: today's quote of one contract
        HomeModule.shared(routes, "/sociality/cms/futures/realtimeDataOfToday", call -> {
            String instrument = call.field("instrumentID");
            JsonObject q = store.findOne("futureQuotes", x -> instrument.equals(Store.str(x, "instrumentID")));
            if (q == null) {
                return Reply.fail("FUTURES", "合约不存在");
            }
            quoted(store, "", q);
            JsonObject data = new JsonObject();
            data.addProperty("instrumentID", instrument);
            data.addProperty("exchangeID", Store.str(q, "dataFutureClass"));
            data.addProperty("instrumentName", Store.str(q, "dfName"));
            data.addProperty("latestPrice", Store.str(q, "lastPrice"));
            data.addProperty("preSettlementPrice", Store.str(q, "preSettlementPrice"));
            data.addProperty("openPrice", Store.str(q, "dfOpen"));
            data.addProperty("highPrice", Store.str(q, "high"));
            data.addProperty("lowPrice", Store.str(q, "low"));
            data.addProperty("latestRisefall", Store.str(q, "riseFallAmo"));
            data.addProperty("latestRisefallPercent", Store.str(q, "riseFallPer"));
            data.addProperty("time", System.currentTimeMillis());
            data.addProperty("latestTime", new java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
            return Reply.ok(data);
        });
        // app:/sociality/cms/columnList {pageNum, pageSize} -> InfoBusinessEntity {data: {columnList}}: the business
        // accounts, most fans first, each with its newest article and whether I follow it
        HomeModule.shared(routes, "/sociality/cms/columnList", call -> {
            String empId = HomeModule.signedInEmpId(call);
            List<JsonObject> biggers = store.find("biggers", b -> true);
            biggers.sort(Comparator.comparingLong((JsonObject b) -> fans(store, b)).reversed());
            int pageNum = (int) Math.max(1, HomeModule.number(call.field("pageNum"), 1L));
            int pageSize = (int) Math.max(1, HomeModule.number(call.field("pageSize"), 10L));
            JsonArray list = new JsonArray();
            for (JsonObject b : biggers.subList(Math.min(biggers.size(), (pageNum - 1) * pageSize),
                    Math.min(biggers.size(), pageNum * pageSize))) {
                String id = Store.str(b, "biggerId");
                b.addProperty("fansCount", fans(store, b));
                b.addProperty("isAttention", following(store, empId, id));
                List<JsonObject> theirs = store.find("infoArticles", a -> PUBLISHED.equals(Store.str(a, "status")) && id.equals(Store.str(a, "releaseId")));
                theirs.sort(Comparator.comparingLong((JsonObject a) -> a.get("createDate").getAsLong()).reversed());
                if (!theirs.isEmpty()) {
                    b.addProperty("title", Store.str(theirs.get(0), "title"));
                    b.addProperty("releaseDate", theirs.get(0).get("createDate").getAsLong());
                }
                list.add(b);
            }
            JsonObject data = new JsonObject();
            data.add("columnList", list);
            return Reply.ok(data, pageNum, pageSize, biggers.size());
        });

        // app:/sociality/cms/yesFollow and noFollow, body the business account's id: I follow / stop following it
        // -> data null (BusinessNoListEntity reads a list there, BLDZSimpleResponse a boolean: both read only success)
        HomeModule.shared(routes, "/sociality/cms/yesFollow", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.text().replace("\"", "");
            if (store.findOne("biggers", b -> id.equals(Store.str(b, "biggerId"))) == null) {
                return Reply.fail("FOLLOW", "商务号不存在");
            }
            if (following(store, empId, id)) {
                return Reply.fail("FOLLOW", "已关注");
            }
            JsonObject follow = new JsonObject();
            follow.addProperty("empId", empId);
            follow.addProperty("biggerId", id);
            store.insert("bizFollows", follow);
            return Reply.ok(null);
        });
        HomeModule.shared(routes, "/sociality/cms/noFollow", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.text().replace("\"", "");
            int n = store.delete("bizFollows", f -> empId.equals(Store.str(f, "empId")) && id.equals(Store.str(f, "biggerId")));
            return n == 0 ? Reply.fail("FOLLOW", "未关注") : Reply.ok(null);
        });

        // app:/basic/member/share, body the account's id -> BusinessNoInfoEntity {data: {empId, nickName, isAttention,
        // personalNote, grade: {gradeName}}}
        HomeModule.shared(routes, "/basic/member/share", call -> {
            String id = call.text().replace("\"", "");
            JsonObject b = store.findOne("biggers", x -> id.equals(Store.str(x, "biggerId")));
            if (b == null) {
                return Reply.fail("MEMBER", "商务号不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("empId", id);
            data.addProperty("nickName", Store.str(b, "biggerNickName"));
            data.addProperty("empName", Store.str(b, "biggerName"));
            data.addProperty("imgurl", Store.str(b, "biggerLogoUrl"));
            data.addProperty("personalNote", Store.str(b, "introduction"));
            data.addProperty("isAttention", following(store, HomeModule.signedInEmpId(call), id));
            JsonObject grade = new JsonObject();
            grade.addProperty("gradeName", Store.str(b, "gradeName"));
            grade.addProperty("gradeUrl", "");
            data.add("grade", grade);
            return Reply.ok(data);
        });

        // app:/sociality/relation/OtherCenterAndFans, body the account's id -> FansCountsEntity {data: {concernUser}}
        // (BldzMyBCircleActivity sends {memberId} of the signed-in user instead -> data: {memberId, empId, imgurl,
        // concernUser: my fans, userConcern: whom I follow}, fans kept as {empId: followed, fanEmpId: follower})
        HomeModule.shared(routes, "/sociality/relation/OtherCenterAndFans", call -> {
            if (call.text().trim().startsWith("{")) {
                String memberId = call.field("memberId");
                JsonObject user = memberId.isEmpty() ? null : store.findOne("users", u -> memberId.equals(Store.str(u, "memberId")));
                if (user == null) {
                    return Reply.fail("MEMBER", "用户不存在");
                }
                String empId = Store.str(user, "empId");
                JsonObject data = new JsonObject();
                data.addProperty("memberId", memberId);
                data.addProperty("empId", empId);
                data.addProperty("imgurl", Store.str(user, "imgurl"));
                data.addProperty("concernUser", store.find("fans", f -> empId.equals(Store.str(f, "empId"))).size());
                data.addProperty("userConcern", store.find("fans", f -> empId.equals(Store.str(f, "fanEmpId"))).size());
                return Reply.ok(data);
            }
            String id = call.text().replace("\"", "");
            JsonObject b = store.findOne("biggers", x -> id.equals(Store.str(x, "biggerId")));
            if (b == null) {
                return Reply.fail("MEMBER", "商务号不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("memberId", id);
            data.addProperty("empId", id);
            data.addProperty("concernUser", fans(store, b));
            return Reply.ok(data);
        });
        // app:/sociality/cms/queryAbssmeiAndSpotprice {type: "0" indices | "1" base prices, types: "1" all | "2" 有色 |
        // "3" 化工 | "4" 能源, pageNum, pageSize} -> ExponentPriceEntity, isFollow "1" for what I selected
        HomeModule.shared(routes, "/sociality/cms/queryAbssmeiAndSpotprice", call -> {
            String kind = call.field("type");
            int types = (int) HomeModule.number(call.field("types"), 1L);
            String category = types >= 2 && types <= 4 ? CATEGORIES[types - 2] : "";
            String empId = HomeModule.signedInEmpId(call);
            List<JsonObject> prices = store.find("priceIndices", x -> kind.equals(Store.str(x, "kind"))
                    && (category.isEmpty() || category.equals(Store.str(x, "category"))));
            prices.sort(Comparator.comparing((JsonObject x) -> Store.str(x, "templetId")));
            for (JsonObject x : prices) {
                x.addProperty("isFollow", priceFollow(store, empId, Store.str(x, "templetId")) == null ? "0" : "1");
            }
            return HomeModule.page(call, prices);
        });

        // app:/sociality/cms/isFollowAbssmeiList {pageNum, pageSize, type, city?, resourceTypeBigName?, smeiClassName?} ->
        // ExponentEntity {data: [{abssmeiTempletId, smeiClassName, smeiValue, riseFall, smeiDate, isFollow, abssmeiRelattionId}]}
        // and isFollowSpotprice {..., productArea?, resourceTypeBigName?, spotpriceName?} -> BasePriceEntity {data:
        // [{spotpriceTempletId, spotpriceName, productArea, avg, riseFall, spotpriceDate, isfollow, spotpriceRelationId}]}:
        // the indices / base prices of that place and category whose name holds the keyword, "1" for those I follow
        for (String kind : new String[]{"0", "1"}) {
            boolean index = "0".equals(kind);
            HomeModule.shared(routes, index ? "/sociality/cms/isFollowAbssmeiList" : "/sociality/cms/isFollowSpotprice", call -> {
                String empId = HomeModule.signedInEmpId(call);
                String area = call.field(index ? "city" : "productArea");
                String category = call.field("resourceTypeBigName");
                String keyword = call.field(index ? "smeiClassName" : "spotpriceName").trim();
                List<JsonObject> prices = store.find("priceIndices", x -> kind.equals(Store.str(x, "kind"))
                        && (area.isEmpty() || area.equals(Store.str(x, "area")))
                        && (category.isEmpty() || category.equals(Store.str(x, "category")) || category.equals(Store.str(x, "metalName")))
                        && Store.str(x, "name").contains(keyword));
                prices.sort(Comparator.comparing((JsonObject x) -> Store.str(x, "templetId")));
                List<JsonObject> rows = new java.util.ArrayList<>();
                for (JsonObject x : prices) {
                    JsonObject follow = priceFollow(store, empId, Store.str(x, "templetId"));
                    String[][] fields = index ? new String[][]{{"abssmeiTempletId", "templetId"}, {"smeiClassName", "name"},
                            {"smeiValue", "price"}, {"smeiDate", "date"}} : new String[][]{{"spotpriceTempletId", "templetId"},
                            {"spotpriceName", "name"}, {"productArea", "area"}, {"avg", "price"}, {"spotpriceDate", "date"},
                            {"metalName", "metalName"}, {"resourceTypeBigName", "category"}};
                    JsonObject row = new JsonObject();
                    for (String[] f : fields) {
                        row.addProperty(f[0], Store.str(x, f[1]));
                    }
                    row.addProperty("riseFall", Store.str(x, "riseFall"));
                    row.addProperty(index ? "isFollow" : "isfollow", follow == null ? "0" : "1");
                    row.addProperty(index ? "abssmeiRelattionId" : "spotpriceRelationId", follow == null ? "" : Store.str(follow, "relationId"));
                    rows.add(row);
                }
                return HomeModule.page(call, rows);
            });
        }

        // app:/sociality/cms/alreadyFollowAbssmeiList {smeiClassName, pageNum, pageSize} -> ExponentEntity, and
        // alreadyFollowSpotprice {spotpriceName, productArea, ...} -> BasePriceEntity {data: [{spotpriceRelationId,
        // spotpriceName}]}: my selected indices / base prices of that name (empty: not selected)
        ReplacementServer.Handler selected = call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String name = call.field("smeiClassName") + call.field("spotpriceName");
            List<JsonObject> mine = store.find("priceFollows", f -> empId.equals(Store.str(f, "empId"))
                    && (name.isEmpty() || name.equals(Store.str(f, "smeiClassName"))));
            for (JsonObject f : mine) {
                f.addProperty("isFollow", "1");
                f.addProperty("abssmeiRelattionId", Store.str(f, "relationId"));
                f.addProperty("spotpriceRelationId", Store.str(f, "relationId"));
                f.addProperty("spotpriceName", Store.str(f, "smeiClassName"));
            }
            return HomeModule.page(call, mine);
        };
        HomeModule.shared(routes, "/sociality/cms/alreadyFollowAbssmeiList", selected);
        HomeModule.shared(routes, "/sociality/cms/alreadyFollowSpotprice", selected);

        // app:/sociality/cms/followAbssmei {cmsAbssmeiRelationList: [{smeiClassName, abssmeiTempletId}]}: adds to my
        // selection
        HomeModule.shared(routes, "/sociality/cms/followAbssmei", call -> follow(store, call, "cmsAbssmeiRelationList", "abssmeiTempletId"));
        // app:/sociality/cms/followSpotprice {cmsSpotpriceRelationList: [{spotpriceName, productArea, spotpriceTempletId}]}:
        // the same for base prices
        HomeModule.shared(routes, "/sociality/cms/followSpotprice", call -> follow(store, call, "cmsSpotpriceRelationList", "spotpriceTempletId"));

        // app:/sociality/cms/delFollowAbssmei {abssmeiRelationId} and delFollowSpotprice {spotpriceRelationId}: takes one
        // index / base price off my selection
        for (String[] del : new String[][]{{"/sociality/cms/delFollowAbssmei", "abssmeiRelationId"},
                {"/sociality/cms/delFollowSpotprice", "spotpriceRelationId"}}) {
            HomeModule.shared(routes, del[0], call -> {
                String empId = HomeModule.signedInEmpId(call);
                if (empId.isEmpty()) {
                    return Reply.fail("TK05", "未登录");
                }
                String id = call.field(del[1]);
                int n = store.delete("priceFollows", f -> empId.equals(Store.str(f, "empId")) && id.equals(Store.str(f, "relationId")));
                return n == 0 ? Reply.fail("SELECT", "自选不存在") : Reply.ok(true);
            });
        }

        // app:/sociality/cms/datainfo/transatcionPriceDetail {dataType, templetId} -> TopDataInfoEntity {data: {dataName,
        // templetId, latestPrice, risefall or (indices) risefallPercent, latestTime}}: today's price of an index / base price
        HomeModule.shared(routes, "/sociality/cms/datainfo/transatcionPriceDetail", call -> {
            String templet = call.field("templetId");
            JsonObject price = store.findOne("priceIndices", x -> templet.equals(Store.str(x, "templetId")));
            if (price == null) {
                return Reply.fail("PRICE", "指数不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("dataName", Store.str(price, "name"));
            data.addProperty("templetId", templet);
            data.addProperty("latestPrice", Store.str(price, "price"));
            if ("1".equals(Store.str(price, "kind"))) {
                data.addProperty("risefall", Store.str(price, "riseFall"));
            } else {
                data.addProperty("risefallPercent", Store.str(price, "riseFall") + "%"); // an index changes by per cent
            }
            data.addProperty("latestTime", Store.str(price, "date"));
            return Reply.ok(data);
        });

        // app:/sociality/cms/optional {pageNum, pageSize} -> SelectedEntity: my selection with today's price, in the
        // order selected (type "JJ" a base price, else its kind), then the futures contracts I watch (type "QH")
        HomeModule.shared(routes, "/sociality/cms/optional", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            List<JsonObject> mine = store.find("priceFollows", f -> empId.equals(Store.str(f, "empId")));
            mine.sort(Comparator.comparingLong((JsonObject f) -> f.get("createDate").getAsLong()));
            JsonArray data = new JsonArray();
            for (JsonObject f : mine) {
                JsonObject price = store.findOne("priceIndices", x -> Store.str(f, "abssmeiTempletId").equals(Store.str(x, "templetId")));
                if (price != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("type", "1".equals(Store.str(price, "kind")) ? "JJ" : Store.str(price, "kind"));
                    for (String field : new String[]{"name", "area", "templetId", "price", "date", "riseFall"}) {
                        row.addProperty(field, Store.str(price, field));
                    }
                    data.add(row);
                }
            }
            for (JsonObject quote : store.find("futureQuotes", q -> watched(store, empId, q) != null)) {
                quoted(store, empId, quote);
                JsonObject row = new JsonObject();
                row.addProperty("type", "QH");
                row.addProperty("name", Store.str(quote, "dfName"));
                row.addProperty("price", Store.str(quote, "lastPrice"));
                row.addProperty("date", Store.str(quote, "tradingDay"));
                row.addProperty("riseFall", Store.str(quote, "riseFallAmo"));
                for (String field : new String[]{"instrumentID", "dataFutureClass", "exchangeID", "kLineUrl", "volume"}) {
                    row.addProperty(field, Store.str(quote, field));
                }
                data.add(row);
            }
            return Reply.ok(data, 1, Math.max(1, data.size()), data.size());
        });
        // mall:/sociality/cms/columnSimpleInfo {id} -> BLDZSpecialColumnResponse {total: trial articles, data: the paid
        // column with isSubscribe "1" while my subscription runs, its articles (trial ones only until then)}
        HomeModule.shared(routes, "/sociality/cms/columnSimpleInfo", call -> {
            String id = call.field("id");
            JsonObject column = store.findOne("paidColumns", c -> id.equals(Store.str(c, "columnId")));
            if (column == null) {
                return Reply.fail("COLUMN", "专栏不存在");
            }
            boolean subscribed = subscribed(store, HomeModule.signedInEmpId(call), id);
            List<JsonObject> articles = store.find("columnArticles", a -> id.equals(Store.str(a, "columnId")));
            List<JsonObject> trial = store.find("columnArticles", a -> id.equals(Store.str(a, "columnId")) && "1".equals(Store.str(a, "probationFlag")));
            column.addProperty("isSubscribe", subscribed ? "1" : "0");
            column.add("infoList", Store.array(subscribed ? articles : new java.util.ArrayList<>()));
            column.add("probationList", Store.array(trial));
            return Reply.ok(column, 1, Math.max(1, articles.size()), subscribed ? articles.size() : trial.size());
        });

        // mall:/sociality/cms/columnInfoList {id, pageNum, pageSize} -> BLDZSpecialColumnResponse {data: {columnId,
        // infoList: a page of its articles, newest first}, pageCount}: all of them while my subscription runs, else the
        // trial ones
        HomeModule.shared(routes, "/sociality/cms/columnInfoList", call -> {
            String id = call.field("id");
            if (store.findOne("paidColumns", c -> id.equals(Store.str(c, "columnId"))) == null) {
                return Reply.fail("COLUMN", "专栏不存在");
            }
            boolean subscribed = subscribed(store, HomeModule.signedInEmpId(call), id);
            List<JsonObject> articles = store.find("columnArticles", a -> id.equals(Store.str(a, "columnId"))
                    && (subscribed || "1".equals(Store.str(a, "probationFlag"))));
            articles.sort(Comparator.comparingLong((JsonObject a) -> a.get("createDate").getAsLong()).reversed());
            int pageNum = (int) Math.max(1, HomeModule.number(call.field("pageNum"), 1L));
            int pageSize = (int) Math.max(1, HomeModule.number(call.field("pageSize"), 10L));
            JsonObject data = new JsonObject();
            data.addProperty("columnId", id);
            data.add("infoList", Store.array(articles.subList(Math.min(articles.size(), (pageNum - 1) * pageSize),
                    Math.min(articles.size(), pageNum * pageSize))));
            return Reply.ok(data, pageNum, pageSize, articles.size());
        });

        // app:/sociality/businessAccount/columnList {industryName ("" all), keyword, pageNum, pageSize} -> ColumnEntity {data:
        // [{id, author, authorName, authorNickName, authorAvatar, columnTitle, columnCycValue, columnPrice, iconUrl,
        // isSubscribe}]}: the approved paid columns of that industry whose title or author holds the keyword, most subscribed first
        HomeModule.shared(routes, "/sociality/businessAccount/columnList", call -> {
            String empId = HomeModule.signedInEmpId(call);
            String industry = call.field("industryName");
            String keyword = call.field("keyword").trim();
            List<JsonObject> columns = store.find("paidColumns", c -> "20".equals(Store.str(c, "status")) && (industry.isEmpty() || industry.equals(Store.str(c, "columnClassify")))
                    && (keyword.isEmpty() || Store.str(c, "columnTitle").contains(keyword) || Store.str(c, "authorName").contains(keyword)));
            java.util.Map<String, Integer> subscribers = new java.util.HashMap<>();
            for (JsonObject x : store.find("columnSubscriptions", x -> true)) {
                subscribers.merge(Store.str(x, "columnId"), 1, Integer::sum);
            }
            columns.sort(Comparator.comparingInt((JsonObject c) -> subscribers.getOrDefault(Store.str(c, "columnId"), 0)).reversed());
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject c : columns) {
                String author = Store.str(c, "authorEmpId");
                JsonObject bigger = store.findOne("biggers", b -> author.equals(Store.str(b, "biggerId")));
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.str(c, "columnId"));
                row.addProperty("author", author);
                row.addProperty("authorName", Store.str(c, "authorName"));
                row.addProperty("authorNickName", Store.str(c, "authorName"));
                row.addProperty("authorAvatar", bigger == null ? "" : Store.str(bigger, "biggerLogoUrl"));
                row.addProperty("columnTitle", Store.str(c, "columnTitle"));
                row.addProperty("columnCycValue", Store.str(c, "columnCycValue"));
                row.addProperty("columnPrice", c.get("columnPrice").getAsDouble());
                row.addProperty("iconUrl", Store.str(c, "columnCover"));
                row.addProperty("isSubscribe", subscribed(store, empId, Store.str(c, "columnId")));
                rows.add(row);
            }
            return HomeModule.page(call, rows);
        });

        // mall:/sociality/cms/newSubscribeColumn {columnId, subscribePrice, realAmount, couponAmount, couponCode}: an
        // order for the column at its price less the reduction of the coupon chosen (one of mine, available, its threshold
        // met; held by the order until /cms/unsubscribe gives it back). Nothing to pay (a coupon covers it): subscribed
        // at once, data null; else data is the order string handed to the payment, and the subscription starts only when
        // the payment is reported
        HomeModule.shared(routes, "/sociality/cms/newSubscribeColumn", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            String id = call.field("columnId");
            JsonObject column = store.findOne("paidColumns", c -> id.equals(Store.str(c, "columnId")));
            if (column == null) {
                return Reply.fail("COLUMN", "专栏不存在");
            }
            if (subscribed(store, empId, id)) {
                return Reply.fail("COLUMN", "已订阅该专栏");
            }
            double price = column.get("columnPrice").getAsDouble();
            String code = call.field("couponCode");
            long now = System.currentTimeMillis();
            JsonObject coupon = code.isEmpty() ? null : store.findOne("coupons", c -> code.equals(Store.str(c, "couponCode"))
                    && empId.equals(Store.str(c, "empId")) && "available".equals(WorkbenchModule.state(c, now)));
            if (!code.isEmpty() && (coupon == null || !WorkbenchModule.applies(coupon, price))) {
                return Reply.fail("COUPON", "优惠券不可用");
            }
            double amount = coupon == null ? price : Math.max(0, Math.round((price - WorkbenchModule.reduction(coupon, price)) * 100) / 100.0);
            String real = call.field("realAmount");
            if (!real.isEmpty() && Math.abs(Double.parseDouble(real) - amount) >= 0.005) {
                return Reply.fail("COLUMN", "支付金额有误");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderId", store.newId());
            order.addProperty("columnId", id);
            order.addProperty("empId", empId);
            order.addProperty("amount", String.format(java.util.Locale.US, "%.2f", amount));
            order.addProperty("state", amount == 0 ? "paid" : "unpaid");
            store.insert("columnOrders", order);
            if (coupon != null) {
                store.update("coupons", c -> code.equals(Store.str(c, "couponCode")), c -> {
                    c.addProperty("useStatus", "1");
                    c.addProperty("orderId", Store.str(order, "orderId"));
                });
            }
            if (amount == 0) {
                subscribe(store, user, column, order);
                return Reply.ok(null);
            }
            return Reply.ok("out_trade_no=" + Store.str(order, "orderId") + "&total_amount=" + Store.str(order, "amount")
                    + "&subject=" + Store.str(column, "columnTitle"));
        });
        // mall:/sociality/cms/fontUpdateScribeColumn {callbackParameter: the payment's result, {"alipay_trade_app_pay_response":
        // {out_trade_no, total_amount, ...}}, fromType} -> BLDZBaseResponse: my unpaid column order that the payment
        // names is paid, and my subscription to its column starts
        HomeModule.shared(routes, "/sociality/cms/fontUpdateScribeColumn", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            String orderId = paidOrderId(call);
            JsonObject order = store.findOne("columnOrders", o -> orderId.equals(Store.str(o, "orderId"))
                    && empId.equals(Store.str(o, "empId")) && "unpaid".equals(Store.str(o, "state")));
            if (order == null) {
                return Reply.fail("PAY", "订单不存在或已支付");
            }
            store.update("columnOrders", o -> orderId.equals(Store.str(o, "orderId")), o -> o.addProperty("state", "paid"));
            subscribe(store, user, store.findOne("paidColumns", c -> Store.str(order, "columnId").equals(Store.str(c, "columnId"))), order);
            return Reply.ok(null);
        });
        // mall:/sociality/cms/manage/queryColumnById {author: empId} -> data {id, isColumn, status ("10" applied, "20" set
        // up), columnTitle, columnBrief, columnCover, columnClassify, authorName, subscribeCount (running subscriptions),
        // columnPrice, columnCyc, columnCycValue, frequency, frequencyValue}: the author's paid column; status "" when he
        // has none, and then isColumn true ("申请专栏") only for one who writes articles (as myInfoStatistic's showColumn)
        HomeModule.shared(routes, "/sociality/cms/manage/queryColumnById", call -> {
            String author = call.field("author");
            JsonObject column = author.isEmpty() ? null : store.findOne("paidColumns", c -> author.equals(Store.str(c, "authorEmpId")));
            JsonObject data = new JsonObject();
            data.addProperty("isColumn", column != null || !author.isEmpty()
                    && store.findOne("infoArticles", a -> author.equals(Store.str(a, "authorEmpId"))) != null);
            data.addProperty("status", column == null ? "" : Store.str(column, "status"));
            if (column != null) {
                String id = Store.str(column, "columnId");
                data.addProperty("id", id);
                for (String field : new String[]{"columnTitle", "columnBrief", "columnCover", "columnClassify", "authorName",
                        "columnCyc", "columnCycValue", "frequency", "frequencyValue", "examineNoDesc"}) {
                    data.addProperty(field, Store.str(column, field));
                }
                data.addProperty("columnPrice", column.get("columnPrice").getAsDouble());
                long now = System.currentTimeMillis();
                data.addProperty("subscribeCount", String.valueOf(store.find("columnSubscriptions", x -> id.equals(Store.str(x, "columnId"))
                        && HomeModule.number(Store.str(x, "endEffectiveDate"), 0L) > now).size()));
            }
            return Reply.ok(data);
        });

        // mall:/sociality/cms/queryCodeSetLists {codeSetList: [{setCode}]} -> BLDZSpecialColumnInitRespnse {data: [{itemCode:
        // the set, codeSetList: [{itemCode, itemName}]}]}: the code sets asked for, in the order asked (a column's prices,
        // update frequencies, periods)
        HomeModule.shared(routes, "/sociality/cms/queryCodeSetLists", call -> {
            JsonArray sets = call.json().has("codeSetList") ? call.json().getAsJsonArray("codeSetList") : new JsonArray();
            JsonArray data = new JsonArray();
            for (com.google.gson.JsonElement e : sets) {
                String setCode = Store.str(e.getAsJsonObject(), "setCode");
                JsonObject set = new JsonObject();
                set.addProperty("itemCode", setCode);
                set.add("codeSetList", codeSet(store, setCode));
                data.add(set);
            }
            return Reply.ok(data);
        });

        // mall:/sociality/cms/manage/columnApply {columnTitle, columnBrief, columnCover, columnClassify, columnPrice,
        // columnCyc, columnCycValue, frequency, frequencyValue}: the signed-in user applies for his paid column (status
        // "10" until reviewed); one column each. /cms/manage/updateColumn {id, the same}: he changes his own column (one
        // sent back by the review, status "01", goes to review again)
        HomeModule.shared(routes, "/sociality/cms/manage/columnApply", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            if (store.findOne("paidColumns", c -> empId.equals(Store.str(c, "authorEmpId"))) != null) {
                return Reply.fail("COLUMN", "您已申请过专栏");
            }
            JsonObject column = new JsonObject();
            column.addProperty("columnId", store.newId());
            column.addProperty("authorEmpId", empId);
            column.addProperty("authorName", Store.str(user, "nickName").isEmpty() ? Store.str(user, "empName") : Store.str(user, "nickName"));
            column.addProperty("status", "10");
            column.addProperty("columnStatus", "1");
            String wrong = columnFields(store, call, column);
            if (wrong != null) {
                return Reply.fail("COLUMN", wrong);
            }
            store.insert("paidColumns", column);
            return Reply.ok(true);
        });
        HomeModule.shared(routes, "/sociality/cms/manage/updateColumn", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.field("id");
            JsonObject column = store.findOne("paidColumns", c -> id.equals(Store.str(c, "columnId")) && empId.equals(Store.str(c, "authorEmpId")));
            if (column == null) {
                return Reply.fail("COLUMN", "专栏不存在");
            }
            String wrong = columnFields(store, call, column);
            if (wrong != null) {
                return Reply.fail("COLUMN", wrong);
            }
            if ("01".equals(Store.str(column, "status"))) {
                column.addProperty("status", "10");
            }
            store.update("paidColumns", c -> id.equals(Store.str(c, "columnId")), c -> {
                for (String field : column.keySet()) {
                    c.add(field, column.get(field));
                }
            });
            return Reply.ok(true);
        });

        // mall:/sociality/cms/backMyInfoList {pageNum, pageSize, status: "" all | "10" drafts | "20,29,00" not published
        // | "30" published} -> BLDZMyInformationListResponse: my own articles, newest first (seeded ones without a
        // status are published)
        HomeModule.shared(routes, "/sociality/cms/backMyInfoList", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            java.util.Set<String> states = new java.util.HashSet<>();
            for (String st : call.field("status").split(",")) {
                if (!st.trim().isEmpty()) {
                    states.add(st.trim());
                }
            }
            List<JsonObject> mine = store.find("infoArticles", a -> empId.equals(Store.str(a, "authorEmpId"))
                    && (states.isEmpty() || states.contains(state(a))));
            mine.sort(Comparator.comparingLong((JsonObject a) -> a.get("createDate").getAsLong()).reversed());
            for (JsonObject a : mine) {
                a.addProperty("status", state(a));
                listed(store, a);
            }
            return HomeModule.page(call, mine);
        });

        // mall:/sociality/cms/cancelInfo {informationId}: withdraws my article waiting for review or published ("00")
        HomeModule.shared(routes, "/sociality/cms/cancelInfo", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject article = article(store, call.field("informationId"));
            if (article == null || !empId.equals(Store.str(article, "authorEmpId"))) {
                return Reply.fail("INFO", "资讯不存在");
            }
            if (!"20".equals(state(article)) && !PUBLISHED.equals(state(article))) {
                return Reply.fail("INFO", "该资讯不能撤销");
            }
            String id = Store.str(article, "id");
            store.update("infoArticles", a -> id.equals(Store.str(a, "id")), a -> a.addProperty("status", "00"));
            return Reply.ok(true);
        });

        // mall:/sociality/cms/deleteInfo {infoId}: deletes my draft, withdrawn or refused article with its comments
        HomeModule.shared(routes, "/sociality/cms/deleteInfo", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject article = article(store, call.field("infoId"));
            if (article == null || !empId.equals(Store.str(article, "authorEmpId"))) {
                return Reply.fail("INFO", "资讯不存在");
            }
            if ("20".equals(state(article)) || PUBLISHED.equals(state(article))) {
                return Reply.fail("INFO", "请先撤销再删除");
            }
            String id = Store.str(article, "id");
            store.delete("infoArticles", a -> id.equals(Store.str(a, "id")));
            store.delete("infoComments", c -> id.equals(Store.str(c, "infoId")));
            return Reply.ok(true);
        });

        // mall:/sociality/cms/queryRecordsReportType {} -> data: [{reportTypeName}], the reasons one can report an
        // article for, in order
        HomeModule.shared(routes, "/sociality/cms/queryRecordsReportType", call -> {
            List<JsonObject> types = store.find("reportTypes", t -> true);
            types.sort(Comparator.comparingInt((JsonObject t) -> t.get("sort").getAsInt()));
            return Reply.ok(Store.array(types));
        });

        // mall:/sociality/cms/insertReports {informationId, phone, reportDescribe, reportList: [reason names]}: the
        // signed-in user reports an article
        HomeModule.shared(routes, "/sociality/cms/insertReports", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject article = article(store, call.field("informationId"));
            if (article == null) {
                return Reply.fail("INFO", "资讯不存在");
            }
            JsonArray reasons = call.json().has("reportList") && call.json().get("reportList").isJsonArray()
                    ? call.json().getAsJsonArray("reportList") : new JsonArray();
            if (reasons.size() == 0) {
                return Reply.fail("REPORT", "请选择举报理由");
            }
            for (com.google.gson.JsonElement reason : reasons) {
                String name = reason.getAsString();
                if (store.findOne("reportTypes", t -> name.equals(Store.str(t, "reportTypeName"))) == null) {
                    return Reply.fail("REPORT", "举报理由不存在：" + name);
                }
            }
            if (call.field("phone").trim().isEmpty()) {
                return Reply.fail("REPORT", "请输入正确手机号或QQ!");
            }
            JsonObject report = new JsonObject();
            report.addProperty("informationId", Store.str(article, "id"));
            report.addProperty("empId", Store.str(user, "empId"));
            report.addProperty("phone", call.field("phone").trim());
            report.addProperty("reportDescribe", call.field("reportDescribe"));
            report.add("reportList", reasons);
            report.addProperty("createDate", System.currentTimeMillis());
            return Reply.ok(store.insert("infoReports", report));
        });

        // mall:/basic/employee/findOpenEmployee, body the author's empId -> BLDZBeiRewardUserInfoResponse {data: {empId,
        // nickName, empName, imgurl, personalNote}}: who an article's reward goes to
        HomeModule.shared(routes, "/basic/employee/findOpenEmployee", call -> {
            String id = call.text().replace("\"", "").trim();
            JsonObject data = new JsonObject();
            JsonObject user = store.findOne("users", u -> id.equals(Store.str(u, "empId")));
            JsonObject bigger = store.findOne("biggers", b -> id.equals(Store.str(b, "biggerId")));
            if (user == null && bigger == null) {
                return Reply.fail("MEMBER", "用户不存在");
            }
            data.addProperty("empId", id);
            data.addProperty("nickName", user != null ? Store.str(user, "nickName") : Store.str(bigger, "biggerNickName"));
            data.addProperty("empName", user != null ? Store.str(user, "empName") : Store.str(bigger, "biggerName"));
            data.addProperty("imgurl", user != null ? Store.str(user, "imgurl") : Store.str(bigger, "biggerLogoUrl"));
            data.addProperty("personalNote", user != null ? Store.str(user, "personalNote") : Store.str(bigger, "introduction"));
            return Reply.ok(data);
        });

        // mall:/sociality/cms/infoReward {beRewardUser, infoId, payPlatform, rewardAmount, roleCode, ...}: an order to
        // reward an article's author (more than 0, at most 200 yuan, not one's own article) -> data: the order string
        // handed to the payment; the reward counts (infoRewards) only when the payment is reported
        HomeModule.shared(routes, "/sociality/cms/infoReward", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject article = article(store, call.field("infoId"));
            if (article == null) {
                return Reply.fail("INFO", "资讯不存在");
            }
            String empId = Store.str(user, "empId");
            if (empId.equals(Store.str(article, "authorEmpId"))) {
                return Reply.fail("REWARD", "不能打赏自己的资讯");
            }
            double amount;
            try {
                amount = Double.parseDouble(call.field("rewardAmount"));
            } catch (NumberFormatException e) {
                return Reply.fail("REWARD", "打赏金额有误");
            }
            if (amount <= 0 || amount > 200) {
                return Reply.fail("REWARD", "打赏金额为0.01~200元");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderId", store.newId());
            order.addProperty("infoId", Store.str(article, "id"));
            order.addProperty("empId", empId);
            order.addProperty("beRewardUser", Store.str(article, "authorEmpId"));
            order.addProperty("price", amount);
            order.addProperty("payPlatform", call.field("payPlatform"));
            order.addProperty("state", "unpaid");
            order.addProperty("createDate", System.currentTimeMillis());
            store.insert("rewardOrders", order);
            return Reply.ok("out_trade_no=" + Store.str(order, "orderId") + "&total_amount="
                    + String.format(java.util.Locale.US, "%.2f", amount) + "&subject=" + Store.str(article, "title"));
        });

        // mall:/sociality/cms/fontUpdateInfoOrder {callbackParameter: the payment's result, as fontUpdateScribeColumn,
        // fromType} -> BLDZBaseResponse: my unpaid reward order that the payment names is paid, and the reward counts
        HomeModule.shared(routes, "/sociality/cms/fontUpdateInfoOrder", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String orderId = paidOrderId(call);
            JsonObject order = store.findOne("rewardOrders", o -> orderId.equals(Store.str(o, "orderId"))
                    && empId.equals(Store.str(o, "empId")) && "unpaid".equals(Store.str(o, "state")));
            if (order == null) {
                return Reply.fail("PAY", "订单不存在或已支付");
            }
            store.update("rewardOrders", o -> orderId.equals(Store.str(o, "orderId")), o -> o.addProperty("state", "paid"));
            JsonObject reward = new JsonObject();
            reward.addProperty("infoId", Store.str(order, "infoId"));
            reward.addProperty("empId", empId);
            reward.addProperty("price", order.get("price").getAsDouble());
            reward.addProperty("createDate", System.currentTimeMillis());
            store.insert("infoRewards", reward);
            return Reply.ok(null);
        });

        // mall:/sociality/cms/rewardUser {infoId, status} -> BLDZRewardUserInfoResponse {total, data: [{logoUrl}]}: the
        // paid rewards of the article (infoRewards), newest first, each with its giver's head picture
        HomeModule.shared(routes, "/sociality/cms/rewardUser", call -> {
            String id = call.field("infoId");
            List<JsonObject> rewards = store.find("infoRewards", r -> id.equals(Store.str(r, "infoId")));
            rewards.sort(Comparator.comparingLong((JsonObject r) -> r.get("createDate").getAsLong()).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject r : rewards) {
                String giver = Store.str(r, "empId");
                JsonObject user = store.findOne("users", u -> giver.equals(Store.str(u, "empId")));
                JsonObject bigger = store.findOne("biggers", b -> giver.equals(Store.str(b, "biggerId")));
                JsonObject row = new JsonObject();
                row.addProperty("logoUrl", user != null ? Store.str(user, "imgurl") : bigger != null ? Store.str(bigger, "biggerLogoUrl") : "");
                data.add(row);
            }
            return Reply.ok(data, 1, Math.max(1, rewards.size()), rewards.size());
        });

        // app:/sociality/relation/addMyRelation and delMyRelation, body the author's empId: I follow / stop following
        // the author of an article (kept in fans {empId: followed, fanEmpId: me}) -> CommEntity
        HomeModule.shared(routes, "/sociality/relation/addMyRelation", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.text().replace("\"", "").trim();
            if (id.isEmpty() || id.equals(empId)) {
                return Reply.fail("FOLLOW", "不能关注自己");
            }
            if (store.findOne("fans", f -> id.equals(Store.str(f, "empId")) && empId.equals(Store.str(f, "fanEmpId"))) != null) {
                return Reply.fail("FOLLOW", "已关注");
            }
            JsonObject fan = new JsonObject();
            fan.addProperty("empId", id);
            fan.addProperty("fanEmpId", empId);
            fan.addProperty("createDate", System.currentTimeMillis());
            store.insert("fans", fan);
            return Reply.ok(true);
        });
        HomeModule.shared(routes, "/sociality/relation/delMyRelation", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.text().replace("\"", "").trim();
            int n = store.delete("fans", f -> id.equals(Store.str(f, "empId")) && empId.equals(Store.str(f, "fanEmpId")));
            return n == 0 ? Reply.fail("FOLLOW", "未关注") : Reply.ok(true);
        });

        // mall:/sociality/cms/channelListForRelease {pageNum, pageSize} -> BLDZInformationPublishTypeListResponse {data:
        // [{channelId, channelCode, channelName}]}: the channels of the information tab an article can be published in
        // (not the business accounts, live market or futures channels)
        HomeModule.shared(routes, "/sociality/cms/channelListForRelease", call -> {
            List<JsonObject> items = store.find("codeSetItems", i -> "NEW_CHANEL_CODE_LIST".equals(Store.str(i, "setCode"))
                    && !NOT_FOR_RELEASE.contains(Store.str(i, "itemCode")));
            items.sort(Comparator.comparingInt((JsonObject i) -> i.get("sort").getAsInt()));
            JsonArray data = new JsonArray();
            for (JsonObject i : items) {
                JsonObject channel = new JsonObject();
                channel.addProperty("channelId", Store.str(i, "itemCode"));
                channel.addProperty("channelCode", Store.str(i, "itemCode"));
                channel.addProperty("channelName", Store.str(i, "itemName"));
                data.add(channel);
            }
            return Reply.ok(data);
        });

        // mall:/sociality/cms/infoSave {infoId ("" new), title, tex, texHtml, channelCode, channelName, tagList ("a,b",
        // kept as the [{tagName}] the article screens read), type ("50" publish: waits for review, status 20; else a
        // draft, status 10), articleType, displayMode, cmsInfoAtt, probationFlag, rewardFlag}: saves my article, or my
        // own article being edited
        HomeModule.shared(routes, "/sociality/cms/infoSave", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            String title = call.field("title").trim();
            String tex = call.field("tex").trim();
            if (title.isEmpty()) {
                return Reply.fail("INFO", "请输入标题");
            }
            if (tex.isEmpty()) {
                return Reply.fail("INFO", "请输入正文");
            }
            String channel = call.field("channelCode");
            if (channel.isEmpty() || NOT_FOR_RELEASE.contains(channel) || store.findOne("codeSetItems",
                    i -> "NEW_CHANEL_CODE_LIST".equals(Store.str(i, "setCode")) && channel.equals(Store.str(i, "itemCode"))) == null) {
                return Reply.fail("INFO", "请选择栏目");
            }
            String infoId = call.field("infoId");
            if (!infoId.isEmpty()) {
                JsonObject own = article(store, infoId);
                if (own == null || !empId.equals(Store.str(own, "authorEmpId"))) {
                    return Reply.fail("INFO", "资讯不存在");
                }
                if (PUBLISHED.equals(state(own))) {
                    return Reply.fail("INFO", "请先撤销再编辑");
                }
            }
            JsonObject article = new JsonObject();
            article.addProperty("status", "50".equals(call.field("type")) ? "20" : "10");
            article.addProperty("channelCode", channel);
            article.addProperty("channelName", call.field("channelName"));
            article.addProperty("title", title);
            article.addProperty("tex", tex);
            article.addProperty("texHtml", call.field("texHtml"));
            article.addProperty("general", tex.length() > 60 ? tex.substring(0, 60) : tex);
            JsonArray tags = new JsonArray();
            for (String name : call.field("tagList").split(",")) {
                if (!name.trim().isEmpty()) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("tagName", name.trim());
                    tags.add(tag);
                }
            }
            article.add("tagList", tags);
            for (String field : new String[]{"articleType", "displayMode", "probationFlag", "rewardFlag"}) {
                article.addProperty(field, call.field(field));
            }
            article.add("cmsInfoAtt", call.json().has("cmsInfoAtt") ? call.json().get("cmsInfoAtt") : new JsonArray());
            article.addProperty("author", Store.str(user, "nickName").isEmpty() ? Store.str(user, "empName") : Store.str(user, "nickName"));
            article.addProperty("authorEmpId", empId);
            article.addProperty("releaseId", empId);
            article.addProperty("imagePath", "");
            article.addProperty("createDate", System.currentTimeMillis());
            if (infoId.isEmpty()) {
                return Reply.ok(Store.str(store.insert("infoArticles", article), "id"));
            }
            store.update("infoArticles", a -> infoId.equals(Store.str(a, "id")), a -> {
                for (String field : article.keySet()) {
                    a.add(field, article.get(field));
                }
            });
            return Reply.ok(infoId);
        });

        // /sociality/cms/newHotBiggerList {isPerson: "1" persons | "0" companies, industry?, pageNum, pageSize} and
        // queryBusinessSearch {keyWord, isPerson, ...} -> BusinessNoListEntity: the business accounts of that kind, most
        // fans first (a search keeps those whose name holds the keyword), isAttention for the signed-in user
        ReplacementServer.Handler biggerList = call -> {
            String empId = HomeModule.signedInEmpId(call);
            String isPerson = call.field("isPerson");
            String keyWord = call.field("keyWord").trim();
            List<JsonObject> found = store.find("biggers", b -> (isPerson.isEmpty() || isPerson.equals(Store.str(b, "isPerson")))
                    && (keyWord.isEmpty() || Store.str(b, "biggerNickName").contains(keyWord) || Store.str(b, "biggerName").contains(keyWord)));
            found.sort(Comparator.comparingLong((JsonObject b) -> fans(store, b)).reversed());
            for (JsonObject b : found) {
                b.addProperty("fansCount", String.valueOf(fans(store, b)));
                b.addProperty("isAttention", following(store, empId, Store.str(b, "biggerId")));
            }
            return HomeModule.page(call, found);
        };
        HomeModule.shared(routes, "/sociality/cms/newHotBiggerList", biggerList);
        HomeModule.shared(routes, "/sociality/cms/queryBusinessSearch", call -> call.field("keyWord").trim().isEmpty()
                ? Reply.fail("SEARCH", "请输入搜索内容") : biggerList.handle(call));
    }

    /** The order (out_trade_no) of the payment result a report sends as callbackParameter; "" when none is paid. */
    private static String paidOrderId(Call call) {
        try {
            return Store.str(com.google.gson.JsonParser.parseString(call.field("callbackParameter")).getAsJsonObject()
                    .getAsJsonObject("alipay_trade_app_pay_response"), "out_trade_no");
        } catch (RuntimeException notPaid) {
            return "";
        }
    }

    /** Channels of the information tab whose pages are not articles. */
    private static final java.util.Set<String> NOT_FOR_RELEASE = new java.util.HashSet<>(java.util.Arrays.asList("DKS", "ZB", "QH"));

    /** status of a published article */
    private static final String PUBLISHED = "30";

    private static String state(JsonObject article) {
        String status = Store.str(article, "status");
        return status.isEmpty() ? PUBLISHED : status;
    }

    static boolean subscribed(Store store, String empId, String columnId) {
        long now = System.currentTimeMillis();
        return !empId.isEmpty() && store.findOne("columnSubscriptions", x -> empId.equals(Store.str(x, "subscriberEmpId"))
                && columnId.equals(Store.str(x, "columnId")) && HomeModule.number(Store.str(x, "endEffectiveDate"), 0L) > now) != null;
    }

    private static void subscribe(Store store, JsonObject user, JsonObject column, JsonObject order) {
        long now = System.currentTimeMillis();
        JsonObject sub = new JsonObject();
        sub.addProperty("columnId", Store.str(column, "columnId"));
        sub.addProperty("subscriberEmpId", Store.str(user, "empId"));
        sub.addProperty("subscriberName", Store.str(user, "empName"));
        sub.addProperty("subscribePrice", String.format(java.util.Locale.US, "%.2f", column.get("columnPrice").getAsDouble()));
        sub.addProperty("realAmount", Store.str(order, "amount"));
        sub.addProperty("settled", false);
        sub.addProperty("subscribeDate", String.valueOf(now));
        sub.addProperty("startEffectiveDate", String.valueOf(now));
        sub.addProperty("endEffectiveDate", String.valueOf(now + 30L * 24 * 3600 * 1000));
        store.insert("columnSubscriptions", sub);
    }

    /**
     * Copies the fields of a column application into column; the message to show when one is missing or the price is
     * none of the column prices, else null.
     */
    private static String columnFields(Store store, Call call, JsonObject column) {
        for (String field : new String[]{"columnTitle", "columnBrief", "columnCover", "columnClassify", "columnCyc", "columnCycValue",
                "frequency", "frequencyValue"}) {
            column.addProperty(field, call.field(field).trim());
        }
        if (Store.str(column, "columnTitle").isEmpty() || Store.str(column, "columnBrief").isEmpty()) {
            return "专栏标题和简介不能为空";
        }
        if (Store.str(column, "columnCover").isEmpty()) {
            return "请选择封面图片";
        }
        double parsed;
        try {
            parsed = Double.parseDouble(call.field("columnPrice"));
        } catch (NumberFormatException e) {
            return "请选择专栏价格";
        }
        double price = parsed;
        if (store.findOne("codeSetItems", i -> "COLUMN_PRICE".equals(Store.str(i, "setCode"))
                && Double.parseDouble(Store.str(i, "itemName")) == price) == null) {
            return "请选择专栏价格";
        }
        column.addProperty("columnPrice", price);
        return null;
    }

    /** Adds the indices / base prices of the request's list (by their templet ids) to the signed-in user's selection. */
    private static Reply follow(Store store, Call call, String listName, String templetKey) {
        String empId = HomeModule.signedInEmpId(call);
        if (empId.isEmpty()) {
            return Reply.fail("TK05", "未登录");
        }
        JsonArray list = call.json().has(listName) && call.json().get(listName).isJsonArray()
                ? call.json().getAsJsonArray(listName) : new JsonArray();
        if (list.size() == 0) {
            return Reply.fail("SELECT", "请选择指数");
        }
        for (com.google.gson.JsonElement e : list) {
            String templet = Store.str(e.getAsJsonObject(), templetKey);
            JsonObject price = store.findOne("priceIndices", x -> templet.equals(Store.str(x, "templetId")));
            if (price == null) {
                return Reply.fail("SELECT", "指数不存在");
            }
            if (priceFollow(store, empId, templet) != null) {
                return Reply.fail("SELECT", "已在自选中");
            }
            JsonObject follow = new JsonObject();
            follow.addProperty("relationId", store.newId());
            follow.addProperty("empId", empId);
            follow.addProperty("abssmeiTempletId", templet);
            follow.addProperty("smeiClassName", Store.str(price, "name"));
            follow.addProperty("productArea", Store.str(price, "area"));
            follow.addProperty("createDate", System.currentTimeMillis());
            store.insert("priceFollows", follow);
        }
        return Reply.ok(true);
    }

    /** The items {itemCode, itemName} of a code set, in order. */
    private static JsonArray codeSet(Store store, String setCode) {
        List<JsonObject> items = store.find("codeSetItems", i -> setCode.equals(Store.str(i, "setCode")));
        items.sort(Comparator.comparingInt((JsonObject i) -> i.get("sort").getAsInt()));
        JsonArray data = new JsonArray();
        for (JsonObject i : items) {
            JsonObject item = new JsonObject();
            item.addProperty("itemCode", Store.str(i, "itemCode"));
            item.addProperty("itemName", Store.str(i, "itemName"));
            data.add(item);
        }
        return data;
    }

    /** Category of the pages "types" 2..4 of the price window. */
    private static final String[] CATEGORIES = {"有色", "化工", "能源"};

    private static JsonObject priceFollow(Store store, String empId, String templetId) {
        return empId.isEmpty() ? null : store.findOne("priceFollows",
                f -> empId.equals(Store.str(f, "empId")) && templetId.equals(Store.str(f, "abssmeiTempletId")));
    }

    /** The seeded fans of a business account plus those who follow it here. */
    private static long fans(Store store, JsonObject bigger) {
        String id = Store.str(bigger, "biggerId");
        return HomeModule.number(Store.str(bigger, "fansCount"), 0L) + store.find("bizFollows", f -> id.equals(Store.str(f, "biggerId"))).size();
    }

    private static boolean following(Store store, String empId, String biggerId) {
        return !empId.isEmpty() && store.findOne("bizFollows",
                f -> empId.equals(Store.str(f, "empId")) && biggerId.equals(Store.str(f, "biggerId"))) != null;
    }

    private static JsonObject watched(Store store, String empId, JsonObject quote) {
        String instrument = Store.str(quote, "instrumentID");
        return empId.isEmpty() ? null : store.findOne("futureFollows",
                f -> empId.equals(Store.str(f, "empId")) && instrument.equals(Store.str(f, "instrumentId")));
    }

    /** A quote as the lists read it: its change against the last settlement, whether I watch it. */
    private static void quoted(Store store, String empId, JsonObject q) {
        double last = Double.parseDouble(Store.str(q, "lastPrice"));
        double settle = Double.parseDouble(Store.str(q, "preSettlementPrice"));
        q.addProperty("riseFallAmo", String.format(java.util.Locale.US, "%.0f", last - settle));
        q.addProperty("riseFallPer", String.format(java.util.Locale.US, "%.2f%%", (last - settle) * 100 / settle));
        q.addProperty("exchangeID", Store.str(q, "dataFutureClass"));
        JsonObject follow = watched(store, empId, q);
        q.addProperty("isFollow", follow != null);
        q.addProperty("futuresRelationId", follow == null ? "" : Store.str(follow, "futuresRelationId"));
    }

    /** An information article, else a paid column's (columnArticles, by infoId) with id and its column's author. */
    static JsonObject article(Store store, String id) {
        if (id.isEmpty()) {
            return null;
        }
        JsonObject article = store.findOne("infoArticles", a -> id.equals(Store.str(a, "id")));
        JsonObject inColumn = article != null ? null : store.findOne("columnArticles", a -> id.equals(Store.str(a, "infoId")));
        if (inColumn == null) {
            return article;
        }
        JsonObject column = store.findOne("paidColumns", c -> Store.str(inColumn, "columnId").equals(Store.str(c, "columnId")));
        inColumn.addProperty("id", id);
        if (column != null) {
            inColumn.addProperty("author", Store.str(column, "authorName"));
            inColumn.addProperty("authorEmpId", Store.str(column, "authorEmpId"));
            inColumn.addProperty("releaseId", Store.str(column, "authorEmpId"));
        }
        return inColumn;
    }

    private static boolean collected(Store store, String empId, String infoId) {
        return store.findOne("infoCollections", f -> empId.equals(Store.str(f, "empId"))
                && infoId.equals(Store.str(f, "informationId"))) != null;
    }

    /** An article as the lists read it: infoId, release date, its page, counts, its pictures. */
    private static void listed(Store store, JsonObject a) {
        String id = Store.str(a, "id");
        JsonArray pictures = new JsonArray();
        for (com.google.gson.JsonElement p : a.has("cmsInfoAtt") ? a.getAsJsonArray("cmsInfoAtt") : new JsonArray()) {
            pictures.add(Store.str(p.getAsJsonObject(), "attachmentPath"));
        }
        a.add("cmsInfoAttList", pictures);
        a.addProperty("infoId", id);
        a.addProperty("releaseDate", a.get("createDate").getAsLong());
        a.addProperty("infoDetailUrl", store.baseUrl() + "/app/web/html/info-newDetail.html?infoId=" + id);
        a.addProperty("commentCount", store.find("infoComments", c -> id.equals(Store.str(c, "infoId"))).size());
        a.addProperty("fabulousCount", store.find("infoLikes", l -> id.equals(Store.str(l, "objId"))).size());
    }
}
