// Replacement backend, quick-trade module (com.lanvolor.bulk.fasttransfer, TransferAPiHelper): the market of
// standards (规格) and their categories, following categories, trading rights per standard, orders (挂单) placed,
// released, retracted and deleted, the buy/sell book of a standard, and the orders at one price.
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class QuickTradeModule implements ReplacementServer.Module {

    /** tradeType of an order: 1 buy (买单), 2 sell (卖单). */
    static final String BUY = "1";
    static final String SELL = "2";
    /** tradeType 3: distribution (分销), a sell order offered from my stock. */
    static final String DISTRIBUTE = "3";
    /** tradeStatus of an order: 1 saved, not released (未挂单); 3 released (已挂单); 4 retracted (已撤单). */
    static final String SAVED = "1";
    static final String RELEASED = "3";
    static final String RETRACTED = "4";

    private static final String NOT_SIGNED_IN = "未登录";

    /** The push-host setting (server.xml) of the live prices' STOMP endpoint, which runs beside the HTTP server. */
    public static String pushHost() {
        return QuickTradePush.start(null).host();
    }

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/quicktrade.json");
        QuickTradePush.start(store);

        // app:/quicktrade/turn/queryMemberTradeAuth {standardId} -> data "1" may trade, "2" applied and in review,
        // "3" may apply
        routes.post("/quicktrade/turn/queryMemberTradeAuth", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String standardId = call.field("standardId");
            if (store.findOne("qtStandards", s -> standardId.equals(Store.str(s, "standardId"))) == null) {
                return Reply.fail("QT_STANDARD", "规格不存在");
            }
            // the screens send this answer back as the application (directionalApply), so it names the standard
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("code", "0");
            answer.addProperty("message", "success");
            answer.addProperty("data", authStatus(store, Store.str(user, "memberId"), standardId));
            answer.addProperty("standardId", standardId);
            return Reply.of(answer);
        });

        // app:/quicktrade/turn/directionalApply {standardId, standardName} (the answer of queryMemberTradeAuth with the
        // name added): applies for the right to trade it
        routes.post("/quicktrade/turn/directionalApply", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String standardId = call.field("standardId");
            if (store.findOne("qtStandards", s -> standardId.equals(Store.str(s, "standardId"))) == null) {
                return Reply.fail("QT_STANDARD", "规格不存在");
            }
            String status = authStatus(store, memberId, standardId);
            if ("1".equals(status)) {
                return Reply.fail("QT_AUTH", "已有交易权限");
            }
            if ("2".equals(status)) {
                return Reply.fail("QT_AUTH", "申请审核中，请勿重复提交");
            }
            JsonObject auth = new JsonObject();
            auth.addProperty("memberId", memberId);
            auth.addProperty("standardId", standardId);
            auth.addProperty("standardName", call.field("standardName"));
            auth.addProperty("status", "2");
            store.insert("qtAuths", auth);
            return Reply.ok(null).message("提交成功");
        });

        // app:/quicktrade/turn/queryIndexCondition {isFollow "1" followed categories only, else all} -> FilterChooseEntity /
        // SearchListEntity {data: {cateList: [{categoryId, categoryName}], deliveryDateList, deliveryList}}
        routes.post("/quicktrade/turn/queryIndexCondition", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            boolean followed = "1".equals(call.field("isFollow"));
            Set<String> follows = follows(store, Store.str(user, "memberId"));
            List<JsonObject> standards = store.find("qtStandards",
                    s -> !followed || follows.contains(Store.str(s, "categoryId")));
            JsonArray cateList = new JsonArray();
            Set<String> seenCategories = new LinkedHashSet<>();
            Set<String> dates = new java.util.TreeSet<>();
            Set<String> places = new LinkedHashSet<>();
            for (JsonObject standard : standards) {
                if (seenCategories.add(Store.str(standard, "categoryId"))) {
                    JsonObject cate = new JsonObject();
                    cate.addProperty("categoryId", Store.str(standard, "categoryId"));
                    cate.addProperty("categoryName", Store.str(standard, "categoryName"));
                    cateList.add(cate);
                }
                dates.add(Store.str(standard, "deliveryDateStr"));
                places.add(Store.str(standard, "deliveryPlace"));
            }
            JsonObject data = new JsonObject();
            data.add("cateList", cateList);
            data.add("deliveryDateList", strings(dates));
            data.add("deliveryList", strings(places));
            return Reply.ok(data);
        });

        // app:/quicktrade/turn/queryIndexStandardList {categoryId?, deliveryDateStr?, deliveryPlace?, pageNum (from 1),
        // isFollow} -> TransferMainListEntity {data: {dataList: [standard with maxBuyPrice, minSelPrice, applyStatus]}}
        routes.post("/quicktrade/turn/queryIndexStandardList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            boolean followed = "1".equals(call.field("isFollow"));
            Set<String> follows = follows(store, memberId);
            String categoryId = call.field("categoryId");
            String date = call.field("deliveryDateStr");
            String place = call.field("deliveryPlace");
            List<JsonObject> standards = store.find("qtStandards", s -> (!followed || follows.contains(Store.str(s, "categoryId")))
                    && (categoryId.isEmpty() || categoryId.equals(Store.str(s, "categoryId")))
                    && (date.isEmpty() || date.equals(Store.str(s, "deliveryDateStr")))
                    && (place.isEmpty() || place.equals(Store.str(s, "deliveryPlace"))));
            int pageNum = Math.max(1, number(call.field("pageNum"), 1));
            int pageSize = Math.max(1, number(call.field("pageSize"), 10));
            int from = Math.min(standards.size(), (pageNum - 1) * pageSize);
            int to = Math.min(standards.size(), from + pageSize);
            JsonArray rows = new JsonArray();
            for (JsonObject standard : standards.subList(from, to)) {
                JsonObject row = standardRow(standard);
                String standardId = Store.str(standard, "standardId");
                BigDecimal maxBuy = bestPrice(store, standardId, BUY);
                BigDecimal minSell = bestPrice(store, standardId, SELL);
                row.addProperty("maxBuyPrice", maxBuy == null ? "" : maxBuy.toPlainString());
                row.addProperty("minSelPrice", minSell == null ? "" : minSell.toPlainString());
                String auth = authStatus(store, memberId, standardId);
                row.addProperty("applyStatus", "3".equals(auth) ? "0" : auth);
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("dataList", rows);
            return Reply.ok(data, pageNum, pageSize, standards.size());
        });

        // app:/quicktrade/turn/queryMyFollowCate {} -> AttentionEntity {data: [{categoryId, categoryName, isFollow}]}
        routes.post("/quicktrade/turn/queryMyFollowCate", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            Set<String> follows = follows(store, Store.str(user, "memberId"));
            JsonArray data = new JsonArray();
            for (JsonObject category : store.find("qtCategories", c -> true)) {
                JsonObject row = new JsonObject();
                row.addProperty("categoryId", Store.str(category, "categoryId"));
                row.addProperty("categoryName", Store.str(category, "categoryName"));
                row.addProperty("isFollow", follows.contains(Store.str(category, "categoryId")) ? "1" : "0");
                data.add(row);
            }
            return Reply.ok(data);
        });

        // app:/quicktrade/turn/saveMyFollowCate [{categoryId, categoryName}]: the followed categories from now on
        routes.post("/quicktrade/turn/saveMyFollowCate", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            JsonElement body;
            try {
                body = JsonParser.parseString(call.text());
            } catch (RuntimeException e) {
                body = null;
            }
            if (body == null || !body.isJsonArray()) {
                return Reply.fail("QT_FOLLOW", "参数错误");
            }
            List<String> chosen = new ArrayList<>();
            for (JsonElement element : body.getAsJsonArray()) {
                String categoryId = element.isJsonObject() ? Store.str(element.getAsJsonObject(), "categoryId") : "";
                if (store.findOne("qtCategories", c -> categoryId.equals(Store.str(c, "categoryId"))) == null) {
                    return Reply.fail("QT_FOLLOW", "品种不存在");
                }
                if (!chosen.contains(categoryId)) {
                    chosen.add(categoryId);
                }
            }
            store.delete("qtFollows", f -> memberId.equals(Store.str(f, "memberId")));
            for (String categoryId : chosen) {
                JsonObject follow = new JsonObject();
                follow.addProperty("memberId", memberId);
                follow.addProperty("categoryId", categoryId);
                store.insert("qtFollows", follow);
            }
            return Reply.ok(null).message("提交成功");
        });

        // app:/quicktrade/turn/queryStandardById {standardId} -> StandInfoEntity {data: the standard}
        routes.post("/quicktrade/turn/queryStandardById", call -> {
            if (call.user() == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String standardId = call.field("standardId");
            JsonObject standard = store.findOne("qtStandards", s -> standardId.equals(Store.str(s, "standardId")));
            if (standard == null) {
                return Reply.fail("QT_STANDARD", "规格不存在");
            }
            JsonObject data = standardRow(standard);
            BigDecimal last = lastDealPrice(store, standardId);
            data.addProperty("price", last == null ? Store.str(standard, "basePrice") : last.toPlainString());
            return Reply.ok(data);
        });

        // app:/quicktrade/turn/queryIndexStandardDetail3 {standardId, pageSize, brand?, warehouse?, productPlace?}
        // -> SellOrBuyOrderEntity {data: {buyOrder: [{price, standardId, quantity, isOwner}], sellOrder: [...]}}:
        // released orders summed per price, best prices first
        routes.post("/quicktrade/turn/queryIndexStandardDetail3", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            JsonObject query = call.json();
            int pageSize = Math.max(1, number(call.field("pageSize"), 8));
            JsonObject data = new JsonObject();
            data.add("buyOrder", book(store, query, BUY, memberId, pageSize));
            data.add("sellOrder", book(store, query, SELL, memberId, pageSize));
            return Reply.ok(data);
        });

        // app:/quicktrade/turn/queryGuadanListIndex {standardId, price, tradeType, tradeStatus, brand?, warehouse?,
        // productPlace?} -> GuaDanListEntity {data: [order]}: the released orders at that price
        routes.post("/quicktrade/turn/queryGuadanListIndex", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            JsonObject query = call.json();
            BigDecimal price = decimal(call.field("price"));
            String tradeType = call.field("tradeType");
            List<JsonObject> orders = store.find("qtGuadans", g -> live(g) && matches(g, query)
                    && tradeType.equals(side(g))
                    && (price == null || price.compareTo(decimal(Store.str(g, "price"))) == 0));
            orders.sort(Comparator.comparing(g -> Store.str(g, "createDate")));
            JsonArray data = new JsonArray();
            for (JsonObject order : orders) {
                order.addProperty("isOwner", memberId.equals(Store.str(order, "memberId")) ? "1" : "0");
                data.add(order);
            }
            return Reply.ok(data);
        });

        // app:/quicktrade/turn/queryTheLatestGuadan {standardId, tradeType, quantity, brand?, productPlace?, warehouse?}
        // (a counter-offer from the quote's orders at a price) -> BargainEntity {data: my newest live order of that side
        // on the standard with those terms, its turnWhether flags flat; null when I have none}
        routes.post("/quicktrade/turn/queryTheLatestGuadan", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String tradeType = call.field("tradeType");
            List<JsonObject> mine = store.find("qtGuadans", g -> live(g) && memberId.equals(Store.str(g, "memberId"))
                    && tradeType.equals(side(g)) && matches(g, call.json()));
            if (mine.isEmpty()) {
                return Reply.ok(null);
            }
            mine.sort(Comparator.comparing((JsonObject g) -> Long.parseLong(Store.str(g, "createDate"))).reversed());
            JsonObject latest = mine.get(0);
            if (latest.has("turnWhether")) {
                for (Map.Entry<String, JsonElement> flag : latest.getAsJsonObject("turnWhether").entrySet()) {
                    latest.add(flag.getKey(), flag.getValue());
                }
            }
            return Reply.ok(latest);
        });

        // app:/quicktrade/turn/queryProductPlaceAndBrand {categoryId} -> BrandFilterEntity / BrandAndAddressEntity
        // {data: {brandList, productPlaceList, warehouseList}} of the standards of that category
        routes.post("/quicktrade/turn/queryProductPlaceAndBrand", call -> {
            if (call.user() == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String categoryId = call.field("categoryId");
            Set<String> brands = new LinkedHashSet<>();
            Set<String> places = new LinkedHashSet<>();
            Set<String> warehouses = new LinkedHashSet<>();
            for (JsonObject standard : store.find("qtStandards", s -> categoryId.equals(Store.str(s, "categoryId")))) {
                addAll(brands, standard, "brandList");
                addAll(places, standard, "productPlaceList");
                addAll(warehouses, standard, "warehouseList");
            }
            JsonObject data = new JsonObject();
            data.add("brandList", strings(brands));
            data.add("productPlaceList", strings(places));
            data.add("warehouseList", strings(warehouses));
            return Reply.ok(data);
        });

        // app:/quicktrade/turn/saveAndReleaseGuadan {standardId, tradeType, price, quantity, splitFlag, minOrderQuantity?,
        // brand?, productPlace?, warehouse?, validDateMin, isChecked, isRealName, tradeSource, ...} -> SaveSuccessEntity
        // {data: {guadanId, price, payFlag "0" (nothing to pay now)}}: the order is released on the market
        routes.post("/quicktrade/turn/saveAndReleaseGuadan", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            JsonObject body = call.json();
            String memberId = Store.str(user, "memberId");
            String standardId = Store.str(body, "standardId");
            JsonObject standard = store.findOne("qtStandards", s -> standardId.equals(Store.str(s, "standardId")));
            if (standard == null) {
                return Reply.fail("QT_STANDARD", "规格不存在");
            }
            if (!"1".equals(authStatus(store, memberId, standardId))) {
                return Reply.fail("QT_AUTH", "您还没有该品种的交易权限");
            }
            String tradeType = Store.str(body, "tradeType");
            if (!BUY.equals(tradeType) && !SELL.equals(tradeType) && !DISTRIBUTE.equals(tradeType)) {
                return Reply.fail("QT_ORDER", "挂单类型错误");
            }
            String stockId = Store.str(body, "stockId");
            JsonObject stock = null;
            if (DISTRIBUTE.equals(tradeType)) {
                stock = store.findOne("qtStocks", k -> stockId.equals(Store.str(k, "stockId"))
                        && memberId.equals(Store.str(k, "memberId")) && standardId.equals(Store.str(k, "standardId")));
                if (stock == null) {
                    return Reply.fail("QT_ORDER", "请选择库存");
                }
            }
            BigDecimal price = decimal(Store.str(body, "price"));
            if (price == null || price.signum() <= 0) {
                return Reply.fail("QT_ORDER", "请输入正确的价格");
            }
            BigDecimal quantity = decimal(Store.str(body, "quantity"));
            if (quantity == null || quantity.signum() <= 0) {
                return Reply.fail("QT_ORDER", "请输入正确的数量");
            }
            if (stock != null && quantity.compareTo(stockRest(stock)) > 0) {
                return Reply.fail("QT_ORDER", "数量不能大于库存剩余量");
            }
            if ("1".equals(Store.str(body, "splitFlag"))) {
                BigDecimal min = decimal(Store.str(body, "minOrderQuantity"));
                if (min == null || min.signum() <= 0 || min.compareTo(quantity) > 0) {
                    return Reply.fail("QT_ORDER", "起订量不能大于挂单数量");
                }
            }
            JsonObject order = orderOf(standard, user);
            order.addProperty("guadanId", store.newId());
            order.addProperty("guadanCode", "GD" + order.get("guadanId").getAsString());
            order.addProperty("tradeType", tradeType);
            order.addProperty("tradeSource", Store.str(body, "tradeSource"));
            order.addProperty("price", price.toPlainString());
            order.addProperty("initPrice", price.toPlainString());
            order.addProperty("quantity", quantity.toPlainString());
            order.addProperty("saleQuantity", "0");
            order.addProperty("splitFlag", "1".equals(Store.str(body, "splitFlag")) ? "1" : "0");
            order.addProperty("minOrderQuantity", Store.str(body, "minOrderQuantity"));
            for (String name : new String[]{"brand", "productPlace", "warehouse"}) {
                order.addProperty(name, Store.str(body, name));
            }
            order.addProperty("validDateMin", Store.str(body, "validDateMin"));
            order.addProperty("isRealName", Store.str(body, "isRealName"));
            order.addProperty("isChecked", "1".equals(Store.str(body, "isChecked")) ? "1" : "0");
            order.addProperty("tradeStatus", RELEASED);
            long now = System.currentTimeMillis();
            order.addProperty("createDate", String.valueOf(now));
            order.addProperty("updateDate", String.valueOf(now));
            order.addProperty("validDate", now + 60000L * number(Store.str(body, "validDateMin"), 0));
            if (stock != null) {
                // the quantity offered from the stock is locked until it is sold or retracted
                order.addProperty("stockId", stockId);
                BigDecimal locked = orZero(Store.str(stock, "lockQuantity")).add(quantity);
                store.update("qtStocks", k -> stockId.equals(Store.str(k, "stockId")),
                        k -> k.addProperty("lockQuantity", locked.stripTrailingZeros().toPlainString()));
            }
            store.insert("qtGuadans", order);
            return Reply.ok(saved(order)).message("挂单成功");
        });

        // app:/quicktrade/turn/queryMyValidGuadan {tradeType, pageNum, pageSize, categoryId, deliveryDateStr, deliveryPlace}
        // -> PendPayOrderEntity {data: [my orders of that type, newest first], paging}
        routes.post("/quicktrade/turn/queryMyValidGuadan", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String tradeType = call.field("tradeType");
            String categoryId = call.field("categoryId");
            String date = call.field("deliveryDateStr");
            String place = call.field("deliveryPlace");
            List<JsonObject> mine = store.find("qtGuadans", g -> memberId.equals(Store.str(g, "memberId"))
                    && (tradeType.isEmpty() || tradeType.equals(side(g)))
                    && (categoryId.isEmpty() || categoryId.equals(Store.str(g, "categoryId")))
                    && (date.isEmpty() || date.equals(Store.str(g, "deliveryDateStr")))
                    && (place.isEmpty() || place.equals(Store.str(g, "deliveryPlace"))));
            mine.sort(Comparator.comparing((JsonObject g) -> Long.parseLong(Store.str(g, "createDate"))).reversed());
            return Reply.page(mine, call);
        });

        // app:/quicktrade/turn/releaseGuadan {guadanId}: a saved or retracted order of mine goes on the market again
        // -> SaveSuccessEntity {data: {guadanId, price, payFlag "0"}}
        routes.post("/quicktrade/turn/releaseGuadan", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            JsonObject order = myOrder(store, user, call.field("guadanId"));
            if (order == null) {
                return Reply.fail("QT_ORDER", "挂单不存在");
            }
            if (RELEASED.equals(Store.str(order, "tradeStatus"))) {
                return Reply.fail("QT_ORDER", "该挂单已挂出");
            }
            if (remaining(order).signum() <= 0) {
                return Reply.fail("QT_ORDER", "该挂单已全部成交");
            }
            String guadanId = Store.str(order, "guadanId");
            long validDate = System.currentTimeMillis() + 60000L * number(Store.str(order, "validDateMin"), 0);
            store.update("qtGuadans", g -> guadanId.equals(Store.str(g, "guadanId")), g -> {
                g.addProperty("tradeStatus", RELEASED);
                g.addProperty("validDate", validDate);
                g.addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
            });
            return Reply.ok(saved(order)).message("挂单成功");
        });

        // app:/quicktrade/turn/retractGuadanById {guadanId}: takes a released order of mine off the market
        routes.post("/quicktrade/turn/retractGuadanById", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            JsonObject order = myOrder(store, user, call.field("guadanId"));
            if (order == null) {
                return Reply.fail("QT_ORDER", "挂单不存在");
            }
            if (!RELEASED.equals(Store.str(order, "tradeStatus"))) {
                return Reply.fail("QT_ORDER", "该挂单未挂出，无需撤单");
            }
            setStatus(store, order, RETRACTED);
            return Reply.ok(saved(order)).message("撤单成功");
        });

        // app:/quicktrade/turn/retractGuadanByIds {guadanIds: "a,b"} (CancelOrderActivity): takes several of my
        // released orders off the market
        routes.post("/quicktrade/turn/retractGuadanByIds", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            List<String> ids = new ArrayList<>();
            JsonObject body = call.json();
            JsonElement given = body.has("guadanIds") ? body.get("guadanIds") : body.get("guadanId");
            if (given != null && given.isJsonArray()) {
                for (JsonElement id : given.getAsJsonArray()) {
                    ids.add(id.getAsString());
                }
            } else if (given != null && !given.isJsonNull()) {
                for (String id : given.getAsString().split(",")) {
                    if (!id.trim().isEmpty()) {
                        ids.add(id.trim());
                    }
                }
            }
            if (ids.isEmpty()) {
                return Reply.fail("QT_ORDER", "请选择要撤销的挂单");
            }
            List<JsonObject> orders = new ArrayList<>();
            for (String id : ids) {
                JsonObject order = myOrder(store, user, id);
                if (order == null || !RELEASED.equals(Store.str(order, "tradeStatus"))) {
                    return Reply.fail("QT_ORDER", "挂单不存在或已撤销");
                }
                orders.add(order);
            }
            for (JsonObject order : orders) {
                setStatus(store, order, RETRACTED);
            }
            return Reply.ok(null).message("撤单成功");
        });

        // app:/quicktrade/turn/deleteGuadanById {guadanId}: deletes an order of mine that is not on the market
        routes.post("/quicktrade/turn/deleteGuadanById", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            JsonObject order = myOrder(store, user, call.field("guadanId"));
            if (order == null) {
                return Reply.fail("QT_ORDER", "挂单不存在");
            }
            if (RELEASED.equals(Store.str(order, "tradeStatus"))) {
                return Reply.fail("QT_ORDER", "已挂出的挂单请先撤单");
            }
            String guadanId = Store.str(order, "guadanId");
            store.delete("qtGuadans", g -> guadanId.equals(Store.str(g, "guadanId")));
            return Reply.ok(null).message("删除成功");
        });

        // app:/quicktrade/turn/queryGuadanAndStandard, body the guadanId -> ResponsePutOrderEntity {data: the order};
        // the hang-bill detail (HangBillDetailActivity) asks without a token, so the body alone names the order
        routes.post("/quicktrade/turn/queryGuadanAndStandard", call -> {
            String text = call.text();
            String guadanId = call.json().has("guadanId") ? call.field("guadanId") : text.replace("\"", "");
            JsonObject order = store.findOne("qtGuadans", g -> guadanId.equals(Store.str(g, "guadanId")));
            if (order == null) {
                return Reply.fail("QT_ORDER", "挂单不存在");
            }
            String standardId = Store.str(order, "standardId");
            JsonObject standard = store.findOne("qtStandards", st -> standardId.equals(Store.str(st, "standardId")));
            if (standard != null) {
                order.add("standard", standardRow(standard));
            }
            return Reply.ok(order);
        });

        // app:/quicktrade/turn/queryStockListPage {pageNum, categoryId?, deliveryDateStr?, deliveryPlace?} -> StorageListEntity
        // {data: [standard with totalQuantity and totalSaleQuantity of my stock of it]}
        routes.post("/quicktrade/turn/queryStockListPage", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String categoryId = call.field("categoryId");
            String date = call.field("deliveryDateStr");
            String place = call.field("deliveryPlace");
            Map<String, BigDecimal[]> totals = new java.util.LinkedHashMap<>();
            for (JsonObject stock : store.find("qtStocks", k -> memberId.equals(Store.str(k, "memberId")))) {
                BigDecimal[] sum = totals.computeIfAbsent(Store.str(stock, "standardId"),
                        id -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                sum[0] = sum[0].add(orZero(Store.str(stock, "quantity")));
                sum[1] = sum[1].add(orZero(Store.str(stock, "saleQuantity")));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, BigDecimal[]> total : totals.entrySet()) {
                JsonObject standard = store.findOne("qtStandards", s -> total.getKey().equals(Store.str(s, "standardId"))
                        && (categoryId.isEmpty() || categoryId.equals(Store.str(s, "categoryId")))
                        && (date.isEmpty() || date.equals(Store.str(s, "deliveryDateStr")))
                        && (place.isEmpty() || place.equals(Store.str(s, "deliveryPlace"))));
                if (standard != null) {
                    JsonObject row = standardRow(standard);
                    row.addProperty("totalQuantity", total.getValue()[0].stripTrailingZeros().toPlainString());
                    row.addProperty("totalSaleQuantity", total.getValue()[1].stripTrailingZeros().toPlainString());
                    rows.add(row);
                }
            }
            return Reply.page(rows, call);
        });

        // app:/quicktrade/turn/queryStockList/standard {pageNum, standardId} -> StorageDetailsEntity {data: {defaultGuadanDate,
        // stockList: [{stockId, createDate, stockStatus 1 for sale / 2 not / 3 sold out, price, quantity, restQuantity,
        // lockQuantity, saleQuantity, splitFlag, minOrderQuantity}]}}: my stock entries of that standard, newest first
        routes.post("/quicktrade/turn/queryStockList/standard", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String standardId = call.field("standardId");
            JsonObject standard = store.findOne("qtStandards", s -> standardId.equals(Store.str(s, "standardId")));
            if (standard == null) {
                return Reply.fail("QT_STANDARD", "规格不存在");
            }
            List<JsonObject> stocks = store.find("qtStocks", k -> memberId.equals(Store.str(k, "memberId"))
                    && standardId.equals(Store.str(k, "standardId")));
            stocks.sort(Comparator.comparingLong((JsonObject k) -> k.get("createDate").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            int pageNum = Math.max(1, number(call.field("pageNum"), 1));
            int pageSize = Math.max(1, number(call.field("pageSize"), 10));
            int from = Math.min(stocks.size(), (pageNum - 1) * pageSize);
            for (JsonObject stock : stocks.subList(from, Math.min(stocks.size(), from + pageSize))) {
                BigDecimal rest = orZero(Store.str(stock, "quantity")).subtract(orZero(Store.str(stock, "saleQuantity")))
                        .subtract(orZero(Store.str(stock, "lockQuantity")));
                stock.addProperty("restQuantity", rest.stripTrailingZeros().toPlainString());
                stock.addProperty("stockStatus", rest.signum() > 0 ? "1"
                        : orZero(Store.str(stock, "lockQuantity")).signum() > 0 ? "2" : "3");
                list.add(stock);
            }
            JsonObject data = new JsonObject();
            data.addProperty("defaultGuadanDate", Store.str(standard, "defaultGuadanDate"));
            data.add("stockList", list);
            return Reply.ok(data, pageNum, pageSize, stocks.size());
        });

        // app:/quicktrade/turn/queryBuyerSellerRelation, body the guadanId: may I trade with that order's owner? -> data
        // "99" open to all; for an order limited to related members (isChecked "1") "12" when the seller is the buyer's
        // supplier, else "00"
        routes.post("/quicktrade/turn/queryBuyerSellerRelation", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String guadanId = call.json().has("guadanId") ? call.field("guadanId") : call.text().replace("\"", "");
            JsonObject target = store.findOne("qtGuadans", g -> guadanId.equals(Store.str(g, "guadanId")));
            if (target == null || !live(target)) {
                return Reply.fail("QT_ORDER", "该挂单已失效");
            }
            if (!"1".equals(Store.str(target, "isChecked"))) {
                return Reply.ok("99");
            }
            boolean targetBuys = BUY.equals(Store.str(target, "tradeType"));
            String supplier = targetBuys ? memberId : Store.str(target, "memberId");
            String customer = targetBuys ? Store.str(target, "memberId") : memberId;
            boolean related = store.findOne("qtRelations", r -> supplier.equals(Store.str(r, "supplierId"))
                    && customer.equals(Store.str(r, "customerId"))) != null;
            return Reply.ok(related ? "12" : "00");
        });

        // app:/quicktrade/turn/queryStandardListConceal {} -> ProductEntity {data: [standards I may trade]} (the goods of a
        // manual order)
        routes.post("/quicktrade/turn/queryStandardListConceal", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            JsonArray data = new JsonArray();
            for (JsonObject standard : store.find("qtStandards", st -> "1".equals(authStatus(store, memberId, Store.str(st, "standardId"))))) {
                data.add(standardRow(standard));
            }
            return Reply.ok(data);
        });

        // app:/quicktrade/turn/queryAppConceal {categoryId} -> SellOrBuyEntity {data: {isShow, memberList: [{memberId,
        // memberName, categoryId, categoryName}]}}: the other members with the right to trade that category
        routes.post("/quicktrade/turn/queryAppConceal", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String categoryId = call.field("categoryId");
            JsonObject category = store.findOne("qtCategories", c -> categoryId.equals(Store.str(c, "categoryId")));
            if (category == null) {
                return Reply.fail("QT_CATEGORY", "品种不存在");
            }
            Set<String> standards = new LinkedHashSet<>();
            for (JsonObject standard : store.find("qtStandards", st -> categoryId.equals(Store.str(st, "categoryId")))) {
                standards.add(Store.str(standard, "standardId"));
            }
            Set<String> members = new LinkedHashSet<>();
            for (JsonObject auth : store.find("qtAuths", a -> "1".equals(Store.str(a, "status"))
                    && standards.contains(Store.str(a, "standardId")) && !memberId.equals(Store.str(a, "memberId")))) {
                members.add(Store.str(auth, "memberId"));
            }
            JsonArray memberList = new JsonArray();
            for (String id : members) {
                JsonObject member = member(store, id);
                JsonObject row = new JsonObject();
                row.addProperty("memberId", id);
                row.addProperty("memberName", member == null ? id : Store.str(member, "memberName"));
                row.addProperty("categoryId", categoryId);
                row.addProperty("categoryName", Store.str(category, "categoryName"));
                memberList.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("isShow", memberList.size() > 0 ? "1" : "0");
            data.add("memberList", memberList);
            return Reply.ok(data);
        });

        // app:/quicktrade/turn/saveChainedOrder {standardId, brand, productPlace, warehouse, quantity, chainedOrders:
        // [{chainedMemberId, chainedPrice ("" on the last)}]}: records a manual order chain (录单) of other members, 卖家1 … 卖家n
        // and 买家 last, and makes a chain deal of each link: each seller sells the quantity to the next member at its price
        routes.post("/quicktrade/turn/saveChainedOrder", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            JsonObject body = call.json();
            String standardId = Store.str(body, "standardId");
            JsonObject standard = store.findOne("qtStandards", st -> standardId.equals(Store.str(st, "standardId")));
            if (standard == null) {
                return Reply.fail("QT_STANDARD", "请选择商品");
            }
            if (!"1".equals(authStatus(store, memberId, standardId))) {
                return Reply.fail("QT_AUTH", "您还没有该品种的交易权限");
            }
            BigDecimal quantity = decimal(Store.str(body, "quantity"));
            if (quantity == null || quantity.signum() <= 0) {
                return Reply.fail("QT_ORDER", "请输入正确的数量");
            }
            JsonArray links = body.has("chainedOrders") && body.get("chainedOrders").isJsonArray()
                    ? body.getAsJsonArray("chainedOrders") : new JsonArray();
            if (links.size() < 2) {
                return Reply.fail("QT_ORDER", "至少需要两个交易对象");
            }
            Set<String> seen = new LinkedHashSet<>();
            seen.add(memberId);
            for (int i = 0; i < links.size(); i++) {
                JsonObject link = links.get(i).getAsJsonObject();
                String member = Store.str(link, "chainedMemberId");
                if (member(store, member) == null) {
                    return Reply.fail("QT_ORDER", "交易对象不存在");
                }
                if (!seen.add(member)) {
                    return Reply.fail("QT_ORDER", "交易对象不能重复");
                }
                BigDecimal price = decimal(Store.str(link, "chainedPrice"));
                if (i < links.size() - 1 && (price == null || price.signum() <= 0)) {
                    return Reply.fail("QT_ORDER", "请输入正确的价格");
                }
            }
            JsonObject chain = body.deepCopy();
            chain.addProperty("memberId", memberId);
            chain.addProperty("createDate", System.currentTimeMillis());
            chain.addProperty("chainId", store.newId());
            store.insert("qtChainOrders", chain);
            for (int i = 0; i < links.size() - 1; i++) {
                chainDeal(store, chain, standard, links.get(i).getAsJsonObject(), links.get(i + 1).getAsJsonObject());
            }
            return Reply.ok(null).message("提交成功");
        });

        // app:/quicktrade/turn/queryStandardList {pageNum} -> QuickPutOrderEntity {data: [standards of my followed
        // categories I may trade]} (QuickPutOrderActivity, 立即下单)
        routes.post("/quicktrade/turn/queryStandardList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            Set<String> follows = follows(store, memberId);
            List<JsonObject> standards = store.find("qtStandards", st -> follows.contains(Store.str(st, "categoryId"))
                    && "1".equals(authStatus(store, memberId, Store.str(st, "standardId"))));
            int pageNum = Math.max(1, number(call.field("pageNum"), 1));
            int pageSize = Math.max(1, number(call.field("pageSize"), 10));
            int from = Math.min(standards.size(), (pageNum - 1) * pageSize);
            JsonArray data = new JsonArray();
            for (JsonObject standard : standards.subList(from, Math.min(standards.size(), from + pageSize))) {
                data.add(standardRow(standard));
            }
            return Reply.ok(data, pageNum, pageSize, standards.size());
        });

        // app:/quicktrade/turn/queryStockList/standard/quantity {standardId, quantity?, pageNum, brand?, productPlace?} ->
        // StorageDistributeEntity {data: [my stock entries of that standard with something left to offer]}
        routes.post("/quicktrade/turn/queryStockList/standard/quantity", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String standardId = call.field("standardId");
            JsonObject standard = store.findOne("qtStandards", st -> standardId.equals(Store.str(st, "standardId")));
            if (standard == null) {
                return Reply.fail("QT_STANDARD", "规格不存在");
            }
            BigDecimal wanted = decimal(call.field("quantity"));
            List<JsonObject> stocks = store.find("qtStocks", k -> memberId.equals(Store.str(k, "memberId"))
                    && standardId.equals(Store.str(k, "standardId")) && stockRest(k).signum() > 0
                    && (wanted == null || stockRest(k).compareTo(wanted) >= 0));
            stocks.sort(Comparator.comparingLong((JsonObject k) -> k.get("createDate").getAsLong()).reversed());
            int pageNum = Math.max(1, number(call.field("pageNum"), 1));
            int pageSize = Math.max(1, number(call.field("pageSize"), 10));
            int from = Math.min(stocks.size(), (pageNum - 1) * pageSize);
            JsonArray data = new JsonArray();
            for (JsonObject stock : stocks.subList(from, Math.min(stocks.size(), from + pageSize))) {
                for (String name : new String[]{"categoryId", "categoryName", "qualityCriterion", "deliveryDateStr", "deliveryPlace",
                        "depositPrice", "bondPrice"}) {
                    stock.addProperty(name, Store.str(standard, name));
                }
                stock.addProperty("restQuantity", stockRest(stock).stripTrailingZeros().toPlainString());
                stock.addProperty("stockStatus", "1");
                stock.addProperty("stockCode", "KC" + Store.str(stock, "stockId"));
                stock.addProperty("memberName", Store.str(user, "memberName"));
                data.add(stock);
            }
            return Reply.ok(data, pageNum, pageSize, stocks.size());
        });

        // app:/quicktrade/turn/queryStockDetail {stockId} -> {data: {stockId, restQuantity}} of my stock entry
        routes.post("/quicktrade/turn/queryStockDetail", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String stockId = call.field("stockId");
            JsonObject stock = store.findOne("qtStocks", k -> stockId.equals(Store.str(k, "stockId"))
                    && memberId.equals(Store.str(k, "memberId")));
            if (stock == null) {
                return Reply.fail("QT_STOCK", "库存不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("stockId", stockId);
            data.addProperty("restQuantity", stockRest(stock).stripTrailingZeros().toPlainString());
            return Reply.ok(data);
        });

        // app:/quicktrade/turn/updateGuadanByQuick {guadanId, price, validDateMin}: a new price and validity for my
        // order
        routes.post("/quicktrade/turn/updateGuadanByQuick", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            JsonObject order = myOrder(store, user, call.field("guadanId"));
            if (order == null) {
                return Reply.fail("QT_ORDER", "挂单不存在");
            }
            BigDecimal price = decimal(call.field("price"));
            if (price == null || price.signum() <= 0) {
                return Reply.fail("QT_ORDER", "请输入正确的价格");
            }
            String guadanId = Store.str(order, "guadanId");
            String validDateMin = call.field("validDateMin");
            store.update("qtGuadans", g -> guadanId.equals(Store.str(g, "guadanId")), g -> {
                g.addProperty("price", price.toPlainString());
                g.addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
                if (!validDateMin.isEmpty()) {
                    g.addProperty("validDateMin", validDateMin);
                    g.addProperty("validDate", System.currentTimeMillis() + 60000L * number(validDateMin, 0));
                }
            });
            return Reply.ok(null).message("修改成功");
        });

        // app:/quicktrade/turn/queryExistGuadanInfo {guadanId}: before taking that order, my own released orders of the
        // same side on its standard (they must be retracted first) -> CancelOrderEntity {data: {isExit "1"/"0", guaDanList}}
        routes.post("/quicktrade/turn/queryExistGuadanInfo", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String guadanId = call.field("guadanId");
            JsonObject target = store.findOne("qtGuadans", g -> guadanId.equals(Store.str(g, "guadanId")));
            if (target == null || !live(target)) {
                return Reply.fail("QT_ORDER", "该挂单已失效");
            }
            List<JsonObject> mine = store.find("qtGuadans", g -> live(g) && memberId.equals(Store.str(g, "memberId"))
                    && Store.str(target, "standardId").equals(Store.str(g, "standardId"))
                    && side(target).equals(side(g)));
            JsonObject data = new JsonObject();
            data.addProperty("isExit", mine.isEmpty() ? "0" : "1");
            data.add("guaDanList", Store.array(mine));
            return Reply.ok(data);
        });

        // app:/quicktrade/turn/turnDealPayDetail {guadanId, quantity} (the contract of a response): what taking that order
        // for the quantity locks (payDetail.lockTotal: the buyer's deposit, depositPrice % of the value, or the seller's
        // bond, bondPrice %, when the order is paid online, payType 1); with nothing to lock it makes the deal at once, as it
        // does on a standard of bondType 2, whose deal starts at 0 and asks both sides for their bonds (dateLimit the notice)
        // -> ResponseOrderEntity {data: {bondType, orderId?, dateLimit?, payDetail, memberBankList}}
        routes.post("/quicktrade/turn/turnDealPayDetail", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String guadanId = call.field("guadanId");
            JsonObject target = store.findOne("qtGuadans", g -> guadanId.equals(Store.str(g, "guadanId")));
            BigDecimal quantity = decimal(call.field("quantity"));
            Reply refused = untakable(store, user, target, quantity);
            if (refused != null) {
                return refused;
            }
            if (BOND_DEAL.equals(Store.str(target, "bondType"))) {
                JsonObject bonded = new JsonObject();
                bonded.addProperty("bondType", BOND_DEAL);
                bonded.addProperty("orderId", Store.str(takeOrder(store, user, target, quantity, BigDecimal.ZERO), "orderId"));
                bonded.addProperty("dateLimit", "交易成功，请双方在我的成交中支付保证金");
                return Reply.ok(bonded).message("交易成功");
            }
            BigDecimal price = decimal(Store.str(target, "price"));
            BigDecimal lockTotal = lockTotal(target, quantity);
            JsonObject payDetail = new JsonObject();
            payDetail.addProperty("price", price.toPlainString());
            payDetail.addProperty("quantity", quantity.stripTrailingZeros().toPlainString());
            payDetail.addProperty("totalPrice", value(price, quantity).toPlainString());
            payDetail.addProperty("lockTotal", lockTotal.toPlainString());
            payDetail.addProperty(BUY.equals(Store.str(target, "tradeType")) ? "totalBond" : "totalDeposit", lockTotal.toPlainString());
            payDetail.addProperty("title", Store.str(target, "categoryName") + " " + Store.str(target, "qualityCriterion"));
            JsonObject data = new JsonObject();
            data.addProperty("bondType", "1");
            data.add("payDetail", payDetail);
            if (lockTotal.signum() > 0) {
                data.add("memberBankList", payAccounts(store, Store.str(user, "memberId")));
                return Reply.ok(data);
            }
            data.addProperty("orderId", Store.str(takeOrder(store, user, target, quantity, lockTotal), "orderId"));
            return Reply.ok(data).message("交易成功");
        });

        // app:/quicktrade/turn/turnDealPay {bankCode, guadanId, password (MD5), quantity, total, responseType, stockId?}
        // (the checkstand of a response): locks the deposit (bond) from my pay account and makes the deal -> {success}
        routes.post("/quicktrade/turn/turnDealPay", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String guadanId = call.field("guadanId");
            JsonObject target = store.findOne("qtGuadans", g -> guadanId.equals(Store.str(g, "guadanId")));
            BigDecimal quantity = decimal(call.field("quantity"));
            Reply refused = untakable(store, user, target, quantity);
            if (refused == null) {
                BigDecimal lockTotal = lockTotal(target, quantity);
                refused = pay(store, call, Store.str(user, "memberId"), lockTotal);
                if (refused == null) {
                    takeOrder(store, user, target, quantity, lockTotal);
                }
            }
            return refused != null ? refused : Reply.ok(null).message("交易成功");
        });

        // app:/quicktrade/turn/queryMyOrderList {categoryId, deliveryDateStr, deliveryPlace, pageNum, pageSize} ->
        // MyEnsureTradeEntity {data: [my deals, newest first, tradeType 1 bought / 2 sold as seen by me]}
        routes.post("/quicktrade/turn/queryMyOrderList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            String categoryId = call.field("categoryId");
            String date = call.field("deliveryDateStr");
            String place = call.field("deliveryPlace");
            List<JsonObject> deals = store.find("qtDeals", d -> (memberId.equals(Store.str(d, "buyerMemberId"))
                    || memberId.equals(Store.str(d, "sellerMemberId")))
                    && (categoryId.isEmpty() || categoryId.equals(Store.str(d, "categoryId")))
                    && (date.isEmpty() || date.equals(Store.str(d, "deliveryDateStr")))
                    && (place.isEmpty() || place.equals(Store.str(d, "deliveryPlace"))));
            deals.sort(Comparator.comparingLong((JsonObject d) -> d.get("dealDate").getAsLong()).reversed());
            int pageNum = Math.max(1, number(call.field("pageNum"), 1));
            int pageSize = Math.max(1, number(call.field("pageSize"), 10));
            int from = Math.min(deals.size(), (pageNum - 1) * pageSize);
            JsonArray rows = new JsonArray();
            for (JsonObject deal : deals.subList(from, Math.min(deals.size(), from + pageSize))) {
                rows.add(asSeenBy(store, deal, memberId));
            }
            return Reply.ok(rows, pageNum, pageSize, deals.size());
        });

        // app:/quicktrade/turn/queryOrderNum {} (the workbench's badge on my deals, read as an int) -> data: how many of
        // my deals wait for my step
        routes.post("/quicktrade/turn/queryOrderNum", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            return Reply.ok(store.find("qtDeals", d -> myTurn(d, memberId)).size());
        });

        // app:/quicktrade/turn/queryMyOrderDeatil {orderId} -> TransactionDetailEntity {data: the deal, trader "1" when I
        // buy, "0" when I sell}
        routes.post("/quicktrade/turn/queryMyOrderDeatil", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            JsonObject deal = myDeal(store, user, call.field("orderId"));
            if (deal == null) {
                return Reply.fail("QT_DEAL", "订单不存在");
            }
            return Reply.ok(asSeenBy(store, deal, Store.str(user, "memberId")));
        });

        // app:/quicktrade/turn/paymentGoodsPrice {orderId, payType}: the buyer's or seller's next step of a deal.
        // payType 3 the buyer pays the goods: answers payFlag "1" with the amount, paid by lockDeposit with the pay
        // password; of a deal paid offline (payModeId 02) payFlag "0", the goods paid outside the platform, and the deal waits
        // for the seller's confirmation (6); payType 12 / 14 a chain deal's buyer pays the goods / makes up the difference:
        // payFlag "1" with the amount, paid by confirmOrderTypeThree with the pay password; payType 5 confirms the goods
        // (seller: the cargo right, status 6 -> 7, or -> 8 when the buyer confirmed the receipt already; buyer: receipt,
        // 7 -> 8, or at 6 ahead of the seller, buyerGoodsOwner "1")
        routes.post("/quicktrade/turn/paymentGoodsPrice", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            JsonObject deal = myDeal(store, user, call.field("orderId"));
            if (deal == null) {
                return Reply.fail("QT_DEAL", "订单不存在");
            }
            boolean buyer = memberId.equals(Store.str(deal, "buyerMemberId"));
            String status = Store.str(deal, "orderStatus");
            String payType = call.field("payType");
            JsonObject data = new JsonObject();
            data.addProperty("orderId", Store.str(deal, "orderId"));
            boolean chained = "12".equals(payType) || "14".equals(payType);
            if ("3".equals(payType) || chained) {
                if (chained ? !payType.equals(chainStep(store, deal, memberId)) : !buyer || !TO_PAY.equals(status)) {
                    return Reply.fail("QT_DEAL", "当前订单状态不能付款");
                }
                if (!chained && "02".equals(Store.str(deal, "payModeId"))) {
                    setDealStatus(store, deal, TO_CONFIRM_BY_SELLER);
                    data.addProperty("payFlag", "0");
                    return Reply.ok(data).message("确认成功");
                }
                BigDecimal due = chained ? chainDue(store, deal)
                        : orZero(Store.str(deal, "totalPrice")).subtract(orZero(Store.str(deal, "paidPrice")));
                data.addProperty("payFlag", "1");
                data.addProperty("goodsPrice", due.stripTrailingZeros().toPlainString());
                data.addProperty("price", due.stripTrailingZeros().toPlainString());
                data.addProperty("title", Store.str(deal, "categoryName") + " " + Store.str(deal, "qualityCriterion"));
                data.addProperty("payDesc", "14".equals(payType) ? "补足差价" : "买家支付货款");
                data.add("payAccountList", payAccounts(store, memberId));
                return Reply.ok(data);
            }
            if ("5".equals(payType)) {
                boolean received = "1".equals(Store.str(deal, "buyerGoodsOwner"));
                String next;
                if (!buyer && TO_CONFIRM_BY_SELLER.equals(status)) {
                    next = received ? TO_SETTLE : TO_CONFIRM_BY_BUYER;
                } else if (buyer && TO_CONFIRM_BY_BUYER.equals(status)) {
                    next = TO_SETTLE;
                } else if (buyer && TO_CONFIRM_BY_SELLER.equals(status) && !received) {
                    next = status;
                    String id = Store.str(deal, "orderId");
                    store.update("qtDeals", d -> id.equals(Store.str(d, "orderId")), d -> d.addProperty("buyerGoodsOwner", "1"));
                } else {
                    return Reply.fail("QT_DEAL", "当前订单状态不能确认");
                }
                setDealStatus(store, deal, next);
                data.addProperty("payFlag", "0");
                return Reply.ok(data).message("确认成功");
            }
            return Reply.fail("QT_DEAL", "不支持的操作");
        });

        // mall:/quicktrade/turn/announceSettlementDate {orderId, quantity, settlementDate "yyyy-MM-dd"}
        // (SubDeclareSettlementFragment): the seller of a deal to settle (a deposit deal at 8, a bond deal at 1) declares what
        // is delivered, within 5 % of the deal's originQuantity, and when (kept in epoch ms, like tradeDate); the deal's
        // quantity and value follow
        routes.post("/quicktrade/turn/announceSettlementDate", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            JsonObject deal = myDeal(store, user, call.field("orderId"));
            if (deal == null || !Store.str(user, "memberId").equals(Store.str(deal, "sellerMemberId"))) {
                return Reply.fail("QT_DEAL", "订单不存在");
            }
            if (!settling(deal)) {
                return Reply.fail("QT_DEAL", "当前订单状态不能声明交收");
            }
            BigDecimal quantity = decimal(call.field("quantity"));
            BigDecimal origin = orZero(Store.str(deal, "originQuantity"));
            if (quantity == null || quantity.compareTo(origin.multiply(new BigDecimal("0.95"))) < 0
                    || quantity.compareTo(origin.multiply(new BigDecimal("1.05"))) > 0) {
                return Reply.fail("QT_DEAL", "交收数量不正确");
            }
            String date = day(call.field("settlementDate"));
            if (date.isEmpty()) {
                return Reply.fail("QT_DEAL", "交收日期不可为空");
            }
            String orderId = Store.str(deal, "orderId");
            store.update("qtDeals", d -> orderId.equals(Store.str(d, "orderId")), d -> {
                d.addProperty("quantity", quantity.stripTrailingZeros().toPlainString());
                d.addProperty("totalPrice", value(orZero(Store.str(d, "price")), quantity).toPlainString());
                d.addProperty("settlementDate", date);
            });
            return Reply.ok(null).message("声明成功");
        });

        // mall:/quicktrade/turn/confirmSettlement {orderId}: the buyer confirms the declared settlement. A deal paid online whose
        // goods are not paid to the settled value yet (a bond deal, the buyer's deposit counting) goes on to the buyer's
        // payment (5); else it is done (13): the seller's pay account is paid the settled value and gets back the bond the
        // seller locked, the buyer's gets back what was paid above the settled value
        routes.post("/quicktrade/turn/confirmSettlement", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            JsonObject deal = myDeal(store, user, call.field("orderId"));
            if (deal == null || !Store.str(user, "memberId").equals(Store.str(deal, "buyerMemberId"))) {
                return Reply.fail("QT_DEAL", "订单不存在");
            }
            if (!settling(deal) || Store.str(deal, "settlementDate").isEmpty()) {
                return Reply.fail("QT_DEAL", "卖家尚未声明交收");
            }
            BigDecimal value = orZero(Store.str(deal, "totalPrice"));
            BigDecimal paid = orZero(Store.str(deal, "paidPrice"));
            if ("01".equals(Store.str(deal, "payModeId")) && paid.compareTo(value) < 0) {
                setDealStatus(store, deal, TO_PAY);
                return Reply.ok(null).message("确认成功");
            }
            setDealStatus(store, deal, DONE);
            credit(store, Store.str(deal, "sellerMemberId"), "", paid.min(value).add(orZero(Store.str(deal, "paidBond"))));
            credit(store, Store.str(deal, "buyerMemberId"), "", paid.subtract(value).max(BigDecimal.ZERO));
            return Reply.ok(null).message("确认成功");
        });

        // mall:/quicktrade/turn/getMemberPayAccount {} (支付保证金 of a bond deal) -> SaveSuccessItem {data: {payAccountList: my pay
        // accounts}}, the checkstand's accounts
        routes.post("/quicktrade/turn/getMemberPayAccount", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            JsonObject data = new JsonObject();
            data.add("payAccountList", payAccounts(store, Store.str(user, "memberId")));
            return Reply.ok(data);
        });

        // mall:/quicktrade/turn/payDepositAndBond {guadanId, orderId, bankCode, password (MD5), lockType 5 seller / 6 buyer}: my
        // side's bond of a bond deal at 0 (the seller's totalBond, the buyer's totalDeposit, which counts toward the goods),
        // paid from my pay account with the pay password; once both sides paid the deal waits for the settlement (1)
        routes.post("/quicktrade/turn/payDepositAndBond", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            JsonObject deal = myDeal(store, user, call.field("orderId"));
            if (deal == null) {
                return Reply.fail("QT_DEAL", "订单不存在");
            }
            boolean seller = "5".equals(call.field("lockType"));
            String paidName = seller ? "paidBond" : "paidDeposit";
            if (!BOND_DEAL.equals(Store.str(deal, "bondType")) || !TO_BOND.equals(Store.str(deal, "orderStatus"))
                    || !seller && !"6".equals(call.field("lockType"))
                    || !memberId.equals(Store.str(deal, seller ? "sellerMemberId" : "buyerMemberId"))
                    || !Store.str(deal, paidName).isEmpty()) {
                return Reply.fail("QT_DEAL", "当前订单状态不能支付保证金");
            }
            BigDecimal due = orZero(Store.str(deal, seller ? "totalBond" : "totalDeposit"));
            Reply refused = pay(store, call, memberId, due);
            if (refused != null) {
                return refused;
            }
            String orderId = Store.str(deal, "orderId");
            store.update("qtDeals", d -> orderId.equals(Store.str(d, "orderId")), d -> {
                d.addProperty(paidName, due.toPlainString());
                if (!seller) {
                    d.addProperty("paidPrice", due.toPlainString());
                }
                if (!Store.str(d, seller ? "paidDeposit" : "paidBond").isEmpty()) {
                    d.addProperty("orderStatus", TO_DECLARE);
                }
            });
            return Reply.ok(null).message("支付成功");
        });

        // mall:/quicktrade/turn/orderOnToOff {orderId, isAgree?}: a side of a bond deal at 0 asks to pay offline (线下支付); the
        // other side agrees (isAgree "1": the deal is paid offline, payModeId 02, the bonds paid are given back and it waits
        // for the settlement, 1) or refuses ("0": it stays online, waiting for the bonds)
        routes.post("/quicktrade/turn/orderOnToOff", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            JsonObject deal = myDeal(store, user, call.field("orderId"));
            if (deal == null) {
                return Reply.fail("QT_DEAL", "订单不存在");
            }
            if (!BOND_DEAL.equals(Store.str(deal, "bondType")) || !TO_BOND.equals(Store.str(deal, "orderStatus"))) {
                return Reply.fail("QT_DEAL", "当前订单状态不能线下支付");
            }
            String orderId = Store.str(deal, "orderId");
            String asker = Store.str(deal, "offlineAsker");
            if (asker.isEmpty()) {
                store.update("qtDeals", d -> orderId.equals(Store.str(d, "orderId")), d -> d.addProperty("offlineAsker", memberId));
                return Reply.ok(null).message("已申请线下支付");
            }
            if (asker.equals(memberId)) {
                return Reply.fail("QT_DEAL", "请等待对方同意线下支付");
            }
            boolean agree = "1".equals(call.field("isAgree"));
            if (agree) {
                credit(store, Store.str(deal, "sellerMemberId"), "", orZero(Store.str(deal, "paidBond")));
                credit(store, Store.str(deal, "buyerMemberId"), "", orZero(Store.str(deal, "paidDeposit")));
            }
            store.update("qtDeals", d -> orderId.equals(Store.str(d, "orderId")), d -> {
                d.remove("offlineAsker");
                if (agree) {
                    d.addProperty("payModeId", "02");
                    d.addProperty("paidPrice", "0");
                    d.remove("paidBond");
                    d.remove("paidDeposit");
                    d.addProperty("orderStatus", TO_DECLARE);
                }
            });
            return Reply.ok(null).message(agree ? "已同意线下支付" : "已拒绝线下支付");
        });

        // /quicktrade/turn/lockDeposit {bankCode, orderId | guadanId, lockType, password (MD5)}: pays from my account with
        // the pay password; for a deal waiting for the buyer's payment (lockType 2) the goods are paid
        routes.post("/quicktrade/turn/lockDeposit", call -> lock(store, call));

        // app:/quicktrade/turn/confirmOrderTypeThree {orderId, payType 13} (成交确认 of a chain deal), or {bankCode, orderId,
        // payType 12 | 14, password (MD5)} (the checkstand of 确认并支付货款 / 确认并补足差价): my side of a chain deal agrees,
        // paying what paymentGoodsPrice asked from my pay account with the pay password; the seller's agreement leaves the
        // deal to the buyer (15), the buyer's makes it take effect (17), and once every link of the chain took effect the
        // chain is settled
        routes.post("/quicktrade/turn/confirmOrderTypeThree", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", NOT_SIGNED_IN);
            }
            String memberId = Store.str(user, "memberId");
            JsonObject deal = myDeal(store, user, call.field("orderId"));
            if (deal == null) {
                return Reply.fail("QT_DEAL", "订单不存在");
            }
            String payType = call.field("payType");
            if (!CHAIN_DEAL.equals(Store.str(deal, "bondType")) || !payType.equals(chainStep(store, deal, memberId))) {
                return Reply.fail("QT_DEAL", "当前订单状态不能确认");
            }
            boolean seller = memberId.equals(Store.str(deal, "sellerMemberId"));
            BigDecimal due = seller ? BigDecimal.ZERO : chainDue(store, deal).max(BigDecimal.ZERO);
            Reply refused = "13".equals(payType) ? null : pay(store, call, memberId, due);
            if (refused != null) {
                return refused;
            }
            String orderId = Store.str(deal, "orderId");
            store.update("qtDeals", d -> orderId.equals(Store.str(d, "orderId")), d -> {
                d.addProperty("orderStatus", seller ? TO_AGREE_BY_BUYER : IN_EFFECT);
                if (!seller) {
                    d.addProperty("paidPrice", due.toPlainString());
                }
            });
            settleChain(store, Store.str(deal, "chainId"));
            return Reply.ok(null).message("13".equals(payType) ? "确认成功" : "支付成功");
        });
    }

    // ---- rules the endpoints share ----

    /** orderStatus of a deal: 0 a bond deal's sides pay their bonds; 1 a bond deal to settle; 5 the buyer pays; 6 the seller
     * confirms; 7 the buyer confirms receipt; 8 to settle; 13 done; a chain deal: 16 its seller agrees, 15 its buyer agrees
     * (and pays), 17 in effect. */
    static final String TO_BOND = "0";
    static final String TO_DECLARE = "1";
    static final String TO_PAY = "5";
    static final String TO_CONFIRM_BY_SELLER = "6";
    static final String TO_CONFIRM_BY_BUYER = "7";
    static final String TO_SETTLE = "8";
    static final String DONE = "13";
    static final String TO_AGREE_BY_BUYER = "15";
    static final String TO_AGREE_BY_SELLER = "16";
    static final String IN_EFFECT = "17";
    /** bondType of a standard and its deals: 1 the deposit is locked as the deal is made; 2 a bond deal; 3 a link of a chain
     * order (录单). */
    static final String BOND_DEAL = "2";
    static final String CHAIN_DEAL = "3";

    /** A link of a chain order: its seller sells the chain's quantity to the next member at its price, paid online; it waits
     * for the seller's agreement. */
    static void chainDeal(Store store, JsonObject chain, JsonObject standard, JsonObject sellerLink, JsonObject buyerLink) {
        JsonObject deal = new JsonObject();
        String orderId = store.newId();
        deal.addProperty("orderId", orderId);
        deal.addProperty("orderCode", "QT" + orderId);
        deal.addProperty("chainId", Store.str(chain, "chainId"));
        for (String name : new String[]{"standardId", "categoryId", "categoryName", "qualityCriterion", "deliveryDateStr",
                "deliveryPlace", "contractTemplet"}) {
            deal.addProperty(name, Store.str(standard, name));
        }
        for (String name : new String[]{"brand", "productPlace", "warehouse"}) {
            deal.addProperty(name, Store.str(chain, name));
        }
        String sellerId = Store.str(sellerLink, "chainedMemberId");
        String buyerId = Store.str(buyerLink, "chainedMemberId");
        deal.addProperty("sellerMemberId", sellerId);
        deal.addProperty("sellerMemberName", Store.str(member(store, sellerId), "memberName"));
        deal.addProperty("buyerMemberId", buyerId);
        deal.addProperty("buyerMemberName", Store.str(member(store, buyerId), "memberName"));
        BigDecimal price = decimal(Store.str(sellerLink, "chainedPrice"));
        BigDecimal quantity = decimal(Store.str(chain, "quantity")).stripTrailingZeros();
        deal.addProperty("price", price.toPlainString());
        deal.addProperty("quantity", quantity.toPlainString());
        deal.addProperty("originQuantity", quantity.toPlainString());
        deal.addProperty("totalPrice", value(price, quantity).toPlainString());
        deal.addProperty("paidPrice", "0");
        deal.addProperty("payModeId", "01");
        deal.addProperty("payType", "1"); // its terms: paid online, the goods in full, no deposit and no bond locked
        deal.addProperty("depositPrice", "0");
        deal.addProperty("bondPrice", "0");
        deal.addProperty("bondType", CHAIN_DEAL);
        deal.addProperty("orderStatus", TO_AGREE_BY_SELLER);
        deal.addProperty("buyerGoodsOwner", "0");
        deal.addProperty("sellerGoodsOwner", "0");
        long now = System.currentTimeMillis();
        deal.addProperty("dealDate", now);
        deal.addProperty("tradeDate", String.valueOf(now));
        deal.addProperty("createDate", String.valueOf(now));
        deal.addProperty("deliveryDate", day(Store.str(standard, "deliveryDateStr")));
        store.insert("qtDeals", deal);
    }

    /** My next step of a chain deal (payder): its seller agrees first (13) while the buyer waits (11); then its buyer agrees,
     * paying the goods (12) as the chain's last buyer, or making up the difference (14) when it sells them on for less than it
     * buys them at, else only agreeing (13), while the seller waits (11); nothing once it took effect. */
    static String chainStep(Store store, JsonObject deal, String memberId) {
        String status = Store.str(deal, "orderStatus");
        boolean buyer = memberId.equals(Store.str(deal, "buyerMemberId"));
        if (TO_AGREE_BY_SELLER.equals(status)) {
            return buyer ? "11" : "13";
        }
        if (!TO_AGREE_BY_BUYER.equals(status)) {
            return "";
        }
        return !buyer ? "11" : chainDue(store, deal).signum() <= 0 ? "13" : onward(store, deal) == null ? "12" : "14";
    }

    /** What the buyer of a chain deal pays: its goods less what it sells them on for in the next link. */
    static BigDecimal chainDue(Store store, JsonObject deal) {
        JsonObject onward = onward(store, deal);
        return orZero(Store.str(deal, "totalPrice")).subtract(onward == null ? BigDecimal.ZERO : orZero(Store.str(onward, "totalPrice")));
    }

    /** The next link of a chain deal, where its buyer sells on; null for the last link. */
    static JsonObject onward(Store store, JsonObject deal) {
        String chainId = Store.str(deal, "chainId");
        String buyerId = Store.str(deal, "buyerMemberId");
        return store.findOne("qtDeals", d -> chainId.equals(Store.str(d, "chainId")) && buyerId.equals(Store.str(d, "sellerMemberId")));
    }

    /** Once every link of the chain took effect, the goods paid by its last buyer and the differences made up go to the
     * members who sell for more than they buy at, each the rest of its sales over its purchases. */
    static void settleChain(Store store, String chainId) {
        Map<String, BigDecimal> net = new java.util.LinkedHashMap<>();
        for (JsonObject link : store.find("qtDeals", d -> chainId.equals(Store.str(d, "chainId")))) {
            if (!IN_EFFECT.equals(Store.str(link, "orderStatus"))) {
                return;
            }
            BigDecimal value = orZero(Store.str(link, "totalPrice"));
            net.merge(Store.str(link, "sellerMemberId"), value, BigDecimal::add);
            net.merge(Store.str(link, "buyerMemberId"), value.negate(), BigDecimal::add);
        }
        for (Map.Entry<String, BigDecimal> member : net.entrySet()) {
            if (member.getValue().signum() > 0) {
                credit(store, member.getKey(), "", member.getValue());
            }
        }
    }

    /** The seller may declare the settlement, the buyer confirm it: a deposit deal at 8, a bond deal at 1. */
    static boolean settling(JsonObject deal) {
        String status = Store.str(deal, "orderStatus");
        return TO_SETTLE.equals(status) || TO_DECLARE.equals(status) && BOND_DEAL.equals(Store.str(deal, "bondType"));
    }

    /** A day ("yyyy-MM-dd"), or a month ("yyyy-MM": its last day), in epoch ms as the screens read dates; "" when neither. */
    static String day(String text) {
        try {
            java.time.LocalDate day = text.length() == 7 ? java.time.YearMonth.parse(text).atEndOfMonth() : java.time.LocalDate.parse(text);
            return String.valueOf(day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        } catch (RuntimeException e) {
            return "";
        }
    }

    static Reply lock(Store store, Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Reply.fail("TK05", NOT_SIGNED_IN);
        }
        String memberId = Store.str(user, "memberId");
        String orderId = call.field("orderId");
        if (orderId.isEmpty()) {
            // an order's deposit: nothing is owed in this market (payFlag "0" when it is placed)
            Reply refused = pay(store, call, memberId, BigDecimal.ZERO);
            return refused != null ? refused
                    : myOrder(store, user, call.field("guadanId")) == null ? Reply.fail("QT_ORDER", "挂单不存在") : Reply.ok(null);
        }
        JsonObject deal = myDeal(store, user, orderId);
        if (deal == null) {
            return Reply.fail("QT_DEAL", "订单不存在");
        }
        if (!memberId.equals(Store.str(deal, "buyerMemberId")) || !TO_PAY.equals(Store.str(deal, "orderStatus"))) {
            return Reply.fail("QT_DEAL", "当前订单状态不能付款");
        }
        BigDecimal due = orZero(Store.str(deal, "totalPrice")).subtract(orZero(Store.str(deal, "paidPrice")));
        Reply refused = pay(store, call, memberId, due);
        if (refused != null) {
            return refused;
        }
        String id = Store.str(deal, "orderId");
        store.update("qtDeals", d -> id.equals(Store.str(d, "orderId")), d -> {
            d.addProperty("paidPrice", Store.str(d, "totalPrice"));
            d.addProperty("orderStatus", TO_CONFIRM_BY_SELLER);
        });
        return Reply.ok(null).message("支付成功");
    }

    /** Takes the amount from my pay account (bankCode) with the pay password (MD5): the failure, or null when paid. */
    static Reply pay(Store store, Call call, String memberId, BigDecimal due) {
        String bankCode = call.field("bankCode");
        JsonObject account = store.findOne("qtPayAccounts", a -> memberId.equals(Store.str(a, "memberId"))
                && (bankCode.isEmpty() || bankCode.equals(Store.str(a, "bankCode"))));
        if (account == null) {
            return Reply.fail("QT_PAY", "请先开通支付账户");
        }
        if (!AccountModule.md5(Store.str(account, "payPassword")).equalsIgnoreCase(call.field("password"))) {
            return Reply.fail("QT_PAY", "支付密码错误");
        }
        if (orZero(Store.str(account, "balance")).compareTo(due) < 0) {
            return Reply.fail("QT_PAY", "账户余额不足");
        }
        credit(store, memberId, Store.str(account, "bankCode"), due.negate());
        return null;
    }

    /** Adds the amount (takes it when negative) to the member's pay account (bankCode, or the first one). */
    static void credit(Store store, String memberId, String bankCode, BigDecimal amount) {
        JsonObject account = store.findOne("qtPayAccounts", a -> memberId.equals(Store.str(a, "memberId"))
                && (bankCode.isEmpty() || bankCode.equals(Store.str(a, "bankCode"))));
        if (account == null) {
            return;
        }
        String accountBank = Store.str(account, "bankCode");
        store.update("qtPayAccounts", a -> memberId.equals(Store.str(a, "memberId")) && accountBank.equals(Store.str(a, "bankCode")),
                a -> {
                    for (String name : new String[]{"balance", "usablePrice", "surplusAmount"}) {
                        a.addProperty(name, orZero(Store.str(a, name)).add(amount).stripTrailingZeros().toPlainString());
                    }
                });
    }

    /** Why I may not take the order for the quantity, or null. */
    static Reply untakable(Store store, JsonObject user, JsonObject target, BigDecimal quantity) {
        String memberId = Store.str(user, "memberId");
        if (target == null || !live(target)) {
            return Reply.fail("QT_ORDER", "该挂单已失效");
        }
        if (memberId.equals(Store.str(target, "memberId"))) {
            return Reply.fail("QT_ORDER", "不能与自己的挂单成交");
        }
        String standardId = Store.str(target, "standardId");
        if (!"1".equals(authStatus(store, memberId, standardId))) {
            return Reply.fail("QT_AUTH", "您还没有该品种的交易权限");
        }
        BigDecimal rest = remaining(target);
        if (quantity == null || quantity.signum() <= 0) {
            return Reply.fail("QT_ORDER", "请输入正确的数量");
        }
        if (quantity.compareTo(rest) > 0) {
            return Reply.fail("QT_ORDER", "成交数量不能大于剩余数量");
        }
        if ("1".equals(Store.str(target, "splitFlag"))) {
            BigDecimal min = decimal(Store.str(target, "minOrderQuantity"));
            if (min != null && quantity.compareTo(min) < 0 && quantity.compareTo(rest) != 0) {
                return Reply.fail("QT_ORDER", "成交数量不能小于起订量");
            }
        } else if (quantity.compareTo(rest) != 0) {
            return Reply.fail("QT_ORDER", "该挂单不可拆分，须全部成交");
        }
        return null;
    }

    /** What taking the order locks from me: as its buyer the deposit (depositPrice %), as its seller the bond
     * (bondPrice %) of the value, when it is paid online (payType 1). */
    static BigDecimal lockTotal(JsonObject target, BigDecimal quantity) {
        return share(target, BUY.equals(Store.str(target, "tradeType")) ? "bondPrice" : "depositPrice", quantity);
    }

    /** The rate (bondPrice or depositPrice, %) of the order's value for the quantity, to the cent, when it is paid online (payType 1). */
    static BigDecimal share(JsonObject target, String rate, BigDecimal quantity) {
        return "1".equals(Store.str(target, "payType"))
                ? value(orZero(Store.str(target, "price")), quantity.multiply(orZero(Store.str(target, rate))).movePointLeft(2)) : BigDecimal.ZERO;
    }

    /** The goods' value of the quantity at the price, to the cent. */
    static BigDecimal value(BigDecimal price, BigDecimal quantity) {
        return price.multiply(quantity).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros();
    }

    /** Takes the order for the quantity (the lock I paid for it recorded): the deal; a bond deal (bondType 2) waits for
     * both sides' bonds (totalBond the seller's, totalDeposit the buyer's). */
    static JsonObject takeOrder(Store store, JsonObject user, JsonObject target, BigDecimal quantity, BigDecimal locked) {
        String memberId = Store.str(user, "memberId");
        String guadanId = Store.str(target, "guadanId");
        BigDecimal price = decimal(Store.str(target, "price"));
        BigDecimal sold = orZero(Store.str(target, "saleQuantity")).add(quantity);
        store.update("qtGuadans", g -> guadanId.equals(Store.str(g, "guadanId")),
                g -> g.addProperty("saleQuantity", sold.stripTrailingZeros().toPlainString()));

        boolean targetBuys = BUY.equals(Store.str(target, "tradeType"));
        JsonObject deal = new JsonObject();
        String orderId = store.newId();
        deal.addProperty("orderId", orderId);
        deal.addProperty("orderCode", "QT" + orderId);
        deal.addProperty("guadanId", guadanId);
        deal.addProperty("guadanMemberId", Store.str(target, "memberId"));
        for (String name : new String[]{"standardId", "categoryId", "categoryName", "qualityCriterion", "deliveryDateStr",
                "deliveryPlace", "depositPrice", "bondPrice", "payType", "brand", "productPlace", "warehouse", "contractTemplet"}) {
            deal.addProperty(name, Store.str(target, name));
        }
        deal.addProperty("payModeId", "1".equals(Store.str(target, "payType")) ? "01" : "02"); // 01 paid online
        deal.addProperty("buyerMemberId", targetBuys ? Store.str(target, "memberId") : memberId);
        deal.addProperty("buyerMemberName", targetBuys ? Store.str(target, "memberName") : Store.str(user, "memberName"));
        deal.addProperty("sellerMemberId", targetBuys ? memberId : Store.str(target, "memberId"));
        deal.addProperty("sellerMemberName", targetBuys ? Store.str(user, "memberName") : Store.str(target, "memberName"));
        deal.addProperty("price", price.toPlainString());
        deal.addProperty("quantity", quantity.stripTrailingZeros().toPlainString());
        deal.addProperty("originQuantity", quantity.stripTrailingZeros().toPlainString());
        deal.addProperty("totalPrice", value(price, quantity).toPlainString());
        boolean bonds = BOND_DEAL.equals(Store.str(target, "bondType"));
        // the buyer's deposit counts toward the goods
        deal.addProperty("paidPrice", targetBuys || bonds ? "0" : locked.toPlainString());
        deal.addProperty("orderStatus", bonds ? TO_BOND : TO_PAY);
        deal.addProperty("buyerGoodsOwner", "0");
        deal.addProperty("sellerGoodsOwner", "0");
        deal.addProperty("bondType", bonds ? BOND_DEAL : "1");
        deal.addProperty("tradeSource", "1");
        long now = System.currentTimeMillis();
        deal.addProperty("dealDate", now);
        deal.addProperty("tradeDate", String.valueOf(now));
        deal.addProperty("createDate", String.valueOf(now));
        deal.addProperty("deliveryDate", day(Store.str(target, "deliveryDateStr")));
        if (bonds) {
            deal.addProperty("totalBond", share(target, "bondPrice", quantity).toPlainString());
            deal.addProperty("totalDeposit", share(target, "depositPrice", quantity).toPlainString());
        } else {
            deal.addProperty(targetBuys ? "paidBond" : "paidDeposit", locked.toPlainString());
        }
        store.insert("qtDeals", deal);
        return deal;
    }

    /** A member of the market: the trading companies of the module's data, or a signed-up user's company. */
    static JsonObject member(Store store, String memberId) {
        JsonObject member = store.findOne("qtMembers", m -> memberId.equals(Store.str(m, "memberId")));
        return member != null ? member : store.findOne("users", u -> memberId.equals(Store.str(u, "memberId")));
    }

    static JsonArray payAccounts(Store store, String memberId) {
        JsonArray accounts = new JsonArray();
        for (JsonObject account : store.find("qtPayAccounts", a -> memberId.equals(Store.str(a, "memberId")))) {
            account.remove("payPassword");
            accounts.add(account);
        }
        return accounts;
    }

    static JsonObject myDeal(Store store, JsonObject user, String orderId) {
        String memberId = Store.str(user, "memberId");
        return store.findOne("qtDeals", d -> orderId.equals(Store.str(d, "orderId"))
                && (memberId.equals(Store.str(d, "buyerMemberId")) || memberId.equals(Store.str(d, "sellerMemberId"))));
    }

    static void setDealStatus(Store store, JsonObject deal, String status) {
        String orderId = Store.str(deal, "orderId");
        store.update("qtDeals", d -> orderId.equals(Store.str(d, "orderId")), d -> d.addProperty("orderStatus", status));
    }

    /** My step is next: the buyer pays, confirms receipt or the declared settlement; the seller confirms the cargo right
     * or declares the settlement. */
    static boolean myTurn(JsonObject deal, String memberId) {
        String status = Store.str(deal, "orderStatus");
        boolean declared = !Store.str(deal, "settlementDate").isEmpty();
        if (memberId.equals(Store.str(deal, "buyerMemberId"))) {
            return TO_PAY.equals(status) || TO_CONFIRM_BY_BUYER.equals(status) || settling(deal) && declared;
        }
        return memberId.equals(Store.str(deal, "sellerMemberId"))
                && (TO_CONFIRM_BY_SELLER.equals(status) || settling(deal) && !declared);
    }

    /** A deal with my side of it: tradeType 1 bought / 2 sold, trader "1" buyer / "0" seller; a bond deal at 0 with payder
     * "5" / "6" while my bond (seller / buyer) is due, else "0" (none while the other side asks me: I may agree), and 线下支付
     * (onToOffFlag "1") until one side asked for it, then isAgreeFlag "0" for the asker, "1" for the other side; a chain
     * deal with payder my next step of it. */
    static JsonObject asSeenBy(Store store, JsonObject deal, String memberId) {
        JsonObject row = deal.deepCopy();
        boolean buyer = memberId.equals(Store.str(deal, "buyerMemberId"));
        row.addProperty("tradeType", buyer ? BUY : SELL);
        row.addProperty("trader", buyer ? "1" : "0");
        if (CHAIN_DEAL.equals(Store.str(deal, "bondType"))) {
            row.addProperty("payder", chainStep(store, deal, memberId));
        }
        if (BOND_DEAL.equals(Store.str(deal, "bondType")) && TO_BOND.equals(Store.str(deal, "orderStatus"))) {
            boolean paid = !Store.str(deal, buyer ? "paidDeposit" : "paidBond").isEmpty();
            String asker = Store.str(deal, "offlineAsker");
            if (!paid || asker.isEmpty() || asker.equals(memberId)) {
                row.addProperty("payder", paid ? "0" : buyer ? "6" : "5");
            }
            row.addProperty("onToOffFlag", asker.isEmpty() ? "1" : "0");
            if (!asker.isEmpty()) {
                row.addProperty("isAgreeFlag", asker.equals(memberId) ? "0" : "1");
            }
        }
        row.addProperty("needPayPrice", orZero(Store.str(deal, "totalPrice")).subtract(orZero(Store.str(deal, "paidPrice")))
                .stripTrailingZeros().toPlainString());
        return row;
    }

    /** "1" may trade, "2" applied and in review, "3" may apply. */
    static String authStatus(Store store, String memberId, String standardId) {
        JsonObject auth = store.findOne("qtAuths", a -> memberId.equals(Store.str(a, "memberId"))
                && standardId.equals(Store.str(a, "standardId")));
        return auth == null ? "3" : Store.str(auth, "status");
    }

    static Set<String> follows(Store store, String memberId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject follow : store.find("qtFollows", f -> memberId.equals(Store.str(f, "memberId")))) {
            ids.add(Store.str(follow, "categoryId"));
        }
        return ids;
    }

    /** An order on the market with something left to trade. */
    static boolean live(JsonObject order) {
        return RELEASED.equals(Store.str(order, "tradeStatus")) && remaining(order).signum() > 0;
    }

    static BigDecimal remaining(JsonObject order) {
        BigDecimal quantity = decimal(Store.str(order, "quantity"));
        BigDecimal sold = decimal(Store.str(order, "saleQuantity"));
        return (quantity == null ? BigDecimal.ZERO : quantity).subtract(sold == null ? BigDecimal.ZERO : sold);
    }

    /** The highest live buy price or the lowest live sell price of a standard; null when there is none. */
    static BigDecimal bestPrice(Store store, String standardId, String tradeType) {
        BigDecimal best = null;
        for (JsonObject order : store.find("qtGuadans", g -> live(g) && standardId.equals(Store.str(g, "standardId"))
                && tradeType.equals(side(g)))) {
            BigDecimal price = decimal(Store.str(order, "price"));
            if (price != null && (best == null || (BUY.equals(tradeType) ? price.compareTo(best) > 0 : price.compareTo(best) < 0))) {
                best = price;
            }
        }
        return best;
    }

    static BigDecimal lastDealPrice(Store store, String standardId) {
        List<JsonObject> deals = store.find("qtDeals", d -> standardId.equals(Store.str(d, "standardId")));
        deals.sort(Comparator.comparing(d -> Store.str(d, "tradeDate")));
        return deals.isEmpty() ? null : decimal(Store.str(deals.get(deals.size() - 1), "price"));
    }

    /** Brand / warehouse / place filters of the quote screen, when given. */
    static boolean matches(JsonObject order, JsonObject query) {
        if (!Store.str(query, "standardId").isEmpty() && !Store.str(query, "standardId").equals(Store.str(order, "standardId"))) {
            return false;
        }
        for (String name : new String[]{"brand", "warehouse", "productPlace"}) {
            String wanted = Store.str(query, name);
            if (!wanted.isEmpty() && !wanted.equals(Store.str(order, name))) {
                return false;
            }
        }
        return true;
    }

    /** The side of an order on the book: a distribution order (from stock) sells. */
    static String side(JsonObject order) {
        return DISTRIBUTE.equals(Store.str(order, "tradeType")) ? SELL : Store.str(order, "tradeType");
    }

    static BigDecimal stockRest(JsonObject stock) {
        return orZero(Store.str(stock, "quantity")).subtract(orZero(Store.str(stock, "saleQuantity")))
                .subtract(orZero(Store.str(stock, "lockQuantity")));
    }

    /** One side of a standard's book: live orders summed per price, best price first. */
    static JsonArray book(Store store, JsonObject query, String tradeType, String memberId, int pageSize) {
        Comparator<BigDecimal> order = BUY.equals(tradeType) ? Comparator.reverseOrder() : Comparator.naturalOrder();
        Map<BigDecimal, BigDecimal[]> levels = new TreeMap<>(order);
        Map<BigDecimal, Boolean> owned = new TreeMap<>(order);
        for (JsonObject guadan : store.find("qtGuadans", g -> live(g) && matches(g, query)
                && tradeType.equals(side(g)))) {
            BigDecimal price = decimal(Store.str(guadan, "price")).stripTrailingZeros();
            levels.computeIfAbsent(price, p -> new BigDecimal[]{BigDecimal.ZERO})[0] =
                    levels.get(price)[0].add(remaining(guadan));
            owned.merge(price, memberId.equals(Store.str(guadan, "memberId")), Boolean::logicalOr);
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<BigDecimal, BigDecimal[]> level : levels.entrySet()) {
            if (rows.size() >= pageSize) {
                break;
            }
            JsonObject row = new JsonObject();
            row.addProperty("price", level.getKey().toPlainString());
            row.addProperty("standardId", Store.str(query, "standardId"));
            row.addProperty("quantity", level.getValue()[0].stripTrailingZeros().toPlainString());
            row.addProperty("isOwner", owned.get(level.getKey()) ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    /** The standard as the list and detail entities read it. */
    static JsonObject standardRow(JsonObject standard) {
        JsonObject row = standard.deepCopy();
        row.remove("brandList");
        row.remove("productPlaceList");
        row.remove("warehouseList");
        return row;
    }

    /** A new order's copy of its standard's terms and its owner. */
    static JsonObject orderOf(JsonObject standard, JsonObject user) {
        JsonObject order = new JsonObject();
        for (String name : new String[]{"standardId", "categoryId", "categoryName", "qualityCriterion", "deliveryDateStr",
                "deliveryPlace", "depositPrice", "bondPrice", "payType", "contractTemplet", "isSeparate", "isDistribution", "bondType"}) {
            order.addProperty(name, Store.str(standard, name));
        }
        if (standard.has("turnWhether")) {
            order.add("turnWhether", standard.get("turnWhether").deepCopy());
        }
        order.addProperty("memberId", Store.str(user, "memberId"));
        order.addProperty("memberName", Store.str(user, "memberName"));
        return order;
    }

    static JsonObject saved(JsonObject order) {
        JsonObject data = new JsonObject();
        data.addProperty("guadanId", Store.str(order, "guadanId"));
        data.addProperty("price", Store.str(order, "price"));
        data.addProperty("depositPrice", Store.str(order, "depositPrice"));
        data.addProperty("bondPrice", Store.str(order, "bondPrice"));
        data.addProperty("payFlag", "0");
        data.addProperty("title", Store.str(order, "categoryName") + " " + Store.str(order, "qualityCriterion"));
        return data;
    }

    static JsonObject myOrder(Store store, JsonObject user, String guadanId) {
        String memberId = Store.str(user, "memberId");
        return store.findOne("qtGuadans", g -> guadanId.equals(Store.str(g, "guadanId"))
                && memberId.equals(Store.str(g, "memberId")));
    }

    static void setStatus(Store store, JsonObject order, String status) {
        String guadanId = Store.str(order, "guadanId");
        String stockId = Store.str(order, "stockId");
        if (!stockId.isEmpty() && RETRACTED.equals(status)) {
            // a retracted distribution order gives its unsold quantity back to the stock
            BigDecimal unsold = remaining(order);
            store.update("qtStocks", k -> stockId.equals(Store.str(k, "stockId")), k -> k.addProperty("lockQuantity",
                    orZero(Store.str(k, "lockQuantity")).subtract(unsold).max(BigDecimal.ZERO).stripTrailingZeros().toPlainString()));
        }
        store.update("qtGuadans", g -> guadanId.equals(Store.str(g, "guadanId")), g -> {
            g.addProperty("tradeStatus", status);
            g.addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
        });
    }

    static void addAll(Set<String> into, JsonObject record, String name) {
        if (record.has(name) && record.get(name).isJsonArray()) {
            for (JsonElement value : record.getAsJsonArray(name)) {
                into.add(value.getAsString());
            }
        }
    }

    static JsonArray strings(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            if (!value.isEmpty()) {
                array.add(value);
            }
        }
        return array;
    }

    static BigDecimal orZero(String text) {
        BigDecimal value = decimal(text);
        return value == null ? BigDecimal.ZERO : value;
    }

    static BigDecimal decimal(String text) {
        try {
            return text == null || text.trim().isEmpty() ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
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
