// Replacement backend, publishing module (jobs E1-E11): my sell, purchase and presale listings (list by tab, shelve with
// the listing margin, unshelve, copy, delete). Sell listings live in the trade hall's collection "listings" and purchase
// listings in "purchases" (TradeModule's record shape: publishId, publishType, publishStat, customerId = member id, ...),
// so what is shelved here shows in the hall and what is unshelved leaves it; presale listings are "publishPresales".
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PublishModule implements ReplacementServer.Module {

    /** publishStat: draft, margin to release, under review, on the shelf, dealt, off the shelf. */
    static final String DRAFT = "10";
    static final String TO_RELEASE = "11";
    static final String REVIEW = "16";
    static final String ON_SHELF = "20";
    static final String DEALT = "30";
    static final String OFF_SHELF = "40";

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/publish.json");

        // One set of endpoints per kind: sell ("listings"), presale ("fu", "publishPresales"), purchase ("pch", "purchases").
        kind(routes, store, "", "listings");
        kind(routes, store, "fu", "publishPresales");
        kind(routes, store, "pch", "purchases");

        // mall:/listing/marginPayment {bankCode, publishIds, encryptStr}: the margin goes through the payment stand-in,
        // which answers unpaid; the listings stay drafts.
        routes.post("/listing/marginPayment", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            if (Store.str(call.json(), "encryptStr").isEmpty()) {
                return fail("PAY", "请输入支付密码");
            }
            if (Store.str(call.json(), "bankCode").isEmpty()) {
                return fail("PAY", "请选择支付账户");
            }
            return fail("PAY", "保证金支付未完成，挂牌未上架");
        });
    }

    private static void kind(ReplacementServer.Routes routes, Store store, String prefix, String collection) {
        String p = "/listing/" + prefix;
        boolean purchase = "pch".equals(prefix);

        // .../queryPublishList {keyWord, pageNum, pageSize, q}: my listings of this kind, newest first;
        // q 1 = to do (drafts, margin to release), 3 = under review, 2 = done (on/off the shelf, dealt); none = all
        routes.post(p + (prefix.isEmpty() ? "q" : "Q") + "ueryPublishList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            String keyWord = call.field("keyWord").trim();
            String q = call.field("q");
            List<JsonObject> mine = store.find(collection, l -> member.equals(Store.str(l, "customerId"))
                    && inTab(q, Store.str(l, "publishStat"))
                    && (keyWord.isEmpty() || Store.str(l, "productName").contains(keyWord)
                    || Store.str(l, "publishTitle").contains(keyWord) || Store.str(l, "categoryName").contains(keyWord)));
            mine.sort(Comparator.comparingLong((JsonObject l) -> number(Store.str(l, "createTime"))).reversed());
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject l : mine) {
                shown.add(asMine(l));
            }
            return TradeModule.page(call, shown);
        });

        // .../delPublish: a draft of mine is deleted (body the bare id, or {publishId})
        routes.post(p + (prefix.isEmpty() ? "d" : "D") + "elPublish", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String id = ids(call).isEmpty() ? "" : ids(call).get(0);
            JsonObject listing = mine(store, collection, user, id);
            if (listing == null) {
                return fail("PUB404", "挂牌不存在");
            }
            if (!DRAFT.equals(Store.str(listing, "publishStat"))) {
                return fail("PUB01", "只有待挂牌的挂牌可以删除");
            }
            store.delete(collection, l -> id.equals(Store.str(l, "publishId")));
            return Reply.ok(null).message("删除成功");
        });

        // .../copyPublish {publishId}: a new draft with the same goods, terms and quantity
        routes.post(p + (prefix.isEmpty() ? "c" : "C") + "opyPublish", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String id = ids(call).isEmpty() ? "" : ids(call).get(0);
            JsonObject listing = mine(store, collection, user, id);
            if (listing == null) {
                return fail("PUB404", "挂牌不存在");
            }
            JsonObject copy = listing.deepCopy();
            String newId = (purchase ? "P" : "L") + store.newId();
            copy.addProperty("publishId", newId);
            copy.addProperty("publishStat", DRAFT);
            copy.addProperty("lockWeight", "0");
            copy.addProperty("surplusQuantity", Store.str(listing, "totalQuantity"));
            copy.addProperty("lookCount", "0");
            copy.addProperty("createTime", System.currentTimeMillis());
            copy.remove("id");
            store.insert(collection, copy);
            JsonObject data = new JsonObject();
            data.addProperty("publishId", newId);
            return Reply.ok(data).message("复制成功");
        });

        // Shelving: sell and presale ask .../marginConfirm {publishIds} first, which shelves the drafts that owe no
        // margin and otherwise answers the check-stand (isMarginPay) for the margin; purchases use pchProductShelves.
        ReplacementServer.Handler shelve = call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            List<String> ids = ids(call);
            if (ids.isEmpty()) {
                return fail("PUB02", "请选择要上架的挂牌");
            }
            List<JsonObject> listings = new ArrayList<>();
            double margin = 0;
            for (String id : ids) {
                JsonObject listing = mine(store, collection, user, id);
                if (listing == null) {
                    return fail("PUB404", "挂牌不存在");
                }
                if (!DRAFT.equals(Store.str(listing, "publishStat")) && !OFF_SHELF.equals(Store.str(listing, "publishStat"))) {
                    return fail("PUB03", "挂牌状态已变更，请刷新后重试");
                }
                listings.add(listing);
                margin += decimal(Store.str(listing, "publishBondAmount"));
            }
            JsonObject data = new JsonObject();
            if (margin > 0 && !purchase) {
                data.addProperty("isMarginPay", true);
                data.addProperty("bizTitle", "缴纳挂牌保证金");
                data.addProperty("bizDesc", "上架前需缴纳挂牌保证金，下架后释放");
                data.addProperty("totalMargin", money(margin));
                data.addProperty("margin", money(margin));
                JsonArray marginList = new JsonArray();
                for (JsonObject l : listings) {
                    JsonObject m = new JsonObject();
                    m.addProperty("publishId", Store.str(l, "publishId"));
                    m.addProperty("productName", Store.str(l, "productName"));
                    m.addProperty("margin", money(decimal(Store.str(l, "publishBondAmount"))));
                    marginList.add(m);
                }
                data.add("publishMarginList", marginList);
                String member = Store.str(user, "memberId");
                data.add("accountList", Store.array(store.find("publishAccounts", a -> member.equals(Store.str(a, "memberId")))));
                return Reply.ok(data).message("请缴纳保证金");
            }
            for (String id : ids) {
                store.update(collection, l -> id.equals(Store.str(l, "publishId")), l -> l.addProperty("publishStat", ON_SHELF));
            }
            data.addProperty("isMarginPay", false);
            return Reply.ok(data).message("上架成功");
        };
        routes.post(p + (purchase ? "ProductShelves" : prefix.isEmpty() ? "marginConfirm" : "MarginConfirm"), shelve);

        // .../productOffShelves {publishIds} or {publishId}: on the shelf (or owing a margin release) -> off the shelf
        routes.post(p + (prefix.isEmpty() ? "p" : "P") + "roductOffShelves", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            List<String> ids = ids(call);
            if (ids.isEmpty()) {
                return fail("PUB02", "请选择要下架的挂牌");
            }
            for (String id : ids) {
                JsonObject listing = mine(store, collection, user, id);
                if (listing == null) {
                    return fail("PUB404", "挂牌不存在");
                }
                String stat = Store.str(listing, "publishStat");
                if (!ON_SHELF.equals(stat) && !TO_RELEASE.equals(stat)) {
                    return fail("PUB03", "挂牌状态已变更，请刷新后重试");
                }
            }
            for (String id : ids) {
                store.update(collection, l -> id.equals(Store.str(l, "publishId")), l -> l.addProperty("publishStat", OFF_SHELF));
            }
            return Reply.ok(null).message("下架成功");
        });
    }

    /** A refusal with "data": null, since the list adapters read data before they look at success. */
    static Reply fail(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.add("data", com.google.gson.JsonNull.INSTANCE);
        return Reply.of(body);
    }

    /** The tab a status shows under (BLDZSellerResourceListRequest's q). */
    private static boolean inTab(String q, String stat) {
        switch (q) {
            case "1":
                return DRAFT.equals(stat) || TO_RELEASE.equals(stat);
            case "3":
                return REVIEW.equals(stat);
            case "2":
                return ON_SHELF.equals(stat) || DEALT.equals(stat) || OFF_SHELF.equals(stat);
            default:
                return true;
        }
    }

    /** A listing as my lists read it (BLDZSellerResourceBean.DataEntity): its status under publishStatus, with text. */
    private static JsonObject asMine(JsonObject listing) {
        JsonObject l = listing.deepCopy();
        String stat = Store.str(l, "publishStat");
        l.addProperty("publishStatus", stat);
        l.addProperty("publishStatusDesc", statusDesc(stat));
        if (!l.has("lockWeight")) {
            l.addProperty("lockWeight", "0");
        }
        return l;
    }

    static String statusDesc(String stat) {
        switch (stat) {
            case DRAFT:
                return "待挂牌";
            case TO_RELEASE:
                return "待释放保证金";
            case REVIEW:
                return "待审核";
            case ON_SHELF:
                return "已挂牌";
            case DEALT:
                return "已成交";
            case OFF_SHELF:
                return "已下架";
            default:
                return "";
        }
    }

    private static JsonObject mine(Store store, String collection, JsonObject user, String id) {
        String member = Store.str(user, "memberId");
        return id.isEmpty() ? null : store.findOne(collection,
                l -> id.equals(Store.str(l, "publishId")) && member.equals(Store.str(l, "customerId")));
    }

    /** The listing ids of a request: {publishIds: [...]}, {publishId}, or the bare id as the body. */
    static List<String> ids(Call call) {
        List<String> ids = new ArrayList<>();
        JsonObject json = call.json();
        if (json.has("publishIds") && json.get("publishIds").isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray("publishIds")) {
                if (!e.isJsonNull() && !e.getAsString().isEmpty()) {
                    ids.add(e.getAsString());
                }
            }
        } else if (json.has("publishId")) {
            String id = call.field("publishId");
            if (!id.isEmpty()) {
                ids.add(id);
            }
        } else if (json.size() == 0) {
            String text = call.text().replace("\"", "").trim();
            if (!text.isEmpty() && !text.startsWith("{")) {
                ids.add(text);
            }
        }
        return ids;
    }

    static double decimal(String text) {
        try {
            return Double.parseDouble(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }
}
