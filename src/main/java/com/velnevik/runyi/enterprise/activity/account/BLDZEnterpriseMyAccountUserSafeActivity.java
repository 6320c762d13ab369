/*
 * Builds the company account screen: it reads the cached login data, lays out a menu of rows that
 * each open another screen, and fills in counts, a verification label, grade badges and the
 * company logo from three network requests. onCreate runs a fixed order: find views and measure
 * the avatar, attach click handlers, read the cache and request grades, then request account info
 * and enterprise info. All replies arrive in success, which hops to the UI thread and picks a
 * handler by the request's tag string. A shared progress dialog is shown before two of the
 * requests and dismissed in success or fail. The activity registers with ListenerManager for as
 * long as it lives, so an "updateHead" broadcast re-fetches the logo.
 */
package com.velnevik.runyi.enterprise.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.lanvolor.bulk.workbench.ui.activity.RealNameAuthenticationActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZEnterpriseAccountInfoBean;
import com.velnevik.bean.BLDZGradeBean;
import com.velnevik.bean.BLDZWorktableGoralItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.request.BLDZAGetEnterpriseAccountInfoRequest;
import com.velnevik.request.BLDZAccountGradeInfoRequest;
import com.velnevik.request.BLDZGetEnterpriseInfoRequest;
import com.velnevik.response.BLDZAccountGradeInfoResponse;
import com.velnevik.response.BLDZEnterpriseAccountInfoResponse;
import com.velnevik.response.BLDZGetEnterpriseInfoResponse;
import com.velnevik.runyi.enterprise.activity.Invitation.BLDZInvitationActivity;
import com.velnevik.runyi.enterprise.activity.bank.BLDZBankCardActivity;
import com.velnevik.runyi.enterprise.activity.customer.BLDZMyCustomerActivity;
import com.velnevik.runyi.enterprise.activity.customergroup.BLDZMineCustomerActivity;
import com.velnevik.runyi.enterprise.activity.delivery.BLDZDeliveryAddressActivity;
import com.velnevik.runyi.enterprise.activity.invoice.BLDZMyInvoiceActivity;
import com.velnevik.runyi.enterprise.activity.points.BLDZGrowUpListActivity;
import com.velnevik.runyi.enterprise.activity.staffmanagement.BLDZStaffManagementActivity;
import com.velnevik.runyi.enterprise.activity.supplier.BLDZMySupplierActivity;
import com.velnevik.runyi.enterprise.activity.suppliergroup.BLDZMineSupplierActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Acts as the callback for every request it sends (NetWorkCallback) and as a broadcast receiver
 * (IListener), so network replies and app-wide notices both land on this instance.
 */
public class BLDZEnterpriseMyAccountUserSafeActivity extends BaseActivity implements NetWorkCallback, IListener {
	private TextView title, left, right;
	private TextView companyName;
	private TextView userInfo, zizhiInfo,bankSum,inoviceTv;
	//个人信息模块模块
	private RelativeLayout userInfoLayout, zizhiInfoLayout,bankLayout,kaipiaoInfoLayout;
	private RelativeLayout heardLayout;
	private QuickRegisterEntity mRegisterBean;
	private RelativeLayout bldz_staffmanagement_layout;
	private ImageView userIv;
	private int mWidth;
	private int mHeight;
	private LinearLayout userTypeLayout;
	/**
	 * The only request code onActivityResult handles; a RESULT_OK reply with non-null data under
	 * this code re-runs the account-info query.
	 */
	public static final int MODIFY_AREA_KEY = 100;// 修改区域
	private RelativeLayout myUser;
	private RelativeLayout rl_invitation;
	private RelativeLayout myAdress;
	private RelativeLayout rl_mine_supplier;
	private RelativeLayout rl_supplier_group_manage;
	private RelativeLayout rl_mine_customer;
	private ArrayList<BLDZWorktableGoralItem> gvRole=new ArrayList<BLDZWorktableGoralItem>();
	/**
	 * These three fields are filled in InitData from the "userInfo" cache, and each falls back to
	 * "0" when the cached value is empty.
	 */
	private String isPersonal="0";
	private String empId="";//员工ID
	private String memberId="";//成员ID
    /**
     * Holds "0" until InitView reads the cache; "0", including the empty-cache fallback, marks a
     * non-admin and hides the admin-only rows.
     */
    private String isAdmin="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_enterprise_myaccount_usersafe);
		// InitView must run before InitListener because the listeners are attached to the views it
		// looks up. It also measures the avatar size that setHeadData later puts into the logo
		// URL.
		InitView();//初始化控件
		InitListener();//初始化事件
		InitData();//初始化数据
		onQueryInfo();//查询企业账户信息
		getEnterpriseInfo();
		// Registration is undone in onDestroy; until then notifyAllActivity can trigger a new
		// enterprise-info request.
		ListenerManager.getInstance().registerListtener(this);

	}
	private void InitView() {
		isAdmin =  TextUtils.isEmpty(BLDZCacheUtil.getIsAdmin(this, "userInfo"))?"0":BLDZCacheUtil.getIsAdmin(this, "userInfo");
		heardLayout = (RelativeLayout)findViewById(R.id.header_bar_root);
		title = (TextView) findViewById(R.id.header_bar_tv_title);
		left = (TextView) findViewById(R.id.header_bar_tv_back);
		right = (TextView) findViewById(R.id.header_bar_tv_more);

		userInfoLayout = (RelativeLayout)findViewById(R.id.icry_recomment_enterprise_userandsafe_userinfo_layout);
		zizhiInfoLayout = (RelativeLayout)findViewById(R.id.bldz_enterprise_myaccount_userandsafe_zizhiinfo_layout);
		bankLayout = (RelativeLayout)findViewById(R.id.bldz_enterprise_myaccount_userandsafe_bank_layout);
		kaipiaoInfoLayout = (RelativeLayout)findViewById(R.id.bldz_enterprise_myaccount_userandsafe_kaipiao_layout);

		userInfo =  (TextView)findViewById(R.id.bldz_enterprise_myaccount_userandsafe_username);
		zizhiInfo = (TextView)findViewById(R.id.bldz_enterprise_myaccount_userandsafe_zizhiinfo);
		bankSum= (TextView)findViewById(R.id.bldz_enterprise_myaccount_userandsafe_bank);

		inoviceTv=(TextView)findViewById(R.id.bldz_inovice_number_tv);
		bldz_staffmanagement_layout = (RelativeLayout)findViewById(R.id.bldz_staffmanagement_layout);
		myUser = (RelativeLayout)findViewById(R.id.icry_recomment_enterprise_myuser_layout);
		rl_invitation = (RelativeLayout)findViewById(R.id.rl_invitation);
		myAdress = (RelativeLayout)findViewById(R.id.icry_recomment_enterprise_myadress_layout);
		userIv = (ImageView)findViewById(R.id.bldz_enterprise_myaccount_userIv);
		companyName = (TextView) findViewById(R.id.bldz_enterprise_myaccount_username);
		userTypeLayout = (LinearLayout) findViewById(R.id.bldz_enterprise_myaccount_usertype_layout);
		rl_mine_supplier = (RelativeLayout) findViewById(R.id.rl_mine_supplier);
		rl_supplier_group_manage = (RelativeLayout) findViewById(R.id.rl_supplier_group_manage);
		rl_mine_customer = (RelativeLayout) findViewById(R.id.rl_mine_customer);
		// For non-admins, hides profile, staff management, qualification and invitation. The
		// avatar is made unclickable here, but InitListener later attaches a click listener to it,
		// and attaching a listener makes a view clickable again. That is why the avatar handler
		// checks isAdmin once more.
		if(isAdmin.equals("0")){
			userInfoLayout.setVisibility(View.GONE);
			bldz_staffmanagement_layout.setVisibility(View.GONE);
			zizhiInfoLayout.setVisibility(View.GONE);
			rl_invitation.setVisibility(View.GONE);
			userIv.setClickable(false);
		}
		initViewWidthHeight();
	}


	private void InitListener() {
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		userInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//个人信息
				Intent it=new Intent(BLDZEnterpriseMyAccountUserSafeActivity.this,BLDZEnterpriseInfoActivity.class);
				startActivity(it);
			}
		});
		zizhiInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(BLDZEnterpriseMyAccountUserSafeActivity.this, RealNameAuthenticationActivity.class);
				it.putExtra("isFirst",false);
				// zizhiInfo holds one of the two labels written by setData. The extra is true only
				// when it shows the label used for any status other than "N". Before the
				// account-info reply arrives, it holds whatever text the layout started with.
				it.putExtra("isCertification", TextUtils.equals("已认证", zizhiInfo.getText().toString()));
				startActivity(it);
			}
		});
		bankLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(BLDZEnterpriseMyAccountUserSafeActivity.this,BLDZBankCardActivity.class);
				startActivity(it);
			}
		});
		//发票信息
		kaipiaoInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(BLDZEnterpriseMyAccountUserSafeActivity.this,BLDZMyInvoiceActivity.class);
				startActivity(it);
			}
		});
		bldz_staffmanagement_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BLDZEnterpriseMyAccountUserSafeActivity.this, BLDZStaffManagementActivity.class);
				startActivity(intent);
			}
		});
		rl_invitation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(BLDZEnterpriseMyAccountUserSafeActivity.this, BLDZInvitationActivity.class);
				intent.putExtra("type", 2);
	    		startActivity(intent);
			}
		});
		myAdress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BLDZEnterpriseMyAccountUserSafeActivity.this ,BLDZDeliveryAddressActivity.class);
				startActivity(intent);
			}
		});
		//头像点击
		userIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeats the admin check, since the earlier setClickable(false) no longer stops
				// clicks once a listener is attached.
				if(isAdmin.equals("0")) return;
				Intent it=new Intent(BLDZEnterpriseMyAccountUserSafeActivity.this,BLDZEnterpriseInfoActivity.class);
				startActivity(it);
			}
		});
		//跳转到我的客户界面
		rl_mine_customer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(BLDZEnterpriseMyAccountUserSafeActivity.this, BLDZMyCustomerActivity.class);
				startActivity(intent);
			}
		});
		//跳转到企业分组界面
		myUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        Intent intent = new Intent(BLDZEnterpriseMyAccountUserSafeActivity.this, BLDZMineCustomerActivity.class);
				startActivity(intent);
			}
		});
		//跳转到我的供应商界面
		rl_mine_supplier.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(BLDZEnterpriseMyAccountUserSafeActivity.this, BLDZMySupplierActivity.class);
				startActivity(intent);
			}
		});
		//跳转到我的供应商分组界面
		rl_supplier_group_manage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent it=new Intent(BLDZEnterpriseMyAccountUserSafeActivity.this,BLDZMineSupplierActivity.class);
				startActivity(it);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns when there is no result Intent, even if the result code is RESULT_OK, so no
		// refresh happens.
		if (data == null)
			return;
		if (resultCode == RESULT_OK) {
			data.getStringExtra("role");
			switch (requestCode) {
				case MODIFY_AREA_KEY:
					onQueryInfo();
					break;
			}
		}

	}

	private void InitData() {
		title.setText("我的公司");
		left.setVisibility(View.VISIBLE);
		right.setText(getResources().getString(R.string.bldz_enterprise_setting_jump));
		right.setVisibility(View.INVISIBLE);



		// Returns the cached login object, or null when nothing is cached. In the null case the
		// user-name row keeps its layout text.
		mRegisterBean= (QuickRegisterEntity) BLDZCacheUtil.readObject(this,"userInfo");
		if(mRegisterBean!=null){
			userInfo.setText(mRegisterBean.memberName);
		}
		empId= TextUtils.isEmpty(BLDZCacheUtil.getEmpId(this,"userInfo"))?"0":BLDZCacheUtil.getEmpId(this,"userInfo");
		memberId= TextUtils.isEmpty(BLDZCacheUtil.getMemberId(this,"userInfo"))?"0":BLDZCacheUtil.getMemberId(this,"userInfo");
		isPersonal=TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(this,"userInfo"))?"0":BLDZCacheUtil.getIsPersonal(this,"userInfo");
		// Runs the grade request from inside InitData, so it is sent before the two requests
		// started in onCreate.
		onRequestGvrole();
	}

	/**
	 * 请求人物角色信息
	 */
	private void onRequestGvrole() {
		// DialogUtil is a single shared instance. onCreate shows the dialog twice (here and in
		// onQueryInfo), and whichever reply arrives first calls cancel.
		DialogUtil.getInstance().showProgressDialog(this);
		NetWork.getInstance().sendRequest(new BLDZAccountGradeInfoRequest("0"), this);

	}
	/**
	 * 查询信息
	 */
	private void onQueryInfo() {
		DialogUtil.getInstance().showProgressDialog(this);
		// Reads the member id straight from the cache rather than using the memberId field, so an
		// empty cached value is sent as-is, not replaced by "0".
		String memberId= BLDZCacheUtil.getMemberId(this,"userInfo");
		NetWork.getInstance().sendRequest(new BLDZAGetEnterpriseAccountInfoRequest(memberId), this);
	}
	/**
	 * 获取企业信息
	 */
	private void getEnterpriseInfo() {
		// Sent without showing the progress dialog. It is also re-sent whenever notifyAllActivity
		// receives "updateHead".
		NetWork.getInstance().sendRequest(new BLDZGetEnterpriseInfoRequest(this), this);
	}
	/**显示头像数据和公司名
	 * */
	private void setHeadData(QuickRegisterEntity data) {
		if(data!=null){
			// A null or empty name clears the company-name text rather than leaving the old value.
			companyName.setText(TextUtils.isEmpty(data.memberName)?"":data.memberName);
			if(!TextUtils.isEmpty(data.logoUrl)){
				// Builds the logo URL from the configured picture prefix, the logo path and resize
				// parameters taken from the measured avatar size. With mHeight 120 and mWidth 120
				// it ends in "?x-oss-process=image/resize,m_fill,h_120,w_120".
				setImageData(BLDZConfigUtil.getInst().getPicturePrefixionUrl()+data.logoUrl+ "?x-oss-process=image/resize,m_fill,h_"+mHeight+",w_"+mWidth);
			}
		}
	}
	@Override
	public void success(final String responseString, Response response, Object... args) {
		// Every view update below happens inside this Runnable, so the callback can be invoked
		// from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(responseString)) {
					try {
						ToastUtil.onHandResponseInfo(BLDZEnterpriseMyAccountUserSafeActivity.this, responseString);
						// The dialog is dismissed for any non-empty reply, whichever request it
						// belongs to. An exception thrown before this point skips the dismissal,
						// because control jumps to the catch block.
						DialogUtil.getInstance().cancelProgressDialog();
						if (response != null && response.request() != null) {
							Request request = response.request();
							// Chooses the handler by the request's tag string, which must match
							// one of the three names below; any other tag is ignored. Parse
							// errors, and a missing tag, end up in the catch block, leaving the
							// screen unchanged.
							switch (request.tag().toString()) {
								case "BLDZAGetEnterpriseAccountInfoRequest":
									//我的账户余额
									BLDZEnterpriseAccountInfoResponse infoResponse= new Gson().fromJson(responseString, BLDZEnterpriseAccountInfoResponse.class);
									boolean infosuccess=infoResponse.success;
									String message=infoResponse.message;
									// Only a reply whose success flag is true updates the screen.
									// A failed reply has already gone to ToastUtil and is
									// otherwise dropped.
									if(infosuccess){//返回结果成功
										setData(infoResponse.data);//显示到界面上
									}
									break;
								case "BLDZAccountGradeInfoRequest"://接触企业账户等级角色数据
									BLDZAccountGradeInfoResponse gradeInfoResponse = new Gson().fromJson(responseString, BLDZAccountGradeInfoResponse.class);
									boolean isSuccess = gradeInfoResponse.success;
									if(isSuccess){
										initGvroleView(gradeInfoResponse);
									}
									break;
								case "BLDZGetEnterpriseInfoRequest"://获取公司的名称和logo
									BLDZGetEnterpriseInfoResponse enterpriseInfoResponse= new Gson().fromJson(responseString, BLDZGetEnterpriseInfoResponse.class);
									boolean infosuccess1 = enterpriseInfoResponse.success;
									String message1 = enterpriseInfoResponse.message;
									if(infosuccess1){
										setHeadData(enterpriseInfoResponse.data);//显示数据
									}
									break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// An empty body only dismisses the dialog, so the views keep their current
					// text.
					DialogUtil.getInstance().cancelProgressDialog();
				}
			}
		});
	}

	@Override
	public void fail(int code, String message, Object... args) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any failed request only dismisses the dialog, so a failure leaves the screen's
				// views unchanged.
				DialogUtil.getInstance().cancelProgressDialog();
			}
		});
	}

	private void setData(BLDZEnterpriseAccountInfoBean data) {
		if(data!=null){
			// A count of 0 leaves the layout's initial text in place instead of showing "0". A
			// bankCount of 3 is shown as "3".
			if(data.bankCount!=0){
				bankSum.setText(""+data.bankCount);
			}
			if(data.invoiceCount!=0){
				inoviceTv.setText(""+data.invoiceCount);
			}
			// Only the exact status "N" gives the unverified label. Any other value, including
			// null (TextUtils.equals returns false for it), gives the verified label.
			zizhiInfo.setText(TextUtils.equals("N",data.status)?"未认证":"已认证");

		}
	}
	/**
	 * 定一个宽度和高度 取网络请求的图片
	 */
	private void initViewWidthHeight() {
		// Measures the avatar with no size limits so it reports its preferred size before layout
		// has run. The result depends on the view's layout params and current drawable, and is
		// used as-is for both the resize query and Glide's override.
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		userIv.measure(width, height);
		mWidth = userIv.getMeasuredWidth();
		mHeight = userIv.getMeasuredHeight();
	}
	/**
	 *添加 人物角色信息
	 */
	private void initGvroleView(BLDZAccountGradeInfoResponse response){
		if(response!=null&& response.data !=null){
			// Clears earlier badges so a repeated grade reply replaces them rather than adding to
			// them.
			userTypeLayout.removeAllViews();
			if(response.data.gradeList !=null){
				// Each grade adds two children in order: an 18dp icon, then its name with 8px side
				// margins. Both open the grow-up list with that grade's gvType and a literal "0"
				// for isPersonal, not the isPersonal field.
				for(int i=0;i< response.data.gradeList.size();i++){
					final BLDZGradeBean bean= response.data.gradeList.get(i);
					ImageView iv = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							DisplayUtil.dip2px(this,18),
							DisplayUtil.dip2px(this,18));
					iv.setLayoutParams(params);
					// The loading placeholder and the error image are the same drawable, so a bad
					// or missing gradeUrl looks the same as an image still loading.
					Glide.with(this).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl()+bean.gradeUrl)
							.override(DisplayUtil.dip2px(this,18), DisplayUtil.dip2px(this,18))
							.error(R.drawable.bldz_enterprise_myaccount_jinpaidlr)
							.placeholder(R.drawable.bldz_enterprise_myaccount_jinpaidlr)
							.centerCrop()
							.into(iv);
					TextView tvGradeTwoName=new TextView(this);
					tvGradeTwoName.setText(TextUtils.isEmpty(bean.gradeName)?"":bean.gradeName);
					tvGradeTwoName.setTextColor(getResources().getColor(R.color.grey1));
					// setTextSize with a single argument is read in scaled pixels, so this is
					// 13sp.
					tvGradeTwoName.setTextSize(13);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(8,0,8,0);
					userTypeLayout.addView(iv);
					userTypeLayout.addView(tvGradeTwoName,lp);
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(BLDZEnterpriseMyAccountUserSafeActivity.this, BLDZGrowUpListActivity.class);
							intent.putExtra("gvType", bean.gvType);
							intent.putExtra("isPersonal", "0");
							startActivity(intent);
						}
					});
					tvGradeTwoName.setOnClickListener(new View.OnClickListener() {
					    @Override
					    public void onClick(View view) {
					        Intent intent = new Intent(BLDZEnterpriseMyAccountUserSafeActivity.this, BLDZGrowUpListActivity.class);
					        intent.putExtra("gvType", bean.gvType);
					        intent.putExtra("isPersonal", "0");
					        startActivity(intent);
					    }
					});
				}
			}
		}
	}
	private void setImageData(String url) {
		if (userIv != null) {
			/** 网络加载 */
			try {
				// Any string beginning with "http" is loaded over the network. Anything else is
				// treated as a local file path and is only loaded if that file exists; otherwise
				// the avatar is left as it is.
				if (url.startsWith("http") || url.startsWith("https")) {
					Glide.with(this)
							.load(url).override(mWidth, mHeight)
							.centerCrop().into(userIv);
				}
				else {
					/** 文件加载 */
					File file = new File(url);
					if (file.exists())
						Glide.with(this).load(file).override(mWidth, mHeight)
								.centerCrop().into(userIv);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	@Override
	public void notifyAllActivity(String str) {
		// Only the exact string "updateHead" is acted on, by fetching the enterprise info again;
		// every other notice is ignored.
		if(str.equals("updateHead")){
			getEnterpriseInfo();//获取企业头像
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this instance from the shared listener registry so it no longer receives
		// broadcasts after being destroyed.
		ListenerManager.getInstance().unRegisterListener(this);

	}

}
