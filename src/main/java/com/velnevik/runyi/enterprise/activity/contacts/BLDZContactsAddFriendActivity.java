/*
 * Add-friend screen that shows a titled header with a back button and two entries. A search row
 * opens BLDZSearchListActivity, and another row opens BLDZContactsMatchFriendsActivity. onCreate
 * finds the header views before initData and initListenter use them.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;

/**
 * 添加好友
 */

public class BLDZContactsAddFriendActivity extends BaseActivity {
    private TextView mBackTv;
    private TextView mTitleTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_contacts_addfriend);
        initView();
        initData();
        initListenter();
    }

    private void initListenter() {
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only finishes this screen, returning to whatever activity is below it on
                // the stack.
                BLDZContactsAddFriendActivity.this.finish();
            }
        });
        findViewById(R.id.search_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZContactsAddFriendActivity.this, BLDZSearchListActivity.class);
                // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK
                // alone, and the same flag is used for the match-friends screen below.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BLDZContactsAddFriendActivity.this.startActivity(intent);
            }
        });
        findViewById(R.id.add_contact_friend_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZContactsAddFriendActivity.this, BLDZContactsMatchFriendsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BLDZContactsAddFriendActivity.this.startActivity(intent);
            }
        });
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
    }

    private void initData() {
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(getString(R.string.bldz_contacts_addfriend));
        mBackTv.setVisibility(View.VISIBLE);
    }
}
