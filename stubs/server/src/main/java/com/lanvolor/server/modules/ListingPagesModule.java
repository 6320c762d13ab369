// Replacement backend, web pages: the listing detail views of index.html (#!/goods-detail, futures-detail, purchase-detail, group-detail) that WebActivity opens from the hall, the feed and the shops.
package com.lanvolor.server.modules;

import static com.lanvolor.server.modules.HybridModule.esc;
import static com.lanvolor.server.modules.HybridModule.html;
import static com.lanvolor.server.modules.HybridModule.page;

import com.google.gson.JsonObject;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Store;

import java.util.function.Function;

public class ListingPagesModule implements ReplacementServer.Module {

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();

        // app:/app/web/view/goods-detail?publishId=&versionFlag= (index.html#!/goods-detail): a sell listing ("listings")
        // and, on the shelf, the quantity to take with 立即购买 (PagePlugin openOrderConfirmPage {publishId, saleQuantity
        // (the quantity typed), version} -> the order to confirm), 购物车 (openShoppingCartPage -> the cart) and 加入购物车
        // (the form to TradeModule's /listing/addShoppingCart)
        routes.post("/app/web/view/goods-detail", call -> page(detail(store, "商品详情", "listings", call.query("publishId"), PublishModule.ON_SHELF,
                l -> form("/listing/addShoppingCart", l, "totalQuantity", "加入购物车", control("立即购买", "openOrderConfirmPage",
                        "publishId", Store.str(l, "publishId"), "saleQuantity", TYPED, "version", Store.str(l, "version"))
                        + control("购物车", "openShoppingCartPage")))));

        // app:/app/web/view/futures-detail?publishId=&versionFlag=: a presale ("publishPresales") and, on the shelf, the
        // quantity to take with 立即购买 (openFutureOrderConfirmPage {publishId, saleQuantity, version} -> the presale order
        // to confirm)
        routes.post("/app/web/view/futures-detail", call -> page(detail(store, "预售详情", "publishPresales", call.query("publishId"), PublishModule.ON_SHELF,
                l -> quantityField(l, "saleQuantity") + control("立即购买", "openFutureOrderConfirmPage", "publishId",
                        Store.str(l, "publishId"), "saleQuantity", TYPED, "version", Store.str(l, "version")))));

        // app:/app/web/view/purchase-detail?publishId=&versionFlag=: a purchase listing ("purchases") and, published, 报价
        // (openPurchaseQuotePage {publishId} -> the quote form) and the quantity to supply with 我要供货
        // (openPurchaseOrderConfirmPage {publishId, qpt, version} -> the supply order to confirm)
        routes.post("/app/web/view/purchase-detail", call -> page(detail(store, "求购详情", "purchases", call.query("publishId"), PublishModule.ON_SHELF,
                l -> control("报价", "openPurchaseQuotePage", "publishId", Store.str(l, "publishId"))
                        + quantityField(l, "qpt") + control("我要供货", "openPurchaseOrderConfirmPage", "publishId",
                        Store.str(l, "publishId"), "qpt", TYPED, "version", Store.str(l, "version")))));

        // app:/app/web/view/group-detail?publishId=&versionFlag=: a group-buy ("listings", publishType 50); in progress (23)
        // the quantity to join with 参团 (the form to MyAuctionsModule's /listing/partake/savePartake)
        routes.post("/app/web/view/group-detail", call -> page(detail(store, "拼团详情", "listings", call.query("publishId"), "23",
                l -> form("/listing/partake/savePartake", l, "partakeQuantity", "参团", ""))));
    }

    /** A listing's page: its goods, price, quantities, seller and place; while open, the controls and 联系卖家 (PagePlugin
     *  openChatRoomPage {userId, userName} of a user of the seller's company -> the chat). */
    private static String detail(Store store, String title, String collection, String id, String open,
                                 Function<JsonObject, String> controls) {
        JsonObject l = store.findOne(collection, x -> id.equals(Store.str(x, "publishId")));
        if (l == null) {
            return html(title, "<p>该信息不存在</p>", "");
        }
        String unit = Store.str(l, "weightUnitDesc");
        String product = Store.str(l, "productName");
        String province = Store.str(l, "deliveryProvince");
        String city = Store.str(l, "deliveryCity");
        JsonObject seller = store.findOne("users", u -> Store.str(l, "customerId").equals(Store.str(u, "memberId")));
        String body = "<h1>" + esc(Store.str(l, "publishTitle")) + "</h1>"
                + row("品名", (product.startsWith(Store.str(l, "categoryName")) ? "" : Store.str(l, "categoryName") + " ") + product)
                + row("单价", Store.str(l, "unitPrice") + "元/" + unit)
                + row("数量", Store.str(l, "totalQuantity") + unit)
                + (l.has("surplusQuantity") ? row("剩余", Store.str(l, "surplusQuantity") + unit) : "")
                + row("起订量", Store.str(l, "moq") + unit)
                + row("企业", Store.str(l, "customerName"))
                + row("交货地", (city.startsWith(province) ? "" : province) + city);
        if (!open.equals(Store.str(l, "publishStat"))) {
            return html(title, body + (PublishModule.DEALT.equals(Store.str(l, "publishStat")) ? "<p>已成交</p>" : "<p>已下架</p>"), "");
        }
        return html(title, body + controls.apply(l) + (seller == null ? "" : control("联系卖家", "openChatRoomPage",
                "userId", Store.str(seller, "userId"), "userName", Store.str(seller, "empName"))), "");
    }

    private static String row(String label, String value) {
        return "<p>" + esc(label) + "：" + esc(value.trim()) + "</p>";
    }

    /** A control's value read from the page's quantity field when touched: the quantity typed. */
    private static final String TYPED = "document.getElementById('quantity').value";

    /** A control making the PagePlugin call with one object of these keys and values (TYPED: the quantity typed) as its
     *  argument ([] without). */
    private static String control(String label, String action, String... keysAndValues) {
        JsonObject arg = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arg.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        String args = keysAndValues.length == 0 ? "[]" : "[" + arg.toString().replace("\"" + TYPED + "\"", TYPED) + "]";
        return "<p>" + HybridModule.control(label, "cordova.exec(null,null,'PagePlugin','" + action + "'," + args + ")") + "</p>";
    }

    /** The quantity the field starts at: the least one may take, all that is left when the listing is not split (00). */
    private static String quantity(JsonObject l) {
        String left = Store.str(l, l.has("surplusQuantity") ? "surplusQuantity" : "totalQuantity");
        return "00".equals(Store.str(l, "splitFlag")) || Store.str(l, "moq").isEmpty() ? left : Store.str(l, "moq");
    }

    /** The quantity to take, sent as name: a field starting at the least one may take. */
    private static String quantityField(JsonObject l, String name) {
        return "<p>数量：<input id=\"quantity\" name=\"" + name + "\" type=\"number\" value=\"" + esc(quantity(l)) + "\">"
                + esc(Store.str(l, "weightUnitDesc")) + "</p>";
    }

    /** A form sending the listing, its quantity field (as name) and the signed-in user's token, which the page's script
     *  asks the app for (DataPlugin getUserDetailInfo), to action; the controls above its button. */
    private static String form(String action, JsonObject l, String name, String button, String controls) {
        return "<form method=\"post\" action=\"" + action + "\">" + quantityField(l, name)
                + "<input type=\"hidden\" name=\"publishId\" value=\"" + esc(Store.str(l, "publishId")) + "\">"
                + "<input type=\"hidden\" id=\"token\" name=\"token\" value=\"\"><script>document.addEventListener('deviceready',"
                + "function(){cordova.exec(function(u){document.getElementById('token').value=JSON.parse(u).token;},null,"
                + "'DataPlugin','getUserDetailInfo',[]);},false);</script>"
                + controls + "<p><button type=\"submit\">" + esc(button) + "</button></p></form>";
    }
}
