/*
 * Lists the messages in one chat that match the keyword, and opens a tapped message in
 * ChatActivity. onCreate reads the chat id, keyword and title extras sent by SearchListActivity.
 * It queries MessageDBUtil for that chat and keyword and hands the rows to
 * SearchListDetailAdapter, which also shows the title. A tap passes the message's chat id and
 * message id, with isChatRoomExist set to true.
 */
package com.velnevik.icolleague2.cmp.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.adapter.SearchListDetailAdapter;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;

import java.util.ArrayList;

public class SearchListDetailActivity extends BaseActivity {

    private TextView headerBarLeftTv;
    private TextView headerBarTvTitle;
    private ImageButton headerBarRightBtn;
    private String chatId;
    private String title;
    private String chatType;
    private String keyWord;
    private ListView mListView;
    private SearchListDetailAdapter searchListDetailAdapter;
    private ArrayList<MessageUiVo> messageUiVos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list_detail);
        headerBarLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        headerBarTvTitle = (TextView) findViewById(R.id.header_bar_tv_title);
        headerBarRightBtn = (ImageButton) findViewById(R.id.header_bar_btn_more);
        initHeaderBar();
        mListView = (ListView) findViewById(R.id.msg_lv);
        // A missing extra comes back as null and is passed to the query as null.
        chatId = getIntent().getStringExtra("chatId");
        keyWord = getIntent().getStringExtra("keyWord");
        title = getIntent().getStringExtra("title");

        // The result is kept in a field so the click listener indexes the same list the adapter
        // displays; position i maps to messageUiVos.get(i).
        messageUiVos = MessageDBUtil.getInstance().queryMessagesByKeyWord(keyWord, chatId);
        searchListDetailAdapter = new SearchListDetailAdapter(messageUiVos, this);
        searchListDetailAdapter.setTitle(title);
        mListView.setAdapter(searchListDetailAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageUiVo messageUiVo = messageUiVos.get(position);
                // This local chatId is taken from the tapped message, not from the intent extra,
                // and it shadows the field.
                String chatId = messageUiVo.getChatId();
                String messageId = messageUiVo.getMessageId();
                Intent intent = new Intent(SearchListDetailActivity.this, ChatActivity.class);
                // The messageId extra lets ChatActivity receive the specific matching message,
                // along with its chat.
                intent.putExtra("isChatRoomExist", true);
                intent.putExtra("chatId", chatId);
                intent.putExtra("messageId", messageId);
                SearchListDetailActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * The right button is hidden; only the back control is live, and it closes this screen.
     */
    private void initHeaderBar() {
        headerBarLeftTv.setVisibility(View.VISIBLE);
        headerBarRightBtn.setVisibility(View.GONE);
        headerBarTvTitle.setText(R.string.message_search_list_title);
        headerBarRightBtn.setBackgroundResource(R.drawable.header_bar_right_home_seletor);
        headerBarLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
