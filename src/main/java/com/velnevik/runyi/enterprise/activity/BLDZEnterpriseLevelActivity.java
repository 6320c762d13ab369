/*
 * Shows a fixed list of eight level names under a header bar. onCreate inflates the layout, then
 * InitView looks up the views and removes the list dividers, InitListener makes both header
 * buttons close the screen, and InitData sets the header text, binds the adapter to the shared
 * list and fills it. The rows are added after the adapter is bound, so notifyDataSetChanged is
 * what makes them appear.
 */
package com.velnevik.runyi.enterprise.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZREnterpriseLevelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 等级列表界面
 **/
public class BLDZEnterpriseLevelActivity extends BaseActivity {
    private RelativeLayout heardLayout;
    private TextView title, left, right;
    private ListView mListView;
    private BLDZREnterpriseLevelAdapter adapter;
    /**
     * The adapter is given this same list object, so rows added later show once
     * notifyDataSetChanged is called.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_enterprise_level);
        // InitListener and InitData use the fields InitView fills, so calling either one first
        // would hit null views.
        InitView();
        InitListener();
        InitData();
    }

    private void InitView() {
        heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        right = (TextView) findViewById(R.id.header_bar_tv_more);
        mListView = (ListView) findViewById(R.id.bldz_enterprise_level_mlv);
        mListView.setCacheColorHint(getResources().getColor(R.color.white));
        // With no divider drawable and a divider height of 0, rows are drawn with no line or gap
        // between them.
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
    }

    private void InitListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // InitData makes the right button INVISIBLE, so this listener only fires if that button is
        // made visible.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void InitData() {
        title.setText(getResources().getString(R.string.bldz_enterprise_level));
        left.setVisibility(View.VISIBLE);
        right.setText(getResources().getString(R.string.bldz_enterprise_setting_jump));
        // INVISIBLE keeps the button's space in the layout, so the header is laid out as if it
        // were shown.
        right.setVisibility(View.INVISIBLE);
        adapter = new BLDZREnterpriseLevelAdapter(this, list);
        mListView.setAdapter(adapter);
        InitCSdata();
    }

    private void InitCSdata() {
        // 本地固定的等级数据
        list.add("普通会员");
        list.add("代理人");
        list.add("金牌代理人");
        list.add("分析师");
        list.add("金牌分析师");
        list.add("普通认证企业");
        list.add("诚信企业");
        list.add("金牌企业");
        // Needed because the list was filled after setAdapter; without it the list view can keep
        // showing no rows.
        adapter.notifyDataSetChanged();
    }

}
