// Replacement backend, station letters module (StationLetterActivity / StationLetterFragment): unread and read
// letters of the signed-in user, marking one read, deleting one, and the platform notices.
package com.lanvolor.server.modules;

import com.google.gson.JsonObject;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.util.Comparator;
import java.util.List;

public class MailModule implements ReplacementServer.Module {

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();

        // app:/basic/mail/list/unread and /read {receiverId, appType, pageNum (from 1), pageSize}
        // -> StationLetterEntity {data: [{id, title, content, texHtml, sendDate, releaseDate, bizUrl, bizCode}]}
        routes.post("/basic/mail/list/unread", call -> letters(store, call, false));
        routes.post("/basic/mail/list/read", call -> letters(store, call, true));

        // app:/basic/mail/read, body the letter id: marks it read
        routes.post("/basic/mail/read", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            String id = call.text();
            int n = store.update("mails", m -> id.equals(Store.str(m, "id")) && empId.equals(Store.str(m, "receiverId")),
                    m -> m.addProperty("read", true));
            return n == 0 ? Reply.fail("MAIL", "站内信不存在") : Reply.ok(null);
        });

        // app:/basic/mail/delete, body the letter id
        routes.post("/basic/mail/delete", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String empId = Store.str(user, "empId");
            String id = call.text();
            int n = store.delete("mails", m -> id.equals(Store.str(m, "id")) && empId.equals(Store.str(m, "receiverId")));
            return n == 0 ? Reply.fail("MAIL", "站内信不存在") : Reply.ok(null);
        });

        // app:/sociality/cms/infoListTimeDesc {channelCode: "GG", pageNum, pageSize}: notices, newest first
        routes.post("/sociality/cms/infoListTimeDesc", call -> {
            String channel = call.field("channelCode");
            List<JsonObject> notices = store.find("notices", n -> channel.isEmpty() || channel.equals(Store.str(n, "channelCode")));
            notices.sort(Comparator.comparingLong((JsonObject n) -> n.get("releaseDate").getAsLong()).reversed());
            return Reply.page(notices, call);
        });
    }

    private static Reply letters(Store store, Call call, boolean read) {
        JsonObject user = call.user();
        if (user == null) {
            return Reply.fail("TK05", "未登录");
        }
        String empId = Store.str(user, "empId");
        List<JsonObject> mails = store.find("mails", m -> empId.equals(Store.str(m, "receiverId"))
                && (m.has("read") && m.get("read").getAsBoolean()) == read);
        mails.sort(Comparator.comparingLong((JsonObject m) -> m.get("sendDate").getAsLong()).reversed());
        return Reply.page(mails, call);
    }
}
