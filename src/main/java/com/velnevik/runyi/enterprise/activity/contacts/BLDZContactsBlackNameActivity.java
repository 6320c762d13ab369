/*
 * Shows the user's blacklist as an alphabetically indexed list. onCreate finds the views, attaches
 * list listeners and sets up the header, then getData sends a BLDZContactsBlackNameRequest. On a
 * successful reply the beans become userBeanList: initSortData gives each one a sort key, sorts
 * the list and builds the side index, and then a new adapter is bound. userBeanList is shared by
 * the click handler, the scroll handler that updates the floating index letter, and the sort step.
 * It stays null until the first successful response. A failed request only dismisses the progress
 * dialog.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZContactsUserBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.mycontacts.bean.IndexItem;
import com.velnevik.icolleague2.cmp.mycontacts.view.IndexListView;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.NetWorkUtil;
import com.velnevik.icolleague2.utils.PinyinUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZContactsBlackNameRequest;
import com.velnevik.response.BLDZContactsListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZContactsFriendAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import okhttp3.Response;

/**
 * 黑名单
 */

public class BLDZContactsBlackNameActivity extends BaseActivity {
    /**
     * Position of the first row. When the list's first visible position equals it, the floating
     * letter is hidden.
     */
    private final int START_INDEX = 0;
    private TextView mBackTv;
    private TextView mTitleTv;
    private ImageButton mSearchBtn;
    private ListView contactListview;
    private IndexListView indexListView;
    private BLDZContactsFriendAdapter adapter;
    private TextView indexTv;
    private List<BLDZContactsUserBean> userBeanList;
    /**
     * Row whose sort key indexTv is currently showing. The value -1 means none, so the next
     * qualifying scroll always sets the text.
     */
    private int currentScrollIndex = -1;
    private List<IndexItem> indexItemList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_contacts_black_name);
        initView();
        initListener();
        initData();
        getData();
    }

    private void initView() {
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mSearchBtn = (ImageButton) findViewById(R.id.header_bar_btn_more);
        contactListview = (ListView) findViewById(R.id.contact_listview);
        indexTv = (TextView) findViewById(R.id.contact_index);
        indexListView = (IndexListView) findViewById(R.id.index_listview);
        // The index view gets the list it works with here, and its index items arrive later from
        // initSortData.
        indexListView.setSourceListView(contactListview);
    }

    private void initData() {
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BLDZContactsBlackNameActivity.this.onBackPressed();
            }
        });
        mSearchBtn.setBackgroundResource(R.drawable.bldz_contacts_addfriend_search);
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mTitleTv.setText(R.string.bldz_contacts_black_name);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        contactListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built on this same userBeanList, so the clicked position maps
                // straight to a bean. This holds only while the list shows the beans in list order
                // with no extra header rows.
                BLDZContactsInfoActivity.launch(BLDZContactsBlackNameActivity.this, userBeanList.get(position).userId);
            }
        });

        contactListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING://用户在手指离开屏幕之前，由于用力的滑了一下，视图仍然依靠惯性继续滑动
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://视图已经停止滑动
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://手指没有离开屏幕，视图正在滑动
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At the top, the letter is hidden and currentScrollIndex is reset. Scrolling down
                // again then re-sets the text, even for the same row.
                if (listView.getFirstVisiblePosition() == START_INDEX) {
                    currentScrollIndex = -1;
                    indexTv.setVisibility(View.GONE);
                } else {
                    indexTv.setVisibility(View.VISIBLE);
                }

                // The text changes only when the first visible row changes. For example, scrolling
                // from row 3 to row 4 shows bean 4's sortKey. The checks also cover scroll events
                // that arrive before any data has loaded.
                if (0 <= firstVisibleItem && firstVisibleItem != currentScrollIndex && userBeanList != null && userBeanList.size() > 0) {
                    indexTv.setText(userBeanList.get(firstVisibleItem).sortKey);
                    currentScrollIndex = firstVisibleItem;
                }
            }
        });
    }

    /**
     * sortKey处理
     */
    private void initSortData() {
        // Runs only after getData has checked that response.data is non-null, so userBeanList is
        // never null here.
        if (userBeanList.size() > 0){
            for (int i = 0; i < userBeanList.size(); i++) {

                // Empty pinYin and sortKey default to "A", although sortKey is overwritten below
                // for every bean.
                if (TextUtils.isEmpty(userBeanList.get(i).pinYin)) {
                    userBeanList.get(i).pinYin = "A";
                }
                if (TextUtils.isEmpty(userBeanList.get(i).sortKey)) {
                    userBeanList.get(i).sortKey = "A";
                }
                String name;
                // A remark is preferred over the user name. For example, remark "Zoe" with
                // userName "Adam" gives key "Z". The chosen name must be non-empty for charAt(0).
                if (TextUtils.isEmpty(userBeanList.get(i).remark)) {
                    name = userBeanList.get(i).userName;
                } else {
                    name = userBeanList.get(i).remark;
                }

                char ch = name.charAt(0);
                // Names that start with a digit are grouped under "#". For example, "8Lee" gets
                // "#".
                if (ch >= '0' && ch <= '9'){
                    //是数字
                    userBeanList.get(i).sortKey = "#";
                }
                else {
                    PinyinUtil.spellNoneTone ("English");
                    // Otherwise the key is the first character of PinyinUtil.spellNoneTone(name),
                    // upper-cased.
                    char c = PinyinUtil.spellNoneTone(name).charAt(0);
                    String pinyin = String.valueOf(c).toUpperCase();
                    userBeanList.get(i).sortKey = pinyin;
                }
            }
            //比较排序
            if (userBeanList.size() > 0) {
                // Sorts by sortKey using the English Collator. Collections.sort is stable, so
                // beans with equal keys keep the server's order.
                Collections.sort(userBeanList, new sortByAlpha());
            }
            indexItemList = new ArrayList<>();
            String charactor = "";
            // After sorting, equal keys sit next to each other, so each distinct key yields one
            // IndexItem holding the position of its first bean. For example, keys A, A, B, D give
            // (0,A), (2,B) and (3,D).
            for (int position = 0; position < userBeanList.size(); position++) {
                // charactor starts as "", so the first bean always opens an index entry.
                String tmpPinhyin = userBeanList.get(position).sortKey.toUpperCase(Locale.getDefault());
                if (tmpPinhyin.equalsIgnoreCase(charactor)) {
                    continue;
                }
                charactor = tmpPinhyin;
                indexItemList.add(new IndexItem(position, charactor));
            }
            indexListView.setIndexItemList(indexItemList);
        }
    }

    private class sortByAlpha implements Comparator<BLDZContactsUserBean> {
        /**
         * Compares keys by English locale collation rules rather than by raw char codes.
         */
        private Comparator<Object> cpt = Collator.getInstance(Locale.ENGLISH);

        @Override
        public int compare(BLDZContactsUserBean personalItem, BLDZContactsUserBean personalItem2) {
            return cpt.compare(personalItem.sortKey, personalItem2.sortKey);

        }
    }

    /**
     * 加在联系人列表
     */
    private void getData() {
        // With no network connection, only a toast is shown and no request is sent.
        if (NetWorkUtil.isNetworkConnected(this)) {
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZContactsBlackNameRequest(), new NetWorkCallback(){
                @Override
                public void success(final String responseString, final Response response, Object... args) {
                    try {
                        // All view and dialog work is posted through runOnUiThread, so views are
                        // touched on the main thread whichever thread delivers the callback.
                        BLDZContactsBlackNameActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String message = "数据异常";
                                DialogUtil.getInstance().cancelProgressDialog();
                                BLDZContactsListResponse response = null;
                                try {
                                    // A parse failure leaves response null, which falls into the
                                    // error branch with the default message.
                                    response = new Gson().fromJson(responseString, BLDZContactsListResponse.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Success needs a parsed response, a code equal to "1000" and
                                // non-null data. Any other reply shows the server's message when
                                // there is one, and the default text otherwise.
                                if (response != null && TextUtils.equals(response.code, "1000") && response.data != null) {
                                    userBeanList = response.data;
                                    initSortData();
                                    if (userBeanList.size() >= 0) {
                                        // A new adapter is made for each response and bound to the
                                        // same list that initSortData reordered, so row positions
                                        // match the index entries.
                                        adapter = new BLDZContactsFriendAdapter(BLDZContactsBlackNameActivity.this, userBeanList);
                                        contactListview.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    if (response != null && response.message!= null){
                                        message = response.message;
                                    }
                                    Toast.makeText(BLDZContactsBlackNameActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(int code, String message, Object... args) {
                    try {
                        BLDZContactsBlackNameActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the dialog is dismissed, but no message is shown and
                                // the current list stays as it was.
                                DialogUtil.getInstance().cancelProgressDialog();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            Toast.makeText(this,"请检查网络",Toast.LENGTH_SHORT).show();
        }

    }
}
