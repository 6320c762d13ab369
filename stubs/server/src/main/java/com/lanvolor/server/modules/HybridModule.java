// Replacement backend, hybrid pages and enterprise shops: the web pages the in-app browser (WebActivity /
// CordovaFragment) opens under /app/web/…, whose script calls the native plugins of res/xml/config.xml through
// cordova.exec, and the shop application (ApplyShopActivity).
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.util.List;

public class HybridModule implements ReplacementServer.Module {

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        routes.store().seed("/server/hybrid.json");

        // /app/web/index.html, /app/web/eventEntry.html and /app/web/chart.html (the data analysis charts):
        // the part after # never reaches a server, so the page's script picks its view from location.hash and loads it from
        // view/ beside the page (#!/goods-detail?publishId=1 -> view/goods-detail?publishId=1), which the modules serve at
        // their own paths
        for (String chooser : new String[]{"/app/web/index.html", "/app/web/eventEntry.html", "/app/web/chart.html"}) {
            routes.post(chooser, call -> page(html("", "", VIEW_SCRIPT)));
        }
        // a view of /app/web/index.html no module serves (the home banners link such #!/… views): greets the signed-in
        // user (DataPlugin getUserDetailInfo), sets the browser title (PagePlugin setTitle) and lists the open shops, each
        // opening the native shop screen (PagePlugin openShopHomePage)
        routes.under("/app/web/view", call -> page(indexPage(store)));

        // app:/platform/platform/queryOneStoreAndMemberMsg, body the storeId -> AddStoreFollowsEntity {data: {storeName,
        // storeRemark, tradeName, shopLogo, appTopImgUrl, followNumber, userId, userName (the shop's contact),
        // template {appShowUrl}, memberMsg {gradeName}}}: an open shop with the look its company chose
        routes.post("/platform/platform/queryOneStoreAndMemberMsg", call -> {
            String storeId = call.text().replace("\"", "");
            JsonObject shop = store.findOne("shopStores", s -> storeId.equals(Store.str(s, "storeId"))
                    && "1".equals(Store.str(s, "aliveFlag")));
            if (shop == null) {
                return Reply.fail("SHOP", "店铺不存在或已关闭");
            }
            JsonObject look = store.findOne("shopLooks", l -> storeId.equals(Store.str(l, "storeId")));
            JsonObject data = new JsonObject();
            data.addProperty("storeName", Store.str(shop, "storeName"));
            data.addProperty("storeRemark", Store.str(shop, "businessScope"));
            data.addProperty("shopLogo", Store.str(shop, "shopLogo"));
            data.addProperty("followNumber", Integer.parseInt(Store.str(shop, "followNumber").isEmpty() ? "0" : Store.str(shop, "followNumber")));
            data.addProperty("tradeName", look == null ? "" : Store.str(look, "tradeName"));
            data.addProperty("appTopImgUrl", look == null ? "" : Store.str(look, "appTopImgUrl"));
            data.addProperty("userId", look == null ? "" : Store.str(look, "userId"));
            data.addProperty("userName", look == null ? "" : Store.str(look, "userName"));
            JsonObject template = new JsonObject();
            template.addProperty("appShowUrl", look == null ? "" : Store.str(look, "appShowUrl"));
            data.add("template", template);
            JsonObject member = new JsonObject();
            member.addProperty("gradeName", look == null ? "" : Store.str(look, "gradeName"));
            data.add("memberMsg", member);
            return Reply.ok(data);
        });

        // mall:/platform/platform/saveShopStoreApp {storeName, businessScope, storeRemark, contactName, contactTel,
        // memberId, memberName, registerAddress, userId} -> data "0" saved, "1" the shop name is taken, "2" the
        // company has a shop (or an application) already
        routes.post("/platform/platform/saveShopStoreApp", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String name = call.field("storeName").trim();
            if (name.isEmpty()) {
                return Reply.fail("SHOP", "店铺名称不能为空");
            }
            String memberId = Store.str(user, "memberId");
            if (store.findOne("shopStores", s -> name.equals(Store.str(s, "storeName"))) != null
                    || store.findOne("shopApplications", s -> name.equals(Store.str(s, "storeName"))) != null) {
                return Reply.ok("1");
            }
            if (store.findOne("shopStores", s -> memberId.equals(Store.str(s, "memberId"))) != null
                    || store.findOne("shopApplications", s -> memberId.equals(Store.str(s, "memberId"))) != null) {
                return Reply.ok("2");
            }
            JsonObject app = new JsonObject();
            app.addProperty("id", store.newId());
            app.addProperty("storeName", name);
            app.addProperty("businessScope", call.field("businessScope"));
            app.addProperty("storeRemark", call.field("storeRemark"));
            app.addProperty("contactName", call.field("contactName"));
            app.addProperty("contactTel", call.field("contactTel"));
            app.addProperty("memberId", memberId);
            app.addProperty("memberName", Store.str(user, "memberName"));
            app.addProperty("userId", Store.str(user, "empId"));
            app.addProperty("status", "0");
            store.insert("shopApplications", app);
            return Reply.ok("0");
        });
        // app:/listing/searchLiteResource and mall:/listing/searchLiteResource {customerId, bigTypeArr, pageNum, pageSize,
        // publishType ("50": group-buys in progress, else sell listings)} -> HotShopResourceEntity {data: [{publishId, publishTitle, coverImg, formatUnitPrice, hot, moblieDetailUrl, ...}]}:
        // the shop company's published, shown listings of its trades, most viewed first
        routes.post("/listing/searchLiteResource", call -> {
            String customer = call.field("customerId");
            String trades = call.field("bigTypeArr");
            boolean groupBuy = "50".equals(call.field("publishType"));
            List<JsonObject> goods = store.find("listings", l -> customer.equals(Store.str(l, "customerId"))
                    && (groupBuy ? "50".equals(Store.str(l, "publishType")) && "23".equals(Store.str(l, "publishStat"))
                    : "10".equals(Store.str(l, "publishType")) && "20".equals(Store.str(l, "publishStat")))
                    && !"1".equals(Store.str(l, "hideFlag"))
                    && (trades.isEmpty() || java.util.Arrays.asList(trades.split(",")).contains(Store.str(l, "bigType"))));
            goods.sort(java.util.Comparator.comparingInt((JsonObject l) -> hot(l)).reversed());
            List<JsonObject> lite = new java.util.ArrayList<>();
            for (JsonObject l : goods) {
                JsonObject bean = new JsonObject();
                for (String key : new String[]{"publishId", "publishTitle", "coverImg", "customerId", "priceMode",
                        "moblieDetailUrl", "lockWeight"}) {
                    bean.addProperty(key, Store.str(l, key));
                }
                bean.addProperty("resourceTypeBig", Store.str(l, "bigType"));
                bean.addProperty("formatUnitPrice", "¥" + Store.str(l, "unitPrice") + "/" + Store.str(l, "weightUnitDesc"));
                bean.addProperty("hot", hot(l));
                lite.add(bean);
            }
            return TradeModule.page(call, lite);
        });

        // mall:/listing/searchResourceTypes {customerId} -> BLDZSearchResourceTypeResponse {data: {threeTypeList}}: the
        // kinds (categoryName) of the shop company's sell listings on the shelf, which its goods list (/listing/searchResource
        // with the customerId) shows
        routes.post("/listing/searchResourceTypes", call -> {
            String customer = call.field("customerId");
            JsonArray kinds = new JsonArray();
            for (JsonObject l : store.find("listings", l -> customer.equals(Store.str(l, "customerId"))
                    && !"50".equals(Store.str(l, "publishType")) && "20".equals(Store.str(l, "publishStat")))) {
                if (!kinds.contains(new JsonPrimitive(Store.str(l, "categoryName")))) {
                    kinds.add(Store.str(l, "categoryName"));
                }
            }
            JsonObject data = new JsonObject();
            data.add("threeTypeList", kinds);
            return Reply.ok(data);
        });

        // app:/platform/platform/queryStoreTempContentList {storeId, contentCode, ext1 (at most so many)} ->
        // StoreTempContentEntity {data: [{contentCode, contentKey (image paths joined by ';')}]}: what the shop put up
        routes.post("/platform/platform/queryStoreTempContentList", call -> {
            String storeId = call.field("storeId");
            String code = call.field("contentCode");
            int limit = call.field("ext1").matches("\\d+") ? Integer.parseInt(call.field("ext1")) : Integer.MAX_VALUE;
            List<JsonObject> contents = store.find("shopContents", c -> storeId.equals(Store.str(c, "storeId"))
                    && (code.isEmpty() || code.equals(Store.str(c, "contentCode"))));
            com.google.gson.JsonArray data = new com.google.gson.JsonArray();
            for (JsonObject c : contents.subList(0, Math.min(limit, contents.size()))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("contentCode", Store.str(c, "contentCode"));
                bean.addProperty("contentKey", Store.str(c, "contentKey"));
                bean.addProperty("contentHtml", Store.str(c, "contentHtml"));
                bean.addProperty("storeId", storeId);
                data.add(bean);
            }
            return Reply.ok(data);
        });

        // mall:/platform/platform/queryStoreByStoreId, body the storeId -> BLDZEnterpriseContactInfoResponse {data:
        // {storeId, memberId, storeName, storeRemark, tradeName, shopLogo, registerAddress, contactName, contactTel,
        // memberName}}: the open shop's introduction and contact
        routes.post("/platform/platform/queryStoreByStoreId", call -> {
            String storeId = call.text().replace("\"", "").trim();
            JsonObject shop = store.findOne("shopStores", s -> storeId.equals(Store.str(s, "storeId"))
                    && "1".equals(Store.str(s, "aliveFlag")));
            if (shop == null) {
                return Reply.fail("SHOP", "店铺不存在或已关闭");
            }
            JsonObject look = store.findOne("shopLooks", l -> storeId.equals(Store.str(l, "storeId")));
            JsonObject data = new JsonObject();
            for (String key : new String[]{"storeId", "memberId", "storeName", "shopLogo", "registerAddress", "memberName", "businessScope"}) {
                data.addProperty(key, Store.str(shop, key));
            }
            for (String key : new String[]{"storeRemark", "tradeName", "contactName", "contactTel"}) {
                data.addProperty(key, look == null ? "" : Store.str(look, key));
            }
            return Reply.ok(data);
        });

        // mall:/basic/member/noLoginGetMemAuthedInfo, body the memberId (no sign-in needed) ->
        // BLDZEnterpriseCertificationInfoResponse {data: {member {memberName, regProvince, regCity, regArea, regAddress,
        // industryName, createDate}, tags [], certs [{authType, certType, certNum, certAuthority, files [{storePath}]}]}}:
        // the company and its certificates the platform has confirmed
        routes.post("/basic/member/noLoginGetMemAuthedInfo", call -> {
            String memberId = call.text().replace("\"", "").trim();
            JsonObject member = store.findOne("members", m -> memberId.equals(Store.str(m, "memberId")));
            if (member == null) {
                return Reply.fail("MEMBER", "企业不存在");
            }
            JsonObject data = new JsonObject();
            data.add("member", member.deepCopy());
            data.add("tags", new com.google.gson.JsonArray());
            data.add("certs", Store.array(store.find("memberCerts", c -> memberId.equals(Store.str(c, "memberId"))
                    && "1".equals(Store.str(c, "certConfirmFlag")))));
            return Reply.ok(data);
        });
    }

    private static int hot(JsonObject listing) {
        String hot = Store.str(listing, "hot");
        return hot.matches("\\d+") ? Integer.parseInt(hot) : 0;
    }

    /** The view chooser of the pages whose views follow #!/ (the script WebPages.page follows in the tests). */
    private static final String VIEW_SCRIPT = "location.replace('view/'+location.hash.replace(/^#!\\//,''));";

    private static final String SHOP_SCRIPT =
            "function openShop(storeId,customerId){cordova.exec(null,null,'PagePlugin','openShopHomePage',"
                    + "[{storeId:storeId,customerId:customerId}]);}";

    private static String indexPage(Store store) {
        StringBuilder list = new StringBuilder("<ul id=\"shops\">");
        List<JsonObject> shops = store.find("shopStores", s -> "1".equals(Store.str(s, "aliveFlag")));
        for (JsonObject s : shops) {
            list.append("<li><a href=\"#\" onclick=\"openShop('").append(esc(Store.str(s, "storeId"))).append("','")
                    .append(esc(Store.str(s, "memberId"))).append("');return false;\">")
                    .append(esc(Store.str(s, "storeName"))).append("</a></li>");
        }
        list.append("</ul>");
        String script = SHOP_SCRIPT
                + "document.addEventListener('deviceready',function(){"
                + "cordova.exec(null,null,'PagePlugin','setTitle',[{title:'大宗商城'}]);"
                + "cordova.exec(function(u){var o=JSON.parse(u);document.getElementById('hello').innerText='您好，'+o.nickName;},"
                + "function(){document.getElementById('hello').innerText='请登录';},'DataPlugin','getUserDetailInfo',[]);"
                + "},false);";
        return html("大宗商城", "<p id=\"hello\"></p>" + list, script);
    }

    /** A page's HTML: its title, body and script (the pages of every module use it). */
    public static String html(String title, String body, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>"
                + "<script>" + script + "</script></head><body>" + body + "</body></html>";
    }

    /** A page's control: a link that runs the script (a call through the page's bridge) when touched. */
    public static String control(String label, String script) {
        return "<a href=\"#\" onclick=\"" + esc(script + ";return false;") + "\">" + esc(label) + "</a> ";
    }

    /** A page: the HTML text as the body, sent as text/html. */
    public static Reply page(String html) {
        return Reply.file("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Text put into a page's HTML (or into a quoted argument of its script) as it reads. */
    public static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
