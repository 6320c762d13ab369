/*
 * Shows the user's group-buy listings with status "40" (ended, per the field comment) in a
 * pull-to-refresh list, with paging, a search keyword and a copy action. refreshDate starts a load
 * from page 1, and load-more asks for the next page. Both the list request and the copy request
 * answer through success or fail, which run on the UI thread and pick a handler by the request
 * tag. mPageNum then decides whether a list response replaces or extends mMinePinTuanList. Adapter
 * rows call back into opreate to open a record screen or to copy a listing.
 */
package com.velnevik.runyi.enterprise.fragment.pintuan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMinePinTuanBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZCopyPinTuanRequest;
import com.velnevik.request.BLDZMinePinTuanRequest;
import com.velnevik.response.BLDZMinePinTuanResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.activity.pintuan.BLDZJoinedPinTuanRecordActivity;
import com.velnevik.runyi.enterprise.activity.pintuan.BLDZMinePinTuanActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZMinePinTuanEndListAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BLDZMinePinTuanEndFragment extends BaseFragment implements NetWorkCallback,
    BLDZRAdapterItemOperate {
  private XRefreshView xrv_mine_pintuan;// 已开启拼团 已结束拼团 下拉刷新
  private ListView lv_mine_pintuan;//已开启拼团 已结束拼团

  private LoadViewHelper mLoadViewHelper;

  private BLDZMinePinTuanEndListAdapter mMinePinTuanlistAdapter;// 已结束拼团的listview的adapter

  // 拼团状态，40 已结束
  private String mPublishStatus = "40";
  /**
   * Holds every page loaded so far. A page-1 response clears it and later pages append to it, and
   * the whole list is handed to the adapter on each render.
   */
  private ArrayList<BLDZMinePinTuanBean> mMinePinTuanList = new ArrayList<>();

  /**
   * The 1-based page sent with the next list request. success reads it to choose between replace
   * and append, so it stands for the latest request rather than for the response being handled.
   */
  private int mPageNum = 1;
  /**
   * The list size after the last render. loadMoreData scrolls to index - 1, the last row of the
   * earlier pages: with 10 rows shown and 10 more loaded, it selects row 9 and index becomes 20.
   */
  private int index = 0;
  /**
   * Starts empty. It is set by setKeyWord, or read from the host activity on pull-refresh and on
   * retry.
   */
  private String mKeyWord = "";

  /**
   * Action codes the adapter passes to opreate. JOINED_PINTUAN_RECORD expects args publishId and
   * publishStatus, and COPY_PINTUAN expects publishId, all as Strings.
   */
  public static final int JOINED_PINTUAN_RECORD = 2;
  public static final int COPY_PINTUAN = 4;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_bldz_mine_pintuan, null);
    initView(view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // initData needs the views found by initView in onCreateView. The visibility check loads a
    // page that is already visible here, because an earlier setUserVisibleHint call skips
    // refreshDate while getView() is still null.
    initData();
    if (getUserVisibleHint()) {
      refreshDate();
    }
  }

  /**
   * 初始化布局
   */
  private void initView(View view) {
    xrv_mine_pintuan = (XRefreshView) view.findViewById(R.id.xrv_mine_pintuan);
    lv_mine_pintuan = (ListView) view.findViewById(R.id.lv_mine_pintuan);
  }

  /**
   * 初始化数据
   */
  private void initData() {
    mLoadViewHelper = new LoadViewHelper(lv_mine_pintuan);
    mMinePinTuanlistAdapter = new BLDZMinePinTuanEndListAdapter(getActivity(), this);
    //初始刷新控件       
    xrv_mine_pintuan.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
      @Override
      public void onRefresh() {
        //刷新控件时，获取搜索框关键字，刷新数据
        getActivitySearchWord();
        // Pull-refresh reads the keyword again, then turns load-more back on, since an empty first
        // page or a failure turns it off.
        refreshDate();
        xrv_mine_pintuan.setPullLoadEnable(true);
      }

      @Override
      public void onLoadMore(boolean isSilence) {
        // The page counter advances before the request is sent and is not rolled back if no rows
        // come back.
        mPageNum += 1;//加载下一页数据
        getMinePinTuanList(mPublishStatus, mPageNum, mKeyWord);
      }
    });
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Reload each time the page becomes visible to the user, once its view exists.
    if (isVisibleToUser && getView() != null) {
      refreshDate();
    }
  }

  //刷新视图
  public void refreshDate() {
    // Only the page counter is reset here. The old rows stay in the list until the page-1 response
    // clears them.
    mPageNum = 1;
    DialogUtil.getInstance().showProgressDialog(getActivity());
    getMinePinTuanList(mPublishStatus, mPageNum, mKeyWord);
  }

  /**
   * 设置关键字 mKeyWord，刷新视图
   */
  public void setKeyWord(String keyWord) {
    mKeyWord = keyWord;
    refreshDate();
  }

  /**
   * 已开启拼团或者已结束拼团的列表
   */
  public void getMinePinTuanList(String publishStatus, int pageNum, String keyWord) {
    DialogUtil.getInstance().showProgressDialog(getActivity());
    NetWork.getInstance().sendRequest(new BLDZMinePinTuanRequest(publishStatus, pageNum, keyWord), this);
  }

  private void refreshView() {
    mMinePinTuanlistAdapter.update(mMinePinTuanList);
    // setAdapter is called on every render, which returns the list to the top; this is why
    // loadMoreData scrolls back with setSelection.
    lv_mine_pintuan.setAdapter(mMinePinTuanlistAdapter);
    index = mMinePinTuanList.size();
  }

  private void loadMoreData(ArrayList<BLDZMinePinTuanBean> data) {
    mMinePinTuanList.addAll(data);
    mMinePinTuanlistAdapter.update(mMinePinTuanList);
    lv_mine_pintuan.setAdapter(mMinePinTuanlistAdapter);
    lv_mine_pintuan.setSelection(index - 1);
    index = mMinePinTuanList.size();
  }

  @Override
  public void opreate(int index, Object... args) {
    // The casts assume the adapter passes Strings in the order described at the constants; any
    // other type throws ClassCastException. Unknown codes are ignored.
    switch (index) {
      case JOINED_PINTUAN_RECORD:
        openPinTuanRecord((String) args[0], (String) args[1]);
        break;
      case COPY_PINTUAN:
        copyPinTuan((String) args[0]);
        break;
      default:
        break;
    }
  }

  private void openPinTuanRecord(String publishId, String publishStatus) {
    Intent intent = new Intent(getActivity(), BLDZJoinedPinTuanRecordActivity.class);
    intent.putExtra("publishId", publishId);
    intent.putExtra("publishStatus", publishStatus);
    // onActivityResult does not check request code 102. It reloads whenever the result is
    // RESULT_CANCELED, which Android returns when the record screen closes without calling
    // setResult.
    startActivityForResult(intent, 102);
  }

  private void copyPinTuan(String publishId) {
    DialogUtil.getInstance().showProgressDialog(getActivity());
    NetWork.getInstance().sendRequest(new BLDZCopyPinTuanRequest(publishId), this);
  }

  /**
   * 从启动页获取搜索框的关键字
   */
  private void getActivitySearchWord() {
    // The cast requires the host to be BLDZMinePinTuanActivity; any other host throws
    // ClassCastException.
    BLDZMinePinTuanActivity activity = (BLDZMinePinTuanActivity) getActivity();
    mKeyWord = activity.getKeyWord();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(resultCode == Activity.RESULT_CANCELED){
      refreshDate();
    }
  }

  @Override
  public void success(final String responseString, final Response response, final Object... args) {
    // When the fragment is detached, getActivity() is null and the response is dropped. Otherwise
    // the handling is posted to the UI thread before any view is touched.
    Activity activity = getActivity();
    if (activity == null) {
      return;
    }
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // An empty body closes the progress dialog and stops the refresh and load-more
        // indicators.
        if (TextUtils.isEmpty(responseString)) {
          xrv_mine_pintuan.stopRefresh(true);
          xrv_mine_pintuan.stopLoadMore(true);
          DialogUtil.getInstance().cancelProgressDialog();
        } else {
          try {
            xrv_mine_pintuan.stopRefresh(true);
            xrv_mine_pintuan.stopLoadMore(true);
            mLoadViewHelper.restore();
            DialogUtil.getInstance().cancelProgressDialog();
            // Without a request there is no tag to switch on, so parsing is skipped after the
            // indicators have been stopped.
            if (response == null || response.request() == null) {
              return;
            }
            Request request = response.request();
            // The tag's string must equal one of the two request class names below. Any other tag
            // falls to default and is ignored.
            switch (request.tag().toString()) {
              case "BLDZMinePinTuanRequest":
                //已开启拼团和已结束拼团
                BLDZMinePinTuanResponse minePinTuanResponse = new Gson().fromJson(responseString, BLDZMinePinTuanResponse.class);
                if (minePinTuanResponse.success) {
                  xrv_mine_pintuan.setPullLoadEnable(true);
                  xrv_mine_pintuan.setPullRefreshEnable(true);
                  // Page 1 replaces the list. An empty page 1 shows the empty view and turns off
                  // both pull gestures, so the only way to reload is the retry click.
                  if (mPageNum == 1) {
                    mMinePinTuanList.clear();
                    if (minePinTuanResponse.data != null) {
                      mMinePinTuanList.addAll(minePinTuanResponse.data);
                    }
                    if (mMinePinTuanList.size() > 0) {
                      refreshView();
                    } else {
                      xrv_mine_pintuan.setPullRefreshEnable(false);
                      xrv_mine_pintuan.setPullLoadEnable(false);
                      mLoadViewHelper.showEmpty(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          mLoadViewHelper.showLoading();
                          xrv_mine_pintuan.setPullLoadEnable(true);
                          xrv_mine_pintuan.setPullRefreshEnable(true);
                          getActivitySearchWord();
                          refreshDate();
                        }
                      });
                    }
                  } else if (mPageNum > 1) {
                    // An empty later page only shows a toast, leaving the list as it was and the
                    // page counter advanced.
                    if (minePinTuanResponse.data != null && minePinTuanResponse.data.size() > 0) {
                      loadMoreData(minePinTuanResponse.data);
                    } else {
                      ToastUtil.showToast(getActivity(), "没有更多数据了");
                    }
                  }

                } else {
                  ToastUtil.showToast(getActivity(), minePinTuanResponse.message);
                }
                break;
              case "BLDZCopyPinTuanRequest":
                BLDZSimpleResponse copyPinTuanResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                if (copyPinTuanResponse.success) {
                  showResultDialog("复制成功");
                } else {
                  ToastUtil.showToast(getActivity(), copyPinTuanResponse.message);
                }
                break;
              default:
                break;
            }
          } catch (Exception e) {
            DialogUtil.getInstance().cancelProgressDialog();
            try{
              ToastUtil.showToast(getActivity(), new JSONObject(responseString).getString("message"));
            }catch(JSONException e1){
              e1.printStackTrace();
              e.printStackTrace();
            }
          }
        }
      }
    });
  }

  @Override
  public void fail(int code, String message, Object... args) {
    Activity activity = getActivity();
    if (activity == null) {
      return;
    }
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Every failure, including a failed copy, stops refresh with false and turns off both
        // gestures. The list is then replaced by the empty view, whose click turns the gestures
        // back on and reloads page 1 with the host's keyword.
        xrv_mine_pintuan.stopRefresh(false);
        xrv_mine_pintuan.stopLoadMore(true);
        xrv_mine_pintuan.setPullLoadEnable(false);
        xrv_mine_pintuan.setPullRefreshEnable(false);
        DialogUtil.getInstance().cancelProgressDialog();
        mLoadViewHelper.showEmpty(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mLoadViewHelper.showLoading();
            xrv_mine_pintuan.setPullLoadEnable(true);
            xrv_mine_pintuan.setPullRefreshEnable(true);
            getActivitySearchWord();
            refreshDate();
          }
        });
      }
    });
  }

  /**
   * 操作结果提示框
   *
   * @param message
   */
  private void showResultDialog(final String message) {
    // The dialog is built on the last entry of ConfigUtil's activitySet, so that collection must
    // be non-empty when a copy succeeds; otherwise index size() - 1 is -1.
    CustomDialog.Builder builder = new CustomDialog.
        Builder(ConfigUtil.getInst().activitySet.
        get(ConfigUtil.getInst().activitySet.size() - 1))
        .setMessage(message)
        .setTitle("提示")
        .setPositiveButton("确定",
            new DialogInterface
                .OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Confirming closes the dialog and reloads page 1 of the list.
                refreshDate();
              }
            });
    builder.create().show();
  }

}
