/*
 * Collects a personal identity verification form (real name, ID number, industry, region, optional
 * occupation and statement, three ID photos), shows the review progress the server reports, and
 * submits the form. onCreate binds views, then either shows the first-time flow with a skip button
 * or queries the saved certification, whose reply fills the form, sets the three-step progress
 * display and may lock editing behind an overlay. A photo tap stores the slot in urlKey, the
 * camera or gallery result is downscaled, and mHandler shows an upload dialog before uploading;
 * the upload reply displays the image in that slot. Every network reply comes back through success
 * or fail, which run on the UI thread and branch on the request tag name. isVerifying decides
 * whether leaving the page asks for confirmation first.
 */
package com.velnevik.runyi.personal.certification;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.home.event.SelectMenuEvent;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZCertificationMemberBean;
import com.velnevik.bean.BLDZEnterpriseCertificationBean;
import com.velnevik.bean.BLDZEnterpriseTypeBean;
import com.velnevik.bean.BLDZIndustryBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.utils.net.listen.UIProgressListener;
import com.velnevik.icolleague2.view.ActionSheet;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZGetIndustryRequest;
import com.velnevik.request.BLDZGetPersonalCertificationRequest;
import com.velnevik.request.BLDZModifyPersonalRoleRequest;
import com.velnevik.request.BLDZPersonalCertificationRequest;
import com.velnevik.request.BLDZUploadRequest;
import com.velnevik.response.BLDZCerfiticationResultResponse;
import com.velnevik.response.BLDZIndustryResponse;
import com.velnevik.response.BLDZPersonCertificationInfoResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.response.BLDZUploadResponse;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZSelectActivity;
import com.velnevik.runyi.enterprise.utils.BLDZPageControlUtil;
import com.velnevik.runyi.enterprise.view.BLDZUploadPictureProgressDialog;
import com.velnevik.util.BLDZBitmapUtil;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZPiaccsoUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import com.velnevik.icolleague2.utils.FileUtil;

/**
 * 个人认证
 */

public class BLDZPersonalVerifiedActivity extends BaseActivity implements
        NetWorkCallback {
    private TextView mTitleTv;
    private ImageView mBackTv;
    private TextView right;
    private EditText mActualNameEdit;
    private EditText mCardNumberEdit;
    private EditText mOccupationEdit;
    private EditText mNickNameEdit;
    private EditText mPersonalStatementEdit;
    private TextView mActualNameTv;
    private TextView mCardNumberTv;
    private TextView mOccupationTv;
    private RelativeLayout mCardpositiveLayout;
    private RelativeLayout mCardnegativeLayout;
    private RelativeLayout mCardhandLayout;
    private ImageView mCardpositiveIv;
    private ImageView mCardnegativeIv;
    private ImageView mCardhandIv;
    private Button mCommitBtn;
    /**
     * Taken from the launching intent's "role" extra and sent unchanged as "roleNum" when the form
     * is submitted.
     */
    private String role;
    /**
     * Province, city and county are set together by the area picker or by loaded certification
     * data, and onCommit rejects the form unless all three are non-empty.
     */
    private String mProvinceStr;
    private String mCityStr;
    private String mCuntyStr;
    /**
     * The three slot keys double as urlKey values and as map keys, and onUpload and setImageData
     * switch on them to pick the photo slot.
     */
    private final static String CARDPOSITIVE_URL_KEY = "Cardpositive";
    private final static String CARDNEGATIVE_URL_KEY = "Cardnegative";
    private final static String CARDHAND_URL_KEY = "Cardhand";
    /**
     * Slot key to the local path of the image most recently picked for that slot, written before
     * upload and again when a local file is displayed.
     */
    private Map<String, String> urlMap = new HashMap<String, String>();
    /**
     * Slot key to the data field of a successful upload response for that slot.
     */
    private Map<String, String> uploadResultUrlMap = new HashMap<String, String>();
    /**
     * Slot chosen by the latest tap; it is read later, after the picker returns and the upload
     * replies, so the reply is stored and shown under whatever slot was tapped last.
     */
    private String urlKey;
    private String type;
    private LinearLayout mVerifiedInfoLyaout;
    private View mdrividView;
    /**
     * From the intent's "isFirst" extra; when true no saved data is queried, a skip button is
     * shown, and finishing goes to the workbench page instead of just closing.
     */
    private boolean isFirst;
    /**
     * Holds at most one touch-blocking overlay, added by onSetEditEnable and cleared when the user
     * chooses to change the data.
     */
    private LinearLayout mViewLayout; // 设置编辑不可用
    private RelativeLayout rlIndustryLayout; // 所属行业布局
    private TextView tvIndustryName; //所属行业名称
    /**
     * Request codes for startActivityForResult; they must stay distinct from 50 (gallery) and 51
     * (camera) used by the photo picker.
     */
    private static final int MODIFY_AREA_KEY = 107; // 所在地区
    private static final int INDUSTRY_SELECT_KEY = 109; //所属行业
    private TextView mIndustryTv;
    /**
     * Industries from the latest industry reply after onHandIndustry drops unnamed ones; the
     * position returned by the selector indexes this list.
     */
    private List<BLDZIndustryBean> topCateList;
    /**
     * Sent as "industry" on submit; set from loaded data or from the selected industry, while the
     * form check only looks at the displayed name.
     */
    private String industryCode; //所属行业
    // 认证进度
    private ImageView ivTijiaoProgress;
    private ImageView ivShenheProgress;
    private ImageView ivThroughProgress;
    private ImageView ivProgressLine1; //进度条1
    private ImageView ivProgressLine2; //进度条2
    private TextView tvTijiaoProgress;
    private TextView tvShenheProgress;
    private TextView tvThroughProgress;
    private LinearLayout llProgressLayout;
    private LinearLayout llShenheRemindShow;
    private TextView tvRemindInfo;
    private TextView tvAddress; //所在地区
    private RelativeLayout rlAddressLayout; //所在地区布局
    /**
     * Set when loaded data has at least one cert: true only when the first cert's certConfirmFlag
     * equals "1".
     */
    private boolean isVerified; //个人是否认证成功
    private TextView tvAddressName; //所在地区名称
    /**
     * True for the statuses that lock the form ("05", "15", "10"); when true the back arrow and
     * back key leave without the confirmation dialog.
     */
    private boolean isVerifying = false; // 是否处于审核中
    /**
     * Audit prompt from the loaded data, or "" when it has none; shown again in a dialog when the
     * reminder bar is tapped.
     */
    private String showInfo = ""; //提示信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData and initListener because both use the view fields it
        // binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_personal_verified);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        MobclickAgent.onEvent(this, "dakaishimingrenzheng");
        // Intent extras are read here first, so the other init steps see role and isFirst already
        // set.
        role = getIntent().getStringExtra("role");
        topCateList = new ArrayList<>();
        isFirst = getIntent().getBooleanExtra("isFirst", false);

        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (ImageView) findViewById(R.id.header_bar_tv_back);
        right = (TextView) findViewById(R.id.header_bar_tv_more);
        mActualNameEdit = (EditText) findViewById(R.id.bldz_verified_actualname_edit);
        mCardNumberEdit = (EditText) findViewById(R.id.bldz_verified_card_edit);
        mOccupationEdit = (EditText) findViewById(R.id.bldz_verified_occupation_edit);
        mNickNameEdit = (EditText) findViewById(R.id.bldz_verified_nickname_edit);
        mPersonalStatementEdit = (EditText) findViewById(R.id.bldz_verified_personalstatement_edit);
        mActualNameTv = (TextView) findViewById(R.id.bldz_verified_actualname_tv);
        mCardNumberTv = (TextView) findViewById(R.id.bldz_verified_card_tv);
        mIndustryTv = (TextView) findViewById(R.id.icry_industry_name_tv);
        mOccupationTv = (TextView) findViewById(R.id.bldz_verified_occupation_tv);
        mCardpositiveLayout = (RelativeLayout) findViewById(R.id.bldz_verified_card_positive_layout);
        mCardnegativeLayout = (RelativeLayout) findViewById(R.id.bldz_verified_card_negative_layout);
        mCardhandLayout = (RelativeLayout) findViewById(R.id.bldz_verified_card_hand_layout);
        mCardpositiveIv = (ImageView) findViewById(R.id.icry_card_positive_picture_iv);
        mCardnegativeIv = (ImageView) findViewById(R.id.icry_card_negative_picture_iv);
        mCardhandIv = (ImageView) findViewById(R.id.icry_card_hand_picture_iv);
        mCommitBtn = (Button) findViewById(R.id.bldz_verified_commit_btn);
        mVerifiedInfoLyaout = (LinearLayout) findViewById(R.id.icry_verified_info_layout);
        mdrividView = findViewById(R.id.icry_verified_drivid_view);
        mViewLayout = (LinearLayout) findViewById(R.id.icry_verified_view_layout);
        rlIndustryLayout = (RelativeLayout) findViewById(R.id.icry_industry_layout);
        tvIndustryName = (TextView) findViewById(R.id.icry_industry_tv);
        // While a finger is on the statement box the parent is told not to intercept touches, so
        // the multi-line box can scroll itself inside a scrolling parent; ACTION_UP hands
        // interception back, and returning false lets the EditText still handle the event.
        mPersonalStatementEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.bldz_verified_personalstatement_edit) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        // 认证进度
        ivTijiaoProgress = (ImageView) findViewById(R.id.iv_item_certification_head_lyout_image1);
        ivShenheProgress = (ImageView) findViewById(R.id.iv_item_certification_head_lyout_image2);
        ivThroughProgress = (ImageView) findViewById(R.id.iv_item_certification_head_lyout_image3);
        ivProgressLine1 = (ImageView) findViewById(R.id.iv_item_certification_head_lyout_progress_line1);
        ivProgressLine2 = (ImageView) findViewById(R.id.iv_item_certification_head_lyout_progress_line2);
        tvTijiaoProgress = (TextView) findViewById(R.id.tv_item_certification_head_progress1);
        tvShenheProgress = (TextView) findViewById(R.id.tv_item_certification_head_progress2);
        tvThroughProgress = (TextView) findViewById(R.id.tv_item_certification_head_progress3);

        llShenheRemindShow = (LinearLayout) findViewById(R.id.ll_item_certification_remind_layout);
        rlAddressLayout = (RelativeLayout) findViewById(R.id.icry_address_layout);
        tvAddress = (TextView) findViewById(R.id.icry_verified_address_edit);
        tvAddressName = (TextView) findViewById(R.id.icry_address_name_tv);
        llProgressLayout = (LinearLayout) findViewById(R.id.ll_item_certification_progress_layout);
        llShenheRemindShow = (LinearLayout) findViewById(R.id.ll_item_certification_remind_layout);
        tvRemindInfo = (TextView) findViewById(R.id.tv_item_certification_remind_info);

        // The commit button background follows the global style flag in BLDZStyleUtil.
        if (BLDZStyleUtil.isTrade) {
            mCommitBtn.setBackgroundResource(R.drawable.button_bg_selector_ok);
        } else {
            mCommitBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        }
    }

    private void initData() {
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the status locks the form there are no unsaved edits, so the page closes at
                // once; otherwise onNoticeDialog asks before leaving.
                if (isVerifying) {
                    finish();
                } else {
                    onNoticeDialog();
                }
            }
        });
        mTitleTv.setText(getResources().getString(R.string.bldz_verified_title));
        // First-time flow: no server query, the reminder and progress bars are shown and the
        // top-right button becomes "skip"; its tag is set to the same text because the click
        // listener compares the tag, not the visible text.
        if (isFirst) {
            llShenheRemindShow.setVisibility(View.VISIBLE);
            llProgressLayout.setVisibility(View.VISIBLE);
            right.setText(getResources().getString(R.string.bldz_enterprise_setting_jump));
            right.setTag(getResources().getString(R.string.bldz_enterprise_setting_jump));
            right.setVisibility(View.VISIBLE);
        } else {
            // The reply arrives in success under "BLDZGetPersonalCertificationRequest" and fills
            // the form through setPersonalInfoData.
            onQueryVerifiedInfo();
        }
    }

    private void initListener() {
        // 右上角按钮
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top-right button has two modes told apart by its tag: the skip text set in
                // initData, or the change text set by setPersonalInfoData for rejected or approved
                // data.
                if (v.getTag().equals(getResources().getString(R.string.bldz_enterprise_setting_jump))) {
                    // 跳过
                    if (!isFirst) {
                        // From the skip mode, a page that is not the first-time flow simply
                        // closes; the first-time flow switches to the workbench page and then
                        // closes the login and registration chain through onCleanPage.
                        finish();
                    } else {
                        BLDZPageControlUtil.getInst().changePage(BLDZPersonalVerifiedActivity.this, "ICRYWorkbenchFragment", null);
                        onCleanPage();
                    }
                } else {
                    // 修改资料
                    ivShenheProgress.setImageResource(R.drawable.bldz_certification_no_shenhe);
                    ivProgressLine1.setImageResource(R.drawable.bldz_trade_certification_progress_line1);
                    ivThroughProgress.setImageResource(R.drawable.bldz_certification_no_through);

                    tvShenheProgress.setTextColor(getResources().getColor(R.color.grey1));
                    tvShenheProgress.setText(getResources().getString(R.string.bldz_certification_progress2));
                    ivProgressLine2.setImageResource(R.drawable.bldz_trade_certification_progress_line1);

                    tvShenheProgress.setText(getResources().getString(R.string.bldz_certification_progress2));
                    tvThroughProgress.setTextColor(ContextCompat.getColor(BLDZPersonalVerifiedActivity.this, R.color.grey1));
                    tvThroughProgress.setText("审核通过");
                    right.setVisibility(View.GONE);
                    isVerifying = false;

                    mViewLayout.removeAllViews();
                    mViewLayout.setVisibility(View.GONE);
                    mCommitBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        // 身份证正面
        mCardpositiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each slot stores its key before opening the picker, because the picker result,
                // the upload and the later display all read urlKey to know which slot they belong
                // to.
                urlKey = CARDPOSITIVE_URL_KEY;
                onShowAddPictureDialog();
            }
        });

        // 身份证反面
        mCardnegativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                urlKey = CARDNEGATIVE_URL_KEY;
                onShowAddPictureDialog();
            }
        });

        // 手持身份证
        mCardhandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                urlKey = CARDHAND_URL_KEY;
                onShowAddPictureDialog();
            }
        });

        // 提交
        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommit();
            }
        });

        // 所在地区布局
        rlAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's province, city and county extras come back through onActivityResult
                // with MODIFY_AREA_KEY.
                Intent intent = new Intent(BLDZPersonalVerifiedActivity.this, BLDZProvinceSelectActivity.class);
                startActivityForResult(intent, MODIFY_AREA_KEY);
            }
        });

        // 所属行业选择
        rlIndustryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIndustrySelect();
            }
        });

        // 单独跳转至提示界面
        llShenheRemindShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowInfo(showInfo);
            }
        });
    }

    /**
     * 所属行业选择
     */
    private void onIndustrySelect() {
        // 查询所有行业
        DialogUtil.getInstance().showProgressDialog(this);
        // A progress dialog covers the wait; the reply in success replaces topCateList and opens
        // the industry selector through onHandIndustry.
        NetWork.getInstance().sendRequest(new BLDZGetIndustryRequest(" "), this);
    }

    // 设置必填字段
    private void onSetRequiredInput() {
        // 实名认证
        mActualNameTv.setText(Html.fromHtml("<font color='#ff0000'>*</font>" + "<font color='#343434'> " + getResources().getString(R.string.bldz_verified_actualname) + "</font>"));
        // 身份证
        mCardNumberTv.setText(Html.fromHtml("<font color='#ff0000'>*</font>" + "<font color='#343434'> " + getResources().getString(R.string.bldz_verified_card) + "</font>"));
        // 我的行业
        mIndustryTv.setText(Html.fromHtml("<font color='#ff0000'>*</font>" + "<font color='#343434'> " + getResources().getString(R.string.bldz_enterprise_industry) + "</font>"));
        // 所在地区
        tvAddressName.setText(Html.fromHtml("<font color='#ff0000'>*</font>" + "<font color='#343434'> " + getResources().getString(R.string.bldz_verified_area) + "</font>"));
    }

    // 查询认证信息
    private void onQueryVerifiedInfo() {
        DialogUtil.getInstance().showProgressDialog(this);
        // The general progress dialog stays until success or fail cancels it.
        NetWork.getInstance().sendRequest(
                new BLDZGetPersonalCertificationRequest(this), this);
    }

    private void onModifyRole(String role) {
        // role is passed as the extra request argument so success can read it back from args[0];
        // any JSON error is printed and no request is sent.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("isPersonal", "1");
            jsonObject.put("memberId", BLDZCacheUtil.getMemberId(this, "userInfo"));
            jsonObject.put("role", role);
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZModifyPersonalRoleRequest(jsonObject), this, role);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onShowAddPictureDialog() {
        // Two menu entries: the system camera (request 51) or the Matisse gallery picker (request
        // 50); both results end in onActivityResult.
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.addMenuItem("拍照片", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera intent does not return the file path, so the timestamp-based name is
                // stored in CacheUtil and read back in onActivityResult to rebuild the path.
                String picName = System.currentTimeMillis() + ".jpg";
                CacheUtil.getInstance().savePicName(picName);
                Intent intent = new Intent();
                // 指定开启系统相机的Action  
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no app can handle the capture intent; a
                // centered toast is shown instead of launching.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getCameraOutputUri(BLDZPersonalVerifiedActivity.this, new File(FilePathUtil.getInstance().getImagePath(), picName)));
                    // The camera app writes to the content URI given as EXTRA_OUTPUT, so it needs
                    // write permission on that URI.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 51);
                } else {
                    DialogUtil.showCustomToast(BLDZPersonalVerifiedActivity.this, "系统摄像头被禁用!", Gravity.CENTER);
                }
            }
        });
        actionSheet.addMenuItem("媒体库", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This concatenates to "com.lanvolor.transactionfileprovider" with no dot between the
                // parts. Matisse uses it as the FileProvider authority for in-picker capture, so
                // it must match the authority the app declares.
                String fileType = new StringBuffer("com.lanvolor.transaction").append("fileprovider").toString();
                // Opens the picker for a single image, locked to portrait, with Glide thumbnails
                // at 0.85 scale; selected paths come back with request code 50.
                Matisse.from(BLDZPersonalVerifiedActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .captureStrategy(new CaptureStrategy(true, fileType))
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(50);
            }
        });
        actionSheet.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 50 and 51 lead to an upload for the current urlKey; MODIFY_AREA_KEY and
        // INDUSTRY_SELECT_KEY only update form state.
        switch (requestCode) {
            case 50: {
                if (resultCode == RESULT_OK) {
                    List<String> chooseImageList = Matisse.obtainPathResult(data);
                    // Only the first selected path is used (maxSelectable is 1); it is shrunk with
                    // getSmallBitmapPath(str, 800) and that returned path is what gets uploaded.
                    if (chooseImageList != null && !chooseImageList.isEmpty()) {
                        String smallFilePath = "";
                        for (String str : chooseImageList) {
                            smallFilePath = BLDZBitmapUtil.getSmallBitmapPath(str, 800);
                            break;
                        }
                        onSendMessage(smallFilePath);
                    }
                }
                break;
            }

            case 51: {
                if (resultCode == RESULT_OK) {
                    // The path is rebuilt by plain concatenation of the image directory and the
                    // stored name, while the camera intent used new File(dir, name); the two only
                    // point at the same file when getImagePath ends with a separator.
                    String picName = CacheUtil.getInstance().getPicName();
                    String url = FilePathUtil.getInstance().getImagePath() + picName;
                    String smallFilePath = BLDZBitmapUtil.getSmallBitmapPath(url, 800);
                    onSendMessage(smallFilePath);
                }
                break;
            }
            case MODIFY_AREA_KEY: // 所在地区
                // A cancelled picker gives null data, and onAreaSelectResult then leaves the
                // region fields unchanged.
                onAreaSelectResult(data, tvAddress);
                break;
            case INDUSTRY_SELECT_KEY: { //所属行业
                if (data != null) {
                    // The selector returns an index into the names onHandIndustry passed it, which
                    // lines up with the filtered topCateList; -1 means no position came back and
                    // nothing changes.
                    int position = data.getIntExtra("position", -1);
                    if (position != -1) {
                        BLDZIndustryBean bean = topCateList.get(position);
                        tvIndustryName.setText(bean.industryName);
                        industryCode = bean.industryCode;
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Stores the three extras and shows them joined by spaces, e.g. province "A", city "B", county
     * "C" display as "A B C".
     */
    private void onAreaSelectResult(Intent data, TextView view) {
        if (data != null) {
            mProvinceStr = data.getStringExtra("province");
            mCityStr = data.getStringExtra("city");
            mCuntyStr = data.getStringExtra("county");
            view.setText(mProvinceStr + " " + mCityStr + " " + mCuntyStr);
        }
    }

    /**
     * Goes through mHandler rather than uploading directly, so the upload progress dialog is shown
     * before the upload starts.
     */
    private void onSendMessage(String smallFilePath) {
        Message msg = new Message();
        msg.what = SHOWPROGRESS_DIALOG_CODE;
        msg.obj = smallFilePath;
        mHandler.sendMessage(msg);
    }

    /**
     * Uploads the image for the current slot; an empty path, a missing file or no selected slot
     * just closes the upload dialog that was opened before this call.
     */
    private void onUpload(String path) {
        if (TextUtils.isEmpty(path)) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }

        if (!TextUtils.isEmpty(urlKey)) {
            // The path is stored for the slot and sent as a one-element list; it is also the extra
            // request argument, so the upload reply can display this local file.
            urlMap.put(urlKey, path);
            ArrayList<String> url = new ArrayList<>();
            switch (urlKey) {
                case CARDPOSITIVE_URL_KEY: {
                    url.add(urlMap.get(CARDPOSITIVE_URL_KEY));
                    break;
                }
                case CARDNEGATIVE_URL_KEY: {
                    url.add(urlMap.get(CARDNEGATIVE_URL_KEY));
                    break;
                }
                case CARDHAND_URL_KEY: {
                    url.add(urlMap.get(CARDHAND_URL_KEY));
                    break;
                }
            }
            NetWork.getInstance().sendRequest(new BLDZUploadRequest(url, new UIProgressListener() {
                @Override
                public void onUIProgress(long currentBytes, long contentLength, boolean done) {
                    // Equal byte counts set the bar to mMaxProgress; otherwise it shows a
                    // percentage, e.g. 30000 of 120000 bytes gives 30000*100/120000 = 25.
                    if (currentBytes == contentLength) {
                        progressDialog.setmCurrentProgress(mMaxProgress);
                        progressDialog.notifyProgress();
                    } else {
                        progressDialog.setmCurrentProgress((int) (currentBytes * 100 / contentLength));
                        progressDialog.notifyProgress();
                    }
                }
            }), this, path);
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 上传进度更新
     */
    public static final int SHOWPROGRESS_DIALOG_CODE = 100;
    public static final int UPLOAD_PICTURE_CODE = 101;
    private BLDZUploadPictureProgressDialog progressDialog;
    private int mMaxProgress = 100;

    /**
     * Two-step chain: SHOWPROGRESS_DIALOG_CODE opens the upload dialog and posts
     * UPLOAD_PICTURE_CODE with the same path 200 ms later, which runs onUpload.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOWPROGRESS_DIALOG_CODE: {
                    onShowProgress();
                    Message message = new Message();
                    message.what = UPLOAD_PICTURE_CODE;
                    message.obj = msg.obj;
                    mHandler.sendMessageDelayed(message, 200);
                    break;
                }
                case UPLOAD_PICTURE_CODE: {
                    // msg.obj carries the shrunk file path from onSendMessage.
                    String smallFilePath = msg.obj.toString();
                    onUpload(smallFilePath);
                    break;
                }
            }
        }

    };

    /**
     * A new dialog is made for each upload, with a 0 to mMaxProgress range. Touches outside do not
     * cancel it, so it stays until the upload response, a failed request or an early return in
     * onUpload closes it.
     */
    private void onShowProgress() {
        try {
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
     * 图片展示
     *
     * @param url
     */
    private void setImageData(String url) {
        // Maps urlKey to slot 0, 1 or 2, then to that slot's ImageView and measured layout size;
        // any other key leaves imageView null and nothing is shown.
        int type = -1;
        switch (urlKey) {
            case CARDPOSITIVE_URL_KEY: {
                type = 0;
                break;
            }
            case CARDNEGATIVE_URL_KEY: {
                type = 1;
                break;
            }
            case CARDHAND_URL_KEY: {
                type = 2;
                break;
            }
        }

        int width = 0;
        int height = 0;
        ImageView imageView = null;
        switch (type) {
            case 0: {
                width = mCardpositiveLayout.getMeasuredWidth();
                height = mCardpositiveLayout.getMeasuredHeight();
                imageView = mCardpositiveIv;
                break;
            }
            case 1: {
                width = mCardnegativeLayout.getMeasuredWidth();
                height = mCardnegativeLayout.getMeasuredHeight();
                imageView = mCardnegativeIv;
                break;
            }

            case 2: {
                width = mCardhandLayout.getMeasuredWidth();
                height = mCardhandLayout.getMeasuredHeight();
                imageView = mCardhandIv;
                break;
            }
        }

        if (imageView != null) {
            try {
                // Both checks are met by any "http" prefix; such URLs load through the
                // BLDZPiaccsoUtil loader, and all other strings are treated as local file paths.
                if (url.startsWith("http") || url.startsWith("https")) {
                    imageView.setVisibility(View.VISIBLE);
                    BLDZPiaccsoUtil.getImageLoader(this).load(url).resize(width, height).centerCrop().into(imageView);
                } else {
                    File file = new File(url);
                    if (file.exists()) {
                        imageView.setVisibility(View.VISIBLE);
                        // Local files are shown with Glide at the slot's measured size, and the
                        // path is written back to urlMap under the current slot.
                        Glide.with(this).load(file)
                                .override(width, height)
                                .centerCrop()
                                .into(imageView);
                        urlMap.put(urlKey, url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 提交按钮
    private void onCommit() {
        // 验证实名认证
        String realName = mActualNameEdit.getText().toString();
        // Checks run in order and stop at the first failure with a toast: name, ID number,
        // industry, region, then the optional occupation.
        if (TextUtils.isEmpty(realName)) {
            Toast.makeText(this, "请输入姓名！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The toast says 2 to 20 Chinese characters; the actual rule is whatever
            // BLDZRegularCheckUtil.isChinaName checks.
            if (!BLDZRegularCheckUtil.isChinaName(realName)) {
                Toast.makeText(this, "姓名请输入2~20位中文字符！", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String cardNumber = mCardNumberEdit.getText().toString();
        if (TextUtils.isEmpty(cardNumber)) {
            Toast.makeText(this, "请输入身份证号！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!BLDZRegularCheckUtil.isIdCard(cardNumber)) {
                Toast.makeText(this, "请输入正确的身份证号！", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String industryStr = tvIndustryName.getText().toString();
        // The displayed industry name is checked (non-empty, at most 120 characters), but the
        // value sent is industryCode.
        if (TextUtils.isEmpty(industryStr)) {
            Toast.makeText(this, "请输入所在行业！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if ((industryStr).length() > 120) {
                Toast.makeText(this, "所在行业长度不能超过120个字符！", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (TextUtils.isEmpty(mProvinceStr) || TextUtils.isEmpty(mCityStr) || TextUtils.isEmpty(mCuntyStr)) {
            Toast.makeText(this, "请选择所在地区！", Toast.LENGTH_SHORT).show();
            return;
        }

        String OccupationTv = mOccupationEdit.getText().toString();
        // Occupation is optional: an empty field skips both checks and leaves "profession" out of
        // the request.
        if (!TextUtils.isEmpty(OccupationTv)) {
            String occupation = mOccupationEdit.getText().toString();
            if (BLDZRegularCheckUtil.containsSpecialCharacter(occupation)) {
                Toast.makeText(this, "职业不能包含非法字符！", Toast.LENGTH_SHORT).show();
                return;
            } else if (occupation.length() > 120) {
                Toast.makeText(this, "职业长度不能超过120个字符！", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("empName", realName); //实名认证
            jsonObject.put("idcardNo", cardNumber);
            // With org.json, putting a null value removes the key, so a missing industryCode or
            // role is omitted from the body instead of being sent as null.
            jsonObject.put("industry", industryCode); // 所属行业
            jsonObject.put("locationProvince", mProvinceStr);
            jsonObject.put("locationCity", mCityStr);
            jsonObject.put("locationArea", mCuntyStr);
            if (!TextUtils.isEmpty(OccupationTv)) {
                jsonObject.put("profession", OccupationTv);
            }
            // empId is read from the cached "userInfo" data.
            jsonObject.put("empId", BLDZCacheUtil.getEmpId(this, "userInfo"));
            String personalNote = mPersonalStatementEdit.getText().toString();
            if (!TextUtils.isEmpty(personalNote))
                jsonObject.put("personalNote", personalNote);

            StringBuffer roleType = new StringBuffer();

            jsonObject.put("roleNum", role);

            DialogUtil.getInstance().showProgressDialog(this);
            // The progress listener only logs byte counts; the outcome is handled in success under
            // "BLDZPersonalCertificationRequest".
            NetWork.getInstance().sendRequest(new BLDZPersonalCertificationRequest(jsonObject, new UIProgressListener() {
                @Override
                public void onUIProgress(long currentBytes, long contentLength, boolean done) {
                    Log.i("info", "currentBytes:" + currentBytes + ",contentLength:" + contentLength);
                }
            }), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onData(JSONArray jsonArray, String bizType, String url, String storePath) {
        try {
            // Appends one file descriptor object with bizType, storePath and a fixed "jpg"
            // extension to the given array; a JSON error is printed and nothing is appended.
            JSONObject fileobj = new JSONObject();
            fileobj.put("bizType", bizType);
            fileobj.put("storePath", storePath);
            fileobj.put("fileExt", "jpg");
            jsonArray.put(fileobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        if (this != null) {
            // Network callbacks may arrive off the main thread, so all handling is posted to the
            // UI thread; the general progress dialog is cancelled first for every reply.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // ToastUtil handles the raw reply before the tag check, so replies
                            // with no request still reach it; an empty reply skips all handling.
                            ToastUtil.onHandResponseInfo(BLDZPersonalVerifiedActivity.this, responseString);
                            if (response == null || response.request() == null) {
                                return;
                            }
                            Request request = response.request();
                            // The request tag string selects the branch, matching each request
                            // class's simple name; any parse or null error inside is caught and
                            // printed.
                            switch (request.tag().toString()) {
                                case "BLDZGetPersonalCertificationRequest": {
                                    BLDZPersonCertificationInfoResponse infoResponse = new Gson().fromJson(responseString, BLDZPersonCertificationInfoResponse.class);
                                    BLDZPersonCertificationInfoResponse.BLDZPersonCertificationInfo data = infoResponse.data;
                                    boolean infosuccess = infoResponse.success;
                                    String message = infoResponse.message;
                                    if (infosuccess) {
                                        if (data != null) {
                                            setPersonalInfoData(data.employee);
                                        }
                                        if (data != null && infoResponse.data.tags != null && infoResponse.data.tags.size() > 0) {
                                            setRoleType(infoResponse.data.tags);
                                        }

                                        // When there is at least one cert, the first one alone
                                        // decides isVerified.
                                        if (data != null && data.certs.size() > 0) {
                                            String certConfirmFlag = data.certs.get(0).certConfirmFlag;
                                            isVerified = TextUtils.equals(certConfirmFlag, "1");
                                            setImageData(data.certs);
                                        }
                                    }
                                    break;
                                }
                                case "BLDZPersonalCertificationRequest": {
                                    BLDZCerfiticationResultResponse registerResponse = new Gson().fromJson(responseString, BLDZCerfiticationResultResponse.class);
                                    boolean registersuccess = registerResponse.success;
                                    String message = registerResponse.message;
                                    if (registersuccess) {
                                        // After a successful submit, a normal entry posts a
                                        // SelectMenuEvent with level_one 3 and routes to
                                        // "/common/main"; the first-time flow goes to the
                                        // workbench page and closes the setup chain. A failed
                                        // submit does nothing here.
                                        if (!isFirst) {
                                            ToastUtil.showToast(BLDZPersonalVerifiedActivity.this, "申请提交成功，我们将在1-2个工作日之内完成你的申请审核");
                                            SelectMenuEvent enent = new SelectMenuEvent();
                                            enent.level_one = 3;
                                            EventBus.getDefault().post(enent);
                                            ARouter.getInstance().build("/common/main").greenChannel().navigation();
                                        } else {
                                            ToastUtil.showToast(BLDZPersonalVerifiedActivity.this, "申请提交成功，我们将在1-2个工作日之内完成你的申请审核");
                                            BLDZPageControlUtil.getInst().changePage(BLDZPersonalVerifiedActivity.this, "ICRYWorkbenchFragment", null);
                                            onCleanPage();
                                        }

                                    }
                                    break;
                                }

                                case "BLDZUploadRequest": {
                                    BLDZUploadResponse uploadresponse = new Gson().fromJson(responseString, BLDZUploadResponse.class);
                                    boolean uploadsuccess = uploadresponse.success;
                                    String message = uploadresponse.message;

                                    // The upload dialog is closed whether or not the upload
                                    // succeeded.
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    if (uploadsuccess) {
                                        // The returned data is stored under the slot selected now,
                                        // and the local file from args[0] is displayed in that
                                        // slot.
                                        uploadResultUrlMap.put(urlKey, uploadresponse.data);
                                        if (args != null && args.length > 0) {
                                            String keyurl = args[0].toString();
                                            setImageData(keyurl);
                                        }
                                    }
                                    break;
                                }

                                case "BLDZModifyPersonalRoleRequest": {
                                    BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                    boolean simplesuccess = simpleResponse.success;
                                    String message = simpleResponse.message;
                                    if (simplesuccess && args != null && args.length > 0) {
                                        String rolestr = args[0].toString();
                                    }
                                    break;
                                }

                                case "BLDZGetIndustryRequest": {
                                    // 所有行业
                                    BLDZIndustryResponse industryResponse = new Gson().fromJson(responseString, BLDZIndustryResponse.class);
                                    // The list is replaced by the reply and then filtered in
                                    // onHandIndustry before the selector opens.
                                    topCateList = industryResponse.data;
                                    onHandIndustry();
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
    }

    // 处理行业数据
    private void onHandIndustry() {
        // Names and beans are collected in the same order so selector positions index topCateList
        // directly, e.g. [A, (empty), B] becomes names [A, B] and list [A, B], so position 1 picks
        // B.
        ArrayList<String> industryList = new ArrayList<>();
        List<BLDZIndustryBean> shownList = new ArrayList<>();
        // Industries with an empty name are left out of the selector list and of topCateList.
        for (BLDZIndustryBean bean : topCateList) {
            if (!TextUtils.isEmpty(bean.industryName)) {
                industryList.add(bean.industryName);
                shownList.add(bean);
            }
        }
        topCateList = shownList;

        BLDZSelectActivity.onStartSelectActivity(BLDZPersonalVerifiedActivity.this, "行业", industryList, INDUSTRY_SELECT_KEY);
    }

    /**
     * 500 ms later it closes the login and registration pages, sends the "reflushUser" broadcast
     * through ListenerManager and finishes this page.
     */
    private void onCleanPage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onCleanActivity();
                ListenerManager.getInstance().sendBroadCast("reflushUser");
                finish();
            }
        }, 500);
    }

    // 关闭登录、注册及设置相关页面
    private void onCleanActivity() {
        // Finishes only activities whose simple class name is one of the five listed; all others
        // in ConfigUtil's activitySet stay open.
        List<Activity> list = ConfigUtil.getInst().activitySet;
        for (Activity activity : list) {
            String activityName = activity.getClass().getSimpleName();
            if (!(activityName.equals("LoginActivity") || activityName.equals("PersonalRegisterActivity") || activityName
                    .equals("BLDZEnterpriseSetActivity") || activityName.equals("BLDZRegisterSuccess") || activityName
                    .equals("BLDZEnterpriseMyAccountActivity"))) {
                continue;
            }
            if (activity != null && !activity.isFinishing()) activity.finish();
        }
    }

    /**
     * On failure the general and upload progress dialogs are closed and nothing else happens, so
     * no message is shown.
     */
    @Override
    public void fail(int code, final String message, final Object... args) {
        if (this != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    // The upload dialog exists only after an upload has started, hence the null
                    // check before dismissing it.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    private void setRoleType(List<BLDZEnterpriseTypeBean> data) {
        try {
            for (BLDZEnterpriseTypeBean bean : data) {
                String tagType = bean.tagType;
                if (TextUtils.isEmpty(tagType)) {
                    continue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setImageData(List<BLDZEnterpriseCertificationBean> data) {
    }

    private void setPersonalInfoData(BLDZCertificationMemberBean data) {
        if (data != null) {
            try {
                // The prompt text is kept for the reminder dialog and also decides whether the
                // reminder bar is shown.
                showInfo = (TextUtils.isEmpty(data.auditPrompt)) ? "" : data.auditPrompt;
                // 审核提示
                if (TextUtils.isEmpty(data.auditPrompt)) {
                    llShenheRemindShow.setVisibility(View.GONE);
                } else {
                    llShenheRemindShow.setVisibility(View.VISIBLE);
                    tvRemindInfo.setText(data.auditPrompt);
                }

                // 认证进度
                llProgressLayout.setVisibility(View.VISIBLE);
                // The progress display follows modifyStatus: "00" marks only the submit step, "05"
                // the review step, and "15" and "10" both the review and result steps with the
                // result text "审核不通过" or "审核通过". Every status except "00" locks the form and hides
                // the commit button, and any other value leaves the display and isVerifying
                // unchanged.
                if (data.modifyStatus.equals("00")) { // 提交状态
                    isVerifying = false;
                    ivTijiaoProgress.setImageResource(R.drawable.bldz_trad_certification_tijiaoing);
                    tvTijiaoProgress.setTextColor(getResources().getColor(R.color.bldz_bidding_status_green_shape));
                } else if (data.modifyStatus.equals("05")) { //审核中
                    isVerifying = true;
                    ivShenheProgress.setImageResource(R.drawable.bldz_trade_certification_shenheing);
                    mCommitBtn.setVisibility(View.GONE);

                    tvShenheProgress.setTextColor(getResources().getColor(R.color.bldz_bidding_status_green_shape));
                    ivProgressLine1.setImageResource(R.drawable.bldz_trade_certification_progress_line2);

                    onSetEditEnable();
                } else if (data.modifyStatus.equals("15")) { // 审核不通过
                    isVerifying = true;
                    mCommitBtn.setVisibility(View.GONE);

                    ivShenheProgress.setImageResource(R.drawable.bldz_trade_certification_shenheing);
                    ivProgressLine1.setImageResource(R.drawable.bldz_trade_certification_progress_line2);
                    ivThroughProgress.setImageResource(R.drawable.bldz_trade_certification_throughing);
                    ivProgressLine2.setImageResource(R.drawable.bldz_trade_certification_progress_line2);

                    tvShenheProgress.setTextColor(getResources().getColor(R.color.bldz_bidding_status_green_shape));
                    tvShenheProgress.setText(getResources().getString(R.string.bldz_certification_progress2));
                    tvThroughProgress.setTextColor(getResources().getColor(R.color.bldz_bidding_status_green_shape));
                    tvThroughProgress.setText("审核不通过");
                    // For a rejected result the top-right button switches to change mode through
                    // its tag, which lets the user unlock the form.
                    right.setText(getResources().getString(R.string.bldz_verified_change));
                    right.setTag(getResources().getString(R.string.bldz_verified_change));
                    right.setVisibility(View.VISIBLE);

                    onSetEditEnable();
                } else if (data.modifyStatus.equals("10")) { // 审核通过
                    isVerifying = true;
                    mCommitBtn.setVisibility(View.GONE);

                    ivShenheProgress.setImageResource(R.drawable.bldz_trade_certification_shenheing);
                    ivProgressLine1.setImageResource(R.drawable.bldz_trade_certification_progress_line2);
                    ivThroughProgress.setImageResource(R.drawable.bldz_trade_certification_throughing);
                    ivProgressLine2.setImageResource(R.drawable.bldz_trade_certification_progress_line2);

                    tvShenheProgress.setTextColor(getResources().getColor(R.color.bldz_bidding_status_green_shape));
                    tvShenheProgress.setText(getResources().getString(R.string.bldz_certification_progress2));
                    tvThroughProgress.setTextColor(getResources().getColor(R.color.bldz_bidding_status_green_shape));
                    tvThroughProgress.setText("审核通过");
                    // An approved result also offers change mode, so approved data can be edited
                    // and submitted again.
                    right.setText(getResources().getString(R.string.bldz_verified_change));
                    right.setTag(getResources().getString(R.string.bldz_verified_change));
                    right.setVisibility(View.VISIBLE);

                    onSetEditEnable();
                }

                // 所属行业
                industryCode = data.industry;
                // 实名认证
                mActualNameEdit.setText(TextUtils.isEmpty(data.empName) ? "" : data.empName);
                // 证件号码
                mCardNumberEdit.setText(TextUtils.isEmpty(data.idcardNo) ? "" : data.idcardNo);
                // 所属行业
                tvIndustryName.setText(TextUtils.isEmpty(data.industryName) ? "" : data.industryName);

                // 所在地区
                if (!TextUtils.isEmpty(data.locationProvince) || !TextUtils.isEmpty(data.locationCity) || !TextUtils.isEmpty(data.locationArea)) {
                    mProvinceStr = TextUtils.isEmpty(data.locationProvince) ? "" : data.locationProvince;
                    mCityStr = TextUtils.isEmpty(data.locationCity) ? "" : data.locationCity;
                    mCuntyStr = TextUtils.isEmpty(data.locationArea) ? "" : data.locationArea;
                    tvAddress.setText(mProvinceStr + " " + mCityStr + " " + mCuntyStr);
                }

                // 职位
                mOccupationEdit.setText(TextUtils.isEmpty(data.profession) ? "" : data.profession);
                // 个人宣言
                mPersonalStatementEdit.setText(TextUtils.isEmpty(data.personalNote) ? "" : data.personalNote);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 设置编辑框
    private void onSetEditEnable() {
        // Clearing first keeps at most one overlay when this runs again.
        mViewLayout.removeAllViews();
        mViewLayout.setVisibility(View.VISIBLE);
        // 审核中编辑框不可用
        View view = new View(this);
        // The overlay uses the info layout's measured size and consumes every touch by returning
        // true, so the fields under it cannot be focused or edited.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mVerifiedInfoLyaout.getMeasuredWidth(), mVerifiedInfoLyaout.getMeasuredHeight());
        view.setLayoutParams(params);
        view.setBackgroundColor(getResources().getColor(R.color.bldz_white_aphla_color));
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mViewLayout.addView(view);
    }

    // 返回提示对话框
    private void onNoticeDialog() {
        // Confirms leaving with unsubmitted edits; confirming follows the same exit path as skip
        // (workbench and cleanup in the first-time flow, otherwise finish), and cancelling only
        // closes the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您编辑的数据还未提交确认退出？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isFirst) {
                    BLDZPageControlUtil.getInst().changePage(BLDZPersonalVerifiedActivity.this, "ICRYWorkbenchFragment", null);
                    onCleanPage();
                } else {
                    finish();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 展示信息框
     *
     * @param info
     */
    private void onShowInfo(String info) {
        // Builds a simple dialog from a layout with a fixed title and confirm text; it can be
        // dismissed by touching outside or by the confirm button.
        LinearLayout layout = (LinearLayout) View.inflate(this, R.layout.certification_info_show_dialog, null);
        TextView tvTitle = (TextView) layout.findViewById(R.id.certification_info_show_dialog_title);
        TextView tvContent = (TextView) layout.findViewById(R.id.certification_info_show_dialog_content);
        TextView tvEnsure = (TextView) layout.findViewById(R.id.certification_info_show_dialog_ensure);
        tvTitle.setText("提示");
        tvEnsure.setText("确定");
        tvContent.setText(info);
        final Dialog dialog = new Dialog(this, R.style.customDialog);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // While the form is editable, back shows the confirmation and super.onKeyDown is not
        // called for it; every other key, and back on a locked form, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isVerifying) {
            onNoticeDialog();
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
