/*
 * Holds the create statements for five message tables as public, non-final strings, and the list
 * of table names that MessageDBOpenHelper passes to upgrades. Every statement uses "if not
 * exists", so running it against a database that already has the table does nothing. The column
 * order in CHATMEMBER_TBL_SQL is the order ChatMemberFactory reads by position. Changing a column
 * there therefore means changing those readers too.
 */
package com.velnevik.icolleague2.cmp.message.service.sqlite3;

/**
 * The message and attachment tables are keyed by text ids, and the chat-room and history tables by
 * chat_id. Chat members are keyed by the (chat_id, contact_id) pair that ChatMemberDBUtil's
 * upserts, updates and deletes look up, so each contact appears at most once per chat. Under
 * SQLite's type rules, columns declared "long" get NUMERIC affinity and "int" gets INTEGER. Both
 * keep whole numbers as integers, which is why last_action can be read with getLong.
 */
public class TableOpenHelper{



    // 创建消息表的sql
    public static String MESSAGE_TBL_SQL = "create table if not exists messagetbl( " + " message_id text primary key , "
                                           + " message_type integer , " + " content text , " + " send_time long , "
                                           + " ring_shake_status integer , " + " chat_id text , " + " chat_type integer , "
                                           + " attach_id text , " + " sender_id text , " + " send_status integer , "
                                           + " command_type integer , " + " message_status integer , " + " is_read integer , "
                                           + " file_name text , " + " file_path text , " + " md5 text , " + " voice_time text , "
                                           + " file_size long , " + " download_status integer , " + " mime_type integer , "
                                           + " sender_name text , " + " notice_count int ," + " audio_read int,"
                                           + " total_count int " + " )";


    // 创建附件表的sql
    public static String ATTACH_TBL_SQL = "create table if not exists attachtbl( " + " attach_id text primary key , "
                                          + " file_name text , " + " file_path text , " + " mime_type integer , "
                                          + " md5 text , " + " voice_time text , " + " file_size long , "
                                          + " download_status integer ," + " add_time long" + ")";


    // 创建聊天室表的sql
    public static String CHATROOM_TBL_SQL = "create table if not exists chatroomtbl( " + " chat_id text primary key not null, "
                                            + " creater_id text," + " title text," + " chat_type int," + " last_action long,"
                                            + " enabled int," + " head_pic_path text," + " notice_count int," + " sender_id text, "
                                            + " sender_name text, " + " content text, " + " send_time long, " + " message_id text, "
                                            + " message_type int, " + " introduction text, " + " visible_to_outer int, "
                                            + " is_top int, " + " create_time long, "+ " mime_type int, " + " send_status int, "
                                            + " is_visible int, " + " menu text, "
                                            + " order_num int, draft text, is_feedback int, "
                                            + " is_dnd int "
                                            + " )";


    // 创建聊天室成员表的sql
    public static String CHATMEMBER_TBL_SQL = "create table if not exists chatmembertbl( " + " chat_id text , "
                                              + " contact_id text , " + " member_level int , " + " active_status int,"
                                              + " last_action int, " + " is_outer int, " + " user_name text, " + " remark text, "
                                              + " remarkTime long, "+" primary key (chat_id,contact_id) " + " )";


    // 创建历史会话表的sql
    public static String MESSAGE_HISTORY_TBL_SQL = "create table if not exists message_history_tbl( " + " chat_id text , "
                                                   + " last_operate_time long , " + " last_message_time long , "
                                                   + " primary key (chat_id) " + " )";



    // 获取表名的方法
    public static String[] getTableNames() {
        // Builds a new array on each call, so changing the returned array does not affect later
        // calls. It lists four tables and leaves out MESSAGE_HISTORY_TBL.
        String[] tableNames = { MessageDBOpenHelper.MESSAGE_TBL, MessageDBOpenHelper.ATTACH_TBL,
                                MessageDBOpenHelper.CHAT_ROOM_TBL, MessageDBOpenHelper.CHATMEMBER_TBL };
        return tableNames;
    }
}
