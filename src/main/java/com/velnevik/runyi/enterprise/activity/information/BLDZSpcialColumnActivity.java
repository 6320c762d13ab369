/*
 * Runs a screen where the user creates a new column or edits an existing one: title, brief, cover
 * image, category, and three option groups for cycle, price and frequency, which are then
 * submitted to the server. onCreate reads the cached user and the "edit" extra, then sends a
 * header request and an options request. Network replies come back through success() or fail(),
 * which move to the UI thread, and success() dispatches on the request tag. The header reply fills
 * the form in edit mode or starts the category request in create mode. The options reply builds
 * the radio buttons and seeds the selected values. A picked photo is uploaded, and the path the
 * server returns becomes the cover that submit requires.
 */
package com.velnevik.runyi.enterprise.activity.information;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMemberTypeBean;
import com.velnevik.bean.BLDZSpecialColumnInitBean;
import com.velnevik.bean.BLDZSpecialColumnInitItemBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.ActionSheet;
import com.velnevik.request.BldzInformationHeaderRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZSpecialColumnInitRespnse;
import com.velnevik.response.BLDZSpecialColumnMemberTypeRespnse;
import com.velnevik.response.BLDZSpecialColumnUploadResponse;
import com.velnevik.response.BldzBuisnessInformationHeaderResponse;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZMenberTypeRequest;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZSpecialColumnRequest;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZSpecialComitEditRequest;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZSpecialComitRequest;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZSpecialResourceRequest;
import com.velnevik.util.BLDZBitmapUtil;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.velnevik.util.JsonPareseUtil331;
import com.umeng.socialize.UMShareAPI;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velnevik.icolleague2.utils.FileUtil;

/**
 * 专栏设置
 */
public class BLDZSpcialColumnActivity extends BaseActivity implements NetWorkCallback,
        View.OnTouchListener {

    private TextView mLeftTv;
    private TextView mTitleTv;
    private TextView mDealTv;
    private TextView mMemberTypeTv;

    private EditText et_title;
    private EditText et_introduce;

    private TextView faildReason;
    private Button btn_comit;
    private RadioButton ReadAndApplyRb;
    private ImageView uploadIv;

    /**
     * Their children are built from the options response. Each child's view id equals its index in
     * the matching list, and the change listeners rely on that.
     */
    private RadioGroup radioGroup_CYC, radioGroup_price, radioGroup_frequency;

    private LinearLayout failed_layout;

    /**
     * Member type of the cached user. The category request sends it, and when it is empty that
     * request is skipped and a toast is shown instead.
     */
    private String memberType;
    /**
     * Mirrors ReadAndApplyRb so its click listener can also uncheck it. Submit reads the button
     * itself, not this flag.
     */
    private boolean isCheckedDeal = false;
    /**
     * Path of the reduced local image from the last camera or gallery pick. The upload request
     * sends this path.
     */
    private String smallFilePath = "";
    private int mMaxProgress = 100;
    /**
     * Server-side cover path. It stays empty until the header response fills it in edit mode or an
     * upload succeeds, and submit refuses while it is empty.
     */
    private String columnCover = "";

    /**
     * Holds the three code sets from the options response, in the order setType asked for them.
     */
    private ArrayList<BLDZSpecialColumnInitBean> dataList = new ArrayList<BLDZSpecialColumnInitBean>();
    /**
     * These lists are replaced, not filled, by the options response. The group listeners look
     * items up in them by checked id.
     */
    private ArrayList<BLDZSpecialColumnInitItemBean> cycList = new ArrayList<BLDZSpecialColumnInitItemBean>();
    private ArrayList<BLDZSpecialColumnInitItemBean> priceList = new ArrayList<BLDZSpecialColumnInitItemBean>();
    private ArrayList<BLDZSpecialColumnInitItemBean> frequencyList = new ArrayList<BLDZSpecialColumnInitItemBean>();

    /**
     * Request body built by setType and sent by onRequestIntionAll under the key codeSetList.
     */
    JSONArray array;
    /**
     * Values sent on submit. cyc_str and frequency_str hold item codes, price_str holds the price
     * item's name, and mem_str holds the category name from the category response.
     */
    private String frequency_str, price_str, cyc_str, mem_str;
    /**
     * Display names sent alongside the cycle and frequency codes.
     */
    private String frequency_strValue, cyc_strValue;
    private List<Map<String, Object>> list;
    /**
     * Holds the "edit" extra. The value "edit" switches the screen to editing an existing column;
     * anything else, including null, means create.
     */
    private String isEedit;
    /**
     * In edit mode, true keeps the option buttons enabled and false locks them to the saved
     * choices.
     */
    private boolean isReturn = false;
    /**
     * Header data, null until the header response arrives. Edit mode reads it when building the
     * options and when submitting.
     */
    private BldzBuisnessInformationHeaderResponse bean;
    /**
     * Set when the options response arrives in edit mode before the header response. The header
     * case then re-sends the options request so the buttons can be matched against bean.
     */
    private boolean isResourcePending = false;

    //协议地址
    private static final String URL = BLDZConfigUtil.getInst().getSpecialColumnDealUrl();

    /**
     * initview must run first, because it reads the extras that decide edit mode and builds the
     * code-set array that initData sends. The header and options requests then race, and success
     * handles either order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_special_column);
        initview();
        onRequestHeaderData();
        initData();
        initListener();
    }

    /**
     * Binds the views, picks the submit background from the trade style flag, loads memberType
     * from the cached user, and reads the edit and isReturn extras.
     */
    private void initview() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mLeftTv.setVisibility(View.VISIBLE);
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ReadAndApplyRb = (RadioButton) findViewById(R.id.bldz_yes_rb);
        mDealTv = (TextView) findViewById(R.id.deal);
        uploadIv = (ImageView) findViewById(R.id.uploading);
        mMemberTypeTv = (TextView) findViewById(R.id.bldz_minimumorderquantity_edit);
        mTitleTv.setText("专栏设置");

        btn_comit = (Button) findViewById(R.id.bldz_commit_btn);

        // isTrade chooses between two submit backgrounds. The option buttons take their drawable
        // from the same style util.
        if (BLDZStyleUtil.isTrade) {
            btn_comit.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        } else {
            btn_comit.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
        }

        et_title = (EditText) findViewById(R.id.name);
        et_introduce = (EditText) findViewById(R.id.introduce);
        et_introduce.setOnTouchListener(this);
        faildReason = (TextView) findViewById(R.id.failed_reason);
        radioGroup_CYC = (RadioGroup) findViewById(R.id.gadiogroup);
        radioGroup_price = (RadioGroup) findViewById(R.id.gadiogroup_price);
        radioGroup_frequency = (RadioGroup) findViewById(R.id.gadiogroup_frequency);

        failed_layout = (LinearLayout) findViewById(R.id.failed_layout);

        list = new ArrayList<Map<String, Object>>();
        // memberType stays null when no user is cached. The category request then shows a toast
        // instead of being sent.
        if (BLDZCacheUtil.readObject(this, "userInfo") != null) {
            QuickRegisterEntity bean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this, "userInfo");
            memberType = bean.memberType;
        }
        setType();
        onSetRadioButton();
        // Missing extras leave isEedit null, so the screen runs in create mode.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                isEedit = bundle.getString("edit");
                isReturn = bundle.getBoolean("isReturn");
            }
        }

    }

    /**
     * Applies the header response. In edit mode it fills title, brief, cover and category from the
     * saved column. In create mode it hides the reason block and starts the category request. It
     * runs only when a header response arrives, so with no cached user neither path happens.
     */
    public void ss(BldzBuisnessInformationHeaderResponse bean) {
        if (isEedit != null && isEedit.equals("edit")) {
            et_title.setText(bean.getColumnTitle());
            et_introduce.setText(bean.getColumnBrief());
            columnCover = bean.getColumnCover();
            // columnCover keeps the relative path, so an edit submitted without a new upload sends
            // the saved cover unchanged. Only the preview uses the full prefixed URL.
            String imagePath =BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.getColumnCover();
            // The preview is loaded at width ft and half that height, a 2:1 box. For example, ft =
            // 1000 gives a 1000 by 500 center-cropped image.
            int ft = DisplayUtil.getScreenWidth(this) - DisplayUtil.px2dip(this, 26);
            Glide.with(this)
                    .load(imagePath)
                    .override(ft, ft / 2)
                    .centerCrop()
                    .error(R.drawable.bldz_moren_zixun_log)
                    .into(uploadIv);
            mMemberTypeTv.setText(bean.getColumnClassify());
            // Status "01" is the only case that shows the failure layout, filled with the text
            // from getExamineNoDesc.
            if ("01".equals(bean.getStatus())) {
                failed_layout.setVisibility(View.VISIBLE);
                faildReason.setText(bean.getExamineNoDesc());
            } else {
                failed_layout.setVisibility(View.GONE);
            }
        } else {
            failed_layout.setVisibility(View.GONE);
            initTypeData();
        }
    }

    /**
     * Sends the header request for the cached user's empId. With no cached user it returns without
     * sending anything.
     */
    private void onRequestHeaderData() {
        QuickRegisterEntity bean = (QuickRegisterEntity) BLDZCacheUtil
                .readObject(this, "userInfo");
        if (bean == null) {
            return;
        }
        NetWork.getInstance().sendRequest(new BldzInformationHeaderRequest(bean.empId), this);
    }

    /**
     * The resource case in success reads response index 0 as price, 1 as frequency and 2 as cycle,
     * matching the order built here. The two must change together.
     */
    private void setType() {
        array = new JSONArray();
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("setCode", "COLUMN_PRICE");
            JSONObject json2 = new JSONObject();
            json2.put("setCode", "COLUMN_FREQUENCY");
            JSONObject json3 = new JSONObject();
            json3.put("setCode", "COLUMN_CYC");
            array.put(json);
            array.put(json2);
            array.put(json3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog that the options response cancels, then sends the options request.
     */
    private void initData() {
        if (this != null) {
            DialogUtil.getInstance().showProgressDialog(BLDZSpcialColumnActivity.this);
        }
        onRequestIntionAll();
    }


    /**
     * Shows the progress dialog, then asks the server for the category matching memberType.
     */
    private void initTypeData() {
        if (BLDZSpcialColumnActivity.this != null) {
            DialogUtil.getInstance().showProgressDialog(BLDZSpcialColumnActivity.this);
        }
        onMenberTypeRequest();
    }

    /**
     * Wires the agreement link, the agreement toggle, the three option groups, the cover picker,
     * submit, and the length and emoji guards on title and brief.
     */
    private void initListener() {
        mDealTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement page opens only when an app store controller is registered.
                // Otherwise the tap does nothing.
                if (ICContext.getInstance().getAppStoreController() != null) {
                    Intent intent = ICContext.getInstance().getAppStoreController()
                            .openWebActivity(BLDZSpcialColumnActivity.this, URL, "");
                    startActivity(intent);
                }
            }
        });

        // A click can check a RadioButton but never uncheck it. This listener flips the state by
        // hand from isCheckedDeal, so the user can also withdraw agreement.
        ReadAndApplyRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckedDeal) {
                    ReadAndApplyRb.setChecked(false);
                    isCheckedDeal = false;
                } else {
                    ReadAndApplyRb.setChecked(true);
                    isCheckedDeal = true;
                }
            }
        });

        // Works because each option button's id was set to its list index. For example, checking
        // the button with id 2 copies the code and name of cycList.get(2).
        radioGroup_CYC.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                for (int i = 0; i < cycList.size(); i++) {
                    if (checkedId == i) {
                        cyc_str = cycList.get(i).itemCode;
                        cyc_strValue = cycList.get(i).itemName;
                    }
                }
            }
        });

        // Stores the item name rather than the code. The name is the numeric price: the button
        // shows it with a yuan sign, and edit mode parses it as a double.
        radioGroup_price.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                for (int i = 0; i < priceList.size(); i++) {
                    if (checkedId == i) {
                        price_str = priceList.get(i).itemName;
                    }
                }
            }
        });

        // Same id-to-index lookup as the cycle group, keeping both the code and the name.
        radioGroup_frequency.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                for (int i = 0; i < frequencyList.size(); i++) {
                    if (checkedId == i) {
                        frequency_str = frequencyList.get(i).itemCode;
                        frequency_strValue = frequencyList.get(i).itemName;
                    }
                }
            }
        });

        uploadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowPictureDialog();
            }
        });

        // Checks title, brief, cover and agreement in that order, stopping at the first failure
        // with a toast. Only when all pass does it pick the edit or create submit. A title of only
        // spaces counts as empty because of trim, though the untrimmed text is what gets sent.
        btn_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
                    Toast.makeText(BLDZSpcialColumnActivity.this, "专栏标题不能为空！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_introduce.getText().toString().trim())) {
                    Toast.makeText(BLDZSpcialColumnActivity.this, "专栏简介不能为空！", Toast.LENGTH_SHORT).show();
                } else if (columnCover.equals("")) {
                    Toast.makeText(BLDZSpcialColumnActivity.this, "请选择封面图片！", Toast.LENGTH_SHORT).show();
                } else if (!ReadAndApplyRb.isChecked()) {
                    Toast.makeText(BLDZSpcialColumnActivity.this, "请选中云帆作者专栏协议！", Toast.LENGTH_SHORT).show();
                } else if (isEedit != null && isEedit.equals("edit")) {
                    onComitEditData();
                } else {
                    onComitIntionAll();
                }
            }
        });

        // Undoes an emoji insertion and cuts the brief to 500 characters. onTextChanged records
        // the inserted range so afterTextChanged can find it.
        et_introduce.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // mLength counts from the edit start to the end of the new text. So the text
                // length minus mLength gives back the start.
                mLength = et_introduce.getText().toString().length() - start;
                mCount = count;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Cursor position before the change, used to place the cursor after a cut.
                mIndex = et_introduce.getSelectionStart();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = et_introduce.getText().toString();
                if (BLDZRegularCheckUtil.isEmoji(key)) {
                    // Example: in "abcd" with the cursor at 2, inserting a two-char emoji gives
                    // start 2 and count 2 on a 6-char text. So mLength is 4 and mCount is 2.
                    Editable edit = et_introduce.getText();
                    // This removes the chars just inserted where the edit started. In the example
                    // above, delete(2, 4) drops the emoji. mIndex, mLength and mCount are shared
                    // with the title watcher.
                    edit.delete(s.length() - mLength, s.length() - mLength + mCount);
                }
                // setText below re-enters this watcher, but the text is then exactly 500
                // characters long, so the cut runs once. For example, pasting up to 503 characters
                // keeps the first 500.
                if (et_introduce.getText().toString().length() > 500) {
                    Toast.makeText(BLDZSpcialColumnActivity.this, "专栏简介最多输入500个字符", Toast.LENGTH_SHORT).show();
                    key = s.toString().substring(0, 500);
                    et_introduce.setText(key);
                    // A cursor at or past 500 goes to the end of the text; an earlier cursor
                    // returns to where it was before the edit.
                    et_introduce.setSelection(mIndex >= 500 ? key.length() : mIndex);
                }
            }
        });

        // Same guard as the brief, with a limit of 50 characters.
        et_title.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                mLength = et_title.getText().toString().length() - start;
                mCount = count;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                mIndex = et_title.getSelectionStart();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = et_title.getText().toString();
                if (BLDZRegularCheckUtil.isEmoji(key)) {
                    Editable edit = et_title.getText();
                    edit.delete(s.length() - mLength, s.length() - mLength + mCount);
                }
                // Works like the brief's cut: 52 characters become the first 50, and the watcher
                // re-enters once with length 50.
                if (et_title.getText().toString().length() > 50) {
                    Toast.makeText(BLDZSpcialColumnActivity.this, "专栏标题最多输入50个字符", Toast.LENGTH_SHORT).show();
                    key = s.toString().substring(0, 50);
                    et_title.setText(key);
                    et_title.setSelection(mIndex >= 50 ? key.length() : mIndex);
                }
            }
        });

    }


    /**
     * Disables each direct child of the group. For the option groups these are the generated
     * buttons.
     */
    public void disableRadioGroup(RadioGroup testRadioGroup) {
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Re-enables each direct child, reversing disableRadioGroup.
     */
    public void enableRadioGroup(RadioGroup testRadioGroup) {
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(true);
        }
    }

    /**
     * Uploads smallFilePath. The tagged response sets columnCover to the first returned path when
     * success is true; otherwise the previous cover stays.
     */
    private void initUploadImgedata() {
        if (this != null) {
            DialogUtil.getInstance()
                    .showProgressDialog(BLDZSpcialColumnActivity.this);
        }

        NetWork.getInstance().sendRequest(new BLDZSpecialColumnRequest(smallFilePath),
                this);

    }

    //获取行业分类
    private void onMenberTypeRequest() {
        // The URL is read before the check but is used only when memberType is non-empty.
        String url = BLDZConfigUtil.getInst().getMemberTypeUrl();
        if (TextUtils.isEmpty(memberType)) {
            Toast.makeText(BLDZSpcialColumnActivity.this, "请先认证行业信息", Toast.LENGTH_SHORT).show();
        } else {
            NetWork.getInstance().sendRequest(new BLDZMenberTypeRequest(memberType, url), this);
        }

    }


    /**
     * Asks for the three code sets. If building the body throws, the dialog from initData is
     * cancelled here, because no response will come.
     */
    private void onRequestIntionAll() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("codeSetList", array);
            String url = BLDZConfigUtil.getInst().getSpecialInitData();
            NetWork.getInstance().sendRequest(new BLDZSpecialResourceRequest(jsonObject, url), this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }


    /**
     * Builds the create body from the form and the stored selections. success cancels the dialog
     * once the response arrives.
     */
    private void onComitIntionAll() {
        if (this != null) {
            DialogUtil.getInstance().showProgressDialog(this);
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("columnBrief", et_introduce.getText().toString());
            // mem_str is set only by the category response. org.json removes a key whose value is
            // null, so before that response the body has no columnClassify.
            jsonObject.put("columnClassify", mem_str);
            jsonObject.put("columnCover", columnCover);
            jsonObject.put("columnCyc", cyc_str);
            jsonObject.put("columnCycValue", cyc_strValue);
            jsonObject.put("columnPrice", price_str);
            jsonObject.put("columnTitle", et_title.getText().toString());
            jsonObject.put("frequency", frequency_str);
            jsonObject.put("frequencyValue", frequency_strValue);
            String url = BLDZConfigUtil.getInst().getSpecialComitUrl();
            NetWork.getInstance().sendRequest(new BLDZSpecialComitRequest(jsonObject, url), this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    /**
     * Same body as create plus id, but the category and id come from bean. Editing therefore
     * depends on the header response having arrived.
     */
    private void onComitEditData() {
        if (this != null) {
            DialogUtil.getInstance().showProgressDialog(this);
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("columnBrief", et_introduce.getText().toString());
            jsonObject.put("columnClassify", bean.getColumnClassify());
            jsonObject.put("columnCover", columnCover);
            jsonObject.put("columnCyc", cyc_str);
            jsonObject.put("columnCycValue", cyc_strValue);
            jsonObject.put("columnPrice", price_str);
            jsonObject.put("columnTitle", et_title.getText().toString());
            jsonObject.put("frequency", frequency_str);
            jsonObject.put("frequencyValue", frequency_strValue);
            jsonObject.put("id", bean.getId());
            String url = BLDZConfigUtil.getInst().getSpecialEditComitUrl();
            NetWork.getInstance().sendRequest(new BLDZSpecialComitEditRequest(jsonObject, url), this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    private void onSetRadioButton() {
        // setCompoundDrawables draws the drawable within its own bounds, so they are first set to
        // its minimum size. Without bounds nothing would be drawn.
        Drawable drawable = this.getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ReadAndApplyRb.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * Network callback. It moves to the UI thread, cancels the progress dialog for any non-empty
     * body, and dispatches on the request's tag text. An exception in any case is caught and only
     * printed, leaving the screen as it was.
     */
    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        if (BLDZSpcialColumnActivity.this != null) {
            BLDZSpcialColumnActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The tag strings below match the request type names. Any other
                                // tag falls to default and is ignored.
                                switch (request.tag().toString()) {
                                    case "BLDZSpecialColumnRequest":
                                        BLDZSpecialColumnUploadResponse simpleResponse = new Gson().
                                                fromJson(responseString, BLDZSpecialColumnUploadResponse.class);
                                        boolean simplesuccess = simpleResponse.success;
                                        if (simplesuccess) {
                                            // Only the first returned path is kept, and only on
                                            // success.
                                            columnCover = simpleResponse.data.get(0);
                                        }
                                        break;
                                    case "BLDZMenberTypeRequest":
                                        BLDZSpecialColumnMemberTypeRespnse memberTypeResponse = new Gson().
                                                fromJson(responseString, BLDZSpecialColumnMemberTypeRespnse.class);
                                        boolean memberTypesuccess = memberTypeResponse.success;
                                        // Shows and stores the category name. mem_str is what the
                                        // create submit sends.
                                        if (memberTypesuccess) {
                                            BLDZMemberTypeBean beanmem = memberTypeResponse.data;
                                            mem_str = beanmem.industryName;

                                            mMemberTypeTv.setText(mem_str);
                                        }
                                        break;

                                    case "BLDZSpecialComitRequest":
                                        BLDZBaseResponse response1 = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                        boolean resultsuccess = response1.success;
                                        String resultmessage = response1.message;
                                        // On success it returns RESULT_OK with refresh set to true
                                        // so the caller can reload, then closes the screen.
                                        if (resultsuccess) {
                                            Toast.makeText(BLDZSpcialColumnActivity.this, "提交申请成功！", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent();
                                            // 要存的数据
                                            intent.putExtra("refresh", true);
                                            // 设置返回数据
                                            setResult(RESULT_OK, intent);
                                            BLDZSpcialColumnActivity.this.finish();
                                        } else {
                                            if (!TextUtils.isEmpty(resultmessage)) {
                                                Toast.makeText(getApplicationContext(), resultmessage, Toast.LENGTH_SHORT).show();
                                            }
                                            DialogUtil.getInstance().cancelProgressDialog();
                                        }
                                        break;

                                    //获取头部数据
                                    case "BldzInformationHeaderRequest":
                                        // The header response can arrive before or after the
                                        // options response. ss runs first so bean is set before
                                        // any deferred options request goes out.
                                        bean = JsonPareseUtil331.getBuisnessInformationData(responseString);
                                        ss(bean);
                                        // Re-sends the options request deferred by the resource
                                        // case, now that the buttons can be matched against bean.
                                        if (isResourcePending) {
                                            isResourcePending = false;
                                            onRequestIntionAll();
                                        }
                                        break;
                                    case "BLDZSpecialComitEditRequest":
                                        // Handled the same way as the create result, with its own
                                        // toast.
                                        BLDZBaseResponse editResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                        boolean editsuccess = editResponse.success;
                                        String editmessage = editResponse.message;
                                        if (editsuccess) {
                                            Toast.makeText(BLDZSpcialColumnActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                                            Intent it = new Intent();
                                            // 要存的数据
                                            it.putExtra("refresh", true);
                                            // 设置返回数据
                                            setResult(RESULT_OK, it);
                                            BLDZSpcialColumnActivity.this.finish();
                                        } else {
                                            if (!TextUtils.isEmpty(editmessage)) {
                                                Toast.makeText(getApplicationContext(), editmessage, Toast.LENGTH_SHORT).show();
                                            }
                                            DialogUtil.getInstance().cancelProgressDialog();
                                        }

                                        break;
                                    case "BLDZSpecialResourceRequest":// 资源
                                        // In edit mode the buttons need bean to preselect the
                                        // saved values. A response that beats the header is
                                        // therefore dropped and flagged for a re-send instead of
                                        // parsed.
                                        if (isEedit != null && isEedit.equals("edit") && bean == null) {
                                            isResourcePending = true;
                                            break;
                                        }
                                        BLDZSpecialColumnInitRespnse scResponse = new Gson().
                                                fromJson(responseString, BLDZSpecialColumnInitRespnse.class);
                                        boolean success = scResponse.success;
                                        String message = scResponse.message;
                                        if (success) {
                                            // Clearing first makes a second options response
                                            // replace the data rather than append to it.
                                            dataList.clear();
                                            dataList.addAll(scResponse.data);
                                            if (dataList.size() > 0) {
                                                // Indices follow setType's order: price, frequency,
                                                // cycle.
                                                priceList = dataList.get(0).codeSetList;
                                                frequencyList = dataList.get(1).codeSetList;
                                                cycList = dataList.get(2).codeSetList;
                                                // Removes buttons from an earlier response so a
                                                // re-sent request doesn't duplicate them.
                                                radioGroup_CYC.removeAllViews();
                                                radioGroup_price.removeAllViews();
                                                radioGroup_frequency.removeAllViews();
                                                for (int i = 0; i < cycList.size(); i++) {
                                                    // The button is inflated without a parent, so its
                                                    // layout in the group comes only from the params
                                                    // given below.
                                                    RadioButton tempButton = (RadioButton) LayoutInflater.from(BLDZSpcialColumnActivity.this).inflate(R.layout.bldz_spcialcolumn_radiobutton, null);
                                                    Drawable drawable = BLDZSpcialColumnActivity.this.getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
                                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                    tempButton.setCompoundDrawables(drawable, null, null, null);
                                                    tempButton.setText(cycList.get(i).itemName);
                                                    tempButton.setCompoundDrawablePadding(20);
                                                    // Width 0 with weight 1 gives each button an equal
                                                    // share of the space when the group lays them out in
                                                    // a row.
                                                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT);
                                                    params.weight = 1.0f;
                                                    // The id is the list index, which the group
                                                    // listeners use as the key to find the item.
                                                    tempButton.setId(i);
                                                    // Edit mode checks the button whose code matches the
                                                    // saved cycle.
                                                    if (isEedit != null && isEedit.equals("edit")) {
                                                        if (!TextUtils.isEmpty(bean.getColumnCyc()) &&
                                                                bean.getColumnCyc().equals(cycList.get(i).itemCode)) {
                                                            tempButton.setChecked(true);
                                                        }
                                                        // When isReturn is false the button is also
                                                        // disabled, so the saved choice can't change.
                                                        if (!isReturn) {
                                                            tempButton.setEnabled(false);
                                                        }
                                                    } else {
                                                        // Create mode preselects the first item, matching
                                                        // the defaults seeded after the loops.
                                                        if (i == 0) {
                                                            tempButton.setChecked(true);
                                                        }
                                                    }
                                                    // Adding a checked button makes the group report it
                                                    // to the change listener, which sets cyc_str for a
                                                    // moment. The values are reassigned after the loops
                                                    // anyway.
                                                    radioGroup_CYC.addView(tempButton, params);
                                                }

                                                for (int i = 0; i < priceList.size(); i++) {
                                                    RadioButton tempButton = (RadioButton) LayoutInflater.from(BLDZSpcialColumnActivity.this).inflate(R.layout.bldz_spcialcolumn_radiobutton, null);
                                                    Drawable drawable = BLDZSpcialColumnActivity.this.getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
                                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                    tempButton.setCompoundDrawables(drawable, null, null, null);
                                                    tempButton.setText(priceList.get(i).itemName + "元");
                                                    tempButton.setCompoundDrawablePadding(20);
                                                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT);
                                                    params.weight = 1.0f;
                                                    tempButton.setId(i);
                                                    if (isEedit != null && isEedit.equals("edit")) {
                                                        // Price items match by numeric value, so a name "10"
                                                        // matches a saved 10.0. Double.parseDouble throws on
                                                        // a non-numeric name, and the outer catch then ends
                                                        // all handling of this response.
                                                        double price = bean.getColumnPrice();
                                                        double itemPrice = Double.parseDouble(priceList.get(i).itemName);

                                                        if (price == itemPrice) {
                                                            tempButton.setChecked(true);
                                                        }
                                                        if (!isReturn) {
                                                            tempButton.setEnabled(false);
                                                        }
                                                    } else {
                                                        if (i == 0) {
                                                            tempButton.setChecked(true);
                                                        }
                                                    }
                                                    radioGroup_price.addView(tempButton, params);
                                                }

                                                // Built the same way as the cycle buttons, matched
                                                // on the frequency code.
                                                for (int i = 0; i < frequencyList.size(); i++) {
                                                    RadioButton tempButton = (RadioButton) LayoutInflater.from(BLDZSpcialColumnActivity.this).inflate(R.layout.bldz_spcialcolumn_radiobutton, null);
                                                    Drawable drawable = BLDZSpcialColumnActivity.this.getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
                                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                    tempButton.setCompoundDrawables(drawable, null, null, null);
                                                    tempButton.setText(frequencyList.get(i).itemName);
                                                    tempButton.setCompoundDrawablePadding(20);
                                                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT);
                                                    params.weight = 1.0f;
                                                    tempButton.setId(i);
                                                    if (isEedit != null && isEedit.equals("edit")) {
                                                        if (!TextUtils.isEmpty(bean.getFrequency()) &&
                                                                bean.getFrequency().equals(frequencyList.get(i).itemCode)) {
                                                            tempButton.setChecked(true);
                                                        }
                                                        if (!isReturn) {
                                                            tempButton.setEnabled(false);
                                                        }

                                                    } else {
                                                        if (i == 0) {
                                                            tempButton.setChecked(true);
                                                        }
                                                    }
                                                    radioGroup_frequency.addView(tempButton, params);
                                                }
                                            }
                                            // Edit mode seeds the submit values from the saved
                                            // column, not from the buttons. Here price_str is
                                            // String.valueOf of a double, so a saved price of 10
                                            // becomes "10.0".
                                            if (isEedit != null && isEedit.equals("edit")) {
                                                cyc_str = bean.getColumnCyc();
                                                cyc_strValue = bean.getColumnCycValue();
                                                price_str = String.valueOf(bean.getColumnPrice());
                                                frequency_str = bean.getFrequency();
                                                frequency_strValue = bean.getFrequencyValue();
                                            } else {
                                                // Create mode takes item 0 of each list, which the
                                                // loops also preselected.
                                                cyc_str = cycList.get(0).itemCode;
                                                cyc_strValue = cycList.get(0).itemName;
                                                price_str = priceList.get(0).itemName;
                                                frequency_str = frequencyList.get(0).itemCode;
                                                frequency_strValue = frequencyList.get(0).itemName;
                                            }
                                        }

                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body only cancels the dialog; no case runs.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });

        }
    }

    /**
     * Failures only cancel the dialog. No message is shown and no field changes, so a failed
     * header or options request leaves the form as it was.
     */
    @Override
    public void fail(int code, String message, Object... args) {
        if (BLDZSpcialColumnActivity.this != null) {
            BLDZSpcialColumnActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }

    }

    /**
     * Offers camera and gallery. Their results come back to onActivityResult with request codes 51
     * and 50.
     */
    private void onShowPictureDialog() {
        ActionSheet actionSheet = new ActionSheet(BLDZSpcialColumnActivity.this);
        actionSheet.addMenuItem("拍照片", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is stored in CacheUtil so that the result handling can rebuild the
                // photo's path from it.
                String picName = System.currentTimeMillis() + ".jpg";
                CacheUtil.getInstance().savePicName(picName);
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

                // resolveActivity returns null when no app can handle the capture intent; in that
                // case a toast is shown instead.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    File file = new File(FilePathUtil.getInstance()
                            .getImagePath(), picName);
                    Uri uri = FileUtil.getCameraOutputUri(BLDZSpcialColumnActivity.this, file);

                    // "output" is the value of MediaStore.EXTRA_OUTPUT, so the camera writes the
                    // full image to this file. The write grant lets the camera app use the uri.
                    intent.putExtra("output", uri);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 51);
                } else {
                    DialogUtil.showCustomToast(BLDZSpcialColumnActivity.this, "系统摄像头被禁用!", 17);
                }
            }
        });

        actionSheet.addMenuItem("媒体库", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The test compares two fixed strings and is false, so the transaction authority
                // is the one used.
                String fileProviderAuthority = "transaction".equals("chance") ? "com.lanvolor.chance.fileprovider"
                        : "com.lanvolor.transaction.fileprovider";
                // The picker allows at most one image and returns it with request code 50. Its
                // in-picker camera capture uses the file provider authority above.
                Matisse.from(BLDZSpcialColumnActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .captureStrategy(new CaptureStrategy(true, fileProviderAuthority))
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
     * startActivityForResult回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the sharing SDK first. Then only RESULT_OK is handled, for codes 51
        // and 50, so a cancelled pick changes nothing.
        UMShareAPI.get(BLDZSpcialColumnActivity.this).onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 51:// 显示拍照的图片
                    try {
                        // Rebuilds the photo path from the saved name, reduces it with size 1280,
                        // previews it and uploads it. The preview shows the local file even before
                        // the upload answers.
                        String picName = CacheUtil.getInstance().getPicName();
                        smallFilePath = BLDZBitmapUtil.getSmallBitmapPath(
                                FilePathUtil.getInstance().getImagePath() + picName,
                                1280);
                        setheadIv(smallFilePath);
                        initUploadImgedata();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //相册选择
                case 50:
                    try {
                        // A null intent or an empty selection returns without touching the cover.
                        if (data == null) {
                            return;
                        }
                        List<String> chooseImageList;
                        chooseImageList = Matisse.obtainPathResult(data);
                        if (chooseImageList == null || chooseImageList.isEmpty()) {
                            return;
                        }
                        // Only the first path is used; the loop breaks after one pass.
                        for (String picPath : chooseImageList) {
                            smallFilePath = BLDZBitmapUtil.getSmallBitmapPath(picPath, 1280);
                            break;
                        }
                        setheadIv(smallFilePath);
                        initUploadImgedata();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Previews a local file in the same 2:1 box as ss. When the file is missing, the old image
     * stays.
     */
    private void setheadIv(String path) {
        File file = new File(path);
        int ft = DisplayUtil.getScreenWidth(this) - DisplayUtil.px2dip(this, 26);
        if (file.exists()) {
            Glide.with(this)
                    .load(file)
                    .override(ft, ft / 2)
                    .centerCrop()
                    .into(uploadIv);
        }
    }

    /**
     * While the brief can scroll, the parent is asked not to intercept touches, so drags scroll
     * the text; that request is dropped on ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.introduce && canVerticalScroll(et_introduce)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves the event to the EditText itself.
        return false;
    }

    /**
     * Shared by both text watchers: the cursor before an edit, the character count from the edit
     * start to the end, and the number of characters inserted.
     */
    private int mIndex;
    private int mLength;
    private int mCount;

    /**
     * Example: content 800 tall in a 400 view with paddings of 20 and 20 gives an extent of 360
     * and a difference of 440. At scrollY 0 the check 0 < 439 is true, so the brief can scroll.
     */
    private boolean canVerticalScroll(EditText et) {
        //滚动的距离
        int scrollY = et.getScrollY();
        //控件内容的总高度
        int scrollRange = et.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = et.getHeight() - et.getCompoundPaddingTop() - et.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Content that exactly fills the view can't scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // Shorter content gives a negative difference. For content 300 against an extent of 360,
        // scrollY 0 fails both tests and the result is false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }


}
