// Replacement backend, web pages: the statistics, contract and agreement pages that the workbench, quick trade, order, intention and sign-up screens load.
package com.lanvolor.server.modules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public class ContractPagesModule implements ReplacementServer.Module {

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/contractpages.json");

        // api:/app/web/index.html#!/statistics-<tile> (the workbench's statistics tiles) -> /app/web/view/statistics-<tile>,
        // no parameters: the signed-in user's counts for the tile, as the workbench's badges count them
        for (String tile : new String[]{"analyst", "match", "intention", "seller", "transaction-seller", "intention-seller"}) {
            routes.post("/app/web/view/statistics-" + tile, call -> signedIn(store, call, "数据统计", user -> table(counts(store, tile, user))));
        }

        // api:/app/web/index.html#!/statistics-turn?standardId= (the quote's chart) -> the standard's deals, newest first
        routes.post("/app/web/view/statistics-turn", call -> {
            JsonObject standard = standard(store, call.query("standardId"));
            if (standard == null) {
                return page("成交统计", "<p>标准品不存在</p>", "");
            }
            List<JsonObject> deals = store.find("qtDeals", d -> Store.str(standard, "standardId").equals(Store.str(d, "standardId")));
            deals.sort((a, b) -> Store.str(b, "tradeDate").compareTo(Store.str(a, "tradeDate")));
            StringBuilder rows = new StringBuilder("<table id=\"deals\"><tr><th>成交时间</th><th>价格(元/吨)</th><th>数量(吨)</th></tr>");
            for (JsonObject d : deals) {
                rows.append("<tr><td>").append(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(Store.str(d, "tradeDate")))))
                        .append("</td><td>").append(HybridModule.esc(Store.str(d, "price"))).append("</td><td>")
                        .append(HybridModule.esc(Store.str(d, "quantity"))).append("</td></tr>");
            }
            return page("成交统计", "<h3>" + HybridModule.esc(Store.str(standard, "categoryName") + " " + Store.str(standard, "qualityCriterion"))
                    + "</h3><p>基准价 " + HybridModule.esc(Store.str(standard, "basePrice")) + " 元/吨</p>" + rows + "</table>", "");
        });

        // api:/app/web/index.html#!/trun-terms-trade[-cpy]?standardId=&tradeType= (ContractActivity before the order is
        // committed; tradeType is the other side's: 2 it sells, 1 it buys) -> the standard's contract, the signed-in member
        // one party; app:/app/web/index.html#!/trun-terms-trade[-cpy]?orderId= (查看合同) -> the deal's contract, for its parties
        for (String view : new String[]{"trun-terms-trade", "trun-terms-trade-cpy"}) {
            routes.post("/app/web/view/" + view, call -> signedIn(store, call, "购销合同", user -> {
                if (call.query("orderId").isEmpty()) {
                    JsonObject standard = standard(store, call.query("standardId"));
                    String me = Store.str(user, "memberName");
                    boolean buys = "2".equals(call.query("tradeType"));
                    return standard == null ? null : contract(store, standard, buys ? "成交对方" : me, buys ? me : "成交对方", "以成交为准", "以成交为准");
                }
                JsonObject deal = QuickTradeModule.myDeal(store, user, call.query("orderId"));
                return deal == null ? null : "<p>合同编号 " + HybridModule.esc(Store.str(deal, "orderCode")) + "</p>"
                        + contract(store, deal, Store.str(deal, "sellerMemberName"), Store.str(deal, "buyerMemberName"),
                        Store.str(deal, "price") + " 元/吨", Store.str(deal, "quantity") + " 吨，货款 " + Store.str(deal, "totalPrice") + " 元");
            }));
        }

        // api:/app/web/index.html#!/turn-agreement (交易规则) -> the quick trade's rules
        routes.post("/app/web/view/turn-agreement", call -> page("交易规则", clauses(store, "turn-agreement"), ""));

        // app:/app/web/index.html#!/intention-agreement?responseId= (交易公约 with no id, else 协议) and
        // #!/intention-platform?responseId= (撮合协议; the id of a trade slip's quote) -> the trade slip drawn up for
        // the quote, else the quote and its intention: both parties and the terms (for the parties and the slip's broker),
        // then the convention
        for (String[] view : new String[][]{{"intention-agreement", "交易公约"}, {"intention-platform", "撮合协议"}}) {
            routes.post("/app/web/view/" + view[0], call -> call.query("responseId").isEmpty()
                    ? page(view[1], clauses(store, "intention-agreement"), "")
                    : signedIn(store, call, view[1], user -> {
                String id = call.query("responseId");
                String member = Store.str(user, "memberId");
                JsonObject slip = IntentionModule.drawnUp(store, id);
                JsonObject quote = IntentionModule.quote(store, id);
                JsonObject intention = IntentionModule.intentionOf(store, quote);
                if (slip != null ? !IntentionModule.mine(slip, member) : intention == null
                        || !member.equals(Store.str(intention, "customerId")) && !member.equals(Store.str(quote, "memberId"))) {
                    return null;
                }
                String unit = Store.str(slip != null ? slip : intention, "quantityUnitName");
                return (slip != null ? table(new String[]{"卖方", Store.str(slip, "sellerMemberName"), "买方", Store.str(slip, "buyerMemberName"),
                        "撮合方", Store.str(slip, "brokerOrCompany"), "商品", Store.str(slip, "commodityName"),
                        "成交价", Store.str(slip, "finalPrice") + " 元/" + unit, "数量", Store.str(slip, "responseQuantity") + " " + unit,
                        "交货地", Store.str(slip, "deliveryPlace"), "交货日期", Store.str(slip, "deliveryDate")})
                        : table(new String[]{"意向编号", Store.str(intention, "intentionCode"), "发布方", Store.str(intention, "customerName"),
                        "报价方", Store.str(quote, "memberName"), "商品", Store.str(intention, "commodityName"),
                        "报价", Store.str(quote, "price") + " 元/" + unit, "数量", Store.str(quote, "quantity") + " " + unit,
                        "交货地", Store.str(intention, "deliveryPlace"), "交货日期", Store.str(intention, "deliveryDate")}))
                        + clauses(store, "intention-agreement");
            }));
        }

        // api:/app/web/template/serviceAgreement.html (the agreement link at sign-up, as queryAgreement's fileUrl)
        // -> the service agreement's name (identity's agreements) and its clauses
        routes.post("/app/web/template/serviceAgreement.html", call -> {
            JsonObject agreement = store.findOne("agreements", a -> call.path().equals(Store.str(a, "fileUrl")));
            return agreement == null ? Reply.status(404, Reply.fail("404", "协议不存在"))
                    : page(Store.str(agreement, "agreementContent"), "<h3>" + HybridModule.esc(Store.str(agreement, "agreementContent"))
                    + "</h3>" + clauses(store, "serviceAgreement"), "");
        });
    }

    /**
     * A page of the signed-in user's. A page's request carries no session, so the view first asks the app for the user
     * (DataPlugin getUserDetailInfo) and loads itself again with the token; body answers null for an item not the user's.
     */
    private static Reply signedIn(Store store, Call call, String title, Function<JsonObject, String> body) {
        JsonObject user = store.sessionUser(call.query("token"));
        String html = user == null ? null : body.apply(user);
        if (html != null) {
            return page(title, html, "");
        }
        return user == null && call.query("token").isEmpty() ? page(title, "<p>请登录</p>", WITH_TOKEN)
                : page(title, user == null ? "<p>请登录</p>" : "<p>无权查看或不存在</p>", "");
    }

    private static final String WITH_TOKEN = "function signedIn(u){var t=JSON.parse(u).token;if(t){location.replace("
            + "location.href+(location.search?'&':'?')+'token='+encodeURIComponent(t));}}"
            + "document.addEventListener('deviceready',function(){cordova.exec(signedIn,null,'DataPlugin','getUserDetailInfo',[]);},false);";

    private static Reply page(String title, String body, String script) {
        return HybridModule.page(HybridModule.html(title, body, script));
    }

    /** Label / value pairs as a table. */
    private static String table(String[] pairs) {
        StringBuilder html = new StringBuilder("<table>");
        for (int i = 0; i < pairs.length; i += 2) {
            html.append("<tr><th>").append(HybridModule.esc(pairs[i])).append("</th><td>").append(HybridModule.esc(pairs[i + 1])).append("</td></tr>");
        }
        return html.append("</table>").toString();
    }

    /** A page's clauses (agreementTexts), numbered. */
    private static String clauses(Store store, String page) {
        JsonObject text = store.findOne("agreementTexts", t -> page.equals(Store.str(t, "page")));
        StringBuilder html = new StringBuilder(text.has("title") ? "<h3>" + HybridModule.esc(Store.str(text, "title")) + "</h3>" : "").append("<ol>");
        for (JsonElement clause : text.getAsJsonArray("clauses")) {
            html.append("<li>").append(HybridModule.esc(clause.getAsString())).append("</li>");
        }
        return html.append("</ol>").toString();
    }

    private static JsonObject standard(Store store, String standardId) {
        return store.findOne("qtStandards", s -> standardId.equals(Store.str(s, "standardId")));
    }

    /** A quick-trade contract: the terms of a standard or deal (they share the standard's fields), its parties and clauses. */
    private static String contract(Store store, JsonObject terms, String seller, String buyer, String price, String quantity) {
        return table(new String[]{"卖方", seller, "买方", buyer, "品名", Store.str(terms, "categoryName"),
                "规格", Store.str(terms, "qualityCriterion"), "交货期", Store.str(terms, "deliveryDateStr"),
                "交货地", Store.str(terms, "deliveryPlace"), "价格", price, "数量", quantity,
                "付款方式", "1".equals(Store.str(terms, "payType")) ? "线上，定金 " + Store.str(terms, "depositPrice") + "%" : "线下",
                "保证金", Store.str(terms, "bondPrice") + "%"}) + clauses(store, "trun-terms-trade");
    }

    /** The tile's counts of the user's (or its member's) records. */
    private static String[] counts(Store store, String tile, JsonObject user) {
        String member = Store.str(user, "memberId");
        String empId = Store.str(user, "empId");
        Predicate<JsonObject> ours = r -> member.equals(Store.str(r, "customerId"));
        Predicate<JsonObject> onOurs = r -> {
            JsonObject intention = IntentionModule.intentionOf(store, r);
            return intention != null && ours.test(intention);
        };
        switch (tile) {
            case "analyst": {
                Set<String> ids = new HashSet<>();
                store.find("infoArticles", a -> empId.equals(Store.str(a, "authorEmpId"))).forEach(a -> ids.add(Store.str(a, "id")));
                return new String[]{"发表文章", String.valueOf(ids.size()),
                        "评论", count(store, "infoComments", c -> ids.contains(Store.str(c, "infoId"))),
                        "打赏", count(store, "infoRewards", r -> ids.contains(Store.str(r, "infoId"))),
                        "粉丝", count(store, "fans", f -> empId.equals(Store.str(f, "empId")))};
            }
            case "match":
                return new String[]{"发布意向", count(store, "intentions", ours),
                        "撮合中", count(store, "intentions", ours.and(i -> "1".equals(Store.str(i, "intentionStatus")))),
                        "已成交", count(store, "intentions", ours.and(i -> "3".equals(Store.str(i, "intentionStatus")))),
                        "收到报价", count(store, "intentionResponses", onOurs)};
            case "seller":
                return new String[]{"挂牌销售", count(store, "listings", ours.and(l -> "10".equals(Store.str(l, "publishType")))),
                        "拼团", count(store, "listings", ours.and(l -> "50".equals(Store.str(l, "publishType")))),
                        "预售", count(store, "publishPresales", ours), "采购", count(store, "purchases", ours),
                        "意向", count(store, "intentions", ours)};
            case "transaction-seller": {
                List<JsonObject> sold = store.find("ordersList", o -> member.equals(Store.str(o, "sellerMemberId")));
                List<JsonObject> bought = store.find("ordersList", o -> member.equals(Store.str(o, "buyerMemberId")));
                List<JsonObject> deals = store.find("qtDeals", d -> member.equals(Store.str(d, "sellerMemberId"))
                        || member.equals(Store.str(d, "buyerMemberId")));
                return new String[]{"销售订单", String.valueOf(sold.size()), "销售金额(元)", sum(sold, "orderAmount"),
                        "采购订单", String.valueOf(bought.size()), "采购金额(元)", sum(bought, "orderAmount"),
                        "快速交易成交", String.valueOf(deals.size()), "快速交易金额(元)", sum(deals, "totalPrice")};
            }
            default: // intention, intention-seller
                return new String[]{"我的报价", count(store, "intentionResponses", r -> member.equals(Store.str(r, "memberId"))),
                        "收到报价", count(store, "intentionResponses", onOurs),
                        "交易单", count(store, "dealSlips", s -> IntentionModule.mine(s, member)),
                        "已完成", count(store, "dealSlips", s -> IntentionModule.mine(s, member) && IntentionModule.finished(s)),
                        "经纪撮合", count(store, "dealSlips", s -> member.equals(Store.str(s, "brokerMemberId")))};
        }
    }

    private static String count(Store store, String collection, Predicate<JsonObject> filter) {
        return String.valueOf(store.find(collection, filter).size());
    }

    private static String sum(List<JsonObject> records, String field) {
        return OrderModule.money(records.stream().mapToDouble(r -> Double.parseDouble(Store.str(r, field).isEmpty() ? "0" : Store.str(r, field))).sum());
    }
}
