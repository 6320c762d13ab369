package com.velnevik.icolleague2.cmp.message.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.service.IMessageObserver;
import com.velnevik.icolleague2.cmp.message.service.core.IColleagueClient;
import com.velnevik.icolleague2.cmp.message.service.core.MessageSubject;
import com.velnevik.icolleague2.cmp.message.service.core.QueueType;
import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DialogUtil;

/**
 * 申请加入群（CHAT_ID）：发 ApplyChat_Request（请求体为群 id、自己的 id 和输入的验证信息），群主 / 管理员在系统消息中处理。
 */
public class VerifyMsgActivity extends BaseActivity implements IMessageObserver {

    private String chatId;
    private EditText verifyEt;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatId = getIntent().getStringExtra("CHAT_ID");
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("验证信息");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        verifyEt = new EditText(this);
        verifyEt.setHint("请输入验证信息");
        String userName = CacheUtil.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            verifyEt.setText("我是" + userName);
        }
        root.addView(verifyEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button sendBtn = new Button(this);
        sendBtn.setText("发送");
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
        root.addView(sendBtn);
        setContentView(root);
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.ApplyChat_Response);
    }

    @Override
    protected void onDestroy() {
        MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.ApplyChat_Response);
        super.onDestroy();
    }

    private void apply() {
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        IcolleagueProtocol.AddMemberRequest apply = IcolleagueProtocol.AddMemberRequest.newBuilder()
                .setChatId(chatId)
                .addUserId(CacheUtil.getInstance().getUserId())
                .setDisp(verifyEt.getText().toString())
                .build();
        IcolleagueProtocol.Message message = IcolleagueProtocol.Message.newBuilder()
                .setType(IcolleagueProtocol.MSG.ApplyChat_Request)
                .setSequence(SequenceContext.getInstance().getNextRequestSequence())
                .setRequest(IcolleagueProtocol.Request.newBuilder().setAddMember(apply).build())
                .build();
        IColleagueClient.getInstance().sendMessage(message, QueueType.FIRST);
        DialogUtil.getInstance().showProgressDialog(this);
    }

    @Override
    public void receive(final IcolleagueProtocol.Message message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                if (message.getResponse().getResultFlag()) {
                    DialogUtil.showToast(VerifyMsgActivity.this, "申请已发送，等待群主审核");
                    finish();
                } else {
                    DialogUtil.showToast(VerifyMsgActivity.this, "申请发送失败");
                }
            }
        });
    }
}
