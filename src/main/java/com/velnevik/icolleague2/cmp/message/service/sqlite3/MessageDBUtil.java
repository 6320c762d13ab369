/*
 * Stores, reads and updates chat messages in the SQLite table messagetbl, and touches chatroomtbl,
 * chatmembertbl and message_history_tbl where a message operation depends on them. Callers use the
 * single instance from getInstance. Each method pairs MessageDBManager.openDatabase with
 * closeDatabase in a finally block, so opens and closes stay balanced even when a statement
 * throws. MessageFactory converts between objects and rows: buildContentValues for writes, and
 * bulidMessageUiVo or bulidMessageEntity for reads. Most methods catch their own exceptions and
 * return a starting value (-1, 0, null, "-1" or an empty list) instead of throwing. Saves are done
 * as a lookup by message_id followed by an update or an insert, and list queries mostly sort by
 * send_time, newest first.
 */
package com.velnevik.icolleague2.cmp.message.service.sqlite3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.model.CommandType;
import com.velnevik.icolleague2.cmp.message.model.SysInfoBean;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.MessageEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.MessageStatus;
import com.velnevik.icolleague2.cmp.message.service.entity.SendEntityStatus;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.SearchFliterVo;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Singleton data-access helper for message rows; the private constructor forces all callers
 * through getInstance.
 */
public class MessageDBUtil extends BaseDBUtil {
    private MessageDBUtil() {
    }

    /**
     * Lazily creates the instance on first call and caches it in msgInstance; synchronized so two
     * threads calling at once cannot each build their own instance.
     */
    public static synchronized MessageDBUtil getInstance() {
        if (msgInstance == null) {
            msgInstance = new MessageDBUtil();
        }
        return msgInstance;
    }

    private Context context;

    /**
     * Saves one message by message_id: updates the existing row if one matches, otherwise inserts.
     * Returns the number of updated rows from update, the new row id from insert, or -1 when any
     * step throws.
     */
    public long addMessage(MessageEntity msgBean) {
        Log.i("testLog", "MessageDBUtil addMessage()");
        long backLong = -1;
        // Values are built before the database is opened, so a failure in MessageFactory happens
        // outside the try and propagates to the caller.
        ContentValues values = MessageFactory.getInstance().buildContentValues(msgBean);
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            // All columns are fetched only to test whether a row with this message_id exists; only
            // getCount is read.
            Cursor cursor = database.query("messagetbl", null, " message_id = ? ", new String[]{msgBean.getMessageId()}, null, null, null, null);
            // A null cursor is sent down the update path; if no row matches, update changes
            // nothing and returns 0 rather than inserting.
            if (cursor == null || cursor.getCount() > 0) {

                backLong = database.update("messagetbl", values, " message_id = ? ", new String[]{msgBean.getMessageId()});
            } else {
                backLong = database.insert("messagetbl", null, values);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MessageDBManager.getInstance().closeDatabase();
        }
        return backLong;
    }

    /**
     * 消息添加并初始化状态
     *
     * @param msgBean
     * @return
     */
    public long addMessageAndInitStatus(MessageEntity msgBean) {
        // Same save-by-message_id as addMessage, but first sets notice_count, total_count and
        // message_status from the chat room's type and its feedback flag.
        long backLong = -1;
        ContentValues values = MessageFactory.getInstance().buildContentValues(msgBean);
        Cursor cursor = null;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            //判断聊天对象是一对一还是群组会话，据此初始化消息的未读人数
            cursor = database.query("chatroomtbl", null, " chat_id = ? ", new String[]{msgBean.getChatId()}, null, null, null, null);
            // Both stay 0 when chatroomtbl has no row for this chat_id, in which case neither
            // count branch runs and message_status becomes IGNORE.
            int chatType = 0;
            int feedback = 0;
            // If several rows match, the last row's values win. Columns 3 and 24 are read by
            // position, so they depend on the column order of chatroomtbl.
            while (cursor.moveToNext()) {
                chatType = cursor.getInt(3);
                feedback = cursor.getInt(24);
            }
            // A private chat gets a notice_count of 1; total_count is left to whatever
            // buildContentValues put in.
            if (chatType == ChatType.PRIVATE.getVlaue()) {
                values.put("notice_count", 1);
            } else if (chatType == ChatType.DISCUSS.getVlaue() || chatType == ChatType.COLLEAGUE.getVlaue()) {
                cursor.close();
                // Counts members of the chat whose active_status is "1"; the previous chatroomtbl
                // cursor is closed first because the variable is reused.
                cursor = database.query("chatmembertbl", null, " chat_id = ? and active_status = ?", new String[]{msgBean.getChatId(), "1"}, null, null, null);
                if (cursor != null) {
                    int count = cursor.getCount();
                    // One member is taken off the active count, and the guard keeps an empty
                    // member list at 0 instead of -1. Example: 5 active members give notice_count
                    // = total_count = 4.
                    if (count > 0)
                        count = count - 1;
                    values.put("notice_count", count);
                    values.put("total_count", count);
                }
            }
            // A feedback value of exactly 1 marks the message UNREAD; any other value, including
            // the default 0, marks it IGNORE. This is applied for every chat type.
            values.put("message_status", feedback == 1 ? MessageStatus.UNREAD.getValue() : MessageStatus.IGNORE.getValue());
            if (cursor != null) {
                cursor.close();
            }
            // The cursor variable is reused a third time for the existence check on messagetbl;
            // whichever cursor it holds last is closed in the finally block.
            cursor = database.query("messagetbl", null, " message_id = ? ", new String[]{msgBean.getMessageId()}, null, null, null, null);
            // A null cursor or an existing row leads to update; otherwise insert, as in
            // addMessage.
            if (cursor == null || cursor.getCount() > 0) {
                backLong = database.update("messagetbl", values, " message_id = ? ", new String[]{msgBean.getMessageId()});
            } else {
                backLong = database.insert("messagetbl", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close errors are swallowed here so they cannot replace the return value.
            try {
                if (cursor != null) {
                    cursor.close();
                }
                MessageDBManager.getInstance().closeDatabase();
            } catch (Exception e) {
            }
        }
        return backLong;
    }

    /**
     * 根据消息id查询消息，判断消息是否存在
     *
     * @param messageId
     * @return
     */
    public boolean queryMessageById(String messageId) {
        // Returns true as soon as the first matching row is seen; the finally block still closes
        // the cursor and the database. Returns false when no row matches or when the query throws.
        boolean isExist = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query("messagetbl", null, " message_id = ? ", new String[]{messageId}, null, null, null, null);
            while (cursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return isExist;
    }

    /**
     * Saves a list of messages inside one transaction, doing a lookup by message_id and then an
     * update or insert for each entry. The return value comes only from the last entry processed,
     * and an empty list returns -1 after committing an empty transaction.
     */
    public long batchAddMessages(List<MessageEntity> messageEntities) {
        long backLong = -1;
        SQLiteDatabase database = null;
        try {
            database = MessageDBManager.getInstance().openDatabase();
            // One transaction for the whole list means the rows are committed together when
            // setTransactionSuccessful is reached, and rolled back by endTransaction if anything
            // outside the inner catch throws.
            database.beginTransaction();
            for (MessageEntity msgBean : messageEntities) {
                ContentValues values = MessageFactory.getInstance().buildContentValues(msgBean);
                String messageId = msgBean.getMessageId();
                Cursor cursor = database.query("messagetbl", null, " message_id = ? ", new String[]{messageId}, null, null, null, null);
                if (cursor.getCount() > 0) {
                    backLong = database.update("messagetbl", values, " message_id = ? ", new String[]{messageId});
                } else {
                    // An insert failure is caught per message, so the loop continues and the rest
                    // of the batch can still commit; backLong keeps whatever the earlier entry
                    // returned.
                    try {
                        backLong = database.insert("messagetbl", null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction and closeDatabase run only when openDatabase returned a database.
            if (database != null) {
                database.endTransaction();
                MessageDBManager.getInstance().closeDatabase();
            }
        }
        return backLong;
    }

    /**
     * Moves every message of oldChatId to newChatId by rewriting chat_id. Returns the number of
     * rows changed, 0 when none match, or -1 on error.
     */
    public int updateMessage(String newChatId, String oldChatId) {
        int backInt = -1;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            ContentValues values = new ContentValues();
            values.put("chat_id", newChatId);
            backInt = database.update("messagetbl", values, " chat_id = ? ", new String[]{oldChatId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MessageDBManager.getInstance().closeDatabase();
        }
        return backInt;
    }

    /**
     * Sets is_read to 1 on the single message with this id; returns rows changed or -1 on error.
     */
    public int updateMessageReadState(String messageId) {
        int backInt = -1;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            ContentValues values = new ContentValues();
            values.put("is_read", 1);
            backInt = database.update("messagetbl", values, " message_id = ? ", new String[]{messageId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MessageDBManager.getInstance().closeDatabase();
        }
        return backInt;
    }

    /**
     * Links an attachment id to a message; returns rows changed or -1 on error.
     */
    public int updateAttachMessage(String messageId, String attachId) {
        int backInt = -1;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            ContentValues values = new ContentValues();
            values.put("attach_id", attachId);
            backInt = database.update("messagetbl", values, " message_id = ? ", new String[]{messageId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MessageDBManager.getInstance().closeDatabase();
        }
        return backInt;
    }

    /**
     * Rewrites a row saved under a temporary id with its final message_id, send time and send
     * status. After this call the row can no longer be found by tempMessageId, so callers must
     * switch to messageId for later updates.
     */
    public int updateSendMessage(String tempMessageId, String messageId, long messageTime, SendEntityStatus sendStatus) {
        ContentValues values = new ContentValues();
        values.put("message_id", messageId);
        values.put("send_time", messageTime);
        values.put("send_status", sendStatus.getValue());

        int back = -1;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            back = database.update("messagetbl", values, "message_id = ? ", new String[]{tempMessageId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MessageDBManager.getInstance().closeDatabase();
        }
        return back;
    }

    /**
     * Same as the overload above but keeps the row's message_id; updates only send_time and
     * send_status.
     */
    public int updateSendMessage(String messageId, long messageTime, SendEntityStatus sendStatus) {
        ContentValues values = new ContentValues();
        values.put("send_time", messageTime);
        values.put("send_status", sendStatus.getValue());

        int back = -1;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            back = database.update("messagetbl", values, "message_id = ? ", new String[]{messageId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MessageDBManager.getInstance().closeDatabase();
        }
        return back;
    }

    /**
     * Sets invite_status and is_read ("1", stored as text) on the matching rows. The arguments
     * bind in order, so chat_id is compared with "0" and the created column with the chatId
     * parameter.
     */
    public int updateSysMsgByChatId(String chatId, MessageStatus inviteStaus) {
        ContentValues values = new ContentValues();
        values.put("invite_status", inviteStaus.getValue());
        values.put("is_read", "1");
        int back = -1;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            back = database.update("messagetbl", values, "chat_id = ?  and created = ?", new String[]{"0", chatId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MessageDBManager.getInstance().closeDatabase();
        }
        return back;
    }

    /**
     * 根据messageId查询聊天会话实体
     *
     * @param messageId
     * @return
     */
    public MessageUiVo queryMessageUiById(String messageId) {
        // Builds a MessageUiVo from the row with this message_id; returns null when there is no
        // such row or the query fails. If several rows matched, the last one would win.
        MessageUiVo messageUiVo = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query("messagetbl", null, " message_id = ? ", new String[]{messageId}, null, null, null, null);
            while (cursor.moveToNext()) {
                messageUiVo = MessageFactory.getInstance().bulidMessageUiVo(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return messageUiVo;
    }

    /**
     * Returns the send_time of the newest message in the chat, using descending order with a limit
     * of 1; returns 0 when the chat has no messages or on error.
     */
    public long queryLastChatRoomTime(String oprateId) {
        long lastTime = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query("messagetbl", null, " chat_id = ? ", new String[]{oprateId}, null, null, " send_time desc ", "1");
            if (cursor == null || cursor.getCount() <= 0) {
                // Returning inside try still runs the finally block, so the cursor and database
                // are closed on this early exit too.
                return lastTime;
            }
            while (cursor.moveToNext()) {
                lastTime = cursor.getLong(cursor.getColumnIndex("send_time"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return lastTime;
    }

    /**
     * Newest send_time across all chats, or 0 when the table is empty or the query fails.
     */
    public long queryLastChatTime() {
        long lastTime = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query("messagetbl", null, null, null, null, null, " send_time desc ", "1");
            if (cursor == null || cursor.getCount() <= 0) {
                return lastTime;
            }
            while (cursor.moveToNext()) {
                lastTime = cursor.getLong(cursor.getColumnIndex("send_time"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return lastTime;
    }

    /**
     * Newest message of a chat as a MessageUiVo, or null when the chat has none.
     */
    public MessageUiVo queryLastMessageUiVo(String chatId) {
        MessageUiVo messageUiVo = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query("messagetbl", null, "chat_id = ? ", new String[]{chatId}, null, null, " send_time desc ", "1");
            if (cursor == null || cursor.getCount() <= 0) {
                return messageUiVo;
            }
            while (cursor.moveToNext()) {
                // The new MessageUiVo is replaced at once by the factory result, so the returned
                // object is always the one bulidMessageUiVo produced.
                messageUiVo = new MessageUiVo();
                messageUiVo = MessageFactory.getInstance().bulidMessageUiVo(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return messageUiVo;
    }

    /**
     * 查询会话中符合搜索条件的最新一条消息
     *
     * @param chatId
     * @return
     */
    public MessageUiVo queryExpandMessageUiVoByChatIdAndKeyword(String chatId, int messageType, String keyword) {
        MessageUiVo messageUiVo = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query("messagetbl", null, "chat_id = ? and mime_type = ? and content like ? ", new String[]{chatId, messageType + "", "%" + keyword + "%"}, null, null, " send_time desc ", "1");
            if (cursor == null || cursor.getCount() <= 0) {
                return messageUiVo;
            }
            while (cursor.moveToNext()) {
                messageUiVo = new MessageUiVo();
                messageUiVo = MessageFactory.getInstance().bulidMessageUiVo(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return messageUiVo;
    }

    /**
     * Newest send_time among rows whose chat_type is the SYS entity type; only that one column is
     * selected, so getLong(0) reads it. Returns 0 when none exist.
     */
    public long querySysMsgLastTime() {
        long lastTime = 0;
        Cursor cursor = null;
        String[] selectionArgs = {String.valueOf(ChatEntityType.SYS.getValue())};
        String[] columns = new String[]{"send_time"};
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query("messagetbl", columns, " chat_type = ?", selectionArgs, null, null, " send_time desc ", "1");
            if (cursor == null || cursor.getCount() <= 0) {
                return lastTime;
            }
            while (cursor.moveToNext()) {
                lastTime = cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return lastTime;
    }

    /**
     * 将正在发送状态的消息改成 发送失败状态
     *
     * @return
     */
    public long updateSendingMessage(long currentTimeMillis) {
        long longBack = 0;
        ContentValues values = new ContentValues();
        long lastSendTime = currentTimeMillis - 300000;
        values.put("send_status", SendEntityStatus.SEND_FAIL.getValue());
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            // Both arguments are bound as strings; the comparison against send_time relies on
            // SQLite's type affinity for that column.
            longBack = database.update("messagetbl", values, "  send_status = ? and send_time < ? ",
                    new String[]{SendEntityStatus.SENDING.getValue() + "", lastSendTime + ""});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                MessageDBManager.getInstance().closeDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return longBack;
    }

    /**
     * Marks every SENDING message as SEND_FAIL regardless of its age; returns rows changed, or 0
     * on error.
     */
    public long updateSendingMessage() {
        long longBack = 0;
        ContentValues values = new ContentValues();
        values.put("send_status", SendEntityStatus.SEND_FAIL.getValue());
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            // Polls every 10 ms and only runs the update once isDbLockedByCurrentThread reports
            // false.
            while (database.isDbLockedByCurrentThread()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            longBack = database.update("messagetbl", values, "  send_status = ? ",
                    new String[]{SendEntityStatus.SENDING.getValue() + ""});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MessageDBManager.getInstance().closeDatabase();
        }
        return longBack;
    }

    /**
     * Returns every message whose chat_id is "0", newest first, as MessageEntity objects; the list
     * is empty when none exist or the query fails.
     */
    public ArrayList<MessageEntity> querySysMsgByUserId() {
        ArrayList<MessageEntity> messages = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query("messagetbl", null, "  chat_id = ?",
                    new String[]{"0"}, null, null, " send_time desc ");
            if (cursor == null || cursor.getCount() <= 0) {
                return messages;
            }
            while (cursor.moveToNext()) {
                MessageEntity message = new MessageEntity();
                message = MessageFactory.getInstance().bulidMessageEntity(cursor);
                messages.add(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return messages;
    }

    /**
     * 根据userId查询其对应的聊天会话ID
     *
     * @param userId
     * @return
     */
    public String queryChatMessageByContact(String userId) {
        // Finds a chat_id from messages of a private chat with this contact_id; returns "-1" when
        // none is found. With a limit of 1 and no ORDER BY, SQLite decides which matching row
        // supplies the id.
        String chatRoomId = "-1";
        Cursor cursor = null;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query("messagetbl", new String[]{"chat_id"}, " chat_type = ? and contact_id = ?",
                    new String[]{ChatEntityType.PRIVATE.getValue() + "", userId}, null, null, null, "1");
            while (cursor.moveToNext()) {
                chatRoomId = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return chatRoomId;
    }

    /**
     * 查询第一页消息列表
     *
     * @param chatId
     * @return
     */
    public ArrayList<MessageUiVo> queryFirstPageMessagesByChatId(String chatId, long currentTime, int page_size) {
        // First page of a chat: up to page_size messages with send_time at or before currentTime
        // and strictly after the time CacheUtil reports for this chat, newest first. Example:
        // cached time 1000, currentTime 5000 and page_size 20 return at most 20 rows with 1000 <
        // send_time <= 5000.
        ArrayList<MessageUiVo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            // The lower bound keeps messages at or before the chat's recorded operate time out of
            // the list.
            cursor = database.query("messagetbl", null, " chat_id = ? and send_time <= ? and send_time > ? ", new String[]{chatId, currentTime + "", CacheUtil.getInstance().getLastChatRoomOperateTime(chatId) + ""},
                    null, null, " send_time desc", page_size + "");
            if (cursor == null || cursor.getCount() <= 0) {
                return list;
            }
            while (cursor.moveToNext()) {
                MessageUiVo vo = MessageFactory.getInstance().bulidMessageUiVo(cursor);
                list.add(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * 查询降序的消息列表
     *
     * @param chatId
     * @return
     */
    public ArrayList<MessageUiVo> queryPageMessagesByChatId(String chatId, long currentTime, int page_size) {
        // Next older page: like the first-page query but with a strict send_time < currentTime.
        // Passing the oldest send_time already shown fetches the following page without repeating
        // that message.
        ArrayList<MessageUiVo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query("messagetbl", null, " chat_id = ? and send_time < ? and send_time > ? ", new String[]{chatId, currentTime + "", CacheUtil.getInstance().getLastChatRoomOperateTime(chatId) + ""},
                    null, null, " send_time desc", page_size + "");
            if (cursor == null || cursor.getCount() <= 0) {
                return list;
            }
            while (cursor.moveToNext()) {
                MessageUiVo vo = new MessageUiVo();
                vo = MessageFactory.getInstance().bulidMessageUiVo(cursor);
                list.add(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * 查询指定时间之后的消息集合
     *
     * @param chatId
     * @param lastTime
     * @return
     */
    public ArrayList<MessageEntity> queryRufushMessagesByChatId(String chatId, long lastTime) {
        // Messages newer than lastTime, newest first, capped at 15; when more than 15 are newer,
        // the older ones among them are not returned.
        ArrayList<MessageEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query("messagetbl", null, " chat_id = ? and send_time > ? ", new String[]{chatId, lastTime + ""},
                    null, null, " send_time desc", "15");
            if (cursor == null || cursor.getCount() <= 0) {
                return list;
            }
            while (cursor.moveToNext()) {
                MessageEntity vo = new MessageEntity();
                vo = MessageFactory.getInstance().bulidMessageEntity(cursor);
                list.add(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * 根据chatId查询所有的消息
     *
     * @param chatId
     * @return
     */
    public ArrayList<MessageUiVo> queryMessagesByChatId(String chatId) {
        // Every message of the chat, newest first, with no paging and no operate-time cutoff.
        ArrayList<MessageUiVo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query("messagetbl", null, " chat_id = ?", new String[]{chatId}, null, null, " send_time desc", null);
            if (cursor == null || cursor.getCount() <= 0) {
                return list;
            }
            while (cursor.moveToNext()) {
                MessageUiVo vo = new MessageUiVo();
                vo = MessageFactory.getInstance().bulidMessageUiVo(cursor);
                list.add(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * Newest system-type message, excluding message_type 2, or null when there is none.
     */
    public MessageUiVo queryRcentSysMessage() {
        Cursor cursor = null;
        MessageUiVo vo = null;
        String[] selectionArgs = {String.valueOf(ChatEntityType.SYS.getValue())};
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            // Sleeps 50 ms and reopens the database while any thread holds its lock, then queries.
            while (database.isDbLockedByOtherThreads() || database.isDbLockedByCurrentThread()) {
                try {
                    Thread.sleep(50);
                    database = MessageDBManager.getInstance().openDatabase();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            cursor = database.query("messagetbl", null, " chat_type = ? and message_type!=2", selectionArgs, null, null, " send_time desc", "1");
            if (cursor == null || cursor.getCount() <= 0) {
                return vo;
            }
            while (cursor.moveToNext()) {
                vo = new MessageUiVo();
                vo = MessageFactory.getInstance().bulidMessageUiVo(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return vo;
    }

    /**
     * Marks every row whose chat_type equals ChatType.SYS as read; returns rows changed or -1 on
     * error.
     */
    public long updateSysMessageBadgeNum() {
        long backValue = -1;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            ContentValues values = new ContentValues();
            values.put("is_read", 1);
            backValue = database.update("messagetbl", values, " chat_type = ? ", new String[]{"" + ChatType.SYS.getVlaue()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MessageDBManager.getInstance().closeDatabase();
        }
        return backValue;
    }

    /**
     * Sums notice_count over SYS-type rows, excluding message_type 2. An aggregate query returns a
     * single row, so the loop reads that one value; total stays 0 on error. Synchronized on the
     * instance, so two threads cannot run this sum at the same time.
     */
    public synchronized int queryTotalChatNoticeCount() {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        int total = 0;
        try {
            database = MessageDBManager.getInstance().openDatabase();
            // Sleeps 10 ms at a time until no thread holds the database lock, then starts a
            // transaction around the read.
            while (database.isDbLockedByOtherThreads() || database.isDbLockedByCurrentThread()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            database.beginTransaction();
            cursor = database.query("messagetbl", new String[]{" sum(notice_count) "}, " chat_type = ? and message_type!=2 ", new String[]{"" + ChatType.SYS.getVlaue()}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    total = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                // The transaction is marked successful and ended in finally, so it is closed
                // whether or not the query threw.
                database.setTransactionSuccessful();
                database.endTransaction();
                MessageDBManager.getInstance().closeDatabase();
            }
        }
        return total;
    }

    /**
     * Sets message_status to msgStatus on every system-list message whose JSON content parses to a
     * SysInfoBean with an id equal to msgId. It reads the list first through querySysMessageList,
     * then opens the database separately for each match.
     */
    public void updateSysMessageList(String msgId, String msgStatus) {
        List<MessageUiVo> mDataList = querySysMessageList();
        for (int index = 0; index < mDataList.size(); index++) {
            //更新显示状态
            MessageUiVo vo = mDataList.get(index);
            Gson gson = new Gson();
            // Parsing runs outside any try, so content that is not valid JSON for SysInfoBean
            // makes Gson throw out of this method; content that parses to null is skipped by the
            // check below.
            SysInfoBean msgContent = gson.fromJson(vo.getContent(), SysInfoBean.class);
            if (msgContent != null && msgContent.id != null && msgContent.id.equals(msgId)) {
                ContentValues values = new ContentValues();
                // The status is stored exactly as the string passed in.
                values.put("message_status", msgStatus);
                SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();

                try {
                    database.update("messagetbl", values, "message_id=?", new String[]{vo.getMessageId()});
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    MessageDBManager.getInstance().closeDatabase();
                }
            }
        }
    }

    /**
     * 更新消息语音已读状态
     *
     * @param message_Id 消息ID
     */
    public long updateMessageAudioRead(String message_Id) {
        long backLong = -1;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            ContentValues values = new ContentValues();
            values.put("audio_read", 1);
            backLong = database.update("messagetbl", values, " message_id = ? ", new String[]{message_Id});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                MessageDBManager.getInstance().closeDatabase();
            } catch (Exception e) {
            }
        }
        return backLong;
    }

    /**
     * 删除消息列表数据
     */
    public void delSysMessageList() {
        Cursor cursor = null;
        ArrayList<MessageUiVo> messageList = new ArrayList<>();
        String chatType = String.valueOf(ChatEntityType.SYS.getValue());
        StringBuilder commandTypes = new StringBuilder();
        // The five command values are joined with commas and written into the SQL text of the IN
        // clause; only chat_type is passed as a bound argument.
        commandTypes.append(CommandType.NOTIFY.getVlaue()).append(",")
                .append(CommandType.TRANSFER_CHAT.getVlaue()).append(",")
                .append(CommandType.INVIT.getVlaue()).append(",")
                .append(CommandType.APPLY.getVlaue()).append(",")
                .append(CommandType.ADD_FRIENDS.getVlaue());

        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            database.delete(
                    "messagetbl",
                    " chat_type = ? AND "
                            + String.format(" command_type IN (%s)",
                            commandTypes.toString()), new String[]{chatType});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
    }

    /**
     * 查询消息列表
     *
     * @return
     */
    public ArrayList<MessageUiVo> querySysMessageList() {
        Cursor cursor = null;
        ArrayList<MessageUiVo> messageList = new ArrayList<>();
        String chatType = String.valueOf(ChatEntityType.SYS.getValue());
        StringBuilder append = new StringBuilder();
        append.append(CommandType.NOTIFY.getVlaue()).append(",")
                .append(CommandType.TRANSFER_CHAT.getVlaue()).append(",")
                .append(CommandType.INVIT.getVlaue()).append(",")
                .append(CommandType.APPLY.getVlaue()).append(",")
                .append(CommandType.ADD_FRIENDS.getVlaue());

        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query(
                    "messagetbl",
                    null,
                    " chat_type = ? AND "
                            + String.format(" command_type IN (%s)",
                            append.toString()), new String[]{chatType},
                    null, null, " send_time desc", null);
            TextUtils.join(",", Collections.nCopies(5, "?"));
            if (cursor == null || cursor.getCount() <= 0) {
                return messageList;
            }
            while (cursor.moveToNext()) {
                MessageUiVo vo = new MessageUiVo();
                vo = MessageFactory.getInstance().bulidMessageUiVo(cursor);
                messageList.add(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return messageList;
    }

    /**
     * 查询未读通知消息数
     *
     * @return
     */
    public int queryUnreadSysMessageNum() {
        Cursor cursor = null;
        int totalNum = 0;
        String chatType = String.valueOf(ChatType.SYS.getVlaue());

        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query(
                    "messagetbl",
                    null,
                    " is_read = ? and chat_type = ? and message_type!=2",
                    new String[]{"0", chatType},
                    null, null, " send_time desc", null);
            if (cursor == null || cursor.getCount() <= 0) {
                return totalNum;
            }
            totalNum = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return totalNum;
    }

    /**
     * 根据关键字查询所有的消息
     *
     * @return
     */
    public ArrayList<MessageEntity> querySearchMessages(String keyWord) {
        ArrayList<MessageEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query("messagetbl",
                    null,
                    "  contact_name like ? or title like ? ",
                    new String[]{"%" + keyWord + "%", "%" + keyWord + "%"},
                    " chat_id ",
                    null,
                    " send_time desc", null);
            if (cursor == null || cursor.getCount() <= 0) {
                return list;
            }
            while (cursor.moveToNext()) {
                MessageEntity vo = new MessageEntity();
                vo = MessageFactory.getInstance().bulidMessageEntity(cursor);
                list.add(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * 根据关键字查询所有的消息
     *
     * @return
     */
    public ArrayList<MessageUiVo> queryMessagesByKeyWord(String keyWord) {
        ArrayList<MessageUiVo> list = new ArrayList<>();
        Cursor cursor = null;
        ArrayList<String> strings = new ArrayList<>();
        strings.add("%" + keyWord + "%");
        String[] selectionArgs = strings.toArray(new String[]{});
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query("messagetbl",
                    null,
                    " content like ? ",
                    selectionArgs,
                    null,
                    null,
                    " chat_id desc", null);
            if (cursor == null || cursor.getCount() <= 0) {
                return list;
            }
            while (cursor.moveToNext()) {
                MessageUiVo vo = new MessageUiVo();
                vo = MessageFactory.getInstance().bulidMessageUiVo(cursor);
                list.add(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * 根据关键字查询所有的消息，带过滤条件
     *
     * @param keyWord  关键字
     * @param fliterVo 过滤条件
     * @return
     */
    public ArrayList<MessageUiVo> queryMessagesByKeyWord(String keyWord, SearchFliterVo fliterVo) {
        ArrayList<MessageUiVo> list = new ArrayList<>();
        Cursor cursor = null;
        ArrayList<String> strings = new ArrayList<>();
        strings.add("%" + keyWord + "%");
        strings.addAll(fliterVo.toSelectionArg());
        String[] selectionArgs = strings.toArray(new String[]{});
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query("messagetbl",
                    null,
                    " content like ? "
                            + fliterVo.toSelection(),
                    selectionArgs,
                    null,
                    null,
                    " chat_id desc", null);
            if (cursor == null || cursor.getCount() <= 0) {
                return list;
            }
            while (cursor.moveToNext()) {
                MessageUiVo vo = new MessageUiVo();
                vo = MessageFactory.getInstance().bulidMessageUiVo(cursor);
                list.add(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * 根据关键字查询指定会话的消息
     *
     * @return
     */
    public ArrayList<MessageUiVo> queryMessagesByKeyWord(String keyWord, String chatId) {
        ArrayList<MessageUiVo> list = new ArrayList<>();
        Cursor cursor = null;
        ArrayList<String> strings = new ArrayList<>();
        strings.add("%" + keyWord + "%");
        strings.add(chatId);
        String[] selectionArgs = strings.toArray(new String[]{});
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            cursor = database.query("messagetbl",
                    null,
                    " content like ? and  chat_id =?",
                    selectionArgs,
                    null,
                    null,
                    " send_time desc", null);
            if (cursor == null || cursor.getCount() <= 0) {
                return list;
            }
            while (cursor.moveToNext()) {
                MessageUiVo vo = new MessageUiVo();
                vo = MessageFactory.getInstance().bulidMessageUiVo(cursor);
                list.add(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return list;
    }

    /**
     * 根据chatId删除会话消息，并记录最后一条消息时间和操作时间
     *
     * @param chatId
     * @return
     */
    public long deleteMessageByChatRoom(String chatId) {
        int back = -1;
        long time = -1;
        SQLiteDatabase db = null;
        try {
            db = MessageDBManager.getInstance().openDatabase();
            db.beginTransaction();
            ContentValues itemValues = new ContentValues();
            // last_operate_time is the current time. The same value is the fallback for
            // last_message_time when the chat has no messages. Example: now 2000 and newest
            // message 1700 give 2000 and 1700; an empty chat gives 2000 and 2000.
            time = System.currentTimeMillis();
            itemValues.put("last_operate_time", time);
            Cursor cursor = db.query("messagetbl", null, " chat_id = ? ", new String[]{chatId}, null, null, " send_time desc ", "1");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    time = cursor.getLong(cursor.getColumnIndex("send_time"));
                }
            }
            itemValues.put("last_message_time", time);
            if (cursor != null) {
                cursor.close();
            }
            cursor = db.query("message_history_tbl", null, " chat_id =?", new String[]{chatId}, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Saves the history row by chat_id: updates an existing entry, or inserts a new
                // one, adding chat_id only on the insert path.
                db.update("message_history_tbl", itemValues, "chat_id=?",
                        new String[]{chatId});
            } else {
                itemValues.put("chat_id", chatId);
                db.insert("message_history_tbl", null, itemValues);
            }
            if (cursor != null) {
                cursor.close();
            }
            ContentValues values = new ContentValues();
            // content, notice_count and mime_type in chatroomtbl are set to empty strings rather
            // than NULL.
            values.put("content", "");
            values.put("notice_count", "");
            values.put("mime_type", "");
            back = db.update("chatroomtbl", values, " chat_id = ? ", new String[]{chatId});
            // The chatroomtbl update count is overwritten, so the caller only sees how many
            // messages were deleted.
            back = db.delete("messagetbl", "chat_id = ? ", new String[]{chatId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            back = -1;
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            MessageDBManager.getInstance().closeDatabase();
        }
        return back;
    }

    /**
     * 查询聊天会话记录的最后消息时间
     *
     * @param chatId
     * @return
     */
    public long getMessageOperateime(String chatId) {
        // Reads last_message_time for the chat from message_history_tbl, the value
        // deleteMessageByChatRoom writes; returns -1 when no history row exists or on error.
        long operateTime = -1;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            Cursor cursor = database.query("message_history_tbl", new String[]{"last_message_time"}, " chat_id =?",
                    new String[]{chatId}, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    operateTime = cursor.getLong(0);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MessageDBManager.getInstance().closeDatabase();
        }
        return operateTime;
    }

    /**
     * 更新消息未读数量
     *
     * @param messsageId
     * @param messageNum
     * @return
     */
    public int updateMessageUnreadCount(String messsageId, int messageNum) {
        // Overwrites notice_count on one message. Errors go to LogUtil at ERROR level, and the
        // method then returns -1.
        int back = -1;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            ContentValues values = new ContentValues();
            values.put("notice_count", messageNum);
            back = database.update("messagetbl", values, " message_id = ? ", new String[]{messsageId});
        } catch (Exception e) {
            LogUtil.getInstance().info(LogLevel.ERROR, e.getMessage());
        } finally {
            MessageDBManager.getInstance().closeDatabase();
        }
        return back;
    }

    /**
     * 根据message_id批量更新messagetbl表的message_status值
     *
     * @param messsageIdList
     * @return
     */
    public long updateMessageState(String messsageIdList, int code) {
        // Sets message_status (stored as text) on all messages whose ids are in messsageIdList.
        // The string goes straight into the SQL text inside IN ( ), with no bound arguments, so
        // callers must pass ids already written as a comma-separated SQL list, with text ids
        // quoted, for example 'a','b'.
        long longBack = -1;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            ContentValues values = new ContentValues();
            values.put("message_status", code + "");
            longBack = database.update("messagetbl", values, "message_id in (" + messsageIdList + " )", null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                MessageDBManager.getInstance().closeDatabase();
            } catch (Exception e) {
            }
        }
        return longBack;
    }

    /**
     * 更新消息状态值
     *
     * @param messsageId
     * @return
     */
    public int updateMessageStatus(String messsageId, int msgStatusValue) {
        // Sets the numeric message_status of one message; returns rows changed, or -1 after
        // logging the error through LogUtil.
        int back = -1;
        try {
            SQLiteDatabase database = MessageDBManager.getInstance().openDatabase();
            ContentValues values = new ContentValues();
            values.put("message_status", msgStatusValue);
            back = database.update("messagetbl", values, " message_id = ? ", new String[]{messsageId});
        } catch (Exception e) {
            LogUtil.getInstance().info(LogLevel.ERROR, e.getMessage());
        } finally {
            MessageDBManager.getInstance().closeDatabase();
        }
        return back;
    }
}
