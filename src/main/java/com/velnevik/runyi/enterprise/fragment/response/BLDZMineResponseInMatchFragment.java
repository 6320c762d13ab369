/*
 * Shows a paged, pull-to-refresh list of items fetched with a BLDZMineResponseInMatchRequest whose
 * status is "1". The view is built in onCreateView, and lazyLoad then loads page 1 only when the
 * fragment is visible. Pull-to-refresh resets pageNum, and load-more advances it only while the
 * previous reply set IsLimit. NetWorkCallback replies are applied on the UI thread, replacing the
 * list for page 1 and appending for later pages; an empty first page shows an empty state. The
 * adapter calls opreate to open a detail screen for result, and a RESULT_OK carrying data reloads
 * the list.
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
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity;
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
 * 我的响应：撮合中
 */

public class BLDZMineResponseInMatchFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {
    /**
     * Same instance the adapter receives; replies clear or extend it in place before
     * notifyDataSetChanged.
     */
    private List<BLDZMineResponseInmatchItem> list = new ArrayList<BLDZMineResponseInmatchItem>();
    private BLDZMineResponseInMatchAdapter adapter;
    private ListView mDataLv;
    private LoadViewHelper mLoadViewHelper;
    private XRefreshView mRefreshView;
    private String content;
    /**
     * Set by every successful reply; it decides whether a pull-up sends a new request or just
     * shows the finished toast.
     */
    private boolean IsLimit = false;
    /**
     * Current 1-based page: load-more raises it before sending, and a failed load-more lowers it
     * back.
     */
    private int pageNum = 1;
    /**
     * Status value included in each list request from this fragment.
     */
    private String responseStatus = "1";
    /**
     * Passed to the adapter in its constructor.
     */
    private String ViewType = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_mineresponse_inmatch, null);
        // getArguments() must not be null here, or reading content throws.
        content = getArguments().getString("content");
        initView(view);
        InitListener();
        // Marks the views as ready so that lazyLoad can send the first request, provided isVisible
        // is already true.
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
        // Lets success swap the list for an empty state and later restore it.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);

        // The adapter shares this list and reports item actions back through opreate.
        adapter = new BLDZMineResponseInMatchAdapter(getActivity(),list,ViewType,this);
        mDataLv.setAdapter(adapter);

    }
    private void InitListener(){
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over at page 1, so the next successful reply replaces the list.
                pageNum = 1;
                onRequestMineAll();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: after a reply with IsLimit true on page 1, a pull-up requests page 2;
                // after one with IsLimit false, it only toasts and stops the footer.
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
        // This fragment is the callback for the request, so its reply arrives in success or fail.
        BLDZMineResponseInMatchRequest request = new BLDZMineResponseInMatchRequest(responseStatus,pageNum);
        NetWork.getInstance().sendRequest(request,this);
    }

    private void initData() {
        // Always starts from page 1 behind a progress dialog, which success or fail dismisses.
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
            // Started on resume and cancelled on pause, so the adapter's timer runs only while the
            // fragment is resumed.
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
            // Cancelled once more when the fragment is destroyed.
            adapter.cancelRefreshTime();
        }
    }
    @Override
    public void opreate(int index, Object... params) {
        // index must be inside list, or get throws.
        BLDZMineResponseInmatchItem item = list.get(index);
        Intent it = new Intent();
        // params[0] is cast to String; only "1" fills in a target and extras.
        switch((String) params[0]){
            case "1":
                it.setClass(getActivity(), BLDZIntentionDetailActivity.class);
                it.putExtra("intentionId", item.getIntentionId());
                // Passes the item's intention id and a dicker_button_type of "dicker_button_no".
                it.putExtra("dicker_button_type", "dicker_button_no");

                break;
            default:
                break;
        }

        // Uses request code 103, which onActivityResult checks before reloading.
        startActivityForResult(it, 103);

    }

    @Override
    public void success(final String responseString, final Response response, Object... params) {
        if (getActivity() != null) {
            // All UI and list work is posted to the UI thread, and nothing runs if the fragment
            // has no activity.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The refresh and load-more indicators stop before the body is examined.
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                    if(!TextUtils.isEmpty(responseString)){
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            // Only a reply whose request tag matches the list request is
                            // processed.
                            if ((response != null)&&(response.request()!=null)) {
                                Request returnRequest = response.request();
                                switch (returnRequest.tag().toString()) {
                                    case "BLDZMineResponseInMatchRequest":
                                        Gson gson = new Gson();
                                        // A first parse of the base fields decides between
                                        // applying the page and rolling back pageNum.
                                        BLDZBaseResponse baseResponse = gson.fromJson(responseString, BLDZBaseResponse.class);
                                        boolean success = baseResponse.success;
                                        String message = baseResponse.message;
                                        if (success) {


                                            // This local hides the HTTP response parameter for the
                                            // rest of the block.
                                            BLDZResponseInfoListResponse response = new BLDZResponseInfoListResponse();
                                            response.jsonPreson(responseString);
                                            IsLimit = response.GetIsLimit();
                                            // Example: a reply for page 1 replaces the list, while
                                            // one for page 2 adds its items after the existing
                                            // ones.
                                            if (pageNum == 1) {
                                                list.clear();
                                            }
                                            list.addAll(response.getList());
                                            adapter.notifyDataSetChanged();
                                            // Brings the list back and re-enables both pulls in
                                            // case an earlier reply had shown the empty state.
                                            mLoadViewHelper.restore();
                                            mRefreshView.setPullLoadEnable(true);
                                            mRefreshView.setPullRefreshEnable(true);
                                            // The empty state appears only for an empty first
                                            // page, and both pulls are disabled while it shows.
                                            if (list.size() == 0 && pageNum == 1) {
                                                mRefreshView.setPullLoadEnable(false);
                                                mRefreshView.setPullRefreshEnable(false);
                                                mLoadViewHelper.showIntentionEmpty("您还没有相关撮合", "去撮合大厅看看", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {

                                                        if(getActivity() != null){
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("itemFragmentName", "BLDZIntentionFragment");
                                                            // Opens BLDZTransactionFragment with
                                                            // itemFragmentName set, then finishes this activity.
                                                            BLDZPageControlUtil.getInst().changePage(getContext(), BLDZTransactionFragment.class.getName(),bundle);
                                                            getActivity().finish();

                                                        }

                                                    }
                                                });
                                            }
                                        } else if (pageNum > 1) {
                                            // An unsuccessful reply moves pageNum back one step,
                                            // for example from 2 to 1, but never below 1.
                                            pageNum--;
                                        }

                                        break;

                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // Any exception while handling the reply rolls the page back the same
                            // way.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }

                    }else{
                        // An empty body only closes the dialog, and the list is left unchanged.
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
                    // The list is left as it was after a failure; a failed load-more steps pageNum back.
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
        // Both flags must be true; otherwise nothing is loaded.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            initData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A result without a data intent is dropped, whatever its result code.
        if (data == null)
        {
            return;
        }
        switch (requestCode)
        {
            case 103:
                if (resultCode == getActivity().RESULT_OK)
                {
                    // Reloads from the first page, and only while the fragment is visible.
                    lazyLoad();
                }
                break;
            default:
                break;
        }
    }
}
