/*
 * Runs a local keyword search across chats and shows the results grouped by chat type in an
 * expandable list. initData reads the keyword and the three scope flags sent by SearchActivity and
 * wraps the flags in a SearchFliterVo. It queries MessageDBUtil with them, and the filter splits
 * the rows into groupArray and childArray keyed by chat type value. The list is shown only if at
 * least one child exists, with every group expanded and group clicks consumed. Tapping a child
 * opens SearchListDetailActivity for that chat with the same keyword.
 */
package com.velnevik.icolleague2.cmp.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.adapter.SearchListAdapter;
import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatEntityType;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.SearchFliterVo;
import com.velnevik.icolleague2.cmp.message.service.vo.SearchListGroupUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.SearchListItemUiVo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息列表，如果根据关键字搜索的返回毁掉的list，需要新开界面
 */
public class SearchListActivity extends BaseActivity {
    private TextView headerBarLeftTv;
    private TextView tvNoContent;
    private TextView headerBarTvTitle;
    private ImageButton headerBarRightBtn;
    private LinearLayout searchLayout;
    private EditText searchEt;
    private ExpandableListView expandableListView;
    private SearchListAdapter adapter;
    private String keyWord = "";
    private boolean searchGroup;
    private boolean searchDiscuss;
    private boolean searchPrivate;
    /**
     * Both collections are replaced in initData and read later by the child-click listener.
     * childArray is keyed by ChatEntityType.getValue(), not by group position.
     */
    ArrayList<SearchListGroupUiVo> groupArray = new ArrayList<>();
    HashMap<Integer, ArrayList<SearchListItemUiVo>> childArray = new HashMap<>();
    private SearchFliterVo fliter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        // initView must run before initData, because initData toggles tvNoContent and
        // expandableListView.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvNoContent = (TextView) findViewById(R.id.tv_no_content_show);
        expandableListView = (ExpandableListView) findViewById(R.id.group_log_lv);
        headerBarLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        headerBarTvTitle = (TextView) findViewById(R.id.header_bar_tv_title);
        headerBarRightBtn = (ImageButton) findViewById(R.id.header_bar_btn_more);
        initHeaderBar();
    }

    private void initHeaderBar() {
        headerBarLeftTv.setVisibility(View.VISIBLE);
        headerBarRightBtn.setVisibility(View.GONE);
        headerBarTvTitle.setText("搜索");
        headerBarRightBtn.setBackgroundResource(R.drawable.header_bar_right_home_seletor);
        headerBarLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        keyWord = getIntent().getStringExtra("keyWord");
        // A missing flag defaults to false, so an intent without these extras searches with every
        // scope off.
        searchGroup = getIntent().getBooleanExtra("searchGroup", false);
        searchDiscuss = getIntent().getBooleanExtra("searchDiscuss", false);
        searchPrivate = getIntent().getBooleanExtra("searchPrivate", false);
        fliter = new SearchFliterVo(searchGroup, searchDiscuss, searchPrivate);
        ArrayList<MessageUiVo> messageUiVos = MessageDBUtil.getInstance().queryMessagesByKeyWord(keyWord, fliter);
        groupArray = fliter.getGroupList();
        childArray = fliter.getChildList(messageUiVos);

        int allCount = 0;
        // A null or empty group list, or a null child map, shows the no-content text with the list
        // hidden.
        if (groupArray == null || groupArray.size() == 0 || childArray == null) {
            tvNoContent.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
        } else {
            // Children are counted under each group's chat type value (the key getChildList and the
            // adapter use), and a missing key counts as zero.
            for (int i = 0; i < groupArray.size(); i++) {
                int key = groupArray.get(i).getChatEntityType().getValue();
                if (childArray.get(key) != null) {
                    allCount += childArray.get(key).size();
                }
            }
            // For example, two groups with 0 and 3 children give allCount 3 and the list is shown.
            // If both have 0, the no-content text shows even though groups exist.
            if (allCount > 0) {
                tvNoContent.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
                adapter = new SearchListAdapter(groupArray, childArray, this, expandableListView);
                expandableListView.setAdapter(adapter);
                // Each group is expanded by index, and the group-click listener below keeps it
                // that way.
                for (int i = 0; i < groupArray.size(); i++) {
                    expandableListView.expandGroup(i);
                }
            } else {
                tvNoContent.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
            }
        }

    }

    private void initListener() {
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so the default collapse does not run
                // and groups stay expanded.
                return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //获取本次点击的group item对象
                SearchListGroupUiVo searchListGroupUiVo = groupArray.get(groupPosition);
                //获取本次点击的group item对象的类型
                ChatEntityType chatEntityType = searchListGroupUiVo.getChatEntityType();
                //获取本次点击的group item对象的类型对应的子对象的list
                ArrayList<SearchListItemUiVo> searchListItemUiVos = childArray.get(chatEntityType.getValue());
                //获取次点击的group item对象类型对应的list中的某个对象的实体bean
                SearchListItemUiVo searchListItemUiVo = searchListItemUiVos.get(childPosition);
                //获取chatRoom信息
                ChatRoomVo chatRoomVo = searchListItemUiVo.getChatRoomVo();
                String chatRoomType = String.valueOf(chatRoomVo.getChatType().getVlaue());
                String chatId = chatRoomVo.getChatId();
                String title = chatRoomVo.getTitle();
                Intent intent = new Intent(SearchListActivity.this, SearchListDetailActivity.class);
                // These extra keys ("chatId", "title", "keyWord") are the ones
                // SearchListDetailActivity reads in onCreate.
                intent.putExtra("chatId", chatId);
                intent.putExtra("title", title);
                intent.putExtra("keyWord", keyWord);
                startActivity(intent);
                // Returning false reports the click as unhandled to the list after the detail
                // screen has been started.
                return false;
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
