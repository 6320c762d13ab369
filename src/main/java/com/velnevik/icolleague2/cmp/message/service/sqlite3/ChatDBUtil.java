package com.velnevik.icolleague2.cmp.message.service.sqlite3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatRoomEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.MimeEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.SendEntityStatus;
import com.velnevik.icolleague2.cmp.message.service.vo.ChatRoomUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话表 chatroomtbl 的访问入口。所有条件值都作为参数传入。
 */
public class ChatDBUtil extends BaseDBUtil {

    private static final String TABLE = MessageDBOpenHelper.CHAT_ROOM_TBL;

    private ChatDBUtil() {
    }

    public static synchronized ChatDBUtil getInstance() {
        if (chatInstance == null) {
            chatInstance = new ChatDBUtil();
        }
        return chatInstance;
    }

    private SQLiteDatabase open() {
        return ChatDBManager.getInstance().openDatabase();
    }

    private void close() {
        ChatDBManager.getInstance().closeDatabase();
    }

    private static boolean exists(SQLiteDatabase db, String chatId) {
        Cursor cursor = db.query(TABLE, new String[]{"chat_id"}, "chat_id = ?", new String[]{chatId}, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 新增会话；已存在同一 chat_id 时整行替换。
     */
    public long addChatRoom(ChatRoomEntity chatRoomEntity) {
        long result = -1;
        try {
            SQLiteDatabase db = open();
            ContentValues values = ChatFactory.getInstance().setContentValues(chatRoomEntity);
            result = db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return result;
    }

    /**
     * 存在则更新（保留未给出的列），否则新增。
     */
    public long addOrUpdateChatRoom(ChatRoomEntity chatRoomEntity) {
        long result = -1;
        try {
            SQLiteDatabase db = open();
            result = addOrUpdate(db, chatRoomEntity);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return result;
    }

    private long addOrUpdate(SQLiteDatabase db, ChatRoomEntity chatRoomEntity) {
        ContentValues values = ChatFactory.getInstance().setContentValues(chatRoomEntity);
        String chatId = chatRoomEntity.getChatId();
        if (chatId != null && exists(db, chatId)) {
            return db.update(TABLE, values, "chat_id = ?", new String[]{chatId});
        }
        return db.insert(TABLE, null, values);
    }

    public void batchAddChatRooms(List<ChatRoomEntity> chatRoomEntities) {
        SQLiteDatabase db = null;
        try {
            db = open();
            db.beginTransaction();
            for (ChatRoomEntity entity : chatRoomEntities) {
                addOrUpdate(db, entity);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            close();
        }
    }

    public int clearChatRoomBadgeNum(String chatId) {
        ContentValues values = new ContentValues();
        values.put("notice_count", 0);
        return updateChatRoom(chatId, values);
    }

    public long deleteChatRoom(String chatId) {
        long result = -1;
        try {
            result = open().delete(TABLE, "chat_id = ?", new String[]{chatId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return result;
    }

    /**
     * 把会话标记为不可用（从会话列表中移除，但保留记录）。
     */
    public int updateChatRoomDisabled(String chatId) {
        ContentValues values = new ContentValues();
        values.put("is_visible", 0);
        values.put("notice_count", 0);
        return updateChatRoom(chatId, values);
    }

    public int updateChatRoom(String chatId, ContentValues values) {
        int result = -1;
        try {
            result = open().update(TABLE, values, "chat_id = ?", new String[]{chatId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return result;
    }

    /**
     * 用一条会话记录更新已有的会话；不存在时新增。
     */
    public long updateChatRoom(ChatRoomEntity chatRoomEntity) {
        return addOrUpdateChatRoom(chatRoomEntity);
    }

    /**
     * 点击新消息提示后，把最近一条消息为该消息的会话的未读数清零。
     */
    public int updateChatRoom(String messageId) {
        int result = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("notice_count", 0);
            result = open().update(TABLE, values, "message_id = ?", new String[]{messageId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return result;
    }

    /**
     * 本地发送消息后，更新会话的最近消息。
     */
    public long updateChatRoom(String chatId, String content, String tempMessageId, long sendTime,
                               SendEntityStatus sendStatus, MimeEntityType mimeEntityType) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("message_id", tempMessageId);
        values.put("send_time", sendTime);
        values.put("last_action", sendTime);
        values.put("send_status", sendStatus == null ? SendEntityStatus.SENDING.getValue() : sendStatus.getValue());
        values.put("mime_type", mimeEntityType == null ? MimeEntityType.TEXT.getValue() : mimeEntityType.getValue());
        values.put("is_visible", 1);
        return updateChatRoom(chatId, values);
    }

    /**
     * 按 id 查询会话，不存在时返回 chatId 为空的对象。
     */
    public ChatRoomVo queryChatRoomById(String chatId) {
        ChatRoomVo vo = new ChatRoomVo();
        Cursor cursor = null;
        try {
            cursor = open().query(TABLE, null, "chat_id = ?", new String[]{chatId}, null, null, null);
            if (cursor.moveToFirst()) {
                vo = ChatFactory.getInstance().setChatRoomVo(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return vo;
    }

    /**
     * 与某个联系人的单聊会话（单聊的 creater_id 为对方的 id），没有时返回没有 chatId 的空对象。
     */
    public ChatRoomVo queryChatRoomByCreaterId(String createrId) {
        ChatRoomVo vo = new ChatRoomVo();
        Cursor cursor = null;
        try {
            cursor = open().query(TABLE, null, "creater_id = ? and chat_type = ?",
                    new String[]{createrId, String.valueOf(ChatEntityType.PRIVATE.getValue())}, null, null, "last_action desc");
            if (cursor.moveToFirst()) {
                vo = ChatFactory.getInstance().setChatRoomVo(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return vo;
    }

    public ChatRoomUiVo queryChatRoomUiVoById(String chatId) {
        ChatRoomUiVo vo = new ChatRoomUiVo();
        Cursor cursor = null;
        try {
            cursor = open().query(TABLE, null, "chat_id = ?", new String[]{chatId}, null, null, null);
            if (cursor.moveToFirst()) {
                vo = ChatFactory.getInstance().setChatRoomUiVo(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return vo;
    }

    /**
     * 会话列表：有系统消息时，第一行是"系统消息"（最近一条系统消息及其未读数）；其后是可见的会话，
     * 置顶在前，其余按最近消息时间倒序。
     */
    public List<ChatRoomUiVo> queryFragmentChatRoomList() {
        List<ChatRoomUiVo> list = new ArrayList<ChatRoomUiVo>();
        MessageUiVo sysMessage = MessageDBUtil.getInstance().queryRcentSysMessage();
        if (sysMessage != null) {
            list.add(ChatFactory.getInstance().setSysChatRoomUiVo(sysMessage,
                    MessageDBUtil.getInstance().queryUnreadSysMessageNum()));
        }
        Cursor cursor = null;
        try {
            cursor = open().query(TABLE, null, "is_visible = ? and chat_type <> ?",
                    new String[]{"1", String.valueOf(ChatEntityType.SYS.getValue())}, null, null,
                    "is_top desc, send_time desc");
            while (cursor.moveToNext()) {
                list.add(ChatFactory.getInstance().setChatRoomUiVo(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return list;
    }

    public ArrayList<ChatRoomVo> queryListByChatType(int chatType) {
        return queryList("chat_type = ? and enabled = ?", new String[]{String.valueOf(chatType), "1"});
    }

    public ArrayList<ChatRoomVo> likeQueryListByChatType(int chatType, String key) {
        return queryList("chat_type = ? and enabled = ? and title like ?",
                new String[]{String.valueOf(chatType), "1", "%" + key + "%"});
    }

    private ArrayList<ChatRoomVo> queryList(String selection, String[] args) {
        ArrayList<ChatRoomVo> list = new ArrayList<ChatRoomVo>();
        Cursor cursor = null;
        try {
            cursor = open().query(TABLE, null, selection, args, null, null, "last_action desc");
            while (cursor.moveToNext()) {
                list.add(ChatFactory.getInstance().setChatRoomVo(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return list;
    }

    /**
     * 除系统消息外所有可见会话的未读数之和（免打扰的会话不计）。
     */
    public int queryTotalChatNoticeCount() {
        return sumNoticeCount("is_visible = ? and chat_type <> ? and (is_dnd is null or is_dnd <> ?)",
                new String[]{"1", String.valueOf(ChatType.SYS.getVlaue()), "1"});
    }

    /**
     * 会话未读数加上未读系统消息数（与会话列表"系统消息"一行的角标一致）。
     */
    public int queryTotalChatAndSysNoticeCount() {
        return queryTotalChatNoticeCount() + MessageDBUtil.getInstance().queryUnreadSysMessageNum();
    }

    private int sumNoticeCount(String selection, String[] args) {
        int total = 0;
        Cursor cursor = null;
        try {
            cursor = open().query(TABLE, new String[]{"sum(notice_count)"}, selection, args, null, null, null);
            if (cursor.moveToFirst()) {
                total = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return total;
    }
}
