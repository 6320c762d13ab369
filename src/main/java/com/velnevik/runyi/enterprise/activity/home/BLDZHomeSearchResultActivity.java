/*
 * Shows search results for the keyword passed in the "searchKey" extra by hosting a search
 * fragment, and may ask the server whether that keyword matches a subscribable menu. The query
 * runs only when a token is cached and the keyword is not "数据分析". Both network replies arrive in
 * success, which picks a handler from the request tag. The define reply fills the subscription bar
 * and stores id, menuId and menuDes. The subscribe request, sent when the bar's button is tapped,
 * posts those three fields back. Back, cancel, a tap on the search box and a settling swipe-back
 * all finish with RESULT_OK and refresh=true.
 */
package com.velnevik.runyi.enterprise.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZQueryKeyWordBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZSearchSaveDefineRequest;
import com.velnevik.request.BLDZSearchSaveSubsribeRequest;
import com.velnevik.response.BLDZQueryKeyWordResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.fragment.home.BLDZHomeSearchFragment;
import com.velnevik.util.BLDZCacheUtil;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BLDZHomeSearchResultActivity extends BaseActivity implements NetWorkCallback {

    /**
     * header
     */
    private TextView mBackTv;

    /**
     * 搜索框
     */
    private TextView mSearchTv;

    /**
     * 取消按钮
     */
    private TextView mCancelTv;

    /**
     * 订阅布局
     */
    private LinearLayout mSubscriptionLayout;

    /**
     * 副标题和订阅
     */
    private TextView mSubscriptionTitleTv;
    /**
     * Follower-count line and subscribe button inside the subscription bar; both are only filled
     * or used once the define reply makes the bar visible.
     */
    private TextView mSubscriptionAttentionTv;
    private TextView mSubscriptionTv;

    /**
     * 搜索关键字
     */
    private String mSearchKey;

    /**
     * id, menuId and menuDes are set by onSetData from the define reply and sent by
     * onSubscription; until then they are null and are sent as empty strings.
     */
    private String id;
    private String menuId;
    private String menuDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_home_search_result);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Null when the extra is missing; the value is passed unchanged to the fragment arguments
        // and to the define request.
        mSearchKey = getIntent().getStringExtra("searchKey");
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mSearchTv = (TextView) findViewById(R.id.bldz_producat_search_input_tv);
        mCancelTv = (TextView) findViewById(R.id.bldz_search_cancel_tv);
        mSubscriptionLayout = (LinearLayout) findViewById(R.id.bldz_subscription_layout);
        mSubscriptionTitleTv = (TextView) findViewById(R.id.bldz_subscrition_title_tv);
        mSubscriptionAttentionTv = (TextView) findViewById(R.id.bldz_subscrition_attenion_tv);
        mSubscriptionTv = (TextView) findViewById(R.id.bldz_subscription_tv);
        mSearchTv.setText(mSearchKey);
    }

    private void initData() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BLDZHomeSearchFragment fragment = new BLDZHomeSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", mSearchKey);
        fragment.setArguments(bundle);
        ft.replace(R.id.bldz_subscrition_content, fragment);
        // commitAllowingStateLoss does not throw if state was already saved; the fragment swap can
        // then be lost on restore.
        ft.commitAllowingStateLoss();
        mCancelTv.setTextColor(BLDZStyleUtil.getColor());
        // Without a cached token, or for the literal keyword "数据分析", no define query is sent and
        // the subscription bar keeps its layout visibility.
        if (!TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))&&!TextUtils.equals("数据分析", mSearchKey)) {
            onQueryDataDefine();
        }
    }

    private void initListener() {
        /**
         * 返回
         */
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSetResult();
            }
        });

        /**
         * 取消
         */
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSetResult();
            }
        });

        /**
         * 搜索框
         */
        mSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSetResult();
            }
        });

        /**
         * 订阅
         */
        mSubscriptionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubscription();
            }
        });

        /**
         * 滑动返回刷新
         */
        getSwipeBackLayout().setScrollThresHold(0.15f);
        // The 0.15f threshold above sets how far the page must be swiped before swipe-back closes
        // it.
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // STATE_SETTLING is reported once the drag is released, so the refresh result is
                // set as the page animates away.
                if (state == SwipeBackLayout.STATE_SETTLING) {
                    onSetResult();
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    /**
     * Every exit path funnels through here, so the caller always gets RESULT_OK with refresh=true
     * and can reload.
     */
    private void onSetResult() {
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onSetData(BLDZQueryKeyWordBean data) {
        if (data != null) {
            // An empty info, the string "null" or "10" hides the bar; any other value shows it and
            // fills it from menuOutPut.
            if (TextUtils.isEmpty(data.info) || TextUtils.equals("null", data.info) || TextUtils.equals("10", data.info)) {
                mSubscriptionLayout.setVisibility(View.GONE);
            } else {
                mSubscriptionLayout.setVisibility(View.VISIBLE);
                mSubscriptionTitleTv.setText(TextUtils.isEmpty(data.menuOutPut.menuDes) ? "" : data.menuOutPut.menuDes);

                if (TextUtils.isEmpty(data.menuOutPut.sort) || TextUtils.equals("null", data.menuOutPut.sort)) {
                    mSubscriptionAttentionTv.setText("关注：" + "0人");
                } else {
                    // Counts above 10000 are shown in units of 万. For example, sort "25000" gives
                    // 2.5 and the text "关注：2.5万人", while "10000" is not greater and shows
                    // "关注：10000人". A non-numeric sort throws NumberFormatException, which the
                    // catch in success swallows.
                    double num = Double.valueOf(data.menuOutPut.sort);
                    if (num > 10000) {
                        mSubscriptionAttentionTv.setText("关注：" + (num / 10000) + "万人");
                    } else {
                        mSubscriptionAttentionTv.setText("关注：" + data.menuOutPut.sort + "人");
                    }
                }

                // Kept for a later onSubscription call.
                id = data.menuOutPut.id;
                menuId = data.menuOutPut.menuId;
                menuDes = data.menuOutPut.menuDes;
            }
        }
    }

    /**
     * 判断是否是自定义菜单
     */
    private void onQueryDataDefine() {
        // The dialog shown here is cancelled in success or fail.
        DialogUtil.getInstance().showProgressDialog(this);
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSON put failure is only printed; the request is still sent with whatever fields
            // were added.
            jsonObject.put("empId", BLDZCacheUtil.getEmpId(this, "userInfo"));
            jsonObject.put("info", mSearchKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetWork.getInstance().sendRequest(new BLDZSearchSaveDefineRequest(jsonObject), this);
    }


    /**
     * 订阅
     */
    private void onSubscription() {
        DialogUtil.getInstance().showProgressDialog(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("empId", BLDZCacheUtil.getEmpId(this, "userInfo"));
            jsonObject.put("id", TextUtils.isEmpty(id) ? "" : id);
            jsonObject.put("menuId", TextUtils.isEmpty(menuId) ? "" : menuId);
            jsonObject.put("menuDes", TextUtils.isEmpty(menuDes) ? "" : menuDes);
            // isPersonal is "0" when BLDZStyleUtil.isTrade is true and "1" otherwise.
            jsonObject.put("isPersonal", BLDZStyleUtil.isTrade ? "0" : "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetWork.getInstance().sendRequest(new BLDZSearchSaveSubsribeRequest(jsonObject), this);
    }

    @Override
    public void success(final String responseString, final Response response, Object... tag) {
        // Work is posted to the UI thread because it touches views and the progress dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // The dialog is cancelled for every non-empty body, before and regardless
                        // of which request it answers.
                        ToastUtil.onHandResponseInfo(BLDZHomeSearchResultActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request networkReq = response.request();
                            // The string form of the request tag selects the handler. Any other
                            // tag falls to default and is ignored, and a null tag throws into the
                            // catch below.
                            switch (networkReq.tag().toString()) {
                                case "BLDZSearchSaveDefineRequest":
                                    BLDZQueryKeyWordResponse simpleResponse = new Gson().fromJson(responseString, BLDZQueryKeyWordResponse.class);
                                    boolean isSuccess = simpleResponse.success;
                                    if (isSuccess) {
                                        onSetData(simpleResponse.data);
                                    }
                                    break;

                                case "BLDZSearchSaveSubsribeRequest":
                                    BLDZSimpleResponse detailResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                    boolean detialsuccess = detailResponse.success;
                                    if (detialsuccess) {
                                        ToastUtil.showToast(BLDZHomeSearchResultActivity.this, getResources().getString(R.string.bldz_subscribe_success));
                                        // A successful subscribe hides the bar so it cannot be
                                        // submitted again from this screen.
                                        mSubscriptionLayout.setVisibility(View.GONE);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Parse or null errors are printed and dropped; the dialog was already
                        // cancelled above.
                        e.printStackTrace();
                    }
                } else {
                    // An empty body only dismisses the dialog; the bar and stored fields stay as
                    // they were.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int faultCode, final String failResponseString, Object... tag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Failure only dismisses the dialog, with no message and no change to the bar.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

}
