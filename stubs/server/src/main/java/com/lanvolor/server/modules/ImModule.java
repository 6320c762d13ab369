// Replacement backend, chat module (the IM socket of icolleague2's IColleagueClient; see ImSocket): the client's
// Init (key parts and algorithm), sign-in with the chat account (its session is a Store session, so the chat token
// also serves the im:/icolleague-web endpoints as access_token; a signed-in user's chat id is its employee id, which
// the app names its message database after; the other people of the address book go by their card's userId), one-to-one and group chats with their members,
// sending a message (stored, acknowledged to the sender, relayed to the members who are connected, kept for the
// others until their next sync), leaving and dissolving a group, a chat's settings (name, introduction, 置顶, 免打扰),
// handing a group over, its admins and removed members, fetching a member, applying to join a group, history pages,
// read marks (and who has read a message: im:/icolleague-web/message/status), heartbeat and sign-out; and
// the files of the IM http host (im:/icolleague-web/file/...): chat attachments uploaded and downloaded, head pictures of
// people and group chats, a group chat's QR code.
package com.lanvolor.server.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvolor.server.Call;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.Message;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.MessageRecord;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.Response;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ImModule implements ReplacementServer.Module {

    private static final String ALGORITHM = "SHA";
    /** The chat password of a user with no entry in chatAccounts (the app signs in to chat with 111111). */
    private static final String DEFAULT_CHAT_PASSWORD = "111111";
    private static ImSocket socket;

    /** The chat socket's port (one socket per JVM, started with the first server). */
    public static synchronized int port() {
        if (socket == null) {
            try {
                socket = new ImSocket();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return socket.port();
    }

    /** The chat id of a person named by its address-book id or its chat id. */
    static String chatId(Store store, String id) {
        JsonObject user = store.findOne("users", u -> id.equals(Store.str(u, "userId")));
        return user == null ? id : Store.str(user, "empId");
    }

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();
        store.seed("/server/im.json");
        port();
        Chats chats = new Chats(store);
        socket.use(chats);

        // message/status msgId (form; the chat token as access_token) -> code "1000", data {read, unread: [{userId (chat
        // id), userName, readTime}]}: the chat's members other than the sender, by whether they have read the message
        routes.post("/icolleague-web/message/status", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Reply.fail("TK05", "未登录");
            }
            String msgId = ContactsModule.params(call).getOrDefault("msgId", "");
            JsonObject msg = store.findOne("chatMessages", m -> msgId.equals(Store.str(m, "msgId")));
            JsonObject chat = msg == null ? null : store.findOne("chats", ch -> Store.str(msg, "chatId").equals(Store.str(ch, "chatId")));
            if (chat == null || !Chats.member(chat, Store.str(user, "empId"))) {
                return ContactsModule.fail("消息不存在");
            }
            JsonObject data = new JsonObject();
            data.add("read", new JsonArray());
            data.add("unread", new JsonArray());
            for (JsonElement id : chat.getAsJsonArray("members")) {
                String uid = id.getAsString();
                if (uid.equals(Store.str(msg, "userId"))) {
                    continue;
                }
                JsonObject bean = new JsonObject();
                bean.addProperty("userId", uid);
                bean.addProperty("userName", chats.name(uid));
                boolean unread = Chats.contains(msg.getAsJsonArray("unread"), uid);
                if (!unread && msg.has("readTimes") && msg.getAsJsonObject("readTimes").has(uid)) {
                    bean.add("readTime", msg.getAsJsonObject("readTimes").get(uid));
                }
                data.getAsJsonArray(unread ? "unread" : "read").add(bean);
            }
            return ContactsModule.ok(data);
        });

        // file/upload-v1 (a chat attachment; the app sends no token), multipart {the file (its name URL-encoded), type (the
        // AttachmmentType number), time (a voice's seconds)} -> code "1000", data {attachId}, which the message then names
        routes.post("/icolleague-web/file/upload-v1", call -> {
            JsonObject file = filePart(call);
            if (file == null) {
                return ContactsModule.fail("请选择要上传的文件");
            }
            Map<String, String> p = ContactsModule.params(call);
            file.addProperty("fileName", URLDecoder.decode(Store.str(file, "fileName"), "UTF-8"));
            file.addProperty("type", Integer.parseInt(p.getOrDefault("type", "5").trim()));
            file.addProperty("time", p.getOrDefault("time", ""));
            file.addProperty("attachId", "A" + store.newId());
            store.insert("chatFiles", file);
            JsonObject data = new JsonObject();
            data.addProperty("attachId", Store.str(file, "attachId"));
            return ContactsModule.ok(data);
        });
        // file/download/{attachId}[?type=org|scale] (any method): the uploaded file
        routes.under("/icolleague-web/file/download", call -> file(store.findOne("chatFiles",
                f -> lastSegment(call).equals(Store.str(f, "attachId")))));

        // file/headpic/upload/{id}, multipart {id, req ("usr": a person, by address-book or chat id; "cht": a group chat),
        // filename (the picture)}: the picture file/headpic/{id} answers from now on (none uploaded: 404, the image
        // loaders keep their placeholder)
        routes.under("/icolleague-web/file/headpic/upload", call -> {
            JsonObject picture = filePart(call);
            if (picture == null) {
                return ContactsModule.fail("请选择要上传的图片");
            }
            String owner = chatId(store, lastSegment(call));
            store.delete("headpics", h -> owner.equals(Store.str(h, "owner")));
            picture.addProperty("owner", owner);
            store.insert("headpics", picture);
            return ContactsModule.ok(null);
        });
        // file/headpic/{id}?req=usr (a person) or req=cht (a group chat): the picture of that one; an id of the other kind
        // has none (404)
        routes.under("/icolleague-web/file/headpic", call -> {
            String owner = chatId(store, lastSegment(call));
            boolean chat = store.findOne("chats", ch -> owner.equals(Store.str(ch, "chatId"))) != null;
            return file(chat != "cht".equals(call.query("req")) ? null
                    : store.findOne("headpics", h -> owner.equals(Store.str(h, "owner"))));
        });

        // file/qrcode/{chatId}?req=cht: the group chat's QR code (PNG, drawn by zxing), holding the chat id that the join
        // screen (AddGroupChatInfoActivity) takes
        routes.under("/icolleague-web/file/qrcode", call -> {
            String chatId = lastSegment(call);
            if (store.findOne("chats", ch -> chatId.equals(Store.str(ch, "chatId"))) == null) {
                return file(null);
            }
            BitMatrix code = new QRCodeWriter().encode(chatId, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < code.getWidth(); x++) {
                for (int y = 0; y < code.getHeight(); y++) {
                    image.setRGB(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return Reply.file("image/png", png.toByteArray());
        });
    }

    private static String lastSegment(Call call) {
        return call.path().substring(call.path().lastIndexOf('/') + 1);
    }

    /** A stored file (contentType, data in Base64) as the answer; 404 when there is none. */
    private static Reply file(JsonObject stored) {
        return stored == null ? Reply.status(404, Reply.fail("404", "文件不存在"))
                : Reply.file(Store.str(stored, "contentType"), Base64.getDecoder().decode(Store.str(stored, "data")));
    }

    /**
     * The first file part of a multipart body, read from its bytes (one char per byte, so that the file's bytes stay as
     * sent): {fileName (as sent), contentType (by its name), size, data (Base64)}; null when there is none.
     */
    static JsonObject filePart(Call call) {
        String body = new String(call.bytes(), StandardCharsets.ISO_8859_1);
        int eol = body.indexOf("\r\n");
        if (!body.startsWith("--") || eol < 0) {
            return null;
        }
        for (String part : body.split(Pattern.quote(body.substring(0, eol)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[;\\s]filename=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find()) {
                byte[] content = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0))
                        .getBytes(StandardCharsets.ISO_8859_1);
                String fileName = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                String type = URLConnection.guessContentTypeFromName(fileName);
                JsonObject file = new JsonObject();
                file.addProperty("fileName", fileName);
                file.addProperty("contentType", type == null ? "application/octet-stream" : type);
                file.addProperty("size", content.length);
                file.addProperty("data", Base64.getEncoder().encodeToString(content));
                return file;
            }
        }
        return null;
    }

    /** The chat work over one Store (a reset backend gets a new one). */
    static final class Chats implements ImSocket.Handler {
        private final Store store;
        private final SecureRandom random = new SecureRandom();
        private final Map<String, Set<ImSocket.Connection>> online = new ConcurrentHashMap<>();

        Chats(Store store) {
            this.store = store;
        }

        @Override
        public void closed(ImSocket.Connection c) {
            Set<ImSocket.Connection> mine = online.get(c.userId);
            if (mine != null) {
                mine.remove(c);
            }
        }

        @Override
        public void handle(ImSocket.Connection c, Message m) {
            IcolleagueProtocol.Request q = m.getRequest();
            switch (m.getType()) {
                case Init_Request:
                    init(c, m, q.getAlgInit());
                    return;
                case Login_Request:
                    login(c, m, q.getLogin());
                    return;
                case MsgReceived_Request:
                    received(c, q.getMsgReceived().getMsgId());
                    return;
                case SetRead_Indication:
                    setRead(c, m.getIndication().getSetRead().getChatId());
                    return;
                case SynSysMessage_Request:
                    resume(c, q.getSynSysMessage().getToken());
                    break;
                default:
                    break;
            }
            if (m.getType().getNumber() >= 1000) {
                return; // other indications need no answer
            }
            if (!c.initialised || c.userId.isEmpty() || store.sessionUser(c.token) == null) {
                c.send(fail(m, "TK05", "未登录"));
                return;
            }
            switch (m.getType()) {
                case Ping_Request:
                case OnLine_Request:
                    c.send(answer(m, Response.newBuilder().setResultFlag(true)));
                    break;
                case SynSysMessage_Request:
                    sync(c, m);
                    break;
                case CreateChat_Request:
                    createChat(c, m, q.getCreateChat());
                    break;
                case GetChat_Request:
                    getChat(c, m, q.getGetChat().getChatId());
                    break;
                case Say_Request:
                    say(c, m, q.getSay());
                    break;
                case ChatingMessage_Request:
                    history(c, m, q.getChatingMessage());
                    break;
                case SearchChat_Request:
                    search(c, m, q.getSearchChat().getKeyword().trim());
                    break;
                case AddMember_Request:
                    addMembers(c, m, q.getAddMember());
                    break;
                case QuitChat_Request:
                    quit(c, m, q.getQuitChat().getChatId());
                    break;
                case DissolveChat_Request:
                    dissolve(c, m, q.getDissolveChat().getChatId());
                    break;
                case ModifyChat_Request:
                    modify(c, m, q.getModifyChat());
                    break;
                case TransferChat_Request:
                    transfer(c, m, q.getTransferChat());
                    break;
                case ManageChatMember_Request:
                    manage(c, m, q.getManageChatMember());
                    break;
                case GetChatMember_Request:
                    getMember(c, m, q.getGetChatMember());
                    break;
                case ApplyChat_Request:
                    apply(c, m, q.getAddMember());
                    break;
                case Logout_Request:
                    store.closeSession(c.token);
                    closed(c);
                    c.userId = "";
                    c.token = "";
                    c.send(answer(m, Response.newBuilder().setResultFlag(true)));
                    break;
                default:
                    c.send(fail(m, "UNSUPPORTED", "不支持的请求"));
                    break;
            }
        }

        // ------------------------------------------------------------------ sign-in

        private void init(ImSocket.Connection c, Message m, IcolleagueProtocol.InitRequest init) {
            if (!init.getAlgList().contains(ALGORITHM)) {
                c.send(fail(m, "ALG", "不支持的校验算法"));
                return;
            }
            c.initialised = true;
            c.send(answer(m, Response.newBuilder().setResultFlag(true).setAlgInit(IcolleagueProtocol.InitResponse.newBuilder()
                    .setNum(random.nextInt(Integer.MAX_VALUE)).addAlg(ALGORITHM))));
        }

        private void login(ImSocket.Connection c, Message m, IcolleagueProtocol.LoginRequest login) {
            if (!c.initialised) {
                c.send(fail(m, "INIT", "连接未校验"));
                return;
            }
            String empId = login.getUserCode();
            JsonObject account = store.findOne("chatAccounts", a -> empId.equals(Store.str(a, "empId")));
            JsonObject user = store.findOne("users", u -> empId.equals(Store.str(u, "empId")));
            // every user the store holds has its chat account: the one in chatAccounts, else the chat password 111111
            String password = account == null ? DEFAULT_CHAT_PASSWORD : Store.str(account, "password");
            if (user == null || empId.isEmpty() || !password.equals(login.getPassword())) {
                c.send(fail(m, "LOGIN", "用户名或密码错误"));
                return;
            }
            bind(c, store.openSession(user), empId);
            c.send(answer(m, Response.newBuilder().setResultFlag(true).setLogin(IcolleagueProtocol.LoginResponse.newBuilder()
                    .setUserId(c.userId).setToken(c.token).setSessionId(store.newId()).setUserName(name(c.userId)))));
        }

        /** A restarted app syncs with the token of its earlier sign-in before any login: the connection goes on as that user's. */
        private void resume(ImSocket.Connection c, String token) {
            JsonObject user = store.sessionUser(token);
            if (c.initialised && c.userId.isEmpty() && user != null) {
                bind(c, token, Store.str(user, "empId"));
            }
        }

        /** The connection goes on as the user's, with the session's token: one of the user's connections online. */
        private void bind(ImSocket.Connection c, String token, String empId) {
            closed(c);
            c.token = token;
            c.userId = empId;
            online.computeIfAbsent(c.userId, k -> new CopyOnWriteArraySet<>()).add(c);
        }

        /** The chats of the user and the messages kept for it since its last connection. */
        private void sync(ImSocket.Connection c, Message m) {
            if (store.sessionUser(m.getRequest().getSynSysMessage().getToken()) == null) {
                c.send(fail(m, "TK05", "未登录"));
                return;
            }
            IcolleagueProtocol.SynSysMessageResponse.Builder sync = IcolleagueProtocol.SynSysMessageResponse.newBuilder();
            for (JsonObject chat : store.find("chats", ch -> member(ch, c.userId))) {
                sync.addChat(chat(chat, c.userId, ""));
            }
            List<JsonObject> kept = store.find("chatMessages", msg -> contains(msg.getAsJsonArray("pending"), c.userId));
            kept.sort(Comparator.comparingLong(msg -> msg.get("sendtime").getAsLong()));
            for (JsonObject msg : kept) {
                sync.addMessageRecord(record(msg, c.userId));
            }
            c.send(answer(m, Response.newBuilder().setResultFlag(true).setSynSysMessage(sync)));
        }

        // ------------------------------------------------------------------ chats

        private void createChat(ImSocket.Connection c, Message m, IcolleagueProtocol.CreateChatRequest create) {
            List<String> members = new ArrayList<>();
            members.add(c.userId);
            for (String asked : create.getUserIdList()) {
                String uid = chatId(asked);
                if (!members.contains(uid)) {
                    if (name(uid).isEmpty()) {
                        c.send(fail(m, "USER", "用户不存在"));
                        return;
                    }
                    members.add(uid);
                }
            }
            boolean single = create.getChatType() == IcolleagueProtocol.ChatType.Private;
            if (members.size() < 2 || single && members.size() != 2) {
                c.send(fail(m, "MEMBER", "请选择聊天成员"));
                return;
            }
            JsonObject chat = single ? store.findOne("chats", ch -> Store.str(ch, "chatType").equals("1")
                    && member(ch, members.get(0)) && member(ch, members.get(1))) : null;
            boolean created = chat == null;
            if (created) {
                long now = System.currentTimeMillis();
                chat = new JsonObject();
                chat.addProperty("chatId", "C" + store.newId());
                chat.addProperty("chatType", create.getChatType().getNumber());
                chat.addProperty("title", single ? "" : title(create.getTitle(), members));
                chat.addProperty("desc", "");
                chat.addProperty("creatorId", c.userId);
                chat.addProperty("createTime", now);
                chat.addProperty("lastAction", now);
                JsonArray ids = new JsonArray();
                members.forEach(ids::add);
                chat.add("members", ids);
                store.insert("chats", chat);
            }
            c.send(answer(m, Response.newBuilder().setResultFlag(true).setCreateChat(
                    IcolleagueProtocol.CreateChatResponse.newBuilder().setChat(chat(chat, c.userId, create.getTempId())))));
            if (created && !single) {
                notice(chat, c.userId, members.subList(1, members.size()));
            }
        }

        private void getChat(ImSocket.Connection c, Message m, String chatId) {
            JsonObject chat = store.findOne("chats", ch -> chatId.equals(Store.str(ch, "chatId")) && member(ch, c.userId));
            if (chat == null) {
                c.send(fail(m, "CHAT", "会话不存在"));
                return;
            }
            c.send(answer(m, Response.newBuilder().setResultFlag(true).setGetChat(
                    IcolleagueProtocol.GetChatResponse.newBuilder().setChat(chat(chat, c.userId, "")))));
        }

        private void addMembers(ImSocket.Connection c, Message m, IcolleagueProtocol.AddMemberRequest add) {
            String chatId = add.getChatId();
            JsonObject chat = store.findOne("chats", ch -> chatId.equals(Store.str(ch, "chatId")) && member(ch, c.userId)
                    && !Store.str(ch, "chatType").equals("1"));
            if (chat == null || add.getUserIdCount() == 0) {
                c.send(fail(m, "CHAT", chat == null ? "会话不存在" : "请选择聊天成员"));
                return;
            }
            List<String> added = new ArrayList<>();
            for (String asked : add.getUserIdList()) {
                String uid = chatId(asked);
                if (!name(uid).isEmpty() && !member(chat, uid) && !added.contains(uid)) {
                    added.add(uid);
                }
            }
            store.update("chats", ch -> chatId.equals(Store.str(ch, "chatId")), ch -> added.forEach(ch.getAsJsonArray("members")::add));
            c.send(answer(m, Response.newBuilder().setResultFlag(true)));
            if (!added.isEmpty()) {
                JsonObject now = store.findOne("chats", ch -> chatId.equals(Store.str(ch, "chatId")));
                for (String uid : added) { // status 1: the members fetch the new one with GetChatMember
                    post(chatId, c.userId, MessageRecord.Type.ChangeMemberStatus_VALUE, 0, about(chatId, uid, "1"),
                            without(chat.getAsJsonArray("members"), uid));
                }
                notice(now, c.userId, added);
            }
        }

        /**
         * ModifyChat: chatId, [chatField, value] -> ok. The title (not empty, at most 20 characters), introduction and
         * searchability of a group are changed by its owner or an admin (in a discussion group by any member) and told to
         * every member; top (置顶), dnd (免打扰) and feedback ("1" / "0") are the asking member's own. Each change comes
         * back to those it concerns as its Change* record ({chatId, userId, value}), which the app stores.
         */
        private void modify(ImSocket.Connection c, Message m, IcolleagueProtocol.ModifyChatRequest modify) {
            String chatId = modify.getChatId();
            JsonObject chat = store.findOne("chats", ch -> chatId.equals(Store.str(ch, "chatId")) && member(ch, c.userId));
            if (chat == null || modify.getModifyCahtCount() == 0) {
                c.send(fail(m, "CHAT", chat == null ? "会话不存在" : "没有要修改的内容"));
                return;
            }
            boolean manager = Store.str(chat, "chatType").equals("2") || level(chat, c.userId) != IcolleagueProtocol.MemberLevel.Leaguer;
            for (IcolleagueProtocol.ModifyChat change : modify.getModifyCahtList()) {
                String value = change.getValue().trim();
                switch (change.getChatField()) {
                    case title:
                    case desc:
                    case searchable:
                        if (Store.str(chat, "chatType").equals("1") || !manager) {
                            c.send(fail(m, "LEVEL", "只有群主或管理员可以修改"));
                            return;
                        }
                        if (change.getChatField() == IcolleagueProtocol.ModifyChat.ChatField.title
                                && (value.isEmpty() || value.length() > 20)) {
                            c.send(fail(m, "TITLE", value.isEmpty() ? "群名称不能为空" : "群名称不能超过20个字"));
                            return;
                        }
                        if (change.getChatField() == IcolleagueProtocol.ModifyChat.ChatField.searchable
                                && IcolleagueProtocol.Searchable.forNumber(number(value)) == null) {
                            c.send(fail(m, "VALUE", "设置值不正确"));
                            return;
                        }
                        break;
                    case top:
                    case dnd:
                    case feedback:
                        if (!value.equals("0") && !value.equals("1")) {
                            c.send(fail(m, "VALUE", "设置值不正确"));
                            return;
                        }
                        break;
                    default:
                        c.send(fail(m, "FIELD", "不支持的设置"));
                        return;
                }
            }
            c.send(answer(m, Response.newBuilder().setResultFlag(true)));
            for (IcolleagueProtocol.ModifyChat change : modify.getModifyCahtList()) {
                String field = change.getChatField().name();
                String value = change.getValue().trim();
                JsonArray to = chat.getAsJsonArray("members");
                int type;
                if (field.equals("title") || field.equals("desc") || field.equals("searchable")) {
                    store.update("chats", ch -> chatId.equals(Store.str(ch, "chatId")), ch -> ch.addProperty(field, value));
                    type = field.equals("title") ? MessageRecord.Type.ChangeTitle_VALUE
                            : field.equals("desc") ? MessageRecord.Type.ChangeDesc_VALUE : MessageRecord.Type.ChangeSearchable_VALUE;
                } else { // the member's own setting: the users it is on for
                    store.update("chats", ch -> chatId.equals(Store.str(ch, "chatId")),
                            ch -> listed(ch, field, c.userId, value.equals("1")));
                    to = new JsonArray();
                    to.add(c.userId);
                    type = field.equals("top") ? MessageRecord.Type.ChangeTop_VALUE
                            : field.equals("dnd") ? MessageRecord.Type.ChangeDnd_VALUE : MessageRecord.Type.ChangeFeedback_VALUE;
                }
                post(chatId, c.userId, type, 0, about(chatId, c.userId, value), to);
            }
        }

        /**
         * TransferChat: chatId, userId (a member) -> {chatId, userId, info}; the group's owner hands it over: the member
         * becomes its owner and the old owner a plain member, which every member is told (ChangeMemberLevel records).
         */
        private void transfer(ImSocket.Connection c, Message m, IcolleagueProtocol.TransferChatRequest transfer) {
            String chatId = transfer.getChatId();
            String to = chatId(transfer.getUserId());
            JsonObject chat = store.findOne("chats", ch -> chatId.equals(Store.str(ch, "chatId")) && member(ch, c.userId)
                    && !Store.str(ch, "chatType").equals("1"));
            if (chat == null || !c.userId.equals(Store.str(chat, "creatorId")) || !member(chat, to) || to.equals(c.userId)) {
                c.send(fail(m, "CHAT", chat == null ? "会话不存在" : !c.userId.equals(Store.str(chat, "creatorId"))
                        ? "只有群主可以转让群" : "请选择其他群成员"));
                return;
            }
            store.update("chats", ch -> chatId.equals(Store.str(ch, "chatId")), ch -> {
                ch.addProperty("creatorId", to);
                ch.add("admins", ch.has("admins") ? without(ch.getAsJsonArray("admins"), to) : new JsonArray());
            });
            c.send(answer(m, Response.newBuilder().setResultFlag(true).setTransferChat(IcolleagueProtocol.TransferChatResponse
                    .newBuilder().setChatId(chatId).setUserId(to).setInfo("已将群主转让给" + name(to)))));
            post(chatId, c.userId, MessageRecord.Type.ChangeMemberLevel_VALUE, 0,
                    about(chatId, to, String.valueOf(IcolleagueProtocol.MemberLevel.Owner_VALUE)), chat.getAsJsonArray("members"));
            post(chatId, c.userId, MessageRecord.Type.ChangeMemberLevel_VALUE, 0,
                    about(chatId, c.userId, String.valueOf(IcolleagueProtocol.MemberLevel.Leaguer_VALUE)), chat.getAsJsonArray("members"));
        }

        /**
         * ManageChatMember: chatId, userId, KickMember | SetAdmin | CancelAdmin -> {chatId, userId}. The owner or an admin
         * removes a plain member (the owner an admin too; in a discussion group any member removes another): the removed
         * one gets a KickChat record, the others a ChangeMemberStatus 0. The owner makes a member an admin or a plain
         * member again, which every member is told (ChangeMemberLevel).
         */
        private void manage(ImSocket.Connection c, Message m, IcolleagueProtocol.ManageChatMemberRequest manage) {
            String chatId = manage.getChatId();
            String uid = chatId(manage.getUserId());
            JsonObject chat = store.findOne("chats", ch -> chatId.equals(Store.str(ch, "chatId")) && member(ch, c.userId)
                    && !Store.str(ch, "chatType").equals("1"));
            if (chat == null || !member(chat, uid) || uid.equals(c.userId)) {
                c.send(fail(m, "CHAT", chat == null ? "会话不存在" : "请选择其他群成员"));
                return;
            }
            IcolleagueProtocol.MemberLevel mine = level(chat, c.userId);
            IcolleagueProtocol.MemberLevel theirs = level(chat, uid);
            boolean kick = manage.getManageChatMemberType() == IcolleagueProtocol.ManageChatMemberRequest.ManageChatMemberType.KickMember;
            boolean allowed = kick ? theirs != IcolleagueProtocol.MemberLevel.Owner && (Store.str(chat, "chatType").equals("2")
                    || mine.getNumber() < theirs.getNumber()) : mine == IcolleagueProtocol.MemberLevel.Owner;
            if (!allowed) {
                c.send(fail(m, "LEVEL", kick ? "没有权限移除该成员" : "只有群主可以设置管理员"));
                return;
            }
            boolean admin = manage.getManageChatMemberType() == IcolleagueProtocol.ManageChatMemberRequest.ManageChatMemberType.SetAdmin;
            store.update("chats", ch -> chatId.equals(Store.str(ch, "chatId")), ch -> {
                listed(ch, "admins", uid, admin);
                if (kick) {
                    ch.add("members", without(ch.getAsJsonArray("members"), uid));
                }
            });
            c.send(answer(m, Response.newBuilder().setResultFlag(true).setManageChatMember(
                    IcolleagueProtocol.ManageChatMemberResponse.newBuilder().setChatId(chatId).setUserId(uid))));
            if (kick) {
                JsonArray kicked = new JsonArray();
                kicked.add(uid);
                post(chatId, c.userId, MessageRecord.Type.KickChat_VALUE, 0, about(chatId, uid, ""), kicked);
                post(chatId, c.userId, MessageRecord.Type.ChangeMemberStatus_VALUE, 0, about(chatId, uid, "0"),
                        without(chat.getAsJsonArray("members"), uid));
            } else {
                post(chatId, c.userId, MessageRecord.Type.ChangeMemberLevel_VALUE, 0, about(chatId, uid,
                        String.valueOf((admin ? IcolleagueProtocol.MemberLevel.Admin : IcolleagueProtocol.MemberLevel.Leaguer).getNumber())),
                        chat.getAsJsonArray("members"));
            }
        }

        /** GetChatMember: chatId[, userId] -> the member (every member when none is named), as the chat's members are. */
        private void getMember(ImSocket.Connection c, Message m, IcolleagueProtocol.GetChatMemberRequest get) {
            String chatId = get.getChatId();
            String uid = get.getUserId().isEmpty() ? "" : chatId(get.getUserId());
            JsonObject chat = store.findOne("chats", ch -> chatId.equals(Store.str(ch, "chatId")) && member(ch, c.userId));
            if (chat == null || !uid.isEmpty() && !member(chat, uid)) {
                c.send(fail(m, "CHAT", chat == null ? "会话不存在" : "该用户不在群中"));
                return;
            }
            IcolleagueProtocol.GetChatMemberResponse.Builder found = IcolleagueProtocol.GetChatMemberResponse.newBuilder();
            for (IcolleagueProtocol.ChatMember one : chat(chat, c.userId, "").getChatMemberList()) {
                if (uid.isEmpty() || uid.equals(one.getUserId())) {
                    found.addChatMember(one);
                }
            }
            c.send(answer(m, Response.newBuilder().setResultFlag(true).setGetChatMember(found)));
        }

        /**
         * ApplyChat (the request's addMember: chatId, the applicant, the typed verification as disp) -> ok; the application
         * is kept, and the group's owner and admins get it, with that verification, as a system message (type APPLY, 19) to
         * accept.
         */
        private void apply(ImSocket.Connection c, Message m, IcolleagueProtocol.AddMemberRequest apply) {
            String chatId = apply.getChatId();
            JsonObject chat = store.findOne("chats", ch -> chatId.equals(Store.str(ch, "chatId")) && !Store.str(ch, "chatType").equals("1"));
            if (chat == null || member(chat, c.userId)) {
                c.send(fail(m, "CHAT", chat == null ? "群不存在" : "您已在群中"));
                return;
            }
            JsonObject application = store.findOne("chatApplications", a -> chatId.equals(Store.str(a, "chatId"))
                    && c.userId.equals(Store.str(a, "userId")) && Store.str(a, "status").equals("0"));
            if (application == null) {
                application = new JsonObject();
                application.addProperty("applyId", "AP" + store.newId());
                application.addProperty("chatId", chatId);
                application.addProperty("userId", c.userId);
                application.addProperty("status", 0);
                application = store.insert("chatApplications", application);
            }
            c.send(answer(m, Response.newBuilder().setResultFlag(true)));
            JsonObject about = new JsonObject(); // read by the app as a SysInfoBean
            about.addProperty("id", Store.str(application, "applyId"));
            about.addProperty("chatId", chatId);
            about.addProperty("userId", c.userId);
            about.addProperty("userName", name(c.userId));
            about.addProperty("value", Store.str(chat, "title"));
            about.addProperty("disp", apply.getDisp());
            about.addProperty("type", 19);
            JsonArray managers = new JsonArray();
            managers.add(Store.str(chat, "creatorId"));
            if (chat.has("admins")) {
                managers.addAll(chat.getAsJsonArray("admins"));
            }
            post("", c.userId, MessageRecord.Type.Command_VALUE, 2, about.toString(), managers, IcolleagueProtocol.ChatType.Sys_VALUE);
        }

        /** The content of a chat's change record: {chatId, userId, userName, value}. */
        private String about(String chatId, String userId, String value) {
            JsonObject about = new JsonObject();
            about.addProperty("chatId", chatId);
            about.addProperty("userId", userId);
            about.addProperty("userName", name(userId));
            about.addProperty("value", value);
            return about.toString();
        }

        /** Puts the user in the chat's list of that name (the users a setting is on for, the admins), or takes them out. */
        private static void listed(JsonObject chat, String field, String uid, boolean in) {
            JsonArray users = chat.has(field) ? without(chat.getAsJsonArray(field), uid) : new JsonArray();
            if (in) {
                users.add(uid);
            }
            chat.add(field, users);
        }

        /** A member's level: the group's creator owns it, its admins manage it. */
        private static IcolleagueProtocol.MemberLevel level(JsonObject chat, String uid) {
            return uid.equals(Store.str(chat, "creatorId")) ? IcolleagueProtocol.MemberLevel.Owner
                    : chat.has("admins") && contains(chat.getAsJsonArray("admins"), uid) ? IcolleagueProtocol.MemberLevel.Admin
                    : IcolleagueProtocol.MemberLevel.Leaguer;
        }

        private static int number(String value) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        private void quit(ImSocket.Connection c, Message m, String chatId) {
            int n = store.update("chats", ch -> chatId.equals(Store.str(ch, "chatId")) && member(ch, c.userId)
                    && !Store.str(ch, "chatType").equals("1"), ch -> {
                JsonArray next = new JsonArray();
                for (JsonElement id : ch.getAsJsonArray("members")) {
                    if (!c.userId.equals(id.getAsString())) {
                        next.add(id);
                    }
                }
                ch.add("members", next);
            });
            c.send(n == 0 ? fail(m, "CHAT", "会话不存在") : answer(m, Response.newBuilder().setResultFlag(true)));
        }

        /** DissolveChat: chatId -> ok, the owner's group chat and its messages go; the other members get a DestroyChat record. */
        private void dissolve(ImSocket.Connection c, Message m, String chatId) {
            JsonObject chat = store.findOne("chats", ch -> chatId.equals(Store.str(ch, "chatId")) && member(ch, c.userId)
                    && !Store.str(ch, "chatType").equals("1"));
            if (chat == null || !c.userId.equals(Store.str(chat, "creatorId"))) {
                c.send(fail(m, "CHAT", chat == null ? "会话不存在" : "只有群主可以解散群"));
                return;
            }
            store.delete("chats", ch -> chatId.equals(Store.str(ch, "chatId")));
            store.delete("chatMessages", msg -> chatId.equals(Store.str(msg, "chatId")));
            c.send(answer(m, Response.newBuilder().setResultFlag(true)));
            JsonObject about = new JsonObject(); // the record's content, read by the app as a MessageIndicationBean
            about.addProperty("chatId", chatId);
            about.addProperty("userId", c.userId);
            about.addProperty("userName", name(c.userId));
            post(chatId, c.userId, MessageRecord.Type.DestroyChat_VALUE, 0, about.toString(),
                    without(chat.getAsJsonArray("members"), c.userId));
        }

        /** Group chats whose title holds the keyword, for the user to find and join. */
        private void search(ImSocket.Connection c, Message m, String keyword) {
            if (keyword.isEmpty()) {
                c.send(fail(m, "KEYWORD", "搜索内容不能为空"));
                return;
            }
            IcolleagueProtocol.SearchChatResponse.Builder found = IcolleagueProtocol.SearchChatResponse.newBuilder();
            for (JsonObject ch : store.find("chats", ch -> !Store.str(ch, "chatType").equals("1")
                    && Store.str(ch, "title").contains(keyword))) {
                found.addChat(IcolleagueProtocol.ChatForSearch.newBuilder().setChatId(Store.str(ch, "chatId"))
                        .setTitle(Store.str(ch, "title")).setMemberSize(ch.getAsJsonArray("members").size()));
            }
            c.send(answer(m, Response.newBuilder().setResultFlag(true).setSearchChat(found)));
        }

        // ------------------------------------------------------------------ messages

        private void say(ImSocket.Connection c, Message m, IcolleagueProtocol.SayRequest say) {
            String chatId = say.getChatId();
            JsonObject chat = store.findOne("chats", ch -> chatId.equals(Store.str(ch, "chatId")) && member(ch, c.userId));
            IcolleagueProtocol.SayResponse.Builder ack = IcolleagueProtocol.SayResponse.newBuilder()
                    .setTempId(say.getTempId()).setChatId(chatId);
            if (chat == null) {
                c.send(answer(m, Response.newBuilder().setResultFlag(false).setErrorCode("CHAT")
                        .setErrorDescription("会话不存在").setSay(ack)));
                return;
            }
            if (say.getContent().trim().isEmpty() && say.getAttachmentId().isEmpty()) {
                c.send(answer(m, Response.newBuilder().setResultFlag(false).setErrorCode("EMPTY")
                        .setErrorDescription("消息内容不能为空").setSay(ack)));
                return;
            }
            List<String> others = new ArrayList<>();
            for (JsonElement id : chat.getAsJsonArray("members")) {
                if (!c.userId.equals(id.getAsString())) {
                    others.add(id.getAsString());
                }
            }
            if (Store.str(chat, "chatType").equals("1") && blocked(others.get(0), c.userId)) {
                c.send(answer(m, Response.newBuilder().setResultFlag(false).setErrorCode("BLACK")
                        .setErrorDescription("对方已将您加入黑名单").setSay(ack)));
                return;
            }
            long now = System.currentTimeMillis();
            JsonObject msg = new JsonObject();
            msg.addProperty("msgId", "M" + store.newId());
            msg.addProperty("type", MessageRecord.Type.Chating_VALUE);
            msg.addProperty("chatId", chatId);
            msg.addProperty("userId", c.userId);
            msg.addProperty("content", say.getContent());
            msg.addProperty("attachmentId", say.getAttachmentId());
            msg.addProperty("sendtime", now);
            JsonArray pending = new JsonArray();
            others.forEach(pending::add);
            msg.add("pending", pending);
            msg.add("unread", pending.deepCopy());
            store.insert("chatMessages", msg);
            store.update("chats", ch -> chatId.equals(Store.str(ch, "chatId")), ch -> ch.addProperty("lastAction", now));
            c.send(answer(m, Response.newBuilder().setResultFlag(true).setSay(
                    ack.setMsgId(Store.str(msg, "msgId")).setSendtime(now))));
            deliver(msg, others);
        }

        /** Pushes a stored message to those of the users who are connected (they acknowledge it). */
        private void deliver(JsonObject msg, List<String> to) {
            for (String uid : to) {
                Set<ImSocket.Connection> connections = online.get(uid);
                if (connections == null) {
                    continue;
                }
                for (ImSocket.Connection connection : connections) {
                    connection.send(Message.newBuilder().setType(IcolleagueProtocol.MSG.Message_Indication)
                            .setMsgid(Store.str(msg, "msgId"))
                            .setIndication(IcolleagueProtocol.Indication.newBuilder().setMsg(
                                    IcolleagueProtocol.MessageIndication.newBuilder().addMessageRecord(record(msg, uid))))
                            .build());
                }
            }
        }

        /** The group's notice of who invited whom, to every member (a chat they don't hold yet they fetch with GetChat). */
        private void notice(JsonObject chat, String from, List<String> invited) {
            StringBuilder names = new StringBuilder();
            for (String uid : invited) {
                names.append(names.length() == 0 ? "" : "、").append(name(uid));
            }
            post(Store.str(chat, "chatId"), from, MessageRecord.Type.Notify_VALUE, 1, name(from) + "邀请" + names + "加入了群聊",
                    chat.getAsJsonArray("members").deepCopy());
        }

        /** Stores a record of the chat from a user (read by none yet) and delivers it to the members it is pending for. */
        private void post(String chatId, String from, int type, int messageType, String content, JsonArray pending) {
            post(chatId, from, type, messageType, content, pending, 0);
        }

        /** The same, of another chat type than the chat's (0: the chat's). */
        private void post(String chatId, String from, int type, int messageType, String content, JsonArray pending, int chatType) {
            JsonObject msg = new JsonObject();
            if (chatType != 0) {
                msg.addProperty("chatType", chatType);
            }
            msg.addProperty("msgId", "M" + store.newId());
            msg.addProperty("type", type);
            msg.addProperty("messageType", messageType);
            msg.addProperty("chatId", chatId);
            msg.addProperty("userId", from);
            msg.addProperty("content", content);
            msg.addProperty("attachmentId", "");
            msg.addProperty("sendtime", System.currentTimeMillis());
            msg.add("pending", pending);
            msg.add("unread", new JsonArray());
            store.insert("chatMessages", msg);
            List<String> to = new ArrayList<>();
            pending.forEach(e -> to.add(e.getAsString()));
            deliver(msg, to);
        }

        private void received(ImSocket.Connection c, String msgId) {
            store.update("chatMessages", msg -> msgId.equals(Store.str(msg, "msgId")),
                    msg -> msg.add("pending", without(msg.getAsJsonArray("pending"), c.userId)));
        }

        /** Marks a chat's messages read by the user, each with when it was first read (readTimes: {userId: time}); the
         * sender of each is told how many have still not read it (the UNREAD notice {msgId, unread}), in the order they read. */
        private synchronized void setRead(ImSocket.Connection c, String chatId) {
            long now = System.currentTimeMillis();
            List<JsonObject> firstRead = new ArrayList<>();
            store.update("chatMessages", msg -> chatId.equals(Store.str(msg, "chatId")), msg -> {
                if (contains(msg.getAsJsonArray("unread"), c.userId)) {
                    JsonObject times = msg.has("readTimes") ? msg.getAsJsonObject("readTimes") : new JsonObject();
                    times.addProperty(c.userId, now);
                    msg.add("readTimes", times);
                    firstRead.add(msg);
                }
                msg.add("unread", without(msg.getAsJsonArray("unread"), c.userId));
            });
            for (JsonObject msg : firstRead) {
                JsonObject data = new JsonObject();
                data.addProperty("msgId", Store.str(msg, "msgId"));
                data.addProperty("unread", msg.getAsJsonArray("unread").size());
                JsonObject notice = new JsonObject();
                notice.addProperty("type", "UNREAD");
                notice.addProperty("data", data.toString());
                JsonArray sender = new JsonArray();
                sender.add(Store.str(msg, "userId"));
                post("", c.userId, MessageRecord.Type.ThirdParty_VALUE, 0, notice.toString(), sender,
                        IcolleagueProtocol.ChatType.Sys_VALUE);
            }
        }

        /** A page of a chat's messages older than lastAction (0: the newest), oldest first. */
        private void history(ImSocket.Connection c, Message m, IcolleagueProtocol.ChatingMessageRequest page) {
            String chatId = page.getChatId();
            if (store.findOne("chats", ch -> chatId.equals(Store.str(ch, "chatId")) && member(ch, c.userId)) == null) {
                c.send(fail(m, "CHAT", "会话不存在"));
                return;
            }
            long before = page.getLastAction() <= 0 ? Long.MAX_VALUE : page.getLastAction();
            List<JsonObject> found = store.find("chatMessages", msg -> chatId.equals(Store.str(msg, "chatId"))
                    && msg.get("type").getAsInt() == MessageRecord.Type.Chating_VALUE && msg.get("sendtime").getAsLong() < before);
            found.sort(Comparator.comparingLong(msg -> -msg.get("sendtime").getAsLong()));
            int count = page.getCount() <= 0 ? 20 : page.getCount();
            List<JsonObject> newest = new ArrayList<>(found.subList(0, Math.min(count, found.size())));
            IcolleagueProtocol.ChatingMessageResponse.Builder records = IcolleagueProtocol.ChatingMessageResponse.newBuilder();
            for (int i = newest.size() - 1; i >= 0; i--) {
                records.addMessageRecord(record(newest.get(i), c.userId));
            }
            c.send(answer(m, Response.newBuilder().setResultFlag(true).setChatingMessage(records)));
        }

        // ------------------------------------------------------------------ shapes

        /** The chat as a member sees it: a one-to-one chat is named after, and "created by", the other side (by the id the
         * app knows them by: their address-book card's userId, which it finds the chat with from their card). Its members
         * listed in "outer" are marked as from outside. */
        private IcolleagueProtocol.Chat chat(JsonObject chat, String viewer, String tempId) {
            int type = chat.get("chatType").getAsInt();
            String other = viewer;
            for (JsonElement id : chat.getAsJsonArray("members")) {
                if (!viewer.equals(id.getAsString())) {
                    other = id.getAsString();
                }
            }
            boolean single = type == IcolleagueProtocol.ChatType.Private_VALUE;
            IcolleagueProtocol.Chat.Builder b = IcolleagueProtocol.Chat.newBuilder()
                    .setChatId(Store.str(chat, "chatId"))
                    .setChatType(IcolleagueProtocol.ChatType.forNumber(type))
                    .setTitle(single ? name(other) : Store.str(chat, "title"))
                    .setDesc(Store.str(chat, "desc"))
                    .setCreatorId(single ? cardId(other) : Store.str(chat, "creatorId"))
                    .setCreateTime(chat.get("createTime").getAsLong())
                    .setLastAction(chat.get("lastAction").getAsLong())
                    .setStatus(1)
                    .setIsTop(chat.has("top") && contains(chat.getAsJsonArray("top"), viewer))
                    .setIsDnd(chat.has("dnd") && contains(chat.getAsJsonArray("dnd"), viewer))
                    .setIsFeedback(chat.has("feedback") && contains(chat.getAsJsonArray("feedback"), viewer));
            if (chat.has("searchable")) {
                b.setSearchable(IcolleagueProtocol.Searchable.forNumber(chat.get("searchable").getAsInt()));
            }
            if (!tempId.isEmpty()) {
                b.setTempId(tempId);
            }
            for (JsonElement id : chat.getAsJsonArray("members")) {
                String uid = id.getAsString();
                b.addChatMember(IcolleagueProtocol.ChatMember.newBuilder().setChatId(Store.str(chat, "chatId"))
                        .setUserId(uid).setUserName(name(uid)).setActiveStatus(1)
                        .setMemberLevel(level(chat, uid))
                        .setIsOuter(chat.has("outer") && contains(chat.getAsJsonArray("outer"), uid) ? 1 : 0));
            }
            return b.build();
        }

        private MessageRecord record(JsonObject msg, String viewer) {
            String chatId = Store.str(msg, "chatId");
            JsonObject chat = store.findOne("chats", ch -> chatId.equals(Store.str(ch, "chatId")));
            int chatType = msg.has("chatType") ? msg.get("chatType").getAsInt() : chat == null ? 1 : chat.get("chatType").getAsInt();
            String sender = Store.str(msg, "userId");
            int unread = store.find("chatMessages", x -> chatId.equals(Store.str(x, "chatId"))
                    && contains(x.getAsJsonArray("unread"), viewer)).size();
            MessageRecord.Builder b = MessageRecord.newBuilder()
                    .setMsgId(Store.str(msg, "msgId"))
                    .setType(MessageRecord.Type.forNumber(msg.get("type").getAsInt()))
                    .setChatId(chatId)
                    .setChatType(IcolleagueProtocol.ChatType.forNumber(chatType))
                    .setUserId(sender)
                    .setUserName(name(sender))
                    .setContent(Store.str(msg, "content"))
                    .setSendtime(msg.get("sendtime").getAsLong())
                    .setMessageType(msg.has("messageType") ? msg.get("messageType").getAsInt() : 0)
                    .setCount(unread)
                    .setTitle(chat == null ? "" : chatType == 1 ? name(sender.equals(viewer) ? other(chat, viewer) : sender)
                            : Store.str(chat, "title"));
            String attachId = Store.str(msg, "attachmentId");
            JsonObject file = attachId.isEmpty() ? null : store.findOne("chatFiles", f -> attachId.equals(Store.str(f, "attachId")));
            if (file != null) { // its content: what the receiver reads (AttachContentVo)
                JsonObject about = new JsonObject();
                about.add("fileName", file.get("fileName"));
                about.add("fileSize", file.get("size"));
                about.add("time", file.get("time"));
                IcolleagueProtocol.AttachmmentType type = IcolleagueProtocol.AttachmmentType.forNumber(file.get("type").getAsInt());
                b.setAttachment(IcolleagueProtocol.Attachment.newBuilder().setAttachId(attachId).setContent(about.toString())
                        .setAttachmentType(type == null ? IcolleagueProtocol.AttachmmentType.APPLICATION : type));
            }
            return b.build();
        }

        private static String other(JsonObject chat, String viewer) {
            for (JsonElement id : chat.getAsJsonArray("members")) {
                if (!viewer.equals(id.getAsString())) {
                    return id.getAsString();
                }
            }
            return viewer;
        }

        /** The name a user goes by in chat (address-book card, else the account's nickname), "" for an unknown id. */
        private String name(String chatId) {
            String cardId = cardId(chatId);
            JsonObject card = store.findOne("contactCards", u -> cardId.equals(Store.str(u, "userId")));
            if (card != null) {
                return Store.str(card, "userName");
            }
            JsonObject user = store.findOne("users", u -> chatId.equals(Store.str(u, "empId")));
            return user == null ? "" : Store.str(user, "nickName");
        }

        private String chatId(String id) {
            return ImModule.chatId(store, id);
        }

        /** The address-book id of a person named by its chat id. */
        private String cardId(String chatId) {
            JsonObject user = store.findOne("users", u -> chatId.equals(Store.str(u, "empId")));
            return user == null ? chatId : Store.str(user, "userId");
        }

        private String title(String asked, List<String> members) {
            if (!asked.trim().isEmpty()) {
                return asked.trim();
            }
            StringBuilder t = new StringBuilder();
            for (String uid : members) {
                t.append(t.length() == 0 ? "" : "、").append(name(uid));
            }
            return t.toString();
        }

        /** Whether owner has put userId on its blacklist (the address book's, by card ids). */
        private boolean blocked(String owner, String userId) {
            String o = cardId(owner);
            String u = cardId(userId);
            return store.findOne("blacklists", b -> o.equals(Store.str(b, "owner")) && u.equals(Store.str(b, "userId"))) != null;
        }

        private static boolean member(JsonObject chat, String userId) {
            return contains(chat.getAsJsonArray("members"), userId);
        }

        private static boolean contains(JsonArray ids, String id) {
            for (JsonElement e : ids) {
                if (id.equals(e.getAsString())) {
                    return true;
                }
            }
            return false;
        }

        private static JsonArray without(JsonArray ids, String id) {
            JsonArray next = new JsonArray();
            for (JsonElement e : ids) {
                if (!id.equals(e.getAsString())) {
                    next.add(e);
                }
            }
            return next;
        }

        /** The response to a request: the next message type, the request's sequence. */
        private static Message answer(Message request, Response.Builder response) {
            return Message.newBuilder().setType(IcolleagueProtocol.MSG.forNumber(request.getType().getNumber() + 1))
                    .setSequence(request.getSequence()).setResponse(response).build();
        }

        private static Message fail(Message request, String code, String description) {
            return answer(request, Response.newBuilder().setResultFlag(false).setErrorCode(code).setErrorDescription(description));
        }
    }
}
