// Replacement backend, endpoints of the screens nothing in the app opens (orphans): the legacy site-mail
// screens (BLDZInternalMessageActivity / BLDZInternalMessageDetailActivity, mall:/basic/mail/*) over the letters of
// MailModule, the goods a member keeps for its intentions (intention.BLDZMyGoodsActivity), and the companies
// recommended to follow by the categories chosen at registration (BLDZRecommendEnterprisesActivity).
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.util.Comparator;
import java.util.List;

public class OrphanModule implements ReplacementServer.Module {

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/orphan.json");

        // mall:/basic/mail/list {receiverId, pageNum (from 1), pageSize} -> BLDZMessageInfoResponse
        // {data: [{id, title, content, sendDate, receiverId, status "UNREAD"|"READ"}]}, the signed-in user's letters, newest first
        routes.post("/basic/mail/list", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            List<JsonObject> mails = store.find("mails", m -> empId.equals(Store.str(m, "receiverId")));
            mails.sort(Comparator.comparingLong((JsonObject m) -> m.get("sendDate").getAsLong()).reversed());
            int pageNum = Math.max(1, number(call.field("pageNum"), 1));
            int pageSize = Math.max(1, number(call.field("pageSize"), 10));
            int from = Math.min(mails.size(), (pageNum - 1) * pageSize);
            int to = Math.min(mails.size(), from + pageSize);
            JsonArray rows = new JsonArray();
            for (JsonObject mail : mails.subList(from, to)) {
                rows.add(letter(mail));
            }
            return Reply.ok(rows, pageNum, pageSize, mails.size());
        });

        // mall:/basic/mail/count/unread {receiverId, senderId} -> BLDZEmailUnReadNumResponse {data: int}
        routes.post("/basic/mail/count/unread", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            return Reply.ok(store.find("mails", m -> empId.equals(Store.str(m, "receiverId")) && !isRead(m)).size());
        });

        // mall:/basic/mail/get, body the letter id -> BLDZInternalMessageDetailResponse {data: letter}
        routes.post("/basic/mail/get", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            String id = call.text().trim();
            JsonObject mail = store.findOne("mails", m -> id.equals(Store.str(m, "id")) && empId.equals(Store.str(m, "receiverId")));
            return mail == null ? Reply.fail("MAIL", "站内信不存在") : Reply.ok(letter(mail));
        });

        // mall:/intention/intention/queryCommodityList {productType, pageNum (from 1), productName?} ->
        // BLDZGetIntentionGoodsResponse {data: [goods], pageCount}: the signed-in member's goods, by name
        routes.post("/intention/intention/queryCommodityList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String memberId = Store.str(user, "memberId");
            String type = call.field("productType");
            String name = call.field("productName").trim();
            List<JsonObject> goods = store.find("intentionCommodities", g -> memberId.equals(Store.str(g, "memberId"))
                    && (type.isEmpty() || type.equals(Store.str(g, "productType")))
                    && (name.isEmpty() || Store.str(g, "productName").contains(name)));
            return Reply.page(goods, call);
        });

        // mall:/intention/intention/deleteCommodityById, body the productId: removes one of the member's goods
        routes.post("/intention/intention/deleteCommodityById", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String memberId = Store.str(user, "memberId");
            String id = call.text().replace("\"", "").trim();
            int n = store.delete("intentionCommodities", g -> id.equals(Store.str(g, "productId")) && memberId.equals(Store.str(g, "memberId")));
            return n == 0 ? Reply.fail("GOODS", "商品不存在") : Reply.ok(null);
        });

        // mall:/basic/member/queryRecommendMember {prefIds: "id,id"} -> BLDZRecommendMemberResponse {data: [{memberId,
        // memberName, logoUrl, companyType}]}: the companies (not my own) that trade in any of those categories
        routes.post("/basic/member/queryRecommendMember", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String mine = Store.str(user, "memberId");
            java.util.Set<String> prefs = new java.util.HashSet<>(java.util.Arrays.asList(call.field("prefIds").split(",")));
            java.util.Set<String> ids = new java.util.LinkedHashSet<>();
            for (JsonObject p : store.find("memberPreferences", p -> prefs.contains(Store.str(p, "prefId")))) {
                ids.add(Store.str(p, "memberId"));
            }
            ids.remove(mine);
            JsonArray data = new JsonArray();
            for (String id : ids) {
                JsonObject member = store.findOne("members", m -> id.equals(Store.str(m, "memberId")) && "Y".equals(Store.str(m, "status")));
                if (member != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("memberId", id);
                    row.addProperty("memberName", Store.str(member, "memberName"));
                    row.addProperty("logoUrl", Store.str(member, "logoUrl"));
                    row.addProperty("companyType", Store.str(member, "memberType"));
                    data.add(row);
                }
            }
            return Reply.ok(data);
        });

        // mall:/workbench/user/queryAllToTree, signed in -> BLDZEnterpriseSetResponse {data: [{prefId, prefName, preferences:
        // [{prefId, prefName, preferences: [{prefId, prefName, flag}]}]}]}: the categories a company may trade in, for
        // BLDZEnterpriseSetActivity's first setting, flag = prefId where the signed-in member already trades in it
        routes.post("/workbench/user/queryAllToTree", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String mine = Store.str(user, "memberId");
            java.util.Set<String> chosen = new java.util.HashSet<>();
            for (JsonObject p : store.find("memberPreferences", p -> mine.equals(Store.str(p, "memberId")))) {
                chosen.add(Store.str(p, "prefId"));
            }
            JsonArray tree = Store.array(store.find("preferenceTree", t -> true));
            markChosen(tree, chosen);
            return Reply.ok(tree);
        });

        // mall:/sociality/relation/addListRelation [{fromMemberId, fromEmpId, toMemberId}]: the signed-in member follows
        // those companies (once each)
        routes.post("/sociality/relation/addListRelation", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String mine = Store.str(user, "memberId");
            JsonArray wanted = com.google.gson.JsonParser.parseString(call.text()).getAsJsonArray();
            for (com.google.gson.JsonElement e : wanted) {
                String to = Store.str(e.getAsJsonObject(), "toMemberId");
                if (to.isEmpty() || to.equals(mine) || store.findOne("memberConcerns",
                        c -> mine.equals(Store.str(c, "fromMemberId")) && to.equals(Store.str(c, "toMemberId"))) != null) {
                    continue;
                }
                JsonObject concern = new JsonObject();
                concern.addProperty("fromMemberId", mine);
                concern.addProperty("fromEmpId", Store.str(user, "empId"));
                concern.addProperty("toMemberId", to);
                concern.addProperty("createDate", System.currentTimeMillis());
                store.insert("memberConcerns", concern);
            }
            return Reply.ok(null);
        });
    }

    /** The preference tree with flag = prefId on each node the member trades in, "" elsewhere. */
    private static void markChosen(JsonArray nodes, java.util.Set<String> chosen) {
        for (com.google.gson.JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            String id = Store.str(node, "prefId");
            node.addProperty("flag", chosen.contains(id) ? id : "");
            if (node.has("preferences")) {
                markChosen(node.getAsJsonArray("preferences"), chosen);
            }
        }
    }

    private static boolean isRead(JsonObject mail) {
        return mail.has("read") && mail.get("read").getAsBoolean();
    }

    private static JsonObject letter(JsonObject mail) {
        JsonObject row = mail.deepCopy();
        row.addProperty("status", isRead(mail) ? "READ" : "UNREAD");
        return row;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
