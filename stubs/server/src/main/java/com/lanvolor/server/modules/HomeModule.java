// Replacement backend, home module (TradeHomeFragment and what it opens: BLDZMainMyChannelActivity,
// BLDZHomeSearchActivity / BLDZHomeSearchResultActivity, SpecialPerformanceActivity): the menu channels a user (or a
// signed-out device) follows and their editing, rolling news, banner slides, the recommended feed, business accounts,
// search history and keyword subscription, special zones and their shops.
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
import java.util.List;

public class HomeModule implements ReplacementServer.Module {

    /** menuType of the group that holds the channels one follows (BLDZMainMyChannelActivity). */
    static final String FOLLOWED_GROUP = "10";
    /** BLDZQueryKeyWordBean.info: the keyword's channel is followed already (the result page hides the bar). */
    static final String INFO_FOLLOWED = "10";
    static final String INFO_CAN_SUBSCRIBE = "20";
    /** menuUrl of the five entries the home always shows first (PreferenceFragment's fixed grid), in its order. */
    static final List<String> HOME_FIXED = Arrays.asList("MYZQ", "QYZC", "WD", "JRUJ", "SJFX");
    /** First load of the feed: this many of the newest items. */
    static final int FEED_PAGE = 10;

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/home.json");

        // mall:/basic/mobile/menu/queryMenuAll {empId, isPersonal} -> data: PreferenceEntity[] (the home tabs, in order):
        // the home's five fixed entries first (it draws them itself and the list from its sixth on), then the other
        // channels followed, so none is hidden when one of the five is no longer followed
        routes.post("/basic/mobile/menu/queryMenuAll", call -> Reply.ok(Store.array(homeTabs(store, owner(call, "")))));

        // mall:/basic/mobile/attention/queryMenuAll {empId, isPersonal, deviceId} (signed in) and
        // queryUnloginUserMenuAll (signed out, by device) -> BLDZHomeMyChannelResponse: the followed group (menuType 10)
        // then one group per trade with the channels not followed
        routes.post("/basic/mobile/attention/queryMenuAll", call -> {
            if (call.user() == null) {
                return Reply.fail("TK05", "未登录");
            }
            return Reply.ok(channelGroups(store, owner(call, "")));
        });
        routes.post("/basic/mobile/attention/queryUnloginUserMenuAll",
                call -> Reply.ok(channelGroups(store, owner(call, call.field("deviceId")))));

        // mall:/basic/mobile/attention/save and unloginUserAttentions/save {empId, menuIds: [...], isPersonal, deviceId}:
        // the whole ordered list of followed channels -> BLDZSimpleResponse {data: true}
        ReplacementServer.Handler save = call -> {
            String owner = owner(call, call.field("deviceId"));
            if (owner.equals("default")) {
                return Reply.fail("MENU", "无法识别用户");
            }
            JsonArray ids = call.json().has("menuIds") && call.json().get("menuIds").isJsonArray()
                    ? call.json().getAsJsonArray("menuIds") : null;
            if (ids == null) {
                return Reply.fail("MENU", "频道列表不能为空");
            }
            JsonArray kept = new JsonArray();
            for (JsonElement id : ids) {
                String menuId = id.getAsString();
                if (store.findOne("homeMenus", m -> menuId.equals(Store.str(m, "menuId"))) == null) {
                    return Reply.fail("MENU", "频道不存在：" + menuId);
                }
                if (!kept.contains(id)) {
                    kept.add(menuId);
                }
            }
            setFollowed(store, owner, kept);
            return Reply.ok(true);
        };
        routes.post("/basic/mobile/attention/save", save);
        routes.post("/basic/mobile/unloginUserAttentions/save", save);

        // app:/sociality/cms/datainfo/rollingNews {} -> TsHomeRollingNewsEntity {data: [title, ...]}, newest first
        shared(routes, "/sociality/cms/datainfo/rollingNews", call -> {
            List<JsonObject> news = store.find("rollingNews", n -> true);
            news.sort(Comparator.comparingLong((JsonObject n) -> n.get("releaseDate").getAsLong()).reversed());
            JsonArray titles = new JsonArray();
            for (JsonObject n : news) {
                titles.add(Store.str(n, "title"));
            }
            return Reply.ok(titles);
        });

        // mall:/basic/operation/slides, body the slide type ("1" home) -> HomeBannerEntity {data: [{imageUrl, gotoUrl}]}
        shared(routes, "/basic/operation/slides", call -> {
            String type = call.text().replace("\"", "");
            List<JsonObject> slides = store.find("slides", s -> type.equals(Store.str(s, "type")));
            slides.sort(Comparator.comparingInt((JsonObject s) -> s.get("sort").getAsInt()));
            JsonArray data = new JsonArray();
            for (JsonObject s : slides) {
                JsonObject slide = new JsonObject();
                slide.addProperty("imageUrl", absolute(store, Store.str(s, "imageUrl")));
                slide.addProperty("gotoUrl", absolute(store, Store.str(s, "gotoUrl")));
                data.add(slide);
            }
            return Reply.ok(data);
        });

        // mall:/platform/platform/recommendAPP {action: "fault" first load | "drop" refresh, times: newest seen, ...}
        // -> data: TradeHomeOriginEntity {recommendVos, times}: the newest items first; a refresh gets only the newer ones;
        // a sale, purchase or presale row carries its listing's values
        routes.post("/platform/platform/recommendAPP", call -> {
            boolean refresh = "drop".equals(call.field("action"));
            long since = number(call.field("times"), 0L);
            List<JsonObject> feed = store.find("homeFeed", f -> !refresh || f.get("createDate").getAsLong() > since);
            feed.sort(Comparator.comparingLong((JsonObject f) -> f.get("createDate").getAsLong()).reversed());
            if (feed.size() > FEED_PAGE) {
                feed = new ArrayList<>(feed.subList(0, FEED_PAGE));
            }
            for (JsonObject f : feed) {
                withListing(store, f);
            }
            long newest = since;
            for (JsonObject f : store.find("homeFeed", f -> true)) {
                newest = Math.max(newest, f.get("createDate").getAsLong());
            }
            JsonObject data = new JsonObject();
            data.addProperty("action", refresh ? "drop" : "fault");
            data.add("recommendVos", Store.array(feed));
            data.addProperty("times", String.valueOf(newest));
            return Reply.ok(data);
        });

        // mall:/sociality/cms/hotBiggerList {isPerson, pageSize, pageNum, industry} -> BLDZInformationHotBiggerListResponse
        // (the business accounts, most fans first; isAttention: does the signed-in user follow one)
        shared(routes, "/sociality/cms/hotBiggerList", call -> {
            JsonObject user = call.user();
            String isPerson = call.field("isPerson");
            List<JsonObject> biggers = store.find("biggers", b -> isPerson.isEmpty() || isPerson.equals(Store.str(b, "isPerson")));
            biggers.sort(Comparator.comparingLong((JsonObject b) -> number(Store.str(b, "fansCount"), 0L)).reversed());
            if (user != null) {
                String empId = Store.str(user, "empId");
                for (JsonObject b : biggers) {
                    String id = Store.str(b, "biggerId");
                    b.addProperty("isAttention", store.findOne("bizFollows",
                            f -> empId.equals(Store.str(f, "empId")) && id.equals(Store.str(f, "biggerId"))) != null);
                }
            }
            return Reply.page(biggers, call);
        });

        // mall:/basic/mobile/search/query {empId} -> BLDZHomeSearchResponse {data: {historySearch, productList}}
        routes.post("/basic/mobile/search/query", call -> {
            String empId = signedInEmpId(call);
            List<JsonObject> history = store.find("searchHistory", h -> !empId.isEmpty() && empId.equals(Store.str(h, "empId")));
            history.sort(Comparator.comparingLong((JsonObject h) -> h.get("time").getAsLong()).reversed());
            JsonArray historySearch = new JsonArray();
            for (JsonObject h : history) {
                JsonObject item = new JsonObject();
                item.addProperty("historyId", Store.str(h, "id"));
                item.addProperty("historyName", Store.str(h, "name"));
                historySearch.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("historySearch", historySearch);
            data.add("productList", Store.array(store.find("productCategories", c -> true)));
            return Reply.ok(data);
        });

        // mall:/basic/mobile/search/delete {empId}: clears my search history -> BLDZHomeDeleteSearchBean {data: true}
        routes.post("/basic/mobile/search/delete", call -> {
            String empId = signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            store.delete("searchHistory", h -> empId.equals(Store.str(h, "empId")));
            return Reply.ok(true);
        });

        // mall:/platform/platform/productCategoryLexicon {} -> SearchLenovoEntity {data: [{categoryId, categoryName}]}
        routes.post("/platform/platform/productCategoryLexicon", call -> {
            JsonArray words = new JsonArray();
            for (JsonObject group : store.find("productCategories", c -> true)) {
                for (JsonElement e : group.getAsJsonArray("catOutPut")) {
                    JsonObject word = new JsonObject();
                    word.addProperty("categoryId", Store.str(e.getAsJsonObject(), "catId"));
                    word.addProperty("categoryName", Store.str(e.getAsJsonObject(), "catName"));
                    words.add(word);
                }
            }
            return Reply.ok(words);
        });

        // mall:/basic/mobile/search/queryKeyWord {empId, info: the keyword}: keeps the keyword in my search history and
        // answers the channel it can be subscribed as -> BLDZQueryKeyWordResponse {data: {info, menuOutPut}}
        routes.post("/basic/mobile/search/queryKeyWord", call -> {
            String empId = signedInEmpId(call);
            String keyword = call.field("info").trim();
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            if (keyword.isEmpty()) {
                return Reply.fail("SEARCH", "搜索内容不能为空");
            }
            store.delete("searchHistory", h -> empId.equals(Store.str(h, "empId")) && keyword.equals(Store.str(h, "name")));
            JsonObject history = new JsonObject();
            history.addProperty("empId", empId);
            history.addProperty("name", keyword);
            history.addProperty("time", System.nanoTime());
            store.insert("searchHistory", history);

            JsonObject menu = store.findOne("homeMenus", m -> keyword.equals(Store.str(m, "menuDes")));
            JsonObject out = menu != null ? menu : new JsonObject();
            if (menu == null) {
                out.addProperty("id", "");
                out.addProperty("menuId", "");
                out.addProperty("menuDes", keyword);
                out.addProperty("menuUrl", "");
            }
            String menuId = Store.str(out, "menuId");
            out.addProperty("sort", String.valueOf(followers(store, menuId)));
            JsonObject data = new JsonObject();
            boolean following = !menuId.isEmpty() && containsId(followedIds(store, empId), menuId);
            data.addProperty("info", following ? INFO_FOLLOWED : INFO_CAN_SUBSCRIBE);
            data.add("menuOutPut", out);
            return Reply.ok(data);
        });

        // mall:/basic/mobile/attention/saveSubsribe {empId, id, menuId, menuDes, isPersonal}: follows the keyword's
        // channel (a keyword with no channel becomes my own channel) -> BLDZSimpleResponse {data: true}
        routes.post("/basic/mobile/attention/saveSubsribe", call -> {
            String empId = signedInEmpId(call);
            if (empId.isEmpty()) {
                return Reply.fail("TK05", "未登录");
            }
            String menuId = call.field("menuId");
            String menuDes = call.field("menuDes").trim();
            JsonObject menu = !menuId.isEmpty()
                    ? store.findOne("homeMenus", m -> menuId.equals(Store.str(m, "menuId")))
                    : store.findOne("homeMenus", m -> menuDes.equals(Store.str(m, "menuDes")));
            if (menu == null) {
                if (menuDes.isEmpty()) {
                    return Reply.fail("MENU", "订阅内容不能为空");
                }
                menu = new JsonObject();
                String id = "K" + store.newId();
                menu.addProperty("id", id);
                menu.addProperty("menuId", id);
                menu.addProperty("menuDes", menuDes);
                menu.addProperty("menuUrl", "");
                menu.addProperty("menuType", "30");
                menu.addProperty("tradeId", "T9");
                menu.addProperty("tradeName", "我的订阅");
                menu.addProperty("owner", empId);
                menu = store.insert("homeMenus", menu);
            }
            JsonArray ids = followedIds(store, empId);
            String id = Store.str(menu, "menuId");
            if (containsId(ids, id)) {
                return Reply.fail("MENU", "已订阅");
            }
            ids.add(id);
            setFollowed(store, empId, ids);
            return Reply.ok(true);
        });
        // app:/platform/platform/queryAreaList {isHot, areaTypeCode, useType} -> SpecialTopImagesEntity: the zones of a
        // kind (1 column, 2 topic) shown on top, the hot ones when isHot is "1"
        shared(routes, "/platform/platform/queryAreaList", call -> {
            String type = call.field("areaTypeCode");
            String hot = call.field("isHot");
            List<JsonObject> areas = store.find("specialAreas", a -> (type.isEmpty() || type.equals(Store.str(a, "areaTypeCode")))
                    && (hot.isEmpty() || hot.equals(Store.str(a, "isHot"))));
            for (JsonObject a : areas) {
                a.addProperty("areaUrl", absolute(store, Store.str(a, "areaUrl")));
                a.addProperty("samllUrl", absolute(store, Store.str(a, "samllUrl")));
                a.remove("storeIds");
            }
            return Reply.ok(Store.array(areas));
        });

        // app:/platform/platform/queryAreaAndStoreList {areaTypeCode | areaId, areaPageNum | storePageNum, useType} -> SpecialPlantformEntity:
        // the zones of a kind with the shops open in each, 10 zones a page; with storePageNum one page of 6 of each zone's shops
        shared(routes, "/platform/platform/queryAreaAndStoreList", call -> {
            String type = call.field("areaTypeCode");
            String areaId = call.field("areaId");
            int storePageNum = (int) number(call.field("storePageNum"), 0L);
            List<JsonObject> areas = store.find("specialAreas", a -> (type.isEmpty() || type.equals(Store.str(a, "areaTypeCode")))
                    && (areaId.isEmpty() || areaId.equals(Store.str(a, "areaId"))));
            for (JsonObject a : areas) {
                List<JsonObject> stores = new ArrayList<>();
                for (JsonElement id : a.getAsJsonArray("storeIds")) {
                    JsonObject shop = store.findOne("shopStores", st -> id.getAsString().equals(Store.str(st, "storeId"))
                            && "1".equals(Store.str(st, "aliveFlag")));
                    if (shop != null) {
                        stores.add(shop);
                    }
                }
                a.remove("storeIds");
                a.addProperty("storeCount", stores.size());
                int first = storePageNum > 0 ? Math.min(stores.size(), (storePageNum - 1) * 6) : 0;
                int last = storePageNum > 0 ? Math.min(stores.size(), first + 6) : stores.size();
                a.add("storeList", Store.array(stores.subList(first, last)));
                a.addProperty("areaUrl", absolute(store, Store.str(a, "areaUrl")));
            }
            int pageNum = (int) Math.max(1, number(call.field("areaPageNum"), 1L));
            int from = Math.min(areas.size(), (pageNum - 1) * 10);
            return Reply.ok(Store.array(areas.subList(from, Math.min(areas.size(), from + 10))), pageNum, 10, areas.size());
        });

        // mall:/platform/platform/queryShopStoreList {pageNum, pageSize, useType, keyword, searchType} ->
        // BLDZEnterpriseShopListResponse: the shops open in the special zones, most followed first, those whose shop or
        // company name holds the keyword
        shared(routes, "/platform/platform/queryShopStoreList", call -> {
            String keyword = call.field("keyword").trim();
            String useType = call.field("useType");
            List<JsonObject> shops = store.find("shopStores", s -> "1".equals(Store.str(s, "aliveFlag"))
                    && (useType.isEmpty() || useType.equals(Store.str(s, "useType")))
                    && (keyword.isEmpty() || Store.str(s, "storeName").contains(keyword) || Store.str(s, "memberName").contains(keyword)));
            shops.sort(Comparator.comparingLong((JsonObject s) -> number(Store.str(s, "followNumber"), 0L)).reversed());
            return Reply.page(shops, call);
        });
    }

    /**
     * Registers a path another module may serve too (the home feed shares it with information or the circles):
     * whichever module comes first answers it.
     */
    static void shared(ReplacementServer.Routes routes, String path, ReplacementServer.Handler handler) {
        try {
            routes.post(path, handler);
        } catch (IllegalStateException servedByAnotherModule) {
            // kept by the module registered first
        }
    }

    /**
     * A sale (marketType 10), purchase (20) or presale (30) row of the feed (categoryLabel 1) names its listing
     * (TradeModule's "listings" / "purchases", PublishModule's "publishPresales") by categoryId and shows that listing's
     * product (a presale's title), price, quantity, place and company; a row whose listing is not found keeps its own.
     */
    private static void withListing(Store store, JsonObject row) {
        String marketType = Store.str(row, "marketType");
        String collection = "10".equals(marketType) ? "listings" : "20".equals(marketType) ? "purchases"
                : "30".equals(marketType) ? "publishPresales" : null;
        String id = Store.str(row, "categoryId");
        JsonObject listing = "1".equals(Store.str(row, "categoryLabel")) && collection != null
                ? store.findOne(collection, l -> id.equals(Store.str(l, "publishId"))) : null;
        if (listing == null) {
            return;
        }
        row.addProperty("productName", "30".equals(marketType) ? Store.str(listing, "publishTitle")
                : (Store.str(listing, "categoryName") + " " + Store.str(listing, "productName")).trim());
        row.addProperty("price", Store.str(listing, "unitPrice"));
        row.addProperty("quantity", Store.str(listing, "totalQuantity"));
        row.addProperty("unitName", Store.str(listing, "weightUnitDesc"));
        row.addProperty("deliveryName", Store.str(listing, "deliveryCity"));
        row.addProperty("companyName", Store.str(listing, "customerName"));
    }

    /** The signed-in user's empId, else "". */
    static String signedInEmpId(Call call) {
        JsonObject user = call.user();
        return user == null ? "" : Store.str(user, "empId");
    }

    /** Whose channel list a call means: the signed-in user, else the device, else the default list. */
    private static String owner(Call call, String deviceId) {
        String empId = signedInEmpId(call);
        if (!empId.isEmpty()) {
            return empId;
        }
        return deviceId == null || deviceId.isEmpty() ? "default" : "device:" + deviceId;
    }

    /** The ids one follows in order; one who never chose follows the default list. */
    private static JsonArray followedIds(Store store, String owner) {
        JsonObject own = store.findOne("menuAttentions", a -> owner.equals(Store.str(a, "owner")));
        if (own == null) {
            own = store.findOne("menuAttentions", a -> "default".equals(Store.str(a, "owner")));
        }
        return own == null ? new JsonArray() : own.getAsJsonArray("menuIds");
    }

    private static void setFollowed(Store store, String owner, JsonArray ids) {
        store.delete("menuAttentions", a -> owner.equals(Store.str(a, "owner")));
        JsonObject record = new JsonObject();
        record.addProperty("owner", owner);
        record.add("menuIds", ids);
        store.insert("menuAttentions", record);
    }

    private static boolean containsId(JsonArray ids, String id) {
        for (JsonElement e : ids) {
            if (id.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> followed(Store store, String owner) {
        List<JsonObject> menus = new ArrayList<>();
        int sort = 1;
        for (JsonElement id : followedIds(store, owner)) {
            JsonObject menu = store.findOne("homeMenus", m -> id.getAsString().equals(Store.str(m, "menuId")));
            if (menu != null) {
                menu.addProperty("sort", String.valueOf(sort++));
                menus.add(menu);
            }
        }
        return menus;
    }

    /** The home tabs: the channels of HOME_FIXED in their order, then those followed that are not among them. */
    private static List<JsonObject> homeTabs(Store store, String owner) {
        List<JsonObject> tabs = new ArrayList<>();
        for (String url : HOME_FIXED) {
            JsonObject menu = store.findOne("homeMenus", m -> url.equals(Store.str(m, "menuUrl")));
            if (menu != null) {
                tabs.add(menu);
            }
        }
        for (JsonObject menu : followed(store, owner)) {
            if (!HOME_FIXED.contains(Store.str(menu, "menuUrl"))) {
                tabs.add(menu);
            }
        }
        int sort = 1;
        for (JsonObject tab : tabs) {
            tab.addProperty("sort", String.valueOf(sort++));
        }
        return tabs;
    }

    /** How many have chosen to follow a channel (the default list counts for nobody). */
    private static int followers(Store store, String menuId) {
        if (menuId.isEmpty()) {
            return 0;
        }
        return store.find("menuAttentions", a -> !"default".equals(Store.str(a, "owner"))
                && containsId(a.getAsJsonArray("menuIds"), menuId)).size();
    }

    private static JsonArray channelGroups(Store store, String owner) {
        JsonArray groups = new JsonArray();
        JsonObject mine = new JsonObject();
        mine.addProperty("menuType", FOLLOWED_GROUP);
        mine.addProperty("tradeId", "");
        mine.addProperty("tradeName", "我的频道");
        mine.add("menuOutPut", Store.array(followed(store, owner)));
        groups.add(mine);
        JsonArray ids = followedIds(store, owner);
        List<String> trades = new ArrayList<>();
        for (JsonObject menu : store.find("homeMenus", m -> true)) {
            if (!trades.contains(Store.str(menu, "tradeId"))) {
                trades.add(Store.str(menu, "tradeId"));
            }
        }
        for (String trade : trades) {
            List<JsonObject> rest = store.find("homeMenus", m -> trade.equals(Store.str(m, "tradeId"))
                    && !containsId(ids, Store.str(m, "menuId"))
                    && (!m.has("owner") || owner.equals(Store.str(m, "owner"))));
            if (rest.isEmpty()) {
                continue;
            }
            JsonObject group = new JsonObject();
            group.addProperty("menuType", "20");
            group.addProperty("tradeId", trade);
            group.addProperty("tradeName", Store.str(rest.get(0), "tradeName"));
            group.add("menuOutPut", Store.array(rest));
            groups.add(group);
        }
        return groups;
    }

    static String absolute(Store store, String url) {
        return url.startsWith("/") ? store.baseUrl() + url : url;
    }

    /** Reply.page, for the modules that page through this one. */
    static Reply page(Call call, List<JsonObject> all) {
        return Reply.page(all, call);
    }

    static long number(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
