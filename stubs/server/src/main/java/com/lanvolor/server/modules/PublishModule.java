// Replacement backend, publishing module: my sell, purchase and presale listings (start, edit and save,
// list by tab, shelve with the listing margin, unshelve, copy, delete). Sell listings live in the trade hall's collection
// "listings" and purchase listings in "purchases" (TradeModule's record shape: publishId, publishType, publishStat, customerId = member id, ...),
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

        routes.post("/intention/intResponse/queryResponseIntentionAndPrice", call -> myQuotes(store, call));

        // mall:/ctp/kline-server-api/data/quote/snapshot?MsgType=Snapshot&ExchangeID=SHFE&SecurityID=cu2612,cu2701: the
        // listing editors' reference price, from the stored futures quotes ("futureQuotes"): the requested contracts, or
        // else the stored contracts of their variety, as DateList [{instrumentID: {AskPrice1, BidPrice1, LastPrice}}]
        routes.post("/ctp/kline-server-api/data/quote/snapshot", call -> {
            String exchange = call.query("ExchangeID");
            JsonArray dates = new JsonArray();
            for (String id : call.query("SecurityID").split(",")) {
                String code = id.trim();
                String variety = code.replaceAll("[0-9]", "");
                if (variety.isEmpty()) {
                    continue;
                }
                List<JsonObject> quotes = store.find("futureQuotes", q -> code.equals(Store.str(q, "instrumentID")));
                if (quotes.isEmpty()) {
                    quotes = store.find("futureQuotes", q -> variety.equals(Store.str(q, "variety"))
                            && (exchange.isEmpty() || exchange.equals(Store.str(q, "dataFutureClass"))));
                }
                for (JsonObject q : quotes) {
                    JsonObject price = new JsonObject();
                    price.addProperty("AskPrice1", Store.str(q, "askPrice"));
                    price.addProperty("BidPrice1", Store.str(q, "bidPrice"));
                    price.addProperty("LastPrice", Store.str(q, "lastPrice"));
                    JsonObject entry = new JsonObject();
                    entry.add(Store.str(q, "instrumentID"), price);
                    if (!dates.contains(entry)) {
                        dates.add(entry);
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.add("DateList", dates);
            return Reply.of(body);
        });

        editing(routes, store, "/listing/editPublish", "/listing/savePublish", "listings");
        editing(routes, store, "/listing/pchEditPublish", "/listing/pchSavePublish", "purchases");
        editing(routes, store, "/listing/fuEditPublish", "/listing/fuSavePublish", "publishPresales");
        starting(routes, store, "/listing/addPublish", "listings");
        starting(routes, store, "/listing/fuAddPublish", "publishPresales");
        starting(routes, store, "/listing/pchAddPublish", "purchases");
    }

    /** Starting a new sell (presale, purchase) listing of one of my goods; it is stored when the editor first saves it. */
    private static void starting(ReplacementServer.Routes routes, Store store, String path, String collection) {
        // mall:/listing/addPublish, fuAddPublish, pchAddPublish {productId}: a new listing id for one of my goods
        // (OrphanModule's "intentionCommodities"), kept in "publishStarts" until saved, with the editor's choices
        // (BLDZListingInitResponse, PublishInfoEntity, BLDZBuyerInfoBean: a purchase's editor also offers the supplier's
        // deposit modes, sellerBondRule)
        routes.post(path, call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            String productId = call.field("productId");
            JsonObject goods = store.findOne("intentionCommodities",
                    g -> productId.equals(Store.str(g, "productId")) && member.equals(Store.str(g, "memberId")));
            if (goods == null) {
                return fail("PUB06", "请选择商品");
            }
            JsonObject start = new JsonObject();
            start.addProperty("publishId", ("listings".equals(collection) ? "L" : "purchases".equals(collection) ? "P" : "F") + store.newId());
            start.addProperty("collection", collection);
            start.addProperty("customerId", member);
            start.addProperty("customerName", Store.str(user, "memberName"));
            start.addProperty("productId", productId);
            start.addProperty("productName", Store.str(goods, "productName"));
            start.addProperty("categoryName", Store.str(goods, "categoryName"));
            start.addProperty("brandName", Store.str(goods, "core"));
            store.insert("publishStarts", start);
            JsonObject listing = start.deepCopy();
            listing.addProperty("publishTitle", Store.str(goods, "productName"));
            JsonObject data = editable(store, listing, collection);
            JsonObject info = data.getAsJsonObject("publishInfo");
            for (String key : new String[]{"totalQuantity", "unitPrice", "moq", "weightUnit"}) {
                info.remove(key);
            }
            info.addProperty("accountMode", "10");
            info.addProperty("billLimitation", "0");
            data.remove("deliveryInfo");
            data.remove("publishInfoExtend");
            data.remove("payAssignList");
            if ("purchases".equals(collection)) {
                data.add("sellerBondRule", data.get("buyerBondRule").deepCopy());
            }
            return Reply.ok(data);
        });
    }

    /** My listing with this id, or the new one I started under it (stored now as a draft); null if neither. */
    private static JsonObject mineOrStarted(Store store, String collection, JsonObject user, String id) {
        JsonObject listing = mine(store, collection, user, id);
        if (listing != null || id.isEmpty()) {
            return listing;
        }
        String member = Store.str(user, "memberId");
        JsonObject start = store.findOne("publishStarts", s -> id.equals(Store.str(s, "publishId"))
                && collection.equals(Store.str(s, "collection")) && member.equals(Store.str(s, "customerId")));
        if (start == null) {
            return null;
        }
        store.delete("publishStarts", s -> id.equals(Store.str(s, "publishId")));
        JsonObject fresh = start.deepCopy();
        fresh.remove("collection");
        fresh.remove("id");
        fresh.addProperty("publishType", "listings".equals(collection) ? "10" : "purchases".equals(collection) ? "30" : "20");
        fresh.addProperty("publishStat", DRAFT);
        fresh.addProperty("publishTitle", Store.str(start, "productName"));
        fresh.addProperty("lockWeight", "0");
        fresh.addProperty("lookCount", "0");
        fresh.addProperty("publishBondAmount", "0");
        fresh.addProperty("createTime", System.currentTimeMillis());
        return store.insert(collection, fresh);
    }

    /**
     * mall:/intention/intResponse/queryResponseIntentionAndPrice {responseStatus, pageNum}: my quotes on other members'
     * intentions (TradeModule's "intentionResponses"), each with its intention, newest first. A quote is in match (1)
     * while its intention is open, done (3) when a deal was made on it, else lapsed (4); tab "1" lists those
     * in match, tab "3" those done or lapsed. IntentionModule.bidStatus marks a quote 3 when its trade slip is done.
     */
    private static Reply myQuotes(Store store, Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return fail("TK05", "未登录");
        }
        String member = Store.str(user, "memberId");
        String tab = call.field("responseStatus");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.find("intentionResponses", r -> member.equals(Store.str(r, "memberId")))) {
            String intentionId = Store.str(r, "intentionId");
            JsonObject i = store.findOne("intentions", x -> intentionId.equals(Store.str(x, "intentionId")));
            if (i == null) {
                continue;
            }
            String status = !Store.str(r, "responseStatus").isEmpty() ? Store.str(r, "responseStatus")
                    : "1".equals(Store.str(i, "intentionStatus")) ? "1" : "4";
            if (!tab.isEmpty() && ("1".equals(tab) != "1".equals(status))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("intResponseId", Store.str(r, "responseId"));
            row.addProperty("intentionId", intentionId);
            row.addProperty("responseStatus", status);
            row.addProperty("createDate", Store.str(r, "createDate"));
            for (String key : new String[]{"intentionType", "commodityName", "deliveryPlace", "quantityUnitName", "priceQuotationId",
                    "referencePriceName", "commissionId", "commissionValue", "commissionType", "remainTime", "memberName"}) {
                row.addProperty(key, Store.str(i, key));
            }
            row.addProperty("importStr", Store.str(i, "brandName").isEmpty() ? "" : "品牌:" + Store.str(i, "brandName"));
            row.addProperty("intentionQuantity", Store.str(i, "quantity"));
            row.addProperty("intentionPrice", Store.str(i, "price"));
            row.addProperty("responsePrice", Store.str(r, "price"));
            row.addProperty("responseQuantity", Store.str(r, "quantity"));
            row.addProperty("validPeriod", Store.str(r, "validPeriod"));
            JsonObject details = new JsonObject();
            for (String key : new String[]{"remainTime", "referencePriceName", "quantityUnitName", "commodityName", "price", "intentionType",
                    "priceQuotationId", "responsePerson", "quantity", "deliveryPlace", "additiveGradient", "splitFlag",
                    "surplusQuantity", "minOrderQuantity", "markupGradient"}) {
                details.addProperty(key, Store.str(i, key));
            }
            details.addProperty("importStr", row.get("importStr").getAsString());
            row.add("intentionDetails", details);
            row.addProperty("finalPrice", "3".equals(status) ? Store.str(r, "price") : "");
            row.addProperty("finalAmounts", "3".equals(status)
                    ? money(decimal(Store.str(r, "price")) * decimal(Store.str(r, "quantity"))) : "");
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "createDate")).reversed());
        return TradeModule.page(call, rows);
    }

    /** Loading a listing of mine into its editor, and saving the editor's fields back. */
    private static void editing(ReplacementServer.Routes routes, Store store, String editPath, String savePath, String collection) {
        // mall:/listing/editPublish, pchEditPublish, fuEditPublish {publishId}: one of my sell (purchase, presale) listings as the
        // editor reads it (BLDZEditPublishBean, PublishInfoEntity), with the platform's choices (units, price modes, payment
        // limits, validities) from the seed
        routes.post(editPath, call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            JsonObject listing = mine(store, collection, user, call.field("publishId"));
            if (listing == null) {
                return fail("PUB404", "挂牌不存在");
            }
            return Reply.ok(editable(store, listing, collection));
        });

        // mall:/listing/savePublish, pchSavePublish, fuSavePublish: the editor's fields are saved on my draft (or unshelved)
        // listing, or on the new one started under that id (addPublish, fuAddPublish), which stays unshelved until shelved
        // (marginConfirm, pchProductShelves, fuMarginConfirm); quantity and price must be above 0
        routes.post(savePath, call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            JsonObject body = call.json();
            double quantity = decimal(Store.str(body, "totalQuantity"));
            if (quantity <= 0) {
                return fail("PUB04", "数量必须大于0");
            }
            String mode = Store.str(body, "priceMode");
            if (("01".equals(mode) || "03".equals(mode)) && decimal(Store.str(body, "unitPrice")) <= 0) {
                return fail("PUB05", "单价必须大于0");
            }
            String id = Store.str(body, "publishId");
            JsonObject listing = mineOrStarted(store, collection, user, id);
            if (listing == null) {
                return fail("PUB404", "挂牌不存在");
            }
            String stat = Store.str(listing, "publishStat");
            if (!DRAFT.equals(stat) && !OFF_SHELF.equals(stat)) {
                return fail("PUB03", "挂牌状态已变更，请刷新后重试");
            }
            double locked = decimal(Store.str(listing, "lockWeight"));
            store.update(collection, l -> id.equals(Store.str(l, "publishId")), l -> {
                for (String key : new String[]{"priceMode", "unitPrice", "splitFlag", "moq", "hideFlag", "weightUnit",
                        "deliveryProvince", "deliveryCity", "deliveryId", "deliveryName", "publishLimitation", "ext9",
                        "paymentLimitation", "paymentLimitationMinute", "ext3", "invoiceId", "address", "publishBondMode", "publishBondRatio"}) {
                    if (body.has(key)) {
                        l.addProperty(key, Store.str(body, key));
                    }
                }
                l.addProperty("totalQuantity", Store.str(body, "totalQuantity"));
                l.addProperty("surplusQuantity", TradeModule.plain(OrderModule.plus(quantity, -locked)));
                // the presale editor's own fields (QuotedInfoActivity): terms, instalments, delivery month and warehouses
                for (String key : new String[]{"ext4", "ext5", "ext11", "bondRatio", "buyerBondId", "paymentMode", "payAssigns",
                        "paymentBank", "deliveryCityCode", "deliveryProvinceCode", "deliveryIds", "dispatchGroupIds",
                        "deliveryDateStr1", "deliveryDateStr2", "premiumAndDiscountSign", "premiumAndDiscountPoint"}) {
                    if (body.has(key)) {
                        l.add(key, body.get(key).deepCopy());
                    }
                }
                JsonObject unit = store.findOne("publishWeightUnits", u -> Store.str(body, "weightUnit").equals(Store.str(u, "unitId")));
                if (unit != null) {
                    l.addProperty("weightUnitDesc", Store.str(unit, "unitName"));
                }
                JsonArray month = deliveryMonth(Store.str(body, "deliveryDateStr1"), Store.str(body, "deliveryDateStr2"));
                if (month != null) {
                    l.add("deliveryDateDesc", month);
                }
                if (body.has("deliveryIds")) {
                    // the presale editor sends only the warehouse ids: their names are my warehouses' (CompanyModule's)
                    List<String> names = new ArrayList<>();
                    for (String w : Store.str(body, "deliveryIds").split(",")) {
                        JsonObject warehouse = store.findOne("warehouses", x -> w.trim().equals(Store.str(x, "deliveryId")));
                        if (warehouse != null) {
                            names.add(Store.str(warehouse, "deliveryName"));
                        }
                    }
                    if (!names.isEmpty()) {
                        l.addProperty("deliveryName", String.join(",", names));
                    }
                }
                if (body.has("paymentTypeArr") && body.get("paymentTypeArr").isJsonArray()) {
                    List<String> types = new ArrayList<>();
                    for (JsonElement e : body.getAsJsonArray("paymentTypeArr")) {
                        types.add(e.getAsString());
                    }
                    l.addProperty("paymentType", String.join(",", types));
                }
            });
            JsonObject data = new JsonObject();
            data.addProperty("publishId", id);
            // the purchase and presale editors shelve the id they read from the message
            return Reply.ok(data).message("listings".equals(collection) ? "保存成功" : id);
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
            List<JsonObject> mine = listed(store, collection, Store.str(user, "memberId"), call.field("q"), call.field("keyWord").trim());
            mine.sort(Comparator.comparingLong((JsonObject l) -> number(Store.str(l, "createTime"))).reversed());
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject l : mine) {
                shown.add(asMine(l));
            }
            return TradeModule.page(call, shown);
        });

        // The workbench's purchasing badge: mall:/listing/pchQueryPublisherValidDiscussCount -> the count of my
        // purchase listings as the list its entry opens (all tab) shows them
        if (purchase) {
            routes.post(p + "QueryPublisherValidDiscussCount", call -> {
                JsonObject user = call.user();
                if (user == null) {
                    return fail("TK05", "未登录");
                }
                return Reply.ok(listed(store, collection, Store.str(user, "memberId"), "", "").size());
            });
        }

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
        // margin and otherwise answers the check-stand (isMarginPay) for the margin, offering my fund accounts
        // (OrderModule's fundsAccounts); purchases use pchProductShelves. The margin is what the listing's rule (bondRule)
        // gives from its quantity and price. The check-stand's .../marginPayment (fuMarginPayment) {bankCode, publishIds,
        // encryptStr} locks that margin in the fund account bankCode with the pay password (encryptStr, MD5; a wrong one or
        // too small a balance refused), then shelves them as marginConfirm does, the margin and its account recorded on each
        // (publishBondAmount, bondBankCode) for unshelving to release.
        ReplacementServer.Handler shelve = call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            boolean pay = call.path().endsWith("arginPayment");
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
                margin = OrderModule.plus(margin, decimal(money(bond(store, listing, collection))));
            }
            String refused = pay ? TradeModule.lockFunds(store, user, call.field("bankCode"), call.field("encryptStr"), margin) : null;
            if (refused != null) {
                return fail("PAY", refused);
            }
            JsonObject data = new JsonObject();
            if (margin > 0 && !purchase && !pay) {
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
                    m.addProperty("margin", money(bond(store, l, collection)));
                    marginList.add(m);
                }
                data.add("publishMarginList", marginList);
                data.add("accountList", TradeModule.fundAccounts(store, Store.str(user, "memberId")).get("data"));
                return Reply.ok(data).message("请缴纳保证金");
            }
            for (String id : ids) {
                store.update(collection, l -> id.equals(Store.str(l, "publishId")), l -> {
                    l.addProperty("publishStat", ON_SHELF);
                    l.addProperty("publishBondAmount", money(pay ? bond(store, l, collection) : 0));
                    l.addProperty("bondBankCode", pay ? call.field("bankCode") : "");
                    // on the shelf for the validity chosen in the editor (publishLimitation, 72 or 168 hours)
                    long hours = number(Store.str(l, "publishLimitation"));
                    if (hours > 0) {
                        l.addProperty("publishEndDateStr", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                                .format(new java.util.Date(System.currentTimeMillis() + hours * 3600000L)));
                    }
                });
            }
            if (purchase) {
                // pchProductShelves answers a bare result (BLDZSimpleResponse)
                return Reply.ok(true).message("上架成功");
            }
            data.addProperty("isMarginPay", false);
            return Reply.ok(data).message(pay ? "保证金已缴纳，上架成功" : "上架成功");
        };
        routes.post(p + (purchase ? "ProductShelves" : prefix.isEmpty() ? "marginConfirm" : "MarginConfirm"), shelve);
        if (!purchase) {
            routes.post(p + (prefix.isEmpty() ? "m" : "M") + "arginPayment", shelve);
        }

        // .../productOffShelves {publishIds} or {publishId}: on the shelf (or owing a margin release) -> off the shelf; the
        // margin paid on shelving is given back to the fund account it was locked in
        routes.post(p + (prefix.isEmpty() ? "p" : "P") + "roductOffShelves", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            List<String> ids = ids(call);
            if (ids.isEmpty()) {
                return fail("PUB02", "请选择要下架的挂牌");
            }
            List<JsonObject> listings = new ArrayList<>();
            for (String id : ids) {
                JsonObject listing = mine(store, collection, user, id);
                if (listing == null) {
                    return fail("PUB404", "挂牌不存在");
                }
                String stat = Store.str(listing, "publishStat");
                if (!ON_SHELF.equals(stat) && !TO_RELEASE.equals(stat)) {
                    return fail("PUB03", "挂牌状态已变更，请刷新后重试");
                }
                listings.add(listing);
            }
            for (JsonObject listing : listings) {
                String id = Store.str(listing, "publishId");
                if (!Store.str(listing, "bondBankCode").isEmpty()) {
                    OrderModule.releaseFunds(store, Store.str(user, "memberId"), Store.str(listing, "bondBankCode"),
                            decimal(Store.str(listing, "publishBondAmount")));
                }
                store.update(collection, l -> id.equals(Store.str(l, "publishId")), l -> {
                    l.addProperty("publishStat", OFF_SHELF);
                    l.addProperty("bondBankCode", "");
                });
            }
            return Reply.ok(null).message("下架成功");
        });
    }

    /** A sell listing in the editor's shape (BLDZEditPublishBean): publishInfo, deliveryInfo and the choices. */
    private static JsonObject editable(Store store, JsonObject l, String collection) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"publishId", "publishTitle", "productId", "productName", "totalQuantity", "weightUnit",
                "unitPrice", "moq", "accountMode", "invoiceId", "invoiceName"}) {
            info.addProperty(key, Store.str(l, key));
        }
        String type = Store.str(l, "paymentType");
        info.addProperty("paymentType", type.contains("10") || type.contains("20") ? type : "20");
        info.addProperty("priceMode", Store.str(l, "priceMode").isEmpty() ? "01" : Store.str(l, "priceMode"));
        info.addProperty("splitFlag", Store.str(l, "splitFlag").isEmpty() ? "00" : Store.str(l, "splitFlag"));
        info.addProperty("hideFlag", Store.str(l, "hideFlag").isEmpty() ? "0" : Store.str(l, "hideFlag"));
        info.addProperty("ext9", Store.str(l, "ext9").isEmpty() ? "0" : Store.str(l, "ext9"));
        info.addProperty("paymentLimitation", Store.str(l, "paymentLimitation").isEmpty() ? "17" : Store.str(l, "paymentLimitation"));
        info.addProperty("paymentLimitationMinute", Store.str(l, "paymentLimitationMinute").isEmpty() ? "00" : Store.str(l, "paymentLimitationMinute"));
        info.addProperty("deliveryDate", number(Store.str(l, "createTime")));
        info.addProperty("ext3", Store.str(l, "ext3").isEmpty() ? "1" : Store.str(l, "ext3"));
        JsonObject data = new JsonObject();
        data.add("publishInfo", info);
        JsonObject delivery = new JsonObject();
        for (String key : new String[]{"deliveryProvince", "deliveryCity", "deliveryId", "deliveryName", "address"}) {
            delivery.addProperty(key, Store.str(l, key));
        }
        data.add("deliveryInfo", delivery);
        JsonObject product = new JsonObject();
        product.addProperty("productId", Store.str(l, "productId"));
        product.addProperty("productName", Store.str(l, "productName"));
        data.add("productInfo", product);
        data.add("propertyList", new JsonArray());
        data.add("premiumAndDiscountList", new JsonArray());
        data.add("buyerBondRule", Store.array(store.find("publishBuyerBonds", b -> true)));
        data.add("weightUnitList", Store.array(store.find("publishWeightUnits", u -> true)));
        data.add("priceModeList", Store.array(store.find("publishPriceModes", m -> true)));
        data.add("paymentLimitList", Store.array(store.find("publishPaymentLimits", m -> true)));
        data.add("expiryModeResult", Store.array(store.find("publishExpiryModes", m -> true)));
        JsonArray bond = new JsonArray();
        bond.add(bondRule(store, l, collection));
        data.add("bonRuleList", bond);
        JsonObject accounts = new JsonObject();
        String member = Store.str(l, "customerId");
        accounts.add("data", Store.array(store.find("publishAccounts", a -> member.equals(Store.str(a, "memberId")))));
        data.add("accountList", accounts);
        if ("publishPresales".equals(collection)) {
            presale(store, l, data);
        }
        return data;
    }

    /**
     * A listing's margin rule as bonRuleList gives it: the one its editor sent back (publishBondMode, publishBondRatio), else
     * the platform's for its goods' category (publishBondRules); none (00) for a purchase, which owes no listing margin.
     */
    private static JsonObject bondRule(Store store, JsonObject l, String collection) {
        JsonObject seeded = "purchases".equals(collection) ? null
                : store.findOne("publishBondRules", r -> Store.str(l, "categoryName").equals(Store.str(r, "categoryName")));
        boolean sent = !Store.str(l, "publishBondMode").isEmpty();
        JsonObject rule = new JsonObject();
        rule.addProperty("ruleMethodId", sent ? Store.str(l, "publishBondMode") : seeded == null ? "00" : Store.str(seeded, "ruleMethodId"));
        rule.addProperty("ruleValue", sent ? Store.str(l, "publishBondRatio") : seeded == null ? "0" : Store.str(seeded, "ruleValue"));
        return rule;
    }

    /** The margin a listing's rule asks: 01 per unit of its quantity, 02 a percentage of quantity × price, 03 a fixed amount. */
    private static double bond(Store store, JsonObject l, String collection) {
        JsonObject rule = bondRule(store, l, collection);
        double value = decimal(Store.str(rule, "ruleValue"));
        double quantity = decimal(Store.str(l, "totalQuantity"));
        switch (Store.str(rule, "ruleMethodId")) {
            case "01":
                return quantity * value;
            case "02":
                return quantity * decimal(Store.str(l, "unitPrice")) * value / 100;
            case "03":
                return value;
            default:
                return 0;
        }
    }

    /** The presale editor's parts (PublishInfoEntity): its terms, delivery month, warehouses and instalments. */
    private static void presale(Store store, JsonObject l, JsonObject data) {
        JsonObject info = data.getAsJsonObject("publishInfo");
        info.addProperty("unitPrice", decimal(Store.str(l, "unitPrice")));
        info.addProperty("ext5", Store.str(l, "ext5"));
        info.addProperty("ext6", Store.str(l, "buyerBondId").isEmpty() ? "00" : Store.str(l, "buyerBondId"));
        info.addProperty("bondRatio", Store.str(l, "bondRatio"));
        info.addProperty("paymentMode", Store.str(l, "paymentMode"));
        info.addProperty("publishLimitation", Store.str(l, "publishLimitation"));
        info.addProperty("ext4", Store.str(l, "ext4"));
        String type = Store.str(l, "paymentType");
        JsonObject unit = store.findOne("publishWeightUnits", u -> Store.str(l, "weightUnit").equals(Store.str(u, "unitId")));
        JsonObject expiry = store.findOne("publishExpiryModes", m -> Store.str(l, "publishLimitation").equals(Store.str(m, "expiryKey")));
        JsonObject extend = new JsonObject();
        extend.addProperty("weightUnitText", unit == null ? Store.str(l, "weightUnitDesc") : Store.str(unit, "unitName"));
        extend.addProperty("deliveryDateStr1", Store.str(l, "deliveryDateStr1"));
        extend.addProperty("deliveryDateStr2", Store.str(l, "deliveryDateStr2"));
        extend.addProperty("paymentType10", type.contains("10") ? "10" : "");
        extend.addProperty("paymentType20", type.contains("20") ? "20" : "");
        extend.add("paymentBanks", l.has("paymentBank") && l.get("paymentBank").isJsonArray() ? l.get("paymentBank").deepCopy() : new JsonArray());
        extend.addProperty("expiryLimitText", expiry == null ? "" : Store.str(expiry, "expiryTypeText"));
        data.add("publishInfoExtend", extend);
        JsonObject delivery = new JsonObject();
        delivery.addProperty("deliveryProvince", Store.str(l, "deliveryProvince"));
        delivery.addProperty("provinceCode", Store.str(l, "deliveryProvinceCode"));
        delivery.addProperty("deliveryCity", Store.str(l, "deliveryCity"));
        delivery.addProperty("cityCode", Store.str(l, "deliveryCityCode"));
        delivery.addProperty("deliveryIds", Store.str(l, "deliveryIds"));
        delivery.addProperty("deliveryNames", Store.str(l, "deliveryName"));
        delivery.addProperty("publishDispatchGroupIds", Store.str(l, "dispatchGroupIds"));
        data.add("deliveryInfo", delivery);
        data.add("payAssignList", l.has("payAssigns") && l.get("payAssigns").isJsonArray() ? l.get("payAssigns").deepCopy() : new JsonArray());
        data.add("dispatchGroupList", new JsonArray());
    }

    /**
     * A delivery month as the presale list shows it, [from, "至", to]: "2027/02" and the part of it (1 the whole month,
     * 10, 15, 20 its thirds); null when there is no such month.
     */
    private static JsonArray deliveryMonth(String month, String part) {
        String[] ym = month.split("/");
        java.time.YearMonth m;
        try {
            m = java.time.YearMonth.of(Integer.parseInt(ym[0].trim()), Integer.parseInt(ym[1].trim()));
        } catch (RuntimeException e) {
            return null;
        }
        JsonArray desc = new JsonArray();
        int from = "15".equals(part) ? 11 : "20".equals(part) ? 21 : 1;
        int to = "10".equals(part) ? 10 : "15".equals(part) ? 20 : m.lengthOfMonth();
        desc.add(m.atDay(from).toString());
        desc.add("至");
        desc.add(m.atDay(to).toString());
        return desc;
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

    /** My listings of the collection in the tab q (see queryPublishList) whose goods match keyWord ("" any). */
    private static List<JsonObject> listed(Store store, String collection, String member, String q, String keyWord) {
        return store.find(collection, l -> member.equals(Store.str(l, "customerId"))
                && inTab(q, Store.str(l, "publishStat"))
                && (keyWord.isEmpty() || Store.str(l, "productName").contains(keyWord)
                || Store.str(l, "publishTitle").contains(keyWord) || Store.str(l, "categoryName").contains(keyWord)));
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
