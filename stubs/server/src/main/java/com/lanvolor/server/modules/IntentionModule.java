// Replacement backend, intention module: my published intentions (kept in the trade hall's
// "intentions", TradeModule's shape, customerId = my member id; intentionStatus 0 not released, 1 open in the hall, 3
// done), released with their deposit when one is set ("depositAmount"), and the quotes they received (answered through
// TradeModule's saveIntentionResponse); deal slips (成交单) of the intentions a member published or quoted on
// ("dealSlips": intResponseId, intentionId, sellerMemberId, buyerMemberId, bidStatus, commission owed and paid, ...).
// Confirming a finished trade asks for the commission first when it is owed and unpaid; the check-stand locks it, as it
// does a deposit, in one of the member's fund accounts (lockOrUnLockDeposit). A member files a dissent (异议) on a slip
// waiting for the trade's confirmation ("breaks": bizId the slip, status 10 in progress); the slip is then 15 (异议受理中).
// Its photos are uploaded first to the OSS bucket, which this server also plays for every upload to it ("ossObjects").
// Also: the goods library's tree, attributes and saving, a new intention made from goods of the library,
// the trade slip of an agreed quote drawn up and confirmed, stopping an intention in match, and the workbench's
// counters; see library, creating, matching and counting.
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.util.Base64;
import java.util.Comparator;
import java.util.List;

public class IntentionModule implements ReplacementServer.Module {

    /** bidStatus of a slip: waiting for the trade's confirmation, done. */
    static final String TO_CONFIRM = "12";
    static final String DONE = "6";

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/intention.json");

        // mall:/intention/intention/queryIntentionRelease {intentionStatus, pageNum} -> {data: [TradeEntity]}: my
        // intentions of one tab of "my publish": "1" not released, "2" in match (open in the hall), "3" finished; each with
        // priceDetailsNumber, its quotes waiting for my answer (counted as queryCompanyCounts' waitPublishReply).
        routes.post("/intention/intention/queryIntentionRelease", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            String tab = call.field("intentionStatus");
            List<JsonObject> mine = store.find("intentions", i -> member.equals(Store.str(i, "customerId"))
                    && tab.equals(tab(Store.str(i, "intentionStatus"))));
            int pageNum = Math.max(1, number(call.field("pageNum"), 1));
            int from = Math.min(mine.size(), (pageNum - 1) * 10);
            List<JsonObject> page = mine.subList(from, Math.min(mine.size(), from + 10));
            page.forEach(i -> i.addProperty("priceDetailsNumber", String.valueOf(store.find("intentionResponses",
                    r -> Store.str(i, "intentionId").equals(Store.str(r, "intentionId")) && waitsForPublisher(r, i)).size())));
            return Reply.ok(Store.array(page), pageNum, 10, mine.size());
        });

        // mall:/intention/intResponse/queryMypublishResponseDetail {intentionId, pageNum} -> BLDZQuoteDetailResponse {data:
        // {intentionDetails, list: [BLDZQuoteList]}, pageCount}: the quotes my intention received (TradeModule's
        // "intentionResponses"), newest first, as the other side's offers (reponseRole 01); an open one (responseStatus 1)
        // offers agree, counter-offer and refuse (buttonStatus 04), one I countered (offeredBy) shows my offer (reponseRole
        // 02) waiting for the quoter, with counter-offer and stop (05); one agreed to (2) offers to draw up its trade slip
        // (01), and once drawn up its detail (07); a refused or stopped one no button (00); an unanswered quote of an
        // intention no longer open has lapsed (4); remainTime, the seconds left of the quote's validity; an intention
        // without a commission set has none (commissionId 00).
        routes.post("/intention/intResponse/queryMypublishResponseDetail", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            String id = call.field("intentionId");
            JsonObject intention = store.findOne("intentions", i -> id.equals(Store.str(i, "intentionId"))
                    && member.equals(Store.str(i, "customerId")));
            if (intention == null) {
                return fail("INTENTION", "意向不存在");
            }
            JsonObject details = details(intention);
            List<JsonObject> quotes = store.find("intentionResponses", r -> id.equals(Store.str(r, "intentionId")));
            quotes.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "createDate")).reversed());
            int pageNum = Math.max(1, number(call.field("pageNum"), 1));
            int from = Math.min(quotes.size(), (pageNum - 1) * 10);
            JsonArray list = new JsonArray();
            for (JsonObject r : quotes.subList(from, Math.min(quotes.size(), from + 10))) {
                list.add(quoteRow(store, intention, r, details, true));
            }
            JsonObject data = new JsonObject();
            data.add("intentionDetails", details);
            data.add("list", list);
            return Reply.ok(data, pageNum, 10, quotes.size());
        });

        // mall:/intention/intention/releaseIntention, body the intentionId: releases my unreleased intention into the
        // hall; one with a deposit answers payFlag 1 with the check-stand's data and stays unreleased until it is locked.
        routes.post("/intention/intention/releaseIntention", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            return release(store, Store.str(user, "memberId"), call.text().replace("\"", "").trim());
        });

        // mall:/intention/intention/deleteIntention, body the intentionId: deletes my unreleased intention
        routes.post("/intention/intention/deleteIntention", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            String id = call.text().replace("\"", "").trim();
            int n = store.delete("intentions", i -> id.equals(Store.str(i, "intentionId"))
                    && member.equals(Store.str(i, "customerId")) && "0".equals(Store.str(i, "intentionStatus")));
            return n == 0 ? fail("INTENTION", "意向不存在或已发布") : Reply.ok(null);
        });

        // mall:/intention/intResponse/queryResponseIntentionAndPriceandTrading {intentionId?, pageNum, responseStatus}
        // -> {data: [BLDZResponseOutPutBean], pageCount}: the member's deal slips, "2" those in progress, "3" those
        // finished (done or void), of one intention when intentionId is given.
        routes.post("/intention/intResponse/queryResponseIntentionAndPriceandTrading", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            String status = call.field("responseStatus");
            String intentionId = call.field("intentionId");
            List<JsonObject> slips = store.find("dealSlips", s -> mine(s, member)
                    && (intentionId.isEmpty() || intentionId.equals(Store.str(s, "intentionId")))
                    && ("3".equals(status) == finished(s)));
            int pageNum = Math.max(1, number(call.field("pageNum"), 1));
            int from = Math.min(slips.size(), (pageNum - 1) * 10);
            int to = Math.min(slips.size(), from + 10);
            JsonArray data = new JsonArray();
            for (JsonObject s : slips.subList(from, to)) {
                JsonObject bean = s.deepCopy();
                JsonObject details = new JsonObject();
                details.addProperty("intentionType", Store.str(s, "intentionType"));
                details.addProperty("commodityName", Store.str(s, "commodityName"));
                details.addProperty("quantityUnitName", Store.str(s, "quantityUnitName"));
                details.addProperty("deliveryPlace", Store.str(s, "deliveryPlace"));
                bean.add("intentionDetails", details);
                data.add(bean);
            }
            return Reply.ok(data, pageNum, 10, slips.size());
        });

        // mall:/intention/response/confirmOrderOk {intentionId, responseId}: the member confirms the trade is done. While
        // the member owes the commission unpaid, the answer asks for it (payFlag 1, the check-stand's data) and the slip
        // stays; else the slip is done (payFlag 0), or, its commission paid offline (commissionType 2), waits for the
        // broker to confirm receiving it (13).
        routes.post("/intention/response/confirmOrderOk", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            JsonObject slip = slip(store, call.field("responseId"), member);
            if (slip == null) {
                return fail("SLIP", "成交单不存在");
            }
            if (!TO_CONFIRM.equals(Store.str(slip, "bidStatus"))) {
                return fail("SLIP", "成交单不是待交易确认状态");
            }
            JsonObject check = check(slip);
            boolean offline = "2".equals(Store.str(slip, "commissionType")) && TradeModule.decimal(Store.str(slip, "commissionAmounts")) > 0;
            if (owes(slip, member) && !offline) {
                return checkStand(store, member, check, Store.str(slip, "commodityName") + " 佣金", "0", Store.str(slip, "commissionAmounts"));
            }
            bidStatus(store, slip, offline ? "13" : DONE);
            check.addProperty("payFlag", "0");
            return Reply.ok(check);
        });

        // mall:/intention/intResponse/queryIntentionConfirmationSlipConfirmPage, body the intResponseId ->
        // BLDZGenerateOrdersBean: the trade slip of one of my deal slips as drawn up (both sides with their contacts, the
        // broker, the intention's terms, the delivery's place, address and dates, the payment and commission's ways).
        routes.post("/intention/intResponse/queryIntentionConfirmationSlipConfirmPage", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            JsonObject slip = slip(store, call.text().replace("\"", "").trim(), member);
            if (slip == null) {
                return fail("SLIP", "成交单不存在");
            }
            JsonObject intention = new JsonObject();
            intention.addProperty("intentionId", Store.str(slip, "intentionId"));
            intention.addProperty("quantity", Store.str(slip, "responseQuantity"));
            intention.addProperty("minOrderQuantity", Store.str(slip, "responseQuantity"));
            intention.addProperty("price", Store.str(slip, "finalPrice"));
            intention.addProperty("priceQuotationId", "01");
            for (String key : new String[]{"intentionSource", "intentionType", "commodityName", "quantityUnitName",
                    "deliveryPlace", "commissionId", "commissionValue"}) {
                intention.addProperty(key, Store.str(slip, key));
            }
            JsonObject buyer = new JsonObject();
            for (String key : new String[]{"buyerMemberName", "buyerContractName", "buyerContractMobile"}) {
                buyer.addProperty(key, Store.str(slip, key));
            }
            JsonObject seller = new JsonObject();
            seller.addProperty("memberName", Store.str(slip, "sellerMemberName"));
            seller.addProperty("sellerMemberName", Store.str(slip, "sellerContractName"));
            seller.addProperty("telephone", Store.str(slip, "sellerContractMobile"));
            JsonObject broker = new JsonObject();
            broker.addProperty("brokerMemberName", Store.str(slip, "brokerOrCompany"));
            JsonObject page = new JsonObject();
            page.addProperty("responseId", Store.str(slip, "intResponseId"));
            page.addProperty("bidStatus", Store.str(slip, "bidStatus"));
            page.addProperty("sellerOrBuyer", member.equals(Store.str(slip, "sellerMemberId")) ? "01" : "02");
            page.addProperty("dealPrice", Store.str(slip, "finalPrice"));
            page.addProperty("priceAmount", Store.str(slip, "finalAmounts"));
            for (String key : new String[]{"commissionAmounts", "commissionType", "deliveryPlace", "deliveryAddress", "deliveryDate",
                    "deliveryEndDate", "payType", "repertory"}) {
                page.addProperty(key, Store.str(slip, key));
            }
            page.add("intentionVO", intention);
            page.add("intBuyerInfoVO", buyer);
            page.add("intSellerInfoVO", seller);
            page.add("intBrokerVO", broker);
            return Reply.ok(page);
        });

        // img:/pro-public/<key>, PUT a file (the Aliyun OSS SDK's PutObject of the object <key> in the bucket pro-public: a
        // dissent's photo break/<uuid>, a circle post's picture or share card app/socilality/circle/<uuid>) -> 200 with an
        // ETag: kept in "ossObjects" {key, size (of the body as read), etag, data (Base64)}; GET answers the object's bytes
        routes.under("/pro-public/", call -> {
            String key = call.path().substring("/pro-public/".length());
            if ("GET".equals(call.method())) {
                JsonObject kept = store.findOne("ossObjects", o -> key.equals(Store.str(o, "key")));
                return kept == null ? Reply.status(404, fail("404", "文件不存在"))
                        : Reply.file("image/jpeg", Base64.getDecoder().decode(Store.str(kept, "data")));
            }
            if (!"PUT".equals(call.method())) {
                return Reply.status(405, fail("405", "只能上传"));
            }
            store.delete("ossObjects", o -> key.equals(Store.str(o, "key")));
            JsonObject object = new JsonObject();
            object.addProperty("key", key);
            object.addProperty("size", call.text().length());
            object.addProperty("etag", store.newId());
            object.addProperty("data", Base64.getEncoder().encodeToString(call.bytes()));
            store.insert("ossObjects", object);
            return Reply.ok(null).header("ETag", "\"" + Store.str(object, "etag") + "\"");
        });

        // mall:/intention/order/dissentApply {addBreakFiles: [{fileUrl, fileSuffix}], breakMemo, breakType, responseId,
        // typeName}: files my dissent on a slip waiting for the trade's confirmation (kept in "breaks", against the other
        // side); the slip turns 15 (异议受理中).
        routes.post("/intention/order/dissentApply", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            JsonObject body = call.json();
            JsonObject slip = slip(store, call.field("responseId"), member);
            if (slip == null) {
                return fail("SLIP", "成交单不存在");
            }
            if (!TO_CONFIRM.equals(Store.str(slip, "bidStatus"))) {
                return fail("SLIP", "成交单不是待交易确认状态");
            }
            if (!call.field("breakType").matches("B20[123]0")) {
                return fail("BREAK", "请选择异议类型");
            }
            String memo = call.field("breakMemo").trim();
            if (memo.isEmpty() || memo.length() > 120) {
                return fail("BREAK", "请填写120字以内的异议描述");
            }
            boolean seller = member.equals(Store.str(slip, "sellerMemberId"));
            JsonArray files = new JsonArray();
            if (body.has("addBreakFiles") && body.get("addBreakFiles").isJsonArray()) {
                for (com.google.gson.JsonElement f : body.getAsJsonArray("addBreakFiles")) {
                    JsonObject file = new JsonObject();
                    file.addProperty("fileUrl", Store.str(f.getAsJsonObject(), "fileUrl"));
                    file.addProperty("fileSuffix", Store.str(f.getAsJsonObject(), "fileSuffix"));
                    file.addProperty("fileType", "10");
                    file.addProperty("status", "1");
                    files.add(file);
                }
            }
            JsonObject dissent = new JsonObject();
            dissent.addProperty("bizId", Store.str(slip, "intResponseId"));
            dissent.addProperty("memberId", member);
            dissent.addProperty("breakType", call.field("breakType"));
            dissent.addProperty("typeName", call.field("typeName"));
            dissent.addProperty("breakMemo", memo);
            dissent.addProperty("status", "10");
            dissent.addProperty("createDate", System.currentTimeMillis());
            dissent.addProperty("buyerEmpName", Store.str(user, "empName"));
            dissent.addProperty("targetName", Store.str(slip, seller ? "buyerMemberName" : "sellerMemberName"));
            dissent.add("files", files);
            store.insert("breaks", dissent);
            bidStatus(store, slip, "15");
            return Reply.ok(true);
        });

        // mall:/platform/platform/queryBreakInfoByBizId, body the slip's intResponseId -> [BLDZDissentInfoBean {breakIn,
        // breakFiles}]: the dissents and breaches on one of my slips, newest first.
        routes.post("/platform/platform/queryBreakInfoByBizId", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            JsonObject slip = slip(store, call.text().replace("\"", "").trim(), Store.str(user, "memberId"));
            if (slip == null) {
                return fail("SLIP", "成交单不存在");
            }
            String id = Store.str(slip, "intResponseId");
            List<JsonObject> breaks = store.find("breaks", b -> id.equals(Store.str(b, "bizId")));
            breaks.sort(Comparator.comparing((JsonObject b) -> b.get("createDate").getAsLong()).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject b : breaks) {
                JsonObject breakIn = b.deepCopy();
                breakIn.remove("files");
                JsonObject info = new JsonObject();
                info.add("breakIn", breakIn);
                info.add("breakFiles", b.get("files"));
                data.add(info);
            }
            return Reply.ok(data);
        });

        // mall:/intention/payByBank/lockOrUnLockDeposit {bankCode, intentionId, lockType, password (MD5), responseId}:
        // the check-stand's amount locked in my fund account bankCode (TradeModule.lockFunds: a wrong password or too
        // small a usable balance refused), then what it was asked for goes on: lockType 1, the deposit of my unreleased
        // intention, which is released as releaseIntention does; 2, my performance deposit on a trade slip drawn up for me
        // (5), which then waits for the trade's confirmation (12); 3, the commission I owe on a slip waiting for that
        // (12), which is then done. No screen sends an unlock.
        routes.post("/intention/payByBank/lockOrUnLockDeposit", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            if (call.field("password").isEmpty()) {
                return fail("PAY", "请输入支付密码");
            }
            if (call.field("bankCode").isEmpty()) {
                return fail("PAY", "请选择支付账户");
            }
            String member = Store.str(user, "memberId");
            String type = call.field("lockType");
            String id = call.field("intentionId");
            JsonObject intention = "1".equals(type) ? myIntention(store, member, id, "0") : null;
            JsonObject slip = "1".equals(type) ? null : slip(store, call.field("responseId"), member);
            double amount = 0;
            if (intention != null && !"1".equals(Store.str(intention, "isPay"))) {
                amount = TradeModule.decimal(Store.str(intention, "depositAmount"));
            } else if (slip != null && "2".equals(type) && "5".equals(Store.str(slip, "bidStatus"))
                    && !member.equals(Store.str(slip, "creatorMemberId"))) {
                amount = performanceDeposit(store, slip);
            } else if (slip != null && "3".equals(type) && TO_CONFIRM.equals(Store.str(slip, "bidStatus")) && owes(slip, member)) {
                amount = TradeModule.decimal(Store.str(slip, "commissionAmounts"));
            }
            if (amount <= 0) {
                return fail("PAY", "没有待支付的款项");
            }
            String refused = TradeModule.lockFunds(store, user, call.field("bankCode"), call.field("password"), amount);
            if (refused != null) {
                return fail("PAY", refused);
            }
            if (intention != null) {
                store.update("intentions", i -> id.equals(Store.str(i, "intentionId")), i -> i.addProperty("isPay", "1"));
                release(store, member, id);
            } else if ("2".equals(type)) {
                bidStatus(store, slip, TO_CONFIRM);
            } else {
                store.update("dealSlips", s -> Store.str(slip, "intResponseId").equals(Store.str(s, "intResponseId")),
                        s -> s.addProperty("commissionPaid", "1"));
                bidStatus(store, slip, DONE);
            }
            return Reply.ok(true);
        });

        library(routes, store);
        creating(routes, store);
        matching(routes, store);
        counting(routes, store);
    }

    /**
     * The goods library over the goods members keep (OrphanModule's "intentionCommodities", which lists and deletes
     * them) and the platform's goods tree ("intentionCategories"): the levels of the tree, a search of its lowest
     * categories by name, the attributes goods of a category carry, one of my goods with the values it carries, and
     * adding or changing my goods.
     */
    private static void library(ReplacementServer.Routes routes, Store store) {
        // mall:/intention/intention/queryCategoryOne, body " " -> [BLDZGoodsClassifyBean]: the top of the tree
        routes.post("/intention/intention/queryCategoryOne", call -> Reply.ok(Store.array(levels(store, ""))));

        // mall:/intention/intention/queryCategoryById, body a categoryId -> [BLDZGoodsClassifyBean]: its sub-categories
        routes.post("/intention/intention/queryCategoryById", call -> Reply.ok(Store.array(levels(store, call.text().replace("\"", "").trim()))));

        // mall:/intention/intention/queryCategoryByCategoryName, body a name -> [BLDZGoodsClassifyBean]: the lowest
        // categories whose name holds it
        routes.post("/intention/intention/queryCategoryByCategoryName", call -> {
            String name = call.text().replace("\"", "").trim();
            List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonObject c : store.find("intentionCategories", c -> "1".equals(Store.str(c, "isLowestLevel"))
                    && !name.isEmpty() && Store.str(c, "categoryName").contains(name))) {
                found.add(level(store, c));
            }
            return Reply.ok(Store.array(found));
        });

        // mall:/intention/intention/queryPropertyByCategoryId, body a categoryId -> [BLDZGoodsAttributesLayoutBean]: the
        // attributes of goods of that category, with the values to choose from
        routes.post("/intention/intention/queryPropertyByCategoryId", call -> {
            JsonObject category = category(store, call.text().replace("\"", "").trim());
            return category == null ? fail("CATEGORY", "分类不存在") : Reply.ok(properties(category));
        });

        // mall:/intention/intention/queryCommodityById, body a productId -> BLDZCommodityBean: one of my goods, the
        // attributes of its category (propertyList) and the values it carries (propertyListBound)
        routes.post("/intention/intention/queryCommodityById", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String id = call.text().replace("\"", "").trim();
            JsonObject goods = store.findOne("intentionCommodities", g -> id.equals(Store.str(g, "productId"))
                    && Store.str(user, "memberId").equals(Store.str(g, "memberId")));
            if (goods == null) {
                return fail("GOODS", "商品不存在");
            }
            JsonObject category = category(store, Store.str(goods, "categoryId"));
            JsonArray all = category == null ? new JsonArray() : properties(category);
            JsonArray bound = new JsonArray();
            for (com.google.gson.JsonElement e : all) {
                JsonObject p = e.getAsJsonObject();
                JsonArray values = new JsonArray();
                for (com.google.gson.JsonElement v : goods.has("property") ? goods.getAsJsonArray("property") : new JsonArray()) {
                    if (Store.str(p, "propertyName").equals(Store.str(v.getAsJsonObject(), "propertyName"))) {
                        for (String name : Store.str(v.getAsJsonObject(), "propertyValue").split(" ")) {
                            JsonObject value = new JsonObject();
                            value.addProperty("propertyValueId", valueId(p, name));
                            value.addProperty("propertyValueName", name);
                            values.add(value);
                        }
                    }
                }
                if (values.size() > 0) {
                    JsonObject b = p.deepCopy();
                    b.add("propertyValueList", values);
                    bound.add(b);
                }
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"productId", "productName", "memberId", "productType", "categoryId", "categoryName", "alias"}) {
                data.addProperty(key, Store.str(goods, key));
            }
            data.add("propertyList", all);
            data.add("propertyListBound", bound);
            return Reply.ok(data);
        });

        // mall:/intention/intention/saveCommodity {type insert|update, productId (update), categoryId, categoryName,
        // productType, propertyList: [{propertyId, propertyName, isBrand, isIntitle, isIntention, isRequired,
        // propertyValueList: [{propertyValueId, propertyValueName} or {brandId, brandName}], inputStr}]}: my new goods
        // (or my goods changed) of a lowest category; its name is the category's with the values of the attributes
        // that go in the title, core its brand, important its producing area; a required attribute must be given.
        routes.post("/intention/intention/saveCommodity", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            JsonObject body = call.json();
            JsonObject category = category(store, Store.str(body, "categoryId"));
            if (category == null || !"1".equals(Store.str(category, "isLowestLevel"))) {
                return fail("CATEGORY", "请选择到商品最细分类");
            }
            String id = "update".equals(Store.str(body, "type")) ? Store.str(body, "productId") : "GP" + store.newId();
            if ("update".equals(Store.str(body, "type")) && store.findOne("intentionCommodities",
                    g -> id.equals(Store.str(g, "productId")) && member.equals(Store.str(g, "memberId"))) == null) {
                return fail("GOODS", "商品不存在");
            }
            StringBuilder name = new StringBuilder(Store.str(category, "categoryName"));
            String core = "";
            String important = "";
            JsonArray property = new JsonArray();
            for (com.google.gson.JsonElement e : body.has("propertyList") ? body.getAsJsonArray("propertyList") : new JsonArray()) {
                JsonObject p = e.getAsJsonObject();
                List<String> values = new java.util.ArrayList<>();
                for (com.google.gson.JsonElement v : p.has("propertyValueList") ? p.getAsJsonArray("propertyValueList") : new JsonArray()) {
                    JsonObject value = v.getAsJsonObject();
                    values.add(value.has("brandName") ? Store.str(value, "brandName") : Store.str(value, "propertyValueName"));
                }
                if (!Store.str(p, "inputStr").trim().isEmpty()) {
                    values.add(Store.str(p, "inputStr").trim());
                }
                if (values.isEmpty()) {
                    if ("1".equals(Store.str(p, "isRequired"))) {
                        return fail("GOODS", Store.str(p, "propertyName") + "不能为空");
                    }
                    continue;
                }
                String joined = String.join(" ", values);
                core = "1".equals(Store.str(p, "isBrand")) ? joined : core;
                important = "1".equals(Store.str(p, "isIntention")) ? joined : important;
                if ("1".equals(Store.str(p, "isIntitle"))) {
                    name.append(' ').append(joined);
                }
                JsonObject pair = new JsonObject();
                pair.addProperty("propertyName", Store.str(p, "propertyName"));
                pair.addProperty("propertyValue", joined);
                property.add(pair);
            }
            JsonObject goods = new JsonObject();
            goods.addProperty("productId", id);
            goods.addProperty("commodityId", id);
            goods.addProperty("memberId", member);
            goods.addProperty("productType", Store.str(body, "productType"));
            goods.addProperty("productName", name.toString());
            goods.addProperty("categoryId", Store.str(category, "categoryId"));
            goods.addProperty("categoryName", Store.str(category, "categoryName"));
            goods.addProperty("core", core);
            goods.addProperty("important", important);
            goods.add("property", property);
            store.delete("intentionCommodities", g -> id.equals(Store.str(g, "productId")));
            store.insert("intentionCommodities", goods);
            return Reply.ok(true);
        });

        // mall:/intention/intention/queryCommodityName {} -> [BLDZSeletionGoodsItem]: the goods names kept in the
        // library (each name and producing area once), which the goods search offers as the user types
        routes.post("/intention/intention/queryCommodityName", call -> {
            java.util.Map<String, JsonObject> names = new java.util.LinkedHashMap<>();
            for (JsonObject g : store.find("intentionCommodities", g -> true)) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"productId", "productName", "important", "core", "categoryId"}) {
                    item.addProperty(key, Store.str(g, key));
                }
                names.putIfAbsent(Store.str(g, "productName") + "|" + Store.str(g, "important"), item);
            }
            return Reply.ok(Store.array(new java.util.ArrayList<>(names.values())));
        });
    }

    /** The categories under a parent ("" the top) as the tree reads them (BLDZGoodsClassifyBean). */
    static List<JsonObject> levels(Store store, String parentId) {
        List<JsonObject> levels = new java.util.ArrayList<>();
        for (JsonObject c : store.find("intentionCategories", c -> parentId.equals(Store.str(c, "parentId")))) {
            levels.add(level(store, c));
        }
        return levels;
    }

    static JsonObject level(Store store, JsonObject c) {
        JsonObject level = new JsonObject();
        level.addProperty("categoryId", Store.str(c, "categoryId"));
        level.addProperty("categoryName", Store.str(c, "categoryName"));
        level.addProperty("isLowestLevel", Store.str(c, "isLowestLevel"));
        String id = Store.str(c, "categoryId");
        level.addProperty("hasNext", store.findOne("intentionCategories", x -> id.equals(Store.str(x, "parentId"))) != null);
        return level;
    }

    /** A copy of a record's list field, or an empty list. */
    static JsonElement list(JsonObject record, String key) {
        return record.has(key) ? record.get(key).deepCopy() : new JsonArray();
    }

    static JsonObject category(Store store, String categoryId) {
        return categoryId.isEmpty() ? null : store.findOne("intentionCategories", c -> categoryId.equals(Store.str(c, "categoryId")));
    }

    static JsonArray properties(JsonObject category) {
        return (JsonArray) list(category, "properties");
    }

    /** The id of an attribute's value of that name ("" for a typed-in one). */
    static String valueId(JsonObject property, String name) {
        for (com.google.gson.JsonElement v : property.getAsJsonArray("propertyValueList")) {
            if (name.equals(Store.str(v.getAsJsonObject(), "propertyValueName"))) {
                return Store.str(v.getAsJsonObject(), "propertyValueId");
            }
        }
        return "";
    }

    /**
     * A new intention (新增撮合) of goods from my library: what an intention of the goods' category may be made of,
     * my last intention to start from, saving it unreleased or saving and publishing it (a sell intention of a company
     * locks the category's deposit first), and one of mine to edit. Saved intentions join the hall's "intentions".
     */
    private static void creating(ReplacementServer.Routes routes, Store store) {
        // mall:/intention/intention/queryTrade {categoryId} -> BLDZTradeInfoBean: the units, price modes, validities,
        // reference prices, commission (ruleId 04) and performance deposit (03) rules and the publishing deposit (bondVo)
        // of a category
        routes.post("/intention/intention/queryTrade", call -> {
            JsonObject category = category(store, call.field("categoryId"));
            return category == null ? fail("CATEGORY", "分类不存在") : Reply.ok(trade(store, category));
        });

        // mall:/intention/intention/queryTradeDetail {categoryId, ruleId, ruleMethodId, unitId} ->
        // [BLDZIntentionCommodtityBean]: the values a rule offers (ruleValue, ';'-separated)
        routes.post("/intention/intention/queryTradeDetail", call -> Reply.ok(Store.array(store.find("intentionRules",
                r -> (Store.str(r, "categoryId").isEmpty() || call.field("categoryId").equals(Store.str(r, "categoryId")))
                        && call.field("ruleId").equals(Store.str(r, "ruleId"))
                        && call.field("ruleMethodId").equals(Store.str(r, "ruleMethodId"))))));

        // mall:/intention/intention/queryProductByName {productName, importantPropertyValue} -> BLDZSeletionGoodsItem:
        // the category and attributes of the library's goods of that name (and producing area)
        routes.post("/intention/intention/queryProductByName", call -> {
            String name = call.field("productName");
            String important = call.field("importantPropertyValue");
            JsonObject goods = store.findOne("intentionCommodities", g -> name.equals(Store.str(g, "productName"))
                    && (important.isEmpty() || important.equals(Store.str(g, "important"))));
            if (goods == null) {
                return fail("GOODS", "商品不存在");
            }
            JsonObject item = goods.deepCopy();
            item.add("propertyNameList", list(goods, "property"));
            return Reply.ok(item);
        });

        // mall:/intention/intention/queryLatestWarehouse {deliveryName} -> {deliveryName, province, city, parentId}: my
        // company's warehouse of that name (CompanyModule's "warehouses"), to fill in its place, parentId its province's
        // code (CompanyModule's "regions"); none, no data
        routes.post("/intention/intention/queryLatestWarehouse", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String name = call.field("deliveryName").trim();
            JsonObject w = store.findOne("warehouses", x -> name.equals(Store.str(x, "deliveryName"))
                    && Store.str(user, "memberId").equals(Store.str(x, "memberId")));
            if (w == null) {
                return Reply.ok(null);
            }
            JsonObject match = new JsonObject();
            match.addProperty("deliveryName", Store.str(w, "deliveryName"));
            match.addProperty("province", Store.str(w, "province"));
            match.addProperty("city", Store.str(w, "city"));
            JsonObject province = store.findOne("regions", r -> Store.str(w, "province").equals(Store.str(r, "regionName")));
            match.addProperty("parentId", province == null ? "" : Store.str(province, "regionCode"));
            return Reply.ok(match);
        });

        // mall:/intention/intention/queryLatestIntention {intentionType} -> BLDZIntentionBean: my newest intention of that
        // type made from goods of my library (ext1 its category), which the form starts from; none, no data
        routes.post("/intention/intention/queryLatestIntention", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            List<JsonObject> mine = store.find("intentions", i -> member.equals(Store.str(i, "customerId"))
                    && call.field("intentionType").equals(Store.str(i, "intentionType")) && !Store.str(i, "commodityId").isEmpty());
            mine.sort(Comparator.comparingDouble((JsonObject i) -> TradeModule.decimal(Store.str(i, "createDate"))).reversed());
            return Reply.ok(mine.isEmpty() ? null : editable(store, mine.get(0)));
        });

        // mall:/intention/intention/queryIntentionById, body the intentionId -> BLDZIntentionBean: my intention as the
        // form edits it, with its goods (propertyCategoryVo) and the choices of its category (intentionRuleVO)
        routes.post("/intention/intention/queryIntentionById", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String id = call.text().replace("\"", "").trim();
            JsonObject intention = store.findOne("intentions", i -> id.equals(Store.str(i, "intentionId"))
                    && Store.str(user, "memberId").equals(Store.str(i, "customerId")));
            return intention == null ? fail("INTENTION", "意向不存在") : Reply.ok(editable(store, intention));
        });

        // mall:/intention/intention/saveIntIntention (the form's 保存), saveIntention (the 专营 form): the form's fields
        // saved as my intention, unreleased; with an intentionId, my unreleased one is changed
        routes.post("/intention/intention/saveIntIntention", call -> {
            Object saved = save(store, call);
            return saved instanceof Reply ? (Reply) saved : Reply.ok(saved);
        });
        routes.post("/intention/intention/saveIntention", call -> {
            Object saved = save(store, call);
            return saved instanceof Reply ? (Reply) saved : Reply.ok(true);
        });

        // mall:/intention/intention/saveIntIntentionAndPulish: saved, then released as releaseIntention does
        // (IntentionCheckEntity: payFlag 1 while its deposit is to be locked)
        routes.post("/intention/intention/saveIntIntentionAndPulish", call -> {
            Object saved = save(store, call);
            return saved instanceof Reply ? (Reply) saved
                    : release(store, Store.str(call.user(), "memberId"), Store.str((JsonObject) saved, "intentionId"));
        });
    }

    /** What an intention of goods of a category may be made of (BLDZTradeInfoBean). */
    static JsonObject trade(Store store, JsonObject category) {
        String id = Store.str(category, "categoryId");
        JsonObject trade = new JsonObject();
        trade.add("intentionQuantity", list(category, "units"));
        trade.add("intentionQuotationPrice", list(category, "quotations"));
        trade.add("valid", list(category, "validPeriods"));
        trade.add("intentionReferencePriceVO", list(category, "referencePrices"));
        for (String[] rule : new String[][]{{"04", "intentionCommodtityVO"}, {"03", "intentionResponseVO"}}) {
            trade.add(rule[1], Store.array(store.find("intentionRules", r -> rule[0].equals(Store.str(r, "ruleId"))
                    && (Store.str(r, "categoryId").isEmpty() || id.equals(Store.str(r, "categoryId"))))));
        }
        if (category.has("bond")) {
            trade.add("bondVo", category.get("bond").deepCopy());
        }
        return trade;
    }

    /** An intention of mine as the form reads it (BLDZIntentionBean). */
    static JsonObject editable(Store store, JsonObject intention) {
        JsonObject bean = intention.deepCopy();
        JsonObject goods = new JsonObject();
        goods.addProperty("category", Store.str(intention, "commodityName"));
        goods.addProperty("commodityId", Store.str(intention, "commodityId"));
        goods.add("property", list(intention, "property"));
        bean.add("propertyCategoryVo", goods);
        bean.add("propertyNameList", goods.get("property").deepCopy());
        bean.addProperty("ext1", Store.str(intention, "categoryId"));
        JsonObject category = category(store, Store.str(intention, "categoryId"));
        if (category != null) {
            bean.add("intentionRuleVO", trade(store, category));
        }
        return bean;
    }

    /**
     * The intention form's fields saved as my intention (unreleased, statusDetails 1 未提交): of one of the library's
     * goods, a quantity above 0, its deposit (depositAmount) worked out from the publishing deposit rule sent; the goods'
     * attributes kept as {propertyName, propertyValue} (property, which the form and the trade slip read) and as the
     * hall's texts (propertyList); the saved record, or the refusal.
     */
    static Object save(Store store, Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return fail("TK05", "未登录");
        }
        String member = Store.str(user, "memberId");
        JsonObject body = call.json();
        String goodsId = Store.str(body, "commodityId");
        JsonObject goods = store.findOne("intentionCommodities", g -> goodsId.equals(Store.str(g, "productId")));
        if (goods == null) {
            return fail("GOODS", "请选择商品信息");
        }
        double quantity = TradeModule.decimal(Store.str(body, "quantity"));
        if (quantity <= 0) {
            return fail("INTENTION", "数量必须大于0");
        }
        String id = Store.str(body, "intentionId");
        if (!id.isEmpty() && myIntention(store, member, id, "0") == null) {
            return fail("INTENTION", "意向不存在或已发布");
        }
        JsonObject intention = new JsonObject();
        for (String key : new String[]{"intentionType", "intentionSource", "commodityId", "quantity", "quantityUnitId",
                "quantityUnitName", "price", "priceQuotationId", "priceQuotationName", "referencePriceId", "referencePriceName",
                "splitFlag", "minOrderQuantity", "additiveGradient", "markupGradient", "wareHouseId", "ext2", "accept",
                "deliveryDate", "deliveryEndDate", "deliveryPlace", "deliveryId", "deliveryName", "validPeriods", "commissionId",
                "commissionName", "commissionValue", "responseDeposit", "responseDepositId", "responseDepositName",
                "publishDeposit", "publishDepositId", "publishDepositName", "contractMobile", "remarks"}) {
            intention.addProperty(key, Store.str(body, key));
        }
        String intentionId = id.isEmpty() ? "I" + store.newId() : id;
        JsonObject category = category(store, Store.str(goods, "categoryId"));
        JsonObject parent = category == null ? null : category(store, Store.str(category, "parentId"));
        intention.addProperty("intentionId", intentionId);
        intention.addProperty("intentionCode", "YX" + intentionId.substring(1));
        intention.addProperty("commodityName", Store.str(goods, "productName"));
        intention.addProperty("categoryId", Store.str(goods, "categoryId"));
        intention.addProperty("categoryName", Store.str(goods, "categoryName"));
        intention.addProperty("bigType", parent == null ? "" : Store.str(parent, "categoryName"));
        intention.addProperty("importStr", Store.str(goods, "core").isEmpty() ? "" : "品牌:" + Store.str(goods, "core"));
        String brand = Store.str(intention, "importStr");
        JsonArray property = list(goods, "property").getAsJsonArray();
        JsonArray shown = new JsonArray(); // the hall's propertyList: "名称:值" texts, the brand first
        if (!brand.isEmpty()) {
            shown.add(brand);
        }
        for (JsonElement e : property) {
            String pair = Store.str(e.getAsJsonObject(), "propertyName") + ":" + Store.str(e.getAsJsonObject(), "propertyValue");
            if (!pair.equals(brand)) {
                shown.add(pair);
            }
        }
        intention.add("propertyList", shown);
        intention.add("property", property);
        intention.addProperty("customerId", member);
        intention.addProperty("customerName", Store.str(user, "memberName"));
        intention.addProperty("memberId", member);
        intention.addProperty("memberName", Store.str(user, "memberName"));
        intention.addProperty("surplusQuantity", Store.str(body, "quantity"));
        intention.addProperty("saleQuantity", "0");
        intention.addProperty("responsePerson", "0");
        intention.addProperty("remainTime", String.valueOf(number(Store.str(body, "validPeriods"), 0) * 3600L));
        intention.addProperty("commissionType", Store.str(body, "commissionId"));
        intention.addProperty("depositAmount", TradeModule.plain(amount(Store.str(body, "publishDepositId"),
                Store.str(body, "publishDeposit"), Store.str(body, "price"), Store.str(body, "quantity"))));
        intention.addProperty("isPay", "0");
        intention.addProperty("intentionStatus", "0");
        intention.addProperty("statusDetails", "1");
        intention.addProperty("tagType", "");
        intention.addProperty("mark", "");
        intention.addProperty("createDate", System.currentTimeMillis());
        store.delete("intentions", i -> intentionId.equals(Store.str(i, "intentionId")));
        return store.insert("intentions", intention);
    }

    /** What a rule (ruleMethodId 01 per unit, 02 percent of the amount, 03 fixed) comes to for a price and quantity, to the cent. */
    static double amount(String methodId, String value, String price, String quantity) {
        double v = TradeModule.decimal(value);
        switch (methodId) {
            case "01":
                return TradeModule.cents(v, TradeModule.decimal(quantity));
            case "02":
                return TradeModule.cents(v, TradeModule.decimal(price), TradeModule.decimal(quantity), 0.01);
            case "03":
                return TradeModule.cents(v);
            default:
                return 0;
        }
    }

    /**
     * My intentions in match and the quotes they received: stopping one (its deposit released), a quote's price
     * history, the quote seen by the quoter, and the trade slip of an agreed quote: drawn up by the publisher
     * (bidStatus 5, 待确认), confirmed by the quoter (12, then confirmOrderOk), or, a broker's quote, drawn up by the
     * broker (from 4, toBroker) and confirmed by the publisher; and the commission a broker was paid offline (13)
     * confirmed as received.
     */
    private static void matching(ReplacementServer.Routes routes, Store store) {
        // mall:/intention/intention/stopIntentionFlip, body the intentionId -> {depositAmount, depositSurplusAmount}: my
        // intention in match may be stopped; the deposit it locked, all of which is released
        routes.post("/intention/intention/stopIntentionFlip", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            JsonObject intention = myIntention(store, Store.str(user, "memberId"), call.text().replace("\"", "").trim(), "1");
            if (intention == null) {
                return fail("INTENTION", "撮合不存在或已结束");
            }
            String locked = "1".equals(Store.str(intention, "isPay")) ? Store.str(intention, "depositAmount") : "0";
            JsonObject data = new JsonObject();
            data.addProperty("depositAmount", TradeModule.money(TradeModule.decimal(locked)));
            data.addProperty("depositSurplusAmount", TradeModule.money(TradeModule.decimal(locked)));
            return Reply.ok(data);
        });

        // mall:/intention/intention/stopIntention, body the intentionId: my intention in match leaves the hall (finished,
        // statusDetails 8 已结束); its quotes not agreed to lapse (4)
        routes.post("/intention/intention/stopIntention", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String id = call.text().replace("\"", "").trim();
            if (myIntention(store, Store.str(user, "memberId"), id, "1") == null) {
                return fail("INTENTION", "撮合不存在或已结束");
            }
            store.update("intentions", i -> id.equals(Store.str(i, "intentionId")), i -> {
                i.addProperty("intentionStatus", "3");
                i.addProperty("statusDetails", "8");
            });
            store.update("intentionResponses", r -> id.equals(Store.str(r, "intentionId"))
                    && TradeModule.unanswered(r), r -> r.addProperty("responseStatus", "4"));
            return Reply.ok(true);
        });

        // mall:/intention/intResponse/queryBidHistoryNoPage {intResponseId, intentionId} -> [BLDZIntentionHistoryBean]: the
        // offer a quote stands at, made by the quoter (responseRole 01) or countered by the publisher (02), for either side
        routes.post("/intention/intResponse/queryBidHistoryNoPage", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            JsonObject r = quote(store, call.field("intResponseId"));
            JsonObject intention = intentionOf(store, r);
            if (intention == null || !member.equals(Store.str(r, "memberId")) && !member.equals(Store.str(intention, "customerId"))) {
                return fail("INTENTION", "报价不存在");
            }
            boolean countered = !Store.str(r, "offeredBy").isEmpty();
            JsonObject offer = new JsonObject();
            offer.addProperty("responseRole", countered ? "02" : "01");
            offer.addProperty("price", Store.str(r, "price"));
            offer.addProperty("priceQuotationId", Store.str(intention, "priceQuotationId"));
            offer.addProperty("referencePriceName", Store.str(intention, "referencePriceName"));
            offer.addProperty("createUser", countered ? Store.str(intention, "customerName") : Store.str(r, "memberName"));
            offer.addProperty("quantity", Store.str(r, "quantity"));
            offer.addProperty("quantityUnit", Store.str(intention, "quantityUnitName"));
            offer.addProperty("createDate", Store.str(r, "createDate"));
            JsonArray data = new JsonArray();
            data.add(offer);
            return Reply.ok(data);
        });

        // mall:/intention/intResponse/queryResponseDetailIntentionAndPrice {intentionId, intResponseId} -> [BLDZQuoteList]:
        // my quote on someone's intention as the quote screen shows it to me
        routes.post("/intention/intResponse/queryResponseDetailIntentionAndPrice", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            JsonObject r = quote(store, call.field("intResponseId"));
            JsonObject intention = intentionOf(store, r);
            if (intention == null || !Store.str(user, "memberId").equals(Store.str(r, "memberId"))) {
                return fail("INTENTION", "报价不存在");
            }
            JsonArray data = new JsonArray();
            data.add(quoteRow(store, intention, r, details(intention), false));
            return Reply.ok(data);
        });

        // mall:/intention/intResponse/queryIntentionConfirmationSlipGeneratePage, body the intResponseId ->
        // BLDZGenerateOrdersBean: the trade slip to draw up for a quote my intention agreed to: the intention's terms at
        // the agreed price and quantity, its places of delivery, the other side (the quoter), the amount, the commission
        // and the payment ways offered; to the broker of a broker's quote, the publisher is the side given and the broker
        // names the other (sellerOrBuyer, the side the form leaves to fill)
        routes.post("/intention/intResponse/queryIntentionConfirmationSlipGeneratePage", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            JsonObject r = quote(store, call.text().replace("\"", "").trim());
            JsonObject intention = intentionOf(store, r);
            String refused = toDrawUp(store, user, r, intention);
            if (refused != null) {
                return fail("SLIP", refused);
            }
            boolean brokered = !Store.str(user, "memberId").equals(Store.str(intention, "customerId"));
            boolean sell = "1".equals(Store.str(intention, "intentionType")) != brokered; // the side the form names sells
            JsonObject vo = intention.deepCopy();
            vo.addProperty("quantity", Store.str(r, "quantity"));
            vo.addProperty("price", Store.str(r, "price"));
            vo.add("deliveryPlaceList", places(intention));
            String given = brokered ? Store.str(intention, "customerId") : Store.str(r, "memberId");
            JsonObject party = store.findOne("users", u -> given.equals(Store.str(u, "memberId")));
            String name = brokered ? Store.str(intention, "customerName") : Store.str(r, "memberName");
            JsonObject buyer = new JsonObject();
            JsonObject seller = new JsonObject();
            if (sell) {
                buyer.addProperty("buyerMemberName", name);
                buyer.addProperty("buyerContractName", party == null ? "" : Store.str(party, "empName"));
                buyer.addProperty("buyerContractMobile", party == null ? "" : Store.str(party, "mobile"));
            } else {
                seller.addProperty("memberName", name);
                seller.addProperty("sellerMemberName", party == null ? "" : Store.str(party, "empName"));
                seller.addProperty("telephone", party == null ? "" : Store.str(party, "mobile"));
            }
            JsonObject product = new JsonObject();
            product.addProperty("productId", Store.str(intention, "commodityId"));
            product.addProperty("category", Store.str(intention, "commodityName"));
            product.add("propertyList", list(intention, "property"));
            JsonObject page = new JsonObject();
            page.addProperty("responseId", Store.str(r, "responseId"));
            page.addProperty("responseStatus", Store.str(r, "responseStatus"));
            page.addProperty("sellerOrBuyer", sell ? "01" : "02");
            page.addProperty("deliveryDate", Store.str(intention, "deliveryDate"));
            page.addProperty("deliveryEndDate", Store.str(intention, "deliveryEndDate"));
            page.addProperty("priceAmount", TradeModule.money(TradeModule.decimal(Store.str(r, "price")) * TradeModule.decimal(Store.str(r, "quantity"))));
            page.addProperty("commissionAmounts", TradeModule.money(commission(intention, Store.str(r, "price"), Store.str(r, "quantity"))));
            page.addProperty("depositAmount", "0");
            page.add("payTypeList", Store.array(store.find("intentionPayTypes", t -> true)));
            page.add("intentionVO", vo);
            page.add("intBuyerInfoVO", buyer);
            page.add("intSellerInfoVO", seller);
            page.add("intBrokerVO", new JsonObject());
            page.add("intProductVO", product);
            return Reply.ok(page);
        });

        // mall:/intention/response/createResponseOrder {intentionId, responseId, buyerMemberName, buyerContractName,
        // buyerContractMobile (this side's), deliveryAddress, deliveryDate, deliveryEndDate, deliveryPlace, payType, ext1 the
        // warehouse, commissionType 1 online / 2 offline, dealPrice (futures pricing)}: the trade slip of the quote my
        // intention agreed to is drawn up ("dealSlips", bidStatus 5 待确认) for the quoter to confirm -> data true; the
        // slip of a broker's quote waiting for its broker (4) is drawn up by the broker, naming the publisher's other side
        // (no member of ours), and waits for the publisher, who owes the commission
        routes.post("/intention/response/createResponseOrder", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            JsonObject body = call.json();
            JsonObject r = quote(store, Store.str(body, "responseId"));
            JsonObject intention = intentionOf(store, r);
            String refused = toDrawUp(store, user, r, intention);
            if (refused != null) {
                return fail("SLIP", refused);
            }
            if (Store.str(body, "deliveryPlace").isEmpty() || Store.str(body, "deliveryAddress").isEmpty()) {
                return fail("SLIP", "交货地不能为空");
            }
            JsonObject waiting = drawnUp(store, Store.str(r, "responseId"));
            boolean sell = "1".equals(Store.str(intention, "intentionType")) == (waiting == null);
            String price = Store.str(body, "dealPrice").isEmpty() ? Store.str(r, "price") : Store.str(body, "dealPrice");
            String quantity = Store.str(r, "quantity");
            String me = sell ? "seller" : "buyer";
            String other = sell ? "buyer" : "seller";
            JsonObject slip = waiting == null ? new JsonObject() : waiting;
            slip.addProperty("intResponseId", Store.str(r, "responseId"));
            for (String key : new String[]{"intentionId", "intentionType", "intentionSource", "commodityName", "quantityUnitName",
                    "commissionId", "commissionValue"}) {
                slip.addProperty(key, Store.str(intention, key));
            }
            slip.addProperty(me + "MemberId", waiting == null ? Store.str(user, "memberId") : "");
            slip.addProperty(me + "MemberName", Store.str(body, "buyerMemberName").isEmpty() ? Store.str(user, "memberName") : Store.str(body, "buyerMemberName"));
            slip.addProperty(me + "ContractName", Store.str(body, "buyerContractName"));
            slip.addProperty(me + "ContractMobile", Store.str(body, "buyerContractMobile"));
            if (waiting == null) {
                slip.addProperty(other + "MemberId", Store.str(r, "memberId"));
                slip.addProperty(other + "MemberName", Store.str(r, "memberName"));
                slip.addProperty("brokerOrCompany", "");
            }
            for (String key : new String[]{"deliveryPlace", "deliveryAddress", "deliveryDate", "deliveryEndDate", "payType", "commissionType"}) {
                slip.addProperty(key, Store.str(body, key));
            }
            slip.addProperty("repertory", Store.str(body, "ext1"));
            slip.addProperty("responseQuantity", quantity);
            slip.addProperty("finalPrice", price);
            slip.addProperty("finalAmounts", TradeModule.money(TradeModule.decimal(price) * TradeModule.decimal(quantity)));
            slip.addProperty("commissionPayer", waiting == null ? "buyer" : other);
            slip.addProperty("commissionAmounts", TradeModule.plain(commission(intention, price, quantity)));
            slip.addProperty("commissionPaid", "0");
            slip.addProperty("creatorMemberId", Store.str(user, "memberId"));
            slip.addProperty("bidStatus", "5");
            store.delete("dealSlips", s -> Store.str(r, "responseId").equals(Store.str(s, "intResponseId")));
            store.insert("dealSlips", slip);
            return Reply.ok(true);
        });

        // mall:/intention/response/confirmOrder {intentionId, responseId}: the other side confirms a trade slip drawn up
        // for it (5): it then waits for the trade's confirmation (12, payFlag 0); while the quoter's performance deposit
        // of the intention is to be locked, the answer asks for it (payFlag 1, the check-stand's data) and the slip stays
        routes.post("/intention/response/confirmOrder", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            JsonObject slip = slip(store, call.field("responseId"), member);
            if (slip == null) {
                return fail("SLIP", "成交单不存在");
            }
            if (!"5".equals(Store.str(slip, "bidStatus")) || member.equals(Store.str(slip, "creatorMemberId"))) {
                return fail("SLIP", "交易单不是待您确认状态");
            }
            double deposit = performanceDeposit(store, slip);
            JsonObject check = check(slip);
            if (deposit > 0) {
                return checkStand(store, member, check, Store.str(slip, "commodityName") + " 履约金", TradeModule.money(deposit), "0");
            }
            bidStatus(store, slip, TO_CONFIRM);
            check.addProperty("payFlag", "0");
            return Reply.ok(check);
        });

        // mall:/intention/response/confirmPayCommisson {intentionId, responseId}: the broker of a slip whose commission was
        // paid offline (13, 待佣金确认) confirms receiving it: the slip is done (payFlag 0)
        routes.post("/intention/response/confirmPayCommisson", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String id = call.field("responseId");
            JsonObject slip = store.findOne("dealSlips", s -> id.equals(Store.str(s, "intResponseId"))
                    && Store.str(user, "memberId").equals(Store.str(s, "brokerMemberId")));
            if (slip == null || !"13".equals(Store.str(slip, "bidStatus"))) {
                return fail("SLIP", "成交单不是待佣金确认状态");
            }
            store.update("dealSlips", s -> id.equals(Store.str(s, "intResponseId")), s -> s.addProperty("commissionPaid", "1"));
            bidStatus(store, slip, DONE);
            JsonObject check = check(slip);
            check.addProperty("payFlag", "0");
            return Reply.ok(check);
        });

        // mall:/intention/intention/queryListByMemberId {pageNum, pageSize} -> [BLDZContactBean]: the staff of my company,
        // whom a trade slip may name as its contact
        routes.post("/intention/intention/queryListByMemberId", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            List<JsonObject> contacts = new java.util.ArrayList<>();
            for (JsonObject u : store.find("users", u -> Store.str(user, "memberId").equals(Store.str(u, "memberId")))) {
                JsonObject contact = new JsonObject();
                contact.addProperty("contactId", Store.str(u, "empId"));
                contact.addProperty("memberId", Store.str(u, "memberId"));
                contact.addProperty("contactName", Store.str(u, "empName"));
                contact.addProperty("contactMobile", Store.str(u, "mobile"));
                contact.addProperty("contactEmail", Store.str(u, "email"));
                contact.addProperty("memberName", Store.str(u, "memberName"));
                contact.addProperty("contactMemberName", Store.str(u, "memberName"));
                contacts.add(contact);
            }
            return Reply.page(contacts, call);
        });
    }

    static JsonObject quote(Store store, String responseId) {
        return responseId.isEmpty() ? null : store.findOne("intentionResponses", r -> responseId.equals(Store.str(r, "responseId")));
    }

    static JsonObject intention(Store store, String id) {
        return store.findOne("intentions", i -> id.equals(Store.str(i, "intentionId")));
    }

    /** The intention a quote was made on (null for no quote). */
    static JsonObject intentionOf(Store store, JsonObject quote) {
        return quote == null ? null : intention(store, Store.str(quote, "intentionId"));
    }

    /** My intention of that status (0 unreleased, 1 in match). */
    static JsonObject myIntention(Store store, String member, String id, String status) {
        return store.findOne("intentions", i -> id.equals(Store.str(i, "intentionId"))
                && member.equals(Store.str(i, "customerId")) && status.equals(Store.str(i, "intentionStatus")));
    }

    /** Why the signed-in member can't draw up the trade slip of this quote, or null: its publisher draws it up, the
     *  broker that of a broker's quote waiting for it (4). */
    static String toDrawUp(Store store, JsonObject user, JsonObject r, JsonObject intention) {
        JsonObject slip = intention == null ? null : drawnUp(store, Store.str(r, "responseId"));
        boolean waiting = slip != null && "4".equals(Store.str(slip, "bidStatus"));
        if (intention == null || !Store.str(user, "memberId").equals(waiting ? Store.str(slip, "brokerMemberId") : Store.str(intention, "customerId"))) {
            return "报价不存在";
        }
        if (!"2".equals(Store.str(r, "responseStatus"))) {
            return "该报价未达成";
        }
        return slip != null && !waiting ? "交易单已生成" : null;
    }

    /** A broker's member (a user of it whose roleTags hold R11 or R22, as the app's BLDZCacheUtil.isBroker reads them). */
    static boolean broker(Store store, String member) {
        return store.findOne("users", u -> member.equals(Store.str(u, "memberId"))
                && (IdentityModule.roles(u, "R") + ",").matches(".*R(11|22),.*")) != null;
    }

    /** A broker's quote r agreed to waits for its broker to draw up its trade slip (bidStatus 4, 待生成撮合单): the
     *  publisher is its own side of it; the broker names the other (createResponseOrder). */
    static void toBroker(Store store, JsonObject intention, JsonObject r) {
        String side = "1".equals(Store.str(intention, "intentionType")) ? "seller" : "buyer";
        JsonObject slip = new JsonObject();
        slip.addProperty("intResponseId", Store.str(r, "responseId"));
        for (String key : new String[]{"intentionId", "intentionType", "intentionSource", "commodityName", "quantityUnitName", "deliveryPlace"}) {
            slip.addProperty(key, Store.str(intention, key));
        }
        slip.addProperty(side + "MemberId", Store.str(intention, "customerId"));
        slip.addProperty(side + "MemberName", Store.str(intention, "customerName"));
        slip.addProperty("brokerMemberId", Store.str(r, "memberId"));
        slip.addProperty("brokerOrCompany", Store.str(r, "memberName"));
        slip.addProperty("responseQuantity", Store.str(r, "quantity"));
        slip.addProperty("finalPrice", Store.str(r, "price"));
        slip.addProperty("finalAmounts", TradeModule.money(TradeModule.decimal(Store.str(r, "price")) * TradeModule.decimal(Store.str(r, "quantity"))));
        slip.addProperty("bidStatus", "4");
        store.insert("dealSlips", slip);
    }

    /** The quoter's performance deposit on a trade slip, as its intention's rule (responseDeposit) comes to for it. */
    static double performanceDeposit(Store store, JsonObject slip) {
        JsonObject intention = intention(store, Store.str(slip, "intentionId"));
        return intention == null ? 0 : amount(Store.str(intention, "responseDepositId"), Store.str(intention, "responseDeposit"),
                Store.str(slip, "finalPrice"), Store.str(slip, "responseQuantity"));
    }

    /** The commission an intention's rule comes to for a price and quantity. */
    static double commission(JsonObject intention, String price, String quantity) {
        return amount(Store.str(intention, "commissionId"), Store.str(intention, "commissionValue"), price, quantity);
    }

    /** A quote r on the intention i still waiting for its publisher's answer: unanswered, on an open intention, not the
     *  publisher's own counter-offer. */
    private static boolean waitsForPublisher(JsonObject r, JsonObject i) {
        return TradeModule.unanswered(r) && "1".equals(Store.str(i, "intentionStatus")) && Store.str(r, "offeredBy").isEmpty();
    }

    /** The workbench's counters of my intentions, my quotes and my trade slips. */
    private static void counting(ReplacementServer.Routes routes, Store store) {
        // mall:/intention/intention/queryCompanyCounts, body my memberId -> {waitPublishReply: quotes on my open
        // intentions waiting for my answer, waitPublishConfirm: quotes my intentions agreed to whose trade slip is not
        // drawn up, waitResponsePrice: my quotes the publisher countered, waiting for me, waitResponseConfirm: trade slips
        // drawn up for me to confirm, responseFinished: my quotes agreed to}
        routes.post("/intention/intention/queryCompanyCounts", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            int reply = 0;
            int confirm = 0;
            int price = 0;
            int finished = 0;
            for (JsonObject r : store.find("intentionResponses", r -> true)) {
                JsonObject i = intention(store, Store.str(r, "intentionId"));
                if (i == null) {
                    continue;
                }
                String status = Store.str(r, "responseStatus");
                boolean open = TradeModule.unanswered(r) && "1".equals(Store.str(i, "intentionStatus"));
                boolean countered = !Store.str(r, "offeredBy").isEmpty();
                if (member.equals(Store.str(i, "customerId"))) {
                    reply += waitsForPublisher(r, i) ? 1 : 0;
                    confirm += "2".equals(status) && drawnUp(store, Store.str(r, "responseId")) == null ? 1 : 0;
                } else if (member.equals(Store.str(r, "memberId"))) {
                    price += open && countered ? 1 : 0;
                    finished += "2".equals(status) ? 1 : 0;
                }
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("waitPublishReply", String.valueOf(reply));
            counts.addProperty("waitPublishConfirm", String.valueOf(confirm));
            counts.addProperty("waitResponsePrice", String.valueOf(price));
            counts.addProperty("waitResponseConfirm", String.valueOf(store.find("dealSlips", s -> mine(s, member)
                    && "5".equals(Store.str(s, "bidStatus")) && !member.equals(Store.str(s, "creatorMemberId"))).size()));
            counts.addProperty("responseFinished", String.valueOf(finished));
            return Reply.ok(counts);
        });

        // mall:/intention/intention/queryCommodTradeOrder {workbenchType} -> BLDZQueryCommodTradeOrderBean
        // {waitPublishConfirm: my trade slips waiting for the trade's confirmation (12), waitFinish: those of them whose
        // commission I owe unpaid}
        routes.post("/intention/intention/queryCommodTradeOrder", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return fail("TK05", "未登录");
            }
            String member = Store.str(user, "memberId");
            List<JsonObject> waiting = store.find("dealSlips", s -> mine(s, member) && TO_CONFIRM.equals(Store.str(s, "bidStatus")));
            JsonObject counts = new JsonObject();
            counts.addProperty("waitPublishConfirm", String.valueOf(waiting.size()));
            counts.addProperty("waitFinish", String.valueOf(waiting.stream().filter(s -> owes(s, member)).count()));
            return Reply.ok(counts);
        });
    }

    /** Releases my unreleased intention into the hall, or answers the check-stand's data for its deposit (payFlag 1). */
    static Reply release(Store store, String member, String id) {
        JsonObject intention = myIntention(store, member, id, "0");
        if (intention == null) {
            return fail("INTENTION", "意向不存在或已发布");
        }
        JsonObject check = new JsonObject();
        check.addProperty("intentionId", id);
        check.addProperty("auditFlag", "0");
        if (number(Store.str(intention, "depositAmount"), 0) > 0 && !"1".equals(Store.str(intention, "isPay"))) {
            return checkStand(store, member, check, Store.str(intention, "commodityName") + " 保证金", Store.str(intention, "depositAmount"), "0");
        }
        store.update("intentions", i -> id.equals(Store.str(i, "intentionId")), i -> {
            i.addProperty("intentionStatus", "1");
            i.addProperty("statusDetails", "4");
        });
        check.addProperty("payFlag", "0");
        return Reply.ok(check);
    }

    /** The seconds left of a quote's validity (validPeriod minutes from its createDate), none below 0. */
    static String secondsLeft(JsonObject r) {
        long ends = (long) TradeModule.decimal(Store.str(r, "createDate")) + number(Store.str(r, "validPeriod"), 0) * 60000L;
        return String.valueOf(Math.max(0, ends - System.currentTimeMillis()) / 1000);
    }

    /**
     * A quote as the quote screen's row reads it (BLDZQuoteList), seen by the intention's publisher or by the quoter: the
     * other side's offer (reponseRole 01) waits for this side's answer (agree, counter, refuse: 04), this side's own
     * (02) for the other's (counter again or stop: 05); once agreed (2) the publisher draws up the trade slip (01), the
     * quoter confirms it (02), and either then sees its detail (07); a broker's quote waits for its broker to draw it up
     * (4, no button), who then sees its detail.
     */
    static JsonObject quoteRow(Store store, JsonObject intention, JsonObject r, JsonObject details, boolean publisher) {
        String id = Store.str(intention, "intentionId");
        String status = !Store.str(r, "responseStatus").isEmpty() ? Store.str(r, "responseStatus")
                : "1".equals(Store.str(intention, "intentionStatus")) ? "1" : "4";
        String responseId = Store.str(r, "responseId");
        JsonObject slip = drawnUp(store, responseId);
        JsonObject row = new JsonObject();
        row.addProperty("intResponseId", responseId);
        row.addProperty("intentionId", id);
        row.addProperty("responseStatus", status);
        boolean own = publisher != Store.str(r, "offeredBy").isEmpty();
        String bid = slip == null ? "" : Store.str(slip, "bidStatus");
        row.addProperty("buttonStatus", "1".equals(status) ? own ? "05" : "04" : !"2".equals(status) && slip == null ? "00"
                : slip == null ? publisher ? "01" : "00" : "4".equals(bid) ? "00"
                : !publisher && "5".equals(bid) && !Store.str(r, "memberId").equals(Store.str(slip, "creatorMemberId")) ? "02" : "07");
        row.addProperty("reponseRole", own ? "02" : "01");
        row.addProperty("sellerOrBuyer", "1".equals(Store.str(intention, "intentionType")) == publisher ? "01" : "02");
        String other = publisher ? Store.str(r, "memberName") : Store.str(intention, "customerName");
        row.addProperty("brokerOrCompany", other);
        row.addProperty("memberName", other);
        row.addProperty("responsePrice", Store.str(r, "price"));
        row.addProperty("responseQuantity", Store.str(r, "quantity"));
        row.addProperty("remainTime", secondsLeft(r));
        for (String key : new String[]{"intentionType", "commodityName", "deliveryPlace", "quantityUnitName",
                "priceQuotationId", "referencePriceName", "commissionId", "commissionValue"}) {
            row.addProperty(key, Store.str(intention, key));
        }
        if (Store.str(intention, "commissionId").isEmpty()) { // no commission set: none ("00")
            row.addProperty("commissionId", "00");
            row.addProperty("commissionValue", "0");
        }
        row.add("intentionDetails", details);
        return row;
    }

    /** An intention's places of delivery (deliveryPlaceList: [{deliveryName, warehouseName}]). */
    static JsonArray places(JsonObject intention) {
        JsonArray places = new JsonArray();
        String[] warehouses = Store.str(intention, "wareHouseId").split(";");
        String[] names = Store.str(intention, "deliveryPlace").split(";");
        for (int i = 0; i < names.length; i++) {
            if (!names[i].trim().isEmpty()) {
                JsonObject place = new JsonObject();
                place.addProperty("deliveryName", names[i].trim());
                String[] house = i < warehouses.length ? warehouses[i].split(":") : new String[0];
                place.addProperty("warehouseName", house.length > 1 ? house[1] : "");
                places.add(place);
            }
        }
        return places;
    }

    /** An intention as the quote screen's header reads it (intentionDetails). */
    static JsonObject details(JsonObject intention) {
        JsonObject details = new JsonObject();
        for (String key : new String[]{"intentionType", "commodityName", "importStr", "surplusQuantity", "quantity",
                "quantityUnitName", "priceQuotationId", "price", "referencePriceId", "referencePriceName", "remainTime",
                "responsePerson", "additiveGradient", "minOrderQuantity", "markupGradient", "splitFlag", "intentionSource",
                "deliveryPlace", "depositAmount", "publishDeposit", "publishDepositId"}) {
            details.addProperty(key, Store.str(intention, key));
        }
        return details;
    }

    /** The check-stand's data (IntentionCheckEntity, payFlag 1) for a deposit or a commission to pay from my accounts. */
    static Reply checkStand(Store store, String member, JsonObject check, String title, String deposit, String commission) {
        check.addProperty("payFlag", "1");
        check.addProperty("title", title);
        check.addProperty("price", TradeModule.decimal(deposit) > 0 ? deposit : commission);
        check.addProperty("depoistPrice", deposit);
        check.addProperty("commissionPrice", commission);
        check.add("payAccountList", accounts(store, member));
        return Reply.ok(check);
    }

    /** A slip's IntentionCheckEntity: its intention and quote (the check-stand's data or payFlag go on it). */
    static JsonObject check(JsonObject slip) {
        JsonObject check = new JsonObject();
        check.addProperty("intentionId", Store.str(slip, "intentionId"));
        check.addProperty("responseId", Store.str(slip, "intResponseId"));
        return check;
    }

    /** The slip moves on to bidStatus status; done, its quote is done (responseStatus 3). */
    static void bidStatus(Store store, JsonObject slip, String status) {
        String id = Store.str(slip, "intResponseId");
        store.update("dealSlips", s -> id.equals(Store.str(s, "intResponseId")), s -> s.addProperty("bidStatus", status));
        if (DONE.equals(status)) {
            store.update("intentionResponses", r -> id.equals(Store.str(r, "responseId")), r -> r.addProperty("responseStatus", "3"));
        }
    }

    /** The tab of "my publish" an intention's status falls in. */
    static String tab(String intentionStatus) {
        return "0".equals(intentionStatus) ? "1" : "1".equals(intentionStatus) ? "2" : "3";
    }

    /** My fund accounts as the check-stand lists them (the fundsAccounts the other payments lock in). */
    static JsonArray accounts(Store store, String member) {
        return TradeModule.fundAccounts(store, member).getAsJsonArray("data");
    }

    static boolean mine(JsonObject slip, String member) {
        return member.equals(Store.str(slip, "sellerMemberId")) || member.equals(Store.str(slip, "buyerMemberId"))
                || member.equals(Store.str(slip, "brokerMemberId"));
    }

    static boolean finished(JsonObject slip) {
        String s = Store.str(slip, "bidStatus");
        return DONE.equals(s) || "16".equals(s) || "17".equals(s);
    }

    /** The commission is owed by the buyer ("commissionPayer" buyer/seller) until paid. */
    static boolean owes(JsonObject slip, String member) {
        String payer = "seller".equals(Store.str(slip, "commissionPayer")) ? "sellerMemberId" : "buyerMemberId";
        return member.equals(Store.str(slip, payer)) && !"1".equals(Store.str(slip, "commissionPaid"))
                && number(Store.str(slip, "commissionAmounts"), 0) > 0;
    }

    /** The trade slip drawn up for a quote, or null. */
    static JsonObject drawnUp(Store store, String responseId) {
        return store.findOne("dealSlips", s -> responseId.equals(Store.str(s, "intResponseId")));
    }

    static JsonObject slip(Store store, String responseId, String member) {
        return store.findOne("dealSlips", s -> responseId.equals(Store.str(s, "intResponseId")) && mine(s, member));
    }

    static int number(String text, int otherwise) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static Reply fail(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.add("data", com.google.gson.JsonNull.INSTANCE);
        return Reply.of(body);
    }
}
