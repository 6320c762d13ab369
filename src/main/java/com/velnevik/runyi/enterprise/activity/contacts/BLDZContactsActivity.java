/*
 * Main contacts screen. On creation it opens the message database for the current employee, embeds
 * a BLDZContactsFragment, wires the header and row clicks to other contacts screens, and registers
 * a receiver for REFRESH_CONTACTS_ACTION. The activity acts as the fragment's item-click listener,
 * so tapping a contact opens its info screen by user id. A broadcast with that action makes the
 * current fragment reload its data. The receiver is registered at the end of onCreate and
 * unregistered in onDestroy, so it lives as long as the activity. Views are found before initData
 * and initListener use them.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZContactsUserBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.runyi.enterprise.fragment.contacts.BLDZContactsFragment;

/***
 * @Description:通讯录主界面
 */

public class BLDZContactsActivity extends BaseActivity implements BLDZContactsFragment.IContactsOnItemClickListener {
    /**
     * Action that other components broadcast to make this screen reload. onReceive compares it
     * with equals, so it must match exactly.
     */
    public static final String REFRESH_CONTACTS_ACTION = "refresh_contacts_action";
    private TextView mTitleTv;
    private TextView mBackTv;
    private ImageButton mSearchBtn;
    private TextView mAddTv;
    private TextView mSearchTv;
    private BLDZContactsFragment myContactsFragment;
    private RefreshReceiver mRefreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_contacts);
        onDbInit();
        initView();
        initData();
        initListener();
        mTitleTv.setText(R.string.bldz_contacts_title);
        registerRefreshReceiver();
    }

    /**
     * 初始化数据库
     */
    private void onDbInit() {
        // The employee id is fetched first and passed on, so the message controller opens the
        // database for that employee. When the message controller is null, no database is
        // initialised.
        String empId = ICContext.getInstance().getIcryController().getEmpId(BLDZContactsActivity.this);
        if(ICContext.getInstance().getMessageController() != null) {
            ICContext.getInstance().getMessageController().onDbInit(BLDZContactsActivity.this, empId);
        }
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mSearchBtn = (ImageButton) findViewById(R.id.header_bar_btn_more);
    }

    private void initData() {
        mBackTv.setVisibility(View.VISIBLE);
        mSearchBtn.setVisibility(View.VISIBLE);
        mSearchBtn.setBackgroundResource(R.drawable.bldz_contacts_addfriend_search);

        // Each run of initData creates a new fragment and replaces the old one in
        // bldz_contacts_content, so a re-run from onActivityResult rebuilds the list from scratch.
        // The listener is set before the transaction so item clicks reach onItemClick.
        myContactsFragment = new BLDZContactsFragment();
        myContactsFragment.setContactsListenter(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null && myContactsFragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.bldz_contacts_content, myContactsFragment);
            // Unlike commitAllowingStateLoss, commit throws if it runs after the activity state
            // has been saved.
            ft.commit();
        }

    }

    private void initListener() {
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BLDZContactsActivity.this.finish();
            }
        });
        findViewById(R.id.bldz_contacts_addfriend_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BLDZContactsActivity.this, BLDZContactsAddFriendActivity.class));
            }
        });
        findViewById(R.id.bldz_contacts_group_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the group list through its static launcher, passing the application
                // context and the value 2.
                BLDZContactsGroupListActivity.launch(getApplicationContext(), 2);
            }
        });
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BLDZContactsActivity.this, BLDZSearchListActivity.class));
            }
        });
        findViewById(R.id.bldz_contacts_divide_group_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZContactsActivity.this, BLDZContactsDivideGroupActivity.class);
                BLDZContactsActivity.this.startActivity(intent);
            }
        });
        findViewById(R.id.bldz_contacts_black_name_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZContactsActivity.this, BLDZContactsBlackNameActivity.class);
                BLDZContactsActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1112 triggers a rebuild. For other codes, the base class handling is
        // all that runs.
        if (requestCode == 1112) {
            initData();
        }
    }

    @Override
    public void onItemClick(BLDZContactsUserBean userBean) {
        // Only the clicked bean's userId is passed to the info screen.
        BLDZContactsInfoActivity.launch(this, userBean.userId);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerRefreshReceiver in onCreate. Unregistering here keeps the system from
        // holding a receiver tied to a destroyed activity.
        unregisterRefreshReceiver();
    }

    /**
     * 注册刷新广播
     */
    private void registerRefreshReceiver(){
        mRefreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESH_CONTACTS_ACTION);
        registerReceiver(mRefreshReceiver,intentFilter);
    }

    /**
     * 注销刷新广播
     */
    private void unregisterRefreshReceiver(){
        unregisterReceiver(mRefreshReceiver);
    }

    private class RefreshReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            // Reads myContactsFragment at delivery time, so after initData replaces the fragment,
            // the refresh reaches the new instance.
            if (intent.getAction().equals(REFRESH_CONTACTS_ACTION) && myContactsFragment != null){
                // 刷新
                myContactsFragment.initData();
            }
        }
    }
}
