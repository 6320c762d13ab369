package com.velnevik.icolleague2.cmp.message.activity;

import android.content.Intent;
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
import com.velnevik.icolleague2.cmp.message.service.util.UUIDBuilder;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.Constants;
import com.velnevik.icolleague2.utils.DialogUtil;

import java.util.ArrayList;

/**
 * 创建同事群：填写群名称、选择成员后向服务端发 CreateChat_Request（类型 Colleague），
 * 创建成功后进入该群的聊天。IS_CREATE 为 true 表示本界面处于"新建群"流程。
 */
public class CreateGroupChatActivity extends BaseActivity implements IMessageObserver {

    public static boolean IS_CREATE = false;

    private static final int REQUEST_CHOOSE_MEMBER = 20;

    private EditText nameEt;
    private TextView memberTv;
    private final ArrayList<String> memberIds = new ArrayList<String>();
    private String tempId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IS_CREATE = getIntent().getBooleanExtra("IS_CREATE", true);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("创建群聊");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        nameEt = new EditText(this);
        nameEt.setHint("群名称");
        root.addView(nameEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        memberTv = new TextView(this);
        memberTv.setPadding(0, padding, 0, padding);
        memberTv.setText("选择群成员");
        memberTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent memberIntent = ICContext.getInstance().getIcryController()
                        .getChoiceContactsActivity(CreateGroupChatActivity.this);
                memberIntent.putExtra("Mode", Constants.CHOSEMEMBERMODE);
                startActivityForResult(memberIntent, REQUEST_CHOOSE_MEMBER);
            }
        });
        root.addView(memberTv);
        Button createBtn = new Button(this);
        createBtn.setText("创建");
        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
            }
        });
        root.addView(createBtn);
        setContentView(root);
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.CreateChat_Response);
    }

    @Override
    protected void onDestroy() {
        MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.CreateChat_Response);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_MEMBER && resultCode == RESULT_OK && data != null) {
            @SuppressWarnings("unchecked")
            ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("NAME_LIST");
            memberIds.clear();
            if (list != null) {
                memberIds.addAll(list);
            }
            memberTv.setText("已选择 " + memberIds.size() + " 人");
        }
    }

    private void create() {
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            DialogUtil.showToast(this, "请输入群名称");
            return;
        }
        if (memberIds.isEmpty()) {
            DialogUtil.showToast(this, "请选择群成员");
            return;
        }
        tempId = UUIDBuilder.getInstance().getRandomUUID();
        IcolleagueProtocol.CreateChatRequest.Builder builder = IcolleagueProtocol.CreateChatRequest.newBuilder()
                .setTempId(tempId)
                .setChatType(IcolleagueProtocol.ChatType.Colleague)
                .setTitle(name)
                .addAllUserId(memberIds);
        IcolleagueProtocol.Message message = IcolleagueProtocol.Message.newBuilder()
                .setType(IcolleagueProtocol.MSG.CreateChat_Request)
                .setSequence(SequenceContext.getInstance().getNextRequestSequence())
                .setRequest(IcolleagueProtocol.Request.newBuilder().setCreateChat(builder.build()).build())
                .build();
        IColleagueClient.getInstance().sendMessage(message, QueueType.FIRST);
        DialogUtil.getInstance().showProgressDialog(this);
    }

    @Override
    public void receive(final IcolleagueProtocol.Message message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                IcolleagueProtocol.Response response = message.getResponse();
                IcolleagueProtocol.Chat chat = response.getCreateChat().getChat();
                // 只处理本界面发出的创建请求（失败响应不一定带回临时 id）
                boolean mine = tempId != null && (tempId.equals(chat.getTempId()) || !response.getResultFlag());
                if (!mine) {
                    return;
                }
                tempId = null;
                DialogUtil.getInstance().cancelProgressDialog();
                if (!response.getResultFlag()) {
                    DialogUtil.showToast(CreateGroupChatActivity.this, "创建群聊失败");
                    return;
                }
                IS_CREATE = false;
                ICContext.getInstance().getMessageController().openGroupChatActivity(CreateGroupChatActivity.this, chat.getChatId());
                finish();
            }
        });
    }
}
