/*
 * Shows an enterprise profile screen, lets the user edit each field and uploads a new logo. Data
 * first comes from a QuickRegisterEntity cached under "userInfo" and is then refreshed by a server
 * request. Every accepted edit is written back to that cached entity by reading it, changing one
 * field and saving it again through BLDZCacheUtil. Most fields are edited in separate activities
 * started with startActivityForResult, and their request codes route the results in
 * onActivityResult. Area and logo changes send BLDZModifyRequest from here, and the
 * NetWorkCallback methods sort replies by request tag and by the marker argument sent with the
 * request.
 */
package com.velnevik.runyi.enterprise.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.lanvolor.bulk.workbench.ui.activity.RealNameAuthenticationActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.base.LookPicActivity;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.utils.net.listen.UIProgressListener;
import com.velnevik.icolleague2.view.ActionSheet;
import com.velnevik.icolleague2.view.PhotoBean;
import com.velnevik.request.BLDZGetEnterpriseInfoRequest;
import com.velnevik.request.BLDZModifyRequest;
import com.velnevik.request.BLDZUploadHeadRequest;
import com.velnevik.response.BLDZGetEnterpriseInfoResponse;
import com.velnevik.response.BLDZModifyResponse;
import com.velnevik.response.BLDZUploadResponse;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.view.BLDZUploadPictureProgressDialog;
import com.velnevik.runyi.personal.accountinfo.BLDZModifyActivity;
import com.velnevik.runyi.personal.accountinfo.BLDZModifyIntroductioinActivity;
import com.velnevik.runyi.personal.accountsafe.BLDZBindingActivity;
import com.velnevik.util.BLDZBitmapUtil;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import com.velnevik.icolleague2.utils.FileUtil;

/**
 * 类描述：企业信息
 */
public class BLDZEnterpriseInfoActivity extends BaseActivity implements NetWorkCallback{
    private TextView mTitleTv;//标题

    private TextView mBackTv;//返回

    private RelativeLayout mHeadLayout;//头像

    private RelativeLayout mAllNameLayout;//企业全称

    private RelativeLayout mNameLayout;//企业简称

    private RelativeLayout mAreaLayout;//所在地区

    private RelativeLayout mAddressLayout;//注册地址

    private RelativeLayout mLegalpersonalLayout;//法人代表

    private RelativeLayout mPhoneLayout;//联系电话

    private RelativeLayout mZipcodeLayout;//邮政编码

    private RelativeLayout mFaxLayout;//传真号码

    private RelativeLayout mAdminLayout;//管理员

    private RelativeLayout mAdminmobileLayout;//管理员手机号

    private RelativeLayout mAdminaccountLayout;//管理员账号

    private RelativeLayout mRecommenLayout;//推荐人

    private RelativeLayout mIntroLayout;//简介

    private ImageView mHeadIv;//头像

    private TextView mAllNameTv;//企业全称

    private TextView mNameTv;//企业简称

    private TextView mAreaNameTv;//所在地区

    private TextView mAddressNameTv;//注册地址

    private TextView mLegalpersonalNameTv;//法人代表

    private TextView mPhoneNameTv;//联系电话

    private TextView mZipcodeNameTv;//邮政编码

    private TextView mFaxNameTv;//传真号码

    private TextView mAdminNameTv;//管理员

    private TextView mAdminmobileNameTv;//管理员手机号

    private TextView mAdminaccounNameTv;//管理员账号

    private TextView mRecommenNameTv;//推荐人

    private TextView mIntroTv;//简介


    /**
     * Set from the area picker result in onAreaSelectResult and read again only when the matching
     * "regArea" modify reply succeeds, so these three values carry the choice from the request to
     * its asynchronous reply.
     */
    private String mProvince;//省
    private String mCity;//市
    private String mCounty;//县

    //最大进度
    private int mMaxProgress = 100;

    /** 显示上传进度框*/
    public static final int SHOWPROGRESS_DIALOG_CODE = 100;

    /** 上传照片*/
    public static final int UPLOAD_PICTURE_CODE = 101;

    /**
     * A new dialog is built for each upload in onShowProgress; the upload progress listener and
     * both network callbacks use this field, so it must be assigned before the upload request is
     * sent.
     */
    private BLDZUploadPictureProgressDialog  progressDialog;

    /**
     * 换手机、邮箱请求code
     */
    public static final int BINDING_MOBILE_EMAIL_REQUESTCODE = 117;

    /**
     * 修改企业全称请求code
     */
    private static final int MODIFY_COMPANYALLNAME_KEY = 105;

    /**
     * 修改企业简称请求code
     */
    private static final int MODIFY_COMPANYNAME_KEY = 106;

    /**
     * 修改所在地區请求code
     */
    private static final int MODIFY_AREA_KEY = 107;

    /**
     * 修改注册地址请求code
     */
    private static final int MODIFY_ADDRESS_KEY = 108;

    /**
     * 修改法人请求code
     */
    private static final int MODIFY_LEGALPERSONAL_KEY = 109;

    /**
     * 修改联系电话请求code
     */
    private static final int MODIFY_PHONE_KEY = 110;

    /**
     * 修改邮政编码请求code
     */
    private static final int MODIFY_ZIPCODE_KEY = 111;

    /**
     * 修改传真号码请求code
     */
    private static final int MODIFY_FAXNAME_KEY = 112;

    /**
     * 修改管理员请求code
     */
    private static final int MODIFY_ADMIN_KEY = 113;

    /**
     * 修改管理员手机号请求code
     */
    private static final int MODIFY_ADMINMOBILE_KEY = 114;

    /**
     * 修改管理员账号请求code
     */
    private static final int MODIFY_ADMINACCOUNT_KEY = 115;

    /**
     * 修改推荐人请求code
     */
    private static final int MODIFY_RECOMMEND_KEY = 116;

    /**
     * 修改简介请求code
     */
    private static final int MODIFY_INTRODUCTION_KEY = 118;

    /**
     * Filled by initViewWidthHeight from an unspecified measure pass; used as the Glide override
     * size and as the size values appended to the logo URL in setData.
     */
    private int mWidth;//控件宽

    private int mHeight;//控件高

    /**
     * Becomes true as soon as setImageData is called, even if the image then fails to load; the
     * head image click uses it to choose between viewing the full picture and picking a new one.
     */
    private boolean imageIvBool = false;//是否已设置头像图片

    /**
     * The order matters: views and the measured image size must exist before initData shows the
     * cached entity, and getEnterpriseInfo runs last so that its reply overwrites the cached
     * values through setData when it arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icryenterprise_info);
        initView();
        initData();
        initListener();
        getEnterpriseInfo();
    }

    /**
     * Looks up every header, row layout and value view; the row layouts get click listeners later,
     * and the value views are written by setData and by edit results. It ends by measuring the
     * head image, so it must stay first in onCreate.
     */
    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);

        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);

        mHeadLayout = (RelativeLayout) findViewById(R.id.icry_enterprise_info_head_layout);

        mAllNameLayout = (RelativeLayout) findViewById(R.id.bldz_enterprise_info_allname_layout);

        mNameLayout = (RelativeLayout) findViewById(R.id.bldz_enterprise_info_name_layout);

        mAreaLayout = (RelativeLayout) findViewById(R.id.bldz_enterprise_info_area_layout);

        mAddressLayout = (RelativeLayout) findViewById(R.id.bldz_enterprise_info_address_layout);

        mLegalpersonalLayout = (RelativeLayout) findViewById(R.id.bldz_enterprise_info_legalpersonal_layout);

        mPhoneLayout = (RelativeLayout) findViewById(R.id.bldz_enterprise_info_phone_layout);

        mZipcodeLayout = (RelativeLayout) findViewById(R.id.bldz_enterprise_info_zipcode_layout);

        mFaxLayout = (RelativeLayout) findViewById(R.id.bldz_enterprise_info_fax_layout);

        mAdminLayout = (RelativeLayout) findViewById(R.id.icry_personal_info_admin_layout);

        mAdminmobileLayout = (RelativeLayout) findViewById(R.id.icry_personal_info_adminmobile_layout);

        mAdminaccountLayout = (RelativeLayout) findViewById(R.id.icry_personal_info_adminaccount_layout);

        mRecommenLayout = (RelativeLayout) findViewById(R.id.icry_personal_info_recommend_layout);

        mIntroLayout = (RelativeLayout) findViewById(R.id.bldz_enterprise_info_intro_layout);

        mHeadIv = (ImageView) findViewById(R.id.icry_info_head_iv);

        mAllNameTv = (TextView) findViewById(R.id.icry_info_allname_tv);

        mNameTv = (TextView) findViewById(R.id.icry_info_name_tv);

        mAreaNameTv = (TextView) findViewById(R.id.icry_info_area_tv);

        mAddressNameTv = (TextView) findViewById(R.id.icry_info_address_tv);

        mLegalpersonalNameTv = (TextView) findViewById(R.id.icry_info_legalpersonal_tv);

        mPhoneNameTv = (TextView) findViewById(R.id.icry_info_phone_tv);

        mZipcodeNameTv = (TextView) findViewById(R.id.icry_info_zipcode_tv);

        mFaxNameTv = (TextView) findViewById(R.id.icry_info_fax_tv);

        mAdminNameTv = (TextView) findViewById(R.id.icry_info_admin_tv);

        mAdminmobileNameTv = (TextView) findViewById(R.id.icry_info_adminmobile_tv);

        mAdminaccounNameTv = (TextView) findViewById(R.id.icry_info_adminaccount_tv);

        mRecommenNameTv = (TextView) findViewById(R.id.icry_info_recommend_tv);

        mIntroTv = (TextView) findViewById(R.id.icry_info_intro_tv);

        initViewWidthHeight();
    }

    /**
     * 获取控件宽高
     */
    private void initViewWidthHeight() {

        // The measure pass with UNSPECIFIED specs runs before the first layout, so the result is
        // the size the view asks for itself rather than a size imposed by its parent.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        mHeadIv.measure(w, h);

        mWidth= mHeadIv.getMeasuredWidth();

        mHeight = mHeadIv.getMeasuredHeight();

    }

    /**
     * Shows the cached entity at once, so the screen has content while the request from
     * getEnterpriseInfo is still pending; a null cache leaves the views as inflated because
     * setData ignores null.
     */
    private void initData() {
        mTitleTv.setText(getResources().getString(R.string.bldz_enterprise_info_title));
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        QuickRegisterEntity bean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this,"userInfo");

        setData(bean);

    }

    /**
     * Wires each row to its editor. The rows for short name, address, legal person, phone, zip
     * code, fax, admin and admin account go through onModify, each passing its left label as the
     * editor title, the current value, its request code and the server field key. The full name
     * row instead opens real-name authentication with "isFirst" set to false.
     */
    private void initListener() {
        mHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowPictureDialog();
            }
        });

        mHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // imageIvBool becomes true once a logo has been applied, so a tap opens the full
                // picture; before that, tapping the image acts like tapping the head row.
                if (imageIvBool){

                    onCheckBigPicture();//查看原图
                }else {

                    onShowPictureDialog();//上传图片
                }
            }
        });

        mAllNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZEnterpriseInfoActivity.this, RealNameAuthenticationActivity.class);
                intent.putExtra("isFirst", false);
                startActivityForResult(intent, MODIFY_COMPANYALLNAME_KEY);
            }
        });


        mNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left label is looked up inside the clicked row, so the editor title matches
                // the text the user sees on that row.
                TextView tv = (TextView) v.findViewById(R.id.icry_info_name_left_tv);
                onModify(tv.getText().toString(),mNameTv.getText().toString(), MODIFY_COMPANYNAME_KEY,"memberNameShort");
            }
        });

        mAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaSelect();
            }
        });

        mAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v.findViewById(R.id.icry_info_address_left_tv);
                onModify(tv.getText().toString(),mAddressNameTv.getText().toString(), MODIFY_ADDRESS_KEY,"regAddress");
            }
        });

        mLegalpersonalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v.findViewById(R.id.icry_info_legalpersonal_left_tv);
                onModify(tv.getText().toString(),mLegalpersonalNameTv.getText().toString(), MODIFY_LEGALPERSONAL_KEY,"judicialPerson");
            }
        });

        mPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v.findViewById(R.id.icry_info_phone_left_tv);
                onModify(tv.getText().toString(),mPhoneNameTv.getText().toString(), MODIFY_PHONE_KEY,"comTel");
            }
        });

        mZipcodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v.findViewById(R.id.icry_info_zipcode_left_tv);
                onModify(tv.getText().toString(),mZipcodeNameTv.getText().toString(), MODIFY_ZIPCODE_KEY,"zipCode");
            }
        });

        mFaxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v.findViewById(R.id.icry_info_fax_left_tv);
                onModify(tv.getText().toString(),mFaxNameTv.getText().toString(), MODIFY_FAXNAME_KEY,"comFax");
            }
        });


        mAdminLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v.findViewById(R.id.icry_info_admin_left_tv);
                onModify(tv.getText().toString(),mAdminNameTv.getText().toString(), MODIFY_ADMIN_KEY,"conName");
            }
        });

        // The admin mobile row opens the binding screen in mobile mode; its result comes back
        // under BINDING_MOBILE_EMAIL_REQUESTCODE and is handled by onSetResult rather than
        // setModifyInfo.
        mAdminmobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBinding(true);
            }
        });

        mAdminaccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v.findViewById(R.id.icry_info_adminaccount_left_tv);
                onModify(tv.getText().toString(),mAdminaccounNameTv.getText().toString(), MODIFY_ADMINACCOUNT_KEY,"conEmail");
            }
        });

        mRecommenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The referee can be set only while the cached entity has no refereeId; once one
                // exists, or when no entity is cached, the tap does nothing.
                QuickRegisterEntity bean = (QuickRegisterEntity) BLDZCacheUtil.readObject(BLDZEnterpriseInfoActivity.this,"userInfo");
                if (bean != null){

                    if (TextUtils.isEmpty(bean.refereeId)){

                        TextView tv = (TextView) v.findViewById(R.id.icry_info_recommend_left_tv);
                        onModifyReferee(tv.getText().toString(),mRecommenNameTv.getText().toString(), MODIFY_RECOMMEND_KEY,"refereePhone");
                    }
                }
            }
        });

        mIntroLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other rows, the title passed here is a fixed string rather than the
                // row's label.
                onModifyIntroduction("企业简介",mIntroTv.getText().toString(),"companyProfile");
            }
        });

        // Only the change into STATE_DRAGGING sends the "updateHead" broadcast through
        // ListenerManager; the other two callbacks are empty, and the later settling or idle
        // states send nothing.
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // 开始拖动返回时通知更新头像
                if (state == SwipeBackLayout.STATE_DRAGGING) {
                    ListenerManager.getInstance().sendBroadCast("updateHead");
                }
            }

            @Override
            public void onEdgeTouch(int oldState) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    /**
     * 修改简介
     */
    private void onModifyIntroduction(String hint, String content, String key) {
        // Passes the enterprise-modify URL and the field key to the introduction editor; here only
        // the returned "content" extra is handled, under MODIFY_INTRODUCTION_KEY.
        Intent intent = new Intent(this, BLDZModifyIntroductioinActivity.class);
        intent.putExtra("type", hint);
        intent.putExtra("content", content);
        intent.putExtra("url",BLDZConfigUtil.getInst().getModifyEnterpriseInfoUrl());
        intent.putExtra("key",key);
        startActivityForResult(intent, MODIFY_INTRODUCTION_KEY);
    }

    /**
     * 设置绑定手机号
     * @param isMobile 是否是手机号
     */
    private void onBinding(boolean isMobile) {
        // The isMobile flag is sent to the binding screen and read back from its result in
        // onSetResult, where it decides whether the returned value is a mobile number or an email.
        Intent intent = new Intent(this, BLDZBindingActivity.class);
        intent.putExtra("isMobile",isMobile);
        startActivityForResult(intent, BINDING_MOBILE_EMAIL_REQUESTCODE);
    }

    /**
     * 选择所在地
     */
    private void onAreaSelect(){
        // onAreaSelectResult reads the "province", "city" and "county" extras of this result and
        // turns them into a modify request.
        Intent intent = new Intent(this, BLDZProvinceSelectActivity.class);
        startActivityForResult(intent, MODIFY_AREA_KEY);
    }

    /**
     * 获取企业信息
     */
    private void getEnterpriseInfo(){

        // The shared progress dialog opened here is closed in fail and in both branches of
        // success, including the branch for an empty reply body.
        DialogUtil.getInstance().showProgressDialog(this);

        // The reply is recognised in success by the request tag "BLDZGetEnterpriseInfoRequest",
        // and when its success flag is set its data goes to setData.
        NetWork.getInstance().sendRequest(new BLDZGetEnterpriseInfoRequest(BLDZEnterpriseInfoActivity.this),BLDZEnterpriseInfoActivity.this);
    }

    /**
     * 修改推荐人
     */
    private void onModifyReferee(String hint, String content, int requestCode, String key) {
        // Uses the generic editor but points it at the add-referee URL, and adds an extra key and
        // value pair, "regBizId" with the cached member id, plus ruleType 100, the same value the
        // phone field uses.
        Intent intent = new Intent(this, BLDZModifyActivity.class);
        intent.putExtra("type", hint);
        intent.putExtra("content", content);
        intent.putExtra("url",BLDZConfigUtil.getInst().getAddRefereeUrl());
        intent.putExtra("key",key);
        intent.putExtra("extraKey","regBizId");
        intent.putExtra("extraValue",BLDZCacheUtil.getMemberId(this,"userInfo"));
        intent.putExtra("ruleType",100);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 修改
     */
    private void onModify(String hint, String content, int requestCode, String key) {
        // Builds the generic edit intent; the same request code starts the editor and, in
        // onActivityResult, picks which text view and which cached field receive the result.
        Intent intent = new Intent(this, BLDZModifyActivity.class);
        intent.putExtra("type", hint);
        intent.putExtra("content", content);
        intent.putExtra("url",BLDZConfigUtil.getInst().getModifyEnterpriseInfoUrl());
        intent.putExtra("key",key);

        // Only phone, fax and zip code get a ruleType (100, 103 and 104); the other fields start
        // the editor without that extra.
        switch (requestCode){

            case MODIFY_PHONE_KEY://联系电话
                intent.putExtra("ruleType",100);
                break;
            case MODIFY_FAXNAME_KEY://传真号码
                intent.putExtra("ruleType",103);
                break;
            case MODIFY_ZIPCODE_KEY://邮政编码
                intent.putExtra("ruleType",104);
                break;
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 查看大图
     */
    private void onCheckBigPicture() {
        // The full picture is loaded from the network as the picture prefix plus the cached
        // logoUrl, without the size query that setData appends; with no cached entity nothing
        // opens.
        QuickRegisterEntity registerBean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this, "userInfo");
        if (registerBean != null){

            ArrayList<PhotoBean> list = new ArrayList<>();
            Intent intent = new Intent(this, LookPicActivity.class);
            PhotoBean bean = new PhotoBean();
            bean.isNetResource = true;
            bean.sourcePath = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + registerBean.logoUrl;
            list.add(bean);
            intent.putExtra("images", list);
            startActivity(intent);
        }
    }

    /**
     * 照片选择框
     */
    private void onShowPictureDialog() {

        // Both menu items feed the same upload path: camera results come back under request code
        // 51 and gallery results under 50, and both are handled in onActivityResult.
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.addMenuItem("拍照片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The timestamped name is saved in CacheUtil before the camera starts because the
                // handler for code 51 does not read the returned intent and rebuilds the path from
                // this saved name. The name is saved even when no camera app is found.
                String picName = System.currentTimeMillis() + ".jpg";
                CacheUtil.getInstance().savePicName(picName);
                //启动相机
                Intent intent = new Intent();
                intent.setAction("android.media.action.IMAGE_CAPTURE");
                //判断是否有相机
                if (intent.resolveActivity(getPackageManager()) == null) {
                    DialogUtil.showCustomToast(BLDZEnterpriseInfoActivity.this, "系统摄像头被禁用!", Gravity.CENTER);
                    return;
                }

                String path = FilePathUtil.getInstance().getImagePath();

                File file = new File(path, picName);

                // FileUtil supplies the URI for the target file, and the write grant lets the
                // camera app save into it through EXTRA_OUTPUT.
                Uri uri = FileUtil.getCameraOutputUri(BLDZEnterpriseInfoActivity.this, file);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, 51);
            }
        });

        actionSheet.addMenuItem("媒体库", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The provider authority is a fixed package prefix joined with "fileprovider" and
                // is handed to Matisse's capture option.
                StringBuffer buffer = new StringBuffer("com.lanvolor.transaction");
                buffer.append("fileprovider");
                String fileprovider = buffer.toString();

                //进入相册, 50是request code
                Matisse.from(BLDZEnterpriseInfoActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .captureStrategy(new CaptureStrategy(true, fileprovider))
                        .maxSelectable(9)//最大选择数
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())//图片加载引擎
                        .forResult(50);
            }
        });
        actionSheet.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker or editor, are ignored, so the
        // screen keeps its current values. Each case catches its own exceptions, so a bad result
        // only prints a stack trace.
        if (Activity.RESULT_OK == resultCode){
            switch (requestCode){

                case 50://媒体库返回的处理
                    try {

                        if (data != null) {

                            List<String> chooseImageList = Matisse.obtainPathResult(data);
                            if (chooseImageList != null && !chooseImageList.isEmpty()) {
                                String smallFilePath = "";
                                for(String temp : chooseImageList) {

                                    // Only the first chosen image is used, because the loop breaks
                                    // after one pass even though up to nine can be picked.
                                    // getSmallBitmapPath is called with 800 as its size argument,
                                    // and the path it returns is what gets uploaded.
                                    smallFilePath = BLDZBitmapUtil.getSmallBitmapPath(temp,800);
                                    break;
                                }
                                onSendMessage(smallFilePath);
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case 51://拍照片的返回处理
                    try {
                        // The path is the image directory joined with the name saved before the
                        // camera started; the returned intent is not read.
                        String picName = CacheUtil.getInstance().getPicName();

                        String path = FilePathUtil.getInstance().getImagePath() + picName;

                        String smallFilePath  = BLDZBitmapUtil.getSmallBitmapPath(path,800);

                        onSendMessage(smallFilePath);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case MODIFY_COMPANYALLNAME_KEY:

                    try {
                        setModifyInfo(data,mAllNameTv,requestCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case MODIFY_COMPANYNAME_KEY:

                    try {
                        setModifyInfo(data,mNameTv,requestCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case MODIFY_AREA_KEY://修改所在地区

                    try {
                        onAreaSelectResult(data,mAreaNameTv,requestCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case MODIFY_ADDRESS_KEY://修改地址

                    try {
                        setModifyInfo(data,mAddressNameTv,requestCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case MODIFY_LEGALPERSONAL_KEY://修改法人

                    try {
                        setModifyInfo(data,mLegalpersonalNameTv,requestCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case MODIFY_PHONE_KEY://修改联系电话

                    try {
                        setModifyInfo(data,mPhoneNameTv,requestCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case MODIFY_ZIPCODE_KEY://修改邮政编码

                    try {
                        setModifyInfo(data,mZipcodeNameTv,requestCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case MODIFY_FAXNAME_KEY://修改传真号码

                    try {
                        setModifyInfo(data,mFaxNameTv,requestCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case MODIFY_ADMIN_KEY://修改管理员

                    try {
                        setModifyInfo(data,mAdminNameTv,requestCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case MODIFY_ADMINMOBILE_KEY://修改管理员手机号

                    try {
                        setModifyInfo(data,mAdminmobileNameTv,requestCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case MODIFY_ADMINACCOUNT_KEY://修改管理员账号

                    try {
                        setModifyInfo(data,mAdminaccounNameTv,requestCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case MODIFY_RECOMMEND_KEY://修改推荐人

                    try {
                        // The referee result passes no text view, so only the cached refereePhone
                        // changes; the referee row shows refereeName from setData, which this
                        // result does not touch.
                        setModifyInfo(data,null,requestCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case BINDING_MOBILE_EMAIL_REQUESTCODE://修换手机、邮箱

                    try {
                        // onSetResult reads its own "isMobile" and "result" extras instead of
                        // "content".
                        onSetResult(data);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case MODIFY_INTRODUCTION_KEY://修改简介

                    try {
                        setModifyInfo(data,mIntroTv,requestCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 修换手机、邮箱的结果
     */
    private void onSetResult(Intent data) {

        if (data != null){

            // The flag sent back by the binding screen chooses the target: true writes conMobile
            // and the mobile row, false writes conEmail and the admin account row.
            boolean isMobile = data.getBooleanExtra("isMobile",false);

            String mobile = data.getStringExtra("result");

            QuickRegisterEntity bean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this,"userInfo");

            if (isMobile){

                bean.conMobile = mobile;

                mAdminmobileNameTv.setText(mobile);
            }else {

                bean.conEmail = mobile;

                mAdminaccounNameTv.setText(mobile);
            }

            BLDZCacheUtil.saveObject(this,"userInfo",bean);
        }
    }

    /**
     * 发送消息
     */
    private void onSendMessage(String smallFilePath) {
        // The path goes through mHandler rather than straight to the upload, so the progress
        // dialog is created in one message and the upload starts in a later one.
        Message msg = new Message();
        msg.what = SHOWPROGRESS_DIALOG_CODE;
        msg.obj = smallFilePath;
        mHandler.sendMessage(msg);
    }

    //消息处理
    public Handler mHandler = new Handler() {

        // In two steps, SHOWPROGRESS_DIALOG_CODE shows the dialog and posts the same path again as
        // UPLOAD_PICTURE_CODE after 200 ms, and UPLOAD_PICTURE_CODE then starts the upload with
        // the key "logo". The dialog therefore exists before the progress listener first touches
        // progressDialog. The no-argument Handler is bound to the looper of the thread that
        // creates the activity, the main thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SHOWPROGRESS_DIALOG_CODE:

                    onShowProgress();

                    Message message = new Message();
                    message.what = UPLOAD_PICTURE_CODE;
                    message.obj = msg.obj;
                    mHandler.sendMessageDelayed(message, 200);
                    break;

                case UPLOAD_PICTURE_CODE:

                    // msg.obj carries the path made in onActivityResult; an empty path is passed
                    // on and then skipped by onUploadHeadRequest.
                    String smallFilePath = msg.obj.toString();
                    onUploadHeadRequest(smallFilePath,"logo");

                    break;
            }
        }
    };

    /**
     * 上传图片
     */
    private void onUploadHeadRequest(String smallFilePath,String key) {

        // Empty paths and paths of files that no longer exist are skipped without sending
        // anything.
        if (!TextUtils.isEmpty(smallFilePath)){

            File file = new File(smallFilePath);

            if (file.exists()){

                ArrayList<String> pictures = new ArrayList<>();
                pictures.add(smallFilePath);
                // The request sends a one-file list under the given key; its reply is recognised
                // in success by the tag "BLDZUploadHeadRequest".
                BLDZUploadHeadRequest request = new BLDZUploadHeadRequest(pictures,key, new UIProgressListener() {
                    @Override
                    public void onUIProgress(long current, long total, boolean done) {

                        // The percent is 100 * current / total in long arithmetic, then cast to
                        // int: 512 of 2048 bytes gives 51200 / 2048 = 25. When current equals
                        // total, including 0 of 0, the maximum 100 is set directly, which also
                        // avoids a division by zero in that case.
                        if(current == total) {


                            progressDialog.setmCurrentProgress(mMaxProgress);
                            progressDialog.notifyProgress();

                        }else {

                            progressDialog.setmCurrentProgress((int) (100 * current / total));
                            progressDialog.notifyProgress();
                        }
                    }
                });

                NetWork.getInstance().sendRequest(request,BLDZEnterpriseInfoActivity.this);
            }
        }
    }

    /**
     * 显示百分比
     */
    private void onShowProgress() {
        // A new dialog replaces any earlier one in progressDialog; it starts at 0 of mMaxProgress
        // and cannot be closed by touching outside it.
        try {

            progressDialog = new BLDZUploadPictureProgressDialog(BLDZEnterpriseInfoActivity.this);

            progressDialog.setmMaxProgress(mMaxProgress);

            progressDialog.setmCurrentProgress(0);

            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置图片
     */
    private void setImageData(String smallFilePath) {

        // The flag is set before the path is checked, so even an empty path or a missing file
        // switches the head click to the full-picture viewer.
        imageIvBool = true;

        if (mHeadIv != null){

            try {
                if (!TextUtils.isEmpty(smallFilePath)){

                    // A path starting with "http" is loaded as a URL; any other path is treated as
                    // a local file and loaded only if it exists. Both loads are resized to the
                    // measured view size and center-cropped.
                    if (smallFilePath.startsWith("http") || smallFilePath.startsWith("https")){

                        Glide.with(this).load(smallFilePath).override(mWidth, mHeight).centerCrop().into(mHeadIv);

                    }else {

                        File file = new File(smallFilePath);
                        if (file.exists()){

                            Glide.with(this).load(file).override(mWidth, mHeight).centerCrop().into(mHeadIv);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存新headurl
     */
    private void onSaveHeadUrl(String headUrl) {
        // Stores the relative logo path, not the prefixed URL, because setData and
        // onCheckBigPicture add the picture prefix themselves.
        QuickRegisterEntity bean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this,"userInfo");
        if (bean != null){
            bean.logoUrl = headUrl;
        }
        BLDZCacheUtil.saveObject(this,"userInfo",bean);
    }

    /**
     * 地区选择的回调
     */
    private void onAreaSelectResult(Intent data, TextView tv, int requestCode) {
        // The chosen names are kept in fields because the text view and the cache are updated only
        // once the server confirms the change in success.
        if (data != null){

            mProvince = data.getStringExtra("province");
            mCity = data.getStringExtra("city");
            mCounty = data.getStringExtra("county");

            try {

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("regProvince",mProvince);
                jsonObject.put("regCity",mCity);
                jsonObject.put("regArea",mCounty);
                jsonObject.put("memberId",BLDZCacheUtil.getMemberId(this,"userInfo"));

                DialogUtil.getInstance().showProgressDialog(this);

                // The third argument "regArea" is the marker that success compares with args[0] to
                // tell an area change from a logo change.
                NetWork.getInstance().sendRequest(new BLDZModifyRequest(jsonObject,BLDZConfigUtil.getInst().getModifyEnterpriseInfoUrl()),BLDZEnterpriseInfoActivity.this,"regArea");

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Second step of a logo change: after the upload reply returns a path, it broadcasts
     * "updateHead" and sends that path as logoUrl in a modify request. The path itself is the
     * marker argument, so in success any marker other than "regArea" is treated as a logo path,
     * shown with the picture prefix and saved to the cache.
     */
    public void onModifyHead(String headUrl){
        try {

            ListenerManager.getInstance().sendBroadCast("updateHead");

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("logoUrl",headUrl);
            jsonObject.put("memberId",BLDZCacheUtil.getMemberId(this,"userInfo"));

            DialogUtil.getInstance().showProgressDialog(this);

            NetWork.getInstance().sendRequest(new BLDZModifyRequest(jsonObject,BLDZConfigUtil.getInst().getModifyEnterpriseInfoUrl()),BLDZEnterpriseInfoActivity.this,headUrl);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 修改的结果设置
     */
    private void setModifyInfo(Intent data, TextView tv, int requestCode) {
        // A null result intent leaves both the view and the cache unchanged.
        if (data != null){

            String str = data.getStringExtra("content");

            if (tv != null) {
                tv.setText(str);
            }

            onSaveModifyInfo(str,requestCode);
        }
    }

    /**
     * 保存修改的信息
     */
    public void onSaveModifyInfo(String str, int requestCode){

        // Writes str into the one cached field chosen by requestCode and saves the whole entity
        // again; a request code with no case still saves the entity unchanged. Area changes go
        // through onSaveAreaInfo instead.
        QuickRegisterEntity bean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this,"userInfo");

        switch (requestCode){

            case MODIFY_COMPANYALLNAME_KEY://修改企业全称
                bean.memberName = str;
                break;
            case MODIFY_COMPANYNAME_KEY://修改企业简称
                bean.memberNameShort = str;
                break;
            case MODIFY_ADDRESS_KEY://修改地址
                bean.regAddress = str;
                break;
            case MODIFY_LEGALPERSONAL_KEY://修改法人
                bean.judicialPerson = str;
                break;
            case MODIFY_PHONE_KEY://修改联系电话
                bean.comTel = str;
                break;
            case MODIFY_ZIPCODE_KEY://修改邮政编码
                bean.zipCode = str;
                break;
            case MODIFY_FAXNAME_KEY://修改传真号码
                bean.comFax = str;
                break;
            case MODIFY_ADMIN_KEY://修改管理员
                bean.conName = str;
                break;
            case MODIFY_ADMINMOBILE_KEY://修改管理员手机号
                bean.conMobile = str;
                break;
            case MODIFY_ADMINACCOUNT_KEY://修改管理员账号
                bean.conEmail = str;
                break;
            case MODIFY_RECOMMEND_KEY://修改推荐人
                bean.refereePhone = str;
                break;
            case MODIFY_INTRODUCTION_KEY://修改简介
                bean.companyProfile = str;
                break;
        }

        BLDZCacheUtil.saveObject(this,"userInfo",bean);
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        if (this != null){

            // Network replies may arrive off the main thread, so all view and dialog work is
            // posted with runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty body only closes the shared progress dialog; a non-empty body is
                    // first passed to ToastUtil, then the dialog is closed and the reply is
                    // dispatched by the OkHttp request tag turned into a string.
                    if (!TextUtils.isEmpty(responseString)){

                        try {
                            ToastUtil.onHandResponseInfo(BLDZEnterpriseInfoActivity.this,responseString);
                            DialogUtil.getInstance().cancelProgressDialog();

                            if (response != null){

                                if (response.request() != null){
                                    Request request = response.request();
                                    // A profile reply goes to setData, a modify reply uses args[0]
                                    // to choose between area and logo, and an upload reply closes
                                    // the percent dialog and, on success, starts onModifyHead.
                                    switch (request.tag().toString()){
                                        case "BLDZGetEnterpriseInfoRequest"://获取企业信息
                                            BLDZGetEnterpriseInfoResponse infoResponse = new Gson().fromJson(responseString,BLDZGetEnterpriseInfoResponse.class);
                                            boolean infosuccess = infoResponse.success;
                                            String message = infoResponse.message;
                                            if (infosuccess){
                                                setData(infoResponse.data);
                                            }
                                            break;

                                        case "BLDZModifyRequest"://修改信息

                                            BLDZModifyResponse response1 = new Gson().fromJson(responseString,BLDZModifyResponse.class);
                                            String message1 = response1.message;
                                            boolean success = response1.success;

                                            // args[0] is the marker given to sendRequest:
                                            // "regArea" redraws the area from the saved province,
                                            // city and county, e.g. "A", "B", "C" shown as "ABC",
                                            // then caches them; any other value is taken as a logo
                                            // path.
                                            if (success && args != null && args.length > 0){

                                                String str = args[0].toString();
                                                if (TextUtils.equals("regArea",str)){

                                                    mAreaNameTv.setText(mProvince + mCity + mCounty);

                                                    onSaveAreaInfo();
                                                }else {

                                                    setImageData(BLDZConfigUtil.getInst().getPicturePrefixionUrl()+ str);

                                                    onSaveHeadUrl(str);
                                                }
                                            }

                                            break;

                                        case "BLDZUploadHeadRequest"://上传图片的处理

                                            BLDZUploadResponse uploadResponse = new Gson().fromJson(responseString,BLDZUploadResponse.class);
                                            boolean uploadsuccess = uploadResponse.success;
                                            String uploadmessage = uploadResponse.message;

                                            //百分比窗体消失
                                            if (progressDialog.isShowing()) {

                                                progressDialog.dismiss();
                                            }

                                            // The upload reply's data string is passed on as the
                                            // new logoUrl for the modify request.
                                            if (uploadsuccess){

                                                onModifyHead(uploadResponse.data);
                                            }
                                            break;
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });

        }
    }

    @Override
    public void fail(int code, final String message, Object... args) {
        if (this != null){

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Closes the shared dialog and, if it is showing, the upload percent dialog;
                    // no field changes and no error message is shown here.
                    DialogUtil.getInstance().cancelProgressDialog();

                    if (progressDialog != null && progressDialog.isShowing()) {

                        progressDialog.dismiss();
                    }
                }
            });

        }
    }

    /**
     * 保存地区信息
     */
    private void onSaveAreaInfo() {
        // Copies the three area values into the cached entity under the same names the modify
        // request used: regProvince, regCity and regArea.
        QuickRegisterEntity bean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this,"userInfo");
        bean.regProvince = mProvince;
        bean.regCity = mCity;
        bean.regArea = mCounty;
        BLDZCacheUtil.saveObject(this,"userInfo",bean);
    }

    /**
     * Copies each entity field into its view, turning null or empty values into "" so old text is
     * cleared. The area row joins province, city and county with no separator, e.g. "X", "" and
     * "Z" give "XZ".
     */
    private void setData(QuickRegisterEntity bean){
        if (bean != null){

            try {

                mAllNameTv.setText(TextUtils.isEmpty(bean.memberName) ? "" : bean.memberName);

                mNameTv.setText(TextUtils.isEmpty(bean.memberNameShort) ? "" : bean.memberNameShort);

                String province = TextUtils.isEmpty(bean.regProvince) ? "" : bean.regProvince;

                String city = TextUtils.isEmpty(bean.regCity) ? "" : bean.regCity;

                String county = TextUtils.isEmpty(bean.regArea) ? "" : bean.regArea;

                mAreaNameTv.setText(province + city + county);

                mAddressNameTv.setText(TextUtils.isEmpty(bean.regAddress) ? "" : bean.regAddress);

                mLegalpersonalNameTv.setText(TextUtils.isEmpty(bean.judicialPerson) ? "" : bean.judicialPerson);

                mPhoneNameTv.setText(TextUtils.isEmpty(bean.comTel) ? "" : bean.comTel);

                mZipcodeNameTv.setText(TextUtils.isEmpty(bean.zipCode) ? "" : bean.zipCode);

                mFaxNameTv.setText(TextUtils.isEmpty(bean.comFax) ? "" : bean.comFax);

                mAdminNameTv.setText(TextUtils.isEmpty(bean.conName) ? "" : bean.conName);

                mAdminmobileNameTv.setText(TextUtils.isEmpty(bean.conMobile) ? "" : bean.conMobile);

                mAdminaccounNameTv.setText(TextUtils.isEmpty(bean.conEmail) ? "" : bean.conEmail);

                mRecommenNameTv.setText(TextUtils.isEmpty(bean.refereeName) ? "" : bean.refereeName);

                mIntroTv.setText(TextUtils.isEmpty(bean.companyProfile) ? "" : bean.companyProfile);

                if (!TextUtils.isEmpty(bean.logoUrl)){

                    // The logo URL is the picture prefix plus logoUrl plus a query holding the
                    // measured height and width; e.g. with mHeight 120 and mWidth 120 it ends in
                    // "h_120,w_120".
                    setImageData(BLDZConfigUtil.getInst().getPicturePrefixionUrl()+ bean.logoUrl + "?x-oss-process=image/resize,m_fill,h_"+mHeight+",w_"+mWidth);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
