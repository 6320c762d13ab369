package com.velnevik.icolleague2.cmp.message.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.service.core.IColleagueClient;
import com.velnevik.icolleague2.cmp.message.service.core.QueueType;
import com.velnevik.icolleague2.cmp.message.service.request.ChatRoomDetailRequestTool;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.DialogUtil;

/**
 * 修改群名称（MODEL_TYPE = 0）或群介绍（MODEL_TYPE = 1）：向服务端发修改请求（群为
 * GroupChatInfoActivity.chatId），并把新内容以 GROUP_NAME / GROUP_INTRODUCE 返回。
 */
public class EditGroupNameIntroduceActivity extends BaseActivity {

    private static final int EDIT_GROUP_NAME = 0;
    private static final int MAX_NAME_LENGTH = 20;

    private int modelType;
    private EditText contentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modelType = getIntent().getIntExtra("MODEL_TYPE", EDIT_GROUP_NAME);
        String content = getIntent().getStringExtra("CONTENT");
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText(modelType == EDIT_GROUP_NAME ? "群名称" : "群介绍");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        contentEt = new EditText(this);
        contentEt.setText(content);
        if (modelType != EDIT_GROUP_NAME) {
            contentEt.setMinLines(4);
            contentEt.setGravity(Gravity.TOP);
        }
        root.addView(contentEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button saveBtn = new Button(this);
        saveBtn.setText("保存");
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        root.addView(saveBtn);
        setContentView(root);
    }

    private void save() {
        String value = contentEt.getText().toString().trim();
        if (modelType == EDIT_GROUP_NAME) {
            if (TextUtils.isEmpty(value)) {
                DialogUtil.showToast(this, "群名称不能为空");
                return;
            }
            if (value.length() > MAX_NAME_LENGTH) {
                DialogUtil.showToast(this, "群名称不能超过" + MAX_NAME_LENGTH + "个字");
                return;
            }
        }
        String chatId = GroupChatInfoActivity.chatId;
        if (!TextUtils.isEmpty(chatId)) {
            IcolleagueProtocol.ModifyChat modifyChat = modelType == EDIT_GROUP_NAME
                    ? ChatRoomDetailRequestTool.titleBuilder(value)
                    : ChatRoomDetailRequestTool.descBuilder(value);
            IColleagueClient.getInstance().sendMessage(ChatRoomDetailRequestTool.buildModifyReqMessage(chatId, modifyChat),
                    QueueType.FIRST);
        }
        Intent data = new Intent();
        data.putExtra(modelType == EDIT_GROUP_NAME ? "GROUP_NAME" : "GROUP_INTRODUCE", (CharSequence) value);
        setResult(RESULT_OK, data);
        finish();
    }
}
