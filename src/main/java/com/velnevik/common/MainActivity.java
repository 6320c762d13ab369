/*
 * Hosts the app's main screen and collects several app-wide reactions around it. On creation it
 * subscribes to GetInitVersion network results, shows an interest-setting dialog for users with a
 * cached token who have not set interests, requests pushed business items, checks for app updates,
 * starts Service1, and after 500 ms jumps to the tab named by a notification extra. Network
 * results arrive in success and are dispatched by request tag. A GetInitVersion result starts
 * DownLoadInitTask, whose local broadcast returns to CustomDialogReceiver and leads to a forced
 * restart dialog. The same receiver also handles logout (type 100) and share (type 101)
 * broadcasts. A double back press within two seconds finishes every tracked activity.
 */
package com.velnevik.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.covering.entity.SendBusinessEntity;
import com.lanvolor.bulk.covering.ui.activity.SplashActivity;
import com.google.gson.Gson;
import com.velnevik.bean.RelustDataBean;
import com.velnevik.daemon.Service1;
import com.velnevik.fragment.TabNavigationFragment;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.notification.MessageNotificationManager;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.OnBack;
import com.velnevik.icolleague2.utils.net.GetInitVersion;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.NetWorkObserver;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZSendBusinessRequest;
import com.velnevik.runyi.enterprise.controller.BLDZShareListener;
import com.velnevik.runyi.enterprise.view.BLDZInterestSettingDialog;
import com.velnevik.runyi.enterprise.view.BusinessSendDialog;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZContactsApi;
import com.velnevik.util.BLDZInformationApi;
import com.velnevik.util.BLDZUmShareUtil;
import com.velnevik.util.DateUtil;
import com.velnevik.util.ICUpdateUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.white.easysp.EasySP;

import java.util.Iterator;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements NetWorkCallback {
    
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always show the toast.
     */
    private long exitTime = 0;
    private Toast toast;
    private CustomDialogReceiver customDialogReceiver;
    private OnBack onBack;
    /**
     * While true, onKeyDown swallows every key. The restart dialog sets it so the user cannot back
     * out of it.
     */
    private boolean backEnable;
    /**
     * Set when the launch intent carries a "from" extra, and cleared once the delayed tab jump has
     * run.
     */
    private boolean fromNotifyMessage;
    private boolean isNeedGetUpdate = true;
    /**
     * Key in the "bldz" preferences under which the time of the last pushed-business response is
     * stored. The next request sends it as dateTime.
     */
    private static final String BUSINESS_SEDN="business_send";
    
    /**
     * 初始化信息
     */
    private void initData() {
    	// The interest dialog appears only when the cached token is not empty and the interest
    	// setting check returns false.
    	if(!BLDZCacheUtil.isTokenEmpty("icry_token")){
        	
				if(!BLDZCacheUtil.isInterestSetting(this, "userInfo")){
					BLDZInterestSettingDialog dialog=new BLDZInterestSettingDialog(this);
	    			dialog.show();
				}
			
    	}
    	// The business request is sent whether or not a token is cached.
    	onRequestSendBusiness();
	}
    
    private void initListeners(){
    	customDialogReceiver = new CustomDialogReceiver();
        // The action string must match the one broadcast by DownLoadInitTask and by the type 100
        // and type 101 senders.
        IntentFilter filter = new IntentFilter("com.velnevik.icolleague.CustomDialog_RECEIVER_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(customDialogReceiver, filter);
    }
    
    @Override
    protected void onCreate(final Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_main);
        // 添加对版本更新监听
        NetWorkObserver.getInstance().addObserver(this, GetInitVersion.class);
        
        CacheUtil.getInstance().setTopItemUnReadCount(0);
        // isNeedGetUpdate must be read before onQueryUpdateInfo runs below; otherwise the update
        // check always uses the default of true.
        isNeedGetUpdate = getIntent().getBooleanExtra("isNeedGetUpdate", true);
        // 初始化数据
        initData();
        // 初始化相应事件监听
        initListeners();
        onQueryUpdateInfo();
        setSwipeBackEnable(false);
        
        
        
        // An empty or absent "from" extra means a normal launch.
        fromNotifyMessage = !TextUtils.isEmpty((getIntent().getStringExtra("from")));
        Intent intent = new Intent(this, Service1.class);
        startService(intent);
        
        // The jump runs once after 500 ms. If the footer fragment is still not found at that
        // point, nothing happens and fromNotifyMessage stays true.
        new Handler().postDelayed(
        		new Runnable() {
					
					@Override
					public void run() {
						TabNavigationFragment fragment = (TabNavigationFragment) getSupportFragmentManager().findFragmentById(R.id.main_frame_footer_tab_navigation);
	                    if(fromNotifyMessage && fragment != null){
	                    	String targetTag = getIntent().getStringExtra("from");
	                    	// Only the CircleHomeFragment target also receives the "bundle" extra
	                    	// as arguments.
	                    	if("CircleHomeFragment".equals(targetTag)){
	                    		// 说明是从推送消息进入的，设置目标和参数
	                    		Bundle bundle = getIntent().getBundleExtra("bundle");
	                    		fragment.setCurrentItem(targetTag, bundle);
	                    	}else {
	                    		// 说明是从推送消息进入的，设置目标
	                            fragment.setCurrentItem(targetTag);
	                    	}
							// 置为false避免重复执行
	                        fromNotifyMessage = false;
	                    }
					}
				}, 500);
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here keeps the exit hint from staying on screen after the activity leaves the
        // foreground.
        if(toast!=null){
        	toast.cancel();
        }
    }
    private void onQueryUpdateInfo() {
        // 如果支持应用内更新则查询是否有最新的应用更新
        if (isNeedGetUpdate) {
            MessageNotificationManager.getInstance().clearNotification();
            // 检测是否已经存在更新包
            ICUpdateUtil.sendUpdateRequest();
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    private void onShowShareDialog(UMImage thumb, String url, String desc, String title){
    	
    	// The share board offers four platforms, and the click callback below shares to whichever
    	// one was picked.
    	new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
        .setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            	if(share_media!=null){
            		String informationId = "";
            		// The id is everything after the first "=". For example, ".../p?infoId=42"
            		// gives "42", but ".../p?infoId=42&a=1" gives "42&a".
            		if(url.contains("infoId=")){
            			String[] arr = url.split("=");
            			if(arr.length>=2){
            				informationId = arr[1];
            			}
            		}
            		
            		boolean result = BLDZUmShareUtil.getInst().isInstallApp(MainActivity.this,share_media);
                	if(!result){
                		Toast.makeText(MainActivity.this, "未安装该应用", Toast.LENGTH_SHORT).show();
                	}else{
                		String shareTitle = title;
                		String shareContent = desc;
                		String platfrom = "";
                		// The else branch covers WEIXIN_CIRCLE, the only other platform in the
                		// display list. For that platform the title is prefixed to the description
                		// with a space.
                		if(share_media == SHARE_MEDIA.SINA){
                			platfrom = "新浪";
                		}else if(share_media == SHARE_MEDIA.QQ){
                			platfrom = "QQ";
                		}else if(share_media == SHARE_MEDIA.WEIXIN){
                			platfrom = "微信";
                		}else{
                			platfrom = "微信朋友圈";
                			shareTitle = shareTitle + " " + shareContent;
                		}
						String shareUrl = url;
						String mobile = BLDZCacheUtil.getPhone(MainActivity.this, "userInfo");
						// The URL is assumed to already contain a query string, since the mobile
						// and version are appended with "&". For example, "x?infoId=7" becomes
						// "x?infoId=7&sMobile=<phone>&version=<name>".
						if(!TextUtils.isEmpty(mobile)){
							shareUrl += "&sMobile=" + mobile;
						}
						// 增加版本号统计
						BLDZUmShareUtil.getInst().onShare(MainActivity.this, informationId, platfrom);
                        new ShareAction(MainActivity.this).setPlatform(share_media).withText(shareContent).
                        withMedia(thumb).withTargetUrl(shareUrl+"&version="+BLDZContactsApi.getVersionName()).withTitle(shareTitle).setCallback(new BLDZShareListener(MainActivity.this)).share();
                	}
            	}
            }
        }).open();
    }
    
    /**
     *  系统返回点击处理
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Returning true here consumes every key, including back, while the restart dialog is up.
        if (this.backEnable) {
            return true;
        }
        // An attached OnBack handler gets the first chance at the back key; returning true from
        // onBackClick cancels the exit logic.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (this.onBack == null || !this.onBack.onBackClick()) {
                // The first press shows the hint and records the time. A second press within 2000
                // ms finishes all tracked activities and then this one.
                if (System.currentTimeMillis() - this.exitTime > 2000) {
                    if (toast == null) {
                        toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
                    }
                    toast.show();
                    this.exitTime = System.currentTimeMillis();
                } else {
                	onCleanActivity();
                    this.finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Finishes each activity held in ConfigUtil's shared list, then empties the list.
     */
    private void onCleanActivity() {
        List<Activity> activitySet = ConfigUtil.getInst().activitySet;
        if (activitySet != null) {
            Iterator<Activity> iterator = activitySet.iterator();
            while (iterator.hasNext()) {
                iterator.next().finish();
            }
        }
        ConfigUtil.getInst().activitySet.clear();
    }
    @Override
    public void setOnBack(OnBack onBack) {
        this.onBack = onBack;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(toast!=null){
        	toast.cancel();
        }
        // This undoes the observer and receiver registrations made in onCreate and initListeners.
        NetWorkObserver.getInstance().removeObserver(this, GetInitVersion.class);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(customDialogReceiver);
    }
    
    /**
     * 自定义对话框
     */
    private class CustomDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("com.velnevik.icolleague.CustomDialog_RECEIVER_ACTION".equals(action)) {
                	// The initChange extra is set only by DownLoadInitTask; it takes priority over
                	// the type extra.
                	boolean initChange = intent.getBooleanExtra("initChange", false);
                	if(initChange){
                		showWarnning("配置文件已更新，请重新启动应用");
                	}else{
                		int type = intent.getIntExtra("type", 0);
                        if (type == 100) {
                        // 去登录或者启动登录页面
                            if (ICContext.getInstance().getIcryController() != null) {
                                // A logout runs only when a controller exists, the login page is
                                // not in front, and the login-jump flag is set. The flag is
                                // cleared first, so repeated type 100 broadcasts open the login
                                // page once.
                                boolean isLoginPageRunFront = ICContext.getInstance().getIcryController().isLoginPageRunFront(MainActivity.this);
                                if (!isLoginPageRunFront) {
                                    if (ICContext.getInstance().getIcryController() != null) {
                                        if (CacheUtil.getInstance().getLoginJumpBool()) {
                                            CacheUtil.getInstance().setLoginJumpBool(false);
                                            ICContext.getInstance().getMessageController().logoutIC(MainActivity.this);
                                            if (ICContext.getInstance().getIcryController() != null) {
                                                ICContext.getInstance().getIcryController().onCleanUserInfo(MainActivity.this);
                                            }
                                            Intent loginintent = ICContext.getInstance().getIcryController().getLoginIntent(MainActivity.this);
                                            loginintent.putExtra("logout", true);
                                            startActivity(loginintent);
                                        }
                                    }
                                }
                            }
                        }else if(type == 101){
                        	String url = intent.getStringExtra("infoDetailUrl");
                        	
							// A missing description becomes a single space, and a long one is cut
							// to 50 characters. For example, a 120-character text keeps its first
							// 50.
							String desc = TextUtils.isEmpty(intent.getStringExtra("general")) ? " " : intent.getStringExtra("general");
							if(desc.length() > 50){
								desc = desc.substring(0, 50);
							}
							String title = intent.getStringExtra("title");
							String imagePath = intent.getStringExtra("imagePath");
							String packageName = intent.getStringExtra("packageName");
							// Share requests whose packageName differs from this app's package are
							// ignored.
							if(TextUtils.equals(packageName, getPackageName())){
								
								// A relative URL is prefixed with the current detail page address.
								// Then the hash route "index.html#!/info-detail" is rewritten to
								// the static page "html/info-detail.html".
								if(!url.contains(BLDZInformationApi.getInformationDetailUrl())){ // 不含详情页地址时补全为当前使用的地址
									url = BLDZInformationApi.getInformationDetailUrl()+url;
								}
								url = url.replaceAll("index.html#!/info-detail", "html/info-detail.html");
								
								UMImage thumb;
								// The bundled default logo is used when no image path is given.
								if(TextUtils.isEmpty(imagePath)){
									thumb = new UMImage(MainActivity.this, R.drawable.bldz_share_default_logo);
								}else{
									thumb = new UMImage(MainActivity.this, imagePath);
								}
								onShowShareDialog(thumb, url, desc, title);
							}
                        }
                	}
                }
            }
        }
    }
    
    private void showWarnning(String result) {
		// backEnable stays true until the user confirms, which blocks back-key dismissal alongside
		// the non-cancelable dialog.
		backEnable = true;
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
		customBuilder
		.setTitle("温馨提示")
		.setMessage(result)
		.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				backEnable = false;
				Intent intent = null;
				intent = new Intent(MainActivity.this, SplashActivity.class);

				// CLEAR_TOP plus SINGLE_TOP reuses an existing SplashActivity instance instead of
				// stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				List<Activity> activitySet = ConfigUtil.getInst().activitySet;
				if (activitySet != null) {
					Iterator<Activity> iterator = activitySet.iterator();
					while (iterator.hasNext()) {
						iterator.next().finish();
					}
				}
				ConfigUtil.getInst().activitySet.clear();
				if (intent != null) {
					startActivity(intent);
				}
				// System.exit(0) ends the process right after the splash activity is requested.
				System.exit(0);
				dialog.dismiss();
			}
		});
		Dialog dialog = customBuilder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void success(final String response, final Response responses, Object... objects) {
		// The result handling is posted to the UI thread, because it shows dialogs and cancels the
		// progress dialog.
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				DialogUtil.getInstance().cancelProgressDialog();
				if(!TextUtils.isEmpty(response)){
	            	try {
	            		if (responses != null && responses.request() != null) {
	            			Request request = responses.request();
	                        Object tag = request.tag();
	                        // Dispatch is by the request's tag string. Any exception, including a
	                        // null tag or a parse error, is caught and printed below.
	                        switch (tag.toString()) {
							case "BLDZSendBusinessRequest":
								// The timestamp is stored before the body is parsed, so the next
								// request asks only for items after this moment, even if parsing
								// fails.
								String date=DateUtil.convertLongToDateTimeSecond(System.currentTimeMillis());
								EasySP.init(getApplicationContext(), "bldz").put(BUSINESS_SEDN, date);
								SendBusinessEntity responseEntity = new Gson().fromJson(response, SendBusinessEntity.class);
								List<SendBusinessEntity.dataBean> data=(List) responseEntity.getData();
								if(data!=null&&data.size()>0){
									BusinessSendDialog dg = new BusinessSendDialog(MainActivity.this, data);
									dg.show();
								}
								break;
							case "GetInitVersion":
								// A non-null data field is passed, as a string, to
								// DownLoadInitTask as the URL to download.
								RelustDataBean result = new Gson().fromJson(response, RelustDataBean.class);
								if(result.getData() != null){
									DownLoadInitTask task = new DownLoadInitTask(MainActivity.this);
									task.execute(result.getData().toString());
								}
								break;
							default:
								break;
							}
	            		}
	            	} catch (Exception e) {
						e.printStackTrace();
					}
				}
				 
			}
		});
	}

	@Override
	public void fail(int responseCode, String errStr, Object... objects) {
		
	}
	
	/**
     * 请求推送的商机信息
     */
    private void onRequestSendBusiness() {
    	JSONObject requestJson = new JSONObject();
		// The time saved by the last successful BLDZSendBusinessRequest is sent as dateTime.
		String time = EasySP.init(getApplicationContext(), "bldz").getString(BUSINESS_SEDN);
		try {
			requestJson.put("dateTime", time);
			requestJson.put("pageSize", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		BLDZSendBusinessRequest deleteInfoRequest = new BLDZSendBusinessRequest(requestJson);
		// The result returns through success with the "BLDZSendBusinessRequest" tag.
		NetWork.getInstance().sendRequest(deleteInfoRequest, MainActivity.this);
	}
    
}
