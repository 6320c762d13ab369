// Replacement backend, start module (SplashActivity, MainActivity, ICUpdateUtil): device record and sign-off,
// device preferences, pushed business and its share record, version check, the centre button's enquiry (InquiryDialog).
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StartModule implements ReplacementServer.Module {

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();

        // mall:/basic/member/recordDevice {appName, appVersion, deviceName, deviceToken, deviceTokenType, appId, os,
        // osVersion}: the device is now online for the signed-in user (or anonymous)
        routes.post("/basic/member/recordDevice", call -> {
            JsonObject device = call.json();
            String token = Store.str(device, "deviceToken");
            if (token.isEmpty()) {
                return Reply.fail("DEVICE", "deviceToken不能为空");
            }
            JsonObject user = call.user();
            device.addProperty("empId", user == null ? "" : Store.str(user, "empId"));
            device.addProperty("online", true);
            store.delete("devices", d -> token.equals(Store.str(d, "deviceToken")));
            store.insert("devices", device);
            return Reply.ok(null);
        });

        // mall:/basic/member/offLineDevice {appName, deviceToken, deviceName, deviceTokenType, appId, os}
        routes.post("/basic/member/offLineDevice", call -> {
            String token = call.field("deviceToken");
            String appId = call.field("appId");
            int n = store.update("devices", d -> token.equals(Store.str(d, "deviceToken"))
                    && (appId.isEmpty() || appId.equals(Store.str(d, "appId"))), d -> d.addProperty("online", false));
            return Reply.ok(n);
        });

        // app:/basic/user/preference/device, body the device id: has this user (or this device, signed out) set
        // preferences, and which -> PreferenceDeviceEntity {data: {has, keys}}
        routes.post("/basic/user/preference/device", call -> {
            String owner = owner(call.user(), call.text());
            JsonObject pref = store.findOne("preferences", p -> owner.equals(Store.str(p, "owner")));
            JsonObject data = new JsonObject();
            JsonArray keys = pref == null || !pref.has("keys") ? new JsonArray() : pref.getAsJsonArray("keys");
            data.addProperty("has", keys.size() > 0);
            data.add("keys", keys);
            return Reply.ok(data);
        });

        // app:/basic/mem/initDeviceAttention, body isPersonal: the first start of a device
        routes.post("/basic/mem/initDeviceAttention", call -> Reply.ok(null));

        // app:/basic/user/prefPersonal/update and prefEnterprise/update {keys: "a,b", deviceId, empId}
        ReplacementServer.Handler savePreference = call -> {
            String empId = call.field("empId");
            String owner = !empId.isEmpty() ? empId : owner(call.user(), call.field("deviceId"));
            JsonArray keys = new JsonArray();
            for (String key : call.field("keys").split(",")) {
                if (!key.trim().isEmpty()) {
                    keys.add(key.trim());
                }
            }
            store.delete("preferences", p -> owner.equals(Store.str(p, "owner")));
            JsonObject pref = new JsonObject();
            pref.addProperty("owner", owner);
            pref.add("keys", keys);
            store.insert("preferences", pref);
            return Reply.ok(true);
        };
        routes.post("/basic/user/prefPersonal/update", savePreference);
        routes.post("/basic/user/prefEnterprise/update", savePreference);

        // app:/platform/msg/findEmpMsgSend {dateTime: when the app last got them, "yyyy-MM-dd HH:mm:ss" or "",
        // pageSize, deviceName, appId}: business pushed to the signed-in user since then, newest first
        // -> SendBusinessEntity (updateDate: epoch milliseconds as text; sendUrl of the pages BusinessSendDialog opens,
        // sendMode 6, 9 and 10, a full address under this server)
        routes.post("/platform/msg/findEmpMsgSend", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            long since = millis(call.field("dateTime"));
            List<JsonObject> sent = store.find("businessSends", s -> empId.equals(Store.str(s, "receiverId"))
                    && Long.parseLong(Store.str(s, "updateDate")) > since);
            sent.sort(Comparator.comparingLong((JsonObject s) -> Long.parseLong(Store.str(s, "updateDate"))).reversed());
            for (JsonObject s : sent) {
                if (Store.str(s, "sendMode").matches("6|9|10")) {
                    s.addProperty("sendUrl", HomeModule.absolute(store, Store.str(s, "sendUrl")));
                }
            }
            return Reply.ok(Store.array(sent));
        });

        // app:/basic/mem/getVerificationCode, body the phone (InquiryDialog, signed out) -> CodeEntity {data: {key}}
        routes.post("/basic/mem/getVerificationCode", call -> {
            String mobile = call.text().replace("\"", "");
            if (!IdentityModule.isMobile(mobile)) {
                return Reply.fail("MOBILE", "请输入正确的手机号码");
            }
            return Reply.ok(IdentityModule.keyOnly(IdentityModule.sendCode(store, mobile, "inquiry", null)));
        });

        // app:/basic/sem/submitNewInquiry {desc (what and how much), mobile, identifyingCode, validateKey} -> InquiryEntity:
        // the enquiry is kept with the phone to call back (and the signed-in user); signed out it needs the SMS code sent
        // to that phone
        routes.post("/basic/sem/submitNewInquiry", call -> {
            JsonObject user = call.user();
            String mobile = call.field("mobile");
            JsonObject code = IdentityModule.validCode(store, call.field("validateKey"), mobile, call.field("identifyingCode"));
            if (user == null && code == null) {
                return Reply.fail("CODE", IdentityModule.WRONG_CODE);
            }
            if (call.field("desc").trim().isEmpty() || !IdentityModule.isMobile(mobile)) {
                return Reply.fail("INQUIRY", "请输入你要的价格/数量");
            }
            if (code != null) {
                IdentityModule.useCode(store, code);
            }
            JsonObject inquiry = new JsonObject();
            inquiry.addProperty("empId", user == null ? "" : Store.str(user, "empId"));
            inquiry.addProperty("mobile", mobile);
            inquiry.addProperty("desc", call.field("desc").trim());
            inquiry.addProperty("createDate", System.currentTimeMillis());
            return Reply.ok(Store.str(store.insert("inquiries", inquiry), "id")).message("提交成功");
        });

        // mall:/platform/msg/saveShare {sendIds: [...]}: records the share, answers its id -> ShareEntity {data}
        routes.post("/platform/msg/saveShare", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            JsonArray sendIds = call.json().has("sendIds") ? call.json().getAsJsonArray("sendIds") : new JsonArray();
            if (sendIds.size() == 0) {
                return Reply.fail("SHARE", "没有可分享的商机");
            }
            JsonObject share = new JsonObject();
            share.addProperty("empId", Store.str(user, "empId"));
            share.add("sendIds", sendIds);
            for (JsonElement id : sendIds) {
                store.update("businessSends", s -> id.getAsString().equals(Store.str(s, "sendId")),
                        s -> s.addProperty("shared", true));
            }
            return Reply.ok(store.insert("shares", share).get("id").getAsString());
        });

        // im:/api/xapp/update.do form {appVersion, deviceType, appcode} -> BLDZUpdateResponseBean
        // (message "success", data {appVersion, url, forceUpdate, updatable, updateInfo})
        routes.post("/api/xapp/update.do", call -> {
            Map<String, String> form = call.form();
            String deviceType = form.containsKey("deviceType") ? form.get("deviceType") : "android_phone";
            JsonObject release = store.findOne("appReleases", r -> deviceType.equals(Store.str(r, "deviceType")));
            JsonObject data = new JsonObject();
            if (release == null) {
                data.addProperty("updatable", false);
                return Reply.ok(data);
            }
            String current = form.containsKey("appVersion") ? form.get("appVersion") : "";
            data.addProperty("appVersion", Store.str(release, "appVersion"));
            data.addProperty("url", HomeModule.absolute(store, Store.str(release, "url")));
            data.addProperty("forceUpdate", release.has("forceUpdate") && release.get("forceUpdate").getAsBoolean());
            data.addProperty("updatable", compareVersions(current, Store.str(release, "appVersion")) < 0);
            data.addProperty("updateInfo", Store.str(release, "updateInfo"));
            return Reply.ok(data);
        });
    }

    /** The app's local "yyyy-MM-dd HH:mm:ss" (this machine's zone); 0 when empty or unreadable. */
    private static long millis(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Preferences belong to the signed-in user, else to the device. */
    private static String owner(JsonObject user, String deviceId) {
        return user != null ? Store.str(user, "empId") : "device:" + deviceId;
    }

    /** Compares dotted version names number by number ("1.5.9" < "1.5.10"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parse(x[i]) : 0;
            long q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
