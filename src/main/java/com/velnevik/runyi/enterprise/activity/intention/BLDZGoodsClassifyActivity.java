/*
 * Lets the user drill down a goods category tree level by level and then either returns the chosen
 * path to the caller or opens the attributes screen with it. onCreate builds a
 * BLDZGoodsClassifyView and fills it from a list passed in the intent, or else fetches the first
 * level from the network. The view calls back into opreate: code 100 reloads the first level, and
 * code 101 either loads the chosen item's children by id or clears the detail list when the item
 * is a lowest level. Network replies reach success(), which feeds the parsed level to the view on
 * the UI thread. Results from the search and attributes screens that carry a refresh flag are
 * relayed back to the caller before this screen closes.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZGoodsClassifyBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZGetFirstLevelRequest;
import com.velnevik.request.BLDZGetLevelByIdRequest;
import com.velnevik.response.BLDZProductClassifyResponse;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZGoodsClassifyView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

@Route(path = "/base/select_goods_kind")
public class BLDZGoodsClassifyActivity extends BaseActivity implements BLDZRAdapterItemOperate, NetWorkCallback {

    private TextView mTitleTv, mBackTv, mNextTv;
    private LinearLayout mContentLayout;
    private BLDZGoodsClassifyView view;

    /**
     * Set from the "mSelectClassifyList" extra. When it is non-empty, the view is pre-filled from
     * it and the first-level query is skipped.
     */
    private ArrayList<BLDZGoodsClassifyBean> mSelectClassifyList;

    /**
     * Read from the "whereAreYou" extra, falling back to DONOT_kNOW (153) when the extra is
     * absent.
     */
    private int mWhere;
    /**
     * Read from the "from" extra, defaulting to 0. Any nonzero value switches the screen to picker
     * mode: the button reads "sure", the lowest-level check is skipped, and the path goes back to
     * the caller.
     */
    private int mFrom;

    private int DONOT_kNOW = 153;

    /**
     * Used as the request code for both the search screen and the attributes screen, so their
     * RESULT_OK replies share one branch in onActivityResult.
     */
    private static final int ADD_NEW_GOODS_REQUEST_CODE = 100;
    /**
     * A result code rather than a request code. It is matched against resultCode in
     * onActivityResult and sent back unchanged through setResult.
     */
    private static final int Result_OK_FormSearch = 102;

    private RelativeLayout mClassifyLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_goods_classify);
        initView();
        initData();
        // Creates the view field, so it must run before the setDataList call below.
        onAddContentView();
        if (mSelectClassifyList != null && mSelectClassifyList.size() > 0) {
            this.view.setDataList(mSelectClassifyList);
        } else {
            onQueryFirstLevel();
        }
        initListener();
    }

    private void initView() {

        mWhere = getIntent().getIntExtra("whereAreYou", DONOT_kNOW);
        mFrom = getIntent().getIntExtra("from", 0);
        // Unchecked cast. The result is null when the extra is missing, which sends onCreate to
        // the first-level query.
        mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) getIntent().getSerializableExtra("mSelectClassifyList");

        this.mTitleTv = findViewById(R.id.header_bar_tv_title);
        this.mBackTv = findViewById(R.id.header_bar_tv_back);
        mContentLayout = findViewById(R.id.icry_content_layout);
        this.mNextTv = findViewById(R.id.bldz_product_classify_next_tv);
        mClassifyLayout = findViewById(R.id.bldz_classify_search_layout);

        mNextTv.setBackgroundColor(BLDZStyleUtil.getColor());


    }

    private void initData() {
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTitleTv.setText(getResources().getString(R.string.bldz_intention_goods_classify_title));
        if (mFrom != 0) {
            mNextTv.setText(R.string.bldz_sure);
        }
    }

    private void onAddContentView() {
        mContentLayout.removeAllViews();
        view = new BLDZGoodsClassifyView(this);
        view.setICRYAdapterItemOperate(this);
        view.setHasAll(1);
        view.initView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentLayout.addView(view, params);
    }

    private void initListener() {

        mNextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });

        mClassifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSearch();
            }
        });

    }

    private void onSearch() {
        Intent intent = new Intent(this, BLDZClassifySearchActivity.class);
        // mFrom is forwarded to the search screen. Its reply is handled in onActivityResult by
        // result code.
        intent.putExtra("from", mFrom);
        this.startActivityForResult(intent, ADD_NEW_GOODS_REQUEST_CODE);

    }

    private void onNext() {
        // The last entry of the selected path is the deepest level chosen. The path is expected to
        // hold at least one entry.
        ArrayList<BLDZGoodsClassifyBean> temp = view.getClassify();
        BLDZGoodsClassifyBean bean = temp.get(temp.size() - 1);
        // In picker mode any level is accepted. Otherwise the deepest entry must have
        // isLowestLevel "1". For example, a path ending at an entry marked "0" only shows the
        // toast.
        if (mFrom != 0 || TextUtils.equals("1", bean.isLowestLevel)) {//isLowestLevel 0不是最低级，1是最低级
            // Both branches of this check run identical code, so mWhere does not change the
            // outcome here.
            if (mWhere == 16) {
                if (mFrom != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("classify", temp);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // The attributes screen gets the path. Its refresh result comes back through
                    // onActivityResult.
                    Intent it = new Intent(this, BLDZGoodsAttributesActivity.class);
                    it.putExtra("classify", temp);
                    this.startActivityForResult(it, ADD_NEW_GOODS_REQUEST_CODE);
                }
            } else {
                if (mFrom != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("classify", temp);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Intent it = new Intent(this, BLDZGoodsAttributesActivity.class);
                    it.putExtra("classify", temp);
                    this.startActivityForResult(it, ADD_NEW_GOODS_REQUEST_CODE);
                }
            }
        } else {
            Toast.makeText(this, "请选择到商品最细分类", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies without a data intent are ignored, so this screen stays open.
        if (data != null) {
            // The outer switch is on resultCode. RESULT_OK is acted on only for
            // ADD_NEW_GOODS_REQUEST_CODE, and Result_OK_FormSearch is handled whatever the request
            // code.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    switch (requestCode) {
                        case ADD_NEW_GOODS_REQUEST_CODE:
                            boolean refresh = data.getBooleanExtra("refresh", false);
                            ArrayList<BLDZGoodsClassifyBean> selectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                            // This screen closes only when the child reports refresh true. It
                            // passes refresh upward and adds the path only when that path is
                            // non-empty.
                            if (refresh) {
                                Intent intent = new Intent();
                                intent.putExtra("refresh", true);
                                if (selectClassifyList != null && selectClassifyList.size() > 0) {
                                    intent.putExtra("classify", selectClassifyList);
                                }
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                            break;
                    }
                    break;
                case Result_OK_FormSearch:
                    boolean refreshs = data.getBooleanExtra("refresh", false);
                    ArrayList<BLDZGoodsClassifyBean> selectClassifyLists = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                    if (refreshs) {
                        Intent intent = new Intent();
                        intent.putExtra("refresh", true);
                        if (selectClassifyLists != null && selectClassifyLists.size() > 0) {
                            intent.putExtra("classify", selectClassifyLists);
                        }
                        // Relays code 102 rather than RESULT_OK, so the caller can tell a search
                        // result apart.
                        setResult(Result_OK_FormSearch, intent);
                        finish();
                    }
                    break;
            }
        }

    }


    private void onQueryFirstLevel() {
        DialogUtil.getInstance().showProgressDialog(this);
        // The first-level request is built with a single-space argument. Its reply arrives in
        // success() and is identified by the request tag.
        NetWork.getInstance().sendRequest(new BLDZGetFirstLevelRequest(" "), this);
    }

    private void onQueryLevelById(String categoryId) {
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZGetLevelByIdRequest(categoryId), this);
    }


    /**
     * Callback from BLDZGoodsClassifyView. args[0] is the operation code and, for 101, args[1] is
     * the tapped bean. A bad cast or a missing argument is caught and only printed.
     */
    @Override
    public void opreate(int index, Object... args) {

        try {
            if (args != null && args.length > 0) {
                int operate = (int) args[0];
                switch (operate) {
                    case 100:
                        onQueryFirstLevel();
                        break;
                    case 101:
                        BLDZGoodsClassifyBean detailbean = (BLDZGoodsClassifyBean) args[1];
                        // A lowest-level item has no children to fetch, so the detail list is
                        // cleared instead of sending a request.
                        if (TextUtils.equals("1", detailbean.isLowestLevel)) {//isLowestLevel 0不是最低级，1是最低级
                            onCleanDetailData();
                        } else {
                            onQueryLevelById(detailbean.categoryId);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCleanDetailData() {
        if (BLDZGoodsClassifyActivity.this != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.onCleanDetailDataList();
                }
            });
        }
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        if (BLDZGoodsClassifyActivity.this != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    {
                        if (!TextUtils.isEmpty(responseString)) {
                            try {
                                ToastUtil.onHandResponseInfo(BLDZGoodsClassifyActivity.this, responseString);
                                DialogUtil.getInstance().cancelProgressDialog();
                                if (response != null && response.request() != null) {
                                    Request request = response.request();
                                    // Dispatches on the string form of the request tag. Both
                                    // classification requests share one response type, and other
                                    // tags are ignored. A missing tag throws and is swallowed by
                                    // the catch, leaving the view unchanged.
                                    switch (request.tag().toString()) {
                                        case "BLDZGetFirstLevelRequest":
                                        case "BLDZGetLevelByIdRequest":
                                            BLDZProductClassifyResponse classifyResponse = new Gson().fromJson(responseString, BLDZProductClassifyResponse.class);
                                            boolean success = classifyResponse.success;
                                            String message = classifyResponse.message;
                                            // When success is false, the view keeps its current
                                            // list.
                                            if (success) {
                                                List<BLDZGoodsClassifyBean> temp = classifyResponse.data;
                                                // Null data becomes an empty list, so the view
                                                // always receives a list.
                                                if (temp == null) {
                                                    temp = new ArrayList<>();
                                                }
                                                view.setDetailDataList(temp);
                                            }

                                            break;
                                    }

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An empty body still dismisses the progress dialog.
                            DialogUtil.getInstance().cancelProgressDialog();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, final String message, Object... args) {
        if (BLDZGoodsClassifyActivity.this != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }
}
