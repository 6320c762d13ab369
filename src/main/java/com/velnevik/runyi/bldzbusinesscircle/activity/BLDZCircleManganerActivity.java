/*
 * Manages one circle: it shows the circle's name and introduction, lists its members page by page
 * in a grid with pull-to-refresh and load-more, removes a member on long-press and can dissolve
 * the circle. initview binds the views and reads the "id" and "tag" extras, then initData sends
 * the header request and the first member-page request. Every request names this activity as its
 * NetWorkCallback, and success dispatches on the request's tag string to the handling for that
 * request type. pageNum, loadingMore and totalCount are shared by the refresh listener, success
 * and fail to keep paging in step.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZDeleteCircleGroupEvent;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZCircleManganerAdapter;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZCircleBodyHeaderResponse;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZCircleDeletepeopleRequest;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZCircleHeaderBean;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZCircleManganerUserResponse;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZCircleMangenerUserBean;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZCirclejiesanRequest;
import com.velnevik.runyi.bldzbusinesscircle.utils.BusinessCircleHeaderRequest;
import com.velnevik.runyi.bldzbusinesscircle.utils.BusinessCirclesResourceRequest;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 *
 * @描述：商圈管理页面
 */
public class BLDZCircleManganerActivity extends BaseActivity implements BLDZRAdapterItemOperate,NetWorkCallback{

	private XRefreshView mRefreshView;
	private LoadViewHelper mLoadViewHelper;
	private TextView mTitleTv;
	private TextView mLeftTv;
	
	/**
	 * Circle id from the intent; sent as "id" in header, member and removal requests and as
	 * "circleId" when dissolving.
	 */
	private String id;
	/**
	 * From the intent; after a successful dissolve an empty value closes this screen with an
	 * event, and any other value opens BLDZMyCircleActivity instead.
	 */
	private String tag;
	/**
	 * Set from the user response's total; load-more continues while the adapter holds fewer
	 * items than this.
	 */
	private int totalCount;
	/**
	 * 1-based page sent with member requests; reset to 1 on refresh and after a removal, which
	 * makes success replace rather than append the list.
	 */
	private int pageNum = 1;
    /**
     * Members per page; with a total of 12, pages 1 to 3 load 5, 5 and 2, and load-more stops once
     * the adapter holds 12.
     */
    private int pageSize = 5;
	/**
	 * True only while a load-more request is outstanding, so fail can tell whether to step pageNum
	 * back.
	 */
	private boolean loadingMore = false;
	private TextView tv_name,tv_title,tv_count;
	private Button btn_jiesan;
	private GridView gd_people;
	/**
	 * Passed to the adapter at construction; on a page-1 response it is rebound to the response
	 * data, and onDeletePeople indexes it by grid position.
	 */
	private List<BLDZCircleMangenerUserBean> datalist;
	BLDZCircleManganerAdapter adapter;
	BLDZCircleHeaderBean headerbean;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_circle_manger);
		initview();
		initData();
		initlistener();
		
	}
	private void initlistener(){
		btn_jiesan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onDissolveCircle();
			}
		});
		gd_people.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only positions above zero open the removal dialog, so the first grid cell can
				// never be removed by long-press.
				if(position>0){
					onSureDelete(position);
				}
				return false;
			}
		});
	}
	
	/**
	 * 确认删除用户弹出框
	 * @param position
	 */
	private void onSureDelete(int position){
		CustomDialog.Builder builder=new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.bldz_circle_delete));
		builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
		// Copied into a final local so the anonymous listener can capture it.
		final int position1=position;
		builder.setPositiveButton(getResources().getString(R.string.bldz_sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
						onDeletePeople(position1);
					}
				});
		builder.setNegativeButton(getResources().getString(R.string.bldz_cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	/**
	 * 解散圈子
	 */
	private void onDissolveCircle(){
		CustomDialog.Builder builder=new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.bldz_mine_customer_delete_group));
		builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
		builder.setPositiveButton(getResources().getString(R.string.bldz_sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
						// Confirmation sends the dissolve request, whose result arrives in success
						// under the BLDZCirclejiesanRequest tag.
						onRequestIntentionCommit();
					}
				});
		builder.setNegativeButton(getResources().getString(R.string.bldz_cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	/**
	 * Builds the removal request from the circle id and the memberId of the entry at this position
	 * in datalist; any failure, including a bad index or a JSON error, is only printed.
	 */
	private void onDeletePeople(int position){
		try {
		BLDZCircleMangenerUserBean bean=datalist.get(position);
		JSONObject jsonObject=new JSONObject();
		jsonObject.put("id", id);
		jsonObject.put("userId", bean.memberId);
		String url= BLDZConfigUtil.getInst().getDelCircleUser();
		BLDZCircleDeletepeopleRequest request=new BLDZCircleDeletepeopleRequest(jsonObject, url);
		// The response is handled in success under the BLDZCircleDeletepeopleRequest tag, which
		// reloads page 1 when the removal succeeds.
		NetWork.getInstance().sendRequest(request, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initview(){
		mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
		mLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);

		mLeftTv.setVisibility(View.VISIBLE);
		mLeftTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
          mTitleTv.setText("圈子管理");
          tv_name=(TextView) findViewById(R.id.name);
          tv_title=(TextView) findViewById(R.id.introduce);
          tv_count=(TextView) findViewById(R.id.tv_count);
          gd_people=(GridView) findViewById(R.id.gridview);
          mRefreshView = (XRefreshView) findViewById(R.id.bldz_xrefreshview);
          datalist=new ArrayList<BLDZCircleMangenerUserBean>();
         // Wraps the grid so the error path can swap it for an empty view and back to loading.
         mLoadViewHelper = new LoadViewHelper(gd_people);
         btn_jiesan=(Button) findViewById(R.id.btn_commit);
         // The dissolve button background follows a global style flag.
         if(BLDZStyleUtil.isTrade){
        	 btn_jiesan.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
         }else{
        	 btn_jiesan.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
         }
         mRefreshView.setCustomFooterView(new XRefreshViewFooter(
	            	getApplicationContext()));
	     mRefreshView.setCustomHeaderView(new XRefreshViewHeader(
	            	getApplicationContext()));
	     adapter =new BLDZCircleManganerAdapter(datalist,this);
	     gd_people.setAdapter(adapter);
	     // Shows 0 members until the first non-empty member response replaces it with the server
	     // total.
	     tv_count.setText("成员("+datalist.size()+"人)");
          
          // Read before initData runs, because every request it sends needs id.
          id=getIntent().getStringExtra("id");
          tag=getIntent().getStringExtra("tag");
          mRefreshView.setPullRefreshEnable(true);
          mRefreshView.setPullLoadEnable(true);
          
          mRefreshView.setPinnedContent(true);
          mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

              @Override
              public void onRefresh() {
            	  // Refresh restarts at page 1 so the next member response replaces the list, and
            	  // load-more is re-enabled in case it was turned off at the end of the data.
            	  pageNum = 1;
                  onRequestIntentionUser();
                  mRefreshView.setPullLoadEnable(true);
              }

              @Override
              public void onLoadMore(boolean isSilence) {
                  // Asks for the next page while the adapter holds fewer items than the server
                  // total; otherwise it tells the user everything is loaded and disables pull-up
                  // until the next refresh.
                  if (adapter.getCount() < totalCount) {
                	  pageNum++;
                	  loadingMore = true;
                      onRequestIntentionUser();
                  } else {
                	  Toast.makeText(BLDZCircleManganerActivity.this, getString(R.string.bldz_add_finish),
                              Toast.LENGTH_SHORT).show();
                	  mRefreshView.stopLoadMore();
                	  mRefreshView.setPullLoadEnable(false);
                  }
              }
          });
	}
	private void initData(){
	   // Header and first member page are requested together; their responses may arrive in either
	   // order because each is dispatched by tag.
	   this.onRequestIntentionHeader();
	   onRequestIntentionUser();
	}
 	@Override
	public void opreate(int type, Object... param) {
		// Callback for adapter item actions; type is used as the grid position of the member to
		// remove, with no confirmation dialog.
		onDeletePeople(type);
	}
	/**
	 * 
	 * @描述：解散圈子
	 */
	private void onRequestIntentionCommit() {
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("circleId",id);
			String url = BLDZConfigUtil.getInst().getdisbandCirclesUrl();
			BLDZCirclejiesanRequest request = new BLDZCirclejiesanRequest(
					jsonObject, url);
			NetWork.getInstance().sendRequest(request, this);
		} catch (Exception e) {
			e.printStackTrace();
			// On a build or send failure any progress dialog is dismissed; no message is shown.
			DialogUtil.getInstance().cancelProgressDialog();
		}
	}
	/**
	 * 
	 * @描述：获取商圈头部
	 */
	private void onRequestIntentionHeader(){
		try {
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", id);
			String url = BLDZConfigUtil.getInst().getcirclePostUrl();
			BusinessCircleHeaderRequest request=new BusinessCircleHeaderRequest(jsonObject, url);
			NetWork.getInstance().sendRequest(request,this);
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.getInstance().cancelProgressDialog();
		}
	}
	/**
	 * 
	 * @描述：获取商圈人员列表
	 */
	private void onRequestIntentionUser(){
		try {
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", id);
			// pageNum and pageSize are read when the request is built, so callers set pageNum
			// before calling.
			jsonObject.put("pageNum", pageNum);
			jsonObject.put("pageSize", pageSize);
			String url = BLDZConfigUtil.getInst().getcircleUserUrl();
			BusinessCirclesResourceRequest request=new BusinessCirclesResourceRequest(jsonObject, url);
			NetWork.getInstance().sendRequest(request,this);
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.getInstance().cancelProgressDialog();

		}
	}
	@Override
	public void success(final String responseString, final Response response,
			Object... params) {
		// View work is posted to the UI thread with runOnUiThread so the callback may arrive on
		// any thread.
		if(getApplicationContext()!=null){
			
			 runOnUiThread(new Runnable() {
				   public void run() {
		// Both indicators are stopped for every response, whichever request it answers.
		mRefreshView.stopRefresh(true);
		mRefreshView.stopLoadMore(true);
		
		// An empty body leaves all views as they are.
		if (!TextUtils.isEmpty(responseString)) {
			mLoadViewHelper.restore();
			
		try {
			if(response!=null){
			if(response.request()!=null){
			Request request=response.request();
			// Each request type tags its OkHttp request with one of these strings; a tag not
			// listed here is ignored.
			switch (request.tag().toString()) {
			case "BusinessCircleHeaderRequest":
				BLDZCircleBodyHeaderResponse response1=new Gson().fromJson(responseString, BLDZCircleBodyHeaderResponse.class);
				if(response1!=null&&response1.data!=null){
					headerbean=response1.data;
					// Name and introduction are only overwritten when non-empty, so otherwise the
					// current text stays.
					if(!TextUtils.isEmpty(headerbean.name)){
					tv_name.setText(headerbean.name);
					}
					if(!TextUtils.isEmpty(headerbean.instroduce)){
					tv_title.setText(headerbean.instroduce);
					}
				}
				break;
			case "BusinessCirclesResourceRequest":
				// Cleared as soon as any member response arrives, so a later fail no longer steps
				// pageNum back.
				loadingMore = false;
				BLDZCircleManganerUserResponse response2=new Gson().fromJson(responseString, BLDZCircleManganerUserResponse.class);
				boolean success=response2.success;
				String message=response2.message;
				// A missing or empty data list leaves the grid, the count and totalCount
				// unchanged, so a last page that comes back empty does not clear the list.
				if(response2 !=null && response2.data!=null && !response2.data.isEmpty()){
				// Shows the server total, not the number loaded, e.g. 12 while only 5 are in the
				// grid.
				tv_count.setText("成员("+response2.total+"人)");
				// Page 1 replaces the adapter contents and rebinds datalist to the new list; later
				// pages are appended, e.g. page 2 adds up to 5 members after the first 5.
				if (pageNum == 1) {

					 datalist=response2.data;
					adapter.replaceDataList(datalist);
				        
					} else  {
						adapter.addDataList(response2.data);
						
					} 
					// Updated on each non-empty page so onLoadMore compares against the latest
					// total.
					totalCount = response2.total;
				}
				break;
			case "BLDZCircleDeletepeopleRequest":
				BLDZBaseResponse baseResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
				DialogUtil.getInstance().cancelProgressDialog();
				if (baseResponse.success){
					ToastUtil.showToast(
							BLDZCircleManganerActivity.this,
							"踢出成功！");
					// After a removal the member list reloads from page 1, so grid positions match
					// the server list again.
					pageNum = 1;
					onRequestIntentionUser();
				}else {
					
					ToastUtil.showToast(BLDZCircleManganerActivity.this,
							baseResponse.message);
				}
				break;
			case "BLDZCirclejiesanRequest":
				BLDZBaseResponse Response = new Gson().fromJson(responseString, BLDZBaseResponse.class);
				DialogUtil.getInstance().cancelProgressDialog();
				if (Response.success){
					// An empty tag posts BLDZDeleteCircleGroupEvent and ends this screen; any
					// other tag opens the my-circles screen and leaves this one open.
					if(tag.equals("")){
						EventBus.getDefault().post(
								new BLDZDeleteCircleGroupEvent());
						finish();
					}else{
						Intent intent=new Intent(
								BLDZCircleManganerActivity.this,
								BLDZMyCircleActivity.class);
						startActivity(intent);

					}
				}else {
					
					ToastUtil.showToast(BLDZCircleManganerActivity.this,
							Response.message);
				}
				break;
			}
		}
			}
				} catch (Exception e) {
					// Any parse or handling error replaces the grid with an empty view whose click
					// shows loading and asks again for the current member page.
					mLoadViewHelper.showEmpty(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadViewHelper.showLoading();
                            onRequestIntentionUser();
                        }
                    });
					e.printStackTrace();
				}
		}
			   }
		});
		}
	}
	/**
	 * A failure stops the refresh and load-more indicators and gives a failed load-more's page
	 * back; no message is shown.
	 */
	@Override
	public void fail(int failCode, final String errorMsg, Object... params) {

		if(getApplicationContext()!=null){
			
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				mRefreshView.stopRefresh(true);
		        mRefreshView.stopLoadMore(true);
				// Only a failed load-more gives its page back, e.g. pageNum 3 drops to 2 so the
				// next pull-up asks for page 3 again; a failed refresh leaves pageNum at 1.
				if (loadingMore && pageNum > 1) {
					pageNum--;
				}
				loadingMore = false;
			}
		});
		}
	}
}
