/*
 * Searches chats by keyword over the network and lists the results. onCreate registers this
 * activity with MessageSubject for SearchChat_Response, and onDestroy removes it. onSearch builds
 * a request with SearchChatRequestTool and sends it through IColleagueClient. The reply arrives
 * later in receive, which on the UI thread replaces the list contents, refreshes the adapter and
 * toggles the empty view. Tapping a result opens AddGroupChatInfoActivity with that chat's id and
 * the chat object.
 */
package com.velnevik.icolleague2.cmp.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.adapter.SearchColleagueAdapter;
import com.velnevik.icolleague2.cmp.message.service.IMessageObserver;
import com.velnevik.icolleague2.cmp.message.service.core.IColleagueClient;
import com.velnevik.icolleague2.cmp.message.service.core.MessageSubject;
import com.velnevik.icolleague2.cmp.message.service.request.SearchChatRequestTool;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.ChatForSearch;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.MSG;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.Message;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.Response;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.SearchChatResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过关键字搜索同事的界面
 */
public class SearchColleagueListActivity extends BaseActivity implements IMessageObserver {


    /**
     * The adapter is built over this same list instance, which is never reassigned, so receive
     * changes it in place and the adapter shows the change after notifyDataSetChanged.
     */
    private ListView mListView;
    private List<ChatForSearch> mChatForSearchs;
    private SearchColleagueAdapter adapter;
    private TextView headerBarLeftTv;
    private TextView headerBarTvTitle;
    private EditText searchEt;
    private TextView mEmptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list_detail);

        // This registration must be paired with the removeObserver call in onDestroy; without
        // that, the subject keeps calling this activity after it is gone.
        MessageSubject.getInstance().addObserver(this, MSG.SearchChat_Response);
        initView();
    }

    /**
     * 初始化，控件，数据
     */
    private void initView() {
        headerBarLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        headerBarTvTitle = (TextView) findViewById(R.id.header_bar_tv_title);
        mEmptyView = (TextView) findViewById(R.id.empty_view);
        headerBarLeftTv.setVisibility(View.VISIBLE);
        headerBarTvTitle.setText(R.string.message_search_colleague_title);
        headerBarLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.msg_lv);
        mChatForSearchs = new ArrayList<>();
        adapter = new SearchColleagueAdapter(this, mChatForSearchs);
        mListView.setAdapter(adapter);
        // The click position is used as a direct index into mChatForSearchs, which works because
        // no header views are added to the list.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SearchColleagueListActivity.this, AddGroupChatInfoActivity.class);
                intent.putExtra("chatId", mChatForSearchs.get(i).getChatId());

                // The chat object is cast to Serializable and stored under "chatEntity", next to
                // its id under "chatId", for the opened screen to read.
                intent.putExtra("chatEntity", (Serializable) mChatForSearchs.get(i));


                startActivity(intent);

            }
        });
        searchEt = (EditText) findViewById(R.id.search_et);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearch();
                }
                return false;
            }

        });
        // After one second the edit box takes focus; unlike SearchActivity, no soft keyboard is
        // requested here.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                searchEt.setFocusable(true);
                searchEt.setFocusableInTouchMode(true);
                searchEt.requestFocus();
                searchEt.findFocus();
            }

        }, 1000);
    }

    /**
     * An empty keyword shows a toast and sends nothing. Otherwise the request goes out, and
     * results arrive asynchronously through receive, not as a return value.
     */
    private void onSearch() {
        final String keyWord = searchEt.getText().toString();
        if (TextUtils.isEmpty(keyWord)) {
            Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
        } else {
            //网络查询
            Message searhGroupMessage = SearchChatRequestTool.searGroupReuest(keyWord);
            IColleagueClient.getInstance().sendMessage(searhGroupMessage);
        }


    }

    @Override
    public void receive(final Message message) {
        // All list and view changes run inside runOnUiThread, so the adapter's backing list
        // changes on the same thread that draws it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only messages whose type number equals 36 are handled; anything else is ignored
                // and the current results stay on screen.
                if (message != null && message.getType().getNumber() == 36) {

                    Response meResponse = message.getResponse();
                    // Clearing before refilling makes each reply replace the previous results. A
                    // reply with a null Response leaves the list empty and shows the empty view.
                    mChatForSearchs.clear();
                    if (meResponse != null) {
                        final SearchChatResponse searchUserResponse = meResponse.getSearchChat();

                        if (searchUserResponse.getChatList() != null) {
                            mChatForSearchs.addAll(searchUserResponse.getChatList());
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // For example, a reply with three chats hides the empty view, and a reply with
                    // none shows it.
                    if (mChatForSearchs.size() > 0) {
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Removes the registration made in onCreate, so no further search replies are delivered to
     * this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageSubject.getInstance().removeObserver(this, MSG.SearchChat_Response);
    }
}
