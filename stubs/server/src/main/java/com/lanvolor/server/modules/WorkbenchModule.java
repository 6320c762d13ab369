// Replacement backend, workbench module (BLDZWorkbenchFragment / BLDZEnterpriseWorkTableFragment and what it opens):
// the counters of the signed-in user's articles and fans, what others did with them (likes, rewards, comments,
// forwards, column subscribers), coupons (lists, counts, the new / expiring pop-up, the red dot, those for a payment),
// saved articles and their removal, who registered with the user's share code.
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WorkbenchModule implements ReplacementServer.Module {

    private static final long DAY = 24L * 3600 * 1000;
    /** A coupon that ends within this time is "about to expire" (willExpiry "1"). */
    static final long EXPIRING = 3 * DAY;

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/workbench.json");
        // coupon dates of the seed are relative to the start of the server
        long now = System.currentTimeMillis();
        store.update("coupons", c -> c.has("expiresInDays"), c -> {
            c.addProperty("startUseDate", String.valueOf(now - c.get("startedDaysAgo").getAsLong() * DAY));
            c.addProperty("receiveTime", now - c.get("startedDaysAgo").getAsLong() * DAY);
            c.addProperty("expiryDate", String.valueOf(now + c.get("expiresInDays").getAsLong() * DAY));
            c.remove("expiresInDays");
            c.remove("startedDaysAgo");
        });
        store.update("referrals", r -> r.has("registeredDaysAgo"), r -> {
            r.addProperty("registerDate", now - r.get("registeredDaysAgo").getAsLong() * DAY);
            r.remove("registeredDaysAgo");
        });

        // mall:/sociality/cms/new/myInfoStatistic and /sociality/cms/myInfoStatistic -> data {infoCount, commentCount,
        // fabAndRewardCount, shareCount, fansCount, showRedPoint, showColumn}: what the user's articles got, each counter
        // as many as the list it opens shows (see messageList), the red point for messages not read yet (see showRedPoint)
        ReplacementServer.Handler infoStatistic = call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            List<JsonObject> mine = store.find("infoArticles", a -> empId.equals(Store.str(a, "authorEmpId")));
            Set<String> ids = ids(mine, "id");
            JsonObject data = new JsonObject();
            data.addProperty("infoCount", String.valueOf(mine.size()));
            data.addProperty("commentCount", String.valueOf(store.find("infoComments", c -> ids.contains(Store.str(c, "infoId"))).size()));
            data.addProperty("fabAndRewardCount", String.valueOf(messages(store, empId, "0001").size()));
            data.addProperty("shareCount", String.valueOf(messages(store, empId, "03").size()));
            data.addProperty("fansCount", String.valueOf(store.find("fans", f -> empId.equals(Store.str(f, "empId"))).size()));
            data.addProperty("showRedPoint", !unread(store, empId).isEmpty());
            data.addProperty("showColumn", !mine.isEmpty());
            return Reply.ok(data);
        };
        HomeModule.shared(routes, "/sociality/cms/new/myInfoStatistic", infoStatistic);
        HomeModule.shared(routes, "/sociality/cms/myInfoStatistic", infoStatistic);

        // mall:/sociality/relation/centerAndFans -> data {atUserCount, commentUserCount, concernUser: my fans,
        // userConcern: whom I follow}
        HomeModule.shared(routes, "/sociality/relation/centerAndFans", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            Set<String> ids = ids(store.find("infoArticles", a -> empId.equals(Store.str(a, "authorEmpId"))), "id");
            JsonObject data = new JsonObject();
            data.addProperty("atUserCount", "0");
            data.addProperty("commentUserCount", String.valueOf(store.find("infoComments", c -> ids.contains(Store.str(c, "infoId"))).size()));
            data.addProperty("concernUser", String.valueOf(store.find("fans", f -> empId.equals(Store.str(f, "empId"))).size()));
            data.addProperty("userConcern", String.valueOf(store.find("fans", f -> empId.equals(Store.str(f, "fanEmpId"))).size()));
            return Reply.ok(data);
        });

        // mall:/sociality/cms/queryMySumPrice {status} -> BLDZRewordTotalCountResponse {data: {rewardAmount}}: what the
        // user's articles were rewarded in all
        HomeModule.shared(routes, "/sociality/cms/queryMySumPrice", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            double sum = 0;
            for (JsonObject r : rewardsTo(store, empId)) {
                sum += r.get("price").getAsDouble();
            }
            JsonObject data = new JsonObject();
            data.addProperty("rewardAmount", sum);
            return Reply.ok(data);
        });

        // mall:/sociality/cms/queryMyReward {pageNum, pageSize} -> BLDZMyRewordListResponse {data: [{title, createDate,
        // rewardAmount}]}: each reward the user's articles got, newest first
        HomeModule.shared(routes, "/sociality/cms/queryMyReward", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            List<JsonObject> rewards = rewardsTo(store, empId);
            rewards.sort(Comparator.comparingLong((JsonObject r) -> r.get("createDate").getAsLong()).reversed());
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject r : rewards) {
                JsonObject article = store.findOne("infoArticles", a -> Store.str(r, "infoId").equals(Store.str(a, "id")));
                JsonObject row = new JsonObject();
                row.addProperty("title", article == null ? "" : Store.str(article, "title"));
                row.addProperty("createDate", r.get("createDate").getAsLong());
                row.addProperty("rewardAmount", r.get("price").getAsDouble());
                rows.add(row);
            }
            return HomeModule.page(call, rows);
        });

        // app:/sociality/relation/concernUser {pageNum, pageSize} -> LoreFansListEntity: who follows the user, newest
        // first, each with their own number of fans
        HomeModule.shared(routes, "/sociality/relation/concernUser", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            List<JsonObject> fans = store.find("fans", f -> empId.equals(Store.str(f, "empId")));
            fans.sort(Comparator.comparingLong((JsonObject f) -> f.get("createDate").getAsLong()).reversed());
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject f : fans) {
                String fanId = Store.str(f, "fanEmpId");
                JsonObject user = store.findOne("users", u -> fanId.equals(Store.str(u, "empId")));
                JsonObject bigger = store.findOne("biggers", b -> fanId.equals(Store.str(b, "biggerId")));
                JsonObject row = new JsonObject();
                row.addProperty("id", fanId);
                row.addProperty("empId", fanId);
                row.addProperty("memberId", user == null ? "" : Store.str(user, "memberId"));
                row.addProperty("loginName", user == null ? "" : Store.str(user, "loginName"));
                row.addProperty("nickName", nickName(user, bigger, fanId));
                row.addProperty("imgurl", user == null ? "" : Store.str(user, "imgurl"));
                row.addProperty("gradeName", bigger == null ? "" : Store.str(bigger, "gradeName"));
                row.addProperty("fans", String.valueOf(store.find("fans", x -> fanId.equals(Store.str(x, "empId"))).size()));
                // 1: the user follows this fan back
                row.addProperty("relationType", store.findOne("fans", x -> fanId.equals(Store.str(x, "empId"))
                        && empId.equals(Store.str(x, "fanEmpId"))) != null ? "1" : "0");
                rows.add(row);
            }
            return HomeModule.page(call, rows);
        });

        // app:/sociality/cms/myIncome -> MyIncomeEntity {data: {totalIncome, settledAmount, unSettleAmount}}: what the
        // subscriptions to the user's columns brought
        HomeModule.shared(routes, "/sociality/cms/myIncome", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            java.math.BigDecimal settled = java.math.BigDecimal.ZERO;
            java.math.BigDecimal open = java.math.BigDecimal.ZERO;
            for (JsonObject sub : subscriptionsTo(store, empId)) {
                java.math.BigDecimal amount = new java.math.BigDecimal(Store.str(sub, "realAmount"));
                if (sub.get("settled").getAsBoolean()) {
                    settled = settled.add(amount);
                } else {
                    open = open.add(amount);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalIncome", settled.add(open).setScale(2).toPlainString());
            data.addProperty("settledAmount", settled.setScale(2).toPlainString());
            data.addProperty("unSettleAmount", open.setScale(2).toPlainString());
            return Reply.ok(data);
        });

        // app:/sociality/cms/myTotalExpenditure -> MyExpenditureEntity {data: {totalExpenditure}}: what the user paid
        // for the columns they subscribed to
        HomeModule.shared(routes, "/sociality/cms/myTotalExpenditure", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            java.math.BigDecimal paid = java.math.BigDecimal.ZERO;
            for (JsonObject sub : store.find("columnSubscriptions", x -> empId.equals(Store.str(x, "subscriberEmpId")))) {
                paid = paid.add(new java.math.BigDecimal(Store.str(sub, "realAmount")));
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalExpenditure", paid.setScale(2).toPlainString());
            return Reply.ok(data);
        });

        // app:/sociality/cms/appMySubscribeColumn {pageNum, pageSize} -> SubscriptionRecordEntity: the columns the user
        // subscribed to, each with its subscriptions
        HomeModule.shared(routes, "/sociality/cms/appMySubscribeColumn", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            List<JsonObject> groups = new java.util.ArrayList<>();
            for (JsonObject column : store.find("paidColumns", c -> true)) {
                String columnId = Store.str(column, "columnId");
                List<JsonObject> subs = store.find("columnSubscriptions", x -> columnId.equals(Store.str(x, "columnId"))
                        && empId.equals(Store.str(x, "subscriberEmpId")));
                if (!subs.isEmpty()) {
                    groups.add(columnGroup(store, column, subs, "list"));
                }
            }
            return HomeModule.page(call, groups);
        });

        // app:/sociality/cms/querySubscribeMeList {pageNum, pageSize} -> SubMineRecordListEntity: the user's columns, each
        // with who subscribed
        HomeModule.shared(routes, "/sociality/cms/querySubscribeMeList", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            List<JsonObject> groups = new java.util.ArrayList<>();
            for (JsonObject column : store.find("paidColumns", c -> empId.equals(Store.str(c, "authorEmpId")))) {
                String columnId = Store.str(column, "columnId");
                List<JsonObject> subs = store.find("columnSubscriptions", x -> columnId.equals(Store.str(x, "columnId")));
                if (!subs.isEmpty()) {
                    groups.add(columnGroup(store, column, subs, "cmsSubscribeMeRecordVos"));
                }
            }
            return HomeModule.page(call, groups);
        });

        // app:/sociality/relation/myIntegration -> IntegrationEntity {data: {registerCount, todayRegister,
        // integrationCount, todayIntegration}}: who registered with the user's share code, and the points it earned
        HomeModule.shared(routes, "/sociality/relation/myIntegration", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            long today = startOfToday();
            int count = 0;
            int todayCount = 0;
            int points = 0;
            int todayPoints = 0;
            for (JsonObject r : store.find("referrals", x -> empId.equals(Store.str(x, "refereeEmpId")))) {
                count++;
                points += r.get("points").getAsInt();
                if (r.get("registerDate").getAsLong() >= today) {
                    todayCount++;
                    todayPoints += r.get("points").getAsInt();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("registerCount", count);
            data.addProperty("todayRegister", todayCount);
            data.addProperty("integrationCount", points);
            data.addProperty("todayIntegration", todayPoints);
            return Reply.ok(data);
        });

        // app:/sociality/relation/refereeList {name, pageNum, pageSize} -> RefereeListEntity: who registered with the
        // user's share code, newest first, those whose name holds the text given, one page of them
        HomeModule.shared(routes, "/sociality/relation/refereeList", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String name = call.field("name").trim();
            List<JsonObject> referees = store.find("referrals", r -> empId.equals(Store.str(r, "refereeEmpId"))
                    && (name.isEmpty() || Store.str(r, "empName").contains(name)));
            referees.sort(Comparator.comparingLong((JsonObject r) -> r.get("registerDate").getAsLong()).reversed());
            for (JsonObject r : referees) {
                r.addProperty("isFriend", false);
                r.remove("refereeEmpId");
                r.remove("points");
            }
            return Reply.page(referees, call);
        });

        // app:/sociality/relation/customerInformation, body an invitee's empId -> InvitationDetailsEntity {data: {nickName,
        // mobile, role, imgUrl, createDate, auditDate, industryName}}: one who registered with the signed-in user's share code
        HomeModule.shared(routes, "/sociality/relation/customerInformation", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.text().replace("\"", "").trim();
            JsonObject r = store.findOne("referrals", x -> id.equals(Store.str(x, "empId")) && empId.equals(Store.str(x, "refereeEmpId")));
            if (r == null) {
                return Reply.fail("REFEREE", "邀请人不存在");
            }
            JsonObject user = store.findOne("users", u -> id.equals(Store.str(u, "empId")));
            JsonObject data = new JsonObject();
            data.addProperty("nickName", user == null || Store.str(user, "nickName").isEmpty() ? Store.str(r, "empName") : Store.str(user, "nickName"));
            data.addProperty("mobile", Store.str(r, "mobile"));
            data.addProperty("role", Store.str(r, "role"));
            data.addProperty("imgUrl", Store.str(r, "imgUrl"));
            data.addProperty("createDate", r.get("registerDate").getAsLong());
            data.addProperty("auditDate", HomeModule.number(Store.str(r, "auditDate"), 0L));
            data.addProperty("industryName", Store.str(r, "industryName"));
            return Reply.ok(data);
        });

        // app:/sociality/cms/messageList {type} (the newest 10) and /sociality/cms/getMoreInfo {type, pageNum, pageSize}
        // -> LoreWorkbeanchEntity {data: [{type, authorName, headPhotoUrl, userId, title, informationId, content, date}]}:
        // what others did with the signed-in user's content, newest first, of one kind: "0001" likes ("00") and rewards
        // ("01") of my articles, "02" comments on them, "03" their forwards into circles, "04" subscriptions to my
        // columns; "" all of them (my message list: from then on they are read)
        ReplacementServer.Handler messages = call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            if (call.field("type").isEmpty() && call.path().endsWith("/messageList")) {
                store.delete("messagesRead", r -> empId.equals(Store.str(r, "empId")));
                JsonObject read = new JsonObject();
                read.addProperty("empId", empId);
                read.addProperty("readAt", System.currentTimeMillis());
                store.insert("messagesRead", read);
            }
            return HomeModule.page(call, messages(store, empId, call.field("type")));
        };
        HomeModule.shared(routes, "/sociality/cms/messageList", messages);
        HomeModule.shared(routes, "/sociality/cms/getMoreInfo", messages);

        // mall:/sociality/cms/showRedPoint -> MyNewsHasMessageResponse {data: {showRedPoint, unReadMsgCount, headPhotoUrl}}:
        // the messages come since the signed-in user last opened the message list, the photo of the newest one's author
        HomeModule.shared(routes, "/sociality/cms/showRedPoint", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            List<JsonObject> unread = unread(store, empId);
            JsonObject data = new JsonObject();
            data.addProperty("showRedPoint", !unread.isEmpty());
            data.addProperty("unReadMsgCount", unread.size());
            data.addProperty("headPhotoUrl", unread.isEmpty() ? "" : Store.str(unread.get(0), "headPhotoUrl"));
            return Reply.ok(data);
        });

        // app:/promotion/prom/getMyCoupons {action: available | used | overdue, pageNum} -> CouponsEntity, 10 a page
        routes.post("/promotion/prom/getMyCoupons", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String action = call.field("action");
            if (!action.equals("available") && !action.equals("used") && !action.equals("overdue")) {
                return Reply.fail("COUPON", "优惠券类型错误");
            }
            long at = System.currentTimeMillis();
            List<JsonObject> coupons = store.find("coupons", c -> empId.equals(Store.str(c, "empId")) && action.equals(state(c, at)));
            coupons.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "expiryDate")));
            for (JsonObject c : coupons) {
                c.addProperty("willExpiry", willExpire(c, at) ? "1" : "0");
            }
            return HomeModule.page(call, coupons);
        });

        // app:/promotion/prom/useCouponList {action, bizId, money} -> CouponsEntity: the signed-in user's available coupons
        // that can go on a payment of that money (threshold met), the soonest ending first
        routes.post("/promotion/prom/useCouponList", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            double money = Double.parseDouble(call.field("money"));
            long at = System.currentTimeMillis();
            List<JsonObject> coupons = store.find("coupons", c -> empId.equals(Store.str(c, "empId"))
                    && "available".equals(state(c, at)) && applies(c, money));
            coupons.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "expiryDate")));
            return Reply.ok(tipList(coupons, at));
        });

        // app:/sociality/cms/unsubscribe {couponCode}: an order the coupon went on was not paid; the coupon is available again
        HomeModule.shared(routes, "/sociality/cms/unsubscribe", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String code = call.field("couponCode");
            JsonObject coupon = store.findOne("coupons", c -> code.equals(Store.str(c, "couponCode")) && empId.equals(Store.str(c, "empId")));
            String orderId = coupon == null ? "" : Store.str(coupon, "orderId");
            if (orderId.isEmpty() || store.findOne("columnOrders", o -> orderId.equals(Store.str(o, "orderId"))
                    && "unpaid".equals(Store.str(o, "state"))) == null) {
                return Reply.fail("COUPON", "优惠券未被占用");
            }
            store.update("columnOrders", o -> orderId.equals(Store.str(o, "orderId")), o -> o.addProperty("state", "cancelled"));
            store.update("coupons", c -> code.equals(Store.str(c, "couponCode")), c -> {
                c.addProperty("useStatus", "0");
                c.remove("orderId");
            });
            return Reply.ok(true);
        });

        // app:/promotion/prom/getMyCouponsCount -> CouponCountEntity {data: {available, used, overdue}}
        routes.post("/promotion/prom/getMyCouponsCount", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            long at = System.currentTimeMillis();
            JsonObject data = new JsonObject();
            for (String state : new String[]{"available", "used", "overdue"}) {
                data.addProperty(state, String.valueOf(store.find("coupons",
                        c -> empId.equals(Store.str(c, "empId")) && state.equals(state(c, at))).size()));
            }
            return Reply.ok(data);
        });

        // app:/promotion/prom/isRedDotShow -> CouponDotEntity {data: has the user a coupon not looked at yet}
        routes.post("/promotion/prom/isRedDotShow", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            long at = System.currentTimeMillis();
            return Reply.ok(!store.find("coupons", c -> empId.equals(Store.str(c, "empId"))
                    && "available".equals(state(c, at)) && !c.get("looked").getAsBoolean()).isEmpty());
        });

        // app:/promotion/prom/updateCouponsLooked: the user has seen the coupon list -> CouponDotEntity {data: true}
        routes.post("/promotion/prom/updateCouponsLooked", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            store.update("coupons", c -> empId.equals(Store.str(c, "empId")), c -> c.addProperty("looked", true));
            return Reply.ok(true);
        });

        // app:/promotion/prom/tipGetNewCoupons -> WorkbeachCouponEntity {data: {newCouponList, expireCouponList}}: the
        // coupons received and the ones about to expire that the user was not told of yet; each is told once, and only
        // the list the workbench pops up counts as told (the new ones, else the expiring ones)
        routes.post("/promotion/prom/tipGetNewCoupons", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            long at = System.currentTimeMillis();
            List<JsonObject> fresh = store.find("coupons", c -> empId.equals(Store.str(c, "empId"))
                    && "available".equals(state(c, at)) && !c.get("tipped").getAsBoolean() && !willExpire(c, at));
            List<JsonObject> expiring = store.find("coupons", c -> empId.equals(Store.str(c, "empId"))
                    && "available".equals(state(c, at)) && !c.get("tipped").getAsBoolean() && willExpire(c, at));
            Set<String> told = ids(fresh.isEmpty() ? expiring : fresh, "couponCode");
            store.update("coupons", c -> told.contains(Store.str(c, "couponCode")), c -> c.addProperty("tipped", true));
            JsonObject data = new JsonObject();
            data.add("newCouponList", tipList(fresh, at));
            data.add("expireCouponList", tipList(expiring, at));
            return Reply.ok(data);
        });

        // app:/sociality/cms/collectionInfoList {pageNum, pageSize, keyWord} -> CollectionEntity: my saved articles,
        // newest first, those whose title holds the keyword
        HomeModule.shared(routes, "/sociality/cms/collectionInfoList", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String keyWord = call.field("keyWord").trim();
            List<JsonObject> saved = store.find("infoCollections", f -> empId.equals(Store.str(f, "empId"))
                    && (keyWord.isEmpty() || Store.str(f, "title").contains(keyWord)));
            saved.sort(Comparator.comparingLong((JsonObject f) -> f.get("createDate").getAsLong()).reversed());
            return HomeModule.page(call, saved);
        });

        // app:/sociality/cms/delInfoCollection {informationId}: removes one saved article
        HomeModule.shared(routes, "/sociality/cms/delInfoCollection", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.field("informationId");
            int n = store.delete("infoCollections", f -> empId.equals(Store.str(f, "empId"))
                    && (id.equals(Store.str(f, "informationId")) || id.equals(Store.str(f, "collectionId"))));
            return n == 0 ? Reply.fail("COLLECTION", "收藏不存在") : Reply.ok(true);
        });

        // app:/sociality/cms/batchDelInfoCollection {collectionIds: [...]}: removes the chosen saved articles
        HomeModule.shared(routes, "/sociality/cms/batchDelInfoCollection", call -> {
            String empId = HomeModule.signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            JsonArray idArray = call.json().has("collectionIds") && call.json().get("collectionIds").isJsonArray()
                    ? call.json().getAsJsonArray("collectionIds") : new JsonArray();
            Set<String> ids = new HashSet<>();
            for (JsonElement e : idArray) {
                ids.add(e.getAsString());
            }
            if (ids.isEmpty()) {
                return Reply.fail("COLLECTION", "请选择需要删除的信息");
            }
            int n = store.delete("infoCollections", f -> empId.equals(Store.str(f, "empId")) && ids.contains(Store.str(f, "collectionId")));
            return n == 0 ? Reply.fail("COLLECTION", "收藏不存在") : Reply.ok(n);
        });
    }

    /** What others did with the user's articles and columns (see messageList), newest first. */
    private static List<JsonObject> messages(Store store, String empId, String type) {
        java.util.Map<String, String> titles = new java.util.HashMap<>();
        for (JsonObject a : store.find("infoArticles", a -> empId.equals(Store.str(a, "authorEmpId")))) {
            titles.put(Store.str(a, "id"), Store.str(a, "title"));
        }
        List<JsonObject> rows = new java.util.ArrayList<>();
        if (type.isEmpty() || "0001".equals(type)) {
            for (JsonObject l : store.find("infoLikes", l -> titles.containsKey(Store.str(l, "objId")))) {
                rows.add(message(store, "00", Store.str(l, "empId"), HomeModule.number(Store.str(l, "createDate"), 0L),
                        Store.str(l, "objId"), titles, ""));
            }
            for (JsonObject r : store.find("infoRewards", r -> titles.containsKey(Store.str(r, "infoId")))) {
                rows.add(message(store, "01", Store.str(r, "empId"), r.get("createDate").getAsLong(), Store.str(r, "infoId"), titles,
                        String.format(java.util.Locale.US, "%.2f元", r.get("price").getAsDouble())));
            }
        }
        if (type.isEmpty() || "02".equals(type)) {
            for (JsonObject c : store.find("infoComments", c -> titles.containsKey(Store.str(c, "infoId")))) {
                rows.add(message(store, "02", Store.str(c, "empId"), c.get("createDate").getAsLong(), Store.str(c, "infoId"), titles,
                        Store.str(c, "content")));
            }
        }
        if (type.isEmpty() || "03".equals(type)) {
            java.util.regex.Pattern infoId = java.util.regex.Pattern.compile("[?&]infoId=([^&]*)");
            for (JsonObject p : store.find("circlePosts", p -> "1".equals(Store.str(p, "isShare")))) {
                java.util.regex.Matcher m = infoId.matcher(Store.str(p, "shareUrl"));
                if (m.find() && titles.containsKey(m.group(1))) {
                    rows.add(message(store, "03", Store.str(p, "userId"), p.get("postTime").getAsLong(), m.group(1), titles,
                            Store.str(p, "content")));
                }
            }
        }
        if (type.isEmpty() || "04".equals(type)) {
            for (JsonObject column : store.find("paidColumns", c -> empId.equals(Store.str(c, "authorEmpId")))) {
                String columnId = Store.str(column, "columnId");
                for (JsonObject sub : store.find("columnSubscriptions", x -> columnId.equals(Store.str(x, "columnId")))) {
                    rows.add(message(store, "04", Store.str(sub, "subscriberEmpId"), Long.parseLong(Store.str(sub, "subscribeDate")),
                            "", titles, "订阅了" + Store.str(column, "columnTitle")));
                }
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("time").getAsLong()).reversed());
        return rows;
    }

    /** The messages (see messageList) come since the user last opened the message list, newest first. */
    private static List<JsonObject> unread(Store store, String empId) {
        JsonObject read = store.findOne("messagesRead", r -> empId.equals(Store.str(r, "empId")));
        long readAt = read == null ? 0L : read.get("readAt").getAsLong();
        List<JsonObject> unread = messages(store, empId, "");
        unread.removeIf(m -> m.get("time").getAsLong() <= readAt);
        return unread;
    }

    /** One row of messages: who (name, photo) did what, when, on which article. */
    private static JsonObject message(Store store, String type, String who, long time, String infoId,
                                      java.util.Map<String, String> titles, String content) {
        JsonObject user = store.findOne("users", u -> who.equals(Store.str(u, "empId")));
        JsonObject bigger = store.findOne("biggers", b -> who.equals(Store.str(b, "biggerId")));
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("userId", who);
        row.addProperty("authorName", nickName(user, bigger, who));
        row.addProperty("headPhotoUrl", user != null ? Store.str(user, "imgurl") : bigger != null ? Store.str(bigger, "biggerLogoUrl") : "");
        row.addProperty("informationId", infoId);
        row.addProperty("title", infoId.isEmpty() ? "" : titles.get(infoId));
        row.addProperty("content", content);
        row.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date(time)));
        row.addProperty("time", time);
        return row;
    }

    /** The name shown for someone: their user's nickName, else their big V's, else their id. */
    private static String nickName(JsonObject user, JsonObject bigger, String empId) {
        return user != null ? Store.str(user, "nickName") : bigger != null ? Store.str(bigger, "biggerNickName") : empId;
    }

    private static List<JsonObject> rewardsTo(Store store, String empId) {
        Set<String> mine = ids(store.find("infoArticles", a -> empId.equals(Store.str(a, "authorEmpId"))), "id");
        return store.find("infoRewards", r -> mine.contains(Store.str(r, "infoId")));
    }

    private static List<JsonObject> subscriptionsTo(Store store, String empId) {
        Set<String> mine = ids(store.find("paidColumns", c -> empId.equals(Store.str(c, "authorEmpId"))), "columnId");
        return store.find("columnSubscriptions", x -> mine.contains(Store.str(x, "columnId")));
    }

    /** One column with its subscription records (under listName), as the record lists read them. */
    private static JsonObject columnGroup(Store store, JsonObject column, List<JsonObject> subs, String listName) {
        // last updated: the column's newest article's date (none while it has no article)
        String lastDate = store.find("columnArticles", a -> Store.str(column, "columnId").equals(Store.str(a, "columnId"))).stream()
                .map(a -> a.get("createDate").getAsLong()).max(Long::compare).map(String::valueOf).orElse(null);
        // the status the header shows where there is no last update, in words (the stored columnStatus is a code)
        String status = lastDate == null ? "暂未更新" : "更新中";
        JsonObject group = new JsonObject();
        group.addProperty("columnId", Store.str(column, "columnId"));
        group.addProperty("columnTitle", Store.str(column, "columnTitle"));
        group.addProperty("columnStatus", status);
        JsonArray records = new JsonArray();
        for (JsonObject sub : subs) {
            JsonObject r = new JsonObject();
            r.addProperty("author", Store.str(column, "authorEmpId"));
            r.addProperty("authorName", Store.str(column, "authorName"));
            r.addProperty("columnId", Store.str(column, "columnId"));
            r.addProperty("columnName", Store.str(column, "columnTitle"));
            r.addProperty("columnTitle", Store.str(column, "columnTitle"));
            r.addProperty("columnStatus", status);
            r.addProperty("subscribeUserName", Store.str(sub, "subscriberName"));
            r.addProperty("subscribeDate", Store.str(sub, "subscribeDate"));
            r.addProperty("lastDate", lastDate);
            r.addProperty("subscribePrice", Store.str(sub, "subscribePrice"));
            r.addProperty("realAmount", Store.str(sub, "realAmount"));
            boolean settled = sub.get("settled").getAsBoolean();
            r.addProperty("settledAmount", settled ? Store.str(sub, "realAmount") : "0.00");
            r.addProperty("unSettleAmount", settled ? "0.00" : Store.str(sub, "realAmount"));
            r.addProperty("startEffectiveDate", Store.str(sub, "startEffectiveDate"));
            r.addProperty("endEffectiveDate", Store.str(sub, "endEffectiveDate"));
            records.add(r);
        }
        group.add(listName, records);
        return group;
    }

    private static long startOfToday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** available, used or overdue (not used and past its end). */
    static String state(JsonObject coupon, long at) {
        if ("1".equals(Store.str(coupon, "useStatus"))) {
            return "used";
        }
        return Long.parseLong(Store.str(coupon, "expiryDate")) < at ? "overdue" : "available";
    }

    static boolean willExpire(JsonObject coupon, long at) {
        long end = Long.parseLong(Store.str(coupon, "expiryDate"));
        return end >= at && end - at < EXPIRING;
    }

    /** Whether a coupon can go on a payment of that much (its threshold met). */
    static boolean applies(JsonObject coupon, double money) {
        return !"1".equals(Store.str(coupon, "hasThreshold")) || Double.parseDouble(Store.str(coupon, "threshold")) <= money;
    }

    /** What a coupon takes off a price: its value, or for a discount ("8" = 80%) the rest of the price. */
    static double reduction(JsonObject coupon, double price) {
        double value = Double.parseDouble(Store.str(coupon, "preferentialValue"));
        return "discount".equals(Store.str(coupon, "mode")) ? (10 - value) * price * 0.1 : value;
    }

    private static JsonArray tipList(List<JsonObject> coupons, long at) {
        JsonArray list = new JsonArray();
        for (JsonObject c : coupons) {
            JsonObject tip = c.deepCopy();
            tip.addProperty("willExpiry", willExpire(c, at) ? "1" : "0");
            tip.remove("looked");
            tip.remove("tipped");
            list.add(tip);
        }
        return list;
    }

    private static Set<String> ids(List<JsonObject> records, String field) {
        Set<String> ids = new HashSet<>();
        for (JsonObject r : records) {
            ids.add(Store.str(r, field));
        }
        return ids;
    }
}
