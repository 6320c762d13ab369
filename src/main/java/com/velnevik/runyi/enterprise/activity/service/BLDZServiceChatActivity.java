package com.velnevik.runyi.enterprise.activity.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;

/**
 * 在线客服（访客端）页面：显示与客服渠道号（im_number）的会话，访客在此发送文字消息；
 * show_nick 时访客发出的消息前显示访客昵称（visitor_info）。
 */
public class BLDZServiceChatActivity extends BaseActivity {

    private String imNumber;
    private String nickName;
    private boolean showNick;
    private ArrayAdapter<String> adapter;
    private EditText inputEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_service_chat);
        imNumber = getIntent().getStringExtra("im_number");
        showNick = getIntent().getBooleanExtra("show_nick", false);
        VisitorInfo visitorInfo = (VisitorInfo) getIntent().getSerializableExtra("visitor_info");
        nickName = visitorInfo != null ? visitorInfo.getNickName() : null;

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        Conversation conversation = ChatClient.getInstance().chatManager().getConversation(imNumber);
        for (Message message : conversation.getAllMessages()) {
            adapter.add(row(message));
        }
        ((ListView) findViewById(R.id.bldz_service_chat_list)).setAdapter(adapter);

        inputEt = (EditText) findViewById(R.id.bldz_service_chat_input);
        findViewById(R.id.bldz_service_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                Message message = Message.createTxtSendMessage(content, imNumber);
                ChatClient.getInstance().chatManager().sendMessage(message);
                adapter.add(row(message));
                inputEt.setText("");
            }
        });
    }

    private String row(Message message) {
        String content = message.body().getMessage();
        return showNick && message.direct() == Message.Direct.SEND && !TextUtils.isEmpty(nickName) ? getString(R.string.bldz_service_chat_message, nickName, content) : content;
    }
}
