/*
 * Lets the user search goods categories by keyword and pick one. A search click shows a progress
 * dialog and sends a BLDZClassifySearchRequest with this activity as the callback. success parses
 * the reply on the UI thread and drops categories named "商务消费" before filling the shared list, or
 * shows a retryable empty view. A pick is either returned to the caller when the "from" extra is
 * nonzero, or forwarded to BLDZGoodsAttributesActivity, whose refresh result is passed back
 * upward.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZGoodsClassifyBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZClassifySearchRequest;
import com.velnevik.response.BLDZProductClassifyResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZClassifySearchAdapter;
import com.velnevik.runyi.enterprise.view.SearchEditText;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 选择用品分类界面
 */

public class BLDZClassifySearchActivity extends BaseActivity implements NetWorkCallback {

    private TextView mTitleTv;
    private SearchEditText mSearchEdit;
    private TextView mCancelTv;
    private ListView mClassifyLv;
    /**
     * One list instance is shared with the adapter for the activity's lifetime; each successful
     * search clears and refills it in place.
     */
    private List<BLDZGoodsClassifyBean> dataList;
    private LoadViewHelper mLoadViewHelper;
    private BLDZClassifySearchAdapter mAdapter;
    /**
     * Request code for the attributes screen; only this code is handled in onActivityResult.
     */
    private static final int ADD_NEW_GOODS_REQUEST_CODE = 100;
    /**
     * Custom result code sent back instead of RESULT_OK when a pick is returned directly to the
     * caller.
     */
    private static final int Result_OK_FormSearch = 102;
    /**
     * Read from the "from" extra with default 0; 0 sends picks on to the attributes screen, and
     * any other value returns them to the caller.
     */
    private int mFrom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_classify_search);
        // initView must run before initData, because the adapter is built around the dataList that
        // initView creates.
        initView();
        initData();
        intiListener();
    }

    private void initView() {
        mFrom = getIntent().getIntExtra("from",0);

        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mSearchEdit = (SearchEditText) findViewById(R.id.bldz_classify_search_input_edit);
        mCancelTv = (TextView) findViewById(R.id.bldz_classify_search_cancel_tv);
        mClassifyLv = (ListView) findViewById(R.id.bldz_classify_search_lv);

        dataList = new ArrayList<>();
        // Wraps the list so empty and loading states can replace it; restore() switches back to
        // the list on each reply.
        mLoadViewHelper = new LoadViewHelper(mClassifyLv);


    }

    private void initData() {
        mTitleTv.setText(getString(R.string.bldz_classify_select));
        mAdapter = new BLDZClassifySearchAdapter(BLDZClassifySearchActivity.this, dataList);
        mClassifyLv.setAdapter(mAdapter);
    }

    private void intiListener() {
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchEdit.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // The current text is sent as the search keys, even if it is empty.
                String number = mSearchEdit.getText().toString();
                // This dialog is closed in success (both branches) or in fail.
                DialogUtil.getInstance().showProgressDialog(BLDZClassifySearchActivity.this);
                onClassifySearch(number);
            }
        });

        mClassifyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSelect(position);
            }
        });
    }

    private void onSelect(int position) {
        // The pick is wrapped in a one-element ArrayList, so receivers read "classify" as a list
        // of one item.
        ArrayList<BLDZGoodsClassifyBean> temp = new ArrayList<>();
        temp.add(dataList.get(position));
        if(mFrom != 0){
            Intent intent = new Intent();
            intent.putExtra("refresh",true);
            intent.putExtra("classify",temp);
            setResult(Result_OK_FormSearch,intent);
            finish();
        }else{
            Intent it = new Intent(this,BLDZGoodsAttributesActivity.class);
            it.putExtra("classify",temp);
            startActivityForResult(it,ADD_NEW_GOODS_REQUEST_CODE);
        }
    }

    private void onClassifySearch(String keys) {
        NetWork.getInstance().sendRequest(new BLDZClassifySearchRequest(keys), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and data is then read without a null check.
        if (resultCode == RESULT_OK) {
          switch (requestCode) {
            case ADD_NEW_GOODS_REQUEST_CODE:
                // With refresh false this screen stays open, so the user can pick another
                // category.
                boolean refresh = data.getBooleanExtra("refresh",false);
                if(refresh){
                    Intent intent = new Intent();
                    intent.putExtra("refresh",true);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
          }
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... tag) {
        if(BLDZClassifySearchActivity.this != null) {
            // The network callback may arrive off the UI thread, so all list and dialog work is
            // posted to it.
            BLDZClassifySearchActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(responseString)) {
                        try {
                            // The list is restored and the dialog closed before parsing, so both
                            // happen even if parsing throws below.
                            mLoadViewHelper.restore();
                            DialogUtil.getInstance().cancelProgressDialog();
                            if(response != null && response.request() != null) {
                                Request request = response.request();
                                // Replies are told apart by the request's tag string; only the
                                // category search tag is handled.
                                switch (request.tag().toString()) {
                                    case "BLDZClassifySearchRequest":
                                     //搜索分类请求
                                        BLDZProductClassifyResponse classifyResponse = new Gson().fromJson(responseString, BLDZProductClassifyResponse.class);
                                        boolean success = classifyResponse.success;
                                        if(success) {
                                            dataList.clear();
                                            // Example: a reply with categories A, "商务消费", B leaves
                                            // dataList holding A and B.
                                            for(int i = 0; i < classifyResponse.data.size(); i++){
                                                if(!classifyResponse.data.get(i).categoryName.equals("商务消费")){
                                                    dataList.add(classifyResponse.data.get(i));
                                                }
                                            }
                                            // An empty reply, or one where every category was
                                            // filtered out, shows the empty view; the adapter
                                            // keeps its old reference to the now-cleared list.
                                            if(dataList.size() > 0) {
                                                mAdapter.setDataList(dataList);
                                            } else {

                                                // Tapping the empty view repeats the search with
                                                // whatever text is in the box.
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mLoadViewHelper.showLoading();
                                                        String number = mSearchEdit.getText().toString();
                                                        DialogUtil.getInstance().showProgressDialog(BLDZClassifySearchActivity.this);
                                                        onClassifySearch(number);
                                                    }
                                                });
                                            }
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body only closes the dialog; the list keeps its previous
                        // contents.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(int errId, final String errBody, Object... tag) {
        if(this != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed request only closes the dialog; the list and any empty view are
                    // left as they were.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }
}
