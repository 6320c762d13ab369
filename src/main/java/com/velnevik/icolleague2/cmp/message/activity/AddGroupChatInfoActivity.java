package com.velnevik.icolleague2.cmp.message.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.ConfigUtil;

/**
 * 搜索到的群的资料（chatId、chatEntity）：头像、名称、人数；已在群中时进入聊天，否则申请加入。
 */
public class AddGroupChatInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String chatId = getIntent().getStringExtra("chatId");
        Object entity = getIntent().getSerializableExtra("chatEntity");
        IcolleagueProtocol.ChatForSearch chat = entity instanceof IcolleagueProtocol.ChatForSearch
                ? (IcolleagueProtocol.ChatForSearch) entity : null;
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        ImageView head = new ImageView(this);
        root.addView(head, new LinearLayout.LayoutParams(padding * 4, padding * 4));
        ImageLoader.getInstance().displayImage(ConfigUtil.getInst().getDownloadChatHeadUrl(chatId), head);
        TextView name = new TextView(this);
        name.setTextSize(18);
        name.setText(chat == null ? "" : chat.getTitle());
        root.addView(name);
        TextView size = new TextView(this);
        size.setText(chat == null ? "" : "群成员 " + chat.getMemberSize() + " 人");
        root.addView(size);
        final boolean joined = !TextUtils.isEmpty(chatId)
                && !TextUtils.isEmpty(ChatDBUtil.getInstance().queryChatRoomById(chatId).getChatId());
        Button action = new Button(this);
        action.setText(joined ? "进入群聊" : "申请加入");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (joined) {
                    ICContext.getInstance().getMessageController().openGroupChatActivity(AddGroupChatInfoActivity.this, chatId);
                } else {
                    Intent intent = new Intent(AddGroupChatInfoActivity.this, VerifyMsgActivity.class);
                    intent.putExtra("CHAT_ID", chatId);
                    startActivity(intent);
                }
                finish();
            }
        });
        root.addView(action);
        setContentView(root);
    }
}
