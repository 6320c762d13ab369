// Replacement backend, web pages: the price, k-line and statistics chart pages that the price screens and the data analysis tab load (UPriceActivity, BasePriceDetailActivity, ExponentDetailActivity, BLDZWebDeatilActivity, AnalysisFragment).
package com.lanvolor.server.modules;

import static com.lanvolor.server.modules.HybridModule.esc;
import static com.lanvolor.server.modules.HybridModule.html;
import static com.lanvolor.server.modules.HybridModule.page;

import com.google.gson.JsonObject;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Store;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;

public class PricePagesModule implements ReplacementServer.Module {

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/pricepages.json");

        // app:/app/web/index.html#!/today-oil-price -> view/today-oil-price (UPriceActivity, a JsBridge page): today's
        // indices, base prices and futures quotes; a row's name opens its detail (detailsFn_app {type "1" an index {name,
        // area, templetId}, "2" a base price {+ metalName}, "3" a contract {kLineUrl, instrumentID, dataFutureClass,
        // exchangeID, dfName}}), a base price's 分享 its share card (qrCodeFn_app {showName, spotpriceDate, spotPrice, avg,
        // unit, productArea, smeiValue}), 更多 the price window (seeMoreFn_app {types: 1, all}), 返回 goes back (goBackFn_app)
        routes.post("/app/web/view/today-oil-price", call -> {
            StringBuilder rows = new StringBuilder();
            for (JsonObject x : prices(store)) {
                boolean index = "0".equals(Store.str(x, "kind"));
                JsonObject detail = new JsonObject();
                detail.addProperty("type", index ? "1" : "2");
                for (String key : index ? new String[]{"name", "area", "templetId"} : new String[]{"name", "metalName", "area", "templetId"}) {
                    detail.addProperty(key, Store.str(x, key));
                }
                JsonObject card = new JsonObject();
                card.addProperty("showName", Store.str(x, "name"));
                card.addProperty("spotpriceDate", Store.str(x, "date"));
                card.addProperty("spotPrice", "基础价格");
                card.addProperty("avg", Store.str(x, "price"));
                card.addProperty("unit", "");
                card.addProperty("productArea", Store.str(x, "area"));
                card.addProperty("smeiValue", Store.str(x, "riseFall"));
                rows.append(row(bridge("detailsFn_app", detail, Store.str(x, "name")), esc(Store.str(x, "area")),
                        esc(Store.str(x, "price")), esc(Store.str(x, "riseFall")), index ? "" : bridge("qrCodeFn_app", card, "分享")));
            }
            for (JsonObject q : quotes(store)) {
                JsonObject detail = new JsonObject();
                detail.addProperty("type", "3");
                for (String key : new String[]{"kLineUrl", "instrumentID", "dataFutureClass", "dfName"}) {
                    detail.addProperty(key, Store.str(q, key));
                }
                detail.addProperty("exchangeID", Store.str(q, "dataFutureClass"));
                rows.append(row(bridge("detailsFn_app", detail, Store.str(q, "dfName")), esc(Store.str(q, "dataFutureClass")),
                        esc(Store.str(q, "lastPrice")), "", ""));
            }
            JsonObject more = new JsonObject();
            more.addProperty("types", 1);
            return page(html("今日U价", bridge("goBackFn_app", new JsonObject(), "返回") + "<h1>今日U价</h1><table>"
                    + row("名称", "地区", "价格", "涨跌", "") + rows + "</table>" + bridge("seeMoreFn_app", more, "更多"), ""));
        });

        // app:/app/web/index.html#!/priceline?priceName=&productArea= (BasePriceDetailActivity, the price window) or
        // ?metalName= (ExponentDetailActivity) -> view/priceline, each Base64: the base price of that name (and place) or the
        // index of that name, its prices by date
        routes.post("/app/web/view/priceline", call -> {
            String name = base64(call.query("priceName") + call.query("metalName"));
            String area = base64(call.query("productArea"));
            JsonObject x = store.findOne("priceIndices", p -> (name.equals(Store.str(p, "name")) || name.equals(Store.str(p, "metalName")))
                    && (area.isEmpty() || area.equals(Store.str(p, "area"))));
            if (x == null) {
                return page(html(name, "<p>" + esc(name) + " 暂无价格</p>", ""));
            }
            StringBuilder rows = new StringBuilder(row("日期", "价格"));
            for (String[] point : series(store, x)) {
                rows.append(row(esc(point[0]), esc(point[1])));
            }
            return page(html(Store.str(x, "name"), "<h1>" + esc(Store.str(x, "name")) + " " + esc(Store.str(x, "area"))
                    + "</h1><table>" + rows + "</table>", ""));
        });

        // app:/app/web/html/k-line.html?instrumentId= (BLDZWebDeatilActivity, a contract's kLineUrl on today-oil-price):
        // that contract's quote of its trading day
        routes.post("/app/web/html/k-line.html", call -> {
            String id = call.query("instrumentId");
            StringBuilder rows = new StringBuilder(row("交易日", "开盘", "最高", "最低", "最新", "成交量", "持仓量"));
            String title = id;
            for (JsonObject q : store.find("futureQuotes", q -> id.equals(Store.str(q, "instrumentID")))) {
                title = Store.str(q, "dfName") + " " + id;
                rows.append(row(esc(Store.str(q, "tradingDay")), esc(Store.str(q, "dfOpen")), esc(Store.str(q, "high")),
                        esc(Store.str(q, "low")), esc(Store.str(q, "lastPrice")), esc(Store.str(q, "volume")), esc(Store.str(q, "openInterest"))));
            }
            return page(html(title, "<h1>" + esc(title) + "</h1><table>" + rows + "</table>", ""));
        });

        // app:/app/web/chart.html#!/infoBar (DataAnalyzeFragment; HybridModule's chooser) -> view/infoBar: today's price of
        // each index and base price
        routes.post("/app/web/view/infoBar", call -> {
            StringBuilder rows = new StringBuilder(row("名称", "地区", "今日价格", "涨跌"));
            for (JsonObject x : prices(store)) {
                rows.append(row(esc(Store.str(x, "name")), esc(Store.str(x, "area")), esc(Store.str(x, "price")), esc(Store.str(x, "riseFall"))));
            }
            return page(html("今日价格", "<table>" + rows + "</table>", ""));
        });
        // view/infoLine: the prices of each index and base price by date
        routes.post("/app/web/view/infoLine", call -> {
            StringBuilder rows = new StringBuilder(row("名称", "日期", "价格"));
            for (JsonObject x : prices(store)) {
                for (String[] point : series(store, x)) {
                    rows.append(row(esc(Store.str(x, "name")), esc(point[0]), esc(point[1])));
                }
            }
            return page(html("价格走势", "<table>" + rows + "</table>", ""));
        });
        // view/interestData: each futures contract's volume and open interest
        routes.post("/app/web/view/interestData", call -> {
            StringBuilder rows = new StringBuilder(row("合约", "交易所", "成交量", "持仓量"));
            for (JsonObject q : quotes(store)) {
                rows.append(row(esc(Store.str(q, "dfName")), esc(Store.str(q, "dataFutureClass")), esc(Store.str(q, "volume")),
                        esc(Store.str(q, "openInterest"))));
            }
            return page(html("持仓数据", "<table>" + rows + "</table>", ""));
        });
    }

    private static List<JsonObject> prices(Store store) {
        List<JsonObject> prices = store.find("priceIndices", x -> true);
        prices.sort(Comparator.comparing((JsonObject x) -> Store.str(x, "templetId")));
        return prices;
    }

    private static List<JsonObject> quotes(Store store) {
        List<JsonObject> quotes = store.find("futureQuotes", q -> true);
        quotes.sort(Comparator.comparing((JsonObject q) -> Store.str(q, "instrumentID")));
        return quotes;
    }

    /** An index's or base price's {date, price} by date: its earlier prices (priceHistory), then today's. */
    private static List<String[]> series(Store store, JsonObject x) {
        List<JsonObject> before = store.find("priceHistory", h -> Store.str(x, "templetId").equals(Store.str(h, "templetId")));
        before.sort(Comparator.comparing((JsonObject h) -> Store.str(h, "date")));
        List<String[]> points = new java.util.ArrayList<>();
        for (JsonObject h : before) {
            points.add(new String[]{Store.str(h, "date"), Store.str(h, "price")});
        }
        points.add(new String[]{Store.str(x, "date"), Store.str(x, "price")});
        return points;
    }

    /** A control that calls the JsBridge handler with the data, as WebViewJavascriptBridge.callHandler does. */
    private static String bridge(String handler, JsonObject data, String label) {
        return HybridModule.control(label, "WebViewJavascriptBridge.callHandler('" + handler + "'," + data + ",function(){})");
    }

    private static String row(String... cells) {
        return "<tr><td>" + String.join("</td><td>", cells) + "</td></tr>";
    }

    /** A query parameter in Base64 (a WebView drops the encoder's line breaks from a URL, and a query's + reads as a space). */
    private static String base64(String text) {
        return new String(java.util.Base64.getMimeDecoder().decode(text.replace(' ', '+')), StandardCharsets.UTF_8).trim();
    }
}
