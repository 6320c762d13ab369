/*
 * Lets the user pick a chat target to forward a picture, document or link to. The target comes
 * from a row click in the embedded BLDZContactsFragment, from the search screen, or from the group
 * list screen; the last two return through onActivityResult with request code 12. Every path ends
 * in addItem, which either sends the content directly through the message controller when the
 * launch type is 37, or returns the chosen id and chat type to the caller, and then closes the
 * screen. A receiver registered in onCreate and removed in onDestroy reloads the fragment's data
 * when REFRESH_CONTACTS_ACTION arrives.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.app.Activity;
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
import com.velnevik.icolleague2.cmp.mycontacts.fragment.ContactType;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.runyi.enterprise.fragment.contacts.BLDZContactsFragment;

/**
 * 定制，用于图片，文档和链接，转送到单聊和群聊的界面
 */
public class BLDZContactsTransmitActivity extends BaseActivity implements BLDZContactsFragment.IContactsOnItemClickListener {
  /**
   * Action that can be broadcast to make this screen reload the contact fragment's data.
   */
  public static final String REFRESH_CONTACTS_ACTION = "refresh_contacts_action";
  private TextView mTitleTv;

  private TextView mBackTv;

  private ImageButton mSearchBtn;

  private BLDZContactsFragment myContactsFragment;
  /**
   * Launch mode read from the intent; 37 selects direct sending in addItem, and anything else,
   * including a missing extra read as 0, returns a result.
   */
  private int type;
  private String attachId;
  private String content;
  private String warnText;
  private String warnErrorText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bldz_contacts);

    // The later layout replaces the earlier one, so every view lookup runs against
    // activity_bldz_contacts_transmit.
    setContentView(R.layout.activity_bldz_contacts_transmit);
    initView();
    initData();
    initListener();
    registerRefreshReceiver();
  }

  private void initView() {
    mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
    mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
    mSearchBtn = (ImageButton) findViewById(R.id.header_bar_btn_more);
  }

  private void initData() {
    type = getIntent().getIntExtra("type", 0);
    attachId = getIntent().getStringExtra("attachId");
    content = getIntent().getStringExtra("content");
    warnText = getIntent().getStringExtra("warnText");
    warnErrorText = getIntent().getStringExtra("warnErrorText");

    mTitleTv.setText(R.string.contacts_transmit_title);
    mBackTv.setVisibility(View.VISIBLE);

    mSearchBtn.setBackgroundResource(R.drawable.bldz_contacts_addfriend_search);
    myContactsFragment = new BLDZContactsFragment();
    // The fragment reports row taps back through onItemClick, since this activity is registered as
    // its listener.
    myContactsFragment.setContactsListenter(this);

    FragmentManager fragmentManager = getSupportFragmentManager();
    if (fragmentManager != null && myContactsFragment != null) {
      FragmentTransaction ft = fragmentManager.beginTransaction();
      ft.replace(R.id.bldz_contacts_content, myContactsFragment);
      ft.commit();
    }
  }

  private void initListener() {
    mBackTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    mSearchBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(BLDZContactsTransmitActivity.this, BLDZSearchListActivity.class);
        intent.putExtra("IS_CHOSEMEMBER", true);
        // The choice comes back in onActivityResult under request code 12.
        startActivityForResult(intent, 12);
      }
    });

    findViewById(R.id.bldz_contacts_group_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The last argument is 12, the request code that onActivityResult checks.
        BLDZContactsGroupListActivity.launch(BLDZContactsTransmitActivity.this, 2, true, 12);

      }
    });
  }

  /**
   * For type 37 the content and warning texts go straight to sendExpandMsg and nothing is returned
   * to the caller; without a message controller nothing is sent. Otherwise the caller receives
   * CHATID, CHATTYPE, attachId and content with RESULT_OK. Either way the screen finishes.
   */
  public void addItem(String targetId, int chatType) {
    switch (type) {
      case 37:
        //发送相关
        if (ICContext.getInstance().getMessageController() != null) {
          ICContext.getInstance().getMessageController().sendExpandMsg(chatType, targetId, content, warnText, warnErrorText, this);
        }
        break;

      default:
        Intent intent = new Intent();
        intent.putExtra("CHATID", targetId);
        intent.putExtra("CHATTYPE", chatType);
        intent.putExtra("attachId", attachId);
        intent.putExtra("content", content);
        setResult(Activity.RESULT_OK, intent);
        break;
    }
    finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 12 && data != null) {
      BLDZContactsUserBean bldzContactsUserBean = (BLDZContactsUserBean) data.getSerializableExtra("choseNum");
      // The chat type comes from the returned intent, defaulting to 0; this local shadows the
      // launch-type field, which addItem still reads.
      int type = data.getIntExtra("type", 0);
      if (bldzContactsUserBean != null) {
        addItem(bldzContactsUserBean.userId, type);
      }
    }

  }

  @Override
  public void onItemClick(BLDZContactsUserBean bldzContactsUserBean) {
    if (bldzContactsUserBean != null) {
      // Rows from the fragment always use the common-use contact type as their chat type.
      addItem(bldzContactsUserBean.userId, ContactType.COMMON_USE.getVal());
    }
  }

  private RefreshReceiver mRefreshReceiver;

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregisters the receiver created in onCreate, pairing each registration with one removal.
    unregisterRefreshReceiver();
  }

  private void registerRefreshReceiver() {
    mRefreshReceiver = new RefreshReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(REFRESH_CONTACTS_ACTION);
    registerReceiver(mRefreshReceiver, intentFilter);
  }

  private void unregisterRefreshReceiver() {
    unregisterReceiver(mRefreshReceiver);
  }

  private class RefreshReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals(REFRESH_CONTACTS_ACTION)) {
        if (myContactsFragment != null) {
          myContactsFragment.initData();
        }
      }
    }
  }
}
