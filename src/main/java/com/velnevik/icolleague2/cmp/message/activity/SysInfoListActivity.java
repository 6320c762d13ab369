package com.velnevik.icolleague2.cmp.message.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.adapter.SysInfoAdapter;
import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * 系统消息（好友申请、入群邀请 / 申请、群转让）列表。打开时清掉系统消息的未读数；
 * 同意某条申请后更新这条消息的状态。
 */
public class SysInfoListActivity extends BaseActivity {

    private SysInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding, padding, padding);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header.addView(back);
        TextView title = new TextView(this);
        title.setText("系统消息");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(header);
        ListView listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        adapter = new SysInfoAdapter(this, MessageDBUtil.getInstance().querySysMessageList());
        listView.setAdapter(adapter);
        MessageBizControl.getInstance().getUiControlBizServiceContext().getChatRoomControlBizService()
                .getChatRoomControlLocalService().clearSysMessageBadgeNum();
    }

    /**
     * 处理一条系统消息（如同意申请）：记下新状态并刷新列表。
     */
    public void sendRequest(String id, IcolleagueProtocol.MessageRecord.MessageStatus status) {
        MessageDBUtil.getInstance().updateSysMessageList(id, String.valueOf(status.getNumber()));
        adapter.setData(MessageDBUtil.getInstance().querySysMessageList());
        adapter.notifyDataSetChanged();
    }
}
