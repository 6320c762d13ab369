// Replacement backend, my auctions and my group-buys (workbench): the signed-in member's own group-buys
// (listings of publishType 50 in TradeModule's collection "listings") with copy, delete (a draft), publish (refused when
// the end date has passed; a group-buy asking a margin has it locked in the member's fund account first), off-shelf and the
// deal with its members; the group-buys the member joined; and the workbench's counts of both and of its auctions.
// Collections: listings (TradeModule's; publishStat 10 = a draft, 21 upcoming, 23 in progress, 22 ended;
// publishBondFlag 1 = a margin of bondRatio of the goods' value, marginStatus "paid" once locked in the member's fund
// account marginBankCode, OrderModule's fundsAccounts, "released" once given back there), groupBuyPartakes (a member's
// join: publishId, customerId, partakeQuantity, orderId once dealt, partakeStatus "lapsed" when the group-buy was taken
// off the shelf), listingGradients (the price tiers of a group-buy of gradientFlag 1), ordersList (TradeModule's orders);
// the member's
// auctions (TradeModule's auctions of side au, buyers bidding, or auc, sellers bidding) with their release (a seller
// deposit locked in the member's fund account, OrderModule's fundsAccounts), and those it took part in (TradeModule's
// auctionApplications and auctionOffers) with what each member won of an ended one (its quantity to the best last
// offers); extra rows in seed server/myauctions.json.
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MyAuctionsModule implements ReplacementServer.Module {

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/myauctions.json");

        // mall:/listing/partake/queryPublishList {publishStatus ("" all, 10 to publish, 20 in progress, 40 ended),
        // pageNum, keyword} -> [BLDZMinePinTuanBean], the member's group-buys, newest first
        routes.post("/listing/partake/queryPublishList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            String status = call.field("publishStatus");
            String keyword = call.field("keyword").trim();
            List<JsonObject> mine = store.find("listings", l -> "50".equals(Store.str(l, "publishType"))
                    && member.equals(Store.str(l, "customerId"))
                    && (status.isEmpty() || status.equals(mineStatus(l)))
                    && (keyword.isEmpty() || Store.str(l, "publishTitle").contains(keyword)
                    || Store.str(l, "productName").contains(keyword)));
            mine.sort(Comparator.comparing((JsonObject l) -> Store.str(l, "publishTime")).reversed());
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject l : mine) {
                rows.add(asMine(l, joined(joins(store, Store.str(l, "publishId")))));
            }
            return TradeModule.page(call, rows);
        });

        // mall:/listing/partake/copyPublish {publishId}: a new draft group-buy with the terms and price tiers
        // (listingGradients) of one of the member's own; its margin is owed anew
        routes.post("/listing/partake/copyPublish", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject l = own(store, user, call.field("publishId"));
            if (l == null) {
                return Reply.fail("PINTUAN", "拼团不存在");
            }
            JsonObject copy = l.deepCopy();
            copy.remove("id");
            String id = "G" + store.newId();
            copy.addProperty("publishId", id);
            copy.addProperty("publishStat", "10");
            copy.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            copy.addProperty("moblieDetailUrl", "index.html#!/group-detail?publishId=" + id);
            copy.addProperty("version", 1);
            copy.addProperty("copiedFrom", Store.str(l, "publishId"));
            copy.remove("marginStatus");
            store.insert("listings", copy);
            for (JsonObject tier : store.find("listingGradients", g -> Store.str(l, "publishId").equals(Store.str(g, "publishId")))) {
                tier.remove("id");
                tier.addProperty("gradientId", "GR" + store.newId());
                tier.addProperty("publishId", id);
                store.insert("listingGradients", tier);
            }
            return Reply.ok(null);
        });

        // mall:/listing/partake/marginConfirm {publishIds: [id]}: publishes the member's drafts -> BLDZPublishPinTuanBean
        // {isMarginPay: false}; a draft whose end date has passed is refused; while a margin is owed (publishBondFlag 1,
        // not paid) nothing is published and the answer is the check-stand {isMarginPay: true, totalMargin,
        // publishMarginList, accountList (the member's fund accounts, OrderModule's fundsAccounts)}
        routes.post("/listing/partake/marginConfirm", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            List<String> ids = ids(call);
            if (ids.isEmpty()) {
                return Reply.fail("PINTUAN", "请选择要发布的拼团");
            }
            Date now = new Date();
            double owed = 0;
            JsonArray margins = new JsonArray();
            for (String id : ids) {
                JsonObject l = own(store, user, id);
                if (l == null || !"10".equals(Store.str(l, "publishStat"))) {
                    return Reply.fail("PINTUAN", "拼团不是待发布状态");
                }
                Date end = date(Store.str(l, "publishEndDateStr"));
                if (end == null || !end.after(now)) {
                    return Reply.fail("PINTUAN", "拼团截止时间已过，请修改后发布");
                }
                if (owes(l)) {
                    owed = OrderModule.plus(owed, margin(l));
                    margins.add(marginOf(l));
                }
            }
            JsonObject data = new JsonObject();
            if (owed > 0) {
                String member = Store.str(user, "memberId");
                data.addProperty("isMarginPay", true);
                data.addProperty("bizTitle", "缴纳拼团保证金");
                data.addProperty("bizDesc", "发布拼团需缴纳保证金，拼团结束后释放");
                data.addProperty("totalMargin", TradeModule.money(owed));
                data.add("publishMarginList", margins);
                data.add("accountList", TradeModule.fundAccounts(store, member).get("data"));
                return Reply.ok(data).message("请缴纳保证金");
            }
            publish(store, ids);
            data.addProperty("isMarginPay", false);
            return Reply.ok(data).message("发布成功");
        });

        // mall:/listing/partake/marginPayment {bankCode, publishIds: [id], encryptStr}: the margin the drafts owe is locked
        // in the member's fund account bankCode with the pay password (encryptStr, MD5; a wrong one or too small a balance
        // refused) and marked paid, then they are published -> BLDZPinTuanPayMarginBean {freezeAmount, totalAmount,
        // totalFreezeAmount}
        routes.post("/listing/partake/marginPayment", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            List<String> ids = ids(call);
            if (ids.isEmpty()) {
                return Reply.fail("PINTUAN", "请选择要发布的拼团");
            }
            double paid = 0;
            for (String id : ids) {
                JsonObject l = own(store, user, id);
                if (l == null || !"10".equals(Store.str(l, "publishStat"))) {
                    return Reply.fail("PINTUAN", "拼团不是待发布状态");
                }
                paid = OrderModule.plus(paid, owes(l) ? margin(l) : 0);
            }
            String refused = TradeModule.lockFunds(store, user, call.field("bankCode"), call.field("encryptStr"), paid);
            if (refused != null) {
                return Reply.fail("PAY", refused);
            }
            for (String id : ids) {
                store.update("listings", l -> id.equals(Store.str(l, "publishId")), l -> {
                    l.addProperty("marginStatus", "paid");
                    l.addProperty("marginBankCode", call.field("bankCode"));
                });
            }
            publish(store, ids);
            JsonObject data = new JsonObject();
            data.addProperty("freezeAmount", TradeModule.money(paid));
            data.addProperty("totalAmount", TradeModule.money(paid));
            data.addProperty("totalFreezeAmount", TradeModule.money(paid));
            return Reply.ok(data).message("保证金已缴纳，发布成功");
        });

        // mall:/listing/partake/productOffShelves {publishIds: [id]}: the member's upcoming or in-progress group-buys end
        // (end), their joins not dealt lapse -> BLDZMinePinTuanCancelBean {freezeAmount: the margin released}
        routes.post("/listing/partake/productOffShelves", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            List<String> ids = ids(call);
            if (ids.isEmpty()) {
                return Reply.fail("PINTUAN", "请选择要下架的拼团");
            }
            double released = 0;
            for (String id : ids) {
                JsonObject l = own(store, user, id);
                if (l == null || !"20".equals(mineStatus(l))) {
                    return Reply.fail("PINTUAN", "拼团不是进行中状态");
                }
                released = OrderModule.plus(released, "paid".equals(Store.str(l, "marginStatus")) ? margin(l) : 0);
            }
            for (String id : ids) {
                end(store, user, own(store, user, id));
                store.update("groupBuyPartakes", p -> id.equals(Store.str(p, "publishId")) && Store.str(p, "orderId").isEmpty(),
                        p -> p.addProperty("partakeStatus", "lapsed"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("isBalanceShow", released > 0);
            data.addProperty("freezeAmount", released);
            data.addProperty("totalFreezeAmount", released);
            data.addProperty("totalAmount", released);
            return Reply.ok(data).message("元保证金已解冻，拼团已下架");
        });

        // mall:/listing/partake/partakeList {publishId}: the members who joined one of the member's group-buys ->
        // BLDZJoinedPinTuanRecordBean {publishInfo, isGroupFlag (the group quantity is reached and the end date passed),
        // groupDealStatus (10 group quantity not reached, 20 reached before the end date), partekaList}
        routes.post("/listing/partake/partakeList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject l = own(store, user, call.field("publishId"));
            if (l == null) {
                return Reply.fail("PINTUAN", "拼团不存在");
            }
            List<JsonObject> joins = joins(store, Store.str(l, "publishId"));
            double joined = joined(joins);
            boolean reached = joined >= TradeModule.decimal(Store.str(l, "moq"));
            Date end = date(Store.str(l, "publishEndDateStr"));
            JsonObject info = new JsonObject();
            info.addProperty("publishTitle", Store.str(l, "publishTitle"));
            info.addProperty("brandName", Store.str(l, "brandName"));
            info.addProperty("totalQuantity", TradeModule.decimal(Store.str(l, "totalQuantity")));
            info.addProperty("groupQuantity", TradeModule.decimal(Store.str(l, "moq")));
            info.addProperty("unitPrice", TradeModule.decimal(Store.str(l, "unitPrice")));
            info.addProperty("lockWeight", joined);
            info.addProperty("publishStatus", mineStatus(l));
            info.addProperty("weightUnitDesc", Store.str(l, "weightUnitDesc"));
            info.addProperty("gradientFlag", "1".equals(Store.str(l, "gradientFlag")) ? "1" : "0");
            JsonArray list = new JsonArray();
            for (JsonObject p : joins) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"partakeId", "publishId", "customerId", "customerName", "personId", "personName",
                        "createDate", "ext3"}) {
                    row.addProperty(key, Store.str(p, key));
                }
                row.addProperty("partakeStatus", Store.str(p, "orderId").isEmpty() ? "10" : "20");
                row.addProperty("partakeQuantity", TradeModule.decimal(Store.str(p, "partakeQuantity")));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("publishInfo", info);
            data.addProperty("isGroupFlag", reached && end != null && !end.after(new Date()));
            data.addProperty("groupDealStatus", reached ? "20" : "10");
            data.add("partekaList", list);
            return Reply.ok(data);
        });

        // mall:/listing/gradient/queryList {publishId} -> [BLDZJoinedPinTuanGradientPriceBean {publishId, gradientId,
        // gradientNum, maxQuantity, price}]: the price tiers of a group-buy (listingGradients), offered as 自选单价
        routes.post("/listing/gradient/queryList", call -> {
            if (call.user() == null) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.field("publishId");
            List<JsonObject> tiers = store.find("listingGradients", g -> id.equals(Store.str(g, "publishId")));
            tiers.sort(Comparator.comparing((JsonObject g) -> g.get("gradientNum").getAsInt()));
            return Reply.ok(Store.array(tiers));
        });

        // mall:/listing/partake/submitOrder {publishId, gradientId?}: the member deals their in-progress group-buy at its
        // unit price, or at the price of the tier chosen (自选单价): a purchase order (ordersList, state 20) for each
        // member who joined, and the group-buy ends (end)
        routes.post("/listing/partake/submitOrder", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject l = own(store, user, call.field("publishId"));
            if (l == null || !"23".equals(Store.str(l, "publishStat"))) {
                return Reply.fail("PINTUAN", "拼团不是进行中状态");
            }
            String id = Store.str(l, "publishId");
            List<JsonObject> joins = joins(store, id);
            if (joins.isEmpty()) {
                return Reply.fail("PINTUAN", "暂无企业参团，不能成交");
            }
            String gradientId = call.field("gradientId");
            JsonObject tier = store.findOne("listingGradients", g -> id.equals(Store.str(g, "publishId"))
                    && gradientId.equals(Store.str(g, "gradientId")));
            if (!gradientId.isEmpty() && tier == null) {
                return Reply.fail("PINTUAN", "价格梯度不存在");
            }
            JsonObject priced = l.deepCopy();
            if (tier != null) {
                priced.addProperty("unitPrice", Store.str(tier, "price"));
            }
            for (JsonObject p : joins) {
                JsonObject order = order(store, priced, p);
                store.update("groupBuyPartakes", x -> Store.str(p, "partakeId").equals(Store.str(x, "partakeId")),
                        x -> x.addProperty("orderId", Store.str(order, "orderMId")));
            }
            end(store, user, l);
            return Reply.ok(null).message("成交成功，已为" + joins.size() + "家参团企业生成订单");
        });

        // mall:/listing/partake/partakeListToMember {publishStatus ("" all, 20 in progress, 30 to be confirmed by the
        // publisher, 40 ended), pageNum} -> [BLDZMyJoinedPinTuanListBean], the group-buys the member joined, newest first
        routes.post("/listing/partake/partakeListToMember", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            return TradeModule.page(call, joinedRows(store, Store.str(user, "memberId"), call.field("publishStatus")));
        });

        // app:/listing/partake/savePartake, the form of group-detail's 参团 {publishId, partakeQuantity, token}: the
        // signed-in member's company joins a group-buy in progress with at least its minimum and at most what is not
        // joined yet -> a page telling so
        routes.post("/listing/partake/savePartake", call -> {
            Map<String, String> form = call.form();
            JsonObject user = store.sessionUser(form.get("token"));
            if (user == null) {
                return TradeModule.answerPage("参团", "请登录");
            }
            String id = form.getOrDefault("publishId", "");
            JsonObject l = store.findOne("listings", x -> "50".equals(Store.str(x, "publishType"))
                    && id.equals(Store.str(x, "publishId")) && "23".equals(Store.str(x, "publishStat")));
            if (l == null) {
                return TradeModule.answerPage("参团", "拼团不是进行中状态");
            }
            if (Store.str(user, "memberId").equals(Store.str(l, "customerId"))) {
                return TradeModule.answerPage("参团", "不能参与自己发布的拼团");
            }
            double quantity = TradeModule.decimal(form.getOrDefault("partakeQuantity", ""));
            if (quantity < Math.max(TradeModule.decimal(Store.str(l, "moq")), 0.001)
                    || OrderModule.plus(quantity, joined(joins(store, id))) > TradeModule.decimal(Store.str(l, "totalQuantity"))) {
                return TradeModule.answerPage("参团", "参团数量超出可参团范围");
            }
            JsonObject p = new JsonObject();
            p.addProperty("partakeId", "P" + store.newId());
            p.addProperty("publishId", id);
            p.addProperty("customerId", Store.str(user, "memberId"));
            p.addProperty("customerName", Store.str(user, "memberName"));
            p.addProperty("personId", Store.str(user, "userId"));
            p.addProperty("personName", Store.str(user, "empName"));
            p.addProperty("ext3", Store.str(user, "mobile"));
            p.addProperty("partakeQuantity", TradeModule.plain(quantity));
            p.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            p.addProperty("orderId", "");
            store.insert("groupBuyPartakes", p);
            return TradeModule.answerPage("参团", "参团成功：" + Store.str(l, "publishTitle") + " " + TradeModule.plain(quantity)
                    + Store.str(l, "weightUnitDesc"));
        });

        // The workbench's group-buy badges: mall:/listing/partake/queryPublishListCount -> {unpublishedCount,
        // publishedCount}, the member's group-buys to publish (10) and in progress (20) as its list shows them
        routes.post("/listing/partake/queryPublishListCount", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            List<JsonObject> mine = store.find("listings", l -> "50".equals(Store.str(l, "publishType"))
                    && member.equals(Store.str(l, "customerId")));
            JsonObject data = new JsonObject();
            data.addProperty("unpublishedCount", mine.stream().filter(l -> "10".equals(mineStatus(l))).count());
            data.addProperty("publishedCount", mine.stream().filter(l -> "20".equals(mineStatus(l))).count());
            return Reply.ok(data);
        });

        // mall:/listing/partake/partakeListToMemberCount -> {"20": in progress, "30": to be confirmed}, the group-buys the
        // member joined as its list shows them
        routes.post("/listing/partake/partakeListToMemberCount", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            JsonObject data = new JsonObject();
            data.addProperty("20", joinedRows(store, member, "20").size());
            data.addProperty("30", joinedRows(store, member, "30").size());
            return Reply.ok(data);
        });

        // mall:/listing/partake/delPublish, body the publishId: deletes one of the member's draft group-buys
        routes.post("/listing/partake/delPublish", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject l = own(store, user, call.text().replace("\"", ""));
            if (l == null || !"10".equals(Store.str(l, "publishStat"))) {
                return Reply.fail("PINTUAN", "拼团不是待发布状态");
            }
            store.delete("listings", x -> Store.str(l, "publishId").equals(Store.str(x, "publishId")));
            return Reply.ok(null).message("删除成功");
        });

        // mall:/bidding/au|auc/findlist {status ("" all), pageNum, pageSize} -> {result: [BidEntity]}: the auctions the
        // member published on that side, newest first
        for (String side : new String[]{"au", "auc"}) {
            routes.post("/bidding/" + side + "/findlist", call -> {
                JsonObject user = call.user();
                if (user == null) {
                    return Reply.fail("TK05", "未登录");
                }
                return TradeModule.resultPage(call, published(store, side, Store.str(user, "memberId"), call.field("status")));
            });

            // mall:/bidding/au|auc/release (GET) ?auIds[&bankCode&payPassword]: publishes the member's auctions waiting to
            // be published (01): not started yet (02) or going (03) by their start time. One that asks the seller for a
            // deposit (ifDepositS 1) has it locked in the member's fund account bankCode first (payPassword: MD5).
            routes.post("/bidding/" + side + "/release", call -> {
                JsonObject user = call.user();
                if (user == null) {
                    return Reply.fail("TK05", "未登录");
                }
                String member = Store.str(user, "memberId");
                String[] ids = call.query("auIds").split(",");
                for (String id : ids) {
                    JsonObject a = store.findOne("auctions", x -> side.equals(Store.str(x, "side")) && id.equals(Store.str(x, "auId"))
                            && member.equals(Store.str(x, "sellerId")));
                    if (a == null || !"01".equals(Store.str(a, "status"))) {
                        return Reply.fail("AUCTION", "竞价不是待发布状态");
                    }
                    if ("1".equals(Store.str(a, "ifDepositS")) && !"paid".equals(Store.str(a, "sellerDepositStatus"))) {
                        String locked = TradeModule.lockFunds(store, user, call.query("bankCode"), call.query("payPassword"),
                                TradeModule.decimal(Store.str(a, "sellerDepositAmount")));
                        if (locked != null) {
                            return Reply.fail("DEPOSIT", locked);
                        }
                        store.update("auctions", x -> id.equals(Store.str(x, "auId")), x -> x.addProperty("sellerDepositStatus", "paid"));
                    }
                }
                Date now = new Date();
                for (String id : ids) {
                    store.update("auctions", x -> side.equals(Store.str(x, "side")) && id.equals(Store.str(x, "auId")), x -> {
                        Date begin = date(Store.str(x, "validBeginDate"));
                        x.addProperty("status", begin != null && begin.after(now) ? "02" : "03");
                    });
                }
                return Reply.ok(null).message("发布成功");
            });
        }

        // mall:/bidding/au/getSellerBankInfo (GET): the member's fund accounts a seller deposit can be locked in ->
        // [BankAccountEntity]
        routes.post("/bidding/au/getSellerBankInfo", call -> {
            JsonObject user = call.user();
            return Reply.ok(TradeModule.fundAccounts(store, user == null ? "" : Store.str(user, "memberId")).get("data"));
        });

        // mall:/bidding/au/ustrack, /bidding/au/usmtrack, /bidding/auc/ustrack {status ("" all), resultsWay (01 won, 00 not
        // won, of the ended; else all), pageNum, pageSize} -> {result: [BidEntity]}: the auctions of that side the member
        // applied to (TradeModule's auctionApplications), newest first, with its last offer and what it won
        for (String path : new String[]{"au/ustrack", "au/usmtrack", "auc/ustrack"}) {
            String side = path.substring(0, path.indexOf('/'));
            routes.post("/bidding/" + path, call -> {
                JsonObject user = call.user();
                if (user == null) {
                    return Reply.fail("TK05", "未登录");
                }
                return TradeModule.resultPage(call, tracked(store, side, Store.str(user, "memberId"), call.field("status"),
                        call.field("resultsWay")));
            });
        }

        // The workbench's auction badges: mall:/bidding/au|auc/countsForMobile (GET) -> RedPoint.BidNumEntity, what the
        // lists its entries open show: the member's auctions of that side to publish (01), going (03), ended (05); those it
        // applied to going, won, and not won (the buyer side's entry lists ended ones of 05)
        for (String side : new String[]{"au", "auc"}) {
            routes.post("/bidding/" + side + "/countsForMobile", call -> {
                JsonObject user = call.user();
                if (user == null) {
                    return Reply.fail("TK05", "未登录");
                }
                String member = Store.str(user, "memberId");
                JsonObject data = new JsonObject();
                data.addProperty("wfb_dfbCount", published(store, side, member, "01").size());
                data.addProperty("wfb_jjzCount", published(store, side, member, "03").size());
                data.addProperty("wfb_yjsCount", published(store, side, member, "05").size());
                data.addProperty("wcy_jjzCount", tracked(store, side, member, "03", "").size());
                data.addProperty("wcy_zbCount", tracked(store, side, member, "", "01").size());
                data.addProperty("wcy_wzbCount", tracked(store, side, member, "au".equals(side) ? "05" : "", "00").size());
                return Reply.ok(data);
            });
        }

        // mall:/bidding/au|auc/discusslist (GET) ?auId&pageNum&pageSize -> [BLDZEbiddingResultItemBean], paged: the last
        // offer of each member on one of the member's auctions, the best first, with what it won once ended
        for (String side : new String[]{"au", "auc"}) {
            routes.post("/bidding/" + side + "/discusslist", call -> {
                JsonObject user = call.user();
                if (user == null) {
                    return Reply.fail("TK05", "未登录");
                }
                String auId = call.query("auId");
                JsonObject a = store.findOne("auctions", x -> side.equals(Store.str(x, "side")) && auId.equals(Store.str(x, "auId"))
                        && Store.str(user, "memberId").equals(Store.str(x, "sellerId")));
                if (a == null) {
                    return Reply.fail("AUCTION", "竞价不存在");
                }
                Map<String, Double> won = wins(store, a);
                List<JsonObject> rows = new java.util.ArrayList<>();
                for (JsonObject o : ranked(store, a)) {
                    String buyer = Store.str(o, "memberId");
                    JsonObject company = store.findOne("users", u -> buyer.equals(Store.str(u, "memberId")));
                    double dealt = won.getOrDefault(buyer, 0.0);
                    JsonObject row = new JsonObject();
                    row.addProperty("auId", auId);
                    row.addProperty("buyerId", buyer);
                    row.addProperty("buyerName", company == null ? buyer : Store.str(company, "memberName"));
                    row.addProperty("sellerId", Store.str(a, "sellerId"));
                    row.addProperty("confirmPrice", Store.str(o, "confirmPrice"));
                    row.addProperty("confirmQuantity", Store.str(o, "confirmQuantity"));
                    row.addProperty("confirmTime", Store.str(o, "confirmTime"));
                    row.addProperty("createDate", Store.str(o, "confirmTime"));
                    row.addProperty("isDeal", dealt > 0 ? "1" : "0");
                    row.addProperty("dealPrice", dealt > 0 ? Store.str(o, "confirmPrice") : "0");
                    row.addProperty("dealQuantity", TradeModule.plain(dealt));
                    row.addProperty("aliveFlag", "1");
                    rows.add(row);
                }
                int pageNum = Math.max(1, TradeModule.number(call.query("pageNum"), 1));
                int pageSize = Math.max(1, TradeModule.number(call.query("pageSize"), 10));
                return Reply.ok(Store.array(rows.subList(Math.min(rows.size(), (pageNum - 1) * pageSize),
                        Math.min(rows.size(), pageNum * pageSize))), pageNum, pageSize, rows.size());
            });
        }
    }

    /** The auctions the member published on a side (of a status, all when empty) as BidEntity, newest first. */
    private static List<JsonObject> published(Store store, String side, String member, String status) {
        List<JsonObject> mine = store.find("auctions", a -> side.equals(Store.str(a, "side"))
                && member.equals(Store.str(a, "sellerId")) && (status.isEmpty() || status.equals(Store.str(a, "status"))));
        mine.sort(Comparator.comparing((JsonObject a) -> Store.str(a, "validBeginDate")).reversed());
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject a : mine) {
            rows.add(asBid(a));
        }
        return rows;
    }

    /**
     * The auctions of a side the member applied to (of a status, all when empty; results 01 those it won, 00 the ended
     * ones it did not, else all) as asTrack gives them, newest first.
     */
    private static List<JsonObject> tracked(Store store, String side, String member, String status, String results) {
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject apply : store.find("auctionApplications", x -> member.equals(Store.str(x, "memberId")))) {
            JsonObject a = store.findOne("auctions", x -> side.equals(Store.str(x, "side"))
                    && Store.str(apply, "auId").equals(Store.str(x, "auId")));
            if (a == null || !status.isEmpty() && !status.equals(Store.str(a, "status"))) {
                continue;
            }
            JsonObject row = asTrack(store, a, member, apply);
            boolean won = TradeModule.decimal(Store.str(row, "myWin")) > 0;
            if ("01".equals(results) ? ended(a) && won : !"00".equals(results) || ended(a) && !won) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "validBeginDate")).reversed());
        return rows;
    }

    /**
     * An auction the member applied to as BidEntity: its end in milliseconds, the member's last offer quantity
     * (appliedQuantity), what it won once ended (myWin) and its price then, else the best price so far (curLowestPrice).
     */
    private static JsonObject asTrack(Store store, JsonObject a, String member, JsonObject apply) {
        JsonObject bid = asBid(a);
        Date end = date(Store.str(a, "finalEndTime"));
        bid.addProperty("finalEndTime", String.valueOf(end == null ? 0 : end.getTime()));
        JsonObject mine = null;
        for (JsonObject o : ranked(store, a)) {
            mine = member.equals(Store.str(o, "memberId")) ? o : mine;
        }
        double won = wins(store, a).getOrDefault(member, 0.0);
        String best = Store.str(a, "au".equals(Store.str(a, "side")) ? "curHighestPrice" : "curLowestPrice");
        bid.addProperty("curLowestPrice", won > 0 ? Store.str(mine, "confirmPrice") : best.isEmpty() ? Store.str(a, "startPrice") : best);
        bid.addProperty("appliedQuantity", mine == null ? "0" : Store.str(mine, "confirmQuantity"));
        bid.addProperty("myWin", TradeModule.plain(won));
        bid.addProperty("orderId", Store.str(apply, "orderId"));
        return bid;
    }

    /** Not started (01, 02) nor going (03). */
    private static boolean ended(JsonObject a) {
        String status = Store.str(a, "status");
        return !"01".equals(status) && !"02".equals(status) && !"03".equals(status);
    }

    /**
     * The last offer of each member on an auction, the best price first (highest on the buyer side au, lowest on the
     * seller side auc), the earlier first at the same price.
     */
    private static List<JsonObject> ranked(Store store, JsonObject a) {
        Map<String, JsonObject> last = new java.util.LinkedHashMap<>();
        for (JsonObject o : store.find("auctionOffers", o -> Store.str(a, "auId").equals(Store.str(o, "auId")))) {
            last.put(Store.str(o, "memberId"), o);
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble((JsonObject o) -> TradeModule.decimal(Store.str(o, "confirmPrice")));
        List<JsonObject> offers = new java.util.ArrayList<>(last.values());
        offers.sort(("au".equals(Store.str(a, "side")) ? byPrice.reversed() : byPrice)
                .thenComparingDouble(o -> TradeModule.decimal(Store.str(o, "confirmTime"))));
        return offers;
    }

    /** What each member won of an ended auction: its quantity goes to the ranked last offers, each up to its quantity. */
    private static Map<String, Double> wins(Store store, JsonObject a) {
        Map<String, Double> won = new java.util.HashMap<>();
        double left = ended(a) ? TradeModule.decimal(Store.str(a, "quantity")) : 0;
        for (JsonObject o : ranked(store, a)) {
            double share = Math.min(left, TradeModule.decimal(Store.str(o, "confirmQuantity")));
            won.put(Store.str(o, "memberId"), share);
            left -= share;
        }
        return won;
    }

    /** An auction as BidEntity: its record with the names the workbench list reads. */
    private static JsonObject asBid(JsonObject a) {
        JsonObject bid = a.deepCopy();
        bid.addProperty("productName", Store.str(a, "product"));
        Date end = date(Store.str(a, "finalEndTime"));
        bid.addProperty("validEndDate", String.valueOf(end == null ? 0 : end.getTime()));
        if (!bid.has("curLowestPrice")) {
            bid.addProperty("curLowestPrice", Store.str(a, "startPrice"));
        }
        if (!bid.has("ifDepositS")) {
            bid.addProperty("ifDepositS", "0");
        }
        if (!bid.has("sellerDepositAmount")) {
            bid.addProperty("sellerDepositAmount", "0");
        }
        return bid;
    }

    /** publishIds of the body: [id]. */
    private static List<String> ids(Call call) {
        List<String> ids = new java.util.ArrayList<>();
        if (call.json().has("publishIds") && call.json().get("publishIds").isJsonArray()) {
            for (JsonElement e : call.json().getAsJsonArray("publishIds")) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }

    private static void publish(Store store, List<String> ids) {
        for (String id : ids) {
            store.update("listings", l -> id.equals(Store.str(l, "publishId")), l -> l.addProperty("publishStat", "23"));
        }
    }

    /** The member's group-buy l ends (22); a margin it paid is released to the fund account it was locked in. */
    private static void end(Store store, JsonObject user, JsonObject l) {
        String id = Store.str(l, "publishId");
        store.update("listings", x -> id.equals(Store.str(x, "publishId")), x -> {
            x.addProperty("publishStat", "22");
            if ("paid".equals(Store.str(x, "marginStatus"))) {
                x.addProperty("marginStatus", "released");
            }
        });
        if ("paid".equals(Store.str(l, "marginStatus"))) {
            OrderModule.releaseFunds(store, Store.str(user, "memberId"), Store.str(l, "marginBankCode"), margin(l));
        }
    }

    /** A group-buy's margin: bondRatio of its goods' value, to the cent, when it asks one (publishBondFlag 1). */
    private static double margin(JsonObject l) {
        return "1".equals(Store.str(l, "publishBondFlag")) ? TradeModule.cents(TradeModule.decimal(Store.str(l, "unitPrice")),
                TradeModule.decimal(Store.str(l, "totalQuantity")), TradeModule.decimal(Store.str(l, "bondRatio"))) : 0;
    }

    private static boolean owes(JsonObject l) {
        return margin(l) > 0 && !"paid".equals(Store.str(l, "marginStatus"));
    }

    /** A draft's margin line of the check-stand (BLDZPublishPinTuanBean.PublishMargin). */
    private static JsonObject marginOf(JsonObject l) {
        JsonObject m = new JsonObject();
        for (String key : new String[]{"publishId", "productName", "brandName", "resourceTypeSmall", "unitPrice", "totalQuantity",
                "weightUnitDesc", "publishEndDateStr"}) {
            m.addProperty(key, Store.str(l, key));
        }
        double value = TradeModule.decimal(Store.str(l, "unitPrice")) * TradeModule.decimal(Store.str(l, "totalQuantity"));
        m.addProperty("totalAmount", TradeModule.money(value));
        m.addProperty("marginRatio", Store.str(l, "bondRatio"));
        m.addProperty("margin", TradeModule.money(margin(l)));
        m.addProperty("marginAmount", TradeModule.money(margin(l)));
        return m;
    }

    /** The group-buys the member joined (of a publishStatus, all when empty) as asJoined gives them, newest first. */
    private static List<JsonObject> joinedRows(Store store, String member, String status) {
        List<JsonObject> rows = new java.util.ArrayList<>();
        List<JsonObject> mine = store.find("groupBuyPartakes", p -> member.equals(Store.str(p, "customerId")));
        mine.sort(Comparator.comparing((JsonObject p) -> Store.str(p, "createDate")).reversed());
        for (JsonObject p : mine) {
            JsonObject l = store.findOne("listings", x -> Store.str(p, "publishId").equals(Store.str(x, "publishId")));
            if (l == null) {
                continue;
            }
            JsonObject row = asJoined(store, l, p);
            if (status.isEmpty() || status.equals(Store.str(row, "publishStatus"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The joins of a group-buy that did not lapse. */
    private static List<JsonObject> joins(Store store, String publishId) {
        return store.find("groupBuyPartakes", p -> publishId.equals(Store.str(p, "publishId"))
                && !"lapsed".equals(Store.str(p, "partakeStatus")));
    }

    private static double joined(List<JsonObject> joins) {
        double sum = 0;
        for (JsonObject p : joins) {
            sum = OrderModule.plus(sum, TradeModule.decimal(Store.str(p, "partakeQuantity")));
        }
        return sum;
    }

    /** The purchase order (TradeModule's ordersList shape) a dealt group-buy gives one member who joined it. */
    private static JsonObject order(Store store, JsonObject l, JsonObject p) {
        JsonObject order = TradeModule.newOrder(store, l, TradeModule.decimal(Store.str(p, "partakeQuantity")),
                Store.str(p, "customerId"), Store.str(p, "customerName"), 0);
        order.addProperty("tradeType", "50");
        order.addProperty("tradeTypeDesc", "拼团");
        order.addProperty("paymentType", "20");
        return store.insert("ordersList", order);
    }

    /**
     * A join as BLDZMyJoinedPinTuanListBean: 40 ended (dealt, lapsed or the group-buy ended), 30 to be confirmed (the
     * end date passed), else 20 in progress; orderPrice the unit price the join's order was made at (a tier's when
     * dealt at one).
     */
    private static JsonObject asJoined(Store store, JsonObject l, JsonObject p) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"publishTitle", "brandName", "weightUnitDesc", "productName", "customerName", "publishTime",
                "publishEndDateStr"}) {
            row.addProperty(key, Store.str(l, key));
        }
        Date end = date(Store.str(l, "publishEndDateStr"));
        String status = !Store.str(p, "orderId").isEmpty() || "lapsed".equals(Store.str(p, "partakeStatus"))
                || "22".equals(Store.str(l, "publishStat")) ? "40" : end != null && !end.after(new Date()) ? "30" : "20";
        row.addProperty("publishStatus", status);
        row.addProperty("publishStatusDesc", "40".equals(status) ? "已结束" : "30".equals(status) ? "待确认" : "拼团中");
        row.addProperty("publishEndDate", String.valueOf(end == null ? 0 : end.getTime()));
        row.addProperty("groupQuantity", Store.str(l, "moq"));
        row.addProperty("partakeQuantity", Store.str(p, "partakeQuantity"));
        row.addProperty("orderId", Store.str(p, "orderId"));
        double price = TradeModule.decimal(Store.str(l, "unitPrice"));
        row.addProperty("unitPrice", price);
        JsonObject order = store.findOne("ordersList", o -> Store.str(p, "orderId").equals(Store.str(o, "orderMId")));
        row.addProperty("orderPrice", Store.str(p, "orderId").isEmpty() || order == null ? 0
                : TradeModule.decimal(Store.str(order.getAsJsonArray("orderD").get(0).getAsJsonObject(), "unitPrice")));
        row.addProperty("totalQuantity", TradeModule.decimal(Store.str(l, "totalQuantity")));
        return row;
    }

    private static JsonObject own(Store store, JsonObject user, String publishId) {
        String member = Store.str(user, "memberId");
        return store.findOne("listings", l -> "50".equals(Store.str(l, "publishType"))
                && publishId.equals(Store.str(l, "publishId")) && member.equals(Store.str(l, "customerId")));
    }

    /** The hall's publishStat as the workbench's publishStatus: 10 to publish, 20 upcoming or in progress, 40 ended. */
    private static String mineStatus(JsonObject l) {
        switch (Store.str(l, "publishStat")) {
            case "10":
                return "10";
            case "21":
            case "23":
                return "20";
            default:
                return "40";
        }
    }

    private static JsonObject asMine(JsonObject l, double joined) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"publishId", "publishTitle", "brandName", "weightUnitDesc", "totalQuantity",
                "publishType", "publishEndDateStr"}) {
            bean.addProperty(key, Store.str(l, key));
        }
        String status = mineStatus(l);
        bean.addProperty("publishStatus", status);
        bean.addProperty("publishStatusDesc", "10".equals(status) ? "待发布"
                : "21".equals(Store.str(l, "publishStat")) ? "未开始" : "20".equals(status) ? "进行中" : "已结束");
        bean.addProperty("priceList", Store.str(l, "unitPrice"));
        bean.addProperty("publishEndDate", Store.str(l, "publishEndDateStr"));
        bean.addProperty("groupQuantity", Store.str(l, "moq"));
        bean.addProperty("lockWeight", TradeModule.plain(joined));
        return bean;
    }

    private static Date date(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
