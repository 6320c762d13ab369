/*
 * Shows and edits the signed-in user's profile. On creation it loads the profile from the server
 * and fills the rows. Each row then opens an editor screen for a result, opens a picker, or posts
 * its change directly. Editor results and direct posts both update the row text and then the
 * cached QuickRegisterEntity stored under "userInfo", so that cache holds the local copy of the
 * profile. Requests sent through NetWork come back to success or fail here, which branch on the
 * request tag and on the first extra argument. A new avatar is shrunk, shown with an upload dialog
 * by a Handler, uploaded, saved as the profile image, and then uploaded a second time on a worker
 * thread.
 */
package com.velnevik.runyi.personal.accountinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.base.LookPicActivity;
import com.velnevik.icolleague2.cmp.mycontacts.util.TimeUtil;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.utils.net.listen.UIProgressListener;
import com.velnevik.icolleague2.view.ActionSheet;
import com.velnevik.icolleague2.view.PhotoBean;
import com.velnevik.request.BLDZGetPersonalInfoRequest;
import com.velnevik.request.BLDZModifyRequest;
import com.velnevik.request.BLDZUploadHeadRequest;
import com.velnevik.request.BLDZUploadPictureToIcRequest;
import com.velnevik.response.BLDZGetPersonalInfoResponse;
import com.velnevik.response.BLDZModifyResponse;
import com.velnevik.response.BLDZUploadResponse;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.view.BLDZUploadPictureProgressDialog;
import com.velnevik.runyi.personal.accountsafe.BLDZBindingActivity;
import com.velnevik.util.BLDZBitmapUtil;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.umeng.socialize.UMShareAPI;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import com.velnevik.icolleague2.utils.FileUtil;

/**
 * 个人信息
 */
public class BLDZPersonalInfoActivity extends BaseActivity implements NetWorkCallback {



    //昵称
    private static final int MODIFY_NICKNAME_KEY = 100;
    //职业
    private static final int MODIFY_OCCUPATOIN_KEY = 101;
    //行业
    private static final int MODIFY_INDUSTRY_KEY = 102;
    //工龄
    private static final int MODIFY_WORKINGAGE_KEY = 103;
    //个人简介
    private static final int MODIFY_INTRODUCTION_KEY = 104;
    //地区
    private static final int MODIFY_AREA_KEY = 105;
    //绑定手机邮箱
    public static final int BINDING_MOBILE_EMAIL_REQUESTCODE = 106;
    //职位
    public static final int MODIFY_POSITION_KEY = 107;
    //性别
    public static final int MODIFY_SEX_KEY = 108;
    //生日
    public static final int MODIYF_BIRTHDAY_KEY = 109;
    //公司
    public static final int MODIFY_COMPANY_KEY = 110;
    //微信
    public static final int MODIFY_WECHAT_KEY = 111;
    //标题栏
    private TextView mTitleTv, mBackTv;
    //头布局
    private RelativeLayout mHeadLayout;
    //昵称
    private RelativeLayout mNickNameLayout;
    //地区
    private RelativeLayout mAreaLayout;
    //个人简介
    private RelativeLayout mSelfIntroductionLayout;
    //职业
    private RelativeLayout mOccupationLayout;
    //行业
    private RelativeLayout mIndustryLayout;
    //工龄
    private RelativeLayout mWorkingAgeLayout;
    //绑定的手机
    private RelativeLayout mMobileLayout;
    //绑定的邮箱
    private RelativeLayout mEmailLayout;
    //职位
    private RelativeLayout mPositionLayout;
    //性别
    private RelativeLayout mSexLayout;
    //生日layout
    private RelativeLayout mBirthdaylayout;
    //生日TV
    private TextView mBirthdayTv;
    //公司
    private RelativeLayout mCompanyLayout;
    private TextView mCompanyTv;
    //微信
    private RelativeLayout mWechatLayout;
    private TextView mWechatTv;
    private TextView mSexTv;
    //头像
    private ImageView mHeadIv;
    //昵称
    private TextView mNickNameTv;
    //地区
    private TextView mAreaTv;
    //个人简介
    private TextView mSelfIntroductionTv;
    //工作年龄
    private TextView mWorkingAgeTv;
    //职业
    private TextView mOccupationTv;
    //行业
    private TextView mIndustryTv;
    //绑定手机
    private TextView mMobileTv;
    //绑定邮箱
    private TextView mEmailTv;
    //职位
    private TextView mPositionTv;
    //头部保密
    private CheckBox mCheck;
    //图片的宽高
    private int mWidth;
    /**
     * Measured in initViewWidthHeight, then both mWidth and mHeight are replaced by 50 sp in
     * pixels each time setImageData runs. They are used as the Glide override size and in the
     * resize query.
     */
    private int mHeight;
    // >>> 最大进度
    private int mMaxProgress = 100;
    /**
     * Handler message codes for the two avatar-upload steps. They share values with the request
     * codes above, but they are only compared against Message.what in mHandler, so they never
     * reach the request-code switch.
     */
    public static final int SHOWPROGRESS_DIALOG_CODE = 100;
    public static final int UPLOAD_PICTURE_CODE = 101;
    //图片的url
    private String mPicturePath;
    //进度框
    private BLDZUploadPictureProgressDialog progressDialog;
    /**
     * Becomes true once setImageData has run. From then on, a tap on the avatar opens the full
     * picture instead of the picker sheet.
     */
    private boolean imageIvBool = false;
    //用户数据是否有修改
    private boolean worktableflush = false;
    /**
     * Runs the avatar upload in two steps on the main thread. The first message creates and shows
     * progressDialog and queues the second one 200 ms later with the same file path; the second
     * starts the upload. onUploadHeadRequest and its progress callback use progressDialog, so the
     * dialog step has to run first.
     */
    public Handler mHandler = new Handler() {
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
                    final String smallFilePath = msg.obj.toString();
                    onUploadHeadRequest(smallFilePath, "head");
                    break;
            }
        }
    };
    /**
     * 省市县
     */
    private String mProvince, mCity, mCounty;
    //生日
    private TimePickerView pickerView;
    /**
     * The sex dialog reports the picked index, which is mapped back through this array to the text
     * before the gender code "0" or "1" is chosen, so the order here decides the mapping.
     */
    private String[] sexArry = new String[]{"女", "男"};

    /**
     * Views must be bound before initData writes the title and initListener attaches handlers. The
     * profile request goes last so that its response finds every row ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_personal_info);
        initView();
        initData();
        initListener();
        onGetPersonalInfo();
    }

    /**
     * Binds every row and value view once. Later methods use these fields directly; only the
     * left-hand label views are looked up again by the click handlers.
     */
    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mCheck = (CheckBox) findViewById(R.id.isprivace);//头部的保密铵钮
        mSexLayout = (RelativeLayout) findViewById(R.id.personal_info_sex_layout);//性别
        mBirthdaylayout = (RelativeLayout) findViewById(R.id.personal_info_birthday_layout);//出生日期
        mWechatLayout = (RelativeLayout) findViewById(R.id.wechat_layout);//微信号
        mCompanyLayout = (RelativeLayout) findViewById(R.id.personal_info_company_layout);//公司
        mHeadLayout = (RelativeLayout) findViewById(R.id.bldz_personal_info_head_layout);
        mNickNameLayout = (RelativeLayout) findViewById(R.id.bldz_personal_info_nickname_layout);
        mAreaLayout = (RelativeLayout) findViewById(R.id.bldz_personal_info_area_layout);
        mSelfIntroductionLayout = (RelativeLayout) findViewById(R.id.bldz_personal_info_selfintroduction_layout);
        mOccupationLayout = (RelativeLayout) findViewById(R.id.bldz_personal_info_occupation_layout);
        mIndustryLayout = (RelativeLayout) findViewById(R.id.bldz_personal_info_industry_layout);
        mWorkingAgeLayout = (RelativeLayout) findViewById(R.id.bldz_personal_info_workingage_layout);
        mMobileLayout = (RelativeLayout) findViewById(R.id.bldz_personal_info_mobile_layout);
        mEmailLayout = (RelativeLayout) findViewById(R.id.bldz_personal_info_email_layout);
        mPositionLayout = (RelativeLayout) findViewById(R.id.icry_personal_info_position_layout);


        mBirthdayTv = (TextView) findViewById(R.id.birthday_tv);//出生日期
        mCompanyTv = (TextView) findViewById(R.id.company_tv);//工作单位
        mWechatTv = (TextView) findViewById(R.id.wechat_tv);//微信号
        mSexTv = (TextView) findViewById(R.id.sex_tv);//性别
        mHeadIv = (ImageView) findViewById(R.id.icry_info_head_iv);
        mNickNameTv = (TextView) findViewById(R.id.icry_info_nickname_tv);
        mAreaTv = (TextView) findViewById(R.id.icry_info_area_tv);
        mSelfIntroductionTv = (TextView) findViewById(R.id.icry_info_selfintroduction_tv);
        mOccupationTv = (TextView) findViewById(R.id.icry_info_occupation_tv);
        mIndustryTv = (TextView) findViewById(R.id.icry_info_industry_tv);
        mWorkingAgeTv = (TextView) findViewById(R.id.icry_info_workingage_tv);
        mMobileTv = (TextView) findViewById(R.id.icry_info_mobile_tv);
        mEmailTv = (TextView) findViewById(R.id.icry_info_email_tv);
        mPositionTv = (TextView) findViewById(R.id.icry_info_position_tv);
        // Measures the avatar right after binding, so mWidth and mHeight hold its unconstrained
        // size before any image is loaded.
        initViewWidthHeight();
    }

    /**
     * 初始化头像的高度
     */
    private void initViewWidthHeight() {
        // UNSPECIFIED with size 0 lets the view report its own preferred size from its layout
        // attributes.
        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mHeadIv.measure(wSpec, hSpec);
        mWidth = mHeadIv.getMeasuredWidth();
        mHeight = mHeadIv.getMeasuredHeight();
    }

    private void initData() {
        // When the launching intent sets this extra to true, the title-bar back button, the back
        // key and a swipe in state 1 all send the "worktable" broadcast. Without it they send
        // nothing.
        worktableflush = getIntent().getBooleanExtra("worktableflush", false);
        mTitleTv.setText(getResources().getString(R.string.bldz_personal_info_title));
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(worktableflush){
                    ListenerManager.getInstance().sendBroadCast("worktable"); // 发送 "worktable" 广播;
                }
                finish();
            }
        });
        QuickRegisterEntity registEntity = (QuickRegisterEntity) BLDZCacheUtil
                .readObject(BLDZPersonalInfoActivity.this, "userInfo");
    }
    /**
     * Formats the picked date as a four-digit year, two-digit month and two-digit day joined by
     * hyphens, the form posted as birthday. The formatter uses the device default locale.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    private void initListener() {

        // The box's new state is read after the click has toggled it: checked posts isPrivate "0"
        // and unchecked posts "1". Nothing resets the box if the request fails.
        mCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BLDZPersonalInfoActivity.this.mCheck.isChecked()){
                    onIsPrivate("0");
                } else {
                    onIsPrivate("1");
                }

            }
        });
        //性别
        mSexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出性别
                AlertDialog.Builder builder = new AlertDialog.Builder(BLDZPersonalInfoActivity.this);
                // -1 pre-selects no entry. Picking index 0 gives "女" and posts "0"; picking index
                // 1 gives "男" and posts "1".
                builder.setSingleChoiceItems(sexArry, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       String  s = sexArry[which];
                            if("男".equals(s)){
                                onModifySex("1");
                            } else if("女".equals(s)) {
                                onModifySex("0");
                            }

                        // The dialog closes on the first pick, so it works as a one-tap chooser.
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        //生日
        mBirthdaylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出日期选择控件
                pickerView = new TimePickerView(BLDZPersonalInfoActivity.this, TimePickerView.Type.YEAR_MONTH_DAY,"");
                pickerView.show();
                // The picker starts at today's date, not at the stored birthday.
                pickerView.setTime(new Date());
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, String tag) {
                        // 选中事件回调
                        String birthday = getTime(date);
                        // Posts the formatted date. The row and the cache change only after the
                        // server answers.
                        onModifyBirthday(birthday);
                    }
                });
            }
        });
        //微信
        mWechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text is passed as the starting content, together with the "wechat"
                // key and the modify URL. The editor's result comes back under MODIFY_WECHAT_KEY.
                String wechatTv = mWechatTv.getText().toString();

                onModify("微信", wechatTv, MODIFY_WECHAT_KEY, "wechat", "");
            }
        });
        //公司
        mCompanyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as WeChat, with the "companyName" key and results under
                // MODIFY_COMPANY_KEY.
                String companyTv = mCompanyTv.getText().toString();

                onModify("公司", companyTv, MODIFY_COMPANY_KEY, "companyName", "");
            }
        });
        mHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowPictureDialog();
            }
        });
        mHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once an avatar has been loaded, tapping the image opens it full size. Until then
                // it behaves like the head row and opens the picker sheet.
                if (imageIvBool) {
                    onCheckBigPicture();
                    return;
                }
                onShowPictureDialog();
            }
        });
        mNickNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's on-screen label text is passed as the editor's type. The same pattern
                // is used for occupation, industry, working age and position.
                TextView nickNameTv = (TextView) findViewById(R.id.icry_info_nickname_left_tv);
                onModify(nickNameTv.getText().toString(), mNickNameTv.getText().toString(), MODIFY_NICKNAME_KEY, "nickName", "");
            }
        });
        mAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //地区
                onAreaSelect();
            }
        });
        mSelfIntroductionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) findViewById(R.id.icry_info_selfintroduction_left_tv);
                onModifyIntroduction("个人简介", mSelfIntroductionTv.getText().toString(), "personalNote");
            }
        });
        mOccupationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView occupationTv = (TextView) findViewById(R.id.icry_info_occupation_left_tv);
                onModify(occupationTv.getText().toString(), mOccupationTv.getText().toString(), MODIFY_OCCUPATOIN_KEY, "profession", "");
            }
        });
        mIndustryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView industryTv = (TextView) findViewById(R.id.icry_info_industry_left_tv);
                onModify(industryTv.getText().toString(), mIndustryTv.getText().toString(), MODIFY_INDUSTRY_KEY, "industry", "");
            }
        });
        mWorkingAgeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView workingAgeTv = (TextView) findViewById(R.id.icry_info_workingage_left_tv);
                // Strips the unit before editing and passes "年" as danwei. For example, a row
                // showing "5年" opens the editor with "5"; the unit is added back in
                // onActivityResult.
                String content = mWorkingAgeTv.getText().toString();
                if (content.contains("年")) {
                    content = content.replace("年", "");
                }
                onModify(workingAgeTv.getText().toString(), content, MODIFY_WORKINGAGE_KEY, "workLife", "年");
            }
        });
        // Mobile and email share one binding screen and one request code. The boolean extra
        // chooses which, and the screen's result reports which one it bound.
        mMobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手机
                onBinding(true);
            }
        });
        mEmailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //邮箱

                onBinding(false);
            }
        });
        mPositionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView positionTv = (TextView) findViewById(R.id.icry_info_position_left_tv);

                onModify(positionTv.getText().toString(), mPositionTv.getText().toString(), MODIFY_POSITION_KEY, "position", "");
            }
        });

        //滑动监听
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // Only a reported state of 1 sends the broadcast. Other states and the other two
                // callbacks do nothing.
                if (state == 1) {
                    if(worktableflush){
                        ListenerManager.getInstance().sendBroadCast("worktable"); // 发送 "worktable" 广播;
                    }
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    /**
     * 地区选择
     */
    private void onAreaSelect() {
        // The selection screen returns "province", "city" and "county" extras, which are handled
        // in onAreaSelectResult.
        Intent intent = new Intent(this, BLDZProvinceSelectActivity.class);
        startActivityForResult(intent, MODIFY_AREA_KEY);
    }

    //获取个人信息
    private void onGetPersonalInfo() {
        // Shows the shared progress dialog; success or fail on this activity closes it.
        DialogUtil.getInstance().showProgressDialog(this);

        // This activity is the callback, so the response is dispatched by its request tag in
        // success.
        NetWork.getInstance().sendRequest(new BLDZGetPersonalInfoRequest(this), this);
    }

    //修改各项 type：表达含义 ，content：具体内容 requestCode：请求码
    private void onModify(String type, String content, int requestCode, String key, String danwei) {
        // All generic edits go through one editor screen. requestCode alone tells onActivityResult
        // which row and which cache field the returned "content" belongs to. danwei is passed
        // through as given: "年" for working age and an empty string for every other caller.
        Intent intent = new Intent(this, BLDZModifyActivity.class);
        intent.putExtra("type", type);
        //修改的内容
        intent.putExtra("content", content);
        intent.putExtra("url", BLDZConfigUtil.getInst().getModifyPersonalInfoUrl());
        intent.putExtra("key", key);
        intent.putExtra("danwei", danwei);
        startActivityForResult(intent, requestCode);
    }

    //修改个人简介
    private void onModifyIntroduction(String type, String content, String key) {
        // Takes the same extras as onModify except danwei. The result always returns under
        // MODIFY_INTRODUCTION_KEY.
        Intent intent = new Intent(this, BLDZModifyIntroductioinActivity.class);
        intent.putExtra("type", type);
        //修改的内容
        intent.putExtra("content", content);
        intent.putExtra("url", BLDZConfigUtil.getInst().getModifyPersonalInfoUrl());
        intent.putExtra("key", key);
        startActivityForResult(intent, MODIFY_INTRODUCTION_KEY);
    }

    //修改性别
    public void onModifySex(final String sex) {
        // 0 女
        // 1 男
        JSONObject json = new JSONObject();
        // A JSONException here only skips the put that failed; the request is still sent with
        // whatever was added.
        try {
            json.put("gender", sex);
            // The employee id comes from the cached user object stored under "userInfo".
            json.put("empId", BLDZCacheUtil.getEmpId(
                    BLDZPersonalInfoActivity.this, "userInfo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts JSON to the profile-modify URL with the cached token as Authorization. The network
        // work runs on the IO scheduler and the reply is handled on the main thread, so the
        // callbacks may touch views.
        Rx2AndroidNetworking
                .post(BLDZConfigUtil.getInst().getModifyPersonalInfoUrl())//地址
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(json)
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // Reading "data" acts as the success check. If the reply has no "data"
                            // key, getString throws and the row and cache stay as they were; the
                            // value itself is not used.
                            String data = jsonObject.getString("data");
                            // Only "0" and "1" change the text, but once "data" was found the
                            // gender is cached whatever its value.
                            if ("0".equals(sex)) {
                                mSexTv.setText("女");
                            } else if ("1".equals(sex)) {
                                mSexTv.setText("男");
                            }
                            onSaveModifyInfo(sex, MODIFY_SEX_KEY);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the row keeps its old text.
                        Log.d("TAG", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    //是否私密
    public void onIsPrivate(final String isPrivate) {
        // 0 开启
        // 1 关闭
        JSONObject json = new JSONObject();
        try {
            json.put("isPrivate", isPrivate);
            json.put("empId", BLDZCacheUtil.getEmpId(
                    BLDZPersonalInfoActivity.this, "userInfo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Rx2AndroidNetworking
                .post(BLDZConfigUtil.getInst().getModifyPersonalInfoUrl())//地址
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(json)
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // Only checks that "data" exists. No view or cache field changes after
                            // a successful privacy post.
                            String data = jsonObject.getString("data");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    //修改生日
    public void onModifyBirthday(final String birthday) {
        JSONObject json = new JSONObject();
        try {
            json.put("birthday", birthday);
            json.put("empId", BLDZCacheUtil.getEmpId(
                    BLDZPersonalInfoActivity.this, "userInfo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Rx2AndroidNetworking
                .post(BLDZConfigUtil.getInst().getModifyPersonalInfoUrl())//地址
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(json)
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            String data = jsonObject.getString("data");
                                // The row shows the hyphenated text that was posted, while
                                // setPersonalInfoData expects the server's birthday as a number
                                // and formats it with TimeUtil.
                                mBirthdayTv.setText(birthday);
                            // Having a birthday makes the privacy box visible, matching
                            // setPersonalInfoData, which hides the box when the birthday is empty.
                            mCheck.setVisibility(View.VISIBLE);

                            // The cache keeps the hyphenated string as the birthday.
                            onSaveModifyInfo(birthday, MODIYF_BIRTHDAY_KEY);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 方法
     * 修改头像
     */
    private void onShowPictureDialog() {
        // The action sheet offers camera capture (request 51) or a gallery pick (request 50). Both
        // results end in onSendMessage.
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.addMenuItem("拍照片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 自定义图片路径和名称
                String imgName = System.currentTimeMillis() + ".jpg";
                // The name comes from the current time in milliseconds and is saved in CacheUtil.
                // The camera result carries no path, so case 51 rebuilds it from this stored name.
                CacheUtil.getInstance().savePicName(imgName);

                Intent intent = new Intent();
                // 指定开启系统相机的Action
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

                // resolveActivity returns null when no app handles the capture action, so the
                // intent is started only when a camera app exists.
                if (intent.resolveActivity(getPackageManager()) != null) {//确认有可用的相机应用
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileUtil.getCameraOutputUri(BLDZPersonalInfoActivity.this, new File(FilePathUtil.getInstance()
                                    .getImagePath(), imgName)));
                    // The camera app writes the full image to the URI given as EXTRA_OUTPUT, so it
                    // needs write permission on that URI.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    startActivityForResult(intent, 51);
                } else {
                    DialogUtil.showCustomToast(BLDZPersonalInfoActivity.this,
                            "系统摄像头被禁用!", Gravity.CENTER);
                }
            }
        });

         actionSheet.addMenuItem("媒体库", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This concatenates to "com.lanvolor.transactionfileprovider", with no dot between the
                // parts. CaptureStrategy uses it as the FileProvider authority.
                String authority = new StringBuffer("com.lanvolor.transaction").append("fileprovider").toString();
                // A single-image picker: one selectable item, portrait only, thumbnails scaled to
                // 0.85, and in-picker capture through the authority above. The result arrives
                // under request code 50.
                Matisse.from(BLDZPersonalInfoActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .captureStrategy(new CaptureStrategy(true,authority))
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(50);
            }
        });

        actionSheet.show();
    }

    /**
     * 查看大图
     */
    private void onCheckBigPicture() {
        // The full-size view uses the URL prefix plus the cached imgurl, so it shows the path last
        // saved to the cache. With no cached user nothing opens.
        QuickRegisterEntity registerBean = (QuickRegisterEntity) BLDZCacheUtil
                .readObject(BLDZPersonalInfoActivity.this, "userInfo");
        if (registerBean != null) {
            ArrayList<PhotoBean> mImageList = new ArrayList<>();
            Intent intent = new Intent(BLDZPersonalInfoActivity.this,
                    LookPicActivity.class);
            PhotoBean mPhotoBean = new PhotoBean();
            mPhotoBean.isNetResource = true;
            mPhotoBean.sourcePath = BLDZConfigUtil.getInst().getPicturePrefixionUrl()
                    + registerBean.imgurl;
            mImageList.add(mPhotoBean);
            // The viewer receives a one-item list under "images".
            intent.putExtra("images", mImageList);
            startActivity(intent);

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code. The share SDK above
        // still sees all results first.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 50:
                    //获取到图片
                    try {
                        if (data != null) {
                            // Only the first path is used, and maxSelectable(1) limits the list to
                            // one entry. It is shrunk by BLDZBitmapUtil with the argument 800
                            // before it is handed to the upload flow.
                            List<String> mPhotoList = Matisse.obtainPathResult(data);
                            if (mPhotoList != null && !mPhotoList.isEmpty()) {
                                String smallFilePath = "";
                                Iterator<String> iterator = mPhotoList.iterator();
                                if (iterator.hasNext()) {
                                    smallFilePath = BLDZBitmapUtil.getSmallBitmapPath(iterator.next(), 800);
                                }
                                onSendMessage(smallFilePath);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 51:
                    try {
                        // Rebuilds the capture path by joining the image directory string and the
                        // name saved before the camera opened.
                        String imageName = CacheUtil.getInstance().getPicName();
                        String fileName = FilePathUtil.getInstance().getImagePath()
                                + imageName;
                        String smallFilePath = BLDZBitmapUtil.getSmallBitmapPath(fileName, 800);
                        onSendMessage(smallFilePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 返回摄像机摄一张图片;
                    break;
                case MODIFY_NICKNAME_KEY:
                    try {
                        setModifyInfo(data, mNickNameTv, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MODIFY_OCCUPATOIN_KEY:
                    try {
                        setModifyInfo(data, mOccupationTv, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MODIFY_INDUSTRY_KEY:
                    try {
                        setModifyInfo(data, mIndustryTv, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MODIFY_WORKINGAGE_KEY:
                    try {
                        // Working age is shown with the unit added back but cached without it. For
                        // example, a result of "6" shows "6年" and stores "6".
                        if (data != null) {
                            String content = data.getStringExtra("content");
                            mWorkingAgeTv.setText(content + "年");
                            onSaveModifyInfo(content, requestCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MODIFY_INTRODUCTION_KEY:
                    try {
                        setModifyInfo(data, mSelfIntroductionTv, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MODIFY_AREA_KEY:
                    try {
                        // The area is not written to the row here; the row and the cache update
                        // only after the server accepts it in success.
                        onAreaSelectResult(data, mAreaTv, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case BINDING_MOBILE_EMAIL_REQUESTCODE:
                    try {
                        onSetResult(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MODIFY_POSITION_KEY:
                    try {
                        setModifyInfo(data, mPositionTv, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MODIFY_COMPANY_KEY:
                    try {
                        setModifyInfo(data, mCompanyTv, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MODIFY_WECHAT_KEY:
                    try {
                        setModifyInfo(data, mWechatTv, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }


    }

    /**
     * 绑定邮箱手机的返回结果
     *
     * @param data
     */
    private void onSetResult(Intent data) {
        // The binding screen reports which kind it bound with "isMobile" and the bound value with
        // "result". Both the row and the cached user are updated, and the cached object is written
        // back whole.
        if (data != null) {
            boolean isMobile = data.getBooleanExtra("isMobile", false);
            String bindResult = data.getStringExtra("result");
            QuickRegisterEntity mRegistEntity = (QuickRegisterEntity) BLDZCacheUtil.readObject(BLDZPersonalInfoActivity.this, "userInfo");
            if (isMobile) {
                mRegistEntity.mobile = bindResult;
                mMobileTv.setText(bindResult);
            } else {
                mRegistEntity.email = bindResult;
                mEmailTv.setText(bindResult);
            }
            BLDZCacheUtil.saveObject(this, "userInfo", mRegistEntity);
        }
    }


    /**
     * 涉及耗时操作，使用异步发送，防止阻塞主线程
     * 发送http请求
     */
    private void onSendMessage(String smallFilePath) {
        // Turns the shrunk path into the first Handler message; mHandler then shows the dialog and
        // starts the upload.
        Message message = new Message();
        message.what = SHOWPROGRESS_DIALOG_CODE;
        message.obj = smallFilePath;
        mHandler.sendMessage(message);
    }

    /**
     * 上传头部请求
     *
     * @param url
     */
    private void onUploadHeadRequest(String url, String nameTag) {
        // An empty or missing path ends the upload here. The dialog opened by the Handler is
        // closed first so it does not stay on screen.
        if (TextUtils.isEmpty(url)) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }
        File file = new File(url);
        if (!file.exists()) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }
        // Kept so that, after the server accepts the new avatar, onUploadToIc can send the same
        // local file a second time.
        mPicturePath = url;
        ArrayList<String> picLists = new ArrayList<>();
        picLists.add(url);
        NetWork.getInstance().sendRequest(
                new BLDZUploadHeadRequest(picLists,nameTag, new UIProgressListener() {
                    @Override
                    public void onUIProgress(long current, long total, boolean isFinish) {
                        // Progress is scaled to 0..100 in long arithmetic before the int cast; for
                        // example, 30000 of 120000 bytes gives 25. When current equals total the
                        // bar is set to mMaxProgress, which also covers a zero total without a
                        // division.
                        if (current == total) {
                            // 上传完成
                            progressDialog.setmCurrentProgress(mMaxProgress);
                            progressDialog.notifyProgress();
                        } else {
                            progressDialog.setmCurrentProgress((int) (100 * current / total));
                            progressDialog.notifyProgress();
                        }
                    }
                }), this);
    }



    /**
     * 上传进度条
     */
    private void onShowProgress() {

        try {
            // A new dialog object replaces any earlier one on each upload. It starts at 0 of
            // mMaxProgress and does not close when the user touches outside it.
            progressDialog = new BLDZUploadPictureProgressDialog(this);
            progressDialog.setmMaxProgress(mMaxProgress);
            progressDialog.setmCurrentProgress(0);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 地区选择的结果
     *
     * @param data
     * @param tv
     * @param requestCode
     */
    private void onAreaSelectResult(Intent data, TextView tv, int requestCode) {
        if (data != null) {
            // The three parts are stored in fields because the request is asynchronous: success
            // reads them again to fill the row and the cache when the reply tagged "locationArea"
            // arrives. A second selection before that reply replaces them.
            mProvince = data.getStringExtra("province");
            mCity = data.getStringExtra("city");
            mCounty = data.getStringExtra("county");

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("locationProvince", mProvince);
                jsonObject.put("locationCity", mCity);
                jsonObject.put("locationArea", mCounty);
                jsonObject.put("empId",BLDZCacheUtil.getEmpId(this,
                        "userInfo"));
                DialogUtil.getInstance().showProgressDialog(this);
                // The third argument, "locationArea", comes back as paramVarArgs[0] in success and
                // selects the area branch there.
                NetWork.getInstance().sendRequest(
                        new BLDZModifyRequest(jsonObject, BLDZConfigUtil
                                .getInst().getModifyPersonalInfoUrl()),
                        BLDZPersonalInfoActivity.this, "locationArea");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 修改头像
     */
    public void onModifyHead(final String imgurl) {
        // Called after a successful image upload with the path the server returned. That same path
        // is passed as the extra argument, so success sees it as the modify tag and treats any tag
        // other than "locationArea" as an avatar path.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imgurl", imgurl);
            jsonObject.put("empId",BLDZCacheUtil.getEmpId(BLDZPersonalInfoActivity.this,
                    "userInfo"));
            DialogUtil.getInstance().showProgressDialog(
                    BLDZPersonalInfoActivity.this);
            NetWork.getInstance().sendRequest(
                    new BLDZModifyRequest(jsonObject, BLDZConfigUtil
                            .getInst().getModifyPersonalInfoUrl()),
                    BLDZPersonalInfoActivity.this, imgurl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取到 content
     * @param data
     * @param tv
     * @param requestCode
     */
    private void setModifyInfo(Intent data, TextView tv, int requestCode) {
        // A null result intent changes nothing. Otherwise the returned "content" replaces the row
        // text and is cached under the field chosen by requestCode.
        if (data != null) {
            String content = data.getStringExtra("content");
            tv.setText(content);
            onSaveModifyInfo(content, requestCode);
        }
    }

    /**
     * 修改完成本地保存的用户信息
     *
     * @param content
     * @param requestCode
     */
    public void onSaveModifyInfo(final String content, int requestCode) {
        // Reads the whole cached user, changes the one field chosen by requestCode and writes the
        // object back. Codes without a case, such as MODIFY_AREA_KEY, save it unchanged.
        QuickRegisterEntity registerBean = (QuickRegisterEntity) BLDZCacheUtil
                .readObject(this, "userInfo");
        switch (requestCode) {
            case MODIFY_NICKNAME_KEY:
                registerBean.nickName = content;
                break;
            case MODIFY_OCCUPATOIN_KEY:
                registerBean.profession = content;
                break;
            case MODIFY_INDUSTRY_KEY:
                registerBean.industry = content;
                break;
            case MODIFY_WORKINGAGE_KEY:
                registerBean.workLife = content;
                break;
            case MODIFY_INTRODUCTION_KEY:
                registerBean.personalNote = content;
                break;
            case MODIFY_POSITION_KEY:
                registerBean.position = content;
                break;
            case MODIFY_SEX_KEY://性别
                registerBean.gender = content;
                break;
            case MODIYF_BIRTHDAY_KEY://生日
                registerBean.birthday = content;
                break;
            case MODIFY_COMPANY_KEY://公司
                registerBean.companyName = content;
                break;
            case MODIFY_WECHAT_KEY://微信
                registerBean.wechat = content;
                break;
        }
        BLDZCacheUtil.saveObject(this, "userInfo", registerBean);
    }

    /**
     * 绑定手机||邮箱
     * isMobile true 是手机 false 是邮箱
     */
    private void onBinding(boolean isMobile) {
        Intent intent = new Intent(this, BLDZBindingActivity.class);
        intent.putExtra("isMobile", isMobile);
        startActivityForResult(intent, BINDING_MOBILE_EMAIL_REQUESTCODE);
    }


    @Override
    public void success(final String responseString, final Response response, final Object... paramVarArgs) {

        // All handling runs through runOnUiThread because it touches views and dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The shared progress dialog is closed for every response, including an empty one.
                DialogUtil.getInstance().cancelProgressDialog();
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Passes the raw response to ToastUtil before any parsing.
                        ToastUtil.onHandResponseInfo(BLDZPersonalInfoActivity.this,
                                responseString);
                        if (response != null) {
                            if (response.request() != null) {
                                Request request = response.request();
                                // The request's tag, as a string, picks the branch, and the
                                // matched values are the request class names. A tag that matches
                                // no case does nothing further.
                                switch (request.tag().toString()) {
                                    case "BLDZGetPersonalInfoRequest": // 获取个人信息;
                                        BLDZGetPersonalInfoResponse infoResponse = new Gson()
                                                .fromJson(responseString,
                                                        BLDZGetPersonalInfoResponse.class);
                                        boolean infosuccess = infoResponse.success;
                                        String message = infoResponse.message;
                                        // Only a successful response fills the rows; this data is
                                        // not written to the "userInfo" cache.
                                        if (infosuccess) {
                                            setPersonalInfoData(infoResponse.data);
                                        }
                                        break;
                                    case "BLDZModifyRequest":// 修改头像或工作地点
                                        BLDZModifyResponse modifyResponse = new Gson()
                                                .fromJson(responseString,
                                                        BLDZModifyResponse.class);
                                        String message2 = modifyResponse.message;
                                        boolean  success = modifyResponse.success;
                                        if (success) {
                                            // The extra argument tells the two modify requests
                                            // apart: "locationArea" for the area, anything else is
                                            // the new image path.
                                            if (paramVarArgs != null && paramVarArgs.length > 0) {
                                                String modifyTag = paramVarArgs[0].toString();
                                                if (TextUtils.equals(modifyTag, "locationArea")) {
                                                    // Joins the pending selection with single spaces;
                                                    // for example, province P, city C and county D show
                                                    // as "P C D".
                                                    mAreaTv.setText(mProvince + " " + mCity
                                                            + " " + mCounty);
                                                    onSaveAreaInfo();
                                                } else {
                                                    // 保存头像
                                                    setImageData(BLDZConfigUtil
                                                            .getInst().getPicturePrefixionUrl()
                                                            + modifyTag);
                                                    // The avatar is shown from the prefix URL plus the
                                                    // returned path, but only the bare path is cached as
                                                    // imgurl. onCheckBigPicture and setPersonalInfoData
                                                    // add the prefix again when they read it.
                                                    onSaveHeadUrl(modifyTag);
                                                    // onUploadToIc clears Glide's disk cache, which must
                                                    // run off the main thread, so it gets its own worker
                                                    // thread.
                                                    new Thread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            onUploadToIc(mPicturePath);
                                                        }
                                                    }).start();
                                                }
                                            }
                                        }
                                        break;
                                    case "BLDZUploadHeadRequest":// 上传图片接口
                                        BLDZUploadResponse uploadResponse = new Gson()
                                                .fromJson(responseString,
                                                        BLDZUploadResponse.class);
                                        boolean uploadsuccess = uploadResponse.success;
                                        String message3 = uploadResponse.message;
                                        // The upload dialog closes whatever the outcome. On
                                        // success, the response's data string is sent as the new
                                        // avatar through onModifyHead.
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        if (uploadsuccess) {
                                            onModifyHead(uploadResponse.data);

                                        }
                                        break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void onUploadToIc(String path) {
        final String ICUrl = ConfigUtil.getInst().getDownloadContactHeadUrl(
                CacheUtil.getInstance().getUserId());
        // 清理磁盘缓存 需要在子线程中执行
        Glide.get(this).clearDiskCache();
        // Glide's memory cache must be cleared on the main thread, so that step is posted there
        // while the disk clear above runs on the worker.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.get(BLDZPersonalInfoActivity.this).clearMemory();
            }
        });
        // Cache clearing happens even when the path is empty or the file is gone; only the second
        // upload is skipped.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        QuickRegisterEntity registerBean = (QuickRegisterEntity) BLDZCacheUtil
                .readObject(BLDZPersonalInfoActivity.this, "userInfo");
        // Prefers the cached user's userId and falls back to CacheUtil's user id when it is empty.
        String userId = registerBean.userId;
        if (TextUtils.isEmpty(userId)) {
            userId = CacheUtil.getInstance().getUserId();
        }
        String uploadIcUrl = ConfigUtil.getInst().getUploadContactHeadUrl(
                userId);
        // Form fields in insertion order: id, req "usr", and the file list under "filename".
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("id", userId);
        params.put("req", "usr");
        List<File> files = new ArrayList<File>();
        files.add(file);
        params.put("filename", files);
        // The reply is ignored in both callbacks, so the outcome of this upload has no visible
        // effect.
        NetWork.getInstance().sendRequest(
                new BLDZUploadPictureToIcRequest(params, uploadIcUrl),
                new NetWorkCallback() {
                    @Override
                    public void success(String responseString, Response response,
                                        Object... paramVarArgs) {
                        if (!TextUtils.isEmpty(responseString)) {

                        }
                    }
                    @Override
                    public void fail(int paramInt, String paramString,
                                     Object... paramVarArgs) {

                    }
                });
    }

    /**
     * 设置头像
     * @param url
     */
    private void setImageData(String url) {
        // Marks that an avatar has been set, which switches the avatar tap to the full-size view.
        imageIvBool = true;
        // The load size is fixed at 50 sp converted to pixels, replacing the measured size from
        // initViewWidthHeight.
        mWidth = DisplayUtil.sp2px(this, 50);
        mHeight = DisplayUtil.sp2px(this, 50);
        if (mHeadIv != null) {
            try {
                // Any URL starting with "http", which also covers https, gets a resize query
                // carrying the height and width. Anything else is treated as a local path and
                // loaded only if that file exists.
                if (url.startsWith("http") || url.startsWith("https")) {
                    Glide.with(this).load(url + "?x-oss-process=image/resize,m_fill,h_" + mHeight + ",w_" + mWidth)
                            .override(mWidth, mHeight)
                            .centerCrop()
                            .into(mHeadIv);
                } else {
                    File file = new File(url);
                    if (file.exists()) {
                        Glide.with(this).load(file)
                                .override(mWidth, mHeight)
                                .centerCrop()
                                .into(mHeadIv);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存头像的url
     *
     * @param url
     */
    private void onSaveHeadUrl(String url) {

        // Writes the bare returned path, without the URL prefix, into the cached user.
        QuickRegisterEntity registerBean = (QuickRegisterEntity) BLDZCacheUtil
                .readObject(BLDZPersonalInfoActivity.this, "userInfo");
        if (registerBean != null) {
            registerBean.imgurl = url;
        }
        BLDZCacheUtil.saveObject(BLDZPersonalInfoActivity.this, "userInfo",
                registerBean);
    }

    /**
     * 存储用户信息
     */
    private void onSaveAreaInfo() {
        // Copies the pending area fields into the cached user once the server has accepted them.
        QuickRegisterEntity registerBean = (QuickRegisterEntity) BLDZCacheUtil
                .readObject(BLDZPersonalInfoActivity.this, "userInfo");
        registerBean.locationProvince = mProvince;
        registerBean.locationCity = mCity;
        registerBean.locationArea = mCounty;
        BLDZCacheUtil.saveObject(BLDZPersonalInfoActivity.this, "userInfo",
                registerBean);
    }

    @Override
    public void fail(int paramInt, String paramString, Object... paramVarArgs) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the shared progress dialog and any open upload dialog are closed. No
                // fields change.
                DialogUtil.getInstance().cancelProgressDialog();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 数据赋值
     */
    private void setPersonalInfoData(QuickRegisterEntity entity) {
        // Fills each row from the server profile, using "" for empty fields. The whole block
        // shares one try, so an exception stops the rows after it from being filled.
        if (entity != null) {

            try {
                mNickNameTv.setText(TextUtils.isEmpty(entity.nickName) ? ""
                        : entity.nickName);
                String locationProvince = TextUtils.isEmpty(entity
                        .locationProvince) ? "" : entity
                        .locationProvince;
                String locationCity = TextUtils.isEmpty(entity.locationCity) ? ""
                        : entity.locationCity;
                String locationArea = TextUtils.isEmpty(entity.locationArea) ? ""
                        : entity.locationArea;
                // Parts are joined with single spaces even when empty; for example, only a
                // province P gives "P" followed by two spaces.
                mAreaTv.setText(locationProvince + " " + locationCity + " "
                        + locationArea);
                mSelfIntroductionTv.setText(TextUtils
                        .isEmpty(entity.personalNote) ? "" : entity
                        .personalNote);
                mOccupationTv
                        .setText(TextUtils.isEmpty(entity.profession) ? ""
                                : entity.profession);
                mIndustryTv.setText(TextUtils.isEmpty(entity.industry) ? ""
                        : entity.industry);
                // Working age gets the "年" unit appended for display, matching onActivityResult.
                mWorkingAgeTv.setText(TextUtils.isEmpty(entity.workLife) ? ""
                        : entity.workLife + "年");
                mMobileTv
                        .setText(TextUtils.isEmpty(entity.mobile) ? ""
                                : entity.mobile);
                mEmailTv
                        .setText(TextUtils.isEmpty(entity.email) ? "" : entity
                                .email);
                mPositionTv.setText(TextUtils.isEmpty(entity.position) ? "" : entity
                        .position);
                //性别
                if(TextUtils.isEmpty(entity.gender)){
                    // Gender values other than empty, "1" or "0" leave the row text as it was.
                    mSexTv.setText("");
                } else if("1".equals(entity.gender)){
                    mSexTv.setText("男");
                } else if("0".equals(entity.gender)){
                    mSexTv.setText("女");
                }
                mCompanyTv.setText(TextUtils.isEmpty(entity.companyName) ? "" : entity
                        .companyName);
                //生日
                mBirthdayTv.setText(TextUtils.isEmpty(entity.birthday) ? "" : TimeUtil.geteYearMonthDay(Long.valueOf(entity.birthday)));
                // The birthday above is parsed with Long.valueOf and formatted by TimeUtil, so a
                // non-numeric value throws into the catch. The privacy box is shown only when a
                // birthday exists.
                if(TextUtils.isEmpty(entity.birthday)){
                    mCheck.setVisibility(View.GONE);
                }else{
                    mCheck.setVisibility(View.VISIBLE);
                }

                mWechatTv.setText(TextUtils.isEmpty(entity.wechat) ? "" : entity.wechat);
                // "1" unchecks the box and "0" checks it, consistent with the click handler, where
                // checked means "0". A null isPrivate throws into the catch and the avatar below
                // is not loaded.
                if(entity.isPrivate.equals("1")){
                    mCheck.setChecked(false);
                } else if(entity.isPrivate.equals("0")){
                    mCheck.setChecked(true);
                }
                // The avatar loads only when imgurl is non-empty. Otherwise imageIvBool stays
                // false, so a tap still opens the picker.
                if (!TextUtils.isEmpty(entity.imgurl)) {
                    setImageData(BLDZConfigUtil.getInst().getPicturePrefixionUrl()
                            + entity.imgurl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public void onBackPressed() {
        // Same exit rule as the title-bar back button.
        if(worktableflush){
            ListenerManager.getInstance().sendBroadCast("worktable"); // 发送 "worktable" 广播;
        }
        finish();//退出--结束当前的 activity
    }
}
