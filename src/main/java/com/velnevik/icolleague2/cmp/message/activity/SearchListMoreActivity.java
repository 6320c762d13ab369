/*
 * Shows one chat-type group and its children in an expandable list, using data passed in the
 * intent instead of a database query. initView binds the header and list, and initData reads the
 * serialized "group" and "child" extras and builds SearchListMoreAdapter from them. The single
 * group is expanded, and group clicks are consumed so it stays open. The header's back control
 * closes the screen.
 */
package com.velnevik.icolleague2.cmp.message.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.adapter.SearchListMoreAdapter;
import com.velnevik.icolleague2.cmp.message.service.vo.SearchFliterVo;
import com.velnevik.icolleague2.cmp.message.service.vo.SearchListGroupUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.SearchListItemUiVo;

import java.util.ArrayList;

public class SearchListMoreActivity extends BaseActivity {
	private TextView headerBarLeftTv;
	private TextView headerBarTvTitle;
	private ImageButton headerBarRightBtn;
	private LinearLayout searchLayout;
	private EditText searchEt;
	private ExpandableListView expandableListView;
	private SearchListMoreAdapter adapter;
	private String keyWord = "";
	private boolean searchGroup;
	private boolean searchDiscuss;
	private boolean searchPrivate;
	private SearchFliterVo fliter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_list);
		// initView must precede initData, because initData sets the adapter on expandableListView,
		// which initView assigns.
		initView();
		initData();
		initListener();
	}

	private void initView() {
		headerBarLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
		headerBarTvTitle = (TextView) findViewById(R.id.header_bar_tv_title);
		headerBarRightBtn = (ImageButton) findViewById(R.id.header_bar_btn_more);
		initHeaderBar();
		expandableListView = (ExpandableListView) findViewById(R.id.group_log_lv);
	}

	private void initHeaderBar() {
		headerBarLeftTv.setVisibility(View.VISIBLE);
		headerBarRightBtn.setVisibility(View.GONE);
		headerBarTvTitle.setText(R.string.message_search_title);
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
		if (keyWord != null && !TextUtils.isEmpty(keyWord)) {

		}
		fliter = new SearchFliterVo(searchGroup, searchDiscuss, searchPrivate);
		// groupList always holds exactly one entry, the group read from the "group" extra, so
		// group position 0 is the only one.
		ArrayList<SearchListGroupUiVo> groupList = new ArrayList<SearchListGroupUiVo>();
		SearchListGroupUiVo searchListGroupUiVo = (SearchListGroupUiVo) getIntent().getSerializableExtra("group");
		groupList.add(searchListGroupUiVo);
		// The child list is cast from the "child" extra without a type check and given to the
		// adapter as is.
		ArrayList<SearchListItemUiVo> childList = (ArrayList<SearchListItemUiVo>) getIntent().getSerializableExtra("child");
		adapter = new SearchListMoreAdapter(groupList, childList, this, expandableListView);
		expandableListView.setAdapter(adapter);
		// With one group, this loop expands index 0 only.
		for (int i = 0; i < groupList.size(); i++) {
			expandableListView.expandGroup(i);
		}
	}

	private void initListener() {
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the group click, so the single group cannot be
				// collapsed.
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
