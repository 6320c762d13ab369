// Replacement backend, orders and funds module (BLDZMineOrderActivity, BLDZSellOrderActivity, BldzPickUpManagerActivity,
// BLDZMyFoundsActivity, BLDZMyWalletActivity, BLDZBankCardActivity): the signed-in member's purchase and sales orders
// moving through their states, pick-up bills, fund accounts and their money flow, wallet records, bank cards.
// Collections: ordersList, ordersBills, fundsAccounts, fundsFlows, fundsWallets, fundsBankCards (seed server/orders.json).
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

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
            JsonArray accountList = new JsonArray();
            for (JsonObject account : accounts(store, user, "")) {
                JsonObject shown = balance(account);
                boolean usable = "1".equals(Store.str(account, "contract"));
                shown.addProperty("statusCode", usable ? "1" : "0");
                shown.addProperty("statusDoc", usable ? "账户有效" : "未签约");
                shown.addProperty("usablePrice", money(account.get("usablePrice").getAsDouble()));
                accountList.add(shown);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.add("accountList", accountList);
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
            String bankCode = call.field("bankCode");
            JsonObject order = store.findOne("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")));
            if (order == null || !memberId.equals(Store.str(order, "buyerMemberId"))) {
                return Reply.fail("ORDER", "订单不存在");
            }
            if (!Arrays.asList("20", "25").contains(Store.str(order, "orderStatus"))) {
                return Reply.fail("ORDER", "订单状态已变更，请刷新后重试");
            }
            List<JsonObject> found = accounts(store, user, bankCode);
            if (bankCode.isEmpty() || found.isEmpty() || !"1".equals(Store.str(found.get(0), "contract"))) {
                return Reply.fail("FUNDS", "请选择可用的资金账户");
            }
            JsonObject account = found.get(0);
            String password = Store.str(account, "payPassword");
            if (password.isEmpty()) {
                return Reply.fail("FUNDS", "请先设置支付密码");
            }
            if (!AccountModule.md5(password).equalsIgnoreCase(call.field("passWord"))) {
                return Reply.fail("FUNDS", "支付密码错误");
            }
            double amount = Double.parseDouble(Store.str(order, "orderAmount"));
            double usable = account.get("usablePrice").getAsDouble();
            if (usable < amount) {
                return Reply.fail("FUNDS", "可用余额不足");
            }
            store.update("fundsAccounts", a -> memberId.equals(Store.str(a, "memberId")) && bankCode.equals(Store.str(a, "bankType")),
                    a -> {
                        a.addProperty("usablePrice", usable - amount);
                        a.addProperty("lockTotalPrice", a.get("lockTotalPrice").getAsDouble() + amount);
                    });
            JsonObject flow = new JsonObject();
            flow.addProperty("bankType", bankCode);
            flow.addProperty("payType", "冻结");
            flow.addProperty("bizType", "货款");
            flow.addProperty("operationName", "锁定货款 " + Store.str(order, "orderNo"));
            flow.addProperty("amount", amount);
            flow.addProperty("payId", memberId);
            flow.addProperty("payName", Store.str(order, "buyerCustomerIdName"));
            flow.addProperty("reviverId", Store.str(order, "sellerMemberId"));
            flow.addProperty("reviverName", Store.str(order, "sellerCustomerIdName"));
            flow.addProperty("status", "1");
            flow.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            store.insert("fundsFlows", flow);
            move(store, call, orderMId, "buyerMemberId", Arrays.asList("20", "25"), "30", "");
            JsonObject data = new JsonObject();
            data.addProperty("transaAmount", money(amount));
            data.addProperty("ext1", money(usable - amount));
            return Reply.ok(data).message("资金锁定成功");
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
            for (String key : new String[]{"contractFlag", "contractUrl", "remark", "buyerBank", "invoiceHead", "address"}) {
                if (!detail.has(key)) {
                    detail.addProperty(key, "");
                }
            }
            detail.add("sellerInfo", partyInfo(store, Store.str(order, "sellerMemberId"), Store.str(order, "sellerCustomerIdName")));
            detail.add("buyerInfo", partyInfo(store, Store.str(order, "buyerMemberId"), Store.str(order, "buyerCustomerIdName")));
            detail.add("payAssignList", new JsonArray());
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
        // adjusts an order line before it is paid; the order's amount follows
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
            String amount = money(price * quantity);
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
                    }
                }
            });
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

        // mall:/platform/order/makeSureInvoice {orderId, passWord}: the buyer confirms the invoice came; done
        routes.post("/platform/order/makeSureInvoice", call -> move(store, call, call.field("orderId"),
                "buyerMemberId", Arrays.asList("50"), "60", "确认收票成功"));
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
        // app:/pay/fund/getFundAccountRecords {isIncome: 1 income / 0 spending, pageNum, bizType (absent: all)} ->
        // MyWallerEntity {data: {totalIncome, balance, totalExpend, farvoLists: [{createDate, bizType, amount,
        // afterAmount}]}}: the signed-in user's wallet, newest first
        routes.post("/pay/fund/getFundAccountRecords", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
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
                if ((record.get("amount").getAsDouble() > 0) != income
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

        // mall:/platform/bill/logisticsCancelBill {billMId}: the seller voids a bill not yet confirmed
        routes.post("/platform/bill/logisticsCancelBill", call -> bill(store, call, "10", b -> {
            b.addProperty("aliveFlag", "0");
            return null;
        }, "提单已作废"));

        // mall:/platform/bill/maintainActualWeight {billMId, orderId, billDList: [{actualWeight, billDId, orderDId}]}:
        // the seller keeps the weight actually picked up (more than 0, at most twice the bill's); the buyer confirms arrival next
        routes.post("/platform/bill/maintainActualWeight", call -> {
            JsonArray lines = call.json().has("billDList") ? call.json().getAsJsonArray("billDList") : new JsonArray();
            double weight = lines.size() == 0 ? 0 : lines.get(0).getAsJsonObject().get("actualWeight").getAsDouble();
            return bill(store, call, "15", b -> {
                if (weight <= 0 || weight > 2 * b.get("billWeight").getAsDouble()) {
                    return "实提量不能小于或等于0且不能超过提单量两倍";
                }
                b.addProperty("actualWeight", weight);
                b.addProperty("billStatus", "20");
                return null;
            }, "实提量维护成功");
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
        int pageNum = Math.max(1, number(call.field("pageNum"), 1));
        int pageSize = Math.max(1, number(call.field("pageSize"), 10));
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        return Reply.ok(Store.array(all.subList(from, to)), pageNum, pageSize, all.size());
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
