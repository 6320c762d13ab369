/*
 * Converts chat-member data between the table's columns, as ContentValues or cursor rows, and
 * three object forms: ChatMemberEntity, ChatMemberVo and the protocol ChatMember message. The
 * cursor readers take the first seven columns by position, in the order of CHATMEMBER_TBL_SQL, so
 * they expect a query that selects every column. Integer codes for member level and active status
 * are decoded by the get* helpers; unknown codes fall back to LEAGUER and OUT, so the result is
 * never null. The single instance has no fields.
 */
package com.velnevik.icolleague2.cmp.message.service.sqlite3;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.velnevik.icolleague2.cmp.message.model.ActiveStatus;
import com.velnevik.icolleague2.cmp.message.model.ChatMemberVo;
import com.velnevik.icolleague2.cmp.message.model.MemberLevel;
import com.velnevik.icolleague2.cmp.message.service.entity.ActiveEntityStatus;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatMemberEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.MemberEntityLevel;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

import java.util.ArrayList;
import java.util.List;

public class ChatMemberFactory {

    private static ChatMemberFactory instance = null;

    private ChatMemberFactory(){}

    /**
     * Built lazily under the class lock; because the instance has no fields, every caller shares
     * the same stateless converter.
     */
    public static synchronized ChatMemberFactory getInstance(){
        if(instance == null){
            instance = new ChatMemberFactory();
        }
        return instance;
    }

    /**
     * getLevel() and getActiveStatus() must be non-null.
     */
    public ContentValues setMemberContentValues(ChatMemberEntity memberEntity) {
        ContentValues values = new ContentValues();
        values.put("chat_id", memberEntity.getChatId());
        values.put("contact_id", memberEntity.getContactId());
        values.put("member_level", memberEntity.getLevel().getValue());
        values.put("active_status", memberEntity.getActiveStatus().getValue());
        values.put("last_action", memberEntity.getLastAction());
        // The boolean is stored as 1 or 0; both row readers turn it back with a test for 1.
        values.put("is_outer", memberEntity.isOuter() ? 1 : 0);
        values.put("user_name", memberEntity.getUserName());
        // Remark and remark time are left out when empty or not positive. An update with such an
        // entity therefore keeps the stored values, and an insert leaves those columns unset.
        if (!TextUtils.isEmpty(memberEntity.getRemark())) {//备注名
            values.put("remark", memberEntity.getRemark());
        }
        if (memberEntity.getRemarkTime() > 0) {//备注时间
            values.put("remarkTime", memberEntity.getRemarkTime());
        }
        return values;
    }

    /**
     * Reads the row by position: 0 chat_id, 1 contact_id, 2 member_level, 3 active_status, 4
     * last_action, 5 is_outer, 6 user_name, matching CHATMEMBER_TBL_SQL. A cursor built with
     * another projection would fill the wrong fields.
     */
    public ChatMemberEntity buildChatMemberEntity(Cursor cursor) {
        ChatMemberEntity entity = new ChatMemberEntity();
        entity.setChatId(cursor.getString(0));
        entity.setContactId(cursor.getString(1));
        entity.setLevel(getEntityLevel(cursor.getInt(2)));
        entity.setActiveStatus(getActiveStatus(cursor.getInt(3)));
        entity.setLastAction(cursor.getLong(4));
        entity.setOuter(cursor.getInt(5) == 1 ? true : false);
        entity.setUserName(cursor.getString(6));
        //备注名
        int remarkIndex = cursor.getColumnIndex("remark");
        if (remarkIndex > 0) {
            entity.setRemark(cursor.getString(remarkIndex));
        }
        //备注时间
        int remarkTimeIndex = cursor.getColumnIndex("remarkTime");
        if (remarkTimeIndex > 0) {
            entity.setRemarkTime(cursor.getLong(remarkTimeIndex));
        }
        return entity;
    }

    /**
     * 这个撸到了vo
     * 
     * @param cursor
     * @return
     */
    public ChatMemberVo buildChatMemberVo(Cursor cursor) {
        // Uses the same positions as buildChatMemberEntity, but decodes level and status into the
        // model enums through getEntityLevel2 and getActiveStatus2. It puts user_name into the
        // contact name and ignores the remark columns.
        ChatMemberVo entity = new ChatMemberVo();
        entity.setChatId(cursor.getString(0));
        entity.setContactId(cursor.getString(1));
        entity.setLevel(getEntityLevel2(cursor.getInt(2)));
        entity.setActiveStatus(getActiveStatus2(cursor.getInt(3)));
        entity.setLastAction(cursor.getLong(4));
        entity.setOuter(cursor.getInt(5) == 1 ? true : false);
        entity.setContactName(cursor.getString(6));
        return entity;
    }

    /**
     * Maps a protocol message: userId becomes contactId, the level enum is decoded through its
     * number, and an is-outer value of 1 means true. Remark fields are not set, so saving this
     * entity through setMemberContentValues leaves stored remarks untouched.
     */
    public ChatMemberEntity buildChatMemberEntity(IcolleagueProtocol.ChatMember chatMember) {
        ChatMemberEntity entity = new ChatMemberEntity();
        entity.setChatId(chatMember.getChatId());
        entity.setContactId(chatMember.getUserId());
        entity.setLastAction(chatMember.getLastAction());
        entity.setLevel(getEntityLevel(chatMember.getMemberLevel().getNumber()));
        entity.setOuter(chatMember.getIsOuter() == 1 ? true : false);
        entity.setActiveStatus(getActiveStatus(chatMember.getActiveStatus()));
        entity.setUserName(chatMember.getUserName());
        return entity;
    }

    /**
     * Keeps the input order. An empty list gives an empty result; a null list throws
     * NullPointerException.
     */
    public List<ChatMemberEntity> buildChatMemberEntityList(List<IcolleagueProtocol.ChatMember> chatMemberList) {
        ArrayList<ChatMemberEntity> chatMemberEntityList = new ArrayList<>();
        for (IcolleagueProtocol.ChatMember chatMember : chatMemberList) {
            ChatMemberEntity entity = buildChatMemberEntity(chatMember);
            chatMemberEntityList.add(entity);
        }
        return chatMemberEntityList;
    }

    /**
     * 1 gives OWNER, 2 gives ADMIN, and 3 or any other value gives LEAGUER; for example, 0 or 9
     * both yield LEAGUER.
     */
    public MemberEntityLevel getEntityLevel(int value) {
        MemberEntityLevel level = null;
        switch (value) {
        case 1:
            level = MemberEntityLevel.OWNER;
            break;
        case 2:
            level = MemberEntityLevel.ADMIN;
            break;
        case 3:
            level = MemberEntityLevel.LEAGUER;
            break;
        default:
            level = MemberEntityLevel.LEAGUER;
            break;
        }
        return level;
    }

    /**
     * The same mapping as getEntityLevel, but into MemberLevel for ChatMemberVo.
     */
    public MemberLevel getEntityLevel2(int value) {
        MemberLevel level = null;
        switch (value) {
        case 1:
            level = MemberLevel.OWNER;
            break;
        case 2:
            level = MemberLevel.ADMIN;
            break;
        case 3:
            level = MemberLevel.LEAGUER;
            break;
        default:
            level = MemberLevel.LEAGUER;
            break;
        }
        return level;
    }

    /**
     * Only 1 gives NORMAL; 0 and any other code, such as 2 or -1, give OUT.
     */
    public ActiveEntityStatus getActiveStatus(int value) {
        ActiveEntityStatus status = null;
        switch (value) {
        case 0:
            status = ActiveEntityStatus.OUT;
            break;
        case 1:
            status = ActiveEntityStatus.NORMAL;
            break;
        default:
            status = ActiveEntityStatus.OUT;
            break;
        }
        return status;
    }

    /**
     * The same mapping as getActiveStatus, but into ActiveStatus for ChatMemberVo.
     */
    public ActiveStatus getActiveStatus2(int value) {
        ActiveStatus status = null;
        switch (value) {
        case 0:
            status = ActiveStatus.OUT;
            break;
        case 1:
            status = ActiveStatus.NORMAL;
            break;
        default:
            status = ActiveStatus.OUT;
            break;
        }
        return status;
    }

}
