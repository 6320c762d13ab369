/*
 * Shows a paged list of the user's published intentions for status "2" and handles row actions
 * from the adapter, either opening detail screens or revoking an intention. Loading runs from
 * lazyLoad, onRefresh or the pull gestures into onRequestMineAll, which sends
 * BLDZMinePublishRequest with the status and pageNum; the reply comes back through success or fail
 * and is routed by the request tag. Revocation first posts the intention id for deposit figures,
 * then shows a plain confirm or a deposit dialog, then sends BLDZStopIntentionRequest, and on
 * success reloads page one. pageNum, IsLimit and mLoadingMore are shared between the refresh
 * listener and the network callbacks.
 */
package com.velnevik.runyi.enterprise.fragment.publish;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.Const;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.lanvolor.bulk.common.http.BldzObserver;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.google.gson.Gson;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZMinePublishRequest;
import com.velnevik.request.BLDZStopIntentionRequest;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZQuoteDetailActivity;
import com.velnevik.runyi.enterprise.activity.response.BLDZResponseInfoActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZMyIntentionPublishItemAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZCacheUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的-意向-发布-撮合中
 */
public class BLDZMinePublishInMatchFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private LoadViewHelper mLoadViewHelper;
    public BLDZMyIntentionPublishItemAdapter mAdapter;
    /**
     * The adapter is built on this same list, so clearing or appending in place and then calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private List<TradeEntity> dataList = new ArrayList<TradeEntity>();
    /**
     * Set after each list reply to whether that page held more than 9 items; only when true does a
     * load-more gesture ask for another page.
     */
    private boolean IsLimit = false;
    /**
     * One-based page index: reset to 1 by refresh, raised by load-more, and stepped back in fail
     * when a load-more request fails.
     */
    private int pageNum=1;
    /**
     * Set while a load-more request is in flight, so fail can tell whether pageNum was raised and
     * must be undone.
     */
    private boolean mLoadingMore = false;
    /**
     * Sent as the status with every list request and also given to the adapter as its item type.
     */
    private String intentionStatus="2";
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
        // isPrepared must be set before lazyLoad, since lazyLoad returns at once until the views
        // exist and the fragment is visible.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void initView(View view) {
        mRefreshView = (XRefreshView)view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView)view.findViewById(R.id.icry_minepublish_finish_lv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        // Passing this as the item-operate callback is how row actions reach opreate.
        mAdapter = new BLDZMyIntentionPublishItemAdapter(getActivity(), dataList, this, 0);
        mAdapter.setItmeType(intentionStatus);
        mDataLv.setAdapter(mAdapter);
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
    }
    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes success clear dataList before adding the reply, so a
                // pull-to-refresh replaces the rows instead of appending.
                pageNum=1;
                onRequestMineAll();
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: the last page returned 10 items, so IsLimit is true and pageNum goes
                // from 1 to 2; had it returned 9, the toast shows, the footer stops and pageNum
                // stays put.
                if(IsLimit){
                    pageNum++;
                    mLoadingMore = true;
                    onRequestMineAll();
                }
                else{
                    Toast.makeText(getActivity(),getActivity().getString(R.string.bldz_add_finish),Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                }
            }
        });
    }

    private void onRequestMineAll(){
        // The reply comes back to success or fail on this fragment, which is the NetWorkCallback
        // passed here.
        NetWork.getInstance().sendRequest(new BLDZMinePublishRequest(intentionStatus,pageNum),BLDZMinePublishInMatchFragment.this);
    }

    private void initData() {
        if (getActivity() != null) {
            // The progress dialog is shown only when attached; success and fail are where it is
            // cancelled.
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestMineAll();
    }

    @Override
    public void opreate(int index, Object... params) {
        // index points into dataList and params[0] holds the action name; an action not listed
        // below does nothing.
        TradeEntity item=dataList.get(index);
        switch ((String)params[0]){
            case "intentionDetail":// 意向详情
                Intent intentdetail = new Intent(getActivity(), BLDZIntentionDetailActivity.class);
                intentdetail.putExtra("intentionId", item.intentionId);
                intentdetail.putExtra("dicker_button_type","dicker_button_no");
                startActivity(intentdetail);
                break;
            case "xyxq"://响应详情
                 Intent intent=new Intent(getActivity(),BLDZResponseInfoActivity.class);
                 intent.putExtra("intentionId",dataList.get(index).intentionId);
                 startActivity(intent);
                break;
            case "quoteDetail"://报价详情
            // These three actions all open the same quote detail screen.
            case "createwishlist":
            case "surewishlist":
                onQuoteDetail(item);
                break;
            case "revocation"://撤销意向
                getRevocationData(item.intentionId,item.intentionType);
                break;
        }
    }

    /**
     * 报价详情
     */
    private void onQuoteDetail(TradeEntity item){
        Intent intent = new Intent(getActivity(), BLDZQuoteDetailActivity.class);
        intent.putExtra("intentionId", item.intentionId);
        intent.putExtra("from_type",0);
        startActivity(intent);
    }

    /**
     * 撤销意向
     */
    private void getRevocationData(final String id, final String intentionType) {
        String url= Const.BASE_INTENTION+"intention/stopIntentionFlip";
        JSONObject object = new JSONObject();
        try {
            object.put("intentionId", id);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the intention id as the string body; the map step returns its input unchanged.
        // Work runs on the io scheduler and the result is observed on the main thread, so onNext
        // can open dialogs.
        RequestUtils.createPostRequesterStringBody(url,id,true).getJSONObjectObservable()
                .map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject jsonObject) throws Exception {
                        return jsonObject;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BldzObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            boolean s = jsonObject.getBoolean("success");
                            if(s){
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Both amounts stay "0.00" when data lacks the matching field.
                                String all="0.00",release="0.00";
                                if(data != null){
                                    if (data.has("depositAmount"))
                                        all = data.getString("depositAmount");
                                    if (data.has("depositSurplusAmount"))
                                        release = data.getString("depositSurplusAmount");
                                }
                                //交易类型为1并且为企业时 有预撤销相关交互
                                boolean isSell=TextUtils.equals("1",intentionType);
                                if(isSell&&BLDZCacheUtil.isEnterprise(getActivity(),"userInfo"))
                                    onPreConfirmRevocation(id,all,release);
                                else
                                    onConfirmRevocation(id);

                            }else{
                                // On a failed reply the message is shown only when it is not
                                // empty; nothing else happens.
                                String msg = jsonObject.getString("message");
                                if(!TextUtils.isEmpty(msg))
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 撤销意向交互提示对话框
     */
    private void onConfirmRevocation(final String intentionId){
        // The positive button closes the dialog and then sends the stop request; the negative
        // button only closes it.
        String message="确认要撤回吗？";
        com.velnevik.icolleague2.view.CustomDialog.Builder builder = new com.velnevik.icolleague2.view.CustomDialog.Builder(getActivity())
                .setMessage(message)
                .setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        onRevocation(intentionId);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }
    /**
     *  预撤销
     */
    private void onPreConfirmRevocation(final String id, final String all, final String release) {
        // tv_wallet shows the depositAmount value and tv_release the depositSurplusAmount value,
        // both as plain strings from the pre-check reply.
        final View dv = View.inflate(getActivity(), R.layout.dialog_revocation_intention, null);
        ((TextView) dv.findViewById(R.id.tv_title)).setText("撮合销售");
        ((TextView)dv.findViewById(R.id.tv_wallet)).setText(all);
        ((TextView)dv.findViewById(R.id.tv_release)).setText(release);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setView(dv).show();

        ((TextView)dv.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        ((TextView)dv.findViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends the stop request and then closes the dialog; cancel only closes
                // it.
                onRevocation(id);
                dialog.cancel();
            }
        });
    }
    /**
     * 撤销意向
     */
    private void onRevocation(String intentionId){
        // The progress dialog shown here is cancelled by the success or fail callback of the stop
        // request.
        if (getActivity() != null)
            DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZStopIntentionRequest(intentionId),BLDZMinePublishInMatchFragment.this);
    }
    @Override
    public void success(final String responseString, final Response response, final Object... obj) {
        // The callback hops to the UI thread before touching views; when the fragment has no
        // activity the reply is dropped.
        if(getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Every non-null reply restores the list view and stops both refresh and
                    // load-more indicators before the reply is routed.
                    mLoadViewHelper.restore();
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if(response != null){
                                if(response.request() != null){
                                    Request request=response.request();
                                    // The request tag decides which handler runs; a tag matching
                                    // neither case does nothing.
                                    switch (request.tag().toString()){
                                        case "BLDZMinePublishRequest":
                                            // The page has arrived, so a later failure must not
                                            // roll pageNum back.
                                            mLoadingMore = false;
                                            JSONObject jo=new JSONObject(responseString);
                                            boolean success=jo.getBoolean("success");
                                            jo.getString("message");
                                            String data=jo.getString("data");
                                            // The data field is parsed as an array of TradeEntity;
                                            // a parse error lands in the catch below and leaves
                                            // the list as it was.
                                            TradeEntity[]ts=new Gson().fromJson(data,TradeEntity[].class);
                                            List<TradeEntity>entities= Arrays.asList(ts);
                                            // Example: 10 items gives true, so load-more may ask
                                            // for the next page; 9 or fewer gives false.
                                            IsLimit=entities.size()>9?true:false;
                                            if(success){
                                                // An empty first page shows the empty view, turns off
                                                // both pull-to-refresh and load-more, and returns
                                                // before dataList or the adapter is touched. An empty
                                                // later page keeps the rows already shown.
                                                if(entities.size()==0 && pageNum==1){
                                                    showEmpty();
                                                    return;
                                                }
                                                // Page 1 replaces the list; any later page is
                                                // appended after the rows already shown.
                                                if(pageNum==1)
                                                    dataList.clear();
                                                dataList.addAll(entities);
                                                mAdapter.notifyDataSetChanged();
                                                // Both gestures are turned back on here because
                                                // showEmpty turns them off.
                                                mRefreshView.setPullLoadEnable(true);
                                                mRefreshView.setPullRefreshEnable(true);
                                            }
                                            break;
                                        case "BLDZStopIntentionRequest":
                                            // A failed stop shows the server message, or a fixed
                                            // text when that message is empty.
                                            BLDZSimpleResponse simpleResponse=new Gson().fromJson(responseString,BLDZSimpleResponse.class);
                                            if(!simpleResponse.success){
                                                if(!TextUtils.isEmpty(simpleResponse.message)){
                                                    Toast.makeText(getActivity(),simpleResponse.message,Toast.LENGTH_SHORT).show();
                                                }else{
                                                    Toast.makeText(getActivity(),"撤销撮合未成功",Toast.LENGTH_SHORT).show();
                                                }
                                            }else{
                                                Toast.makeText(getActivity(),"撤销撮合成功",Toast.LENGTH_SHORT).show();
                                                // A successful stop reloads from page 1, which
                                                // replaces dataList with the fresh list.
                                                pageNum=1;
                                                onRequestMineAll();
                                            }
                                            break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or routing is only printed; indicators
                            // were already stopped above.
                            e.printStackTrace();
                        }
                    }else{
                        // An empty reply still closes the progress dialog, but leaves the list
                        // unchanged.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(final int code, final String string, final Object... obj) {
        if(getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Failure clears the progress dialog and both indicators whichever request
                    // failed.
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                    // Example: load-more raised pageNum from 1 to 2 and failed, so it goes back to
                    // 1 and the next load-more asks for page 2 again; a failed refresh leaves
                    // pageNum at 1.
                    if (mLoadingMore && pageNum > 1)
                        pageNum--;
                    mLoadingMore = false;
                    // The toast shows the failure code and text joined by "=".
                    Toast.makeText(getActivity(),code+"="+string,Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Called only when the first page comes back empty; both gestures are disabled so only a tap
     * on the empty view can reload.
     */
    private void showEmpty(){
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setPullRefreshEnable(false);
        mLoadViewHelper.showEmpty(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap shows the loading view and asks again for pageNum, which is still 1
                // here.
                mLoadViewHelper.showLoading();
                onRequestMineAll();
            }
        });

    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from the base class; the first load waits until the views exist and the
        // fragment is shown.
        if (!isPrepared || !isVisible)
            return;
        pageNum=1;
        initData();
    }
    /**
     * Lets outside code force a reload of page 1 with the progress dialog, without the visibility
     * check lazyLoad makes.
     */
    public void onRefresh(){
        pageNum=1;
        initData();
    }
}
