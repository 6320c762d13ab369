/*
 * Shows the user's followed channels in an editable grid, with the recommended channel groups
 * listed below it, and keeps the followed list in sync with the server. onCreate starts one
 * request for all channel data. The success callback runs on the UI thread and routes each reply
 * by its request tag: the load reply splits off the followed group and builds the recommended
 * grids, while the save reply only shows a toast. Tapping a recommended item moves it into the
 * followed list and saves at once. Removing a followed item in edit mode moves it back locally,
 * and the save is sent when edit mode is left. followLists, recLists and recAdapters are shared by
 * the network callback and all click handlers.
 */
package com.velnevik.runyi.enterprise.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.business.home.DataAnalyzeActivity;
import com.lanvolor.bulk.home.event.SelectMenuEvent;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMenuClassBean;
import com.velnevik.bean.BLDZMenuItemBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomGridView;
import com.velnevik.request.BLDZMainMyChannelRequest;
import com.velnevik.request.BLDZMainSaveMyChannelRequest;
import com.velnevik.response.BLDZHomeMyChannelResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZMenuItemAdapter;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionCreateActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.util.BLDZCacheUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the network callback for both the load and the save request, as the click listener of
 * the edit button, and as the delete listener of the followed-channel adapter.
 */
public class BLDZMainMyChannelActivity extends BaseActivity implements NetWorkCallback,View.OnClickListener ,BLDZMenuItemAdapter.OnDeleteListener {
	private TextView mTitle,mBackTv;
	
	/**
	 * 我的关注、推荐的频道
	 */
	private CustomGridView followGridView;
	private TextView followEdit;//我的频道编辑
	private LinearLayout recForYouLay;//为你推荐频道布局
	/**
	 * Followed items in display order; the menu ids are sent to the server in this same order on
	 * every save.
	 */
	private List<BLDZMenuItemBean> followLists;
	/**
	 * Replaced by the load response; after loading it still holds the group named 商务消费, which has
	 * no grid, so its indices can differ from those in recAdapters.
	 */
	private List<BLDZMenuClassBean> recLists;
	private String empId = "";
	private BLDZMenuItemAdapter adapter;
	/**
	 * One adapter per shown recommended group, kept in recLists order with the 商务消费 group skipped.
	 */
	private List<BLDZMenuItemAdapter> recAdapters;
	/**
	 * Set after any save response, whether it succeeded or not, and read only by the header back
	 * button.
	 */
	private  boolean edited;//是否修改过频道
	private boolean isFromTradeHome;//是否来自行业首页频道过来
	/**
	 * Once true, the swipe listener stops calling setResult.
	 */
	private boolean isDestory = false;
	/**
	 * While true, the followed adapter has flag 1 and taps on followed items are ignored.
	 */
	private boolean isEdit = false;//为true 表示处于编辑状态
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_main_mychannel);
		isFromTradeHome = getIntent().getBooleanExtra("fromTradeHomeFragment", false);
		initView();
		initListener();
		initData();
	}
	private void initView(){
		
		mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
		mBackTv.setVisibility(View.VISIBLE);
		mTitle = (TextView) findViewById(R.id.header_bar_tv_title);
		mTitle.setText(getResources().getString(R.string.bldz_my_channel));
		
		followGridView = (CustomGridView) findViewById(R.id.my_follow_grid);
		followEdit = (TextView) findViewById(R.id.follow_edit);
		recForYouLay = (LinearLayout) findViewById(R.id.rec_foryou_lay);
		
		followLists = new ArrayList<>();
		recLists = new ArrayList<>();
		recAdapters = new ArrayList<>();
		
		followEdit.setOnClickListener(this);
		
		// Outside trade style the edit button gets the alternate drawable and orange text.
		if(!BLDZStyleUtil.isTrade){
			followEdit.setBackgroundResource(R.drawable.bldz_mychannel_shangji_edit);
			followEdit.setTextColor(getResources().getColor(R.color.bldz_orange_color));
		}
		
		adapter = new BLDZMenuItemAdapter(BLDZMainMyChannelActivity.this);
		adapter.setDeleteListener(this);
		followGridView.setAdapter(adapter);
		followGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In edit mode a tap does nothing, so the only action on followed items is the
				// adapter's delete callback.
				if(!isEdit){
					BLDZMenuItemAdapter adapter = (BLDZMenuItemAdapter)parent.getAdapter();
					BLDZMenuItemBean bean = (BLDZMenuItemBean) adapter.getItem(position);
					startActivityByUrl(bean.getMenuUrl(),bean);
				}
			}
		});
	}
	
	private void initListener(){
		mBackTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				isDestory = true;
				// The refresh broadcast goes out only if the screen was opened from the trade home
				// fragment and at least one save reply has arrived.
				if(isFromTradeHome && edited){
					Intent i = new Intent("refresh_home_preferences");
					LocalBroadcastManager.getInstance(BLDZMainMyChannelActivity.this).sendBroadcast(i);
				}
				setResult(RESULT_OK, null);
				finish();
			}
		});
		
		// On the swipe-back path, the result is set on every scroll state change unless a back
		// handler has already run.
		getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
			
			@Override
			public void onScrollStateChange(int arg0, float arg1) {
				if (!isDestory) {
					setResult(RESULT_OK, null);
				}
			}
			
			@Override
			public void onEdgeTouch(int arg0) {
			}
			
			@Override
			public void onScrollOverThreshold() {
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		isDestory = true;
		setResult(RESULT_OK, null);
		finish();
	}
	
	private void initData(){
		empId = BLDZCacheUtil.getEmpId(BLDZMainMyChannelActivity.this, "userInfo");
		// isPersonal is "1" outside trade style and "0" in it; the save request's view type uses
		// the same mapping.
		String isPersonal = "0";
		if(!BLDZStyleUtil.isTrade){
			isPersonal = "1";
		}
		onRequestAllData(empId,isPersonal);
	}
	
	/**请求所有频道数据接口*/
	private void onRequestAllData(String empId,String isPersonal){
		DialogUtil.getInstance().showProgressDialog(BLDZMainMyChannelActivity.this);
		// success tells this reply apart by expecting the request tag text
		// "BLDZMainMyChannelRequest".
		NetWork.getInstance().sendRequest(new BLDZMainMyChannelRequest(empId,isPersonal,getDeviceId_2()), BLDZMainMyChannelActivity.this);
	}
		/**
	     * 获取设备信息，IMEI（需要读取手机状态的权限）
	     */
		public String getDeviceId_2() {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = telephonyManager.getDeviceId();
			return deviceId;
		}
	/**频道我的关注保存*/
	private void onRequestSaveData(String empId,List<String> menuIds){
		DialogUtil.getInstance().showProgressDialog(BLDZMainMyChannelActivity.this);
		String viewTypeStr = "1";
		if(BLDZStyleUtil.isTrade){
			viewTypeStr = "0";
		}
		// Sends the full ordered list of followed ids rather than only the change.
		NetWork.getInstance().sendRequest(new BLDZMainSaveMyChannelRequest(empId,menuIds,viewTypeStr,getDeviceId_2()), BLDZMainMyChannelActivity.this);
	}
	
	@Override
	public void success(final String responseString, final Response response,
			Object... params) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// An empty response body only dismisses the progress dialog.
				if(!TextUtils.isEmpty(responseString)) {
					try {
						// The dialog is dismissed before parsing, so a parse exception caught
						// below still leaves it closed.
						DialogUtil.getInstance().cancelProgressDialog();
						if( response != null ){
							Request request = response.request();
							
							if (request == null) {
	                            return;
	                        }
							// A tag that matches neither case is ignored once the dialog is
							// closed.
							switch (request.tag().toString()) {
								case "BLDZMainMyChannelRequest"://所有数据加载
									BLDZHomeMyChannelResponse response1 = new Gson().fromJson(responseString, BLDZHomeMyChannelResponse.class);
									if(response1 != null){
										recLists = response1.getData();
										if(recLists != null){
											// Moves the first group with menu type "10" into
											// followLists and drops it from recLists; the break
											// right after the removal keeps the index shift from
											// mattering. Example: groups [A, B(type "10"), C]
											// leave followLists with B's items and recLists as [A,
											// C].
											for(int i=0; i<recLists.size(); i++){
												BLDZMenuClassBean node = recLists.get(i);
												
												if(node.getMenuType().equals("10")){
													followLists.addAll(node.getMenuOutPut());
													recLists.remove(node);
													break;
												}
											}
											adapter.setData(followLists);
											adapter.notifyDataSetChanged();
											
											// Each remaining group except 商务消费 gets its own
											// inflated row, grid and adapter, and recAdapters
											// receives them in the same order.
											for(int i=0; i<recLists.size(); i++){
												
												RelativeLayout layout = (RelativeLayout) LayoutInflater.from(BLDZMainMyChannelActivity.this).inflate(R.layout.bldz_rec_foryou_item, null);
												TextView title = (TextView) layout.findViewById(R.id.rec_title);
												CustomGridView gridView = (CustomGridView) layout.findViewById(R.id.rec_grid);
												
												final BLDZMenuClassBean node = recLists.get(i);
												String tradeName = node.getTradeName();
												if(!"商务消费".equals(tradeName)){
													List<BLDZMenuItemBean> nodes = node.getMenuOutPut();
													title.setText(tradeName);
													
													BLDZMenuItemAdapter adapter = new BLDZMenuItemAdapter(BLDZMainMyChannelActivity.this);
													adapter.setData(nodes);
													gridView.setAdapter(adapter);
													recForYouLay.addView(layout);
													
													recAdapters.add(adapter);
													
													gridView.setTag(nodes);
													gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
														
														@Override
														public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
															
															// This local adapter is the tapped group's own
															// adapter, obtained through parent; the followed
															// adapter is reached through
															// BLDZMainMyChannelActivity.this.
															BLDZMenuItemAdapter adapter = (BLDZMenuItemAdapter) parent.getAdapter();
															BLDZMenuItemBean datas = (BLDZMenuItemBean) adapter.getItem(position);
															
															if(datas != null){
																
																// The item is appended to the end of followLists and
																// removed from its group's list, then both grids are
																// refreshed.
																List<BLDZMenuItemBean> nodes = adapter.getData();
																followLists.add(datas);
																nodes.remove(datas);
																adapter.setData(nodes);
																adapter.notifyDataSetChanged();
																
																BLDZMainMyChannelActivity.this.adapter.setData(followLists);
																BLDZMainMyChannelActivity.this.adapter.notifyDataSetChanged();
																// Outside edit mode, flag 0 keeps the followed grid
																// in normal display; during editing it stays at flag
																// 1.
																if(!isEdit){
																	BLDZMainMyChannelActivity.this.adapter.setFlag(0);
																}
																BLDZMainMyChannelActivity.this.adapter.notifyDataSetChanged();
																
																// Each tap saves right away with the whole list.
																// Example: followLists [a, b] plus a tapped c sends
																// [a, b, c].
																List<String> menuIds = new ArrayList<>();
																for(int i=0; i<followLists.size(); i++){
																	BLDZMenuItemBean node = followLists.get(i);
																	String menuId = node.getMenuId();
																	menuIds.add(menuId);
																}
																onRequestSaveData(empId,menuIds);
															}
														}
													});
												}
											}
										}
									}
									break;
								case "BLDZMainSaveMyChannelRequest":
									BLDZSimpleResponse saveResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
									// data is the boolean outcome and only decides which toast is
									// shown.
									if(saveResponse.data){
										ToastUtil.showToast(BLDZMainMyChannelActivity.this, "操作成功");
									}else{
										ToastUtil.showToast(BLDZMainMyChannelActivity.this, "操作失败");
									}
									// Set on both outcomes, so a failed save still triggers the
									// refresh broadcast on exit.
									edited = true;
									break;
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					DialogUtil.getInstance().cancelProgressDialog();
				}
			}
		});
	}

	/**
	 * Only dismisses the dialog; local list changes that were already made are not undone.
	 */
	@Override
	public void fail(int id, final String errorString, Object... params) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				DialogUtil.getInstance().cancelProgressDialog();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.follow_edit:
				// Each tap toggles edit mode: entering shows "完成" with flag 1, leaving shows "编辑"
				// with flag 0.
				if(!isEdit){
					isEdit = true;
					followEdit.setText("完成");
					adapter.setFlag(1);
				}else{
					isEdit = false;
					followEdit.setText("编辑");
					adapter.setFlag(0);
				}
				adapter.notifyDataSetChanged();
				
				// clickDelete does not save, so all removals made during editing are sent here in
				// one request when edit mode ends.
				if(!isEdit){
					List<String> menuIds = new ArrayList<>();
					for(int i=0; i<followLists.size(); i++){
						BLDZMenuItemBean node = followLists.get(i);
						String menuId = node.getMenuId();
						menuIds.add(menuId);
					}
					onRequestSaveData(empId,menuIds);
				}
				
				break;

			default:
				break;
		}
	}
	
	
	//startActivity之前的判断
		private void startActivityByUrl(String url,BLDZMenuItemBean bean){

			// A null bean does nothing, even when a URL is present.
			if(bean == null){
				return;
			}
			// With no URL, opens the channel detail screen and passes menuDes as its title, or ""
			// when menuDes is empty.
			if(url == null || TextUtils.isEmpty(url)){
				//分不清类型就直接跳转到频道详情页面，下面将频道名给下个页面做显示
				Intent intent = new Intent(BLDZMainMyChannelActivity.this, BLDZChannelDetailActivity.class);
				if(bean.getMenuDes() != null){
					intent.putExtra("title", TextUtils.isEmpty(bean.getMenuDes()) ? "" : bean.getMenuDes());
				}
				startActivity(intent);
				return;
			}else{
				checkOutSelectMenu(url,bean);
			}
		}
		
		/**
		 * Maps a menu code to level_one and level_two on a SelectMenuEvent. The event is posted
		 * for every code, including codes that open another screen and unknown codes, with unset
		 * levels left at their defaults. Codes that set isMain also finish this activity. Example:
		 * "CHDT" posts level_one 2 and level_two 4, then finishes. "XHZX" finishes without setting
		 * any level.
		 */
		private void checkOutSelectMenu(String url,BLDZMenuItemBean bean){

			SelectMenuEvent enent = new SelectMenuEvent();

			boolean isMain = false;
			
			if(!TextUtils.isEmpty(url)){
				// Switches on bean.getMenuUrl(), which startActivityByUrl passes in as url, so
				// both values are the same here.
				switch (bean.getMenuUrl()) {
				case "QHHQ":
					isMain = true;
					enent.level_one = 1;
					enent.level_two = 2;
					break;
				case "SYQ":
					isMain = true;
					enent.level_one = 3;
					break;
				case "SCZB":
					isMain = true;
					enent.level_one = 1;
					enent.level_two = 0;
					break;
				case "CHDT":
					isMain = true;
					enent.level_one = 2;
					enent.level_two = 4;
					break;
				case "HGZX":
					isMain = true;
					enent.level_one = 1;
					enent.level_two = 5;
					break;
				case "SWH":
					isMain = true;
					enent.level_one = 1;
					enent.level_two = 7;
					break;
				case "XZYX":
					isMain = false;
					// With an empty stored token the user is sent to login; otherwise the
					// intention creation screen opens.
					if(TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))){
						Intent intent = new Intent(BLDZMainMyChannelActivity.this,LoginActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent(BLDZMainMyChannelActivity.this,BLDZIntentionCreateActivity.class);
						startActivity(intent);
					}
					break;
				case "CYXW":
					isMain = true;
					enent.level_one = 1;
					enent.level_two = 3;
					break;
				case "XHZX":
					isMain = true;
					break;
				case "JGSC":
					isMain = false;
					// greenChannel makes ARouter skip its interceptors for this navigation.
					ARouter.getInstance().build("/lore/pricewidown").greenChannel().navigation();
					break;
				case "SSJG":
					isMain = false;
					//分不清类型就直接跳转到频道详情页面，下面将频道名给下个页面做显示
					Intent intent2 = new Intent(BLDZMainMyChannelActivity.this, BLDZChannelDetailActivity.class);
					intent2.putExtra("title", TextUtils.isEmpty(bean.getMenuDes()) ? "" : bean.getMenuDes());
					startActivity(intent2);
					break;
				case "JYDT":
					isMain = true;
					enent.level_one = 2;
					enent.level_two = 0;
					break;
				case "HGGP":
					isMain = true;
					enent.level_one = 2;
					enent.level_two = 4;
					break;
				case "SEGP":
					isMain = true;
					enent.level_one = 2;
					enent.level_two = 4;
					break;
				case "YSJS":
					isMain = true;
					enent.level_one = 2;
					enent.level_two = 4;
					break;
				case "HGYX":
					isMain = true;
					enent.level_one = 2;
					enent.level_two = 4;
					break;
				case "XHHQ":
					isMain = true;
					enent.level_one = 1;
					enent.level_two = 10;
					break;
				// isMain stays false, so this screen stays open under the analysis screen.
				case "SJFX":
					startActivity(new Intent(BLDZMainMyChannelActivity.this, DataAnalyzeActivity.class));
					break;
				default:
					break;
				}
			}
			
			// Posted even when a code only opened another activity.
			EventBus.getDefault().post(enent);
			if(isMain){
				this.finish();
			}
		}
		
		
		/**我的频道中点击“-”按钮，将该频道移回对应的推荐列表*/
		@Override
		public void clickDelete(int position) {
			// A position outside followLists is ignored.
			if(followLists !=null  && (followLists.size()> position)){
				BLDZMenuItemBean followNode = followLists.get(position);
				String type = followNode.getMenuType();
				String tradeId = followNode.getTradeParentId();
				
				if(type != null){
					// A type "30" item goes back to the group whose tradeId equals the item's
					// tradeParentId; any other type goes back to the group with the same menu
					// type. If no group matches, the item stays in followLists.
					if(type.equals("30")){
						for(int i=0, shown=0; i<recLists.size(); i++){
							BLDZMenuClassBean node = recLists.get(i);
							boolean hidden = "商务消费".equals(node.getTradeName());
							
							if(tradeId.equals(node.getTradeId())){
								// Only local lists change here; the server learns of the removal
								// when edit mode is left in onClick.
								followLists.remove(followNode);
								List<BLDZMenuItemBean> nodes = node.getMenuOutPut();
								nodes.add(followNode);
								node.setMenuOutPut(nodes);
								recLists.set(i, node);
								adapter.setData(followLists);
								// recAdapters holds only shown groups, so shown counts the shown
								// groups before recLists group i.
								if(!hidden){
									recAdapters.get(shown).setData(nodes);
								}
								adapter.notifyDataSetChanged();
								if(!hidden){
									recAdapters.get(shown).notifyDataSetChanged();
								}
								break;
							}
							// Example: recLists [X, 商务消费, Y] matching at i = 2 gives shown = 1,
							// which selects Y's adapter in recAdapters.
							if(!hidden){
								shown++;
							}
						}
					}else{
						// Matches on menu type alone, so the item returns to the first group in
						// recLists that has its type.
						for(int i=0, shown=0; i<recLists.size(); i++){
							BLDZMenuClassBean node = recLists.get(i);
							boolean hidden = "商务消费".equals(node.getTradeName());
							
							if(type.equals(node.getMenuType())){
								followLists.remove(followNode);
								List<BLDZMenuItemBean> nodes = node.getMenuOutPut();
								nodes.add(followNode);
								node.setMenuOutPut(nodes);
								recLists.set(i, node);
								if(!hidden){
									recAdapters.get(shown).setData(nodes);
								}
								adapter.setData(followLists);
								adapter.notifyDataSetChanged();
								if(!hidden){
									recAdapters.get(shown).notifyDataSetChanged();
								}
								break;
							}
							if(!hidden){
								shown++;
							}
						}
					}
				}
			}
		}
}
