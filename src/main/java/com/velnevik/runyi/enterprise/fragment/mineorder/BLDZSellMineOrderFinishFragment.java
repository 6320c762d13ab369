/*
 * Shows a paged, pull-to-refresh list of seller orders limited to two status codes, and opens an
 * order's detail screen when the adapter reports an item operation. onCreateView builds the views,
 * installs the refresh listener, marks the fragment prepared and triggers lazyLoad. Each load path
 * sets pageNum and calls initData, which sends one request with this fragment as the network
 * callback. success and fail run on the UI thread and stop the refresh indicators: success merges
 * the page into the dataList shared with the adapter, while fail steps pageNum back.
 */
package com.velnevik.runyi.enterprise.fragment.mineorder;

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
import com.velnevik.bean.BLDZMineOrderBean;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZQueryBuyerOrderRequest;
import com.velnevik.response.BLDZQueryBuyerOrderResponse;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZOrderDetailActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZSellOrderStateAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BLDZSellMineOrderFinishFragment extends BLDZLazyBaseFragment
    implements NetWorkCallback, BLDZAdapterItemOperate {

  private ListView mDataLv;
  private BLDZSellOrderStateAdapter mAdapter;
  /**
   * This is the list object the adapter displays; page 1 clears it and later pages add to it.
   */
  private ArrayList<BLDZMineOrderBean> dataList;
  private XRefreshView mRefreshView;
  /**
   * Incremented before a load-more request and decremented on failure, so it ends on the last page
   * that loaded.
   */
  private int pageNum = 1;// 默认是1
  /**
   * Set from pageCount on success; before the first success it is 0, so load-more cannot move past
   * page 1.
   */
  private int mTotalPageNum;//总页数
  private LoadViewHelper mLoadViewHelper;//提示初始化view

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // Uses the same layout as the unfiltered order list; no parent is attached at inflation.
    View view = inflater.inflate(R.layout.bldz_mineorder_all_fragment, null);
    initView(view);
    initListener();
    // lazyLoad checks this flag first, so it must be set before that call.
    isPrepared = true;
    lazyLoad();
    return view;
  }

  private void initView(View view) {
    mRefreshView = (XRefreshView) view
        .findViewById(R.id.bldz_information_xrefreshview);
    mDataLv = (ListView) view.findViewById(R.id.icry_mineorder_lv);
    mRefreshView
        .setCustomFooterView(new XRefreshViewFooter(getActivity()));
    mRefreshView
        .setCustomHeaderView(new XRefreshViewHeader(getActivity()));
    mRefreshView.setPinnedContent(true);
    mRefreshView.setPullLoadEnable(true);
    // The helper wraps the ListView to show loading or empty views and to restore the list.
    mLoadViewHelper = new LoadViewHelper(mDataLv);
    dataList = new ArrayList<>();
    // The adapter calls back through opreate when an item is operated.
    mAdapter = new BLDZSellOrderStateAdapter(getActivity(), dataList,this );
    mDataLv.setAdapter(mAdapter);
  }


  private void initData() {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("pageNum", pageNum);
      // Narrows the query to the two listed status codes, sent as one comma-separated string.
      jsonObject.put("orderStatus","35,40");
      NetWork.getInstance().sendRequest(new BLDZQueryBuyerOrderRequest(
          jsonObject, BLDZConfigUtil.getInst().getQuerySellerOrderUrl()),
          this);
    } catch (Exception e) {
      e.printStackTrace();
      // Only the progress dialog is closed if building or sending the request throws.
      DialogUtil.getInstance().cancelProgressDialog();
    }
  }

  private void initListener() {
    mRefreshView
        .setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
          @Override
          public void onRefresh() {
            // A pull-down restarts at page 1, which makes success replace the list.
            pageNum = 1;
            initData();
          }

          @Override
          public void onLoadMore(boolean isSilence) {
            // Example: pageNum 1 and mTotalPageNum 2 loads page 2; at 2 of 2 the finish toast is
            // shown and the footer stopped.
            if (pageNum < mTotalPageNum) {
              pageNum++;
              initData();
            } else {
              Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
              mRefreshView.stopLoadMore();
            }
          }
        });

  }

  @Override
  protected void lazyLoad() {
    // Does nothing until the view is built and the fragment is visible.
    if (!isPrepared || !isVisible) {
      return;
    } else {
      // Each lazy load restarts at page 1; the dialog is shown only when an activity is attached.
      pageNum = 1;
      if (getActivity() != null) {
        DialogUtil.getInstance().showProgressDialog(getActivity());
      }
      initData();
    }
  }

  @Override
  public void success(final String responseString, final Response response,
                      final Object... args) {
    // Skipped after detach, otherwise moved onto the UI thread because views are touched.
    if (null != getActivity()) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (!TextUtils.isEmpty(responseString)) {
            try {
              // The response is toasted and the dialog closed regardless of which request produced
              // it.
              ToastUtil.onHandResponseInfo(getActivity(),
                  responseString);
              DialogUtil.getInstance()
                  .cancelProgressDialog();
              if (response != null
                  && response.request() != null) {
                Request request = response.request();
                // The list is updated only for responses tagged with the order query.
                switch (request.tag().toString()) {
                  case "BLDZQueryBuyerOrderRequest":
                    // 取消刷新状态
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                    // Removes a loading or empty view left by an earlier retry.
                    mLoadViewHelper.restore();

                    BLDZQueryBuyerOrderResponse response = new Gson().fromJson(responseString, BLDZQueryBuyerOrderResponse.class);
                    boolean success = response.success;
                    String message = response.message;
                    if (success) {
                      mTotalPageNum = response.pageCount;
                      // Example: page 1 with 8 orders gives 8 rows; page 2 with 5 more gives 13.
                      if (pageNum == 1) {
                        dataList.clear();
                      }
                      if (null != response.data) {
                        dataList.addAll(response.data);
                      }
                      // Both gestures are turned back on whenever the list has rows, undoing the
                      // empty state.
                      if (dataList.size() != 0) {
                        mRefreshView.setPullLoadEnable(true);//上拉加载
                        mRefreshView.setPullRefreshEnable(true);//是否支持下拉刷新
                        mAdapter.setDataList(dataList);
                      } else {
                        // First page empty: gestures off and an empty view whose click reloads
                        // page 1.
                        if (pageNum == 1) {
                          mRefreshView.setPullRefreshEnable(false);
                          mRefreshView.setPullLoadEnable(false);
                          mLoadViewHelper.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                              // Shows loading, turns the gestures back on and requests page 1.
                              mLoadViewHelper.showLoading();
                              mRefreshView.setPullLoadEnable(true);//上拉加载
                              mRefreshView.setPullRefreshEnable(true);//是否支持下拉刷新
                              pageNum = 1;
                              initData();
                            }
                          });
                        } else {
                          // For a later page with no rows in the list, only load-more is switched
                          // off.
                          mRefreshView.setPullLoadEnable(false);
                        }
                      }
                    } else if (pageNum > 1) {
                      pageNum--;
                    }
                    break;

                }
              }
            } catch (Exception e) {
              // Exceptions are only printed, leaving the views in whatever state they had reached.
              e.printStackTrace();
            }
          } else {
            DialogUtil.getInstance().cancelProgressDialog();
          }
        }
      });
    }
  }

  @Override
  public void fail(int code, String message, Object... args) {
    if (null != getActivity()) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Example: a failed load of page 3 leaves pageNum at 2; the indicators are then stopped
          // and pull refresh re-enabled.
          if (pageNum > 1) {
            pageNum--;
          }
          mRefreshView.stopRefresh();
          mRefreshView.stopLoadMore();
          mLoadViewHelper.restore();
          mRefreshView.setPullRefreshEnable(true);
          DialogUtil.getInstance().cancelProgressDialog();
        }
      });
    }
  }

  @Override
  public void opreate(int position, Object... items) {
    // Every item operation opens that row's detail; the extra arguments are unused.
    onToDetail(position);
  }

  @Override
  public void refresh() {
    // Delegates to lazyLoad, so it is ignored until the fragment is prepared and visible.
    lazyLoad();
  }

  /**
   * 跳转订单详情
   *
   * @param position
   */
  private void onToDetail(int position) {
    // The position must be valid for dataList; order id and status come from that row, with isSell
    // set to true.
    Intent intent = new Intent(getActivity(), BLDZOrderDetailActivity.class);
    intent.putExtra("isSell", true);
    intent.putExtra("orderMId", dataList.get(position).orderMId);
    intent.putExtra("orderState", dataList.get(position).orderStatus);
    // The same request code is checked in onActivityResult.
    startActivityForResult(intent, 0x66);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 0x66:
        // Coming back from the detail screen reloads page 1 regardless of resultCode.
        lazyLoad();
        break;
      default:
        break;
    }
  }

}
