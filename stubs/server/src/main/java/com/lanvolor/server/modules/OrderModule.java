// Replacement backend, orders and funds module (BLDZMineOrderActivity, BLDZSellOrderActivity, BldzPickUpManagerActivity,
// BLDZMyFoundsActivity, BLDZMyWalletActivity, BLDZBankCardActivity): the signed-in member's purchase and sales orders
// moving through their states (a presale order, tradeType 40, is paid in the instalments of its payAssignList), pick-up
// bills, fund accounts and their money flow, wallet records, bank cards.
// Collections: ordersList, ordersBills, fundsAccounts, fundsFlows, fundsWallets, fundsBankCards (seed server/orders.json).
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderModule implements ReplacementServer.Module {

    /** Order states as the app's lists and detail screen name them. */
    static final Map<String, String> STATES = new HashMap<>();

    static {
        STATES.put("20", "待付款");
        STATES.put("25", "部分付款");
        STATES.put("30", "待收款确认");
        STATES.put("35", "已提单");
        STATES.put("40", "提货中");
        STATES.put("50", "待收票");
        STATES.put("60", "已完成");
    }

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/orders.json");

        // mall:/platform/order/queryBuyerOrder and querySellerOrder {pageNum (from 1), orderStatus: "20,25" or absent}
        // -> BLDZQueryBuyerOrderResponse {data: [BLDZMineOrderBean], pageCount}: the member's orders, newest first
        routes.post("/platform/order/queryBuyerOrder", call -> orders(store, call, "buyerMemberId"));
        routes.post("/platform/order/querySellerOrder", call -> orders(store, call, "sellerMemberId"));

        // mall:/platform/order/queryBuyerOrderStatusAccount and querySellerOrderStatusAccount {orderDates, orderSearchValue}
        // (the workbench's order badges) -> {data: {badge: count}}: each badge counts what the list it opens shows (the
        // order tab's states), a bill badge the member's live bills in the states its name gives
        routes.post("/platform/order/queryBuyerOrderStatusAccount", call -> counts(store, call, "buyerMemberId",
                new String[][]{{"order20", "ordersList", "orderStatus", "20,25"}, {"order35", "ordersList", "orderStatus", "35,40"},
                        {"order50", "ordersList", "orderStatus", "50"}, {"bill20", "ordersBills", "billStatus", "20"}}));
        routes.post("/platform/order/querySellerOrderStatusAccount", call -> counts(store, call, "sellerMemberId",
                new String[][]{{"order30", "ordersList", "orderStatus", "30"}, {"order35", "ordersList", "orderStatus", "35,40"},
                        {"order50", "ordersList", "orderStatus", "50"}, {"bill1015", "ordersBills", "billStatus", "10,15"}}));

        // mall:/platform/order/queryBankByMember {orderMId} -> {data: PayPrepareEntity {list: {orderMId, orderNo,
        // thisAmounts, orderAmount, depositAmounts, goodsAmounts}, accountList: [{bankCode, statusCode ("1" usable),
        // statusDoc, usablePrice}], bizTitle, bizDesc, confirmShow}}: what the buyer's cashier shows for the goods money
        routes.post("/platform/order/queryBankByMember", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String orderMId = call.field("orderMId");
            JsonObject order = store.findOne("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")));
            if (order == null || !Store.str(user, "memberId").equals(Store.str(order, "buyerMemberId"))) {
                return Reply.fail("ORDER", "订单不存在");
            }
            if (!Arrays.asList("20", "25").contains(Store.str(order, "orderStatus"))) {
                return Reply.fail("ORDER", "订单状态已变更，请刷新后重试");
            }
            JsonObject list = new JsonObject();
            list.addProperty("orderMId", orderMId);
            list.addProperty("orderNo", Store.str(order, "orderNo"));
            list.addProperty("thisAmounts", Store.str(order, "orderAmount"));
            list.addProperty("orderAmount", Store.str(order, "orderAmount"));
            list.addProperty("goodsAmounts", Store.str(order, "orderAmount"));
            list.addProperty("depositAmounts", "0");
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.add("accountList", cashierAccounts(store, user));
            data.addProperty("bizTitle", "支付货款");
            data.addProperty("bizDesc", "确认后将锁定货款" + Store.str(order, "orderAmount") + "元在您的账户中。");
            data.addProperty("confirmShow", true);
            return Reply.ok(data);
        });

        // mall:/platform/order/buyerConfirmPaymentUpgrade {paidAmounts, passWord: MD5 of the payment password,
        // orderMId, bankCode}: locks the goods money in the buyer's fund account; the seller confirms it came next
        routes.post("/platform/order/buyerConfirmPaymentUpgrade", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String memberId = Store.str(user, "memberId");
            String orderMId = call.field("orderMId");
            JsonObject order = store.findOne("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")));
            if (order == null || !memberId.equals(Store.str(order, "buyerMemberId"))) {
                return Reply.fail("ORDER", "订单不存在");
            }
            if (!Arrays.asList("20", "25").contains(Store.str(order, "orderStatus"))) {
                return Reply.fail("ORDER", "订单状态已变更，请刷新后重试");
            }
            return lock(store, call, order, Double.parseDouble(Store.str(order, "orderAmount")), "锁定货款 ",
                    () -> move(store, call, orderMId, "buyerMemberId", Arrays.asList("20", "25"), "30", ""));
        });

        // mall:/platform/order/queryOrderInfoForEvaluate {orderId} -> BldzPreviewData {data: {orderNo, resourceTypeSmall,
        // totalQuantity, weightUnitDesc, orderAmount, productId}}: a finished purchase order not yet rated
        routes.post("/platform/order/queryOrderInfoForEvaluate", call -> {
            JsonObject order = toRate(store, call, call.field("orderId"));
            if (order == null) {
                return Reply.fail("COMMENT", "该订单不可评价");
            }
            JsonObject line = order.getAsJsonArray("orderD").get(0).getAsJsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("orderNo", Store.str(order, "orderNo"));
            data.addProperty("resourceTypeSmall", Store.str(line, "resourceTypeSmall"));
            data.addProperty("totalQuantity", Store.str(order, "totalQuantity"));
            data.addProperty("weightUnitDesc", Store.str(order, "weightUnitDesc"));
            data.addProperty("orderAmount", Store.str(order, "orderAmount"));
            data.addProperty("productId", Store.str(line, "orderDId"));
            return Reply.ok(data);
        });

        // mall:/platform/platform/addProductCommentScore {productComment: [{orderId, commentContent, productId}],
        // sellerCommentScore: {orderId, sellerServiceScore, productQuatityScore, satisfyScore (1 to 5)}}: rates it once
        routes.post("/platform/platform/addProductCommentScore", call -> {
            JsonObject scores = call.json().has("sellerCommentScore") ? call.json().getAsJsonObject("sellerCommentScore")
                    : new JsonObject();
            String orderId = Store.str(scores, "orderId");
            JsonObject order = toRate(store, call, orderId);
            if (order == null) {
                return Reply.fail("COMMENT", "该订单不可评价");
            }
            for (String key : new String[]{"sellerServiceScore", "productQuatityScore", "satisfyScore"}) {
                int score = number(Store.str(scores, key), 0);
                if (score < 1 || score > 5) {
                    return Reply.fail("COMMENT", "请选择卖家评价!");
                }
            }
            JsonObject comment = call.json().deepCopy();
            comment.addProperty("orderMId", orderId);
            comment.addProperty("sellerMemberId", Store.str(order, "sellerMemberId"));
            store.insert("ordersComments", comment);
            store.update("ordersList", o -> orderId.equals(Store.str(o, "orderMId")), o -> o.addProperty("evaluateFlag", "1"));
            return Reply.ok(null).message("评价成功");
        });

        // mall:/platform/platform/queryOrderProductCommentScore, body the orderMId -> {data: {orderM: {orderNo, orderAmount,
        // sellerServiceScore, productQuatityScore, satisfyScore, sellerEvalute}, orderD: [{resourceTypeSmall, totalQuantity,
        // weightUnitDesc, commentContent}]}}: the rating an order of the member (either side) was given
        routes.post("/platform/platform/queryOrderProductCommentScore", call -> {
            JsonObject order = party(store, call, call.text().replace("\"", ""));
            String orderMId = order == null ? "" : Store.str(order, "orderMId");
            JsonObject comment = store.findOne("ordersComments", c -> orderMId.equals(Store.str(c, "orderMId")));
            if (order == null || comment == null) {
                return Reply.fail("COMMENT", "该订单尚未评价");
            }
            JsonObject scores = comment.has("sellerCommentScore") ? comment.getAsJsonObject("sellerCommentScore") : new JsonObject();
            JsonObject orderM = new JsonObject();
            orderM.addProperty("orderNo", Store.str(order, "orderNo"));
            orderM.addProperty("orderAmount", Store.str(order, "orderAmount"));
            for (String key : new String[]{"sellerServiceScore", "productQuatityScore", "satisfyScore"}) {
                orderM.addProperty(key, number(Store.str(scores, key), 0));
            }
            orderM.addProperty("sellerEvalute", "");
            JsonArray said = comment.has("productComment") ? comment.getAsJsonArray("productComment") : new JsonArray();
            JsonObject line = order.getAsJsonArray("orderD").get(0).getAsJsonObject();
            JsonObject orderD = new JsonObject();
            orderD.addProperty("resourceTypeSmall", Store.str(line, "resourceTypeSmall"));
            orderD.addProperty("totalQuantity", Store.str(line, "totalQuantity"));
            orderD.addProperty("weightUnitDesc", Store.str(line, "weightUnitDesc"));
            orderD.addProperty("commentContent", said.size() == 0 ? "" : Store.str(said.get(0).getAsJsonObject(), "commentContent"));
            JsonArray lines = new JsonArray();
            lines.add(orderD);
            JsonObject data = new JsonObject();
            data.add("orderM", orderM);
            data.add("orderD", lines);
            return Reply.ok(data);
        });

        // mall:/platform/order/queryOrderDetails {orderMId} -> BLDZOrderDetailItemResponse {data: BLDZOrderDetailItem}:
        // one order of the member (either side) with both parties
        routes.post("/platform/order/queryOrderDetails", call -> {
            JsonObject order = party(store, call, call.field("orderMId"));
            if (order == null) {
                return Reply.fail("ORDER", "订单不存在");
            }
            JsonObject detail = described(order.deepCopy());
            detail.addProperty("aliveFlag", "1");
            detail.addProperty("totalQuantity", Double.parseDouble(Store.str(order, "totalQuantity")));
            if (!detail.has("contractFlag")) {
                detail.addProperty("contractFlag", "0");
            }
            for (String key : new String[]{"contractFlag", "contractUrl", "remark", "buyerBank", "invoiceHead", "address"}) {
                if (!detail.has(key)) {
                    detail.addProperty(key, "");
                }
            }
            detail.add("sellerInfo", partyInfo(store, Store.str(order, "sellerMemberId"), Store.str(order, "sellerCustomerIdName")));
            detail.add("buyerInfo", partyInfo(store, Store.str(order, "buyerMemberId"), Store.str(order, "buyerCustomerIdName")));
            if (!detail.has("payAssignList")) {
                detail.add("payAssignList", new JsonArray());
            }
            return Reply.ok(detail);
        });

        // mall:/platform/order/queryGoodsDetails {orderMId} -> BLDZGoodsDetailsResponse {data: [order line]}
        routes.post("/platform/order/queryGoodsDetails", call -> {
            JsonObject order = party(store, call, call.field("orderMId"));
            if (order == null) {
                return Reply.fail("ORDER", "订单不存在");
            }
            return Reply.ok(order.has("orderD") ? order.getAsJsonArray("orderD") : new JsonArray());
        });

        // mall:/platform/order/queryCommodityPros {orderMId} -> {data: [{properytKey, properytValue}]}: the goods'
        // properties the detail screen unfolds
        routes.post("/platform/order/queryCommodityPros", call -> {
            JsonObject order = party(store, call, call.field("orderMId"));
            if (order == null) {
                return Reply.fail("ORDER", "订单不存在");
            }
            JsonArray pros = new JsonArray();
            JsonObject line = order.getAsJsonArray("orderD").get(0).getAsJsonObject();
            String[][] shown = {{"品名", Store.str(line, "resourceTypeSmall")}, {"规格", Store.str(line, "productName")},
                    {"单价", Store.str(line, "unitPrice") + "元/" + Store.str(line, "weightUnitDesc")},
                    {"数量", Store.str(line, "totalQuantity") + Store.str(line, "weightUnitDesc")}};
            for (String[] pair : shown) {
                JsonObject pro = new JsonObject();
                pro.addProperty("properytKey", pair[0]);
                pro.addProperty("properytValue", pair[1]);
                pros.add(pro);
            }
            return Reply.ok(pros);
        });

        // mall:/platform/order/ModifyPriceAndTotalQuantity {orderMId, orderDId, unitPrice, totalQuantity}: the seller
        // adjusts an order line before it is paid; the order's amount follows, and its bond while unpaid; its listing
        // (presale, or the purchase it supplies) gives the line's new quantity for the old, not more than it has left, and is
        // dealt when none is left or back on the shelf when a dealt one gets some back (TradeModule.take)
        routes.post("/platform/order/ModifyPriceAndTotalQuantity", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String orderMId = call.field("orderMId");
            String orderDId = call.field("orderDId");
            JsonObject order = store.findOne("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")));
            if (order == null || !Store.str(user, "memberId").equals(Store.str(order, "sellerMemberId"))) {
                return Reply.fail("ORDER", "订单不存在");
            }
            if (!"20".equals(Store.str(order, "orderStatus"))) {
                return Reply.fail("ORDER", "订单状态已变更，请刷新后重试");
            }
            double price;
            double quantity;
            try {
                price = Double.parseDouble(call.field("unitPrice"));
                quantity = Double.parseDouble(call.field("totalQuantity"));
            } catch (NumberFormatException e) {
                return Reply.fail("ORDER", "单价和数量必须大于0");
            }
            if (price <= 0 || quantity <= 0) {
                return Reply.fail("ORDER", "单价和数量必须大于0");
            }
            double old = -1;
            for (JsonElement e : order.getAsJsonArray("orderD")) {
                if (orderDId.equals(Store.str(e.getAsJsonObject(), "orderDId"))) {
                    old = TradeModule.decimal(Store.str(e.getAsJsonObject(), "totalQuantity"));
                }
            }
            int kind = Arrays.asList("10", "40", "30").indexOf(Store.str(order, "tradeType"));
            String listed = old < 0 || kind < 0 ? null : new String[]{"listings", "publishPresales", "purchases"}[kind];
            JsonObject l = listed == null ? null : store.findOne(listed, x -> Store.str(order, "publishId").equals(Store.str(x, "publishId")));
            double left = l == null ? 0 : plus(plus(TradeModule.available(l), old), -quantity);
            if (left < 0) {
                return Reply.fail("ORDER", "数量超出可售范围");
            }
            double bond = l != null && "10".equals(Store.str(order, "paymentType")) ? TradeModule.cents(price, quantity, TradeModule.decimal(Store.str(l, "bondRatio"))) : 0;
            String amount = money(TradeModule.cents(price, quantity));
            String qty = quantity == Math.rint(quantity) ? String.valueOf((long) quantity) : String.valueOf(quantity);
            int n = store.update("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")), o -> {
                for (int i = 0; i < o.getAsJsonArray("orderD").size(); i++) {
                    JsonObject line = o.getAsJsonArray("orderD").get(i).getAsJsonObject();
                    if (orderDId.equals(Store.str(line, "orderDId"))) {
                        line.addProperty("unitPrice", money(price));
                        line.addProperty("totalQuantity", qty);
                        line.addProperty("orderdAmounts", amount);
                        o.addProperty("totalQuantity", qty);
                        o.addProperty("orderAmount", amount);
                        if (l != null && "unpaid".equals(Store.str(o, "bondStatus"))) {
                            o.addProperty("bond", money(bond));
                        }
                    }
                }
            });
            if (l != null) {
                TradeModule.take(store, listed, Store.str(l, "publishId"), left, plus(quantity, -old));
            }
            return n == 0 ? Reply.fail("ORDER", "订单不存在") : Reply.ok(null).message("订单修改成功");
        });

        // mall:/platform/order/buyerConfirmPayment {orderMId, paidAmounts}: the buyer says it paid offline;
        // the order waits for the seller to confirm the money came
        routes.post("/platform/order/buyerConfirmPayment", call -> move(store, call, call.field("orderMId"),
                "buyerMemberId", Arrays.asList("20", "25"), "30", "付款确认成功，等待卖家确认收款"));

        // mall:/platform/order/sellerConfirmPayment {orderMId}: the seller confirms the money came; the goods can be
        // picked up
        routes.post("/platform/order/sellerConfirmPayment", call -> move(store, call, call.field("orderMId"),
                "sellerMemberId", Arrays.asList("30"), "35", "确认收款成功"));

        // mall:/platform/order/makeSureInvoice {orderId, passWord}: the buyer confirms the invoice came; done, and a bond
        // paid with the order (TradeModule.payBond) goes back to the fund account it was locked in (bondStatus returned),
        // as does its goods money not settled to the seller (goodsLocked, of an order short of what it was paid for).
        // An order settled through the platform (paymentType 10) takes the payment password (MD5).
        routes.post("/platform/order/makeSureInvoice", call -> {
            String orderId = call.field("orderId");
            JsonObject order = party(store, call, orderId);
            if (order != null && "10".equals(Store.str(order, "paymentType"))) {
                String password = payPassword(store, call.user());
                if (password.isEmpty() || !password.equalsIgnoreCase(call.field("passWord"))) {
                    return Reply.fail("FUNDS", password.isEmpty() ? "请先设置支付密码" : "支付密码错误");
                }
            }
            Reply done = move(store, call, orderId, "buyerMemberId", Arrays.asList("50"), "60", "确认收票成功");
            if (store.update("ordersList", o -> orderId.equals(Store.str(o, "orderMId")) && "60".equals(Store.str(o, "orderStatus"))
                    && "paid".equals(Store.str(o, "bondStatus")), o -> o.addProperty("bondStatus", "returned")) > 0) {
                releaseFunds(store, Store.str(order, "bondMemberId"), Store.str(order, "bondBankCode"),
                        TradeModule.decimal(Store.str(order, "bond")));
            }
            if (store.update("ordersList", o -> orderId.equals(Store.str(o, "orderMId")) && "60".equals(Store.str(o, "orderStatus"))
                    && TradeModule.decimal(Store.str(o, "goodsLocked")) > 0, o -> o.addProperty("goodsLocked", 0.0)) > 0) {
                releaseFunds(store, Store.str(order, "goodsMemberId"), Store.str(order, "goodsBankCode"),
                        TradeModule.decimal(Store.str(order, "goodsLocked")));
            }
            return done;
        });

        // mall:/platform/order/ticketCashier {orderMId} -> {data: PayPrepareEntity}: what the buyer's cashier shows to
        // confirm the invoice of an order settled through the platform
        routes.post("/platform/order/ticketCashier", call -> {
            String orderMId = call.field("orderMId");
            JsonObject order = party(store, call, orderMId);
            if (order == null || !Store.str(call.user(), "memberId").equals(Store.str(order, "buyerMemberId"))) {
                return Reply.fail("ORDER", "订单不存在");
            }
            if (!"50".equals(Store.str(order, "orderStatus"))) {
                return Reply.fail("ORDER", "订单状态已变更，请刷新后重试");
            }
            JsonObject list = new JsonObject();
            list.addProperty("orderMId", orderMId);
            list.addProperty("orderNo", Store.str(order, "orderNo"));
            list.addProperty("thisAmounts", Store.str(order, "orderAmount"));
            list.addProperty("orderAmount", Store.str(order, "orderAmount"));
            list.addProperty("goodsAmounts", Store.str(order, "orderAmount"));
            list.addProperty("depositAmounts", "0");
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.add("accountList", cashierAccounts(store, call.user()));
            data.addProperty("bizTitle", "确认收票");
            data.addProperty("bizDesc", "确认已收到订单" + Store.str(order, "orderNo") + "的发票，订单完成。");
            data.addProperty("confirmShow", true);
            return Reply.ok(data);
        });
        // app:/pay/bankAccount/getNetBank (empty body) -> MyFoundsEntity {data: [{bankType, bankName, accountNo,
        // contract ("1" signed), availableBalance, frozenAmount}]}: the member's fund accounts
        routes.post("/pay/bankAccount/getNetBank", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonArray data = new JsonArray();
            for (JsonObject account : accounts(store, user, "")) {
                JsonObject shown = new JsonObject();
                for (String key : new String[]{"bankType", "bankName", "accountNo", "contract"}) {
                    shown.addProperty(key, Store.str(account, key));
                }
                shown.addProperty("availableBalance", account.get("usablePrice").getAsDouble());
                shown.addProperty("frozenAmount", account.get("lockTotalPrice").getAsDouble());
                data.add(shown);
            }
            return Reply.ok(data);
        });

        // app:/pay/bankAccount/bankAccountList, body the bank codes ("B001") -> BalanceEntity {data: [{totalPrice,
        // lockTotalPrice, usablePrice}]}
        routes.post("/pay/bankAccount/bankAccountList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            List<JsonObject> found = accounts(store, user, call.text());
            if (found.isEmpty()) {
                return Reply.fail("FUNDS", "未开通资金账户");
            }
            JsonArray data = new JsonArray();
            for (JsonObject account : found) {
                data.add(balance(account));
            }
            return Reply.ok(data);
        });

        // mall:/pay/bankAccount/getTypes {paytype, bizType} -> BLDZFundsScreenResponse {data: {payType: [{key, value}],
        // businessType: [{key, value}]}}: the kinds of money flow the filter offers
        routes.post("/pay/bankAccount/getTypes", call -> {
            JsonObject data = new JsonObject();
            data.add("payType", Store.array(store.find("fundsTypes", t -> "pay".equals(Store.str(t, "group")))));
            data.add("businessType", Store.array(store.find("fundsTypes", t -> "biz".equals(Store.str(t, "group")))));
            return Reply.ok(data);
        });

        // mall:/pay/bankAccount/appQueryAccountBank {bankType, pageNum, name, payType, bizType} ->
        // BLDZFundsTransactionResponse {data: {availableBalance, frozenAmount, memberId, list: [flow]}}: the money that
        // went in or out of the member's account, newest first, filtered by the fields sent
        routes.post("/pay/bankAccount/appQueryAccountBank", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String memberId = Store.str(user, "memberId");
            String bankType = call.field("bankType");
            List<JsonObject> found = accounts(store, user, bankType);
            if (found.isEmpty()) {
                return Reply.fail("FUNDS", "未开通资金账户");
            }
            String payType = call.field("payType");
            String bizType = call.field("bizType");
            String name = call.field("name");
            List<JsonObject> flows = store.find("fundsFlows", f -> (memberId.equals(Store.str(f, "payId"))
                    || memberId.equals(Store.str(f, "reviverId")))
                    && (bankType.isEmpty() || bankType.equals(Store.str(f, "bankType")))
                    && (payType.isEmpty() || payType.equals(Store.str(f, "payType")))
                    && (bizType.isEmpty() || bizType.equals(Store.str(f, "bizType")))
                    && (name.isEmpty() || Store.str(f, "payName").contains(name) || Store.str(f, "reviverName").contains(name)
                    || Store.str(f, "operationName").contains(name)));
            flows.sort(Comparator.comparingLong((JsonObject f) -> longOf(f, "createDate")).reversed());
            int pageNum = Math.max(1, number(call.field("pageNum"), 1));
            int pageSize = 10;
            int from = Math.min(flows.size(), (pageNum - 1) * pageSize);
            int to = Math.min(flows.size(), from + pageSize);
            JsonObject account = found.get(0);
            JsonObject data = new JsonObject();
            data.addProperty("availableBalance", money(account.get("usablePrice").getAsDouble()));
            data.addProperty("frozenAmount", money(account.get("lockTotalPrice").getAsDouble()));
            data.addProperty("memberId", memberId);
            data.add("list", Store.array(flows.subList(from, to)));
            return Reply.ok(data, pageNum, pageSize, flows.size());
        });
        // app:/pay/fund/getFundAccountRecords {isIncome: 1 income / 0 spending (absent: both), pageNum, bizType (absent: all)} ->
        // MyWallerEntity {data: {totalIncome, balance, totalExpend, farvoLists: [{createDate, bizType, amount,
        // afterAmount}]}}: the signed-in user's wallet, newest first
        routes.post("/pay/fund/getFundAccountRecords", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            boolean both = call.field("isIncome").trim().isEmpty();
            boolean income = number(call.field("isIncome"), 1) == 1;
            String bizType = call.field("bizType");
            List<JsonObject> all = store.find("fundsWallets", w -> empId.equals(Store.str(w, "empId")));
            all.sort(Comparator.comparingLong((JsonObject w) -> longOf(w, "createDate")).reversed());
            double totalIncome = 0;
            double totalExpend = 0;
            for (JsonObject record : all) {
                double amount = record.get("amount").getAsDouble();
                if (amount > 0) {
                    totalIncome += amount;
                } else {
                    totalExpend -= amount;
                }
            }
            JsonArray shown = new JsonArray();
            int pageNum = Math.max(1, number(call.field("pageNum"), 1));
            int skip = (pageNum - 1) * 10;
            for (JsonObject record : all) {
                if ((!both && (record.get("amount").getAsDouble() > 0) != income)
                        || (!bizType.isEmpty() && !bizType.equals(Store.str(record, "bizKey")))) {
                    continue;
                }
                if (skip-- > 0) {
                    continue;
                }
                if (shown.size() < 10) {
                    shown.add(record);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalIncome", totalIncome);
            data.addProperty("totalExpend", totalExpend);
            data.addProperty("balance", all.isEmpty() ? 0 : all.get(0).get("afterAmount").getAsDouble());
            data.add("farvoLists", shown);
            return Reply.ok(data);
        });

        // app:/pay/fund/settAccount/getFundSettAccount (empty body) -> {data: {bankName, bankChain, province, city,
        // bankAccount, payeeName, alipayNo, settAmount (what the wallet can pay out), taxAmount (what a person gets after
        // the labour income tax), cutOffDate, hasPayPwd ("1" when the member's fund account has a payment password)}}:
        // the signed-in user's withdraw account as last kept, and what a withdrawal now pays
        routes.post("/pay/fund/settAccount/getFundSettAccount", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            JsonObject kept = store.findOne("fundsSettAccounts", a -> empId.equals(Store.str(a, "empId")));
            JsonObject data = kept == null ? new JsonObject() : kept.deepCopy();
            double settAmount = walletBalance(store, empId);
            data.addProperty("memberId", Store.str(user, "memberId"));
            data.addProperty("settAmount", settAmount);
            data.addProperty("taxAmount", "1".equals(Store.str(user, "isPersonal")) ? afterTax(settAmount) : settAmount);
            data.addProperty("cutOffDate", "");
            data.addProperty("hasPayPwd", payPassword(store, user).isEmpty() ? "0" : "1");
            return Reply.ok(data);
        });

        // app:/pay/fund/settAccount/getAllSbanks {} -> BLDZFundBanInfoResponse {data: [{bankCode, bankShortName}]}: the
        // banks a withdraw account may be at
        routes.post("/pay/fund/settAccount/getAllSbanks", call -> Reply.ok(Store.array(store.find("fundsYeepayBanks",
                b -> true))));

        // app:/pay/fund/settAccount/createOrUpdateAccount {payPwd (MD5), settType: 1 bank card (province, city,
        // bankAccount, bankName, payeeName) / 2 Alipay (alipayNo, alipayName)}: keeps the withdraw account and pays the
        // whole wallet balance out to it (a 提现 record); refused without balance or with a wrong payment password
        routes.post("/pay/fund/settAccount/createOrUpdateAccount", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            boolean bank = !"2".equals(call.field("settType"));
            String[] needed = bank ? new String[]{"province", "city", "bankAccount", "bankName", "payeeName"}
                    : new String[]{"alipayNo", "alipayName"};
            for (String key : needed) {
                if (call.field(key).trim().isEmpty()) {
                    return Reply.fail("SETT", "提现账户信息不完整");
                }
            }
            String password = payPassword(store, user);
            if (password.isEmpty()) {
                return Reply.fail("SETT", "请先设置支付密码");
            }
            if (!password.equalsIgnoreCase(call.field("payPwd"))) {
                return Reply.fail("SETT", "支付密码错误");
            }
            double balance = walletBalance(store, empId);
            if (balance <= 0) {
                return Reply.fail("SETT", "可提现金额为0,无法提现!");
            }
            JsonObject account = new JsonObject();
            account.addProperty("empId", empId);
            account.addProperty("settType", bank ? "1" : "2");
            for (String key : new String[]{"province", "city", "bankAccount", "bankName", "payeeName", "alipayNo", "alipayName"}) {
                account.addProperty(key, call.field(key));
            }
            JsonObject before = store.findOne("fundsSettAccounts", a -> empId.equals(Store.str(a, "empId")));
            account.addProperty("bankChain", bank && before != null ? Store.str(before, "bankChain") : "");
            store.delete("fundsSettAccounts", a -> empId.equals(Store.str(a, "empId")));
            store.insert("fundsSettAccounts", account);
            JsonObject record = new JsonObject();
            record.addProperty("empId", empId);
            record.addProperty("createDate", System.currentTimeMillis());
            record.addProperty("bizKey", "TX");
            record.addProperty("bizType", "提现");
            record.addProperty("amount", -balance);
            record.addProperty("afterAmount", 0.0);
            store.insert("fundsWallets", record);
            return Reply.ok(null).message("申请提现成功");
        });

        // app:/pay/fund/getFundBizTypes -> BLDZFundSearchResponse {data: [{key, value}]}: what the wallet filters by
        routes.post("/pay/fund/getFundBizTypes", call -> Reply.ok(Store.array(store.find("fundsTypes",
                t -> "wallet".equals(Store.str(t, "group"))))));
        // mall:/platform/bill/queryBuyerBillParcelByMember and querySellerBillParcelByMember {pageNum} ->
        // BldzPickUpOrderManagerBean {data: [bill], pageCount}: the member's pick-up / delivery bills, newest first
        routes.post("/platform/bill/queryBuyerBillParcelByMember", call -> bills(store, call, "buyerMemberId"));
        routes.post("/platform/bill/querySellerBillParcelByMember", call -> bills(store, call, "sellerMemberId"));

        // mall:/platform/bill/getBillConfirm {billMId}: the seller confirms a new bill; its actual weight is due next
        routes.post("/platform/bill/getBillConfirm", call -> bill(store, call, "10", b -> {
            b.addProperty("billStatus", "15");
            return null;
        }, "提单确认成功"));

        // mall:/platform/bill/logisticsCancelBill {billMId}: the seller voids a bill not yet confirmed; the order's billWeight
        // (and its lines') and billAmounts no longer count it
        routes.post("/platform/bill/logisticsCancelBill", call -> bill(store, call, "10", b -> {
            b.addProperty("aliveFlag", "0");
            countBill(store, b, plus(billed(store, Store.str(b, "orderId")), -b.get("billWeight").getAsDouble()), -1);
            return null;
        }, "提单已作废"));

        // mall:/platform/bill/maintainActualWeight {billMId, orderId, billDList: [{actualWeight, billDId, orderDId}]}:
        // the seller keeps the weight actually picked up (more than 0, at most twice the bill's); the buyer confirms arrival
        // next, after paying for what is over the bill's weight
        routes.post("/platform/bill/maintainActualWeight", call -> {
            JsonArray lines = call.json().has("billDList") ? call.json().getAsJsonArray("billDList") : new JsonArray();
            double weight = lines.size() == 0 ? 0 : lines.get(0).getAsJsonObject().get("actualWeight").getAsDouble();
            return bill(store, call, "15", b -> {
                if (weight <= 0 || weight > 2 * b.get("billWeight").getAsDouble()) {
                    return "实提量不能小于或等于0且不能超过提单量两倍";
                }
                b.addProperty("actualWeight", weight);
                b.addProperty("billStatus", weight > b.get("billWeight").getAsDouble() ? "16" : "20");
                return null;
            }, "实提量维护成功");
        });
        // mall:/platform/contract/oneOrderToContract {orderMId} -> BLDZOrderToContractResponse {data: {contractMId,
        // contractNo, contractUrl}}: draws up the order's contract once (the detail's contractFlag names it from then on)
        routes.post("/platform/contract/oneOrderToContract", call -> {
            String orderMId = call.field("orderMId");
            JsonObject order = party(store, call, orderMId);
            if (order == null) {
                return Reply.fail("ORDER", "订单不存在");
            }
            if (!Store.str(order, "contractFlag").isEmpty() && !"0".equals(Store.str(order, "contractFlag"))) {
                return Reply.fail("CONTRACT", "该订单已生成合同");
            }
            String id = store.newId();
            JsonObject contract = new JsonObject();
            contract.addProperty("contractMId", "HT" + id);
            contract.addProperty("contractNo", "HT" + Store.str(order, "orderNo").replaceFirst("^DD", ""));
            contract.addProperty("contractUrl", "/platform/contract/printContract?contractMId=HT" + id);
            contract.addProperty("orderMId", orderMId);
            contract.addProperty("buyerMemberId", Store.str(order, "buyerMemberId"));
            contract.addProperty("sellerMemberId", Store.str(order, "sellerMemberId"));
            contract.addProperty("orderAmount", Store.str(order, "orderAmount"));
            contract.addProperty("createDate", System.currentTimeMillis());
            store.insert("ordersContracts", contract);
            store.update("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")), o -> {
                o.addProperty("contractFlag", Store.str(contract, "contractMId"));
                o.addProperty("contractUrl", Store.str(contract, "contractUrl"));
            });
            JsonObject data = new JsonObject();
            for (String key : new String[]{"contractMId", "contractNo", "contractUrl"}) {
                data.addProperty(key, Store.str(contract, key));
            }
            return Reply.ok(data).message("生成合同成功");
        });

        // mall:/platform/initApplyBillByMobile {orderMId, billMId (may be absent)} -> {data: [BldzInnerBean]}: one order of
        // the member (either side) with what is billed and what is not yet (notBillWeight), for a delivery notice
        routes.post("/platform/initApplyBillByMobile", call -> {
            JsonObject order = party(store, call, call.field("orderMId"));
            if (order == null) {
                return Reply.fail("ORDER", "订单不存在");
            }
            JsonObject shown = described(order.deepCopy());
            double billed = billed(store, Store.str(order, "orderMId"));
            double total = Double.parseDouble(Store.str(order, "totalQuantity"));
            shown.addProperty("billWeight", billed);
            shown.addProperty("notBillWeight", plus(total, -billed));
            shown.addProperty("thisAmounts", Store.str(order, "orderAmount"));
            shown.addProperty("paidAmounts", Arrays.asList("20", "25").contains(Store.str(order, "orderStatus"))
                    ? "0" : Store.str(order, "orderAmount"));
            return Reply.ok(Store.array(Arrays.asList(shown)));
        });

        // mall:/platform/order/billProcessApply {orderId, orderNo, billDate (yyyy-MM-dd), billPerson, billTel, billCar,
        // billNumber, remarkInfo, ext1, billDList: [{billWeight, orderDId}]}: a delivery notice of a paid order; a new
        // bill waits for the seller's confirmation and the order is in pick-up, its billWeight (and its lines') and billAmounts
        // counting the bill. More than is unbilled is refused.
        routes.post("/platform/order/billProcessApply", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String orderMId = call.field("orderId");
            JsonObject order = party(store, call, orderMId);
            if (order == null) {
                return Reply.fail("ORDER", "订单不存在");
            }
            if (!Arrays.asList("35", "40").contains(Store.str(order, "orderStatus"))) {
                return Reply.fail("ORDER", "订单状态已变更，请刷新后重试");
            }
            for (String key : new String[]{"billDate", "billPerson", "billTel", "billCar", "billNumber"}) {
                if (call.field(key).trim().isEmpty()) {
                    return Reply.fail("BILL", "发货信息不完整");
                }
            }
            long billDate;
            try {
                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT);
                format.setLenient(false);
                billDate = format.parse(call.field("billDate")).getTime();
            } catch (java.text.ParseException e) {
                return Reply.fail("BILL", "请选择发货时间!");
            }
            JsonArray lines = call.json().has("billDList") ? call.json().getAsJsonArray("billDList") : new JsonArray();
            double weight = 0;
            JsonArray billLines = new JsonArray();
            for (int i = 0; i < lines.size(); i++) {
                JsonObject line = lines.get(i).getAsJsonObject();
                String orderDId = Store.str(line, "orderDId");
                JsonObject orderLine = null;
                for (int j = 0; j < order.getAsJsonArray("orderD").size(); j++) {
                    if (orderDId.equals(Store.str(order.getAsJsonArray("orderD").get(j).getAsJsonObject(), "orderDId"))) {
                        orderLine = order.getAsJsonArray("orderD").get(j).getAsJsonObject();
                    }
                }
                double w;
                try {
                    w = Double.parseDouble(Store.str(line, "billWeight"));
                } catch (NumberFormatException e) {
                    w = 0;
                }
                if (orderLine == null || w <= 0) {
                    return Reply.fail("BILL", "发货量必须大于0");
                }
                weight = plus(weight, w);
                JsonObject billLine = new JsonObject();
                billLine.addProperty("billDId", store.newId());
                billLine.addProperty("orderDId", orderDId);
                billLine.addProperty("billWeight", w);
                billLine.addProperty("productName", Store.str(orderLine, "productName"));
                billLine.addProperty("deliveryName", Store.str(orderLine, "deliveryName"));
                billLines.add(billLine);
            }
            if (billLines.size() == 0) {
                return Reply.fail("BILL", "发货量必须大于0");
            }
            double unbilled = Double.parseDouble(Store.str(order, "totalQuantity")) - billed(store, orderMId);
            if (weight > unbilled + 1e-9) {
                return Reply.fail("BILL", "发货量不能超过未开单量总额");
            }
            JsonObject bill = new JsonObject();
            String id = store.newId();
            bill.addProperty("billMId", "TD" + id);
            bill.addProperty("billNo", "TD" + new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ROOT)
                    .format(new java.util.Date()) + String.format(java.util.Locale.ROOT, "%03d", Integer.parseInt(id) % 1000));
            bill.addProperty("orderId", orderMId);
            bill.addProperty("orderNo", Store.str(order, "orderNo"));
            bill.addProperty("billStatus", "10");
            bill.addProperty("aliveFlag", "1");
            bill.addProperty("ext1", call.field("ext1"));
            bill.addProperty("buyerMemberId", Store.str(order, "buyerMemberId"));
            bill.addProperty("sellerMemberId", Store.str(order, "sellerMemberId"));
            bill.addProperty("billWeight", weight);
            bill.addProperty("actualWeight", 0.0);
            bill.addProperty("weightUnitDesc", Store.str(order, "weightUnitDesc"));
            bill.addProperty("billDate", String.valueOf(billDate));
            bill.addProperty("deliveryCity", Store.str(order, "deliveryCity"));
            for (String key : new String[]{"billPerson", "billTel", "billCar", "billNumber", "remarkInfo"}) {
                bill.addProperty(key, call.field(key));
            }
            bill.add("billDList", billLines);
            store.insert("ordersBills", bill);
            countBill(store, bill, billed(store, orderMId), 1);
            if ("35".equals(Store.str(order, "orderStatus"))) {
                move(store, call, orderMId, Store.str(user, "memberId").equals(Store.str(order, "sellerMemberId"))
                        ? "sellerMemberId" : "buyerMemberId", Arrays.asList("35"), "40", "");
            }
            return Reply.ok(null).message("发货通知成功");
        });

        // mall:/platform/order/getInfoByComfirmBill {orderMId, billMId} -> BldzConfirmReceiveProduct {data: {billMRes:
        // {billMId, billNo, orderId, actualWeight, actualAmount}, queryBalanceRes: {bankCode, totalPrice, bizDescList}}}:
        // what the buyer confirms the arrival of (a bill whose actual weight is kept)
        routes.post("/platform/order/getInfoByComfirmBill", call -> {
            JsonObject bill = buyerBill(store, call, call.field("billMId"), "20");
            if (bill == null) {
                return Reply.fail("BILL", "提单状态已变更，请刷新后重试");
            }
            JsonObject res = new JsonObject();
            res.addProperty("billMId", Store.str(bill, "billMId"));
            res.addProperty("billNo", Store.str(bill, "billNo"));
            res.addProperty("orderId", Store.str(bill, "orderId"));
            res.addProperty("actualWeight", Store.str(bill, "actualWeight"));
            String amount = money(plus(settled(store, bill), owed(store, bill)));
            res.addProperty("actualAmount", amount);
            JsonObject balance = new JsonObject();
            List<JsonObject> found = accounts(store, call.user(), "B001");
            balance.addProperty("bankCode", "B001");
            balance.addProperty("totalPrice", found.isEmpty() ? "0.00" : money(found.get(0).get("totalPrice").getAsDouble()));
            JsonArray desc = new JsonArray();
            desc.add("确认到货后，本提单交易完成，");
            desc.add("实提金额" + amount + "元结算给卖家。");
            balance.add("bizDescList", desc);
            JsonObject data = new JsonObject();
            data.add("billMRes", res);
            data.add("queryBalanceRes", balance);
            return Reply.ok(data);
        });

        // mall:/platform/order/completeTrade {billMId, billNo, orderId, passWord (MD5)}: the buyer confirms the goods came;
        // the bill is done (of an order paid through the platform, paymentType 10, the goods money of its actual weight up
        // to the bill's is settled to the seller: more was paid at prepareOnline), and the order waits for its invoice once
        // every bill of all its weight is done
        routes.post("/platform/order/completeTrade", call -> {
            JsonObject bill = buyerBill(store, call, call.field("billMId"), "20");
            if (bill == null) {
                return Reply.fail("BILL", "提单状态已变更，请刷新后重试");
            }
            String password = payPassword(store, call.user());
            if (password.isEmpty() || !password.equalsIgnoreCase(call.field("passWord"))) {
                return Reply.fail("FUNDS", password.isEmpty() ? "请先设置支付密码" : "支付密码错误");
            }
            String billMId = Store.str(bill, "billMId");
            store.update("ordersBills", b -> billMId.equals(Store.str(b, "billMId")), b -> b.addProperty("billStatus", "30"));
            String orderMId = Store.str(bill, "orderId");
            JsonObject order = store.findOne("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")));
            if (order != null && "10".equals(Store.str(order, "paymentType"))) {
                settle(store, order, settled(store, bill));
            }
            boolean allDone = store.find("ordersBills", b -> orderMId.equals(Store.str(b, "orderId"))
                    && !"0".equals(Store.str(b, "aliveFlag")) && !"30".equals(Store.str(b, "billStatus"))).isEmpty();
            if (order != null && allDone && billed(store, orderMId) >= Double.parseDouble(Store.str(order, "totalQuantity"))) {
                move(store, call, orderMId, "buyerMemberId", Arrays.asList("40"), "50", "");
            }
            return Reply.ok(null).message("到货确认成功");
        });

        // mall:/platform/bill/prepareCashier {orderMId, billMId} -> BldzZhiFuResponse {data: {bizDesc, list: {thisAmounts},
        // accountList: [{bankCode, totalPrice, usablePrice}], billInfo: {billMId, orderId}}}: what the buyer still owes for
        // the weight picked up over the bill's
        routes.post("/platform/bill/prepareCashier", call -> {
            JsonObject bill = buyerBill(store, call, call.field("billMId"), "16");
            if (bill == null) {
                return Reply.fail("BILL", "提单状态已变更，请刷新后重试");
            }
            JsonObject list = new JsonObject();
            list.addProperty("thisAmounts", money(owed(store, bill)));
            JsonArray accountList = new JsonArray();
            for (JsonObject account : accounts(store, call.user(), "")) {
                JsonObject shown = balance(account);
                shown.addProperty("usablePrice", money(account.get("usablePrice").getAsDouble()));
                accountList.add(shown);
            }
            JsonObject billInfo = new JsonObject();
            billInfo.addProperty("billMId", Store.str(bill, "billMId"));
            billInfo.addProperty("orderId", Store.str(bill, "orderId"));
            JsonObject data = new JsonObject();
            data.addProperty("bizDesc", "实提量超出提单量，请支付超出部分的货款" + money(owed(store, bill)) + "元。");
            data.add("list", list);
            data.add("accountList", accountList);
            data.add("billInfo", billInfo);
            return Reply.ok(data);
        });

        // mall:/platform/bill/prepareOnline {billMId, orderMId, passWord (MD5)}: pays what the bill still owes from the
        // buyer's fund account to the seller's; the arrival can be confirmed next
        routes.post("/platform/bill/prepareOnline", call -> {
            JsonObject bill = buyerBill(store, call, call.field("billMId"), "16");
            if (bill == null) {
                return Reply.fail("BILL", "提单状态已变更，请刷新后重试");
            }
            JsonObject user = call.user();
            String password = payPassword(store, user);
            if (password.isEmpty() || !password.equalsIgnoreCase(call.field("passWord"))) {
                return Reply.fail("FUNDS", password.isEmpty() ? "请先设置支付密码" : "支付密码错误");
            }
            double owed = owed(store, bill);
            String memberId = Store.str(user, "memberId");
            List<JsonObject> found = accounts(store, user, "B001");
            if (found.isEmpty() || !"1".equals(Store.str(found.get(0), "contract"))
                    || found.get(0).get("usablePrice").getAsDouble() < owed) {
                return Reply.fail("FUNDS", "可用余额不足");
            }
            credit(store, memberId, "B001", -owed);
            credit(store, Store.str(bill, "sellerMemberId"), "B001", owed);
            JsonObject flow = new JsonObject();
            flow.addProperty("bankType", "B001");
            flow.addProperty("payType", "出金");
            flow.addProperty("bizType", "货款");
            flow.addProperty("operationName", "补付货款 " + Store.str(bill, "billNo"));
            flow.addProperty("amount", owed);
            flow.addProperty("payId", memberId);
            flow.addProperty("payName", Store.str(user, "memberName"));
            flow.addProperty("reviverId", Store.str(bill, "sellerMemberId"));
            flow.addProperty("reviverName", "");
            flow.addProperty("status", "1");
            flow.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            store.insert("fundsFlows", flow);
            String billMId = Store.str(bill, "billMId");
            store.update("ordersBills", b -> billMId.equals(Store.str(b, "billMId")), b -> b.addProperty("billStatus", "20"));
            return Reply.ok(null).message("支付成功");
        });

        // mall:/platform/bill/addBillPerson {billPerson, billNumber (ID card), billTel, billCar}: keeps a receiver of the
        // member's goods; one ID card once
        routes.post("/platform/bill/addBillPerson", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            for (String key : new String[]{"billPerson", "billNumber", "billTel", "billCar"}) {
                if (call.field(key).trim().isEmpty()) {
                    return Reply.fail("BILL", "收货人信息不完整");
                }
            }
            String memberId = Store.str(user, "memberId");
            String number = call.field("billNumber");
            if (store.findOne("ordersBillPersons", p -> memberId.equals(Store.str(p, "memberId"))
                    && number.equals(Store.str(p, "billNumber"))) != null) {
                return Reply.fail("BILL", "该收货人已存在");
            }
            JsonObject person = new JsonObject();
            person.addProperty("memberId", memberId);
            for (String key : new String[]{"billPerson", "billNumber", "billTel", "billCar"}) {
                person.addProperty(key, call.field(key));
            }
            store.insert("ordersBillPersons", person);
            return Reply.ok(null).message("添加成功");
        });

        // mall:/platform/order/prepareCashier {orderMId} -> BldzQuickConfirmReceive {data: {list: {orderMId, orderNo,
        // totalQuantity, weightUnitDesc, orderAmount}, accountList: [{bankCode, usablePrice}], bizDescList}}: what the buyer
        // confirms when all the goods of a paid order came at once (no pick-up bills); for an unpaid presale order ->
        // PayPrepareEntity {data: {list: {orderMId, orderNo, paymentType, orderAmount, depositAmounts, orderD},
        // payAssignList: [its unpaid instalments], accountList, bizTitle}} (BLDZAdvanceSellOrderPayActivity)
        routes.post("/platform/order/prepareCashier", call -> {
            JsonObject presale = presale(store, call, call.field("orderMId"));
            if (presale != null) {
                return presaleCashier(store, call.user(), presale);
            }
            JsonObject order = buyerOrder(store, call, call.field("orderMId"), "35");
            if (order == null) {
                return Reply.fail("ORDER", "订单状态已变更，请刷新后重试");
            }
            JsonObject list = new JsonObject();
            for (String key : new String[]{"orderMId", "orderNo", "totalQuantity", "weightUnitDesc", "orderAmount"}) {
                list.addProperty(key, Store.str(order, key));
            }
            JsonArray accountList = new JsonArray();
            for (JsonObject account : accounts(store, call.user(), "")) {
                JsonObject shown = balance(account);
                shown.addProperty("usablePrice", money(account.get("usablePrice").getAsDouble()));
                accountList.add(shown);
            }
            JsonArray desc = new JsonArray();
            desc.add("确认到货后，订单货款" + Store.str(order, "orderAmount") + "元结算给卖家，");
            desc.add("订单进入待收票。");
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.add("accountList", accountList);
            data.add("bizDescList", desc);
            return Reply.ok(data);
        });

        // mall:/platform/order/immediateOverBill {orderId, passWord (MD5)}: the buyer confirms all the goods came; what its
        // fund account locked for the order goes to the seller and the order waits for its invoice
        routes.post("/platform/order/immediateOverBill", call -> {
            String orderMId = call.field("orderId");
            JsonObject order = buyerOrder(store, call, orderMId, "35");
            if (order == null) {
                return Reply.fail("ORDER", "订单状态已变更，请刷新后重试");
            }
            JsonObject user = call.user();
            String password = payPassword(store, user);
            if (password.isEmpty() || !password.equalsIgnoreCase(call.field("passWord"))) {
                return Reply.fail("FUNDS", password.isEmpty() ? "请先设置支付密码" : "支付密码错误");
            }
            settle(store, order, Double.parseDouble(Store.str(order, "orderAmount")));
            move(store, call, orderMId, "buyerMemberId", Arrays.asList("35"), "50", "");
            return Reply.ok(null).message("快速到货确认成功");
        });

        // mall:/platform/order/buyerPrepareOline {assignIdList: [assignId], bankCode, orderMId, passWord (MD5)} ->
        // {data: {transaAmount, ext1 (usable after)}}: locks the chosen unpaid instalments of a presale order in the buyer's
        // fund account; they wait for the seller, and the order too once none is left unpaid
        routes.post("/platform/order/buyerPrepareOline", call -> {
            JsonObject order = presale(store, call, call.field("orderMId"));
            if (order == null) {
                return Reply.fail("ORDER", "订单状态已变更，请刷新后重试");
            }
            List<String> chosen = chosen(call);
            double amount = instalments(order, chosen);
            if (amount < 0) {
                return Reply.fail("ORDER", chosen.isEmpty() ? "请至少选择一项分期付款" : "分期状态已变更，请刷新后重试");
            }
            return lock(store, call, order, amount, "锁定预售分期货款 ", () -> paid(store, call, order, chosen));
        });

        // mall:/platform/order/buyerPrepareConfirmPayment {assignIdList: [{assignId}], orderMId}: the buyer says it paid
        // the chosen unpaid instalments of a presale order offline; they wait for the seller, and the order too once none
        // is left unpaid
        routes.post("/platform/order/buyerPrepareConfirmPayment", call -> {
            JsonObject order = presale(store, call, call.field("orderMId"));
            if (order == null) {
                return Reply.fail("ORDER", "订单状态已变更，请刷新后重试");
            }
            List<String> chosen = chosen(call);
            if (instalments(order, chosen) < 0) {
                return Reply.fail("ORDER", chosen.isEmpty() ? "请至少选择一项分期付款" : "分期状态已变更，请刷新后重试");
            }
            paid(store, call, order, chosen);
            return Reply.ok(null).message("付款确认成功，等待卖家确认收款");
        });

        // mall:/basic/member/queryMemberBank, body the member id -> BLDZBankInfoResponse {data: [card]}: the company's
        // bank cards
        routes.post("/basic/member/queryMemberBank", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String memberId = Store.str(user, "memberId");
            return Reply.ok(Store.array(store.find("fundsBankCards", c -> memberId.equals(Store.str(c, "memberId")))));
        });

        // mall:/basic/bank/getBankName, body the card number -> BLDZBankTypeByAccountResponse {data: {bankCode,
        // bankName}}: the bank whose card numbers start so (empty bankName when none does)
        routes.post("/basic/bank/getBankName", call -> {
            String accountNo = call.text().replace("\"", "");
            JsonObject found = new JsonObject();
            found.addProperty("bankCode", "");
            found.addProperty("bankName", "");
            for (JsonObject bank : store.find("fundsBanks", b -> true)) {
                if (!Store.str(bank, "bin").isEmpty() && accountNo.startsWith(Store.str(bank, "bin"))) {
                    found = bank;
                }
            }
            return Reply.ok(found);
        });

        // mall:/basic/bank/typeQuery {pageNum} -> BLDZBankTypeResponse {data: [{bankCode, bankName}]}
        routes.post("/basic/bank/typeQuery", call -> page(call, store.find("fundsBanks", b -> true)));

        // mall:/basic/member/addBankList {memberId, banks: [{bankHousehould, bankAccountno, bankDeposit,
        // bankDepositCode}]}: binds the cards; a card bound already is refused
        routes.post("/basic/member/addBankList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String memberId = Store.str(user, "memberId");
            JsonArray banks = call.json().has("banks") ? call.json().getAsJsonArray("banks") : new JsonArray();
            if (banks.size() == 0) {
                return Reply.fail("BANK", "银行卡信息不能为空");
            }
            for (int i = 0; i < banks.size(); i++) {
                String no = Store.str(banks.get(i).getAsJsonObject(), "bankAccountno");
                if (store.findOne("fundsBankCards", c -> memberId.equals(Store.str(c, "memberId"))
                        && no.equals(Store.str(c, "bankAccountno"))) != null) {
                    return Reply.fail("BANK", "该银行卡已绑定");
                }
            }
            for (int i = 0; i < banks.size(); i++) {
                JsonObject card = banks.get(i).getAsJsonObject().deepCopy();
                card.addProperty("memberId", memberId);
                card.addProperty("aliveFlag", "1");
                store.insert("fundsBankCards", card);
            }
            return Reply.ok(null).message("新增银行卡成功");
        });

        // mall:/basic/member/delMembeBank {delIds, memberId}: unbinds a card of the company
        routes.post("/basic/member/delMembeBank", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String memberId = Store.str(user, "memberId");
            String id = call.field("delIds");
            int n = store.delete("fundsBankCards", c -> id.equals(Store.str(c, "id"))
                    && memberId.equals(Store.str(c, "memberId")));
            return n == 0 ? Reply.fail("BANK", "银行卡不存在") : Reply.ok(null).message("删除成功");
        });

        // mall:/pay/yeepay/getPubSbanksAndNodes (empty body) -> BLDZAccountBankAndProvinceResponse {data: {pubSbanks:
        // [{bankclsCode, bankCode, bankShortName}], pubNodes: [{nodeNodecode, nodeNodename}]}}: what an opening may choose
        routes.post("/pay/yeepay/getPubSbanksAndNodes", call -> {
            JsonObject data = new JsonObject();
            data.add("pubSbanks", Store.array(store.find("fundsYeepayBanks", b -> true)));
            data.add("pubNodes", Store.array(store.find("fundsYeepayNodes", n -> true)));
            return Reply.ok(data);
        });

        // mall:/pay/yeepay/getPubCitys {nodeCode} -> {data: [{cityAreacode, cityAreaname, cityOraareacode}]}: the
        // province's cities
        routes.post("/pay/yeepay/getPubCitys", call -> {
            String nodeCode = call.field("nodeCode");
            return Reply.ok(Store.array(store.find("fundsYeepayCities", c -> nodeCode.equals(Store.str(c, "nodeCode")))));
        });

        // mall:/pay/yeepay/getPubCnapsbanks {bankclscode, citycode} -> {data: [{bankname, bankno, ...}]}: the bank's
        // branches in the city
        routes.post("/pay/yeepay/getPubCnapsbanks", call -> {
            String bank = call.field("bankclscode");
            String city = call.field("citycode");
            return Reply.ok(Store.array(store.find("fundsYeepayBranches", b -> bank.equals(Store.str(b, "bankclscode"))
                    && city.equals(Store.str(b, "citycode")))));
        });

        // mall:/pay/yeepay/smallAU, two forms: {companyName, idType, idCode, regaddress, bankAccount, sBankCode, sBankName,
        // address, zip, contactUser, mobilePhone} applies for an account at the bank itself (small A), and the bank sends
        // a small amount to the company's account; {serialNo, amount} checks the amount the company says it got: right,
        // the member's fund account is signed (status "2", or "3" while a large-A bank still confirms)
        routes.post("/pay/yeepay/smallAU", call -> call.json().has("serialNo") ? verify(store, call)
                : apply(store, call, false));

        // mall:/pay/yeepay/createBankYeepay {the small-A fields and bankCode, bankName (branch), pubNodeCode, pubNodeName,
        // pubCityCode, pubCityName}: applies for an account through a branch of another bank (large A)
        routes.post("/pay/yeepay/createBankYeepay", call -> apply(store, call, true));

        // mall:/pay/yeepay/getSmallAUMsg (empty body) -> BLDZAccountVerificationResponse {data: {companyName, bankName,
        // bankAccount, mobilePhone, status, serialNo}}: the member's application waiting for its amount
        routes.post("/pay/yeepay/getSmallAUMsg", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String memberId = Store.str(user, "memberId");
            JsonObject opening = store.findOne("fundsOpenings", o -> memberId.equals(Store.str(o, "memberId"))
                    && "1".equals(Store.str(o, "status")));
            return opening == null ? Reply.fail("OPEN", "没有待验证的开户申请") : Reply.ok(shownOpening(opening));
        });
    }

    /** An account opening (small A, or large A through a branch): refuses what is missing, else keeps it waiting
     * for the small amount the bank sends (0.01 to 0.99 yuan), replacing the member's earlier waiting one. */
    private static Reply apply(Store store, Call call, boolean large) {
        JsonObject user = call.user();
        if (user == null) {
            return Reply.fail("TK05", "未登录");
        }
        String memberId = Store.str(user, "memberId");
        String[] needed = large ? new String[]{"companyName", "idType", "idCode", "regaddress", "bankAccount", "sBankCode",
                "address", "zip", "bankCode", "bankName", "pubNodeCode", "pubCityCode"}
                : new String[]{"companyName", "idType", "idCode", "regaddress", "bankAccount", "sBankCode", "address", "zip"};
        for (String key : needed) {
            if (call.field(key).trim().isEmpty()) {
                return Reply.fail("OPEN", "开户信息不完整");
            }
        }
        if (!call.field("bankAccount").matches("[0-9]{8,30}")) {
            return Reply.fail("OPEN", "银行账号格式不正确");
        }
        JsonObject bank = store.findOne("fundsYeepayBanks", b -> call.field("sBankCode").equals(Store.str(b, "bankCode")));
        if (bank == null) {
            return Reply.fail("OPEN", "请选择开户银行");
        }
        if (large && store.findOne("fundsYeepayBranches", b -> call.field("bankCode").equals(Store.str(b, "bankno"))) == null) {
            return Reply.fail("OPEN", "请选择开户支行");
        }
        JsonObject opening = new JsonObject();
        opening.addProperty("memberId", memberId);
        for (String key : new String[]{"companyName", "idType", "idCode", "regaddress", "bankAccount", "address", "zip",
                "contactUser", "mobilePhone", "pubNodeCode", "pubCityCode"}) {
            opening.addProperty(key, call.field(key));
        }
        if (opening.get("mobilePhone").getAsString().isEmpty()) {
            opening.addProperty("mobilePhone", Store.str(user, "mobile"));
        }
        opening.addProperty("bankName", large ? call.field("bankName") : Store.str(bank, "bankShortName"));
        opening.addProperty("large", large);
        opening.addProperty("serialNo", "YB" + System.currentTimeMillis() + store.newId());
        opening.addProperty("smallAmount", money((1 + new java.util.Random().nextInt(99)) / 100.0));
        opening.addProperty("status", "1");
        store.delete("fundsOpenings", o -> memberId.equals(Store.str(o, "memberId")) && "1".equals(Store.str(o, "status")));
        store.insert("fundsOpenings", opening);
        return Reply.ok(shownOpening(opening)).message("开户信息已提交，请查收银行打款");
    }

    /** Checks the small amount of a waiting opening; when right, the member's fund account is signed. */
    private static Reply verify(Store store, Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Reply.fail("TK05", "未登录");
        }
        String memberId = Store.str(user, "memberId");
        String serialNo = call.field("serialNo");
        JsonObject opening = store.findOne("fundsOpenings", o -> serialNo.equals(Store.str(o, "serialNo"))
                && memberId.equals(Store.str(o, "memberId")) && "1".equals(Store.str(o, "status")));
        if (opening == null) {
            return Reply.fail("OPEN", "没有待验证的开户申请");
        }
        double amount;
        try {
            amount = Double.parseDouble(call.field("amount").trim());
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (!money(amount).equals(Store.str(opening, "smallAmount"))) {
            return Reply.fail("OPEN", "验证金额不正确，请核对银行到账金额");
        }
        String status = opening.get("large").getAsBoolean() ? "3" : "2";
        store.update("fundsOpenings", o -> serialNo.equals(Store.str(o, "serialNo")), o -> o.addProperty("status", status));
        opening.addProperty("status", status);
        if ("2".equals(status)) {
            if (store.update("fundsAccounts", a -> memberId.equals(Store.str(a, "memberId")) && "B001".equals(Store.str(a, "bankType")),
                    a -> {
                        a.addProperty("contract", "1");
                        a.addProperty("accountNo", Store.str(opening, "bankAccount"));
                    }) == 0) {
                JsonObject account = new JsonObject();
                account.addProperty("memberId", memberId);
                account.addProperty("bankType", "B001");
                account.addProperty("bankName", "平安银行见证宝");
                account.addProperty("accountNo", Store.str(opening, "bankAccount"));
                account.addProperty("contract", "1");
                account.addProperty("totalPrice", 0.0);
                account.addProperty("lockTotalPrice", 0.0);
                account.addProperty("usablePrice", 0.0);
                account.addProperty("payPassword", "");
                store.insert("fundsAccounts", account);
            }
        }
        return Reply.ok(shownOpening(opening)).message("验证成功");
    }

    /** An opening as the verification screens read it (never the small amount). */
    private static JsonObject shownOpening(JsonObject opening) {
        JsonObject shown = new JsonObject();
        for (String key : new String[]{"companyName", "bankName", "bankAccount", "mobilePhone", "status", "serialNo"}) {
            shown.addProperty(key, Store.str(opening, key));
        }
        return shown;
    }

    /** What the user's wallet holds now (the balance after its latest record). */
    static double walletBalance(Store store, String empId) {
        List<JsonObject> all = store.find("fundsWallets", w -> empId.equals(Store.str(w, "empId")));
        all.sort(Comparator.comparingLong((JsonObject w) -> longOf(w, "createDate")).reversed());
        return all.isEmpty() ? 0 : all.get(0).get("afterAmount").getAsDouble();
    }

    /** A person's labour income after tax: none up to 800, else 20% of what is over 800 (of 80% above 4000). */
    static double afterTax(double amount) {
        double tax = amount <= 800 ? 0 : amount <= 4000 ? (amount - 800) * 0.2 : amount * 0.8 * 0.2;
        return Math.round((amount - tax) * 100) / 100.0;
    }

    /** The MD5 of the payment password of the member's fund accounts ("" when none is set). */
    static String payPassword(Store store, JsonObject user) {
        for (JsonObject account : accounts(store, user, "")) {
            if (!IdentityModule.payPasswordMd5(account).isEmpty()) {
                return IdentityModule.payPasswordMd5(account);
            }
        }
        return "";
    }

    /** The weight of an order on live bills. */
    static double billed(Store store, String orderMId) {
        double billed = 0;
        for (JsonObject bill : store.find("ordersBills", b -> orderMId.equals(Store.str(b, "orderId"))
                && !"0".equals(Store.str(b, "aliveFlag")))) {
            billed = plus(billed, bill.get("billWeight").getAsDouble());
        }
        return billed;
    }

    /** A live bill the signed-in member buys that is in the given state, or null. */
    private static JsonObject buyerBill(Store store, Call call, String billMId, String state) {
        JsonObject user = call.user();
        if (user == null) {
            return null;
        }
        JsonObject bill = store.findOne("ordersBills", b -> billMId.equals(Store.str(b, "billMId")));
        return bill != null && Store.str(user, "memberId").equals(Store.str(bill, "buyerMemberId"))
                && state.equals(Store.str(bill, "billStatus")) && !"0".equals(Store.str(bill, "aliveFlag")) ? bill : null;
    }

    /** Counts a bill on its order (sign 1, a notice) or takes it off (-1, a void): the order's billWeight and billAmounts
     *  follow what its live bills hold (billedNow), each order line its bill lines' weight (a seeded line without its own
     *  weight counts the bill's; a void leaves a line that counts none as it is). */
    private static void countBill(Store store, JsonObject bill, double billedNow, int sign) {
        String orderMId = Store.str(bill, "orderId");
        store.update("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")), o -> {
            o.addProperty("billWeight", billedNow);
            o.addProperty("billAmounts", money(billAmount(store, bill, billedNow)));
            for (JsonElement d : o.getAsJsonArray("orderD")) {
                JsonObject orderLine = d.getAsJsonObject();
                for (JsonElement l : bill.getAsJsonArray("billDList")) {
                    JsonObject line = l.getAsJsonObject().has("billWeight") ? l.getAsJsonObject() : bill;
                    if (Store.str(orderLine, "orderDId").equals(Store.str(l.getAsJsonObject(), "orderDId"))
                            && (sign > 0 || orderLine.has("billWeight"))) {
                        orderLine.addProperty("billWeight", plus(orderLine.has("billWeight") ? orderLine.get("billWeight").getAsDouble() : 0,
                                sign * line.get("billWeight").getAsDouble()));
                    }
                }
            }
        });
    }

    /** What a weight of a bill's goods costs at its order's unit price, to the cent (as the check-stands show it). */
    static double billAmount(Store store, JsonObject bill, double weight) {
        String orderMId = Store.str(bill, "orderId");
        JsonObject order = store.findOne("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")));
        String price = order == null ? "0" : Store.str(order.getAsJsonArray("orderD").get(0).getAsJsonObject(), "unitPrice");
        return TradeModule.cents(weight, TradeModule.decimal(price));
    }

    /** The goods money of a bill's actual weight up to the bill's, settled to its seller at its arrival: its own rounding,
     *  but the bill that brings its order's billed weight to the whole takes what is left of the order amount after its
     *  earlier live bills (no more when picked up short), so that an order's bills never ask more than it holds. */
    static double settled(Store store, JsonObject bill) {
        String orderMId = Store.str(bill, "orderId");
        JsonObject order = store.findOne("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")));
        double weight = bill.get("billWeight").getAsDouble(), picked = Math.min(bill.get("actualWeight").getAsDouble(), weight);
        double billed = weight, rest = Double.parseDouble(Store.str(order, "orderAmount")), own = billAmount(store, bill, picked);
        for (JsonObject b : store.find("ordersBills", b -> orderMId.equals(Store.str(b, "orderId")) && !"0".equals(Store.str(b, "aliveFlag")))) {
            if (Store.str(bill, "billMId").equals(Store.str(b, "billMId"))) {
                break;
            }
            billed = plus(billed, b.get("billWeight").getAsDouble());
            rest = plus(rest, -billAmount(store, b, b.get("billWeight").getAsDouble()));
        }
        return billed < Double.parseDouble(Store.str(order, "totalQuantity")) ? own : picked < weight ? Math.min(own, rest) : rest;
    }

    /** What a bill owes for the weight picked up over the bill's. */
    static double owed(Store store, JsonObject bill) {
        return billAmount(store, bill, Math.max(0, plus(bill.get("actualWeight").getAsDouble(), -bill.get("billWeight").getAsDouble())));
    }

    /** The signed-in buyer's order in the given state (35: paid through the platform, its goods may be confirmed at once), or null. */
    private static JsonObject buyerOrder(Store store, Call call, String orderMId, String state) {
        JsonObject user = call.user();
        if (user == null) {
            return null;
        }
        JsonObject order = store.findOne("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")));
        return order != null && Store.str(user, "memberId").equals(Store.str(order, "buyerMemberId"))
                && state.equals(Store.str(order, "orderStatus")) ? order : null;
    }

    /** The signed-in buyer's presale order (tradeType 40) still waiting for payment, or null. */
    private static JsonObject presale(Store store, Call call, String orderMId) {
        JsonObject order = buyerOrder(store, call, orderMId, "20");
        return order != null && "40".equals(Store.str(order, "tradeType")) ? order : null;
    }

    /** The instalment ids a request chose (assignIdList: plain ids or {assignId}). */
    private static List<String> chosen(Call call) {
        List<String> chosen = new ArrayList<>();
        if (call.json().has("assignIdList") && call.json().get("assignIdList").isJsonArray()) {
            for (JsonElement id : call.json().getAsJsonArray("assignIdList")) {
                chosen.add(id.isJsonObject() ? Store.str(id.getAsJsonObject(), "assignId") : id.getAsString());
            }
        }
        return chosen;
    }

    /** The instalments of a presale order that are not paid yet (payStatus 0). */
    private static List<JsonObject> unpaid(JsonObject order) {
        List<JsonObject> unpaid = new ArrayList<>();
        if (order.has("payAssignList")) {
            for (JsonElement assign : order.getAsJsonArray("payAssignList")) {
                if ("0".equals(Store.str(assign.getAsJsonObject(), "payStatus"))) {
                    unpaid.add(assign.getAsJsonObject());
                }
            }
        }
        return unpaid;
    }

    /** What the chosen instalments come to; -1 when none is chosen or one is not an unpaid instalment of the order. */
    private static double instalments(JsonObject order, List<String> chosen) {
        double amount = 0;
        int matched = 0;
        for (JsonObject assign : unpaid(order)) {
            if (chosen.contains(Store.str(assign, "assignId"))) {
                amount += Double.parseDouble(Store.str(assign, "payAmount"));
                matched++;
            }
        }
        return chosen.isEmpty() || matched != chosen.size() ? -1 : amount;
    }

    /** Marks the chosen instalments as paid, waiting for the seller (payStatus 1); the order follows once none is unpaid. */
    private static void paid(Store store, Call call, JsonObject order, List<String> chosen) {
        String orderMId = Store.str(order, "orderMId");
        store.update("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")), o -> {
            for (JsonElement assign : o.getAsJsonArray("payAssignList")) {
                if (chosen.contains(Store.str(assign.getAsJsonObject(), "assignId"))) {
                    assign.getAsJsonObject().addProperty("payStatus", "1");
                    assign.getAsJsonObject().addProperty("payTime", System.currentTimeMillis());
                }
            }
        });
        if (unpaid(store.findOne("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")))).isEmpty()) {
            move(store, call, orderMId, "buyerMemberId", Arrays.asList("20"), "30", "");
        }
    }

    /** Locks amount in the buyer's fund account bankCode (passWord: MD5 of its payment password), records it and on the
     * order the goods money it holds locked there (goodsMemberId, goodsBankCode, goodsLocked), then does what follows
     * -> {data: {transaAmount, ext1 (usable after)}}; or why not. */
    private static Reply lock(Store store, Call call, JsonObject order, double amount, String operation, Runnable then) {
        JsonObject user = call.user();
        String bankCode = call.field("bankCode");
        String refused = lockFunds(store, user, bankCode, call.field("passWord"), amount, "请选择可用的资金账户");
        if (refused != null) {
            return Reply.fail("FUNDS", refused);
        }
        flow(store, order, bankCode, "冻结", operation, amount);
        store.update("ordersList", o -> Store.str(order, "orderMId").equals(Store.str(o, "orderMId")), o -> {
            o.addProperty("goodsMemberId", Store.str(user, "memberId"));
            o.addProperty("goodsBankCode", bankCode);
            o.addProperty("goodsLocked", plus(TradeModule.decimal(Store.str(o, "goodsLocked")), amount));
        });
        then.run();
        JsonObject data = new JsonObject();
        data.addProperty("transaAmount", money(amount));
        data.addProperty("ext1", money(accounts(store, user, bankCode).get(0).get("usablePrice").getAsDouble()));
        return Reply.ok(data).message("资金锁定成功");
    }

    /** Locks amount in the member's fund account bankCode (md5: the MD5 of its payment password, as the check-stands send
     *  it); null when locked, else why not (noAccount when no signed account has that code). */
    static String lockFunds(Store store, JsonObject user, String bankCode, String md5, double amount, String noAccount) {
        String memberId = Store.str(user, "memberId");
        List<JsonObject> found = accounts(store, user, bankCode);
        if (bankCode.isEmpty() || found.isEmpty() || !"1".equals(Store.str(found.get(0), "contract"))) {
            return noAccount;
        }
        String password = IdentityModule.payPasswordMd5(found.get(0));
        if (password.isEmpty() || !password.equalsIgnoreCase(md5)) {
            return password.isEmpty() ? "请先设置支付密码" : "支付密码错误";
        }
        double usable = TradeModule.decimal(Store.str(found.get(0), "usablePrice"));
        if (usable < amount) {
            return "可用余额不足";
        }
        store.update("fundsAccounts", a -> memberId.equals(Store.str(a, "memberId")) && bankCode.equals(Store.str(a, "bankType")),
                a -> {
                    a.addProperty("usablePrice", plus(usable, -amount));
                    a.addProperty("lockTotalPrice", plus(TradeModule.decimal(Store.str(a, "lockTotalPrice")), amount));
                });
        return null;
    }

    /** Gives amount that lockFunds locked in the member's fund account bankCode back to its usable balance. */
    static void releaseFunds(Store store, String memberId, String bankCode, double amount) {
        store.update("fundsAccounts", a -> memberId.equals(Store.str(a, "memberId")) && bankCode.equals(Store.str(a, "bankType")),
                a -> {
                    a.addProperty("usablePrice", plus(TradeModule.decimal(Store.str(a, "usablePrice")), amount));
                    a.addProperty("lockTotalPrice", plus(TradeModule.decimal(Store.str(a, "lockTotalPrice")), -amount));
                });
    }

    /** Settles amount of an order's goods money (when the order holds that much locked, goodsLocked) from the fund account
     *  that locked it (goodsMemberId, goodsBankCode) to its seller's, and records it. */
    private static void settle(Store store, JsonObject order, double amount) {
        String orderMId = Store.str(order, "orderMId");
        String memberId = Store.str(order, "goodsMemberId");
        String bankCode = Store.str(order, "goodsBankCode");
        int settled = store.update("ordersList", o -> orderMId.equals(Store.str(o, "orderMId"))
                && TradeModule.decimal(Store.str(o, "goodsLocked")) >= amount,
                o -> o.addProperty("goodsLocked", plus(TradeModule.decimal(Store.str(o, "goodsLocked")), -amount)));
        if (settled > 0) {
            store.update("fundsAccounts", a -> memberId.equals(Store.str(a, "memberId")) && bankCode.equals(Store.str(a, "bankType")),
                    a -> {
                        a.addProperty("lockTotalPrice", plus(a.get("lockTotalPrice").getAsDouble(), -amount));
                        a.addProperty("totalPrice", plus(a.get("totalPrice").getAsDouble(), -amount));
                    });
            credit(store, Store.str(order, "sellerMemberId"), "B001", amount);
            flow(store, order, bankCode, "转账", "支付货款 ", amount);
        }
    }

    /** Adds goods money settled to a seller to its fund account bankCode (takes it from a buyer paying from there: amount below 0). */
    private static void credit(Store store, String memberId, String bankCode, double amount) {
        store.update("fundsAccounts", a -> memberId.equals(Store.str(a, "memberId")) && bankCode.equals(Store.str(a, "bankType")),
                a -> {
                    a.addProperty("usablePrice", plus(TradeModule.decimal(Store.str(a, "usablePrice")), amount));
                    a.addProperty("totalPrice", plus(TradeModule.decimal(Store.str(a, "totalPrice")), amount));
                });
    }

    /** a + b, summed exactly as the decimals they are (money, weights). */
    static double plus(double a, double b) {
        return java.math.BigDecimal.valueOf(a).add(java.math.BigDecimal.valueOf(b)).doubleValue();
    }

    /** Records goods money of an order going from its buyer to its seller (operation: what, followed by the order number). */
    private static void flow(Store store, JsonObject order, String bankType, String payType, String operation, double amount) {
        JsonObject flow = new JsonObject();
        flow.addProperty("bankType", bankType);
        flow.addProperty("payType", payType);
        flow.addProperty("bizType", "货款");
        flow.addProperty("operationName", operation + Store.str(order, "orderNo"));
        flow.addProperty("amount", amount);
        flow.addProperty("payId", Store.str(order, "buyerMemberId"));
        flow.addProperty("payName", Store.str(order, "buyerCustomerIdName"));
        flow.addProperty("reviverId", Store.str(order, "sellerMemberId"));
        flow.addProperty("reviverName", Store.str(order, "sellerCustomerIdName"));
        flow.addProperty("status", "1");
        flow.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        store.insert("fundsFlows", flow);
    }

    /** The buyer's fund accounts as a cashier lists them (statusCode 1 when signed, usablePrice). */
    private static JsonArray cashierAccounts(Store store, JsonObject user) {
        JsonArray accountList = new JsonArray();
        for (JsonObject account : accounts(store, user, "")) {
            JsonObject shown = balance(account);
            boolean usable = "1".equals(Store.str(account, "contract"));
            shown.addProperty("statusCode", usable ? "1" : "0");
            shown.addProperty("statusDoc", usable ? "账户有效" : "未签约");
            shown.addProperty("usablePrice", money(account.get("usablePrice").getAsDouble()));
            accountList.add(shown);
        }
        return accountList;
    }

    /** What BLDZAdvanceSellOrderPayActivity shows of an unpaid presale order: its unpaid instalments and the buyer's accounts. */
    private static Reply presaleCashier(Store store, JsonObject user, JsonObject order) {
        JsonObject list = new JsonObject();
        for (String key : new String[]{"orderMId", "orderNo", "tradeType", "paymentType", "orderAmount", "totalQuantity",
                "weightUnitDesc"}) {
            list.addProperty(key, Store.str(order, key));
        }
        list.addProperty("depositAmounts", Store.str(order, "depositAmounts").isEmpty() ? "0.00" : Store.str(order, "depositAmounts"));
        list.add("orderD", order.getAsJsonArray("orderD"));
        JsonArray assigns = new JsonArray();
        unpaid(order).forEach(assigns::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("payAssignList", assigns);
        data.add("accountList", cashierAccounts(store, user));
        data.addProperty("bizTitle", "预售分期付款");
        data.addProperty("confirmShow", true);
        return Reply.ok(data);
    }

    static final Map<String, String> BILL_STATES = new HashMap<>();

    static {
        BILL_STATES.put("10", "待确认");
        BILL_STATES.put("15", "待维护实提量");
        BILL_STATES.put("16", "待支付货款");
        BILL_STATES.put("20", "待到货确认");
        BILL_STATES.put("30", "已完成");
    }

    private static Reply bills(Store store, Call call, String side) {
        JsonObject user = call.user();
        if (user == null) {
            return Reply.fail("TK05", "未登录");
        }
        String memberId = Store.str(user, "memberId");
        List<JsonObject> found = store.find("ordersBills", b -> memberId.equals(Store.str(b, side)));
        found.sort(Comparator.comparingLong((JsonObject b) -> longOf(b, "billDate")).reversed());
        for (JsonObject bill : found) {
            bill.addProperty("billStatusDesc", "0".equals(Store.str(bill, "aliveFlag")) ? "已作废"
                    : BILL_STATES.getOrDefault(Store.str(bill, "billStatus"), ""));
        }
        return page(call, found);
    }

    /** Changes one live bill the signed-in member delivers that is in the given state; the change may refuse. */
    private static Reply bill(Store store, Call call, String state, java.util.function.Function<JsonObject, String> change,
                              String done) {
        JsonObject user = call.user();
        if (user == null) {
            return Reply.fail("TK05", "未登录");
        }
        String memberId = Store.str(user, "memberId");
        String billMId = call.field("billMId");
        JsonObject bill = store.findOne("ordersBills", b -> billMId.equals(Store.str(b, "billMId")));
        if (bill == null || !memberId.equals(Store.str(bill, "sellerMemberId"))) {
            return Reply.fail("BILL", "提单不存在");
        }
        if (!state.equals(Store.str(bill, "billStatus")) || "0".equals(Store.str(bill, "aliveFlag"))) {
            return Reply.fail("BILL", "提单状态已变更，请刷新后重试");
        }
        String refused = change.apply(bill);
        if (refused != null) {
            return Reply.fail("BILL", refused);
        }
        store.update("ordersBills", b -> billMId.equals(Store.str(b, "billMId")), b -> {
            for (String key : bill.keySet()) {
                b.add(key, bill.get(key));
            }
        });
        return Reply.ok(null).message(done);
    }

    /** The member's fund accounts (of one bank type, or all when empty). */
    static List<JsonObject> accounts(Store store, JsonObject user, String bankType) {
        String memberId = Store.str(user, "memberId");
        return store.find("fundsAccounts", a -> memberId.equals(Store.str(a, "memberId"))
                && (bankType.isEmpty() || bankType.equals(Store.str(a, "bankType"))));
    }

    static JsonObject balance(JsonObject account) {
        JsonObject shown = new JsonObject();
        shown.addProperty("bankCode", Store.str(account, "bankType"));
        shown.addProperty("bankName", Store.str(account, "bankName"));
        shown.addProperty("totalPrice", account.get("totalPrice").getAsDouble());
        shown.addProperty("lockTotalPrice", account.get("lockTotalPrice").getAsDouble());
        shown.addProperty("usablePrice", account.get("usablePrice").getAsDouble());
        return shown;
    }

    static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    /** Per badge {name, collection, state field, states}: how many of the member's records on that side are in those states. */
    private static Reply counts(Store store, Call call, String side, String[][] badges) {
        JsonObject user = call.user();
        if (user == null) {
            return Reply.fail("TK05", "未登录");
        }
        String memberId = Store.str(user, "memberId");
        JsonObject data = new JsonObject();
        for (String[] badge : badges) {
            List<String> states = Arrays.asList(badge[3].split(","));
            data.addProperty(badge[0], store.find(badge[1], r -> memberId.equals(Store.str(r, side))
                    && !"0".equals(Store.str(r, "aliveFlag")) && states.contains(Store.str(r, badge[2]))).size());
        }
        return Reply.ok(data);
    }

    private static Reply orders(Store store, Call call, String side) {
        JsonObject user = call.user();
        if (user == null) {
            return Reply.fail("TK05", "未登录");
        }
        String memberId = Store.str(user, "memberId");
        List<String> states = Arrays.asList(call.field("orderStatus").split(","));
        boolean all = call.field("orderStatus").trim().isEmpty();
        List<JsonObject> found = store.find("ordersList", o -> memberId.equals(Store.str(o, side))
                && (all || states.contains(Store.str(o, "orderStatus"))));
        found.sort(Comparator.comparingLong((JsonObject o) -> longOf(o, "createDate")).reversed());
        for (JsonObject order : found) {
            described(order);
            if ("sellerMemberId".equals(side) && Arrays.asList("35", "40").contains(Store.str(order, "orderStatus"))
                    && Double.parseDouble(Store.str(order, "totalQuantity")) > billed(store, Store.str(order, "orderMId"))) {
                JsonObject btn = new JsonObject();
                btn.addProperty("code", "30");
                btn.addProperty("name", "发货通知");
                order.add("btnList", btn);
            }
            if ("buyerMemberId".equals(side) && "40".equals(Store.str(order, "tradeType"))
                    && "20".equals(Store.str(order, "orderStatus")) && !unpaid(order).isEmpty()) {
                JsonObject btn = new JsonObject();
                btn.addProperty("code", "10");
                btn.addProperty("name", "支付货款");
                order.add("btnList", btn);
            }
            if ("buyerMemberId".equals(side) && billed(store, Store.str(order, "orderMId")) > 0) {
                JsonObject btn = new JsonObject();
                btn.addProperty("code", "20");
                btn.addProperty("name", "提货详情");
                order.add("btnList", btn);
            }
        }
        return page(call, found);
    }

    /** Moves one of the member's orders (on the given side) from one of the states to the next. */
    private static Reply move(Store store, Call call, String orderMId, String side, List<String> from, String to,
                              String done) {
        JsonObject user = call.user();
        if (user == null) {
            return Reply.fail("TK05", "未登录");
        }
        String memberId = Store.str(user, "memberId");
        JsonObject order = store.findOne("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")));
        if (order == null || !memberId.equals(Store.str(order, side))) {
            return Reply.fail("ORDER", "订单不存在");
        }
        if (!from.contains(Store.str(order, "orderStatus"))) {
            return Reply.fail("ORDER", "订单状态已变更，请刷新后重试");
        }
        store.update("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")), o -> {
            o.addProperty("orderStatus", to);
            JsonArray records = o.has("orderRecordList") ? o.getAsJsonArray("orderRecordList") : new JsonArray();
            JsonObject record = new JsonObject();
            record.addProperty("orderStatus", to);
            record.addProperty("createDate", System.currentTimeMillis());
            records.add(record);
            o.add("orderRecordList", records);
        });
        return Reply.ok(null).message(done);
    }

    /** One order the signed-in member buys or sells, or null. */
    private static JsonObject party(Store store, Call call, String orderMId) {
        JsonObject user = call.user();
        if (user == null) {
            return null;
        }
        String memberId = Store.str(user, "memberId");
        JsonObject order = store.findOne("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")));
        return order != null && (memberId.equals(Store.str(order, "buyerMemberId"))
                || memberId.equals(Store.str(order, "sellerMemberId"))) ? order : null;
    }

    /** A party of an order as the detail screen shows it (contact details when it is a member with users). */
    private static JsonObject partyInfo(Store store, String memberId, String name) {
        JsonObject info = new JsonObject();
        JsonObject user = store.findOne("users", u -> memberId.equals(Store.str(u, "memberId")));
        info.addProperty("memberName", name);
        info.addProperty("empName", user == null ? "" : Store.str(user, "empName"));
        info.addProperty("mobile", user == null ? "" : Store.str(user, "mobile"));
        info.addProperty("regAddress", "");
        return info;
    }

    /** The signed-in buyer's finished order that is not rated yet, or null. */
    private static JsonObject toRate(Store store, Call call, String orderMId) {
        JsonObject user = call.user();
        if (user == null) {
            return null;
        }
        JsonObject order = store.findOne("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")));
        if (order == null || !Store.str(user, "memberId").equals(Store.str(order, "buyerMemberId"))
                || !"60".equals(Store.str(order, "orderStatus")) || "1".equals(Store.str(order, "evaluateFlag"))) {
            return null;
        }
        return order;
    }

    /** Adds the state's text and the button code the lists read (never null). */
    static JsonObject described(JsonObject order) {
        order.addProperty("orderStatusDesc", STATES.getOrDefault(Store.str(order, "orderStatus"), ""));
        if (!order.has("btnList") || order.get("btnList").isJsonNull()) {
            JsonObject btn = new JsonObject();
            btn.addProperty("code", "");
            btn.addProperty("name", "");
            order.add("btnList", btn);
        }
        return order;
    }

    static Reply page(Call call, List<JsonObject> all) {
        return Reply.page(all, call);
    }

    /** A time in milliseconds (number or numeric text); 0 when absent. */
    static long longOf(JsonObject record, String name) {
        try {
            return Long.parseLong(Store.str(record, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
