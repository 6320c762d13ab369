/*
 * Shows the search entry screen: a keyword box plus scope checkboxes for private chats and
 * discussions, with the group checkbox hidden and left unchecked. onCreate must call findViews
 * before initView and initListener, because both use the fields it assigns. About 100 ms after
 * views are bound, the edit box takes focus and the soft keyboard is requested. Pressing the
 * keyboard's search action runs onSearch, which checks the inputs and opens SearchListActivity
 * with the keyword and the three scope flags as extras.
 */
package com.velnevik.icolleague2.cmp.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;

public class SearchActivity extends BaseActivity {
    private TextView headerBarLeftTv;
    private TextView headerBarTvTitle;
    private CheckBox searchGroupCb;
    private CheckBox searchPrivateCb;
    private CheckBox searchDiscussCb;
    private LinearLayout searchLayout;
    private EditText searchEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViews();
        initView();
        initListener();

    }


    /**
     * Binds every view field and sets the checkbox defaults, so initView and initListener can rely
     * on the fields being set.
     */
    private void findViews() {
        searchGroupCb = (CheckBox) findViewById(R.id.search_group_cb);
        searchPrivateCb = (CheckBox) findViewById(R.id.search_private_cb);
        searchDiscussCb = (CheckBox) findViewById(R.id.search_discuss_cb);
        // The group checkbox is GONE and unchecked, so the user cannot toggle it and searchGroup
        // reaches onSearch as false.
        searchGroupCb.setVisibility(View.GONE);
        searchGroupCb.setChecked(false);
        searchPrivateCb.setChecked(true);
        searchDiscussCb.setChecked(true);
        headerBarLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        headerBarTvTitle = (TextView) findViewById(R.id.header_bar_tv_title);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchEt = (EditText) findViewById(R.id.search_et);

        // The Handler is created on the main thread, so the focus and keyboard request run there
        // 100 ms later, after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                searchEt.setFocusable(true);
                searchEt.setFocusableInTouchMode(true);
                searchEt.requestFocus();
                searchEt.findFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchEt, 0);
            }

        }, 100);
    }

    private void initView() {
        headerBarLeftTv.setVisibility(View.VISIBLE);
        headerBarTvTitle.setText(R.string.search_title);
        headerBarLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initListener() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the IME search action starts a search; returning false leaves the event
                // unconsumed for any default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearch();
                }
                return false;
            }
        });

    }

    /**
     * 搜索
     */
    private void onSearch() {
        // Validation order matters: the scope check runs before the keyword check. Because the
        // group box stays false, unticking both private and discussion gives the scope toast even
        // when a keyword is typed.
        boolean searchGroup = searchGroupCb.isChecked();
        boolean searchDiscuss = searchDiscussCb.isChecked();
        boolean searchPrivate = searchPrivateCb.isChecked();
        if (searchGroup == false && searchDiscuss == false && searchPrivate == false) {
            DialogUtil.showToast(this, "请选择搜索范围");
        } else if (searchEt.getText() == null || TextUtils.isEmpty(searchEt.getText().toString())) {
            DialogUtil.showToast(this, "请输入搜索关键字");
        } else {
            String keyWord = searchEt.getText().toString();
            Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
            // These four extra keys are the ones SearchListActivity.initData reads back; renaming
            // one here means changing it there too.
            intent.putExtra("keyWord", keyWord);
            intent.putExtra("searchGroup", searchGroup);
            intent.putExtra("searchDiscuss", searchDiscuss);
            intent.putExtra("searchPrivate", searchPrivate);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
