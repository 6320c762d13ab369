// Replacement backend, intention module (jobs E6-E9 of issue 12): my published intentions (kept in the trade hall's
// "intentions", TradeModule's shape, customerId = my member id; intentionStatus 0 not released, 1 open in the hall, 3
// done), released with their deposit when one is set ("depositAmount"), and the quotes they received (answered through
// TradeModule's saveIntentionResponse); deal slips (成交单) of the intentions a member published or quoted on
// ("dealSlips": intResponseId, intentionId, sellerMemberId, buyerMemberId, bidStatus, commission owed and paid, ...).
// Confirming a finished trade asks for the commission first when it is owed and unpaid; the commission goes through the
// payment stand-in (lockOrUnLockDeposit), which answers unpaid. A member files a dissent (异议) on a slip waiting for the
// trade's confirmation ("breaks": bizId the slip, status 10 in progress); the slip is then 15 (异议受理中). Its photos are
// uploaded first to the OSS bucket, which this server also plays for every upload to it ("ossObjects").
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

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
        // intentions of one tab of "my publish": "1" not released, "2" in match (open in the hall), "3" finished.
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
            return Reply.ok(Store.array(mine.subList(from, Math.min(mine.size(), from + 10))), pageNum, 10, mine.size());
        });

        // mall:/intention/intResponse/queryMypublishResponseDetail {intentionId, pageNum} -> BLDZQuoteDetailResponse {data:
        // {intentionDetails, list: [BLDZQuoteList]}, pageCount}: the quotes my intention received (TradeModule's
        // "intentionResponses"), newest first, as the other side's offers (reponseRole 01); an open one (responseStatus 1)
        // offers agree, counter-offer and refuse (buttonStatus 04), one I countered (offeredBy) shows my offer (reponseRole
        // 02) waiting for the quoter, with counter-offer and stop (05), an answered one no button (00); an unanswered quote
        // of an intention no longer open has lapsed (4); remainTime, the seconds left of the quote's validity; an
        // intention without a commission set has none (commissionId 00).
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
            JsonObject details = new JsonObject();
            for (String key : new String[]{"intentionType", "commodityName", "importStr", "surplusQuantity", "quantity",
                    "quantityUnitName", "priceQuotationId", "price", "referencePriceId", "referencePriceName", "remainTime",
                    "responsePerson", "additiveGradient", "minOrderQuantity", "markupGradient", "splitFlag", "intentionSource",
                    "deliveryPlace", "depositAmount", "publishDeposit", "publishDepositId"}) {
                details.addProperty(key, Store.str(intention, key));
            }
            List<JsonObject> quotes = store.find("intentionResponses", r -> id.equals(Store.str(r, "intentionId")));
            quotes.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "createDate")).reversed());
            int pageNum = Math.max(1, number(call.field("pageNum"), 1));
            int from = Math.min(quotes.size(), (pageNum - 1) * 10);
            JsonArray list = new JsonArray();
            for (JsonObject r : quotes.subList(from, Math.min(quotes.size(), from + 10))) {
                String status = !Store.str(r, "responseStatus").isEmpty() ? Store.str(r, "responseStatus")
                        : "1".equals(Store.str(intention, "intentionStatus")) ? "1" : "4";
                long ends = (long) TradeModule.decimal(Store.str(r, "createDate")) + number(Store.str(r, "validPeriod"), 0) * 60000L;
                JsonObject row = new JsonObject();
                row.addProperty("intResponseId", Store.str(r, "responseId"));
                row.addProperty("intentionId", id);
                row.addProperty("responseStatus", status);
                boolean mine = !Store.str(r, "offeredBy").isEmpty();
                row.addProperty("buttonStatus", !"1".equals(status) ? "00" : mine ? "05" : "04");
                row.addProperty("reponseRole", mine ? "02" : "01");
                row.addProperty("sellerOrBuyer", "1".equals(Store.str(intention, "intentionType")) ? "01" : "02");
                row.addProperty("brokerOrCompany", Store.str(r, "memberName"));
                row.addProperty("memberName", Store.str(r, "memberName"));
                row.addProperty("responsePrice", Store.str(r, "price"));
                row.addProperty("responseQuantity", Store.str(r, "quantity"));
                row.addProperty("remainTime", String.valueOf(Math.max(0, ends - System.currentTimeMillis()) / 1000));
                for (String key : new String[]{"intentionType", "commodityName", "deliveryPlace", "quantityUnitName",
                        "priceQuotationId", "referencePriceName", "commissionId", "commissionValue"}) {
                    row.addProperty(key, Store.str(intention, key));
                }
                if (Store.str(intention, "commissionId").isEmpty()) { // no commission set: none ("00")
                    row.addProperty("commissionId", "00");
                    row.addProperty("commissionValue", "0");
                }
                row.add("intentionDetails", details);
                list.add(row);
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
            String member = Store.str(user, "memberId");
            String id = call.text().replace("\"", "").trim();
            JsonObject intention = store.findOne("intentions", i -> id.equals(Store.str(i, "intentionId"))
                    && member.equals(Store.str(i, "customerId")) && "0".equals(Store.str(i, "intentionStatus")));
            if (intention == null) {
                return fail("INTENTION", "意向不存在或已发布");
            }
            JsonObject check = new JsonObject();
            check.addProperty("intentionId", id);
            check.addProperty("auditFlag", "0");
            if (number(Store.str(intention, "depositAmount"), 0) > 0 && !"1".equals(Store.str(intention, "isPay"))) {
                check.addProperty("payFlag", "1");
                check.addProperty("title", Store.str(intention, "commodityName") + " 保证金");
                check.addProperty("price", Store.str(intention, "depositAmount"));
                check.addProperty("depoistPrice", Store.str(intention, "depositAmount"));
                check.addProperty("commissionPrice", "0");
                check.add("payAccountList", accounts(store, member));
                return Reply.ok(check);
            }
            store.update("intentions", i -> id.equals(Store.str(i, "intentionId")), i -> {
                i.addProperty("intentionStatus", "1");
                i.addProperty("statusDetails", "4");
            });
            check.addProperty("payFlag", "0");
            return Reply.ok(check);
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
        // stays; else the slip is done (payFlag 0).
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
            JsonObject check = new JsonObject();
            check.addProperty("intentionId", Store.str(slip, "intentionId"));
            check.addProperty("responseId", Store.str(slip, "intResponseId"));
            if (owes(slip, member)) {
                check.addProperty("payFlag", "1");
                check.addProperty("title", Store.str(slip, "commodityName") + " 佣金");
                check.addProperty("price", Store.str(slip, "commissionAmounts"));
                check.addProperty("commissionPrice", Store.str(slip, "commissionAmounts"));
                check.addProperty("depoistPrice", "0");
                check.add("payAccountList", accounts(store, member));
                return Reply.ok(check);
            }
            String id = Store.str(slip, "intResponseId");
            store.update("dealSlips", s -> id.equals(Store.str(s, "intResponseId")), s -> s.addProperty("bidStatus", DONE));
            check.addProperty("payFlag", "0");
            return Reply.ok(check);
        });

        // mall:/intention/intResponse/queryIntentionConfirmationSlipConfirmPage, body the intResponseId ->
        // BLDZGenerateOrdersBean: the trade slip of one of my deal slips (both sides, the broker, the intention's terms).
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
            buyer.addProperty("buyerMemberName", Store.str(slip, "buyerMemberName"));
            JsonObject seller = new JsonObject();
            seller.addProperty("memberName", Store.str(slip, "sellerMemberName"));
            JsonObject broker = new JsonObject();
            broker.addProperty("brokerMemberName", Store.str(slip, "brokerOrCompany"));
            JsonObject page = new JsonObject();
            page.addProperty("responseId", Store.str(slip, "intResponseId"));
            page.addProperty("bidStatus", Store.str(slip, "bidStatus"));
            page.addProperty("sellerOrBuyer", member.equals(Store.str(slip, "sellerMemberId")) ? "01" : "02");
            page.addProperty("dealPrice", Store.str(slip, "finalPrice"));
            page.addProperty("priceAmount", Store.str(slip, "finalAmounts"));
            page.addProperty("commissionAmounts", Store.str(slip, "commissionAmounts"));
            page.addProperty("deliveryPlace", Store.str(slip, "deliveryPlace"));
            page.addProperty("deliveryDate", Store.str(slip, "deliveryDate"));
            page.add("intentionVO", intention);
            page.add("intBuyerInfoVO", buyer);
            page.add("intSellerInfoVO", seller);
            page.add("intBrokerVO", broker);
            return Reply.ok(page);
        });

        // img:/pro-public/<key>, PUT a file (the Aliyun OSS SDK's PutObject of the object <key> in the bucket pro-public: a
        // dissent's photo break/<uuid>, a circle share's card app/socilality/circle/<uuid>) -> 200 with an ETag: kept in
        // "ossObjects" {key, size (of the body as read), etag}
        routes.under("/pro-public/", call -> {
            if (!"PUT".equals(call.method())) {
                return Reply.status(405, fail("405", "只能上传"));
            }
            String key = call.path().substring("/pro-public/".length());
            store.delete("ossObjects", o -> key.equals(Store.str(o, "key")));
            JsonObject object = new JsonObject();
            object.addProperty("key", key);
            object.addProperty("size", call.text().length());
            object.addProperty("etag", store.newId());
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
            String id = Store.str(slip, "intResponseId");
            store.update("dealSlips", s -> id.equals(Store.str(s, "intResponseId")), s -> s.addProperty("bidStatus", "15"));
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

        // mall:/intention/payByBank/lockOrUnLockDeposit {bankCode, intentionId, lockType, password, responseId}: a
        // deposit or commission goes through the payment stand-in, which answers unpaid; nothing changes.
        routes.post("/intention/payByBank/lockOrUnLockDeposit", call -> {
            if (call.user() == null) {
                return fail("TK05", "未登录");
            }
            if (call.field("password").isEmpty()) {
                return fail("PAY", "请输入支付密码");
            }
            if (call.field("bankCode").isEmpty()) {
                return fail("PAY", "请选择支付账户");
            }
            return fail("PAY", "支付未完成");
        });
    }

    /** The tab of "my publish" an intention's status falls in. */
    static String tab(String intentionStatus) {
        return "0".equals(intentionStatus) ? "1" : "1".equals(intentionStatus) ? "2" : "3";
    }

    static JsonArray accounts(Store store, String member) {
        JsonArray accounts = new JsonArray();
        for (JsonObject a : store.find("intentionAccounts", a -> member.equals(Store.str(a, "memberId")))) {
            accounts.add(a);
        }
        return accounts;
    }

    static boolean mine(JsonObject slip, String member) {
        return member.equals(Store.str(slip, "sellerMemberId")) || member.equals(Store.str(slip, "buyerMemberId"));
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
