/*
 * Shows a paged, pull-to-refresh list of items fetched with a BLDZMineResponseInMatchRequest whose
 * status is "3". lazyLoad starts page 1 only once the view is built and the fragment is visible.
 * Pull-to-refresh resets pageNum to 1, and load-more advances it while the last reply allowed
 * more. Replies come back through the NetWorkCallback methods success and fail, and are applied on
 * the UI thread: page 1 replaces the list, later pages append to it, and an empty first page shows
 * an empty state. The adapter calls opreate to open an edit screen for result, and the adapter's
 * timer follows onResume, onPause and onDestroy.
 */
package com.velnevik.runyi.enterprise.fragment.response;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMineResponseInmatchItem;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZMineResponseInMatchRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZResponseInfoListResponse;
import com.velnevik.runyi.enterprise.activity.intention.BLDZEditIntentionInfoSureActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZMineResponseInMatchAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.fragment.BLDZTransactionFragment;
import com.velnevik.runyi.enterprise.utils.BLDZPageControlUtil;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的响应：已完成
 */

public class BLDZMineResponseFinishFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate{
    /**
     * Handed to the adapter in initView; success clears and appends to this list in place, then
     * calls notifyDataSetChanged.
     */
    private List<BLDZMineResponseInmatchItem> list = new ArrayList<BLDZMineResponseInmatchItem>();
    private BLDZMineResponseInMatchAdapter adapter;
    private ListView mDataLv;
    private LoadViewHelper mLoadViewHelper;
    private XRefreshView mRefreshView;
    private String content;
    /**
     * Taken from each successful reply's GetIsLimit and false until one arrives; while true,
     * load-more requests the next page, otherwise it only shows a toast.
     */
    private boolean IsLimit = false;
    /**
     * 1-based page index: it is raised before a load-more request and lowered again when that
     * request fails, so it stays on the last page that loaded.
     */
    private int pageNum = 1;
    /**
     * Status value sent with every list request from this fragment.
     */
    private String responseStatus = "3";
    /**
     * Passed to the adapter in its constructor.
     */
    private String ViewType = "3";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must have been set, since getArguments() returns null without them and
        // getString would then throw.
        View view = inflater.inflate(R.layout.bldz_fragment_mineresponse_inmatch, null);
        content = getArguments().getString("content");
        initView(view);
        InitListener();
        // isPrepared must be true before lazyLoad, which returns early until the views exist; if
        // the fragment is not yet visible, no request is made here.
        isPrepared = true;
        lazyLoad();
        return view;
    }


    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        //初始化控件
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.icry_mineresponse_inMatch_mlv);
        // The helper wraps the list view: showIntentionEmpty swaps in an empty state and restore()
        // brings the list back.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);

        // The adapter receives the same list instance and this fragment as its item callback,
        // which is how opreate gets called.
        adapter = new BLDZMineResponseInMatchAdapter(getActivity(),list,ViewType,this);
        mDataLv.setAdapter(adapter);

    }
    private void InitListener(){
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so success clears the list before adding
                // the reply.
                pageNum = 1;
                onRequestMineAll();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with IsLimit true after page 2, pageNum becomes 3 and page 3 is
                // requested; with it false, nothing is sent and the footer is stopped.
                if (IsLimit) {
                    pageNum++;
                    onRequestMineAll();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                }

            }
        });

    }
    private void onRequestMineAll() {
        // The reply comes back to success or fail on this fragment, which is passed as the
        // callback.
        BLDZMineResponseInMatchRequest request = new BLDZMineResponseInMatchRequest(responseStatus,pageNum);
        NetWork.getInstance().sendRequest(request,this);
    }

    private void initData() {
        // Restarts at page 1 and shows a progress dialog; success and fail both cancel it.
        pageNum = 1;
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestMineAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adapter != null){
            // The adapter's timer runs only between onResume and onPause.
            adapter.startRefreshTime();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adapter != null){
            adapter.cancelRefreshTime();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(adapter != null){
            // Cancelled again on destroy, so the timer is stopped even without a preceding pause.
            adapter.cancelRefreshTime();
        }
    }
    @Override
    public void opreate(int index, Object... params) {
        // index must be a valid position in list, or get throws.
        BLDZMineResponseInmatchItem item = list.get(index);
        Intent it = new Intent();
        // params[0] must be a String; only "3" sets a target class and extras.
        switch((String) params[0]){
           case "3":
                it.setClass(getActivity(), BLDZEditIntentionInfoSureActivity.class);
                it.putExtra("intResponseId",item.getIntResponseId());
                it.putExtra("intentionId",item.getIntentionId());
                // Passes the item's response id and intention id, with itentionType set to false.
                it.putExtra("itentionType", false);

                break;

            default:
                break;
        }



        // Request code 103 is the one onActivityResult reloads on.
        startActivityForResult(it, 103);
    }

    @Override
    public void success(final String responseString, final Response response, Object... params) {
        if (getActivity() != null) {
            // Views and the list are changed only on the UI thread; if the fragment is detached
            // and getActivity() is null, the reply is dropped.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both indicators stop first, whatever the reply holds.
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                    if(!TextUtils.isEmpty(responseString)){
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            // Replies are routed by their request's tag string, and only the list
                            // request's tag is handled.
                            if ((response != null)&&(response.request()!=null)) {
                                Request returnRequest = response.request();
                                switch (returnRequest.tag().toString()) {
                                    case "BLDZMineResponseInMatchRequest":
                                        Gson gson = new Gson();
                                        // The body is parsed twice: first into the base fields to
                                        // check success, then into the full list response.
                                        BLDZBaseResponse baseResponse = gson.fromJson(responseString, BLDZBaseResponse.class);
                                        boolean success = baseResponse.success;
                                        String message = baseResponse.message;
                                        if (success) {
                                            // Inside this block, response names the parsed list,
                                            // not the HTTP response.
                                            BLDZResponseInfoListResponse response = new BLDZResponseInfoListResponse();
                                            response.jsonPreson(responseString);
                                            IsLimit = response.GetIsLimit();
                                            // Example: a refresh with pageNum 1 clears the list
                                            // and fills it with the reply, while a reply for page
                                            // 2 is appended to page 1.
                                            if (pageNum == 1) {
                                                list.clear();
                                            }
                                            list.addAll(response.getList());
                                            adapter.notifyDataSetChanged();
                                            // Restoring the view and enabling both pulls undoes an
                                            // empty state left by an earlier empty reply.
                                            mLoadViewHelper.restore();
                                            mRefreshView.setPullLoadEnable(true);
                                            mRefreshView.setPullRefreshEnable(true);
                                            // When the first page is empty, both pulls are
                                            // disabled, so the only way out of the empty state is
                                            // its button.
                                            if (list.size() == 0 && pageNum == 1) {
                                                mRefreshView.setPullLoadEnable(false);
                                                mRefreshView.setPullRefreshEnable(false);
                                                mLoadViewHelper.showIntentionEmpty("您还没有相关撮合", "去撮合大厅看看", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {

                                                        if(getActivity() != null){
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("itemFragmentName", "BLDZIntentionFragment");
                                                            // Switches to BLDZTransactionFragment with
                                                            // itemFragmentName set, then finishes the current
                                                            // activity.
                                                            BLDZPageControlUtil.getInst().changePage(getContext(), BLDZTransactionFragment.class.getName(),bundle);
                                                            getActivity().finish();
                                                        }

                                                    }
                                                });
                                            }
                                        } else if (pageNum > 1) {
                                            // An unsuccessful reply for page 3 moves pageNum back
                                            // to 2; page 1 is never lowered.
                                            pageNum--;
                                        }

                                        break;

                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // A parse or handling exception rolls back the page just like an
                            // unsuccessful reply.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }

                    }else{
                        // An empty body only closes the dialog, and the list stays as it was.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }
    @Override
    public void fail(int errorCode, final String errorMessage, Object... params) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure the list stays as it was and a load-more page is stepped back;
                    // the dialog and indicators are reset.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                }
            });
        }
    }

    @Override
    protected void lazyLoad() {
        // A load runs only when both the views exist and the fragment is visible.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            initData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A result without a data intent is ignored, even when it is RESULT_OK.
        if (data == null)
        {
            return;
        }
        switch (requestCode)
        {
            case 103:
                if (resultCode == getActivity().RESULT_OK)
                {
                    // Reloads page 1 through lazyLoad, so nothing happens unless the fragment
                    // is visible.
                    lazyLoad();
                }
                break;
            default:
                break;
        }
    }
}
