// Replacement backend, my auctions and my group-buys (workbench, jobs E10-E11): the signed-in member's own group-buys
// (listings of publishType 50 in TradeModule's collection "listings") with copy and publish, refused when the end date
// has passed.
// Collections: listings (TradeModule's; publishStat 10 = a draft, 21 upcoming, 23 in progress, 22 ended); extra rows in
// seed server/myauctions.json.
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
                rows.add(asMine(l));
            }
            return TradeModule.page(call, rows);
        });

        // mall:/listing/partake/copyPublish {publishId}: a new draft group-buy with the terms of one of the member's own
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
            store.insert("listings", copy);
            return Reply.ok(null);
        });

        // mall:/listing/partake/marginConfirm {publishIds: [id]}: publishes the member's drafts -> BLDZPublishPinTuanBean
        // {isMarginPay: false}; a draft whose end date has passed is refused
        routes.post("/listing/partake/marginConfirm", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonArray ids = call.json().has("publishIds") ? call.json().getAsJsonArray("publishIds") : new JsonArray();
            if (ids.size() == 0) {
                return Reply.fail("PINTUAN", "请选择要发布的拼团");
            }
            Date now = new Date();
            for (JsonElement e : ids) {
                JsonObject l = own(store, user, e.getAsString());
                if (l == null || !"10".equals(Store.str(l, "publishStat"))) {
                    return Reply.fail("PINTUAN", "拼团不是待发布状态");
                }
                Date end = date(Store.str(l, "publishEndDateStr"));
                if (end == null || !end.after(now)) {
                    return Reply.fail("PINTUAN", "拼团截止时间已过，请修改后发布");
                }
            }
            for (JsonElement e : ids) {
                String id = e.getAsString();
                store.update("listings", l -> id.equals(Store.str(l, "publishId")), l -> l.addProperty("publishStat", "23"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("isMarginPay", false);
            return Reply.ok(data).message("发布成功");
        });

        // mall:/bidding/au|auc/findlist {status ("" all), pageNum, pageSize} -> {result: [BidEntity]}: the auctions the
        // member published on that side, newest first
        for (String side : new String[]{"au", "auc"}) {
            routes.post("/bidding/" + side + "/findlist", call -> {
                JsonObject user = call.user();
                if (user == null) {
                    return Reply.fail("TK05", "未登录");
                }
                String member = Store.str(user, "memberId");
                String status = call.field("status");
                List<JsonObject> mine = store.find("auctions", a -> side.equals(Store.str(a, "side"))
                        && member.equals(Store.str(a, "sellerId")) && (status.isEmpty() || status.equals(Store.str(a, "status"))));
                mine.sort(Comparator.comparing((JsonObject a) -> Store.str(a, "validBeginDate")).reversed());
                int pageNum = Math.max(1, TradeModule.number(call.field("pageNum"), 1));
                int pageSize = Math.max(1, TradeModule.number(call.field("pageSize"), 10));
                JsonArray result = new JsonArray();
                for (int i = (pageNum - 1) * pageSize; i < Math.min(mine.size(), pageNum * pageSize); i++) {
                    result.add(asBid(mine.get(i)));
                }
                JsonObject data = new JsonObject();
                data.add("result", result);
                data.addProperty("total", mine.size());
                return Reply.ok(data);
            });

            // mall:/bidding/au|auc/release (GET) ?auIds[&bankCode&payPassword]: publishes the member's auctions waiting to
            // be published (01): not started yet (02) or going (03) by their start time. One that asks the seller for a
            // deposit goes through the payment stand-in: refused unless the deposit is marked paid.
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
                    if ("1".equals(Store.str(a, "ifDepositS"))) {
                        if (call.query("bankCode").isEmpty() || call.query("payPassword").isEmpty()) {
                            return Reply.fail("DEPOSIT", "请选择账户并输入支付密码");
                        }
                        if (!"paid".equals(Store.str(a, "sellerDepositStatus"))) {
                            return Reply.fail("DEPOSIT", "保证金封锁未完成，支付未成功");
                        }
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

        // mall:/bidding/au/getSellerBankInfo: the member's fund accounts a seller deposit can be locked in -> [BankAccountEntity]
        routes.post("/bidding/au/getSellerBankInfo", call -> {
            JsonObject user = call.user();
            JsonArray banks = new JsonArray();
            for (JsonObject account : store.find("fundsAccounts", x -> user != null
                    && Store.str(user, "memberId").equals(Store.str(x, "memberId")))) {
                JsonObject bank = new JsonObject();
                bank.addProperty("bankCode", Store.str(account, "bankType"));
                bank.addProperty("statusCode", "1".equals(Store.str(account, "contract")) ? "1" : "0");
                bank.addProperty("statusDoc", Store.str(account, "bankName"));
                bank.addProperty("usablePrice", Store.str(account, "usablePrice"));
                banks.add(bank);
            }
            return Reply.ok(banks);
        });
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

    private static JsonObject asMine(JsonObject l) {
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
        bean.addProperty("lockWeight", Store.str(l, "lockWeight").isEmpty() ? "0" : Store.str(l, "lockWeight"));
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
