/*
 * Shows a paged, refreshable list of the user's trade intentions with status code "3", fetched
 * with BLDZMinePublishRequest and parsed into TradeEntity rows. onCreateView builds the views,
 * marks the fragment prepared and calls lazyLoad, which requests page 1 only once the base-class
 * flags say the fragment is both prepared and visible. Pull-to-refresh, load-more, the empty view
 * and the public onRefresh all go through onRequestMineAll, and success or fail then update the
 * shared dataList and pageNum on the UI thread. Taps on adapter rows come back through opreate,
 * which opens detail, history, republish, management or quote screens.
 */
package com.velnevik.runyi.enterprise.fragment.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZMinePublishRequest;
import com.velnevik.runyi.enterprise.activity.intention.BLDZCreateIntentionActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZDealingslipManagerActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZQuoteDetailActivity;
import com.velnevik.runyi.enterprise.activity.publish.BLDZMinePublishActivity;
import com.velnevik.runyi.enterprise.activity.publish.BLDZMinePublishHistoryActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZMyIntentionPublishItemAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * NetWorkCallback lets this fragment receive the results of its own requests, and
 * BLDZRAdapterItemOperate lets the adapter report row actions back through opreate.
 */
public class BLDZMinePublishFinishFragment extends BLDZLazyBaseFragment implements NetWorkCallback,BLDZRAdapterItemOperate {
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    public BLDZMyIntentionPublishItemAdapter mAdapter;
    /**
     * The adapter is built over this same list instance, so clear or addAll followed by
     * notifyDataSetChanged is what changes the visible rows; it is only changed inside the
     * UI-thread runnable in success.
     */
    private List<TradeEntity> dataList = new ArrayList<TradeEntity>();
    private LoadViewHelper mLoadViewHelper;
    /**
     * Request code for the republish screen, matched again in onActivityResult.
     */
    public static final int MODIFY_INTENTION_CODE = 100;
    /**
     * Set from the last page received: true when that page held more than 9 rows, meaning another
     * page may exist.
     */
    private boolean IsLimit = false;
    /**
     * One-based page index shared by the listeners and both network callbacks; load-more raises it
     * before requesting, and failures lower it again.
     */
    private int pageNum =  1;
    /**
     * Sent as the status filter with every request and also handed to the adapter as its item
     * type.
     */
    private String intentionStatus = "3";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_minepublish_finish, null);
        initView(view);
        initListener();
        // Must be set before lazyLoad runs, or lazyLoad returns without loading; the views it
        // depends on were created just above.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.icry_minepublish_finish_lv);
        XRefreshViewFooter footerView = new XRefreshViewFooter(getActivity());
        mRefreshView.setCustomFooterView(footerView);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mAdapter = new BLDZMyIntentionPublishItemAdapter(getActivity(),dataList,this,0);
        mAdapter.setItmeType(intentionStatus);
        mDataLv.setAdapter(mAdapter);
        XRefreshViewHeader headerView = new XRefreshViewHeader(getActivity());
        mRefreshView.setCustomHeaderView(headerView);
    }

    private void initListener(){
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to the first page, so a successful response clears the list instead of
                // appending; no progress dialog is shown for a pull.
                pageNum = 1;
                onRequestMineAll();
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: if page 2 came back with 10 rows, IsLimit is true and page 3 is
                // requested; if it had 7 rows, a toast is shown and the footer is stopped with no
                // request.
                if(IsLimit) {
                    pageNum++;
                    onRequestMineAll();
                }else{
                    Toast.makeText(getActivity(),getActivity().getString(R.string.bldz_add_finish),Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                }

            }
        });
    }




    private void initData() {
        if(getActivity()!=null) {
            // The dialog is only shown while attached; success or fail cancels it once the request
            // finishes.
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestMineAll();
    }

    private void onRequestMineAll(){
        // Passes this fragment as the callback; success later tells this response apart by the
        // request's tag.
        NetWork.getInstance().sendRequest(new BLDZMinePublishRequest(intentionStatus,pageNum),this);
    }

    @Override
    public void opreate(int index, Object... objects) {
        // The index comes from the adapter and must be a valid position in dataList; the item is
        // looked up before the action is known.
        TradeEntity item = dataList.get(index);
        Log.i("intentionId","intentionId: "+item.intentionId);
        // The first extra object must be a String action key; unknown keys do nothing.
        switch ((String) objects[0]){
            case "intentionDetail"://交易意向详情
                Intent intentdetail =new Intent(getActivity(), BLDZIntentionDetailActivity.class);
                intentdetail.putExtra("intentionId",item.intentionId);
                intentdetail.putExtra("dicker_button_type","dicker_button_no");
                startActivity(intentdetail);
                break;
            case "xyls"://协议历史
                Intent intent = new Intent();
                intent.setClass(getActivity(), BLDZMinePublishHistoryActivity.class);
                intent.putExtra("intentionId",dataList.get(index).intentionId);
                startActivity(intent);
                break;
            case "rePublish"://重新发布
                onModify(index);
                break;
            case "intentionmanager"://拿货管理/卖货管理
                onDealingslipManager();
                break;
            case "quoteDetail":
                onQuoteDetail(item);
                break;
            default:
                break;
        }

    }

    private void onQuoteDetail(TradeEntity item) {
        Intent intent = new Intent(getActivity(), BLDZQuoteDetailActivity.class);
        intent.putExtra("intentionId",item.intentionId);
        intent.putExtra("from_type",0);
        startActivity(intent);
    }

    private void onDealingslipManager() {
        Intent intent = new Intent(getActivity(), BLDZDealingslipManagerActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the create screen in modify-and-republish mode for that row's intention, and waits for
     * a result under MODIFY_INTENTION_CODE.
     */
    private void onModify(int index) {
        Intent intent = new Intent(getActivity(), BLDZCreateIntentionActivity.class);
        intent.putExtra("isModify",true);
        intent.putExtra("intentionId",dataList.get(index).intentionId);
        intent.putExtra("isRePublish",true);
        startActivityForResult(intent, MODIFY_INTENTION_CODE);
    }
//重新发布
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results with no data, are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case MODIFY_INTENTION_CODE: {
                    boolean refresh = data.getBooleanExtra("isRefresh",false);
                    // Defaults to 1 when the extra is missing, and is only used when isRefresh is
                    // true and the host is BLDZMinePublishActivity, which then switches to that
                    // page.
                    int currentItem = data.getIntExtra("currentItem",1);
                    if(refresh) {
                        if(getActivity()!=null && getActivity() instanceof BLDZMinePublishActivity)
                            ((BLDZMinePublishActivity)getActivity()).setCurrentFragment(currentItem);
                    }
                }
                break;
            }
        }
    }


    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // The result is marshalled to the main thread; if the fragment is no longer attached it is
        // dropped without touching views or the dialog.
        if(getActivity()!=null)
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both indicators are stopped before parsing, so they end even when parsing throws
                // below.
                mLoadViewHelper.restore();
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(getActivity(), responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // A missing tag, bad JSON or a missing field throws here or below and
                            // lands in the catch.
                            switch (request.tag().toString()) {
                                case "BLDZMinePublishRequest": {
                                    JSONObject jo = new JSONObject(responseString);
                                    boolean success = jo.getBoolean("success");
                                    String msg = jo.getString("message");
                                    String data = jo.getString("data");
                                    Gson gson = new Gson();
                                    TradeEntity[] ts= gson.fromJson(data, TradeEntity[].class);
                                    List<TradeEntity> entities = Arrays.asList(ts);
                                    // Worked out before success is checked: 10 rows gives true, 9
                                    // gives false.
                                    IsLimit = (entities.size()>9);//每次10条数据
                                    // When the server reports failure, the list and gestures are
                                    // left as they were.
                                    if(success) {
                                        // An empty first page shows the empty view. Any empty page
                                        // stops here, leaving dataList and the adapter untouched.
                                        if(entities.size()==0) {//没有数据显示空View
                                            if (pageNum == 1) showEmpty();
                                            break;
                                        }
                                        // Page 1 replaces the rows; later pages append to the end.
                                        if (pageNum == 1)
                                            dataList.clear();
                                        dataList.addAll(entities);
                                        mAdapter.notifyDataSetChanged();
                                        // Turns back on the gestures that showEmpty switched off.
                                        mRefreshView.setPullLoadEnable(true);
                                        mRefreshView.setPullRefreshEnable(true);
                                    }
                                }
                                break;
                            }
                        }else{
                            // With no request to match, a first page shows the empty view, while a
                            // later page only turns off load-more.
                            if(pageNum==1)  showEmpty();
                            else  mRefreshView.setPullLoadEnable(false);
                        }
                    }catch (Exception e){
                        // On a later page the index is rolled back so the next load-more asks for
                        // the same page again, e.g. a failed page 3 sets pageNum to 2 and the
                        // retry requests 3.
                        if (pageNum == 1) showEmpty();
                        else pageNum--;
                        e.printStackTrace();
                    }

                } else {
                    // An empty body only closes the dialog; the indicators were already stopped
                    // above and the list is unchanged.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });

    }

    @Override
    public void fail(int code, String message, Object... args) {
        if(getActivity()!=null)
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                // Rolls back the page that load-more just raised, so it is retried next time; page
                // 1 never goes below 1.
                if (pageNum > 1) pageNum--;
            }
        });
    }

    /**
     * Both pull gestures stay off after this until a page with rows arrives. A tap on the empty
     * view requests again, and it reuses the current pageNum rather than resetting it.
     */
    private void showEmpty(){
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setPullRefreshEnable(false);
        mLoadViewHelper.showEmpty(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading view replaces the empty view until a successful response calls
                // restore.
                mLoadViewHelper.showLoading();
                onRequestMineAll();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Each call that gets past this check resets to page 1 and reloads with a progress dialog.
        if(!isPrepared || !isVisible) {
            return;
        }
        pageNum = 1;
        initData();

    }

    /**
     * Reloads from the first page with the progress dialog, unlike a pull-to-refresh; it does not
     * check the prepared or visible flags.
     */
    public void onRefresh() {
        pageNum = 1;
        initData();
    }
}
