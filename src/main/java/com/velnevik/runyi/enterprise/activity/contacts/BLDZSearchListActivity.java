/*
 * Runs a contacts search screen: pressing Enter in the search box sends the typed keyword, and the
 * reply fills a people list and, through a second request, a common-use list. onSearch sets
 * IsSelectCy and sends the contact search. success runs on the UI thread and picks a branch from
 * the request tag. Only when the people search finds results and IsSelectCy is still set does it
 * clear the flag and call loadCyData for the common-use list. netData and bdData together decide
 * whether the no-match text replaces all three lists, and tapping an item either returns it to the
 * caller when the intent carries IS_CHOSEMEMBER or opens that contact's detail screen.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZContactsUserBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.mycontacts.fragment.ContactType;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomListView;
import com.velnevik.request.BLDZSearchCommonListRequest;
import com.velnevik.request.BLDZSearchContactRequest;
import com.velnevik.response.BLDZContactsListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZUserIdSearchAdapter;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as the NetWorkCallback for both requests it sends, so success and fail get every reply
 * here and must tell them apart on their own.
 */
public class BLDZSearchListActivity  extends BaseActivity implements
        NetWorkCallback {
    /**
     * Set by each new search and cleared once the common-use request has gone out. If the people
     * search finds nothing, it stays set and no common-use request is sent for that keyword.
     */
    private boolean IsSelectCy = false;
    private EditText mSearchEdit;
    /**
     * Each of the three lists is paired with a title layout in mReulstLayout, mGroupLayout and
     * mCommonUseLayout, and success always shows or hides a list together with its title.
     */
    private CustomListView mResultLv;
    private CustomListView mGroupLv;
    private CustomListView mCommonUseLv;
    private TextView mTitleTv, mBackTv;
    private LinearLayout mReulstLayout, mGroupLayout, mCommonUseLayout;
    /****是否有返回通讯录列表，若没有则显示无符合内容****/
    private boolean netData = false;
    /****另一数据状态，与netData都为false时显示无符合内容****/
    private boolean bdData = false;
    /****通讯录列表数据适配器****/
    private BLDZUserIdSearchAdapter searchAdapter;
    /*****常用组数据适配器*****/
    private BLDZUserIdSearchAdapter searchAdapterCy;
    /**
     * Shown only when a reply leaves both netData and bdData false; otherwise it is hidden.
     */
    private TextView mInconformityTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_search_list);
        // initView must run first, because initData and initListener use the views it looks up and
        // would fail on null fields otherwise.
        initView();
        initData();
        initListener();
    }
    private void initView() {
        mTitleTv = findViewById(R.id.header_bar_tv_title);
        mBackTv = findViewById(R.id.header_bar_tv_back);
        mSearchEdit = findViewById(R.id.bldz_contacts_search_input_edit);
        mInconformityTv = findViewById(R.id.mycontacts_searchlist_info);
        mReulstLayout = findViewById(R.id.app_listview_title);
        mGroupLayout = findViewById(R.id.group_listview_title);
        mCommonUseLayout = findViewById(R.id.cylxr_listview_title);
        mResultLv = findViewById(R.id.app_listview);
        mGroupLv = findViewById(R.id.group_listview);
        mCommonUseLv = findViewById(R.id.cylxr_listview);
    }
    private void initData() {
        mTitleTv.setText("搜索");
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The people list and the common-use list use two separate adapter instances, so each
        // keeps its own data between replies.
        searchAdapter = new BLDZUserIdSearchAdapter(this);
        searchAdapterCy = new BLDZUserIdSearchAdapter(this);
    }
    private void initListener() {
        // 搜索监听
        mSearchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 按下回车键触发搜索
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 输入的关键字
                    String content = mSearchEdit.getText().toString();
                    // The raw text is passed as typed; onSearch decides whether it is empty.
                    onSearch(content);
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // the key itself.
                return false;
            }
        });
        // 搜索结果的人列表的点击事件
        mResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position maps straight into searchAdapter, which holds the last non-empty
                // people reply. A null item makes the tap do nothing.
                BLDZContactsUserBean vo = (BLDZContactsUserBean) searchAdapter.getItem(position);
                if (vo != null) {
                    // In picker mode the chosen bean goes back under "choseNum", with "type"
                    // COMMON_USE, the chat type that pickers give a person. The screen then closes
                    // with RESULT_OK.
                    if (getIntent().getBooleanExtra("IS_CHOSEMEMBER", false)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("choseNum", vo);
                        bundle.putInt("type", ContactType.COMMON_USE.getVal());
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        // Outside picker mode, the tap opens the detail screen for that person by
                        // userId and this screen stays open.
                        BLDZContactsInfoActivity.launch(BLDZSearchListActivity.this, vo.userId);
                    }
                }
            }
        });
        // 搜索结果的群组列表点击事件
        mGroupLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                BLDZContactsUserBean vo = (BLDZContactsUserBean) searchAdapter.getItem(position);
                if (vo != null) {
                    if (getIntent().getBooleanExtra("IS_CHOSEMEMBER", false)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("choseNum", vo);
                        // Here the result carries GROUP as its type rather than COMMON_USE, so the
                        // caller can tell which kind of entry was picked.
                        bundle.putInt("type", ContactType.GROUP.getVal());
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        BLDZContactsInfoActivity.launch(BLDZSearchListActivity.this, vo.userId);
                    }
                }
            }
        });
        // 搜索结果的常用组点击事件
        mCommonUseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads from searchAdapterCy, the adapter filled only by the common-use reply in
                // case 1 of success.
                BLDZContactsUserBean vo = (BLDZContactsUserBean) searchAdapterCy.getItem(position);
                if (vo != null) {
                    if (getIntent().getBooleanExtra("IS_CHOSEMEMBER", false)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("choseNum", vo);
                        bundle.putInt("type", ContactType.COMMON_USE.getVal());
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        BLDZContactsInfoActivity.launch(BLDZSearchListActivity.this, vo.userId);
                    }
                }
            }
        });
    }
    /**
     * 执行搜索操作
     */
    private void onSearch(String content) {
        // TextUtils.isEmpty treats both null and "" as empty, but a string of spaces passes and is
        // sent as the keyword.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Set before sending, so the contact reply in success knows it should chain the
                // common-use request for this keyword.
                IsSelectCy = true;
                DialogUtil.getInstance().showProgressDialog(this);
                // The keyword goes in as the extra argument, so success can read it back from
                // args[0] when it chains loadCyData.
                NetWork.getInstance().sendRequest(new BLDZSearchContactRequest(content), this, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void success(final String responseString, final Response response,
                        final Object... args) {
        if (this != null) {
            // The reply callback may arrive off the main thread, and every step below touches
            // views, so the work is posted to the UI thread.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int type = 0;
                    // The progress dialog is closed first on every reply, including one with an
                    // empty body, which then leaves the lists unchanged.
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                Log.i("通讯录", responseString);
                                // The tag's string form selects the branch: 0 for the contact
                                // search, 1 for the common-use search, and -1 for anything else,
                                // which the second switch ignores.
                                String tag = request.tag().toString();
                                switch (tag) {
                                    case "BLDZSearchContactRequest":
                                        type = 0;
                                        break;
                                    case "BLDZSearchCommonListRequest":
                                        type = 1;
                                        break;
                                    default:
                                        type = -1;
                                        break;
                                }
                                switch (type) {
                                    case 0:
                                        BLDZContactsListResponse contactsResponse = new Gson().fromJson(responseString, BLDZContactsListResponse.class);
                                        // Code "1000" marks a good reply, and any other code hides
                                        // the people list. A null code or null data throws here
                                        // and ends in the catch below.
                                        if (contactsResponse.code.equals("1000")) {
                                            // For example, a reply with an empty data array sets
                                            // netData false and hides the people list and its
                                            // title.
                                            if (contactsResponse.data.size() == 0) {
                                                netData = false;
                                                mReulstLayout.setVisibility(View.GONE);
                                                mResultLv.setVisibility(View.GONE);
                                            } else {
                                                netData = true;
                                                searchAdapter.setData(contactsResponse.data);
                                                mResultLv.setAdapter(searchAdapter);
                                                // Scrolls the outer container back to the top so the
                                                // new results start in view.
                                                findViewById(R.id.bldz_contacts_search_scroll).scrollTo(0, 0);
                                                // For example, searching "wang" sets the flag, a
                                                // contact reply with three people clears it, and
                                                // loadCyData("wang") sends the common-use request,
                                                // whose reply arrives later in case 1.
                                                if (IsSelectCy) {
                                                    IsSelectCy = false;
                                                    //获取到当前关键字
                                                    if (args != null && args.length > 0) {
                                                        String content = args[0].toString();
                                                        loadCyData(content);
                                                    }
                                                }
                                                mReulstLayout.setVisibility(View.VISIBLE);
                                                mResultLv.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            netData = false;
                                            mReulstLayout.setVisibility(View.GONE);
                                            mResultLv.setVisibility(View.GONE);
                                        }
                                        // This check uses the netData just set by this reply, so
                                        // the no-match text for a keyword is decided before any
                                        // common-use reply comes in.
                                        if (!netData && !bdData) {
                                            mReulstLayout.setVisibility(View.GONE);
                                            mResultLv.setVisibility(View.GONE);
                                            mGroupLayout.setVisibility(View.GONE);
                                            mGroupLv.setVisibility(View.GONE);
                                            mCommonUseLayout.setVisibility(View.GONE);
                                            mCommonUseLv.setVisibility(View.GONE);
                                            mInconformityTv.setVisibility(View.VISIBLE);
                                        } else {
                                            mInconformityTv.setVisibility(View.GONE);
                                        }
                                        break;
                                    case 1:
                                        // The common-use reply is parsed with the same response
                                        // class, and its result never changes netData.
                                        BLDZContactsListResponse commonResponse = new Gson().fromJson(responseString, BLDZContactsListResponse.class);
                                        if (commonResponse.code.equals("1000")) {
                                            if (commonResponse.data.size() > 0) {
                                                searchAdapterCy.setData(commonResponse.data);
                                                mCommonUseLv.setAdapter(searchAdapterCy);
                                                mCommonUseLayout.setVisibility(View.VISIBLE);
                                                mCommonUseLv.setVisibility(View.VISIBLE);
                                            } else {
                                                mCommonUseLayout.setVisibility(View.GONE);
                                                mCommonUseLv.setVisibility(View.GONE);
                                            }
                                        } else {
                                            mCommonUseLayout.setVisibility(View.GONE);
                                            mCommonUseLv.setVisibility(View.GONE);
                                        }
                                        // This depends on the netData left by the last contact
                                        // reply, not on this reply's data. A common-use hit alone
                                        // therefore cannot clear the no-match text.
                                        if (!netData && !bdData) {
                                            mReulstLayout.setVisibility(View.GONE);
                                            mResultLv.setVisibility(View.GONE);
                                            mGroupLayout.setVisibility(View.GONE);
                                            mGroupLv.setVisibility(View.GONE);
                                            mCommonUseLayout.setVisibility(View.GONE);
                                            mCommonUseLv.setVisibility(View.GONE);
                                            mInconformityTv.setVisibility(View.VISIBLE);
                                            mInconformityTv.setVisibility(View.VISIBLE);
                                        } else {
                                            mInconformityTv.setVisibility(View.GONE);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
    @Override
    public void fail(int code, final String message, final Object... args) {
        if (this != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }
    private void loadCyData(String keyword) {
        try {
            // No extra argument is passed, which is fine because case 1 in success never reads
            // args and does not chain another request.
            NetWork.getInstance().sendRequest(new BLDZSearchCommonListRequest(keyword), BLDZSearchListActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
