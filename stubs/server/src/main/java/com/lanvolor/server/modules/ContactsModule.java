// Replacement backend, contacts module (BLDZContacts* screens, im:/icolleague-web/...): the signed-in user's friends
// (A-Z list, search), contact cards, validation requests (a request answered by the other side makes both friends),
// remarks (and their list at the start), the chat-side name, blacklist, deleting a friend and contact groups. The app
// treats code "1000" as success here.
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactsModule implements ReplacementServer.Module {

    private static final String OK = "1000";

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/contacts.json");

        // contacts/list: type=friends (form) -> the friends; keyword (multipart) -> the friends matching it
        routes.post("/icolleague-web/contacts/list", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            String keyword = params(call).getOrDefault("keyword", "");
            JsonArray list = new JsonArray();
            for (JsonObject f : store.find("friendships", f -> me.equals(Store.str(f, "owner")))) {
                JsonObject bean = bean(store, me, Store.str(f, "userId"));
                if (bean != null && (keyword.isEmpty() || matches(bean, keyword))) {
                    list.add(bean);
                }
            }
            return ok(list);
        });

        // contacts/search-v2 keyword: every user (friend or not) whose name, account or phone holds the keyword
        routes.post("/icolleague-web/contacts/search-v2", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            String keyword = params(call).getOrDefault("keyword", "").trim();
            if (keyword.isEmpty()) {
                return fail("搜索内容不能为空");
            }
            JsonArray list = new JsonArray();
            for (String uid : uids(store, me)) {
                JsonObject bean = bean(store, me, uid);
                if (matches(bean, keyword)) {
                    list.add(bean);
                }
            }
            return ok(list);
        });

        // contacts/user uid: one card, with the caller's friendship, remark and blacklist marks
        routes.post("/icolleague-web/contacts/user", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            JsonObject bean = bean(store, me, params(call).getOrDefault("uid", ""));
            return bean == null ? fail("用户不存在") : ok(bean);
        });

        // contacts/addcontact uid, disp: a validation request; answering the other side's request makes both friends
        routes.post("/icolleague-web/contacts/addcontact", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            Map<String, String> p = params(call);
            String uid = p.getOrDefault("uid", "");
            if (card(store, uid) == null || uid.equals(me)) {
                return fail("用户不存在");
            }
            if (friends(store, me, uid)) {
                return fail("对方已经是您的好友");
            }
            if (blocked(store, uid, me)) {
                return fail("对方拒绝了您的好友申请");
            }
            int answered = store.delete("friendRequests", r -> uid.equals(Store.str(r, "from")) && me.equals(Store.str(r, "to")));
            if (answered > 0) {
                befriend(store, me, uid);
                befriend(store, uid, me);
                return ok(null);
            }
            store.delete("friendRequests", r -> me.equals(Store.str(r, "from")) && uid.equals(Store.str(r, "to")));
            JsonObject request = new JsonObject();
            request.addProperty("from", me);
            request.addProperty("to", uid);
            request.addProperty("disp", p.getOrDefault("disp", ""));
            request.addProperty("time", System.currentTimeMillis());
            store.insert("friendRequests", request);
            return ok(null);
        });

        // contacts/delcontact uid: ends the friendship on both sides
        routes.post("/icolleague-web/contacts/delcontact", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            String uid = params(call).getOrDefault("uid", "");
            int n = store.delete("friendships", f -> (me.equals(Store.str(f, "owner")) && uid.equals(Store.str(f, "userId")))
                    || (uid.equals(Store.str(f, "owner")) && me.equals(Store.str(f, "userId"))));
            return n == 0 ? fail("对方不是您的好友") : ok(null);
        });

        // contacts/matchingFriends cellphones (comma separated): the users with those numbers
        routes.post("/icolleague-web/contacts/matchingFriends", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            List<String> phones = new ArrayList<>();
            for (String phone : params(call).getOrDefault("cellphones", "").split(",")) {
                if (!phone.trim().isEmpty()) {
                    phones.add(phone.trim());
                }
            }
            JsonArray list = new JsonArray();
            for (String uid : uids(store, me)) {
                JsonObject bean = bean(store, me, uid);
                if (phones.contains(Store.str(bean, "cellphone"))) {
                    list.add(bean);
                }
            }
            return ok(list);
        });

        // remarks/add userId, remark: the caller's remark for a friend
        routes.post("/icolleague-web/remarks/add", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            Map<String, String> p = params(call);
            String uid = p.getOrDefault("userId", "");
            String remark = p.getOrDefault("remark", "").trim();
            if (remark.isEmpty() || remark.length() > 20) {
                return fail("备注信息不合法");
            }
            int n = store.update("friendships", f -> me.equals(Store.str(f, "owner")) && uid.equals(Store.str(f, "userId")),
                    f -> {
                        f.addProperty("remark", remark);
                        f.addProperty("remarkTime", System.currentTimeMillis());
                    });
            return n == 0 ? fail("对方不是您的好友") : ok(null);
        });

        // remarks/list (at the app's start): the caller's remarks [{userId (the friend's chat id, as the chat members
        // go by), remark, remarkTime (ms)}]
        routes.post("/icolleague-web/remarks/list", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            JsonArray list = new JsonArray();
            for (JsonObject f : store.find("friendships", f -> me.equals(Store.str(f, "owner")) && !Store.str(f, "remark").isEmpty())) {
                JsonObject item = new JsonObject();
                item.addProperty("userId", ImModule.chatId(store, Store.str(f, "userId")));
                item.addProperty("remark", Store.str(f, "remark"));
                item.addProperty("remarkTime", f.has("remarkTime") ? f.get("remarkTime").getAsLong() : 0L);
                list.add(item);
            }
            return ok(list);
        });

        // contacts/updateUserInfo-v2 userName (multipart; after the nickname changed on the mall side): the name the
        // caller goes by in the address book and in chat
        routes.post("/icolleague-web/contacts/updateUserInfo-v2", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            String name = params(call).getOrDefault("userName", "").trim();
            if (name.isEmpty()) {
                return fail("昵称不能为空");
            }
            store.update("contactCards", c -> me.equals(Store.str(c, "userId")), c -> c.addProperty("userName", name));
            return ok(null);
        });

        // blacklist/add, /delete userId; blacklist/list: the caller's blacklist
        routes.post("/icolleague-web/blacklist/add", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            String uid = params(call).getOrDefault("userId", "");
            if (card(store, uid) == null || uid.equals(me)) {
                return fail("用户不存在");
            }
            if (blocked(store, me, uid)) {
                return fail("已在黑名单中");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("owner", me);
            entry.addProperty("userId", uid);
            store.insert("blacklists", entry);
            return ok(null);
        });
        routes.post("/icolleague-web/blacklist/delete", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            String uid = params(call).getOrDefault("userId", "");
            int n = store.delete("blacklists", b -> me.equals(Store.str(b, "owner")) && uid.equals(Store.str(b, "userId")));
            return n == 0 ? fail("不在黑名单中") : ok(null);
        });
        routes.post("/icolleague-web/blacklist/list", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            JsonArray list = new JsonArray();
            for (JsonObject b : store.find("blacklists", b -> me.equals(Store.str(b, "owner")))) {
                JsonObject bean = bean(store, me, Store.str(b, "userId"));
                if (bean != null) {
                    list.add(bean);
                }
            }
            return ok(list);
        });

        // group/add groupName; group/list keyword; group/update groupId, groupName; group/delete groupId
        routes.post("/icolleague-web/group/add", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            String name = params(call).getOrDefault("groupName", "").trim();
            if (name.isEmpty()) {
                return fail("分组名称不能为空");
            }
            if (store.findOne("contactGroups", g -> me.equals(Store.str(g, "owner")) && name.equals(Store.str(g, "groupName"))) != null) {
                return fail("分组名称已存在");
            }
            JsonObject group = new JsonObject();
            group.addProperty("groupId", Integer.parseInt(store.newId()));
            group.addProperty("owner", me);
            group.addProperty("groupName", name);
            group.add("members", new JsonArray());
            store.insert("contactGroups", group);
            return ok(null);
        });
        routes.post("/icolleague-web/group/list", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            String keyword = params(call).getOrDefault("keyword", "");
            JsonArray list = new JsonArray();
            for (JsonObject g : store.find("contactGroups", g -> me.equals(Store.str(g, "owner"))
                    && Store.str(g, "groupName").contains(keyword))) {
                JsonObject item = new JsonObject();
                item.add("groupId", g.get("groupId"));
                item.add("groupName", g.get("groupName"));
                list.add(item);
            }
            return ok(list);
        });
        routes.post("/icolleague-web/group/update", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            Map<String, String> p = params(call);
            String id = p.getOrDefault("groupId", "");
            String name = p.getOrDefault("groupName", "").trim();
            if (name.isEmpty()) {
                return fail("分组名称不能为空");
            }
            int n = store.update("contactGroups", g -> ownGroup(g, me, id), g -> g.addProperty("groupName", name));
            return n == 0 ? fail("分组不存在") : ok(null, "分组名称已修改");
        });
        routes.post("/icolleague-web/group/delete", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            String id = params(call).getOrDefault("groupId", "");
            int n = store.delete("contactGroups", g -> ownGroup(g, me, id));
            return n == 0 ? fail("分组不存在") : ok(null);
        });

        // group/members/list groupId; /add, /delete groupId, userIds (comma separated)
        routes.post("/icolleague-web/group/members/list", call -> {
            String me = me(call);
            if (me == null) {
                return notSignedIn();
            }
            String id = params(call).getOrDefault("groupId", "");
            JsonObject group = store.findOne("contactGroups", g -> ownGroup(g, me, id));
            if (group == null) {
                return fail("分组不存在");
            }
            JsonArray list = new JsonArray();
            for (int i = 0; i < group.getAsJsonArray("members").size(); i++) {
                JsonObject bean = bean(store, me, group.getAsJsonArray("members").get(i).getAsString());
                if (bean != null) {
                    list.add(bean);
                }
            }
            return ok(list);
        });
        routes.post("/icolleague-web/group/members/add", call -> members(store, call, true));
        routes.post("/icolleague-web/group/members/delete", call -> members(store, call, false));
    }

    private static Reply members(Store store, Call call, boolean add) {
        String me = me(call);
        if (me == null) {
            return notSignedIn();
        }
        Map<String, String> p = params(call);
        String id = p.getOrDefault("groupId", "");
        List<String> ids = new ArrayList<>();
        for (String uid : p.getOrDefault("userIds", "").split(",")) {
            if (!uid.trim().isEmpty()) {
                ids.add(uid.trim());
            }
        }
        if (ids.isEmpty()) {
            return fail("请选择成员");
        }
        for (String uid : ids) {
            if (add && !friends(store, me, uid)) {
                return fail("只能添加好友到分组");
            }
        }
        int n = store.update("contactGroups", g -> ownGroup(g, me, id), g -> {
            JsonArray now = g.getAsJsonArray("members");
            JsonArray next = new JsonArray();
            for (int i = 0; i < now.size(); i++) {
                if (!ids.contains(now.get(i).getAsString())) {
                    next.add(now.get(i));
                }
            }
            if (add) {
                for (String uid : ids) {
                    next.add(uid);
                }
            }
            g.add("members", next);
        });
        return n == 0 ? fail("分组不存在") : ok(null, add ? "成员已添加" : "成员已移除");
    }

    private static boolean ownGroup(JsonObject group, String me, String id) {
        return me.equals(Store.str(group, "owner")) && id.equals(Store.str(group, "groupId"));
    }

    private static boolean friends(Store store, String me, String uid) {
        return store.findOne("friendships", f -> me.equals(Store.str(f, "owner")) && uid.equals(Store.str(f, "userId"))) != null;
    }

    private static boolean blocked(Store store, String owner, String uid) {
        return store.findOne("blacklists", b -> owner.equals(Store.str(b, "owner")) && uid.equals(Store.str(b, "userId"))) != null;
    }

    private static void befriend(Store store, String owner, String uid) {
        if (!friends(store, owner, uid)) {
            JsonObject f = new JsonObject();
            f.addProperty("owner", owner);
            f.addProperty("userId", uid);
            f.addProperty("remark", "");
            store.insert("friendships", f);
        }
    }

    /** Every user (those with a card and those the store holds) but the caller. */
    private static Set<String> uids(Store store, String me) {
        Set<String> uids = new LinkedHashSet<>();
        store.find("contactCards", c -> true).forEach(c -> uids.add(Store.str(c, "userId")));
        store.find("users", u -> true).forEach(u -> uids.add(Store.str(u, "userId")));
        uids.remove(me);
        return uids;
    }

    /**
     * The card of a user: its own card, else one made from its user record (every user is a contact: its name, phone,
     * company and post), or null for an unknown user.
     */
    private static JsonObject card(Store store, String uid) {
        JsonObject card = store.findOne("contactCards", c -> uid.equals(Store.str(c, "userId")));
        JsonObject user = card != null ? null : store.findOne("users", u -> uid.equals(Store.str(u, "userId")));
        if (user == null) {
            return card;
        }
        String name = Store.str(user, "nickName").isEmpty() ? Store.str(user, "loginName") : Store.str(user, "nickName");
        String[] spell = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
        card = new JsonObject();
        card.addProperty("userId", uid);
        card.addProperty("userCode", Store.str(user, "loginName"));
        card.addProperty("userName", name);
        card.addProperty("realName", Store.str(user, "empName"));
        card.addProperty("sortKey", (spell == null || spell.length == 0 ? name : spell[0]).substring(0, 1).toUpperCase());
        card.addProperty("cellphone", Store.str(user, "mobile"));
        card.addProperty("deptName", "1".equals(Store.str(user, "isPersonal")) ? "" : Store.str(user, "memberName"));
        card.addProperty("position", Store.str(user, "empPost"));
        return card;
    }

    /** The card of a user as the caller sees it (BLDZContactsUserBean), or null for an unknown user. */
    private static JsonObject bean(Store store, String me, String uid) {
        JsonObject card = card(store, uid);
        if (card == null) {
            return null;
        }
        JsonObject bean = card.deepCopy();
        JsonObject friendship = store.findOne("friendships", f -> me.equals(Store.str(f, "owner")) && uid.equals(Store.str(f, "userId")));
        bean.addProperty("contactStatus", friendship == null ? 0 : 1);
        bean.addProperty("friendStatus", friendship == null ? 0 : 1);
        bean.addProperty("remark", friendship == null ? "" : Store.str(friendship, "remark"));
        bean.addProperty("isBlackList", blocked(store, me, uid) ? 1 : 0);
        return bean;
    }

    private static boolean matches(JsonObject bean, String keyword) {
        String k = keyword.toLowerCase();
        for (String field : new String[]{"userName", "realName", "userCode", "cellphone", "remark"}) {
            if (Store.str(bean, field).toLowerCase().contains(k)) {
                return true;
            }
        }
        return false;
    }

    /** The caller's userId, or null when not signed in. */
    private static String me(Call call) {
        JsonObject user = call.user();
        return user == null ? null : Store.str(user, "userId");
    }

    /** The fields of a form-encoded or multipart body. */
    static Map<String, String> params(Call call) {
        String body = call.text();
        if (!body.startsWith("--")) {
            return call.form();
        }
        Map<String, String> fields = new LinkedHashMap<>();
        int eol = body.indexOf("\r\n");
        if (eol < 0) {
            return fields;
        }
        String boundary = body.substring(0, eol);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            fields.put(key, value);
        }
        return fields;
    }

    static Reply ok(JsonElement data) {
        return ok(data, "success");
    }

    /** Success with the message the app shows (it toasts it after a group change). */
    private static Reply ok(JsonElement data, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("code", OK);
        body.addProperty("message", message);
        body.add("data", data == null ? JsonNull.INSTANCE : data);
        return Reply.of(body);
    }

    static Reply fail(String message) {
        return Reply.fail("1001", message);
    }

    private static Reply notSignedIn() {
        return Reply.fail("TK05", "未登录");
    }
}
