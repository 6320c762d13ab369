// Replacement backend, trade hall module (BLDZTransactionFragment and its sub-tabs): the hall menu,
// sell listings and group-buys, purchase listings, intentions and auctions, each list filtered from the stored records;
// counter-offers on intentions and their answers (agree, refuse, stop), quotes on purchases, taking part in auctions
// (apply, deposit, offers, own offer history), the cart, direct and presale purchases and the orders they and a
// supplied purchase create; their bonds and auction deposits are locked in the fund account (fundsAccounts) with its
// payment password.
// Collections (seed server/trade.json): marketMenus, listings (publishStat 20 = on the shelf), purchases, intentions,
// intentionResponses, purchaseOffers, auctions, auctionApplications, auctionOffers, shoppingCarts; presales are read
// from publishPresales (PublishModule's), invoices and fundsAccounts from CompanyModule's and OrderModule's; orders go
// to ordersList (OrderModule's form).
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class TradeModule implements ReplacementServer.Module {

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/trade.json");

        // app:/basic/market/queryMenu {edition} -> TradingHallEntity {data: [{menuName, sort}]}, by sort
        routes.post("/basic/market/queryMenu", call -> {
            String edition = call.field("edition");
            List<JsonObject> menus = store.find("marketMenus", m -> edition.equals(Store.str(m, "edition"))
                    && (!m.has("enabled") || m.get("enabled").getAsBoolean()));
            menus.sort(Comparator.comparingInt((JsonObject m) -> m.get("sort").getAsInt()));
            JsonArray data = new JsonArray();
            for (JsonObject m : menus) {
                JsonObject bean = new JsonObject();
                bean.addProperty("menuName", Store.str(m, "menuName"));
                bean.addProperty("sort", m.get("sort").getAsInt());
                data.add(bean);
            }
            return Reply.ok(data);
        });

        // mall:/listing/searchResource {pageNum, keyword, bigTypeArr, deliveryArr, categoryStr, metalName, customerId,
        // threeTypeArr (kinds), sortKey ("orderByprice" with sortType ASC/DESC), publishType ("50": group-buys, else sell
        // listings), publishStat (group-buys: 21 upcoming, 22 ended, 23 in progress, the default)} -> [TradeEntity] /
        // [BLDZPinTuanListBean]; a sell listing's totalQuantity is what is left of it (its 可销量)
        routes.post("/listing/searchResource", call -> {
            JsonObject q = call.json();
            boolean groupBuy = "50".equals(Store.str(q, "publishType"));
            String stat = Store.str(q, "publishStat").isEmpty() ? "23" : Store.str(q, "publishStat");
            Predicate<JsonObject> kind = l -> groupBuy == "50".equals(Store.str(l, "publishType"))
                    && (groupBuy ? stat.equals(Store.str(l, "publishStat"))
                    : PublishModule.ON_SHELF.equals(Store.str(l, "publishStat")));
            List<JsonObject> found = store.find("listings", kind.and(listingFilter(q)));
            if ("orderByprice".equals(Store.str(q, "sortKey"))) {
                found.sort(Comparator.comparingDouble(l -> ("DESC".equals(Store.str(q, "sortType")) ? -1 : 1)
                        * decimal(Store.str(l, "unitPrice"))));
            }
            return page(call, groupBuy ? found : left(found));
        });

        // mall:/listing/pchSearchResource, the same filters over the published purchase listings, each with what is
        // left of it as its totalQuantity (its 采购量, as getQueryDis answers) and the quotes made on it (pchAddOfferInfo)
        // as its discussList [{confirmPrice}]
        routes.post("/listing/pchSearchResource", call -> page(call, quoted(store, left(store.find("purchases",
                l -> PublishModule.ON_SHELF.equals(Store.str(l, "publishStat")) && listingFilter(call.json()).test(l))))));

        // mall:/intention/intention/queryIntentionList {searchName, metalName, categoryName, categoryId, deliveryPlace,
        // intentionSource, intentionStatus, intentionType, tagType, pageNum} -> [TradeEntity]; open ones ("1") unless
        // a status is asked for
        routes.post("/intention/intention/queryIntentionList", call -> {
            JsonObject q = call.json();
            String status = Store.str(q, "intentionStatus");
            String metal = Store.str(q, "metalName");
            String category = Store.str(q, "categoryName");
            String categoryId = Store.str(q, "categoryId");
            String place = Store.str(q, "deliveryPlace");
            String source = Store.str(q, "intentionSource");
            String type = Store.str(q, "intentionType");
            String tag = Store.str(q, "tagType");
            return page(call, store.find("intentions", i -> (status.isEmpty() ? "1" : status).equals(Store.str(i, "intentionStatus"))
                    && (metal.isEmpty() || contains(i, metal, "commodityName", "categoryName", "bigType"))
                    && (category.isEmpty() || category.equals(Store.str(i, "categoryName")) || category.equals(Store.str(i, "bigType")))
                    && (categoryId.isEmpty() || categoryId.equals(Store.str(i, "categoryId")))
                    && (place.isEmpty() || Store.str(i, "deliveryPlace").contains(place.replaceAll("[省市]$", "")))
                    && (source.isEmpty() || source.equals(Store.str(i, "intentionSource")))
                    && (type.isEmpty() || type.equals(Store.str(i, "intentionType")))
                    && (tag.isEmpty() || tag.equals(Store.str(i, "tagType")))));
        });

        // mall:/listing/getQueryDis {publishId}: a published purchase listing to quote on -> BLDZOfferQueryResponse
        // {data: {publishInfo: {publishId, version, productName, totalQuantity (what is left of it), weightUnitDesc,
        // publishEndDateStr, deliveryCity, splitFlag, moq}, propertyListInfo: [{properytKey, properytValue}]}}
        routes.post("/listing/getQueryDis", call -> {
            String id = call.field("publishId");
            JsonObject p = store.findOne("purchases", l -> id.equals(Store.str(l, "publishId")) && PublishModule.ON_SHELF.equals(Store.str(l, "publishStat")));
            if (p == null) {
                return Reply.fail("LISTING", "该求购已下架");
            }
            JsonObject info = new JsonObject();
            for (String key : new String[]{"publishId", "productName", "weightUnitDesc", "publishEndDateStr",
                    "deliveryCity", "splitFlag", "moq"}) {
                info.addProperty(key, Store.str(p, key));
            }
            info.addProperty("totalQuantity", plain(available(p)));
            info.addProperty("version", number(Store.str(p, "version"), 1));
            JsonObject data = new JsonObject();
            data.add("publishInfo", info);
            data.add("propertyListInfo", p.has("propertyListInfo") ? p.get("propertyListInfo") : new JsonArray());
            return Reply.ok(data);
        });

        // mall:/listing/pchAddOfferInfo {publishId, version, confirmPrice, confirmQuantity, minQuantity, deliveryId,
        // distrFlag, priceLimitation, priceLimitationUnit}: the signed-in member quotes on someone else's purchase
        routes.post("/listing/pchAddOfferInfo", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject q = call.json();
            String id = Store.str(q, "publishId");
            JsonObject p = store.findOne("purchases", l -> id.equals(Store.str(l, "publishId")) && PublishModule.ON_SHELF.equals(Store.str(l, "publishStat")));
            if (p == null) {
                return Reply.fail("LISTING", "该求购已下架");
            }
            if (Store.str(p, "customerId").equals(Store.str(user, "memberId"))) {
                return Reply.fail("OFFER", "不能对自己的求购报价");
            }
            if (number(Store.str(q, "version"), -1) != number(Store.str(p, "version"), 1)) {
                return Reply.fail("OFFER", "求购信息已变更，请刷新后重新报价");
            }
            double price = decimal(Store.str(q, "confirmPrice"));
            double quantity = decimal(Store.str(q, "confirmQuantity"));
            double min = decimal(Store.str(q, "minQuantity"));
            if (price <= 0 || quantity <= 0 || min <= 0 || decimal(Store.str(q, "priceLimitation")) <= 0) {
                return Reply.fail("OFFER", "报价信息不完整");
            }
            if (quantity < decimal(Store.str(p, "moq")) || quantity > available(p) || min > quantity) {
                return Reply.fail("OFFER", "报价数量超出范围");
            }
            JsonObject offer = new JsonObject();
            offer.addProperty("publishId", id);
            offer.addProperty("memberId", Store.str(user, "memberId"));
            offer.addProperty("empId", Store.str(user, "empId"));
            for (String key : new String[]{"confirmPrice", "confirmQuantity", "minQuantity", "deliveryId", "distrFlag",
                    "priceLimitation", "priceLimitationUnit"}) {
                offer.addProperty(key, Store.str(q, key));
            }
            offer.addProperty("offerStatus", "10");
            store.insert("purchaseOffers", offer);
            return Reply.ok(null);
        });

        // mall:/listing/pchDelist {publishId, pqt, version}: the signed-in member offers to supply pqt of a purchase
        // listing -> BLDZOrderConfirmUpdateBean (supplier and purchaser, the goods, amount, bond, invoice header)
        routes.post("/listing/pchDelist", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject q = call.json();
            JsonObject p = purchaseToSupply(store, user, q);
            String refused = refuseSupply(p, user, q);
            if (refused != null) {
                return Reply.fail("DELIST", refused);
            }
            double quantity = decimal(Store.str(q, "pqt"));
            double amount = cents(decimal(Store.str(p, "unitPrice")), quantity);
            String bond = money(cents(decimal(Store.str(p, "unitPrice")), quantity, decimal(Store.str(p, "bondRatio"))));
            JsonObject seller = new JsonObject();
            seller.addProperty("memberName", Store.str(user, "memberName"));
            seller.addProperty("empName", Store.str(user, "empName"));
            seller.addProperty("mobile", Store.str(user, "mobile"));
            seller.addProperty("regAddress", "");
            JsonObject buyer = new JsonObject();
            buyer.addProperty("memberName", Store.str(p, "customerName"));
            buyer.addProperty("empName", "");
            buyer.addProperty("mobile", Store.str(p, "customerMobile"));
            buyer.addProperty("regAddress", "");
            JsonObject publish = new JsonObject();
            for (String key : new String[]{"publishId", "productName", "deliveryCity", "deliveryModeDesc", "paymentModeDesc",
                    "weightUnitDesc", "dayOfLimitation", "hourOfLimitation", "hideFlag"}) {
                publish.addProperty(key, Store.str(p, key));
            }
            publish.addProperty("paymentType", "10");
            publish.addProperty("bond", bond);
            publish.addProperty("totalAmount", amount);
            publish.addProperty("totalQuantity", quantity);
            publish.addProperty("unitPrice", decimal(Store.str(p, "unitPrice")));
            JsonObject goods = new JsonObject();
            for (String key : new String[]{"publishId", "publishTitle", "productName", "brandName", "weightUnitDesc", "priceMode",
                    "unitPrice", "deliveryCity"}) {
                goods.addProperty(key, Store.str(p, key));
            }
            goods.addProperty("totalQuantity", Store.str(q, "pqt"));
            goods.addProperty("totalAmount", money(amount));
            goods.addProperty("version", Store.str(p, "version"));
            JsonArray goodsList = new JsonArray();
            goodsList.add(goods);
            JsonObject invoice = store.findOne("invoices", v -> Store.str(user, "memberId").equals(Store.str(v, "memberId")));
            JsonObject head = new JsonObject();
            head.addProperty("invoiceHead", invoice == null ? Store.str(user, "memberName") : Store.str(invoice, "invoiceHead"));
            head.addProperty("invoiceAddress", invoice == null ? "" : Store.str(invoice, "invoiceAddress"));
            JsonObject data = new JsonObject();
            data.add("sellerInfo", seller);
            data.add("buyerInfo", buyer);
            data.add("publishInfo", publish);
            data.add("shoppingDList", goodsList);
            data.add("invoiceHeadInfo", head);
            data.addProperty("hideFlag", Store.str(p, "hideFlag"));
            data.addProperty("totalAmount", money(amount));
            data.addProperty("bond", bond);
            return Reply.ok(data);
        });

        // mall:/listing/pchBondConfirm {publishId, pqt, version, deliveryId, remark?}: the supply is confirmed; a sales
        // order (ordersList, state 20) is created and the purchase's quantity taken; with a bond due, the answer asks for
        // it (isConfirmShow, margin, the member's fund accounts) -> BLDZSubmitOrderBean
        routes.post("/listing/pchBondConfirm", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject q = call.json();
            JsonObject p = purchaseToSupply(store, user, q);
            String refused = refuseSupply(p, user, q);
            if (refused != null) {
                return Reply.fail("DELIST", refused);
            }
            String memberId = Store.str(user, "memberId");
            String deliveryId = Store.str(q, "deliveryId");
            JsonObject warehouse = store.findOne("warehouses", w -> deliveryId.equals(Store.str(w, "deliveryId"))
                    && memberId.equals(Store.str(w, "memberId")));
            if (warehouse == null) {
                return Reply.fail("DELIST", "请选择您的交货仓库");
            }
            double quantity = decimal(Store.str(q, "pqt"));
            double amount = cents(decimal(Store.str(p, "unitPrice")), quantity);
            double bond = cents(decimal(Store.str(p, "unitPrice")), quantity, decimal(Store.str(p, "bondRatio")));
            String orderMId = "OM" + store.newId();
            String orderNo = "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + store.newId();
            JsonObject line = new JsonObject();
            line.addProperty("orderDId", "OD" + store.newId());
            line.addProperty("resourceTypeSmall", Store.str(p, "categoryName"));
            line.addProperty("productName", Store.str(p, "productName"));
            line.addProperty("unitPrice", Store.str(p, "unitPrice"));
            line.addProperty("totalQuantity", Store.str(q, "pqt"));
            line.addProperty("orderdAmounts", money(amount));
            line.addProperty("weightUnitDesc", Store.str(p, "weightUnitDesc"));
            JsonArray lines = new JsonArray();
            lines.add(line);
            JsonObject order = new JsonObject();
            order.addProperty("orderMId", orderMId);
            order.addProperty("orderNo", orderNo);
            order.addProperty("orderStatus", "20");
            order.addProperty("tradeType", "30");
            order.addProperty("tradeTypeDesc", "求购");
            order.addProperty("paymentType", "10");
            order.addProperty("publishId", Store.str(p, "publishId"));
            order.addProperty("buyerMemberId", Store.str(p, "customerId"));
            order.addProperty("buyerCustomerIdName", Store.str(p, "customerName"));
            order.addProperty("sellerMemberId", memberId);
            order.addProperty("sellerCustomerIdName", Store.str(user, "memberName"));
            order.addProperty("totalQuantity", Store.str(q, "pqt"));
            order.addProperty("orderAmount", money(amount));
            order.addProperty("bond", money(bond));
            order.addProperty("bondStatus", bond > 0 ? "unpaid" : "none");
            order.addProperty("deliveryId", deliveryId);
            order.addProperty("deliveryName", Store.str(warehouse, "deliveryName"));
            order.addProperty("remark", Store.str(q, "remark"));
            order.addProperty("billWeight", "0");
            order.addProperty("billAmounts", "0");
            order.addProperty("weightUnitDesc", Store.str(p, "weightUnitDesc"));
            order.addProperty("createDate", System.currentTimeMillis());
            order.addProperty("evaluateFlag", "0");
            order.add("orderD", lines);
            store.insert("ordersList", order);
            take(store, "purchases", Store.str(p, "publishId"), OrderModule.plus(available(p), -quantity), quantity);
            JsonObject respData = new JsonObject();
            respData.addProperty("orderMId", orderMId);
            respData.addProperty("orderNo", orderNo);
            JsonObject data = new JsonObject();
            data.add("respData", respData);
            data.addProperty("isConfirmShow", bond > 0);
            data.addProperty("orderNo", orderNo);
            data.addProperty("orderMId", orderMId);
            data.addProperty("bizTitle", "缴纳保证金");
            data.addProperty("bizDesc", "供货订单" + orderNo + "需缴纳保证金");
            data.addProperty("margin", money(bond));
            data.addProperty("totalAmount", money(amount));
            data.addProperty("productName", Store.str(p, "productName"));
            data.addProperty("purchaseQt", Store.str(q, "pqt"));
            data.addProperty("unitPrice", Store.str(p, "unitPrice"));
            data.addProperty("weightUnitDesc", Store.str(p, "weightUnitDesc"));
            JsonArray banks = new JsonArray();
            for (JsonObject account : store.find("fundsAccounts", a -> memberId.equals(Store.str(a, "memberId")))) {
                JsonObject bank = new JsonObject();
                bank.addProperty("bankCode", Store.str(account, "bankType"));
                bank.addProperty("totalPrice", Store.str(account, "totalPrice"));
                bank.addProperty("usablePrice", Store.str(account, "usablePrice"));
                bank.addProperty("lockTotalPrice", Store.str(account, "lockTotalPrice"));
                bank.addProperty("statusCode", "1".equals(Store.str(account, "contract")) ? "1" : "0");
                bank.addProperty("statusDoc", Store.str(account, "bankName"));
                bank.addProperty("isSelect", false);
                banks.add(bank);
            }
            JsonObject accounts = new JsonObject();
            accounts.add("data", banks);
            data.add("accountList", accounts);
            return Reply.ok(data);
        });

        // mall:/listing/pchBondPayment {bankCode, publishId, encryptStr, deliveryId, pqt, version}: the bond of the supply
        // order pchBondConfirm created for the signed-in member is paid (payBond) -> BLDZOrderCommitBean
        routes.post("/listing/pchBondPayment", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String id = call.field("publishId");
            JsonObject order = store.findOne("ordersList", o -> id.equals(Store.str(o, "publishId")) && "30".equals(Store.str(o, "tradeType"))
                    && Store.str(user, "memberId").equals(Store.str(o, "sellerMemberId")) && "unpaid".equals(Store.str(o, "bondStatus")));
            if (order == null) {
                return Reply.fail("PAY", "没有待缴保证金的订单");
            }
            return payBond(store, user, order, call.field("bankCode"), call.field("encryptStr"));
        });

        // mall:/listing/shoppingCartList {pageNo (from 0)}: the signed-in member's cart, one entry per listing, an entry
        // whose listing is off the shelf marked invalid -> BLDZShoppingCartListeResponse {data: {shoppingMList}}
        routes.post("/listing/shoppingCartList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String memberId = Store.str(user, "memberId");
            JsonArray entries = new JsonArray();
            for (JsonObject cart : store.find("shoppingCarts", c -> memberId.equals(Store.str(c, "memberId")))) {
                JsonObject l = store.findOne("listings", x -> Store.str(cart, "publishId").equals(Store.str(x, "publishId")));
                if (l != null) {
                    entries.add(cartEntry(cart, l));
                }
            }
            JsonObject data = new JsonObject();
            data.add("shoppingMList", number(call.field("pageNo"), 0) > 0 ? new JsonArray() : entries);
            return Reply.ok(data);
        });

        // app:/listing/addShoppingCart, the form of goods-detail's 加入购物车 {publishId, totalQuantity, token}: the
        // quantity of a sell listing on the shelf, within its minimum and what is left, joins the signed-in member's cart
        // (its entry of the listing, if any, takes it too) -> a page telling so
        routes.post("/listing/addShoppingCart", call -> {
            java.util.Map<String, String> form = call.form();
            JsonObject user = store.sessionUser(form.get("token"));
            if (user == null) {
                return answerPage("购物车", "请登录");
            }
            String id = form.getOrDefault("publishId", "");
            String memberId = Store.str(user, "memberId");
            JsonObject l = store.findOne("listings", x -> id.equals(Store.str(x, "publishId")) && "10".equals(Store.str(x, "publishType"))
                    && PublishModule.ON_SHELF.equals(Store.str(x, "publishStat")));
            JsonObject cart = store.findOne("shoppingCarts", c -> id.equals(Store.str(c, "publishId")) && memberId.equals(Store.str(c, "memberId")));
            double quantity = decimal(form.getOrDefault("totalQuantity", ""));
            double inCart = cart == null ? 0 : decimal(Store.str(cart, "totalQuantity"));
            double total = OrderModule.plus(quantity, inCart);
            if (l == null) {
                return answerPage("购物车", "商品已过期,请重新选购！");
            }
            if (memberId.equals(Store.str(l, "customerId"))) {
                return answerPage("购物车", "不能购买自己发布的商品");
            }
            if (outsideSale(l, quantity, OrderModule.plus(available(l), -inCart))) {
                return answerPage("购物车", "数量超出可售范围");
            }
            if (cart != null) {
                store.update("shoppingCarts", c -> Store.str(cart, "shoppingDId").equals(Store.str(c, "shoppingDId")),
                        c -> c.addProperty("totalQuantity", plain(total)));
            } else {
                JsonObject entry = new JsonObject();
                entry.addProperty("shoppingMId", "S" + store.newId());
                entry.addProperty("shoppingDId", "SD" + store.newId());
                entry.addProperty("memberId", memberId);
                entry.addProperty("publishId", id);
                entry.addProperty("totalQuantity", plain(quantity));
                store.insert("shoppingCarts", entry);
            }
            return answerPage("购物车", "已加入购物车：" + Store.str(l, "publishTitle") + " " + plain(total) + Store.str(l, "weightUnitDesc"));
        });

        // The workbench's cart badge: app:/listing/shopping/countByEmpId -> data: the entries the cart list shows
        routes.post("/listing/shopping/countByEmpId", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String memberId = Store.str(user, "memberId");
            return Reply.ok(store.find("shoppingCarts", c -> memberId.equals(Store.str(c, "memberId")) && store.findOne("listings",
                    x -> Store.str(c, "publishId").equals(Store.str(x, "publishId"))) != null).size());
        });

        // mall:/listing/editShoppingCart {shoppingDId, totalQuantity, version}: a new quantity, within the listing's
        // minimum and what is left of it
        routes.post("/listing/editShoppingCart", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String memberId = Store.str(user, "memberId");
            String id = call.field("shoppingDId");
            JsonObject cart = store.findOne("shoppingCarts", c -> id.equals(Store.str(c, "shoppingDId")) && memberId.equals(Store.str(c, "memberId")));
            if (cart == null) {
                return Reply.fail("CART", "购物车中没有该商品");
            }
            JsonObject l = store.findOne("listings", x -> Store.str(cart, "publishId").equals(Store.str(x, "publishId")));
            double quantity = decimal(call.field("totalQuantity"));
            if (l == null || !PublishModule.ON_SHELF.equals(Store.str(l, "publishStat"))) {
                return Reply.fail("CART", "商品已过期,请重新选购！");
            }
            if (outsideSale(l, quantity, decimal(Store.str(l, "surplusQuantity")))) {
                return Reply.fail("CART", "数量超出可售范围");
            }
            store.update("shoppingCarts", c -> id.equals(Store.str(c, "shoppingDId")),
                    c -> c.addProperty("totalQuantity", plain(quantity)));
            return Reply.ok(true);
        });

        // mall:/listing/queryShoppingOrderConfirm {shoppingMId}: the order to confirm for one cart entry ->
        // BLDZOrderConfirmBean (seller and buyer, goods, amount, bond, payment types, the buyer's invoice headers)
        routes.post("/listing/queryShoppingOrderConfirm", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject cart = cartOf(store, user, call.field("shoppingMId"));
            JsonObject l = cart == null ? null : store.findOne("listings", x -> Store.str(cart, "publishId").equals(Store.str(x, "publishId")));
            if (l == null || !PublishModule.ON_SHELF.equals(Store.str(l, "publishStat"))) {
                return Reply.fail("CART", "商品已过期,请重新选购！");
            }
            return Reply.ok(orderToConfirm(store, user, l, cartEntry(cart, l)));
        });

        // mall:/listing/queryDiscountInfo {memberId, publishId}: no discounts are offered
        routes.post("/listing/queryDiscountInfo", call -> Reply.ok(new JsonObject()));

        // mall:/listing/oneclickPurchase {publishId, saleQuantity, version}: buying a sell or presale listing directly
        // (no cart) -> BLDZOrderConfirmBean / BLDZAdvanceConfirmBean, the quantity within the listing's minimum and stock
        routes.post("/listing/oneclickPurchase", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject l = listingToBuy(store, call.field("publishId"));
            if (l == null) {
                return Reply.fail("LISTING", "商品已过期,请重新选购！");
            }
            if (!Store.str(l, "version").equals(call.field("version"))) {
                return Reply.fail("LISTING", "商品信息已变更，请刷新后重新选购");
            }
            if (Store.str(l, "customerId").equals(Store.str(user, "memberId"))) {
                return Reply.fail("LISTING", "不能购买自己发布的商品");
            }
            double quantity = decimal(call.field("saleQuantity"));
            if (outsideSale(l, quantity, available(l))) {
                return Reply.fail("LISTING", "选购量超出可售范围");
            }
            JsonObject cart = new JsonObject();
            cart.addProperty("shoppingMId", "");
            cart.addProperty("shoppingDId", "");
            cart.addProperty("totalQuantity", plain(quantity));
            return Reply.ok(orderToConfirm(store, user, l, cartEntry(cart, l)));
        });

        // mall:/listing/submitShoppingOrder {spid, md5, bankCode}, .../submitShoppingOrderByDirectBuy and
        // .../submitOrderByFutures {spid, encryptStr, bankCode}: the bond of the order bondConfirm created is paid (payBond)
        // -> BLDZOrderCommitBean
        for (String path : new String[]{"submitShoppingOrder", "submitShoppingOrderByDirectBuy", "submitOrderByFutures"}) {
            routes.post("/listing/" + path, call -> {
                JsonObject user = call.user();
                if (user == null) {
                    return Reply.fail("TK05", "未登录");
                }
                JsonObject q = call.json();
                String spid = Store.str(q, "spid");
                JsonObject order = store.findOne("ordersList", o -> spid.equals(Store.str(o, "spid"))
                        && Store.str(user, "memberId").equals(Store.str(o, "buyerMemberId")) && "unpaid".equals(Store.str(o, "bondStatus")));
                if (order == null) {
                    return Reply.fail("PAY", "没有待缴保证金的订单");
                }
                return payBond(store, user, order, Store.str(q, "bankCode"), Store.str(q, q.has("md5") ? "md5" : "encryptStr"));
            });
        }

        // mall:/listing/bondConfirm {spid (cart entry), publishId, purchaseQt, paymentType (10 online, 20 offline),
        // invoiceHeadId, remark?}: a purchase order (ordersList, state 20) is created, the listing's quantity taken and the
        // cart entry removed; online with a bond due, the answer asks for it -> CheckStandWrapEntity
        routes.post("/listing/bondConfirm", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String memberId = Store.str(user, "memberId");
            JsonObject q = call.json();
            JsonObject cart = cartOf(store, user, Store.str(q, "spid"));
            // without a cart entry, spid names the listing bought directly (oneclickPurchase)
            JsonObject direct = cart == null ? listingToBuy(store, Store.str(q, "spid")) : null;
            if (cart == null && direct == null) {
                return Reply.fail("CART", "购物车中没有该商品");
            }
            JsonObject l = direct != null ? direct
                    : store.findOne("listings", x -> Store.str(cart, "publishId").equals(Store.str(x, "publishId")));
            if (l == null || !PublishModule.ON_SHELF.equals(Store.str(l, "publishStat"))) {
                return Reply.fail("CART", "商品已过期,请重新选购！");
            }
            String invoiceId = Store.str(q, "invoiceHeadId");
            if (store.findOne("invoices", v -> invoiceId.equals(Store.str(v, "id")) && memberId.equals(Store.str(v, "memberId"))) == null) {
                return Reply.fail("CART", "请选择您的开票信息");
            }
            String deliveryId = Store.str(q, "deliveryId");
            if ("10".equals(Store.str(q, "deliveryMode")) && !deliveryOf(l).contains(deliveryId)) {
                return Reply.fail("CART", "请选择您的交货地");
            }
            if ("20".equals(Store.str(q, "deliveryMode")) && (!"1".equals(Store.str(l, "ext4"))
                    || !dispatchesTo(l, Store.str(q, "province"), Store.str(q, "city")) || Store.str(q, "address").isEmpty())) {
                return Reply.fail("CART", "请选择可配送区域并填写配送地址");
            }
            double quantity = decimal(Store.str(q, "purchaseQt"));
            double left = OrderModule.plus(available(l), -quantity);
            if (outsideSale(l, quantity, available(l))) {
                return Reply.fail("CART", "数量超出可售范围");
            }
            String collection = direct != null && store.findOne("listings", x -> Store.str(l, "publishId").equals(Store.str(x, "publishId"))) == null
                    ? "publishPresales" : "listings";
            String paymentType = "10".equals(Store.str(q, "paymentType")) ? "10" : "20";
            double amount = cents(decimal(Store.str(l, "unitPrice")), quantity);
            double bond = "10".equals(paymentType) ? cents(decimal(Store.str(l, "unitPrice")), quantity, decimal(Store.str(l, "bondRatio"))) : 0;
            boolean presale = "publishPresales".equals(collection);
            JsonObject order = newOrder(store, l, quantity, memberId, Store.str(user, "memberName"), bond);
            String orderNo = Store.str(order, "orderNo");
            order.addProperty("tradeType", presale ? "40" : "10");
            order.addProperty("tradeTypeDesc", presale ? "预售" : "挂牌");
            order.addProperty("paymentType", paymentType);
            order.addProperty("spid", Store.str(q, "spid"));
            order.addProperty("deliveryId", deliveryId);
            order.addProperty("deliveryAddress", (Store.str(q, "province") + Store.str(q, "city") + Store.str(q, "address")).trim());
            order.addProperty("invoiceHeadId", invoiceId);
            order.addProperty("remark", Store.str(q, "remark"));
            store.insert("ordersList", order);
            take(store, collection, Store.str(l, "publishId"), left, quantity);
            if (cart != null) {
                store.delete("shoppingCarts", c -> Store.str(cart, "shoppingMId").equals(Store.str(c, "shoppingMId")));
            }
            JsonObject data = new JsonObject();
            data.addProperty("isConfirmShow", bond > 0);
            data.addProperty("bondAmount", money(bond));
            data.addProperty("invoiceHeadId", invoiceId);
            data.addProperty("remark", Store.str(q, "remark"));
            data.add("accountList", fundAccounts(store, memberId));
            data.addProperty("orderNo", orderNo);
            data.addProperty("orderId", Store.str(order, "orderMId"));
            data.addProperty("publishId", Store.str(l, "publishId"));
            data.addProperty("spid", Store.str(q, "spid"));
            data.addProperty("paymentType", paymentType);
            data.addProperty("margin", money(bond));
            data.addProperty("totalMargin", bond);
            data.addProperty("totalAmount", money(amount));
            data.addProperty("productName", Store.str(l, "productName"));
            data.addProperty("purchaseQt", plain(quantity));
            data.addProperty("unitPrice", Store.str(l, "unitPrice"));
            data.addProperty("weightUnitDesc", Store.str(l, "weightUnitDesc"));
            data.addProperty("bizTitle", "缴纳保证金");
            data.addProperty("bizDesc", "订单" + orderNo + "需缴纳保证金");
            return Reply.ok(data);
        });

        // mall:/intention/intention/intentionHallDetail {intentionId} -> BLDZIntentionDetailBean / TradeEntity: the
        // intention with its attributes (property: [{propertyName, propertyValue}]), its places (deliveryPlaceList,
        // IntentionModule.places), its price history (the counter-offers made on it), the signed-in member's own last
        // counter-offer (responseCopy) and "people": the member's part as the detail screens read it, "1" no quote yet
        // (may quote), "2" the member's quote stands (may counter-offer again or stop it), "3" the publisher countered it
        // (offeredBy; agree, refuse or counter again), "4" it was agreed, refused or stopped, and for its publisher (no
        // quote of its own)
        routes.post("/intention/intention/intentionHallDetail", call -> {
            String id = call.field("intentionId");
            JsonObject detail = store.findOne("intentions", i -> id.equals(Store.str(i, "intentionId")));
            if (detail == null) {
                return Reply.fail("INTENTION", "意向不存在");
            }
            JsonArray history = new JsonArray();
            JsonObject mine = null;
            String mineStatus = "";
            boolean countered = false;
            JsonObject user = call.user();
            for (JsonObject r : store.find("intentionResponses", r -> id.equals(Store.str(r, "intentionId")))) {
                JsonObject h = new JsonObject();
                h.addProperty("responseRole", "还价");
                h.addProperty("price", Store.str(r, "price"));
                h.addProperty("priceQuotationId", Store.str(detail, "priceQuotationId"));
                h.addProperty("quantity", Store.str(r, "quantity"));
                h.addProperty("quantityUnit", Store.str(detail, "quantityUnitName"));
                h.addProperty("createUser", Store.str(r, "memberName"));
                h.addProperty("createDate", Store.str(r, "createDate"));
                history.add(h);
                if (user != null && Store.str(user, "memberId").equals(Store.str(r, "memberId"))) {
                    mine = new JsonObject();
                    mine.addProperty("responseId", Store.str(r, "responseId"));
                    mine.addProperty("price", Store.str(r, "price"));
                    mine.addProperty("quantity", Store.str(r, "quantity"));
                    mine.addProperty("validPeriod", Store.str(r, "validPeriod"));
                    mine.addProperty("remainTime", IntentionModule.secondsLeft(r));
                    mineStatus = Store.str(r, "responseStatus");
                    countered = !Store.str(r, "offeredBy").isEmpty();
                }
            }
            detail.add("priceHistoryList", history);
            detail.add("property", IntentionModule.list(detail, "property"));
            detail.add("deliveryPlaceList", IntentionModule.places(detail));
            if (mine != null) {
                detail.add("responseCopy", mine);
            }
            if (user != null) {
                detail.addProperty("people", Store.str(user, "memberId").equals(Store.str(detail, "customerId")) ? "4"
                        : mine == null ? "1" : mineStatus.isEmpty() || "1".equals(mineStatus) ? countered ? "3" : "2" : "4");
            }
            return Reply.ok(detail);
        });

        // mall:/intention/intResponse/saveIntentionResponse {intentionId, intResponseId, bidType, responseType,
        // validPeriodMutual (minutes), intBidVO {price, quantity, quantityUnit, priceQuotation, responseId}}: responseType
        // 1, the signed-in member counter-offers on an open intention of someone else (a new one, or replacing its own
        // last one), or its publisher counters the open quote intResponseId (it then carries the publisher's price and
        // waits for the quoter, offeredBy); 2 refuse, 3 agree, 4 stop answer the quote intResponseId (see answer)
        routes.post("/intention/intResponse/saveIntentionResponse", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonObject q = call.json();
            String id = Store.str(q, "intentionId");
            JsonObject intention = store.findOne("intentions", i -> id.equals(Store.str(i, "intentionId")));
            if (intention == null || !"1".equals(Store.str(intention, "intentionStatus"))) {
                return Reply.fail("INTENTION", "意向已失效");
            }
            String memberId = Store.str(user, "memberId");
            String type = Store.str(q, "responseType");
            if ("2".equals(type) || "3".equals(type) || "4".equals(type)) {
                return answer(store, intention, memberId, Store.str(q, "intResponseId"), type);
            }
            boolean publisher = memberId.equals(Store.str(intention, "customerId"));
            JsonObject bid = q.has("intBidVO") && q.get("intBidVO").isJsonObject() ? q.getAsJsonObject("intBidVO") : new JsonObject();
            double price = decimal(Store.str(bid, "price"));
            double quantity = decimal(Store.str(bid, "quantity"));
            int minutes = number(Store.str(q, "validPeriodMutual"), 0);
            if (price == 0 || quantity <= 0 || minutes <= 0) {
                return Reply.fail("INTENTION", "还价信息不完整");
            }
            if (quantity > decimal(Store.str(intention, "surplusQuantity"))
                    || ("1".equals(Store.str(intention, "splitFlag")) && quantity < decimal(Store.str(intention, "minOrderQuantity")))) {
                return Reply.fail("INTENTION", "还价数量超出范围");
            }
            if (publisher) {
                String responseId = Store.str(q, "intResponseId");
                int countered = store.update("intentionResponses", r -> responseId.equals(Store.str(r, "responseId"))
                        && id.equals(Store.str(r, "intentionId"))
                        && unanswered(r), r -> {
                    r.addProperty("price", Store.str(bid, "price"));
                    r.addProperty("quantity", Store.str(bid, "quantity"));
                    r.addProperty("validPeriod", String.valueOf(minutes));
                    r.addProperty("createDate", System.currentTimeMillis());
                    r.addProperty("offeredBy", memberId);
                });
                return countered == 0 ? Reply.fail("INTENTION", "该报价已处理") : Reply.ok(true).message("还价成功");
            }
            boolean first = store.delete("intentionResponses", r -> id.equals(Store.str(r, "intentionId"))
                    && memberId.equals(Store.str(r, "memberId"))) == 0;
            JsonObject response = new JsonObject();
            response.addProperty("responseId", "R" + store.newId());
            response.addProperty("intentionId", id);
            response.addProperty("memberId", memberId);
            response.addProperty("memberName", Store.str(user, "memberName"));
            response.addProperty("price", Store.str(bid, "price"));
            response.addProperty("quantity", Store.str(bid, "quantity"));
            response.addProperty("validPeriod", String.valueOf(minutes));
            response.addProperty("createDate", System.currentTimeMillis());
            store.insert("intentionResponses", response);
            if (first) {
                store.update("intentions", i -> id.equals(Store.str(i, "intentionId")),
                        i -> i.addProperty("responsePerson", String.valueOf(number(Store.str(i, "responsePerson"), 0) + 1)));
            }
            return Reply.ok(true).message("还价成功");
        });

        // mall:/bidding/au|auc/soonList|goingList|historyList {searchText, pageNum, pageSize, memberId, bigTypeList}
        // -> [BidEntity] of that side and stage (status 01/02 not started, 03 going, others ended)
        for (String side : new String[]{"au", "auc"}) {
            auctionList(routes, store, side, "soonList", s -> "01".equals(s) || "02".equals(s));
            auctionList(routes, store, side, "goingList", "03"::equals);
            auctionList(routes, store, side, "historyList", s -> !"01".equals(s) && !"02".equals(s) && !"03".equals(s));
        }

        // mall:/bidding/au/onGoingList, the same filters (the platform search's auction tab, a shop's hot auctions) ->
        // {result: [BidEntity], total}: the buyer-side auctions going
        routes.post("/bidding/au/onGoingList", call -> resultPage(call, auctions(store, "au", "03"::equals, call.json())));

        // The auction detail (GET, parameters in the query string) for either side: au = buyer bidding (offers raise
        // the price), auc = seller bidding (offers lower it). Members join in two steps: intent/deposit answers APPLY_00
        // until they applied (intent/apply, with a contact mobile), then they are joined (paidDeposit "01") and offer; an
        // offer must beat the current price by the step. The entry deposit an auction may ask for (depositStatus "unpaid")
        // goes with the first offer (depositAmountIn, bankCode, payPassword): it is locked in the member's fund account.
        for (String side : new String[]{"au", "auc"}) {
            boolean up = "au".equals(side);
            routes.post("/bidding/" + side + "/detial", call -> {
                JsonObject a = auction(store, side, call.query("auId"));
                if (a == null) {
                    return Reply.fail("AUCTION", "竞价不存在");
                }
                return Reply.ok(auctionDetail(store, a, call.user(), up));
            });

            routes.post("/bidding/" + side + ("au".equals(side) ? "/inent/apply" : "/intent/apply"), call -> {
                JsonObject user = call.user();
                if (user == null) {
                    return Reply.fail("TK05", "未登录");
                }
                JsonObject a = auction(store, side, call.query("auId"));
                String refused = refuseJoin(a, user);
                if (refused != null) {
                    return Reply.fail("APPLY", refused);
                }
                String mobile = call.query("mobile");
                if (!mobile.matches("1\\d{10}")) {
                    return Reply.fail("APPLY", "请填写正确的手机号");
                }
                String memberId = Store.str(user, "memberId");
                if (application(store, a, memberId) != null) {
                    return Reply.fail("APPLY", "您已提交参与申请");
                }
                JsonObject apply = new JsonObject();
                apply.addProperty("auId", Store.str(a, "auId"));
                apply.addProperty("memberId", memberId);
                apply.addProperty("mobile", mobile);
                apply.addProperty("depositStatus", entryDeposit(a) > 0 ? "unpaid" : "none");
                store.insert("auctionApplications", apply);
                return Reply.ok(true);
            });

            routes.post("/bidding/" + side + "/intent/deposit", call -> {
                JsonObject user = call.user();
                if (user == null) {
                    return Reply.fail("TK05", "未登录");
                }
                JsonObject a = auction(store, side, call.query("auId"));
                String refused = refuseJoin(a, user);
                if (refused != null) {
                    return Reply.fail("APPLY", refused);
                }
                JsonObject apply = application(store, a, Store.str(user, "memberId"));
                if (apply == null) {
                    JsonObject contact = new JsonObject();
                    contact.addProperty("memberName", Store.str(user, "memberName"));
                    contact.addProperty("userName", Store.str(user, "empName"));
                    contact.addProperty("mobile", Store.str(user, "mobile"));
                    JsonObject body = new JsonObject();
                    body.addProperty("success", false);
                    body.addProperty("code", "APPLY_00");
                    body.addProperty("message", "参与竞价请先提交申请");
                    body.add("data", contact);
                    return Reply.of(body);
                }
                return Reply.ok(true);
            });

            routes.post("/bidding/" + side + "/offer", call -> {
                JsonObject user = call.user();
                if (user == null) {
                    return Reply.fail("TK05", "未登录");
                }
                JsonObject a = auction(store, side, call.query("auId"));
                if (a == null || !"03".equals(Store.str(a, "status"))) {
                    return Reply.fail("OFFER", "竞价不在进行中");
                }
                String memberId = Store.str(user, "memberId");
                JsonObject apply = application(store, a, memberId);
                if (apply == null) {
                    return Reply.fail("OFFER", "请先参与竞价");
                }
                double price = decimal(call.query("confirmPrice"));
                double quantity = decimal(call.query("confirmQuantity"));
                double min = decimal(Store.str(a, "quantityMin"));
                double step = decimal(Store.str(a, "quantityMinUnit"));
                if (quantity < min || quantity > decimal(Store.str(a, "quantity"))
                        || (step > 0 && Math.abs((quantity - min) / step - Math.rint((quantity - min) / step)) > 1e-9)) {
                    return Reply.fail("OFFER", "出价数量不符合竞价规则");
                }
                double current = decimal(currentPrice(a, up));
                double grad = decimal(Store.str(a, "addGrad"));
                boolean first = store.find("auctionOffers", o -> Store.str(a, "auId").equals(Store.str(o, "auId"))).isEmpty();
                double needed = first ? current : OrderModule.plus(current, up ? grad : -grad);
                if (price <= 0 || (up ? price < needed : price > needed)) {
                    return Reply.fail("OFFER", (up ? "出价不能低于" : "出价不能高于") + plain(needed) + "元");
                }
                boolean owes = "unpaid".equals(Store.str(apply, "depositStatus"));
                if (owes && decimal(call.query("depositAmountIn")) < entryDeposit(a)) {
                    return Reply.fail("PAY", "请缴纳竞价保证金" + money(entryDeposit(a)) + "元");
                }
                String locked = owes ? lockFunds(store, user, call.query("bankCode"), call.query("payPassword"), entryDeposit(a)) : null;
                if (locked != null) {
                    return Reply.fail("PAY", locked);
                }
                if (owes) {
                    store.update("auctionApplications", x -> Store.str(a, "auId").equals(Store.str(x, "auId"))
                            && memberId.equals(Store.str(x, "memberId")), x -> x.addProperty("depositStatus", "paid"));
                }
                JsonObject offer = new JsonObject();
                offer.addProperty("auId", Store.str(a, "auId"));
                offer.addProperty("memberId", memberId);
                offer.addProperty("confirmPrice", plain(price));
                offer.addProperty("confirmQuantity", plain(quantity));
                offer.addProperty("confirmTime", String.valueOf(System.currentTimeMillis()));
                offer.addProperty("selectedAddress", call.query("selectedAddress"));
                offer.addProperty("selectedCity", call.query("selectedCity"));
                store.insert("auctionOffers", offer);
                store.update("auctions", x -> Store.str(a, "auId").equals(Store.str(x, "auId")),
                        x -> x.addProperty(up ? "curHighestPrice" : "curLowestPrice", plain(price)));
                return Reply.ok(true);
            });

            // .../userOfferList {auId, pageNum, pageSize}: the signed-in member's offers on it, newest first
            routes.post("/bidding/" + side + "/userOfferList", call -> {
                JsonObject user = call.user();
                String auId = call.query("auId");
                List<JsonObject> mine = store.find("auctionOffers", o -> user != null && auId.equals(Store.str(o, "auId"))
                        && Store.str(user, "memberId").equals(Store.str(o, "memberId")));
                java.util.Collections.reverse(mine);
                JsonArray data = new JsonArray();
                for (JsonObject o : mine) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("isDeal", "0");
                    bean.addProperty("confirmTime", Store.str(o, "confirmTime"));
                    bean.addProperty("confirmPrice", Store.str(o, "confirmPrice"));
                    bean.addProperty("confirmQuantity", Store.str(o, "confirmQuantity"));
                    bean.addProperty("dealPrice", "0");
                    bean.addProperty("dealQuantity", "0");
                    bean.addProperty("status", "1");
                    data.add(bean);
                }
                int pageNum = Math.max(1, number(call.query("pageNum"), 1));
                int pageSize = Math.max(1, number(call.query("pageSize"), 10));
                JsonArray page = new JsonArray();
                for (int i = (pageNum - 1) * pageSize; i < Math.min(data.size(), pageNum * pageSize); i++) {
                    page.add(data.get(i));
                }
                return Reply.ok(page, pageNum, pageSize, data.size());
            });
        }

        // mall:/bidding/au/getBothBankInfo {auId}: the member's fund accounts an offer can freeze a deposit in -> [[bank]]
        routes.post("/bidding/au/getBothBankInfo", call -> {
            JsonObject user = call.user();
            JsonArray data = new JsonArray();
            data.add(fundAccounts(store, user == null ? "" : Store.str(user, "memberId")).get("data"));
            return Reply.ok(data);
        });

        // mall:/bidding/auc/getSelectedPlace {auId}: the delivery place of the member's last offer on it
        routes.post("/bidding/auc/getSelectedPlace", call -> {
            JsonObject user = call.user();
            String auId = call.query("auId");
            List<JsonObject> mine = store.find("auctionOffers", o -> user != null && auId.equals(Store.str(o, "auId"))
                    && Store.str(user, "memberId").equals(Store.str(o, "memberId")));
            JsonObject data = new JsonObject();
            data.addProperty("selectedAddress", mine.isEmpty() ? "" : Store.str(mine.get(mine.size() - 1), "selectedAddress"));
            data.addProperty("selectedCity", mine.isEmpty() ? "" : Store.str(mine.get(mine.size() - 1), "selectedCity"));
            return Reply.ok(data);
        });
    }

    private static void auctionList(ReplacementServer.Routes routes, Store store, String side, String list,
                                    Predicate<String> stage) {
        routes.post("/bidding/" + side + "/" + list, call -> page(call, auctions(store, side, stage, call.json())));
    }

    /** The auctions of a side and stage that the list filters {searchText, bigTypeList, memberId} pick, with the time now. */
    private static List<JsonObject> auctions(Store store, String side, Predicate<String> stage, JsonObject q) {
        String text = Store.str(q, "searchText");
        String bigType = Store.str(q, "bigTypeList");
        String member = Store.str(q, "memberId");
        List<JsonObject> found = store.find("auctions", a -> side.equals(Store.str(a, "side"))
                && stage.test(Store.str(a, "status"))
                && (text.isEmpty() || contains(a, text, "product", "brand", "productSpec", "auCode"))
                && (bigType.isEmpty() || bigType.contains(Store.str(a, "bigType")))
                && (member.isEmpty() || member.equals(Store.str(a, "sellerId"))));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (JsonObject a : found) {
            a.addProperty("nowDayTime", now);
        }
        return found;
    }

    /** The page of rows that the request's pageNum and pageSize (10 when absent) ask for, as {result, total}. */
    static Reply resultPage(Call call, List<JsonObject> rows) {
        int pageNum = Math.max(1, number(call.field("pageNum"), 1));
        int pageSize = Math.max(1, number(call.field("pageSize"), 10));
        JsonObject data = new JsonObject();
        data.add("result", Store.array(rows.subList(Math.min(rows.size(), (pageNum - 1) * pageSize),
                Math.min(rows.size(), pageNum * pageSize))));
        data.addProperty("total", rows.size());
        return Reply.ok(data);
    }

    /** Locks amount in the member's fund account bankCode (md5: the MD5 of its payment password, as the check-stands send
     *  it), or why not; a check-stand sent without a password is asked for both. */
    static String lockFunds(Store store, JsonObject user, String bankCode, String md5, double amount) {
        String noAccount = "请选择账户并输入支付密码";
        return md5.isEmpty() ? noAccount : OrderModule.lockFunds(store, user, bankCode, md5, amount, noAccount);
    }

    /** Pays an order's bond with the payment password (md5) from the fund account bankCode: locks it there, and the order
     *  has its bond paid (bondStatus paid, depositAmounts: the 保证金 its detail shows; bondMemberId and bondBankCode, the
     *  account it goes back to once the order is done), still waiting for its goods money
     *  (20) -> BLDZOrderCommitBean {orderId, orderNo}; or why not. */
    private static Reply payBond(Store store, JsonObject user, JsonObject order, String bankCode, String md5) {
        if (md5.isEmpty()) {
            return Reply.fail("PAY", "请输入支付密码");
        }
        if (bankCode.isEmpty()) {
            return Reply.fail("PAY", "请选择支付账户");
        }
        String locked = lockFunds(store, user, bankCode, md5, decimal(Store.str(order, "bond")));
        if (locked != null) {
            return Reply.fail("PAY", locked);
        }
        String orderMId = Store.str(order, "orderMId");
        store.update("ordersList", o -> orderMId.equals(Store.str(o, "orderMId")), o -> {
            o.addProperty("bondStatus", "paid");
            o.addProperty("depositAmounts", Store.str(o, "bond"));
            o.addProperty("bondMemberId", Store.str(user, "memberId"));
            o.addProperty("bondBankCode", bankCode);
        });
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderMId);
        data.addProperty("orderNo", Store.str(order, "orderNo"));
        return Reply.ok(data);
    }

    private static JsonObject auction(Store store, String side, String auId) {
        return store.findOne("auctions", a -> auId.equals(Store.str(a, "auId")) && side.equals(Store.str(a, "side")));
    }

    private static JsonObject application(Store store, JsonObject a, String memberId) {
        return store.findOne("auctionApplications", x -> Store.str(a, "auId").equals(Store.str(x, "auId"))
                && memberId.equals(Store.str(x, "memberId")));
    }

    /** Why this member can't join the auction, or null. */
    private static String refuseJoin(JsonObject a, JsonObject user) {
        if (a == null) {
            return "竞价不存在";
        }
        String status = Store.str(a, "status");
        if (!"01".equals(status) && !"02".equals(status) && !"03".equals(status)) {
            return "竞价已结束";
        }
        if (Store.str(user, "memberId").equals(Store.str(a, "sellerId"))) {
            return "不能参与自己发布的竞价";
        }
        return null;
    }

    /** A quote answered (responseType 2 refuse, 3 agree, 4 stop): the publisher (customerId) agrees to or refuses an open
     *  quote on its intention, the quoter the publisher's counter-offer on it (offeredBy); the publisher or the quoter
     *  stops it. Agreed, the quote waits for its trade slip (responseStatus 2) and its quantity is taken from the
     *  intention's surplus (saleQuantity and successQuantity, what was agreed on it), which closes (intentionStatus 3,
     *  statusDetails 7 已完成) when none is left; a broker's then waits for its broker to draw up the slip
     *  (IntentionModule.toBroker); refused or stopped, the quote has ended (4). */
    private static Reply answer(Store store, JsonObject intention, String memberId, String responseId, String type) {
        String id = Store.str(intention, "intentionId");
        JsonObject r = store.findOne("intentionResponses", x -> responseId.equals(Store.str(x, "responseId"))
                && id.equals(Store.str(x, "intentionId")));
        if (r == null) {
            return Reply.fail("INTENTION", "报价不存在");
        }
        boolean publisher = memberId.equals(Store.str(intention, "customerId"));
        boolean quoter = memberId.equals(Store.str(r, "memberId"));
        boolean waitsForMe = Store.str(r, "offeredBy").isEmpty() ? publisher : quoter;
        if ("4".equals(type) ? !publisher && !quoter : !waitsForMe) {
            return Reply.fail("INTENTION", "无权处理该报价");
        }
        if (!unanswered(r)) {
            return Reply.fail("INTENTION", "该报价已处理");
        }
        double quantity = decimal(Store.str(r, "quantity"));
        double surplus = decimal(Store.str(intention, "surplusQuantity"));
        if ("3".equals(type) && quantity > surplus) {
            return Reply.fail("INTENTION", "撮合量超出意向余量");
        }
        store.update("intentionResponses", x -> responseId.equals(Store.str(x, "responseId")),
                x -> x.addProperty("responseStatus", "3".equals(type) ? "2" : "4"));
        if ("3".equals(type)) {
            double left = OrderModule.plus(surplus, -quantity);
            store.update("intentions", i -> id.equals(Store.str(i, "intentionId")), i -> {
                i.addProperty("surplusQuantity", plain(left));
                i.addProperty("saleQuantity", plain(OrderModule.plus(decimal(Store.str(i, "saleQuantity")), quantity)));
                i.addProperty("successQuantity", Store.str(i, "saleQuantity"));
                if (left <= 0) {
                    i.addProperty("intentionStatus", "3");
                    i.addProperty("statusDetails", "7");
                }
            });
            if (IntentionModule.broker(store, Store.str(r, "memberId"))) {
                IntentionModule.toBroker(store, intention, r);
            }
        }
        return Reply.ok(true).message("3".equals(type) ? "已同意该报价" : "2".equals(type) ? "已拒绝该报价" : "已终止该报价");
    }

    /** A quote on an intention not answered yet (no responseStatus, or 1). */
    static boolean unanswered(JsonObject r) {
        return Store.str(r, "responseStatus").isEmpty() || "1".equals(Store.str(r, "responseStatus"));
    }

    /** The fixed deposit to pay before taking part (depositWay 10), or 0. */
    private static double entryDeposit(JsonObject a) {
        return "1".equals(Store.str(a, "ifDeposit")) && "10".equals(Store.str(a, "depositWay")) ? decimal(Store.str(a, "depositAmount")) : 0;
    }

    /** The best offer so far (highest on the buyer side, lowest on the seller side), or the start price. */
    private static String currentPrice(JsonObject a, boolean up) {
        String best = Store.str(a, up ? "curHighestPrice" : "curLowestPrice");
        return best.isEmpty() ? Store.str(a, "startPrice") : best;
    }

    /** The auction as BidEntity, with the signed-in member's part in it (paidDeposit 01 once joined and paid). */
    private static JsonObject auctionDetail(Store store, JsonObject a, JsonObject user, boolean up) {
        JsonObject d = a.deepCopy();
        String current = currentPrice(a, up);
        d.addProperty("curLowestPrice", current);
        d.addProperty("curHighestPrice", current);
        d.addProperty("curAddGrad", Store.str(a, "addGrad"));
        d.addProperty("product_name", Store.str(a, "product"));
        d.addProperty("productName", Store.str(a, "product"));
        d.addProperty("product_spec", Store.str(a, "productSpec"));
        d.addProperty("nowDayTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonObject apply = user == null ? null : application(store, a, Store.str(user, "memberId"));
        d.addProperty("paidDeposit", apply != null ? "01" : "00");
        d.addProperty("paidDepositAmount", apply != null && "paid".equals(Store.str(apply, "depositStatus"))
                ? Store.str(a, "depositAmount") : "0");
        d.addProperty("myWin", "0");
        java.util.Map<String, Double> latest = new java.util.LinkedHashMap<>();
        for (JsonObject o : store.find("auctionOffers", o -> Store.str(a, "auId").equals(Store.str(o, "auId")))) {
            latest.put(Store.str(o, "memberId"), decimal(Store.str(o, "confirmQuantity")));
        }
        double applied = 0;
        for (double q : latest.values()) {
            applied = OrderModule.plus(applied, q);
        }
        d.addProperty("appliedQuantity", plain(applied));
        return d;
    }

    /** The order to confirm for a listing and the chosen quantity (a cart entry) -> BLDZOrderConfirmBean /
     *  BLDZAdvanceConfirmBean: seller and buyer, goods, amount, bond, payment types, the buyer's invoice headers, and for a
     *  presale its delivery dates and warehouses. */
    private static JsonObject orderToConfirm(Store store, JsonObject user, JsonObject l, JsonObject entry) {
        JsonObject seller = new JsonObject();
        seller.addProperty("memberName", Store.str(l, "customerName"));
        seller.addProperty("empName", "");
        seller.addProperty("mobile", "");
        seller.addProperty("regAddress", "");
        JsonObject buyer = new JsonObject();
        buyer.addProperty("memberName", Store.str(user, "memberName"));
        buyer.addProperty("empName", Store.str(user, "empName"));
        buyer.addProperty("mobile", Store.str(user, "mobile"));
        buyer.addProperty("regAddress", "");
        JsonArray invoices = new JsonArray();
        for (JsonObject v : store.find("invoices", v -> Store.str(user, "memberId").equals(Store.str(v, "memberId")))) {
            invoices.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("sellerInfo", seller);
        data.add("buyerInfo", buyer);
        data.add("shoppingDList", entry.get("shoppingDList"));
        data.add("invoiceHeadInfo", invoices);
        for (String key : new String[]{"hideFlag", "deliveryCity", "deliveryModeDesc", "paymentModeDesc", "weightUnitDesc",
                "totalQuantity", "totalAmount", "publishBondFlag", "tradeType"}) {
            data.addProperty(key, Store.str(entry, key));
        }
        data.addProperty("paymentType", "10,20");
        data.addProperty("bond", money(cents(decimal(Store.str(l, "unitPrice")), decimal(Store.str(entry, "totalQuantity")),
                decimal(Store.str(l, "bondRatio")))));
        data.addProperty("serviceFee", "0.00");
        data.addProperty("paymentLimitation", "17");
        if (l.has("publishDeliveryList")) {
            data.add("publishDeliveryList", l.get("publishDeliveryList"));
        }
        if (l.has("deliveryDateDesc")) {
            StringBuilder dates = new StringBuilder();
            for (com.google.gson.JsonElement e : l.get("deliveryDateDesc").isJsonArray() ? l.getAsJsonArray("deliveryDateDesc")
                    : new JsonArray()) {
                dates.append(e.getAsString());
            }
            String desc = l.get("deliveryDateDesc").isJsonArray() ? dates.toString() : Store.str(l, "deliveryDateDesc");
            data.getAsJsonArray("shoppingDList").get(0).getAsJsonObject().addProperty("deliveryDateDesc", desc);
        }
        if (l.has("dispatchProvinceList")) {
            data.add("dispatchProvinceList", l.get("dispatchProvinceList"));
        }
        data.addProperty("ext4", "1".equals(Store.str(l, "ext4")) ? "1" : "0");
        data.addProperty("publishId", Store.str(l, "publishId"));
        return data;
    }

    /** A listing on the shelf that can be bought directly: a sell listing, else a published presale. */
    private static JsonObject listingToBuy(Store store, String publishId) {
        JsonObject l = store.findOne("listings", x -> publishId.equals(Store.str(x, "publishId")) && PublishModule.ON_SHELF.equals(Store.str(x, "publishStat")));
        return l != null ? l : store.findOne("publishPresales", x -> publishId.equals(Store.str(x, "publishId"))
                && PublishModule.ON_SHELF.equals(Store.str(x, "publishStat")));
    }

    /** Whether a quantity can't be taken of a listing: none, more than most, below its minimum when it is split, or less
     *  than all of most when it is not (00), which is sold whole. */
    private static boolean outsideSale(JsonObject l, double quantity, double most) {
        return quantity <= 0 || quantity > most || quantity < ("00".equals(Store.str(l, "splitFlag")) ? most : decimal(Store.str(l, "moq")));
    }

    /** What is left of a listing to sell. */
    static double available(JsonObject l) {
        return l.has("surplusQuantity") ? decimal(Store.str(l, "surplusQuantity")) : decimal(Store.str(l, "totalQuantity"));
    }

    /** An order (or a change of one) takes this quantity (less, when negative) of a listing or purchase: what is left of
     *  it, what is locked, its version; dealt when none is left, back on the shelf when a dealt one gets some back. */
    static void take(Store store, String collection, String publishId, double left, double taken) {
        store.update(collection, x -> publishId.equals(Store.str(x, "publishId")), x -> {
            x.addProperty("surplusQuantity", plain(left));
            x.addProperty("lockWeight", plain(OrderModule.plus(decimal(Store.str(x, "lockWeight")), taken)));
            x.addProperty("version", number(Store.str(x, "version"), 1) + 1);
            if (left <= 0) {
                x.addProperty("publishStat", PublishModule.DEALT);
            } else if (PublishModule.DEALT.equals(Store.str(x, "publishStat"))) {
                x.addProperty("publishStat", PublishModule.ON_SHELF);
            }
        });
    }

    /** Hall rows (copies) answering what is left of each as its totalQuantity, the stored total staying. */
    private static List<JsonObject> left(List<JsonObject> rows) {
        rows.forEach(l -> l.addProperty("totalQuantity", plain(available(l))));
        return rows;
    }

    /** Purchase rows (copies) with the quotes made on each, in the order made, as its discussList [{confirmPrice}]. */
    private static List<JsonObject> quoted(Store store, List<JsonObject> rows) {
        for (JsonObject l : rows) {
            JsonArray discuss = new JsonArray();
            for (JsonObject o : store.find("purchaseOffers", o -> Store.str(l, "publishId").equals(Store.str(o, "publishId")))) {
                JsonObject d = new JsonObject();
                d.addProperty("confirmPrice", Store.str(o, "confirmPrice"));
                discuss.add(d);
            }
            l.add("discussList", discuss);
        }
        return rows;
    }

    /** The ids of the warehouses a listing delivers from. */
    private static List<String> deliveryOf(JsonObject l) {
        List<String> ids = new java.util.ArrayList<>();
        if (l.has("publishDeliveryList")) {
            for (com.google.gson.JsonElement e : l.getAsJsonArray("publishDeliveryList")) {
                ids.add(Store.str(e.getAsJsonObject(), "deliveryId"));
            }
        }
        return ids;
    }

    /** Whether the seller delivers to this city of this province (dispatchProvinceList). */
    private static boolean dispatchesTo(JsonObject l, String province, String city) {
        if (!l.has("dispatchProvinceList")) {
            return false;
        }
        for (com.google.gson.JsonElement p : l.getAsJsonArray("dispatchProvinceList")) {
            if (province.equals(Store.str(p.getAsJsonObject(), "value"))) {
                for (com.google.gson.JsonElement c : p.getAsJsonObject().getAsJsonArray("cityList")) {
                    if (city.equals(Store.str(c.getAsJsonObject(), "value"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The member's fund accounts as the check-stand lists them ({data: [BankAccountEntity]}). */
    static JsonObject fundAccounts(Store store, String memberId) {
        JsonArray banks = new JsonArray();
        for (JsonObject account : store.find("fundsAccounts", a -> memberId.equals(Store.str(a, "memberId")))) {
            JsonObject bank = new JsonObject();
            bank.addProperty("bankCode", Store.str(account, "bankType"));
            bank.addProperty("totalPrice", Store.str(account, "totalPrice"));
            bank.addProperty("usablePrice", Store.str(account, "usablePrice"));
            bank.addProperty("lockTotalPrice", Store.str(account, "lockTotalPrice"));
            bank.addProperty("statusCode", "1".equals(Store.str(account, "contract")) ? "1" : "0");
            bank.addProperty("statusDoc", Store.str(account, "bankName"));
            bank.addProperty("isSelect", false);
            banks.add(bank);
        }
        JsonObject accounts = new JsonObject();
        accounts.add("data", banks);
        return accounts;
    }

    /** The filters the sell, group-buy and purchase lists share. */
    private static Predicate<JsonObject> listingFilter(JsonObject q) {
        String keyword = Store.str(q, "keyword");
        String metal = Store.str(q, "metalName");
        String bigTypes = Store.str(q, "bigTypeArr");
        String places = Store.str(q, "deliveryArr");
        String category = Store.str(q, "categoryStr");
        String customer = Store.str(q, "customerId");
        JsonArray kinds = q.has("threeTypeArr") ? q.getAsJsonArray("threeTypeArr") : new JsonArray();
        return l -> (keyword.isEmpty() || contains(l, keyword, "publishTitle", "productName", "categoryName", "customerName"))
                && (metal.isEmpty() || contains(l, metal, "categoryName", "publishTitle"))
                && (bigTypes.isEmpty() || anyOf(bigTypes, Store.str(l, "bigType")))
                && (places.isEmpty() || anyOf(places, Store.str(l, "deliveryCity")) || anyOf(places, Store.str(l, "deliveryProvince")))
                && (category.isEmpty() || anyOf(category, Store.str(l, "categoryName")))
                && (customer.isEmpty() || customer.equals(Store.str(l, "customerId")))
                && (kinds.size() == 0 || kinds.contains(new JsonPrimitive(Store.str(l, "categoryName"))));
    }

    /** Whether a comma-separated list names the value (a province or city may carry its suffix 省/市). */
    private static boolean anyOf(String list, String value) {
        if (value.isEmpty()) {
            return false;
        }
        for (String item : list.split(",")) {
            String s = item.trim();
            if (!s.isEmpty() && (s.equals(value) || s.replaceAll("[省市]$", "").equals(value))) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JsonObject record, String text, String... fields) {
        for (String field : fields) {
            if (Store.str(record, field).contains(text.trim())) {
                return true;
            }
        }
        return false;
    }

    /** A new purchase order (ordersList, state 20) of quantity of the listing l for a buyer, with its one line and the bond
     *  it asks; the caller sets its trade and payment types and what else it keeps, and inserts it. */
    static JsonObject newOrder(Store store, JsonObject l, double quantity, String buyerId, String buyerName, double bond) {
        double amount = cents(decimal(Store.str(l, "unitPrice")), quantity);
        JsonObject line = new JsonObject();
        line.addProperty("orderDId", "OD" + store.newId());
        line.addProperty("resourceTypeSmall", Store.str(l, "categoryName"));
        line.addProperty("productName", Store.str(l, "productName"));
        line.addProperty("unitPrice", Store.str(l, "unitPrice"));
        line.addProperty("totalQuantity", plain(quantity));
        line.addProperty("orderdAmounts", money(amount));
        line.addProperty("weightUnitDesc", Store.str(l, "weightUnitDesc"));
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject order = new JsonObject();
        order.addProperty("orderMId", "OM" + store.newId());
        order.addProperty("orderNo", "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + store.newId());
        order.addProperty("orderStatus", "20");
        order.addProperty("publishId", Store.str(l, "publishId"));
        order.addProperty("buyerMemberId", buyerId);
        order.addProperty("buyerCustomerIdName", buyerName);
        order.addProperty("sellerMemberId", Store.str(l, "customerId"));
        order.addProperty("sellerCustomerIdName", Store.str(l, "customerName"));
        order.addProperty("totalQuantity", plain(quantity));
        order.addProperty("orderAmount", money(amount));
        order.addProperty("bond", money(bond));
        order.addProperty("bondStatus", bond > 0 ? "unpaid" : "none");
        order.addProperty("billWeight", "0");
        order.addProperty("billAmounts", "0");
        order.addProperty("weightUnitDesc", Store.str(l, "weightUnitDesc"));
        order.addProperty("createDate", System.currentTimeMillis());
        order.addProperty("evaluateFlag", "0");
        order.add("orderD", lines);
        return order;
    }

    /** The page a listing page's form gets back: what came of it. */
    static Reply answerPage(String title, String text) {
        return HybridModule.page(HybridModule.html(title, "<p>" + HybridModule.esc(text) + "</p>", ""));
    }

    static Reply page(Call call, List<JsonObject> all) {
        return Reply.page(all, call);
    }

    private static JsonObject cartOf(Store store, JsonObject user, String shoppingMId) {
        return store.findOne("shoppingCarts", c -> shoppingMId.equals(Store.str(c, "shoppingMId"))
                && Store.str(user, "memberId").equals(Store.str(c, "memberId")));
    }

    /** A cart entry as BLDZShoppingCartBean: the listing's terms and one goods line with the chosen quantity. */
    private static JsonObject cartEntry(JsonObject cart, JsonObject l) {
        double quantity = decimal(Store.str(cart, "totalQuantity"));
        double amount = cents(decimal(Store.str(l, "unitPrice")), quantity);
        JsonObject goods = new JsonObject();
        goods.addProperty("shoppingDId", Store.str(cart, "shoppingDId"));
        for (String key : new String[]{"publishId", "version", "publishTitle", "moq", "splitFlag", "unitPrice", "priceMode",
                "weightUnitDesc", "productName", "brandName", "deliveryCity"}) {
            goods.addProperty(key, Store.str(l, key));
        }
        goods.addProperty("publishTotalquantity", Store.str(l, "surplusQuantity"));
        goods.addProperty("totalQuantity", Store.str(cart, "totalQuantity"));
        goods.addProperty("totalAmount", money(amount));
        JsonArray goodsList = new JsonArray();
        goodsList.add(goods);
        JsonObject entry = new JsonObject();
        entry.addProperty("shoppingMId", Store.str(cart, "shoppingMId"));
        entry.addProperty("tradeType", "10");
        entry.addProperty("totalQuantity", Store.str(cart, "totalQuantity"));
        entry.addProperty("totalAmount", money(amount));
        entry.addProperty("isInvalid", PublishModule.ON_SHELF.equals(Store.str(l, "publishStat")) ? "0" : "1");
        entry.addProperty("publishTotalQuantity", Store.str(l, "surplusQuantity"));
        entry.addProperty("sellerCustomerId", Store.str(l, "customerId"));
        entry.addProperty("sellerCustomerIdName", Store.str(l, "customerName"));
        entry.addProperty("deliveryModeDesc", "买方自提");
        entry.addProperty("paymentModeDesc", "全款");
        for (String key : new String[]{"priceMode", "unitPrice", "weightUnitDesc", "hideFlag", "deliveryCity", "publishBondFlag",
                "publishEndDateStr"}) {
            entry.addProperty(key, Store.str(l, key));
        }
        entry.add("shoppingDList", goodsList);
        return entry;
    }

    /** A quantity as the app shows it: no decimals when whole. */
    static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** The published purchase the body names, or null. */
    private static JsonObject purchaseToSupply(Store store, JsonObject user, JsonObject q) {
        String id = Store.str(q, "publishId");
        return store.findOne("purchases", l -> id.equals(Store.str(l, "publishId")) && PublishModule.ON_SHELF.equals(Store.str(l, "publishStat")));
    }

    /** Why this member can't supply pqt of the purchase at the version it saw, or null. */
    private static String refuseSupply(JsonObject p, JsonObject user, JsonObject q) {
        if (p == null) {
            return "该求购已下架";
        }
        if (Store.str(p, "customerId").equals(Store.str(user, "memberId"))) {
            return "不能对自己的求购供货";
        }
        if (!Store.str(p, "version").equals(Store.str(q, "version"))) {
            return "求购信息已变更，请刷新后重试";
        }
        double quantity = decimal(Store.str(q, "pqt"));
        double left = available(p);
        if (quantity <= 0 || quantity > left) {
            return "供货数量超出求购数量";
        }
        if ("00".equals(Store.str(p, "splitFlag")) && quantity != left) {
            return "该求购不可拆分，须全部供货";
        }
        if (quantity < decimal(Store.str(p, "moq")) && quantity != left) {
            return "供货数量不能小于起订量";
        }
        return null;
    }

    /** The product of the factors (a price, a quantity, a ratio) worked out as the decimals they are, half-up to the cent once. */
    static double cents(double... factors) {
        java.math.BigDecimal product = java.math.BigDecimal.ONE;
        for (double factor : factors) {
            product = product.multiply(java.math.BigDecimal.valueOf(factor));
        }
        return product.setScale(2, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    static double decimal(String text) {
        try {
            return Double.parseDouble(text.replace(",", "").trim());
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
