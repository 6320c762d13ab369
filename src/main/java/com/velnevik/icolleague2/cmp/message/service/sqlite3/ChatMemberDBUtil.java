/*
 * Stores and reads chat-member rows (one per member of a chat) in the chatmembertbl table for one
 * process-wide instance. Each method except updateChatMemberUserName opens a database from the
 * shared MessageDBOpenHelper, runs one insert, update, delete or query keyed by chat_id and/or
 * contact_id, and closes it in finally. Errors are printed and turned into a fixed fallback
 * return: -1 or 0, or an empty list. ChatMemberFactory converts between entities or view objects
 * and the table's ContentValues and cursor rows. getInstance() must be called before any method,
 * because it runs init() to build the helper.
 */
package com.velnevik.icolleague2.cmp.message.service.sqlite3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnevik.icolleague2.cmp.message.model.ChatMemberVo;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatMemberEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.MemberEntityLevel;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室成员成员对应的Util
 */
public class ChatMemberDBUtil extends BaseDBUtil {

    /**
     * Context and helper are set once by init() when the singleton is built. reset() drops the
     * instance, so the next getInstance() makes new ones. The helper hands every method the same
     * database, which each closes when done, so the methods that use it run one at a time.
     */
    private Context context = null;
    private MessageDBOpenHelper helper = null;

    /**
     * The constructor is private, so an instance only comes from getInstance(), which also runs
     * init() on it.
     */
    private ChatMemberDBUtil(){}

    /**
     * Synchronized on the class, so two first calls at the same moment still build a single
     * instance. init() finishes before the instance is returned, so callers never receive one with
     * a null helper.
     */
    public static synchronized ChatMemberDBUtil getInstance(){
        if(memberInstance == null){
            memberInstance = new ChatMemberDBUtil();
            memberInstance.init();
        }
        return memberInstance;
    }

    private void init(){
        context = ICContext.getInstance().getAndroidContext();
        // Building the helper does not open the file. SQLiteOpenHelper opens it, creating or
        // upgrading it if needed, on the first getWritableDatabase() or getReadableDatabase()
        // call.
        helper = new MessageDBOpenHelper(context);
    }

    /**
     * 添加单个聊天室成员
     * 
     * @param memberEntity
     */
    public synchronized long addChatMember(ChatMemberEntity memberEntity) {
        // Built outside the try, so a null entity, level or active status throws to the caller
        // instead of producing -1.
        ContentValues contentValues = ChatMemberFactory.getInstance().setMemberContentValues(memberEntity);
        SQLiteDatabase db = null;
        long index = -1;
        try {
            db = helper.getWritableDatabase();
            // insert returns the new row id, or -1 when the row cannot be stored. One such case is
            // a (chat_id, contact_id) pair that already exists under the key declared in
            // CHATMEMBER_TBL_SQL; batchAddChatMembers updates such pairs instead.
            index = db.insert(MessageDBOpenHelper.CHATMEMBER_TBL, null, contentValues);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return index;
    }

    /**
     * 批量添加聊天室成员
     * 
     * @param chatMemberEntityList
     */
    public synchronized long batchAddChatMembers(List<ChatMemberEntity> chatMemberEntityList) {
        // Upserts each entity: a stored (chat_id, contact_id) row is updated, otherwise a new one
        // is inserted, all in one transaction. The return reflects only the last entity: a row
        // count after an update, a row id after an insert. Example: entities A (new), B (stored),
        // C (new) give insert, update, insert, and the method returns C's new row id. An empty
        // list writes nothing and returns -1.
        SQLiteDatabase db = null;
        long index = -1;
        try {
            db = helper.getWritableDatabase();
            // If any step throws before setTransactionSuccessful, endTransaction in finally rolls
            // back every row written in this call.
            db.beginTransaction();
            Cursor cursor = null;
            for (ChatMemberEntity chatMemberEntity : chatMemberEntityList) {
                // The previous entity's cursor is closed before the variable is reassigned, so at
                // most one cursor is open at a time; the last one is closed after the loop.
                if (cursor != null) {
                    cursor.close();
                }
                String chatId = chatMemberEntity.getChatId();
                String contactId = chatMemberEntity.getContactId();
                ContentValues values = ChatMemberFactory.getInstance().setMemberContentValues(chatMemberEntity);
                String selection = " chat_id = ? and contact_id = ? ";
                // This query only tests whether the pair exists; the selected last_action value is
                // never read.
                cursor = db.query(MessageDBOpenHelper.CHATMEMBER_TBL, new String[] { "last_action" }, selection, new String[] {
                                chatId, contactId }, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    index = db.update(MessageDBOpenHelper.CHATMEMBER_TBL, values, " chat_id = ? and contact_id = ? ", new String[] {
                                    chatId, contactId });
                } else {
                    index = db.insert(MessageDBOpenHelper.CHATMEMBER_TBL, null, values);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            // Marks the transaction for commit; without this call, endTransaction discards all the
            // writes made in the loop.
            db.setTransactionSuccessful();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                // The transaction is ended, committing or rolling back, before the database is
                // closed.
                db.endTransaction();
                db.close();
            }
        }
        return index;
    }

    /**
     * 返回最近一次发消息的人的时间
     * 
     * @param chatId
     * @return
     */
    public synchronized long queryLastActionByChatId(String chatId) {
        // Stays 0 when the chat has no member rows or the query fails, so callers cannot tell
        // those cases apart from a stored 0.
        long lastAction = 0;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            String selection = "chat_id = ?";
            // Sorting by last_action descending with limit 1 yields only the newest value. For
            // example, stored values 100, 250 and 180 give 250, and the loop below runs at most
            // once.
            String orderBy = "last_action desc";
            String limit = "1";
            cursor = db.query(MessageDBOpenHelper.CHATMEMBER_TBL, new String[] { "last_action" }, selection, new String[] { chatId },
                            null, null, orderBy, limit);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    lastAction = cursor.getLong(0);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return lastAction;
    }

    /**
     * 根据聊天室id拉取聊天成员列表
     * 
     * @param chatId
     * @return
     */
    public synchronized ArrayList<ChatMemberEntity> queryChatMemberList(String chatId) {
        ArrayList<ChatMemberEntity> memberList = new ArrayList<>();
        SQLiteDatabase db = null;
        // helper is null only if init() has not run; the empty list is then returned without
        // touching the database.
        if (helper != null) {
            Cursor cursor = null;
            try {
                db = helper.getReadableDatabase();
                // Only active members are returned: active_status 1, which ChatMemberFactory
                // decodes as NORMAL.
                String selection = " chat_id = ? and active_status = ?";
                String active = "1";
                // A null projection selects every column in table order, which
                // buildChatMemberEntity depends on because it reads columns by position.
                cursor = db.query(MessageDBOpenHelper.CHATMEMBER_TBL, null, selection, new String[] { chatId, active }, null, null,
                                null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ChatMemberEntity memberEntity = ChatMemberFactory.getInstance().buildChatMemberEntity(cursor);
                        memberList.add(memberEntity);
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }
        return memberList;
    }

    /**
     * TODO 这个撸到了vo
     * 
     * @param chatId
     * @return
     */
    public synchronized ArrayList<ChatMemberVo> queryChatMemberVoList(String chatId) {
        ArrayList<ChatMemberVo> memberList = new ArrayList<>();
        SQLiteDatabase db = null;
        if (helper != null) {
            Cursor cursor = null;
            try {
                db = helper.getReadableDatabase();
                String selection = " chat_id = ? and active_status = ?";
                String active = "1";
                cursor = db.query(MessageDBOpenHelper.CHATMEMBER_TBL, null, selection, new String[] { chatId, active }, null, null,
                                null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // Same query as queryChatMemberList, but each row becomes a ChatMemberVo.
                        // That object takes the stored user_name as its contact name and skips the
                        // remark columns.
                        ChatMemberVo memberEntity = ChatMemberFactory.getInstance().buildChatMemberVo(cursor);
                        memberList.add(memberEntity);
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }
        return memberList;
    }

    /**
     * 查询转让候选成员列表，排除指定用户
     * 
     * @param chatId
     * @param userId
     * @return
     */
    public synchronized List<ChatMemberEntity> queryTransferChatMemberList(String chatId, String userId) {
        List<ChatMemberEntity> memberList = new ArrayList<>();
        SQLiteDatabase db = null;
        if (helper != null) {
            Cursor cursor = null;
            try {
                db = helper.getReadableDatabase();
                // Returns the chat's active members (status 1, as in queryChatMemberList), leaving
                // out userId itself. The list is empty when none match or on error.
                String selection = " chat_id = ? and active_status = ? and contact_id != ?";
                String active = "1";
                // Android rejects a null bind argument, so a null chatId or userId makes the query
                // throw. The exception is caught and the empty list is returned.
                cursor = db.query(MessageDBOpenHelper.CHATMEMBER_TBL, null, selection, new String[] { chatId, active, userId }, null,
                                null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ChatMemberEntity memberVo = ChatMemberFactory.getInstance().buildChatMemberEntity(cursor);
                        memberList.add(memberVo);
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }
        return memberList;
    }

    /**
     * 修改聊天室成员
     * 
     * @param memberEntity
     */
    public synchronized long updateChatMember(ChatMemberEntity memberEntity, String chatId) {
        // The full row values are written, including chat_id and contact_id taken from the entity.
        // The row itself is found by getMemberId() and the chatId argument. Remark fields are
        // overwritten only when the entity carries them (see setMemberContentValues).
        ContentValues contentValues = ChatMemberFactory.getInstance().setMemberContentValues(memberEntity);
        SQLiteDatabase db = null;
        long index = 0;
        String memberId = memberEntity.getMemberId();
        try {
            db = helper.getWritableDatabase();
            // Returns the number of rows changed: 0 or 1 under the (chat_id, contact_id) key, and
            // 0 on error.
            index = db.update(MessageDBOpenHelper.CHATMEMBER_TBL, contentValues, "contact_id=? and chat_id=?", new String[] { memberId, chatId });
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return index;
    }

    /**
     * 根据条件修改聊天室成员
     *
     * @param contentValues 修改成员内容
     * @param contactId 成员id
     * @param chatId 会话Id
     */
    public synchronized long updateChatMember(ContentValues contentValues, String contactId,String chatId) {
        // Writes only the columns the caller put into contentValues, for one member of one chat,
        // and returns the rows changed (0 on failure). The arguments are contactId then chatId,
        // the reverse of updateTransferChatMember.
        SQLiteDatabase db = null;
        long index = 0;
        try {
            db = helper.getWritableDatabase();
            String whereClause = " contact_id = ? and chat_id = ? ";
            String[] whereArgs = { contactId,chatId };
            index = db.update(MessageDBOpenHelper.CHATMEMBER_TBL, contentValues, whereClause, whereArgs);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return index;
    }

    /**
     * Sets member_level to the owner value for one member when owner is true; no other row, such
     * as a previous owner's, is changed here. The arguments are chatId then contactId.
     */
    public synchronized long updateTransferChatMember(String chatId, String contactId, boolean owner) {
        ContentValues cms = new ContentValues();
        // When owner is false, cms stays empty. Android's update throws on empty values, the
        // exception is caught here, and 0 is returned.
        if (owner) {
            cms.put("member_level", MemberEntityLevel.OWNER.getValue());// 更新聊天成员信息
        }
        SQLiteDatabase db = null;
        long index = 0;
        String selection = " chat_id = ? and contact_id = ? ";
        String[] whereArgs = { chatId, contactId };
        try {
            db = helper.getWritableDatabase();
            index = db.update(MessageDBOpenHelper.CHATMEMBER_TBL, cms, selection, whereArgs);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return index;
    }

    /**
     * 删除聊天室所有成员
     * 
     * @param chatId
     * @return
     */
    public synchronized int deleteAllChatMember(String chatId) {
        SQLiteDatabase db = null;
        int index = -1;
        try {
            db = helper.getWritableDatabase();
            // Returns the number of rows deleted: 0 when the chat has no members, and -1 only if
            // an exception occurs.
            index = db.delete(MessageDBOpenHelper.CHATMEMBER_TBL, "chat_id=?", new String[] { chatId });
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return index;
    }

    /**
     * Removes one member from one chat. Returns 1 when the pair was stored, 0 when it was not, and
     * -1 on error.
     */
    public synchronized int deleteChatMember(String chatId, String contactId) {
        SQLiteDatabase db = null;
        int index = -1;
        try {
            db = helper.getWritableDatabase();
            String whereClause = " chat_id = ? and contact_id = ? ";
            String[] whereArgs = { chatId, contactId };
            index = db.delete(MessageDBOpenHelper.CHATMEMBER_TBL, whereClause, whereArgs);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return index;
    }

    /**
     * The where clause matches only contact_id, so the remark and its time change on that
     * contact's row in every chat. The return counts all of them; for example, a contact in 3
     * chats gives 3.
     */
    public synchronized long updateRemark(String contactId, String remarkName,long remarkTime) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("remark", remarkName);
        contentValues.put("remarkTime", remarkTime);
        SQLiteDatabase db = null;
        long index = 0;
        try {
            db = helper.getWritableDatabase();
            String whereClause = " contact_id = ?";
            String[] whereArgs = { contactId };
            index = db.update(MessageDBOpenHelper.CHATMEMBER_TBL, contentValues, whereClause, whereArgs);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return index;
    }

    /**
     * 更新聊天成员表的用户名称据用户id
     *
     * @param userId
     * @param userName
     */
    public long updateChatMemberUserName(String userId, String userName) {
        // Unlike the other methods, this one is not synchronized on the instance. It gets its
        // database from ChatMemberDBManager and releases it with closeDatabase() rather than
        // close(). Errors go to LogUtil and -1 is returned. As in updateRemark, the contact's name
        // changes in every chat.
        ContentValues values = new ContentValues();
        long success = -1;
        SQLiteDatabase db = null;
        try {
            values.put("user_name", userName);
            db = ChatMemberDBManager.getInstance().openDatabase();
            String[] whereArgs = { userId };
            success = db.update(MessageDBOpenHelper.CHATMEMBER_TBL, values, " contact_id = ? ", whereArgs);

        } catch(Exception e) {
            LogUtil.getInstance().info(LogLevel.ERROR, e.getMessage());
        } finally {
            if (db != null) {
                ChatMemberDBManager.getInstance().closeDatabase();
            }
        }
        return success;
    }

    /**
     * 重置单例
     */
    public static void reset(){
        // Only the static reference is cleared; an instance a caller still holds keeps its own
        // context and helper.
        memberInstance = null;
    }
}
