/*
 * Runs the enterprise certification screen: a company form (name, region, address, industry, type)
 * above a two-tab pager whose fragments collect certificate images and numbers. When isUser is
 * false it first fetches the saved certification through NetWork, fills the form, picks the tab
 * from the first certificate's authType and, once an audit status is set, locks the form behind a
 * touch-eating overlay. Industry and type lists are fetched on demand and picked in a separate
 * select activity whose returned position indexes the filtered list. On commit the form and the
 * active tab's uploads become one JSON body, sent as a certification request or, when isUser is
 * true, posted through getCompanyt.
 */
package com.velnevik.runyi.enterprise.activity.cerfitication;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.home.event.SelectMenuEvent;
import com.lanvolor.bulk.workbench.api.WorkBenchApiURL;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZCertificationMemberBean;
import com.velnevik.bean.BLDZCodeSetBean;
import com.velnevik.bean.BLDZEnterpriseCertificationBean;
import com.velnevik.bean.BLDZIndustryBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.FileUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.utils.net.listen.UIProgressListener;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.request.BLDZCodeSetRequest;
import com.velnevik.request.BLDZEnterpriseCertificationRequest;
import com.velnevik.request.BLDZGetIndustryRequest;
import com.velnevik.request.BLDZQueryEnterpriseCertificationRequest;
import com.velnevik.response.BLDZCerfiticationResultResponse;
import com.velnevik.response.BLDZCodeSetResponse;
import com.velnevik.response.BLDZEnterpriseCertificationInfoResponse;
import com.velnevik.response.BLDZIndustryResponse;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZSelectActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZEnterpriseCentificationAdapter;
import com.velnevik.runyi.enterprise.fragment.certification.BLDZCommonCentificationFragment;
import com.velnevik.runyi.enterprise.fragment.certification.BLDZThreeCardOneCentificationFragment;
import com.velnevik.runyi.enterprise.utils.BLDZPageControlUtil;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业认证
 *
 */
public class BLDZEnterpriseCertificationActivity extends BaseActivity implements NetWorkCallback {
    private static final int QUERY_CERTIFICATION_REQUESTCODE=100;  //认证状态查询请求返回码
    private static final int CERTIFICATION_REQUESTCODE=101;  //认证状态申请请求返回码
    /**
     * The three selection codes are the only ones onActivityResult switches on; a result arriving
     * under any other code falls to the default branch and is ignored.
     */
    private static final int MODIFY_AREA_KEY = 107;  //地区选择返回码
    private static final int PROPERTY_SELECT_KEY =108;  //企业类型选择返回码
    private static final int INDUSTRY_SELECT_KEY =109;  //行业选择返回码

    // Tab pages
    private static final int TAB_THREECARDONE = 0;
    /**
     * Tab positions follow the order of titles: position 0 holds the three-card-one fragment and
     * position 1 the common one, which is why the code asks mAdapter for fragment "0" or "1" and
     * compares the current tab with 1.
     */
    private static final int TAB_COMMON = 1;

    private ImageView mBackTv;
    private TextView mTitleTv;
    /**
     * Header action on the right. Its tag, not its visible text, decides in initListener whether a
     * click skips the screen (jump string) or reopens an audited form for changes (change string).
     */
    private TextView mSkipTv;

    private CustomViewPager mViewPager; //view pager视图

    private EditText mNameEdit; //企业名称
    /**
     * Only displays "province city county"; the values that onCommit checks and sends are kept
     * separately in mProvinceStr, mCityStr and mCuntyStr.
     */
    private TextView mAddressEdit; //企业地址
    private EditText mDetailAddressEdit; //企业详细地址
    /**
     * Only this shown name is checked on commit; the value actually sent is industryCode, which is
     * set by the select result or by onSetMemberInfo.
     */
    private TextView mIndustryTv; //企业行业
    /**
     * Checked on commit by its text, while the payload carries typeCode, set together with this
     * text.
     */
    private TextView mPropertyTv; //企业属性

    private RelativeLayout mAddressLayout; // 企业地址
    private RelativeLayout mPropertyLayout,mIndustryLayout; //行业，属性
    private LinearLayout mNameInfoLayout; //企业名称布局
    /**
     * Holds the cover view added by onSeKeepoutttView while a submission is under audit; emptying
     * it makes the form usable again.
     */
    private LinearLayout mViewLayout;  //view pager视图上面的布局
    private ScrollView mScrollview; //根布局

    private Button mCommitBtn;//提交
    private BLDZEnterpriseCentificationAdapter mAdapter;

    private SlidingTabLayout mSlidingTabLayout;//tab标签

    //intent传递的参数
    private String memberId;  //用户的id
    private String empName; //管理员姓名
    private String mobile; //管理员手机号
    private String role;  //角色
    /**
     * True for the account flow: the account section is shown, user name and admin fields are
     * validated, and the submit goes through getCompanyt instead of NetWork.
     */
    private boolean isUser; //是否是用户
    /**
     * Changes three things: where exit and a successful submit lead (workbench plus onCleanPage
     * instead of finish or the main route), whether onData reads certificate files from their
     * local paths, and whether the header action is visible.
     */
    private boolean isFirst; //是否是第一次认证

    private String[] titles;//tab项的内容

    private String userName; //用户名
    private String adminName;//管理员姓名
    private String adminPhone; //管理员手机号
    /**
     * Read from the tab layout just before the certificates are built; 1 means the common tab, any
     * other value the three-card-one tab.
     */
    private int mIndex=0; //当前tab下标
    private boolean isCertification;//是否是企业认证

    private LinearLayout icry_certification_layout; //认证和代理的布局
    private EditText icry_verified_username_edit; //认证用户名
    private TextView tvCompanyName; //认证企业名称
    private EditText icry_verified_adminname_edit; //认证管理员姓名
    private EditText icry_verified_adminphone_edit; //认证管理员手机号码
    private TextView tvCompanyAddress; //认证企业地址
    private TextView tvDetailAddress;  //认证企业详细地址
    private TextView tvIndustryName; //行业
    private TextView tvEnterpriseType; //企业类型

    /**
     * Replaced in onHandSetCode by only the entries with a non-empty typeName, so the position
     * returned from the picker lines up with the names it showed.
     */
    private List<BLDZCodeSetBean> propertyList; //企业类型列表
    /**
     * Created empty in initView, then replaced by the server list and filtered the same way as
     * propertyList in onHandIndustry.
     */
    private List<BLDZIndustryBean> topCateList;  //行业列表

    /**
     * Certificates returned by the query; only the first entry's authType chooses the tab, and the
     * whole list is handed to that tab's fragment.
     */
    private List<BLDZEnterpriseCertificationBean> certificationData; //企业认证信息
    private String typeCode; //企业类型code
    private String industryCode; //行业code
    /**
     * Passed to the fragments' setData; becomes true when the audit status is 05, 15 or 10 and
     * goes back to false when the user picks the change action.
     */
    private boolean isConfirmFlag; //是否确认
    /**
     * While true, the back arrow and back key close the screen at once; while false, both ask for
     * confirmation through onNoticeDialog.
     */
    private boolean isVerifying=false; //是否正在审核
    private TextView tvTijiaoProgress,tvShenheProgress,tvThroughProgress;
    private ImageView ivTijiaoProgress,ivShenheProgress,ivThroughProgress;
    private LinearLayout  llProgressLayout;  //3个进度控制布局
    private ImageView ivProgressLine1,ivProgressLine2; //进度条
    private LinearLayout  llShenheRemindShow;//审核备注 信息显示
    private TextView tvRemindInfo;//审核备注
    /**
     * Kept non-null, empty when the audit prompt is absent, because clicking the remind layout
     * shows this text in a dialog.
     */
    private String showInfo=""; //认证备注信息



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_enterprise_certification);
        // The order matters: initView reads the extras and binds the views that initData and
        // initListener then use, and initData may already start the certification query.
        initView();
        initData();
        initListener();
    }
    //初始化布局
    private void initView() {
        // Missing string extras stay null and missing booleans default to false, so a launch
        // without extras behaves as a non-user, non-first screen that queries the server.
        memberId = this.getIntent().getStringExtra("memberId");
        empName = this.getIntent().getStringExtra("empName");
        mobile = this.getIntent().getStringExtra("mobile");
        isUser = this.getIntent().getBooleanExtra("isUser",false);
        role =this.getIntent().getStringExtra("role");
        // Reports an analytics event each time the screen is created.
        MobclickAgent.onEvent(this,"dakaishimingrenzheng");

        isFirst=this.getIntent().getBooleanExtra("isFirst",false);
        isCertification=this.getIntent().getBooleanExtra("isCertification",false);
        //认证和代理的布局
        icry_verified_username_edit = (EditText) findViewById(R.id.icry_verified_username_edit);
        icry_verified_adminname_edit = (EditText) findViewById(R.id.icry_verified_adminname_edit);
        icry_verified_adminphone_edit = (EditText) findViewById(R.id.icry_verified_adminphone_edit);
        tvCompanyName = (TextView) findViewById(R.id.bldz_verified_actualname_tv);
        icry_certification_layout = (LinearLayout) findViewById(R.id.icry_certification_layout);
        tvCompanyAddress = (TextView) findViewById(R.id.icry_address_name_tv);
        tvDetailAddress = (TextView) findViewById(R.id.icry_detail_address_name_tv);
        tvIndustryName = (TextView) findViewById(R.id.icry_industry_name_tv);
        tvEnterpriseType = (TextView) findViewById(R.id.icry_property_name_tv);


        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (ImageView) findViewById(R.id.header_bar_tv_back);
        mSkipTv = (TextView) findViewById(R.id.header_bar_tv_more);

        mViewPager = (CustomViewPager) findViewById(R.id.pager);
        mSlidingTabLayout = (SlidingTabLayout)findViewById(R.id.icry_certification_tab_layout);

        mCommitBtn = (Button) findViewById(R.id.icry_centerprise_certification_commit);
        mNameInfoLayout = (LinearLayout) findViewById(R.id.icry_certification_name_layout);
        mNameEdit = (EditText) findViewById(R.id.icry_verified_enterprisename_edit);
        mAddressEdit = (TextView) findViewById(R.id.icry_verified_address_edit);
        mDetailAddressEdit = (EditText) findViewById(R.id.icry_verified_detailaddress_edit);
        mAddressLayout = (RelativeLayout) findViewById(R.id.icry_address_layout);

        mPropertyLayout = (RelativeLayout) findViewById(R.id.icry_property_layout);
        mIndustryLayout = (RelativeLayout) findViewById(R.id.icry_industry_layout);
        mPropertyTv = (TextView) findViewById(R.id.icry_property_tv);
        mIndustryTv = (TextView) findViewById(R.id.icry_industry_tv);

      // Tab titles in pager order: three-card-one first, then common.
      titles = new String[]{getResources().getString(R.string.bldz_enterprise_certification_threecardone), getResources().getString(R.string.bldz_enterprise_certification_common)};

        topCateList=new ArrayList<BLDZIndustryBean>();
        mViewLayout=(LinearLayout)findViewById(R.id.icry_certification_view_layout);
        mScrollview=(ScrollView)findViewById(R.id.icry_certification_scrollview);

        ivTijiaoProgress=(ImageView) findViewById(R.id.iv_item_certification_head_lyout_image1);
        ivShenheProgress=(ImageView) findViewById(R.id.iv_item_certification_head_lyout_image2);
        ivThroughProgress=(ImageView) findViewById(R.id.iv_item_certification_head_lyout_image3);
        ivProgressLine1=(ImageView) findViewById(R.id.iv_item_certification_head_lyout_progress_line1);
        ivProgressLine2=(ImageView) findViewById(R.id.iv_item_certification_head_lyout_progress_line2);

        tvTijiaoProgress=(TextView) findViewById(R.id.tv_item_certification_head_progress1);
        tvShenheProgress=(TextView) findViewById(R.id.tv_item_certification_head_progress2);
        tvThroughProgress=(TextView) findViewById(R.id.tv_item_certification_head_progress3);
        llProgressLayout=(LinearLayout) findViewById(R.id.ll_item_certification_progress_layout);
        llShenheRemindShow=(LinearLayout) findViewById(R.id.ll_item_certification_remind_layout);
        tvRemindInfo=(TextView)findViewById(R.id.tv_item_certification_remind_info);
        // The commit button's background depends on a global style flag, not on any state of this
        // screen.
        if(BLDZStyleUtil.isTrade){//根据样式控制按钮
            mCommitBtn.setBackgroundResource(R.drawable.button_bg_selector_ok);
        }else{
            mCommitBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // In the account flow nothing is fetched: the admin phone and name come from the extras
        // and the rest starts blank. Otherwise the account section is hidden and the saved
        // certification is requested; the form is filled later, when success handles the query
        // tag.
        if(isUser){ //挂靠企业的情况下
            icry_certification_layout.setVisibility(View.VISIBLE);
            icry_verified_adminphone_edit.setText(mobile);
            icry_verified_adminname_edit.setText(empName);

        }else{//非挂靠企业情况下
            icry_certification_layout.setVisibility(View.GONE);
            onRequestCertificationInfo();
        }
       mBackTv.setVisibility(View.VISIBLE);
        // The back arrow exits by the same rule as the hardware back key in onKeyDown.
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isVerifying){
                    finish();
                }else {
                    onNoticeDialog();
                }
            }
        });
        mTitleTv.setText(getResources().getString(R.string.bldz_enterprise_certification_title));
        mSkipTv.setText(getResources().getString(R.string.bldz_enterprise_setting_jump));
        // The listener compares this tag, not the text; onSetMemberInfo later swaps both text and
        // tag to the change string when an audit result exists.
        mSkipTv.setTag(getResources().getString(R.string.bldz_enterprise_setting_jump));
        // A screen that is not first hides the header action and shows the company name section; a
        // first screen shows the progress steps and the header action instead.
        if(!isFirst){ //不是第一次的情下
            mSkipTv.setVisibility(View.INVISIBLE);
        }

        if(!isFirst){
            mNameInfoLayout.setVisibility(View.VISIBLE);
            final QuickRegisterEntity icryUserEntity=(QuickRegisterEntity)BLDZCacheUtil.readObject(this,"userInfo");

        }else{
          llProgressLayout.setVisibility(View.VISIBLE);
            final QuickRegisterEntity icryUserEntity=(QuickRegisterEntity)BLDZCacheUtil.readObject(this,"userInfo");
            mSkipTv.setVisibility(View.VISIBLE);
        }

        // The adapter receives the titles and later returns the tab fragments through getFragment
        // with "0" or "1"; the sliding tab layout is bound only after the pager has its adapter.
        mAdapter = new BLDZEnterpriseCentificationAdapter(getSupportFragmentManager(), titles);
        mViewPager.setAdapter(mAdapter);
        // The page listener does nothing, so switching tabs changes no form state; the active tab
        // is read only at commit time.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    private void initListener() {
        mSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the jump tag the action leaves: a non-first screen finishes, a first one
                // switches the page control to the workbench and then clears the registration
                // stack. Any other tag, the change string set after an audit, unlocks the form for
                // a new submission.
                if(v.getTag().equals(getResources().getString(R.string.bldz_enterprise_setting_jump))){
                    if(!isFirst){
                        finish();
                    }else{

                        BLDZPageControlUtil.getInst().changePage(BLDZEnterpriseCertificationActivity.this,"ICRYWorkbenchFragment",null);
                        onCleanPage();

                    }
                }else{
                    // Unlocking removes the cover, shows commit again, clears both flags so that
                    // back asks for confirmation again, and resets the audit and result steps of
                    // the progress header to their grey look.
                    mSkipTv.setVisibility(View.GONE);
                    mViewLayout.removeAllViews();
                    mViewLayout.setVisibility(View.GONE);
                    mCommitBtn.setVisibility(View.VISIBLE);
                    isConfirmFlag=false;
                    isVerifying=false;
                    ivShenheProgress.setImageResource(R.drawable.bldz_certification_no_shenhe);
                    ivProgressLine1.setImageResource(R.drawable.bldz_trade_certification_progress_line1);
                    ivThroughProgress.setImageResource(R.drawable.bldz_certification_no_through);
                    tvShenheProgress.setTextColor(getResources().getColor(R.color.grey1));
                    tvShenheProgress.setText(getResources().getString(R.string.bldz_certification_progress2));
                    ivProgressLine2.setImageResource(R.drawable.bldz_trade_certification_progress_line1);
                    tvShenheProgress.setText(getResources().getString(R.string.bldz_certification_progress2));
                    tvThroughProgress.setTextColor(ContextCompat.getColor(BLDZEnterpriseCertificationActivity.this, R.color.grey1));
                    tvThroughProgress.setText("审核通过");

                    // The fragment matching the first certificate's authType gets the same data
                    // again, now with isConfirmFlag false, so it receives the unconfirmed state.
                    if(certificationData!=null&&certificationData.size()>0) {
						if(certificationData.get(0).authType.equals("20")) {//传统营业执照认证
							BLDZCommonCentificationFragment bldzCommonCentificationFragment = (BLDZCommonCentificationFragment) mAdapter.getFragment("1");
							bldzCommonCentificationFragment.setData(certificationData,isConfirmFlag,memberId);
						}else if(certificationData.get(0).authType.equals("21")) {//多证合一认证
							BLDZThreeCardOneCentificationFragment bldzThreeCardOneCentificationFragment = (BLDZThreeCardOneCentificationFragment) mAdapter.getFragment("0");
							bldzThreeCardOneCentificationFragment.setData(certificationData,isConfirmFlag,memberId);
						}
                    }
                }
            }
        });
        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommit();
            }
        });
        mAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaSelect();
            }
        });
        mPropertyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPropertySelect();
            }
        });
        mIndustryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIndustrySelect();
            }
        });
        llShenheRemindShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             onShowInfo(showInfo);
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts; cancelling a picker leaves the earlier choice and its code
        // untouched.
        if(Activity.RESULT_OK == resultCode){
            switch (requestCode){
                case MODIFY_AREA_KEY:
                    onAreaSelectResult(data,mAddressEdit);
                    break;
                case PROPERTY_SELECT_KEY:
                    if(data!=null) {
                        // -1 means no position came back. A real position indexes propertyList as
                        // filtered by onHandSetCode.
                        int position = data.getIntExtra("position", -1);
                        if (position != -1) {
                            // Example: if the server sent three types and the second had an empty
                            // typeName, the picker showed two names; position 1 then picks the
                            // third original entry, which onHandSetCode left at index 1 of
                            // propertyList.
                            BLDZCodeSetBean codeSetBean = propertyList.get(position);
                             mPropertyTv.setText(codeSetBean.typeName);
                            typeCode = codeSetBean.typeCode;

                        }
                    }
                    break;
                case INDUSTRY_SELECT_KEY:
                    if(data!=null) {
                        // A real position indexes topCateList as filtered by onHandIndustry.
                        int position = data.getIntExtra("position", -1);
                        if (position != -1) {
                            // The shown name and the code are set together, so the commit check on
                            // the text and the industryCode in the payload stay in step.
                            BLDZIndustryBean selectIndustryBean = topCateList.get(position);
                            mIndustryTv.setText(selectIndustryBean.industryName);
                            industryCode = selectIndustryBean.industryCode;
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 地址选择返回结果
     */
    private String mProvinceStr,mCityStr,mCuntyStr; //省份，城市,地区
    /**
     * The three parts are stored separately because onCommit checks and sends them one by one. A
     * missing extra shows as the text "null" in the label but stays null in the field, so the
     * commit still asks for a region.
     */
    private void onAreaSelectResult(Intent data, TextView tv) {
        if(data!=null){
            mProvinceStr=data.getStringExtra("province");
            mCityStr=data.getStringExtra("city");
            mCuntyStr=data.getStringExtra("county");
            tv.setText(mProvinceStr+" "+ mCityStr+" "+ mCuntyStr);
        }
    }
    private String mIndustry; //企业行业
    private String mEntType; //企业类型
    /**
     * 地区选择
     */
    private void onAreaSelect() {
        // The province picker answers under MODIFY_AREA_KEY with province, city and county extras.
        Intent intent = new Intent(BLDZEnterpriseCertificationActivity.this, BLDZProvinceSelectActivity.class);
        startActivityForResult(intent, MODIFY_AREA_KEY);
    }
    /**
     * 企业属性选择
     */
    private void onPropertySelect() {
        // Shows the progress dialog and sends the type list request for the current role; success
        // parses the reply under the BLDZCodeSetRequest tag and opens the picker, while fail only
        // closes the dialog.
        try {
            DialogUtil.getInstance().showProgressDialog(this);
            BLDZCodeSetRequest codeSetRequestcn = new BLDZCodeSetRequest(role);
            NetWork.getInstance().sendRequest(codeSetRequestcn, this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void onIndustrySelect() {
        // Same flow for industries: the reply arrives under the BLDZGetIndustryRequest tag and
        // onHandIndustry opens the picker. The request is built with a single space as its
        // argument.
        DialogUtil.getInstance().showProgressDialog(this);
        BLDZGetIndustryRequest getIndustryRequest = new BLDZGetIndustryRequest(" ");
        NetWork.getInstance().sendRequest(getIndustryRequest, this);
    }
    /**
     * Set to the query or the apply code just before each of those NetWork requests is sent.
     */
    private int requestCode;//申请认证查询请求返回码
    /**
     * 请求认证信息
     */
    private  void  onRequestCertificationInfo(){
        // Called only when isUser is false; the reply fills the form through onSetMemberInfo and
        // chooses the tab.
        requestCode=QUERY_CERTIFICATION_REQUESTCODE;
        DialogUtil.getInstance().showProgressDialog(this);
       NetWork.getInstance().sendRequest(new BLDZQueryEnterpriseCertificationRequest(this, memberId), this);
    }
    /**
     * 消除注册页面以上的视图
     */
    private void onCleanPage() {
        // Runs 500 ms later on the looper of the calling thread, the UI thread here: finishes the
        // registration-related activities, broadcasts "reflushUser" through ListenerManager, then
        // finishes this screen. Every caller switches the page control to the workbench just
        // before this.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onCleanActivity();
                ListenerManager.getInstance().sendBroadCast("reflushUser");
                finish();
            }
        }, 500);
    }
    private void onCleanActivity() {
        // Walks the shared activity list kept in ConfigUtil and finishes each entry whose simple
        // class name is one of the five listed, skipping any already finishing. Matching by simple
        // name means any class with one of these names is finished, whatever its package.
        List<Activity> list = ConfigUtil.getInst().activitySet;
        for (Activity activity : list) {
            String activityName = activity.getClass().getSimpleName();
            if (activityName.equals("LoginActivity") || activityName.equals("BLDZEnterpriseRegistrationActivity") ||
                    activityName.equals("BLDZEnterpriseSetActivity")||activityName.equals("BLDZRegisterSuccess")|| activityName.equals("BLDZEnterpriseMyAccountActivity")) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
    private void onCleanActivity1() {
        // Same walk as onCleanActivity, except that BLDZEnterpriseMyAccountActivity is left open.
        List<Activity> list = ConfigUtil.getInst().activitySet;
        for (Activity activity : list) {
            String activityName = activity.getClass().getSimpleName();
            if (activityName.equals("LoginActivity") || activityName.equals("BLDZEnterpriseRegistrationActivity") ||
                    activityName.equals("BLDZEnterpriseSetActivity")||activityName.equals("BLDZRegisterSuccess")) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
    //设置必输项
    private void onSetRequiredInput(){
        // Each label becomes a red asterisk followed by its string resource in dark grey, written
        // as HTML font tags and parsed by Html.fromHtml.
        tvCompanyName.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> "+getResources().getString(R.string.bldz_enterprise_name)+"</font>"));
        tvCompanyAddress.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> "+getResources().getString(R.string.bldz_enterprise_address)+"</font>"));
        tvDetailAddress.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> "+getResources().getString(R.string.bldz_enterprise_detailaddress)+"</font>"));
        tvIndustryName.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> "+getResources().getString(R.string.bldz_enterprise_industry)+"</font>"));
        tvEnterpriseType.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> "+getResources().getString(R.string.bldz_enterprise_property)+"</font>"));
    }
    /**
     * Validates in a fixed order and stops at the first failure with a toast; nothing is sent
     * until every check passes and every certificate file is found.
     */
    private void onCommit() {

        try {
            String name = mNameEdit.getText().toString();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "企业名称不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The name format rule lives in BLDZRegularCheckUtil; the toast states it as 4 to 120
            // Chinese characters, digits or brackets.
            if (!BLDZRegularCheckUtil.isBusinessName(name)) {
                Toast.makeText(this, "企业名称请输入4~120位中文字符、数字或括号", Toast.LENGTH_SHORT).show();
                return;
            }
            // The region is checked through the stored parts rather than the label, and all three
            // must be non-empty; a region prefilled by onSetMemberInfo with a blank part fails
            // here.
            if (TextUtils.isEmpty(mProvinceStr) || TextUtils.isEmpty(mCityStr) || TextUtils.isEmpty(mCuntyStr)) {
                Toast.makeText(this, "请选择注册地区！", Toast.LENGTH_SHORT).show();
                return;
            }
            String detailAddress = mDetailAddressEdit.getText().toString();
            if (TextUtils.isEmpty(detailAddress)) {
                Toast.makeText(this, "详细地址不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Industry and type are checked by their shown text; the text 请选择 counts as no choice,
            // like an empty label.
            String industry = mIndustryTv.getText().toString();  //企业行业
            if (TextUtils.isEmpty(industry) || TextUtils.equals("请选择", industry)) {
                Toast.makeText(this, "请选择所在行业！", Toast.LENGTH_SHORT).show();
                return;
            }
            String property = mPropertyTv.getText().toString(); //企业属性
            if (TextUtils.isEmpty(property) || TextUtils.equals("请选择", property)) {
                Toast.makeText(this, "请选择企业类型！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Account fields are read and checked only in the account flow; userName, adminName
            // and adminPhone are kept in fields for the payload below.
            if (isUser) {
                userName = icry_verified_username_edit.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The user name rule lives in BLDZRegularCheckUtil.isCompanyName; the toast states
                // it as 5 to 25 lowercase letters, digits or underscores.
                if (!BLDZRegularCheckUtil.isCompanyName(userName)) {
                    Toast.makeText(this, "用户名请输入5～25位小写字母、数字或下划线", Toast.LENGTH_SHORT).show();
                    return;
                }
                adminName = icry_verified_adminname_edit.getText().toString();
                if (TextUtils.isEmpty(adminName)) {
                    Toast.makeText(this, "管理员姓名不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                adminPhone = icry_verified_adminphone_edit.getText().toString();
                if (TextUtils.isEmpty(adminPhone)) {
                    Toast.makeText(this, "管理员手机号不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            // Cleared before the certificates are built so a missing file from an earlier attempt
            // does not block this one; onData sets it when a certificate file is gone on a first
            // certification.
            isFileMissing = false;
            // The current tab chooses the certificate set: 1 sends up to three separate
            // certificates with authType 20, any other value sends one three-card-one certificate
            // with authType 21.
            mIndex = mSlidingTabLayout.getCurrentTab();
            if (mIndex == 1) {
                BLDZCommonCentificationFragment bldzCommonCentificationFragment = (BLDZCommonCentificationFragment) mAdapter.getFragment("1");
                Map<String, String> urlMap = bldzCommonCentificationFragment.getUrlMap();
                Map<String, String> uploadResultUrlMap = bldzCommonCentificationFragment.getUploadResultUrlMap();
                Map<String, BLDZEnterpriseCertificationBean> querymap = bldzCommonCentificationFragment.getQueryMap();
                // All three certificate numbers are required on the common tab, checked in the
                // order business licence, tax registration, organisation code.
                if(TextUtils.isEmpty(bldzCommonCentificationFragment.getBusinesslicenseNumber())){
                    Toast.makeText(this, "请上传营业执照！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(bldzCommonCentificationFragment.getRegistrationcertificateNumber())){
                    Toast.makeText(this, "请上传税务登记证！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(bldzCommonCentificationFragment.getOrganizationcodeNumber())){
                    Toast.makeText(this, "请上传组织机构代码证！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Entries are built only for keys that have an upload result, so a key missing
                // from uploadResultUrlMap produces no certificate even when its number is filled.
                // The local path comes from urlMap and any earlier server record from querymap,
                // both under the same key.
                Set<String> set = uploadResultUrlMap.keySet();
                Iterator<String> iterator = set.iterator();

                while (iterator.hasNext()) {
                    JSONObject obj = new JSONObject();
                    obj.put("authType", "20");
                    String key = iterator.next();
                    String url = urlMap.get(key);
                    String resulturl = uploadResultUrlMap.get(key);
                    // Each known key gets its display name and certType 51, 52 or 53; any other
                    // key is skipped, so its obj is never added to the array.
                    switch (key) {
                        case "Businesslicense":
                            BLDZEnterpriseCertificationBean bean = null;
                            if (querymap != null && querymap.size() > 0) {
                                bean = querymap.get(key);
                            }
                            onData(array, obj, "营业执照", bldzCommonCentificationFragment.getBusinesslicenseNumber(), "51", url, resulturl, bean == null ? null : bean);
                            break;
                        case "Registrationcertificate":

                            BLDZEnterpriseCertificationBean regbean = null;
                            if (querymap != null && querymap.size() > 0) {
                                regbean = querymap.get(key);
                            }
                            onData(array, obj, "税务登记证", bldzCommonCentificationFragment.getRegistrationcertificateNumber(), "52", url, resulturl, regbean == null ? null : regbean);
                            break;
                        case "Organizationcode":
                            BLDZEnterpriseCertificationBean orgbean = null;
                            if (querymap != null && querymap.size() > 0) {
                                orgbean = querymap.get(key);
                            }
                            onData(array, obj, "组织机构代码证", bldzCommonCentificationFragment.getOrganizationcodeNumber(), "53", url, resulturl, orgbean == null ? null : orgbean);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // The three-card-one tab sends exactly one certificate under the ThreeCardOne key,
                // with certType 51 like the business licence.
                BLDZThreeCardOneCentificationFragment bldzThreeCardOneCentificationFragment = (BLDZThreeCardOneCentificationFragment) mAdapter.getFragment("0");
                Map<String, String> urlMap = bldzThreeCardOneCentificationFragment.getUrlMap();
                Map<String, String> uploadResultUrlMap = bldzThreeCardOneCentificationFragment.getUploadResultUrlMap();
                Map<String, BLDZEnterpriseCertificationBean> querymap = bldzThreeCardOneCentificationFragment.getQueryMap();
                String url = urlMap.get("ThreeCardOne");
                JSONObject obj = new JSONObject();
                obj.put("authType", "21");
                String resulturl = uploadResultUrlMap.get("ThreeCardOne");
                BLDZEnterpriseCertificationBean bean = null;
                if (querymap != null && querymap.size() > 0) {
                    bean = querymap.get("ThreeCardOne");
                }
                onData(array, obj, "多证合一", bldzThreeCardOneCentificationFragment.getThreeCardOneNumber(), "51", url, resulturl, bean == null ? null : bean);
            }
            // onData has already shown a toast when it set this flag, so the submit simply stops
            // here.
            if (isFileMissing) {
                return;
            }


            // The account payload uses account-style field names and goes out through getCompanyt;
            // no progress dialog is shown on this path.
            if(isUser){
                jsonObject.put("account",userName);
                jsonObject.put("address",detailAddress);
                jsonObject.put("administratorName",adminName);
                jsonObject.put("area",mCuntyStr);
                jsonObject.put("certificates",array);
                jsonObject.put("city",mCityStr);
                jsonObject.put("companyName",name);
                jsonObject.put("companyType",typeCode);
                jsonObject.put("industryCode",industryCode);
                jsonObject.put("province",mProvinceStr);
                jsonObject.put("regSource","mobile");
                jsonObject.put("role",role);
                getCompanyt(jsonObject);
            }else {
                // The member payload uses member and reg field names; type and industry travel as
                // codes in entType and extend2.
                jsonObject.put("certificates",array);
                // memId falls back to the member id cached under userInfo when no memberId extra
                // was passed.
                if(TextUtils.isEmpty(memberId))
                {
                    jsonObject.put("memId", BLDZCacheUtil.getMemberId(this,"userInfo"));
                }
                else
                {
                    jsonObject.put("memId", memberId);
                }
                jsonObject.put("memberName", name);
                jsonObject.put("entType",typeCode);  //企业类型 传code
                jsonObject.put("extend2",industryCode); //企业行业 传code
                jsonObject.put("regProvince", mProvinceStr);
                jsonObject.put("regCity", mCityStr);
                jsonObject.put("regArea", mCuntyStr);
                jsonObject.put("regAddress", detailAddress);
                jsonObject.put("role",role);
                // The body is sent with a null second argument and an empty progress listener; the
                // reply comes back to success under the BLDZEnterpriseCertificationRequest tag.
                requestCode=CERTIFICATION_REQUESTCODE;
                NetWork.getInstance().sendRequest(new BLDZEnterpriseCertificationRequest(jsonObject,null,new UIProgressListener() {
                    @Override
                    public void onUIProgress(long currentBytes, long contentLength, boolean done) {
                    }
                }), this);

            }
        }catch (Exception e){
            // Any exception above is printed and swallowed: the user sees no toast and nothing is
            // sent.
            e.printStackTrace();
        }

    }

    /**
     * Written by onData and read by onCommit once all certificates are built; it is a field
     * because onData returns nothing.
     */
    private boolean isFileMissing; //本地证件文件缺失
    /**
     * Fills obj with one certificate and appends it to array. Its files entry holds one object
     * whose name and extension come from the local file on a first certification, or from the
     * first file of the earlier server record otherwise; storePath is the upload result URL in
     * both cases.
     */
    private void onData(JSONArray array,JSONObject obj,String certName,String certNum,String certType,String url,String resulturl,BLDZEnterpriseCertificationBean bean){
        try {
            obj.put("certName",certName);
            obj.put("certNum",certNum);
            // certType is left out only when empty; every caller in this class passes one.
            if(!TextUtils.isEmpty(certType)){
                obj.put("certType",certType);
            }
            JSONArray fileArray = new JSONArray();
            JSONObject fileobj = new JSONObject();
            // On a first certification the file must still exist at its local path, and its name
            // and extension go into the request. If it is missing, a toast is shown and the method
            // returns before obj is added to the array; the caller then does not send the request.
            if(isFirst){
                // On a first certification the certificate file must still exist at its local
                // path, and its extension and name go into the request.
                File file=new File(url);
                if(file.exists()){
                    fileobj.put("fileExt", FileUtil.getExtentionName(url));
                    fileobj.put("fileName",file.getName());
                }else{
                    Toast.makeText(this, "企业认证失败", Toast.LENGTH_SHORT).show();
                    isFileMissing = true;
                    return;

                }

            }else{
                // With no earlier record, or one without files, the file object carries only
                // bizType and storePath.
                if(bean!=null && bean.files.size()>0) {
                    fileobj.put("fileExt", bean.files.get(0).fileExt);
                    fileobj.put("fileName", bean.files.get(0).fileName);
                }
            }

            fileobj.put("bizType", "101");
            fileobj.put("storePath", resulturl);
            fileArray.put(fileobj);
            obj.put("files",fileArray);
            array.put(obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Public so code outside this class can read the confirm state.
     */
    public  boolean getIsConfirmFlag(){
        return isConfirmFlag;
    }
    @Override
    public void success(final String responseString, final Response response, Object... objects) {
        if (BLDZEnterpriseCertificationActivity.this != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(responseString)) {
                        try {
                            // For every non-empty reply the raw text goes to ToastUtil and the
                            // progress dialog closes before the tag switch, whatever the tag or
                            // result.
                            ToastUtil.onHandResponseInfo(BLDZEnterpriseCertificationActivity.this,responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The tag strings match the request class names used in this
                                // screen; a reply with any other tag is ignored after the dialog
                                // closes.
                                switch (request.tag().toString()) {
                                    case "BLDZGetIndustryRequest":
                                        Gson gsonIndustry = new Gson();
                                        BLDZIndustryResponse industryResponse = gsonIndustry.fromJson(responseString, BLDZIndustryResponse.class);
                                        // The list is replaced by the raw server data and filtered
                                        // in onHandIndustry before the picker opens.
                                        topCateList = industryResponse.data;
                                        onHandIndustry();
                                        break;
                                    case "BLDZCodeSetRequest":
                                        Gson gsonCn = new Gson();
                                        BLDZCodeSetResponse codeSetResponse = gsonCn.fromJson(responseString, BLDZCodeSetResponse.class);
                                        propertyList = codeSetResponse.data;
                                        onHandSetCode();
                                        break;
                                    case "BLDZEnterpriseCertificationRequest":
                                        Gson registerGson = new Gson();
                                        BLDZCerfiticationResultResponse registerResponse = registerGson.fromJson(responseString,BLDZCerfiticationResultResponse.class);
                                        // Only a successful result moves on; a failed one leaves
                                        // the form as it is, the raw reply having already gone to
                                        // ToastUtil.
                                        boolean registersuccess = registerResponse.success;
                                        String message = registerResponse.message;
                                        if(registersuccess){
                                            // A first certification goes to the workbench and
                                            // clears the registration stack, as the header action
                                            // does; other screens switch the main menu instead.
                                            if(isFirst){ //第一次申请认证
                                                ToastUtil.showToast(BLDZEnterpriseCertificationActivity.this,"申请提交成功，我们将在1-2个工作日之内完成你的申请审核");
                                                BLDZPageControlUtil.getInst().changePage(BLDZEnterpriseCertificationActivity.this,"ICRYWorkbenchFragment",null);
                                                onCleanPage();
                                            }else{
                                                ToastUtil.showToast(BLDZEnterpriseCertificationActivity.this,"申请提交成功，我们将在1-2个工作日之内完成你的申请审核");
                                                // A SelectMenuEvent with level_one 3 is posted on
                                                // the default EventBus, then ARouter opens the
                                                // /common/main route; getCompanyt ends the same way.
                                                SelectMenuEvent enent = new SelectMenuEvent();
                                                enent.level_one = 3;
                                                EventBus.getDefault().post(enent);
                                                ARouter.getInstance().build("/common/main").greenChannel().navigation();
                                            }
                                        }
                                        break;
                                    case "BLDZQueryEnterpriseCertificationRequest": //查询认证信息
                                        Gson certificationGson = new Gson();
                                        BLDZEnterpriseCertificationInfoResponse response1=certificationGson.fromJson(responseString,BLDZEnterpriseCertificationInfoResponse.class);
                                        boolean success=response1.success;
                                        String message1=response1.message;
                                        // certificationData is taken before success is checked, so
                                        // it holds the reply's certificates even when success is
                                        // false, and the change action later hands them to a
                                        // fragment.
                                        certificationData=response1.data.certs; //企业认证信息
                                        if(success){
                                            BLDZCertificationMemberBean memberBean=response1.data.member; //认证企业对象
                                            // onSetMemberInfo runs before the fragment gets its
                                            // data, so the isConfirmFlag passed to setData already
                                            // matches the audit status; for example status 05
                                            // passes true, status 00 passes false.
                                            onSetMemberInfo(memberBean);
                                            if(certificationData!=null&&certificationData.size()>0) {
                                                // The first certificate's authType picks the tab: 20
                                                // selects tab 1 and the common fragment, 21 selects
                                                // tab 0 and the three-card-one fragment; any other
                                                // value leaves the tab unchanged and sets no data.
                                                switch (certificationData.get(0).authType) {  //自动设置tab选项卡
                                                    case "20":
                                                        mSlidingTabLayout.setCurrentTab(1);
                                                        BLDZCommonCentificationFragment bldzCommonCentificationFragment = (BLDZCommonCentificationFragment) mAdapter.getFragment("1");
                                                        bldzCommonCentificationFragment.setData(certificationData,isConfirmFlag,memberId);
                                                        break;
                                                    case "21":
                                                        mSlidingTabLayout.setCurrentTab(0);
                                                        BLDZThreeCardOneCentificationFragment bldzThreeCardOneCentificationFragment = (BLDZThreeCardOneCentificationFragment) mAdapter.getFragment("0");
                                                        bldzThreeCardOneCentificationFragment.setData(certificationData,isConfirmFlag,memberId);
                                                        break;
                                                    default:
                                                        break;
                                                }

                                            }

                                        }
                                        break;
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }
    /**
     * Writes the name now in the form into the cached userInfo object and saves it back, and does
     * nothing when no object is cached.
     */
    private void onSaveMemberName() { //保存用户信息
        QuickRegisterEntity bean= (QuickRegisterEntity) BLDZCacheUtil.readObject(this,"userInfo");
        if(bean!=null){
            bean.memberName=mNameEdit.getText().toString();
            BLDZCacheUtil.saveObject(this,"userInfo",bean);
        }
    }
    /**
     * Covers the form and pager with one translucent view that consumes every touch, which is how
     * an audited submission is kept read-only. Its size is the measured width of the scroll view
     * and the sum of the scroll view and pager heights, so it is only as large as those measured
     * sizes are when the call runs.
     */
    private void onSeKeepoutttView(){
       // Existing children are removed first, so repeated calls keep a single cover.
       mViewLayout.removeAllViews();
        mViewLayout.setVisibility(View.VISIBLE);
        View view=new View(this);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(mScrollview.getMeasuredWidth(),mScrollview.getMeasuredHeight()+mViewPager.getMeasuredHeight());
        view.setLayoutParams(params);
        view.setBackgroundColor(getResources().getColor(R.color.bldz_white_aphla_color));
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so none reaches the views beneath.
                return  true;
            }
        });
        mViewLayout.addView(view);
        mViewLayout.setVisibility(View.VISIBLE);

    }
    /**
     * 处理企业类型
     */
    private void onHandSetCode(){
        // Two lists are built side by side, names for the picker and the matching beans, so index
        // i in one is index i in the other; entries with an empty typeName are dropped from both.
        ArrayList<String> propertylist=new ArrayList<String>();
        ArrayList<BLDZCodeSetBean> shownPropertyList=new ArrayList<BLDZCodeSetBean>();
        for(BLDZCodeSetBean codeBean:propertyList){
            if(!TextUtils.isEmpty(codeBean.typeName)){
                propertylist.add(codeBean.typeName);
                shownPropertyList.add(codeBean);
            }
        }
        // propertyList now holds only the shown entries, which is the list onActivityResult
        // indexes.
        propertyList=shownPropertyList;
        // The picker returns the chosen index as the "position" extra under PROPERTY_SELECT_KEY.
        BLDZSelectActivity.onStartSelectActivity(BLDZEnterpriseCertificationActivity.this,"企业类型",propertylist,PROPERTY_SELECT_KEY);

    }
    /**
     * 处理行业
     */
    private void onHandIndustry(){
        // Same pairing as onHandSetCode: industry names for the picker and beans for lookup,
        // dropping entries with an empty industryName.
        ArrayList<String> industryList=new ArrayList<String>();
        ArrayList<BLDZIndustryBean> shownIndustryList=new ArrayList<BLDZIndustryBean>();
        for(BLDZIndustryBean industryBean:topCateList){
            if(!TextUtils.isEmpty(industryBean.industryName)){
                industryList.add(industryBean.industryName);
                shownIndustryList.add(industryBean);
            }
        }
        // topCateList now matches the picker's rows, so the position returned under
        // INDUSTRY_SELECT_KEY indexes it directly.
        topCateList=shownIndustryList;
        BLDZSelectActivity.onStartSelectActivity(BLDZEnterpriseCertificationActivity.this,"行业",industryList,INDUSTRY_SELECT_KEY);

    }
    /**
     * 认证企业bean赋值
     * @param bean
     */
    private void onSetMemberInfo(BLDZCertificationMemberBean bean){
        // A null member leaves the form as it was; otherwise the audit prompt, progress header,
        // lock state and every form field are filled from it.
        if(bean!=null){ //企业认证  信息
            showInfo = TextUtils.isEmpty(bean.auditPrompt)?"":bean.auditPrompt;

            if(TextUtils.isEmpty(bean.auditPrompt)){
             llShenheRemindShow.setVisibility(View.GONE);
            }else{
                llShenheRemindShow.setVisibility(View.VISIBLE);
                tvRemindInfo.setText(bean.auditPrompt);
            }
            llProgressLayout.setVisibility(View.VISIBLE);
            // Status 00 highlights only the submit step and leaves the form editable and the
            // commit button visible.
            if(bean.modifyStatus.equals("00")){
                isVerifying=false;
                ivTijiaoProgress.setImageResource(R.drawable.bldz_trad_certification_tijiaoing);
                tvTijiaoProgress.setTextColor(getResources().getColor(R.color.bldz_bidding_status_green_shape));

            }else if(bean.modifyStatus.equals("05")){   //审核中
                // Status 05 locks the form and hides commit but leaves the header action as it
                // was; statuses 15 and 10 also light the result step and turn the header action
                // into the change action.
                isVerifying=true;
                isConfirmFlag=true;
                ivShenheProgress.setImageResource(R.drawable.bldz_trade_certification_shenheing);
                mCommitBtn.setVisibility(View.GONE);
                tvShenheProgress.setTextColor(getResources().getColor(R.color.bldz_bidding_status_green_shape));
                ivProgressLine1.setImageResource(R.drawable.bldz_trade_certification_progress_line2);
                onSeKeepoutttView();

            }else if(bean.modifyStatus.equals("15")){  //审核不通过
                isVerifying=true;
                isConfirmFlag=true;
                mCommitBtn.setVisibility(View.GONE);
                ivShenheProgress.setImageResource(R.drawable.bldz_trade_certification_shenheing);
                ivProgressLine1.setImageResource(R.drawable.bldz_trade_certification_progress_line2);
                ivThroughProgress.setImageResource(R.drawable.bldz_trade_certification_throughing);
                ivProgressLine2.setImageResource(R.drawable.bldz_trade_certification_progress_line2);
                tvShenheProgress.setTextColor(getResources().getColor(R.color.bldz_bidding_status_green_shape));
                tvShenheProgress.setText(getResources().getString(R.string.bldz_certification_progress2));
                tvThroughProgress.setTextColor(getResources().getColor(R.color.bldz_bidding_status_green_shape));
                tvThroughProgress.setText("审核不通过");
                mSkipTv.setText(getResources().getString(R.string.bldz_verified_change));
                mSkipTv.setTag(getResources().getString(R.string.bldz_verified_change));
                mSkipTv.setVisibility(View.VISIBLE);
                onSeKeepoutttView();
            }else if(bean.modifyStatus.equals("10")){ //审核通过
                isVerifying=true;
                isConfirmFlag=true;
                mCommitBtn.setVisibility(View.GONE);
                ivShenheProgress.setImageResource(R.drawable.bldz_trade_certification_shenheing);
                ivProgressLine1.setImageResource(R.drawable.bldz_trade_certification_progress_line2);
                ivThroughProgress.setImageResource(R.drawable.bldz_trade_certification_throughing);
                ivProgressLine2.setImageResource(R.drawable.bldz_trade_certification_progress_line2);

                tvShenheProgress.setTextColor(getResources().getColor(R.color.bldz_bidding_status_green_shape));
                tvShenheProgress.setText(getResources().getString(R.string.bldz_certification_progress2));
                tvThroughProgress.setTextColor(getResources().getColor(R.color.bldz_bidding_status_green_shape));
                tvThroughProgress.setText("审核通过");
                mSkipTv.setText(getResources().getString(R.string.bldz_verified_change));
                mSkipTv.setTag(getResources().getString(R.string.bldz_verified_change));
                mSkipTv.setVisibility(View.VISIBLE);
                onSeKeepoutttView();
            }
            // Codes are taken from the member whatever the status, so a commit without new picks
            // resends the saved type and industry.
            typeCode = bean.entType;
            industryCode = bean.extend2;
            mNameEdit.setText( TextUtils.isEmpty(bean.memberName)?"":bean.memberName);
            // The region is overwritten only when at least one part is present; missing parts
            // become empty strings, so for example province and city without an area still fail
            // the region check on commit.
            if(!TextUtils.isEmpty(bean.regProvince)||!TextUtils.isEmpty(bean.regCity)||!TextUtils.isEmpty(bean.regArea)){
                mProvinceStr = TextUtils.isEmpty(bean.regProvince)?"":bean.regProvince;
                mCityStr = TextUtils.isEmpty(bean.regCity)?"":bean.regCity;
                mCuntyStr = TextUtils.isEmpty(bean.regArea)?"":bean.regArea;
                mAddressEdit.setText(mProvinceStr + " " + mCityStr + " " + mCuntyStr);

            }
            mDetailAddressEdit.setText(TextUtils.isEmpty(bean.regAddress)?"":bean.regAddress);
            mPropertyTv.setText(TextUtils.isEmpty(bean.entTypeName)?"":bean.entTypeName);
            mIndustryTv.setText(TextUtils.isEmpty(bean.industryName)?"":bean.industryName);

        }
    }

    @Override
    public void fail(int i, final String s, Object... objects) {
        if (BLDZEnterpriseCertificationActivity.this != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }

    /**
     * 返回对话框
     */
    private void onNoticeDialog() {
        // Asks before leaving with unsent edits. Confirming leaves as the header action does: a
        // first screen goes to the workbench and clears the registration stack, others just
        // finish.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您编辑的数据还未提交确认退出？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(isFirst){
                    BLDZPageControlUtil.getInst().changePage(BLDZEnterpriseCertificationActivity.this,"ICRYWorkbenchFragment",null);
                    onCleanPage();
                }else {
                    finish();
                }
            }
        });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While not under audit the back key opens the confirmation dialog; super is skipped, so
        // the default back handling does not close the screen and the dialog decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!isVerifying) {
                onNoticeDialog();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示备注
     * @param info
     */
    private  void  onShowInfo(String info){
        // Builds a plain Dialog from its own layout to show the audit prompt; touching outside or
        // tapping the ensure text closes it.
        LinearLayout layout = (LinearLayout) LinearLayout.inflate(this,R.layout.certification_info_show_dialog,null);
        TextView tvTitle = (TextView) layout.findViewById(R.id.certification_info_show_dialog_title);
        TextView tvContent = (TextView) layout.findViewById(R.id.certification_info_show_dialog_content);
        TextView tvEnsure = (TextView) layout.findViewById(R.id.certification_info_show_dialog_ensure);
        tvTitle.setText("提示");
        tvEnsure.setText("确定");
        tvContent.setText(info);
        final Dialog dialog=new Dialog(this,R.style.customDialog);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    private void getCompanyt(JSONObject object){
        // Posts the account payload as JSON with the cached token in the Authorization header. The
        // call runs on the IO scheduler and is observed on the main thread, so the toasts and
        // navigation in onNext run on the UI thread.
        Rx2AndroidNetworking.post(WorkBenchApiURL.addEnterpriseAccount)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(object) // posting json
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            // A true success field brings the same toast, event and route as a
                            // member submission that is not first; otherwise the server's message
                            // is shown. getBoolean throws JSONException when the field is missing,
                            // which is caught and printed.
                            Boolean data = object.getBoolean("success");
                            if (data) {
                                ToastUtil.showToast(BLDZEnterpriseCertificationActivity.this,"申请提交成功，我们将在1-2个工作日之内完成你的申请审核");
                                SelectMenuEvent enent = new SelectMenuEvent();
                                enent.level_one = 3;
                                EventBus.getDefault().post(enent);
                                ARouter.getInstance().build("/common/main").greenChannel().navigation();
                            } else {
                                String message = object.getString("message");
                                ToastUtil.showToast(BLDZEnterpriseCertificationActivity.this,  message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the user sees nothing and can press commit
                        // again.
                        Log.d("TAG", e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
