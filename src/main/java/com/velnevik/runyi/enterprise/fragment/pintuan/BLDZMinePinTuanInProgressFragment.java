/*
 * Shows the current user's group-buy records for one fixed status as a paged, pull-to-refresh
 * list, and handles the cancel, view-record and copy actions raised from its rows. List pages are
 * fetched with a status, page number and keyword; each reply comes back through success or fail,
 * which move to the UI thread and pick a branch by the request's tag. A first page replaces the
 * list and later pages append to it, so mPageNum must still hold the page of the request in
 * flight. Cancel and copy ask for confirmation, send a request, and show a result dialog whose OK
 * reloads page one.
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
import com.velnevik.request.BLDZCancelPinTuanRequest;
import com.velnevik.request.BLDZCopyPinTuanRequest;
import com.velnevik.request.BLDZMinePinTuanRequest;
import com.velnevik.response.BLDZMinePinTuanResponse;
import com.velnevik.response.BLDZMinePinTuancCancelResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.activity.pintuan.BLDZJoinedPinTuanRecordActivity;
import com.velnevik.runyi.enterprise.activity.pintuan.BLDZMinePinTuanActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZMinePinTuanInProgressListAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BLDZMinePinTuanInProgressFragment extends BaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate{

	/**
	 * Status value sent as the type of every list request; nothing in this class changes it.
	 */
	private String mPublishStatus="20";
	/**
	 * Backing rows for the adapter: cleared and refilled when page 1 arrives, extended when a
	 * later page arrives.
	 */
	private ArrayList<BLDZMinePinTuanBean> mMinePinTuanList=new ArrayList<BLDZMinePinTuanBean>();
	private BLDZMinePinTuanInProgressListAdapter mMinePinTuanlistAdapter;
	private XRefreshView xrv_mine_pintuan;
	private ListView lv_mine_pintuan;
	
	/**
	 * Reset to 1 by refreshDate and advanced by onLoadMore; success reads it to choose between
	 * replacing and appending, so it must match the request that is answered.
	 */
	private int mPageNum=1;
	/**
	 * List size after the last render, so that loadMoreData can scroll back to the last row the
	 * user already saw. Example: 10 rows are shown and page 2 adds 10, so setSelection(9) runs and
	 * then index becomes 20.
	 */
	private int index=0;
	/**
	 * Empty until setKeyWord or getActivitySearchWord sets it, and passed unchanged to every list
	 * request.
	 */
	private String mKeyWord="";
	private LoadViewHelper mLoadViewHelper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_bldz_mine_pintuan, null);
		initView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initData needs the views found in onCreateView, so it runs here. The first load happens
		// now only if the fragment is already visible; otherwise setUserVisibleHint starts it
		// later.
		initData();
		if (getUserVisibleHint()) {
			refreshDate();
		}
	}

	private void initView(View view) {
		xrv_mine_pintuan=(XRefreshView)view.findViewById(R.id.xrv_mine_pintuan);
		lv_mine_pintuan=(ListView)view.findViewById(R.id.lv_mine_pintuan);
	}

	/**
	 * 页面初始化以及设置监听
	 */
	private void initData() {
		// Wraps the list view so it can be swapped for empty or loading states, and restored from
		// them.
		mLoadViewHelper=new LoadViewHelper(lv_mine_pintuan);
		mMinePinTuanlistAdapter=new BLDZMinePinTuanInProgressListAdapter(getActivity(),this);
		xrv_mine_pintuan.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh() {
				/*需要调用搜索框获取最新的关键字*/
				getActivitySearchWord();
				refreshDate();
				
				xrv_mine_pintuan.setPullLoadEnable(true);
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				// Loads the next page with the current keyword; because mPageNum is now above 1,
				// success appends the reply instead of replacing the list.
				mPageNum++;
				getMinePinTuanList(mPublishStatus, mPageNum,mKeyWord);
				
			}
		});
		
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can be set before the view exists; in that case onViewCreated does the first
		// load.
		if (isVisibleToUser && getView() != null) {
			refreshDate();
		}
	}
	
	/**
	 * 刷新数据并且请求最新数据
	 */
	public void refreshDate() {		
		// Going back to page 1 makes success clear the list and refill it from this reply.
		mPageNum=1;
		DialogUtil.getInstance().showProgressDialog(getActivity());
		getMinePinTuanList(mPublishStatus, mPageNum,mKeyWord);
	}
	
	/**
	 * 在fragment中设置搜索关键字并且在该页面请求数据
	 * @param keyWord
	 */
	public void setKeyWord(String keyWord){
		mKeyWord=keyWord;
		refreshDate();
	}
	
	/**
	 * @param type   拼团状态
	 * @param pageNum
	 * @param keyWord 搜索关键字
	 */
	public void getMinePinTuanList(String type,int pageNum,String keyWord){
		DialogUtil.getInstance().showProgressDialog(getActivity());
		// The reply arrives in success or fail on this fragment; success handles it in the
		// "BLDZMinePinTuanRequest" branch of its tag switch.
		NetWork.getInstance().sendRequest(new BLDZMinePinTuanRequest(type, pageNum, keyWord), this);
	}
	
	/**
	 * 刷新
	 */
	private void refreshView(){
		mMinePinTuanlistAdapter.update(mMinePinTuanList);
		// The adapter is set again after each update, which rebuilds the list from the current
		// rows.
		lv_mine_pintuan.setAdapter(mMinePinTuanlistAdapter);
		index=mMinePinTuanList.size();
	}
	
	/**
	 * 加载下一页数据
	 * @param mList
	 */
	private void loadMoreData(ArrayList<BLDZMinePinTuanBean> mList){
		mMinePinTuanList.addAll(mList);
		mMinePinTuanlistAdapter.update(mMinePinTuanList);
		lv_mine_pintuan.setAdapter(mMinePinTuanlistAdapter);
		// With index still holding the old size, this selects the last row from before the append.
		lv_mine_pintuan.setSelection(index-1);
		index=mMinePinTuanList.size();
	}

	//取消拼团
	public final static int CANCEL_PINTUAN=0;
	//参加拼团记录
	public final static int JOINED_PINTUAN_RECORD=2;
	//复制拼团
	public final static int COPY_PINTUAN=4;

	@Override
	public void opreate(int index,Object... object) {
		// Here index is the action code from the adapter, not the field of the same name.
		// object[0] is the publishId for every case, and object[1] is the publishStatus for the
		// record case; unknown codes are ignored.
		switch (index){
			case CANCEL_PINTUAN:
				//取消拼团
				showCancelDialog((String)object[0]);
				break;
			case JOINED_PINTUAN_RECORD:
				//参团记录
				openPinTuanRecord((String)object[0],(String)object[1]);
				break;
			case COPY_PINTUAN:
				//复制拼团
				showCopyDialog((String)object[0]);
				break;

		}

	}
	/**
	 * 打开参团记录
	 * @param publishId
	 * @param publishStatus
	 */
	private void openPinTuanRecord(String publishId,String publishStatus){
		Intent intent=new Intent(getActivity(), BLDZJoinedPinTuanRecordActivity.class);
		intent.putExtra("publishId", publishId);
		intent.putExtra("publishStatus", publishStatus);
		// onActivityResult ignores this request code and reloads whenever the result code is 0,
		// which is Activity.RESULT_CANCELED, the value an activity returns when it finishes
		// without setting a result.
		startActivityForResult(intent, 100);
	}
	/**
	 *取消拼团
	 * @param publishId
	 */
	private void cancelPinTuan(String publishId){
		DialogUtil.getInstance().showProgressDialog(getActivity());
		// The reply is handled in the "BLDZCancelPinTuanRequest" branch of success.
		NetWork.getInstance().sendRequest(new BLDZCancelPinTuanRequest(publishId), this);
	}
	
	/**
	 * 复制拼团
	 */
	private void copyPinTuan(String publishId){
		DialogUtil.getInstance().showProgressDialog(getActivity());
		// The reply is handled in the "BLDZCopyPinTuanRequest" branch of success.
		NetWork.getInstance().sendRequest(new BLDZCopyPinTuanRequest(publishId), this);
	}

	/*获取搜索关键字*/
	private void getActivitySearchWord(){
		// The host must be a BLDZMinePinTuanActivity; any other host makes this cast throw
		// ClassCastException.
		BLDZMinePinTuanActivity activity = (BLDZMinePinTuanActivity)getActivity();
		mKeyWord = activity.getKeyWord();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==0) {
			refreshDate();
		}
	}

	@Override
	public void success(final String responseString, final Response response, Object... object) {
		final Activity activity = getActivity();
		// Replies can arrive after the fragment has been detached; getActivity is then null and
		// the reply is dropped.
		if (activity == null) {
			return;
		}
		// The callback may run off the UI thread, so every view update is posted to it.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!TextUtils.isEmpty(responseString)) {
					try {
						// Both indicators are stopped, the empty state is removed and the progress
						// dialog is hidden before dispatching, whichever request answered.
						xrv_mine_pintuan.stopRefresh(true);
						xrv_mine_pintuan.stopLoadMore(true);
						mLoadViewHelper.restore();
						DialogUtil.getInstance().cancelProgressDialog();
						if (response != null && response.request() != null) {
							Request request = response.request();

							switch (request.tag().toString()) {
							case "BLDZMinePinTuanRequest":
								//获取拼团信息
								BLDZMinePinTuanResponse mineListResponse = new Gson().fromJson(responseString, BLDZMinePinTuanResponse.class);
								if (mineListResponse.success) {
									xrv_mine_pintuan.setPullLoadEnable(true);
									xrv_mine_pintuan.setPullRefreshEnable(true);
									// A first page replaces every row. An empty result turns off
									// both pull gestures and shows the empty view, whose tap turns
									// them back on and reloads with the activity's keyword.
									if (mPageNum == 1) {
										mMinePinTuanList.clear();
										if (mineListResponse.data != null) {
											mMinePinTuanList.addAll(mineListResponse.data);
										}
										if (mMinePinTuanList.size() > 0) {
											refreshView();
										}else {
											xrv_mine_pintuan.setPullRefreshEnable(false);
											xrv_mine_pintuan.setPullLoadEnable(false);
											mLoadViewHelper.showEmpty(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													mLoadViewHelper.showLoading();
													xrv_mine_pintuan.setPullLoadEnable(true);
													xrv_mine_pintuan.setPullRefreshEnable(true);

													/*需要调用搜索框获取最新的关键字*/
													getActivitySearchWord();
													refreshDate();
													
												}
											});
										}
									}else if (mPageNum > 1) {
										// A later page that is empty or has no data shows a "no
										// more data" toast and leaves the list as it is.
										if (mineListResponse.data != null && mineListResponse.data.size() > 0) {
											loadMoreData(mineListResponse.data);
										}else{
											ToastUtil.showToast(getActivity(), "没有更多数据了");
										}
										
									}
								}else {
									ToastUtil.showToast(getActivity(), mineListResponse.message);
								}

									break;
							case "BLDZCancelPinTuanRequest":
								//取消拼团
								BLDZMinePinTuancCancelResponse cancelResponse = new Gson().fromJson(responseString, BLDZMinePinTuancCancelResponse.class);
								if (cancelResponse.success) {
									// The dialog text is the frozen amount followed by the server
									// message, and its OK reloads page 1.
									showResultDialog(cancelResponse.data.freezeAmount + cancelResponse.message);
								}else {
									ToastUtil.showToast(getActivity(), cancelResponse.message);
								}
									break;
							case "BLDZCopyPinTuanRequest":
								//复制拼团
								BLDZSimpleResponse response=new Gson().fromJson(responseString, BLDZSimpleResponse.class);
								if (response.success) {
									showResultDialog("复制成功");
								}else{
									ToastUtil.showToast(getActivity(), response.message);	
								}
									break;
							}
						}
					} catch (Exception e) {
						// Any failure while parsing or handling the reply comes here. If the body
						// is JSON with a "message" field, that field is shown as a toast;
						// otherwise only the stack traces are printed.
						DialogUtil.getInstance().cancelProgressDialog();
						JSONObject object;
						try {
							object = new JSONObject(responseString);
							String message=object.getString("message");
							ToastUtil.showToast(getActivity(), message);
						} catch (JSONException e1) {
							e1.printStackTrace();
							e.printStackTrace();
						}
						
					}

				} else {
					//请求数据为空
					xrv_mine_pintuan.stopRefresh(true);
					xrv_mine_pintuan.stopLoadMore(true);
					DialogUtil.getInstance().cancelProgressDialog();
				}

			}
		});


	}

	@Override
	public void fail(int code, String message, Object... args) {
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// On failure the refresh is stopped as unsuccessful, both pull gestures are turned
				// off, and the empty view offers a tap that reloads with the activity's current
				// keyword.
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

						/*需要调用搜索框获取最新的关键字*/
						getActivitySearchWord();
						refreshDate();
						
					}
				});
			}
		});
		
	}
	
	/**
	 * 复制拼团对话框
	 */
	private void showCopyDialog(final String publishId){
		String message = "确认要复制吗？";
		// The dialog uses the last entry of ConfigUtil's activitySet as its context, so that set
		// must not be empty when this runs, or the index would be -1.
		CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet
				.size() - 1));
		builder.setMessage(message).setTitle("提示")
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.cancel();
								// Only the positive button sends the copy request; the negative
								// button just closes the dialog.
								copyPinTuan(publishId);
								
							}
						});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		builder.create().show();
	}
	
	/**
	 * 取消拼团对话框
	 */
	private void showCancelDialog(final String publishId){
		String message = "确认要撤销吗？";
		CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet
				.size() - 1));
		builder.setMessage(message).setTitle("提示")
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.cancel();
								// Confirming sends the cancel request; its reply opens
								// showResultDialog.
								cancelPinTuan(publishId);
								
							}
						});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		builder.create().show();
	}
	
	
	/**
	 * 结果对话框
	 */
	private void showResultDialog(String message){
		CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet
				.size() - 1));
		builder.setMessage(message).setTitle("提示")
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.cancel();
								// Closing the result dialog reloads page 1, so the list shows the
								// effect of the cancel or copy.
								refreshDate();
							}
						});
		builder.create().show();
	}


}
