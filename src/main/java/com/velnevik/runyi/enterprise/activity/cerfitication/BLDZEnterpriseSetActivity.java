/*
 * Lets a user pick preference tags from a three-level tree fetched from the server, add an
 * optional address, and save the chosen ids. onCreate sets up the views, then onRequestSet sends
 * one of two load requests. The NetWorkCallback methods run their work on the UI thread and route
 * each reply by the request's tag string: they either build the tag grid with InitXzlayou or
 * handle a save or logout reply. Selection state lives in typeList, whose indices match dataList
 * and the order in which tags were added to the grid; onCommit maps each selected index back
 * through setDataList to recover parent ids. The isFirst intent extra decides which load request
 * is sent, whether the header's right button and the area block show, and what a successful save
 * does next.
 */
package com.velnevik.runyi.enterprise.activity.cerfitication;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.lanvolor.bulk.workbench.ui.activity.RealNameAuthenticationActivity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZEnterpriseSetBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZEnterpriseSetRequest;
import com.velnevik.request.BLDZGetEnterpriseSetRequest;
import com.velnevik.request.BLDZLogoutRequest;
import com.velnevik.request.BLDZSetRequest;
import com.velnevik.response.BLDZEnterpriseSetResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.view.TagsLayout;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BLDZEnterpriseSetActivity extends BaseActivity implements
        NetWorkCallback {
    private EditText adress;
    private RelativeLayout mAreaSelectLayout;
    private TextView diqu;
    private LinearLayout initLayout;
    private Button tijiao;
    private RelativeLayout heardLayout;
    private TextView title, left, right;
    private String diquTv = "";
    private String adressTv = "";
    /**
     * Only onAreaSelectResult fills these three; onCommit sends each as a location field only when
     * it is non-empty, so null or "" leaves that field out.
     */
    private String mProvince;
    private String mCity;
    private String mCounty;
    /**
     * Only onLogoutRequest assigns this, setting it to LOGOUT_CODE; success checks it in its catch
     * block so a logout whose reply can't be handled still clears the local session.
     */
    private int mRequestCode;
    public static final int LOGOUT_CODE = 100;
    /**
     * Request code passed by onAreaSelect when it starts province selection.
     */
    private static final int MODIFY_AREA_KEY = 105;
    public static final int WORKTABGVROLE_CODE = 101;
    private LinearLayout mAreaLayout;
    private LinearLayout mCommitLayout;
    /**
     * Read from the "isFirst" intent extra, which defaults to true when the extra is absent.
     */
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_enterprise_set);
        InitView();
        InitListener();
        // The tag grid is not built here; success builds it once the load request returns, so
        // initLayout stays empty and the submit area hidden until then.
        InitData();
        onRequestSet();
    }

    private void InitView() {
        isFirst = this.getIntent().getBooleanExtra("isFirst", true);
        heardLayout = (RelativeLayout) this.findViewById(R.id.header_bar_root);
        title = (TextView) this.findViewById(R.id.header_bar_tv_title);
        left = (TextView) this.findViewById(R.id.header_bar_tv_back);
        right = (TextView) this.findViewById(R.id.header_bar_tv_more);
        initLayout = (LinearLayout) this
                .findViewById(R.id.icry_enterprise_set_tiaobu);
        diqu = (TextView) this.findViewById(R.id.icry_enterprise_set_diqu);
        adress = (EditText) this.findViewById(R.id.icry_enterprise_set_adress);
        tijiao = (Button) this.findViewById(R.id.icry_enterprise_set_tijiao);
        mAreaSelectLayout = (RelativeLayout) this
                .findViewById(R.id.icry_settype_area_select_layout);
        mAreaLayout = (LinearLayout) this
                .findViewById(R.id.icry_typeset_area_layout);
        mCommitLayout = (LinearLayout) this
                .findViewById(R.id.icry_enterprise_set_commit_layout);

        // The submit button's background follows the global BLDZStyleUtil.isTrade switch, and
        // selected tags use the same switch to pick their highlight.
        if (BLDZStyleUtil.isTrade) {
            tijiao.setBackgroundResource(R.drawable.button_bg_selector_ok);
        } else {
            tijiao.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        }
    }

    /**
     * Builds the tag grid from setDataList into initLayout, so it must run only after setDataList
     * is set. Child 0 of initLayout is a 10dp grey band. After it comes one vertical LinearLayout
     * per displayed second-level entry, holding a heading TextView, a TagsLayout of third-level
     * tags, a 1px divider and sometimes a 10dp band. Every displayed tag appends one entry each to
     * typeList and dataList, in the same order, and the heading handler and onCommit rely on that
     * order.
     */
    @SuppressLint("ResourceAsColor")
    private void InitXzlayou() {
        // 布局宽高的参数
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        LayoutParams l1paramsTop = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dm.widthPixels / 4);
        l1paramsTop.setMargins(0, 15, 0, 30);
        TextView topBg = new TextView(this);
        topBg.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // Added first, so this band sits at child index 0 of initLayout; the heading click handler
        // steps past it with getChildAt(i + 1).
        initLayout.addView(topBg, LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(this, 10));

        // Tag width is the screen width less two 13dp side margins and a further 30dp, split three
        // ways. For example, at 1080px wide, if those dp values convert to 78px and 90px, each tag
        // is (1080 - 78 - 90) / 3 = 304px wide and 30dp high. This one lp instance is shared by
        // every tag.
        MarginLayoutParams lp = new MarginLayoutParams(
                (dm.widthPixels - DisplayUtil.dip2px(this, 13 * 2)
                        - DisplayUtil.dip2px(this, 30)) / 3,
                DisplayUtil.dip2px(this, 30));

        // 第一层最外层线性布局
        for (int i = 0, count = setDataList.size(); i < count; i++) {
            final BLDZEnterpriseSetBean bean = setDataList.get(i);
            // firstList and secandList collect ids of first-level and displayed second-level
            // entries; onCommit rebuilds parent ids by walking setDataList rather than reading
            // these lists.
            firstList.add(bean.prefId);

            for (int j = 0, number = bean.preferences.size(); j < number; j++) {
                final BLDZEnterpriseSetBean twolevel = bean.preferences.get(j);
                String prefName = twolevel.prefName;
                // Second-level entries named exactly "商务消费" are not shown and add nothing to
                // secandList, daleiTypeList, typeList or dataList. onCommit and isLastShown skip
                // the same name, so their walks stay aligned with the grid.
                if (!"商务消费".equals(prefName)) {
                    secandList.add(twolevel.prefId);
                    
                    // One heading flag per displayed second-level entry, starting false; tapping
                    // the heading flips it and applies the new value to all of that group's tags.
                    daleiTypeList.add(false);

                    final LinearLayout l1 = new LinearLayout(this);

                    l1.setOrientation(LinearLayout.VERTICAL);
                    l1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    l1.setBackgroundColor(getResources().getColor(R.color.white));

                    LayoutParams l1params = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    l1params.setMargins(0, DisplayUtil.dip2px(this, 10), 0, 0);
                    // Group containers are added in the same order that daleiTypeList grows, so
                    // the group with flag index n is child n + 1 of initLayout.
                    initLayout.addView(l1, l1params);

                    // 二层
                    final TextView tv = new TextView(this);
                    final TagsLayout imageViewGroup = new TagsLayout(this);
                    imageViewGroup.setOrientation(LinearLayout.HORIZONTAL);
                    imageViewGroup.setGravity(Gravity.CENTER);
                    imageViewGroup.setChildHorizontalSpace(DisplayUtil.dip2px(
                            this, 10));
                    LayoutParams tvparams = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    tvparams.setMargins(DisplayUtil.dip2px(this, 13), 0,
                            DisplayUtil.dip2px(this, 13),
                            DisplayUtil.dip2px(this, 5));
                    l1.addView(tv, tvparams);

                    LayoutParams tagparams = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    tagparams.setMargins(DisplayUtil.dip2px(this, 13), 0,
                            DisplayUtil.dip2px(this, 13),
                            DisplayUtil.dip2px(this, 5));
                    l1.addView(imageViewGroup, tagparams);

                    tv.setTextSize(17);
                    tv.setTextColor(getResources().getColor(R.color.grey1));
                    tv.setText(twolevel.prefName);
                    // This group's flag index, captured for the listener; the listener also uses
                    // it as the number of groups that come before this one.
                    final int daleiIndex = daleiTypeList.size() - 1;
                    tv.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The first tap turns the flag from false to true, and the next tap
                            // turns it back.
                            if (daleiTypeList.get(daleiIndex)) {
                                daleiTypeList.set(daleiIndex, false);
                            } else {
                                daleiTypeList.set(daleiIndex, true);
                            }

                            // 之前各分组的标签总数，即本组在 typeList 中的起始位置
                            int childnumber = 0;

                            if (daleiIndex != 0) {

                                // Earlier group containers start at child 1 because child 0 is the
                                // top band, and each one's TagsLayout is its second child. For
                                // example, earlier groups of 3 and 4 tags give childnumber 7, so
                                // this group's tags occupy typeList[7] onward.
                                for (int i = 0; i < daleiIndex; i++) {
                                    LinearLayout firstchild = (LinearLayout) initLayout
                                            .getChildAt(i + 1);
                                    if (firstchild.getChildCount() >= 2) {
                                        TagsLayout tagsLayout = (TagsLayout) firstchild
                                                .getChildAt(1);
                                        childnumber += tagsLayout
                                                .getChildCount();
                                    }
                                }
                            }

                            for (int i = 0; i < imageViewGroup.getChildCount(); i++) {
                                TextView textView = (TextView) imageViewGroup
                                        .getChildAt(i);

                                // A true group flag selects every tag in the group (typeList slot
                                // false, white text, highlight); a false flag clears them all,
                                // whatever each tag's state was before.
                                if (daleiTypeList.get(daleiIndex)) {
                                    typeList.set(i + childnumber, false);
                                    textView.setTextColor(Color.WHITE);

                                    if (BLDZStyleUtil.isTrade) {
                                        textView.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
                                    } else {
                                        textView.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
                                    }
                                } else {
                                    typeList.set(i + childnumber, true);
                                    textView.setTextColor(getResources()
                                            .getColor(R.color.grey1));
                                    textView.setBackgroundResource(R.drawable.bldz_enterprise_register_infoinput_shape);
                                }

                            }

                        }
                    });
                    // 三层
                    for (int k = 0, threelevelnumber = twolevel.preferences
                            .size(); k < threelevelnumber; k++) {
                        final BLDZEnterpriseSetBean threelevel = twolevel.preferences
                                .get(k);
                        // dataList receives this tag's id in the same pass that typeList receives
                        // its state below, keeping the two lists index-aligned.
                        dataList.add(threelevel.prefId);

                        final TextView textView = new TextView(
                                BLDZEnterpriseSetActivity.this);
                        textView.setText(threelevel.prefName);
                        textView.setSingleLine(true);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(14);
                        textView.setEllipsize(TruncateAt.END);

                        // A non-empty flag on a third-level entry marks it as already chosen, so
                        // the tag starts selected (false in typeList) and isModify becomes true.
                        if (TextUtils.isEmpty(threelevel.flag)) {
                            typeList.add(true);
                            textView.setTextColor(getResources().getColor(
                                    R.color.grey1));
                            textView.setBackgroundResource(R.drawable.bldz_enterprise_register_infoinput_shape);
                        } else {
                            isModify = true;
                            typeList.add(false);
                            textView.setTextColor(Color.WHITE);

                            if (BLDZStyleUtil.isTrade) {
                                textView.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
                            } else {
                                textView.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
                            }
                        }

                        imageViewGroup.addView(textView, lp);
                        // Read right after the tag's typeList slot was appended, so index points
                        // at this tag's own slot in typeList and dataList.
                        final int index = typeList.size() - 1;
                        textView.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Toggles only this tag's own typeList slot and look; the group's
                                // flag in daleiTypeList is left unchanged.
                                if (typeList.get(index)) {
                                    typeList.set(index, false);
                                    textView.setTextColor(Color.WHITE);

                                    if (BLDZStyleUtil.isTrade) {
                                        textView.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
                                    } else {
                                        textView.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
                                    }
                                } else {
                                    typeList.set(index, true);
                                    textView.setTextColor(getResources()
                                            .getColor(R.color.grey1));
                                    textView.setBackgroundResource(R.drawable.bldz_enterprise_register_infoinput_shape);
                                }
                            }
                        });
                    }

                    // A 1px grey divider becomes the third child of the group container, after the
                    // heading and the TagsLayout.
                    View view = new View(this);
                    LayoutParams params = new LinearLayout.LayoutParams(
                    		LayoutParams.MATCH_PARENT, 1);
                    view.setLayoutParams(params);

                    view.setBackgroundColor(getResources().getColor(
                            R.color.grey350));
                    l1.addView(view);

                    // The 10dp grey band is added only after the last displayed second-level entry
                    // of a first-level entry, so it separates first-level sections.
                    if (isLastShown(bean, j)) {
                        View firstview = new View(this);
                        LayoutParams firstparams = new LinearLayout.LayoutParams(
                        		LayoutParams.MATCH_PARENT,
                                DisplayUtil.dip2px(this, 10));
                        firstview.setLayoutParams(firstparams);

                        firstview.setBackgroundColor(getResources().getColor(
                                R.color.grey3));
                        l1.addView(firstview);
                    }
                }
            }
        }
        // The submit area appears only after a successful load reply has built the grid.
        mCommitLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when no entry after position j in bean.preferences would be displayed, that is,
     * when every later entry carries the skipped name or there is none. For example, with [A, B,
     * "商务消费"], j = 1 gives true and j = 0 gives false.
     */
    private boolean isLastShown(BLDZEnterpriseSetBean bean, int j) {
        for (int m = j + 1; m < bean.preferences.size(); m++) {
            if (!"商务消费".equals(bean.preferences.get(m).prefName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Set to true in InitXzlayou when any third-level entry arrives with a non-empty flag.
     */
    private boolean isModify;
    // true 为未选中，false 为选中
    private List<Boolean> daleiTypeList = new ArrayList<Boolean>();
    /**
     * Parallel to dataList: slot i holds the selection state of the tag whose id is dataList[i],
     * both in grid order.
     */
    private List<Boolean> typeList = new ArrayList<Boolean>();
    private List<String> dataList = new ArrayList<String>();
    private List<String> firstList = new ArrayList<String>();
    private List<String> secandList = new ArrayList<String>();

    private void InitListener() {
        left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BLDZEnterpriseSetActivity.this.finish();
            }
        });

        // The right button is shown only when isFirst and goes straight to real-name
        // authentication without saving; both branches of the isPersonal check start the same
        // activity with the same extra.
        right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String isPersonal = BLDZCacheUtil.getIsPersonal(
                        BLDZEnterpriseSetActivity.this, "userInfo");
                if (TextUtils.equals("1", isPersonal)) {
                    onPersonalCertification();
                } else {
                    onCertification();
                }
            }
        });
        tijiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onCommit();
            }
        });
    }

    private void InitData() {
        title.setText(getResources().getString(R.string.bldz_enterprise_setting));
        left.setVisibility(View.VISIBLE);
        // On a first visit the right header button is labelled and shown; otherwise the area block
        // is hidden.
        if (isFirst) {
            right.setText(getResources().getString(
                    R.string.bldz_enterprise_setting_jump));
            right.setVisibility(View.VISIBLE);
        }else{
            mAreaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts RealNameAuthenticationActivity with isFirst true; onPersonalCertification below
     * builds the same intent.
     */
    private void onCertification() {
        Intent intent = new Intent();
        intent.setClass(this, RealNameAuthenticationActivity.class);
        intent.putExtra("isFirst", true);
        startActivity(intent);
    }

    private void onPersonalCertification() {
        Intent intent = new Intent();
        intent.setClass(this, RealNameAuthenticationActivity.class);
        intent.putExtra("isFirst", true);
        startActivity(intent);
    }

    private void onAreaSelect() {
        Intent intent = new Intent(BLDZEnterpriseSetActivity.this,
                BLDZProvinceSelectActivity.class);
        startActivityForResult(intent, MODIFY_AREA_KEY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Stores the three area parts from the result intent and shows them joined with no separator;
     * a missing extra comes back null and, through string concatenation, shows as "null".
     */
    private void onAreaSelectResult(Intent data, TextView tv, int requestCode) {
        mProvince = data.getStringExtra("province");
        mCity = data.getStringExtra("city");
        mCounty = data.getStringExtra("county");

        tv.setText(mProvince + mCity + mCounty);
        tv.setTextColor(getResources().getColor(R.color.grey1));

    }

    /**
     * Shows the progress dialog and sends a load request; both variants carry a single-space
     * argument, and success handles both replies in the same case, which builds the grid.
     */
    private void onRequestSet() {
        if (isFirst) {

            DialogUtil.getInstance().showProgressDialog(
                    BLDZEnterpriseSetActivity.this);
            NetWork.getInstance().sendRequest(
                    new BLDZEnterpriseSetRequest(" "),
                    BLDZEnterpriseSetActivity.this);
        } else {
            DialogUtil.getInstance().showProgressDialog(
                    BLDZEnterpriseSetActivity.this);
            NetWork.getInstance().sendRequest(
                    new BLDZGetEnterpriseSetRequest(" "),
                    BLDZEnterpriseSetActivity.this);
        }

    }

    /**
     * Sends the selected tags and any location data to the server. Nothing is sent when no
     * typeList slot is false, which also covers an empty grid. Any exception, such as a
     * JSONException from put, is printed and the request is skipped.
     */
    private void onCommit() {
        try {
            this.diqu.getText().toString();
            String address = this.adress.getText().toString();

            if (!typeList.contains(false)) {
                Toast.makeText(BLDZEnterpriseSetActivity.this,
                        "请至少选择一个关注类型！", Toast.LENGTH_SHORT).show();
            } else {
                int count = typeList.size();
                StringBuffer buffer = new StringBuffer();
                List<String> prefIdList = new ArrayList<String>();
                // For each selected index i, walks setDataList in grid order, skipping the hidden
                // name and keeping a running total of tag counts until i < total; that
                // second-level entry and its parent own tag i. Example: parent P with S1 (2 tags)
                // and S2 (3 tags), selected indices 1 and 3. i = 1 stops at S1 (total 2) and adds
                // P, S1, then dataList[1]. i = 3 stops at S2 (total 5) and adds S2, then
                // dataList[3], giving "P,S1,t1,S2,t3".
                for (int i = 0; i < count; i++) {
                    if (!typeList.get(i)) {
                        int number = setDataList.size();
                        int total = 0;

                        for (int j = 0; j < number; j++) {
                            // 取第一层
                            BLDZEnterpriseSetBean bean = setDataList.get(j);

                            boolean isBreak = false;
                            for (int k = 0, secandsize = bean.preferences
                                    .size(); k < secandsize; k++) {
                                BLDZEnterpriseSetBean secondBean = bean.preferences
                                        .get(k);
                                if ("商务消费".equals(secondBean.prefName)) {
                                    continue;
                                }

                                // 第三层级的数量
                                int threeSize = secondBean.preferences.size();
                                // The same preferences sizes that InitXzlayou used for each
                                // group's tags, so the running total matches each group's offset
                                // in typeList.
                                total += threeSize;

                                if (i < total) {

                                    // 添加第一层级
                                    if (!prefIdList.contains(bean.prefId)) {
                                        prefIdList.add(bean.prefId);
                                    }

                                    // 添加第二层级
                                    if (!prefIdList.contains(secondBean.prefId)) {
                                        prefIdList.add(secondBean.prefId);
                                    }

                                    isBreak = true;
                                    break;
                                }
                            }

                            // isBreak carries the inner break out to the first-level loop once the
                            // owning entry is found.
                            if (isBreak) {
                                break;
                            }

                        }

                        // 添加第三层级
                        prefIdList.add(dataList.get(i));
                    }
                }

                // 拼接字符串
                for (String str : prefIdList) {
                    // A comma goes before every id except the first, producing for example
                    // "P,S1,t1".
                    if ((buffer.toString()).length() > 0) {
                        buffer.append(",");
                    }

                    buffer.append(str);
                }

                // keys is always sent, even as the only field; each location field goes in only
                // when non-empty.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("keys", buffer.toString());
                if (!TextUtils.isEmpty(address)) {
                    jsonObject.put("locationAddr", address);
                }

                if (!TextUtils.isEmpty(mCounty)) {
                    jsonObject.put("locationArea", mCounty);
                }

                if (!TextUtils.isEmpty(mCity)) {
                    jsonObject.put("locationCity", mCity);
                }

                if (!TextUtils.isEmpty(mProvince)) {
                    jsonObject.put("locationProvince", mProvince);
                }

                DialogUtil.getInstance().showProgressDialog(
                        BLDZEnterpriseSetActivity.this);
                // A cached isPersonal of "1" selects the personal save URL; any other value,
                // including null, uses the enterprise URL.
                String isPersonal = BLDZCacheUtil.getIsPersonal(
                        BLDZEnterpriseSetActivity.this, "userInfo");
                String url;
                if (TextUtils.equals(isPersonal, "1")) {
                    url = BLDZConfigUtil.getInst().getPersonalModifySetUrl();
                } else {
                    url = BLDZConfigUtil.getInst().getEnterpriseModifySetUrl();
                }
                // The joined key string is also passed to sendRequest as an extra argument
                // alongside the request.
                NetWork.getInstance()
                        .sendRequest(
                                new BLDZSetRequest(jsonObject, url),
                                BLDZEnterpriseSetActivity.this,
                                buffer.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles every reply on the UI thread. An empty body only closes the progress dialog.
     * Otherwise ToastUtil gets the raw body, the dialog closes, and the reply is routed by its
     * request's tag string. Any exception while parsing or routing lands in the catch block.
     */
    @Override
    public void success(final String responseString, final Response response,
                        Object... args) {
        BLDZEnterpriseSetActivity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (!TextUtils.isEmpty(responseString)) {

                    try {
                        ToastUtil.onHandResponseInfo(
                                BLDZEnterpriseSetActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Routing compares the tag's toString() with the request class names
                            // written as literals, so an unmatched tag falls through to default
                            // and does nothing.
                            switch (request.tag().toString()) {

                                case "BLDZEnterpriseSetRequest":
                                case "BLDZGetEnterpriseSetRequest":

                                    BLDZEnterpriseSetResponse setresponse = null;
                                    Gson gson = new Gson();
                                    setresponse = gson
                                            .fromJson(
                                                    responseString,
                                                    BLDZEnterpriseSetResponse.class);

                                    boolean setsuccess = setresponse.success;
                                    String message = setresponse.message;

                                    // Only a successful reply replaces setDataList and builds the
                                    // grid; after a failed one the screen has no tags and the
                                    // submit area stays hidden.
                                    if (setsuccess) {
                                        setDataList = setresponse.data;
                                        InitXzlayou();
                                    }
                                    break;
                                case "BLDZSetRequest":
                                    BLDZSimpleResponse simpleResponse = null;
                                    Gson simplegson = new Gson();
                                    simpleResponse = simplegson
                                            .fromJson(
                                                    responseString,
                                                    BLDZSimpleResponse.class);

                                    boolean simplesuccess = simpleResponse.success;
                                    String simplemessage = simpleResponse.message;

                                    // After a successful save, a first visit moves on to real-name
                                    // authentication and leaves this screen open; otherwise the
                                    // screen finishes and confirms with a toast.
                                    if (simplesuccess) {
                                        if (isFirst) {
                                            String isPersonal = BLDZCacheUtil
                                                    .getIsPersonal(
                                                            BLDZEnterpriseSetActivity.this,
                                                            "userInfo");
                                            if (TextUtils
                                                    .equals(isPersonal,
                                                            "1")) {
                                                onPersonalCertification();
                                            } else {
                                                onCertification();
                                            }
                                        } else {
                                            BLDZEnterpriseSetActivity.this
                                                    .finish();
                                            Toast.makeText(
                                                    BLDZEnterpriseSetActivity.this,
                                                    "设置成功", Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }
                                    break;
                                case "BLDZLogoutRequest":
                                    BLDZSimpleResponse logoutResponse = null;

                                    Gson logoutGson = new Gson();
                                    logoutResponse = logoutGson
                                            .fromJson(
                                                    responseString,
                                                    BLDZSimpleResponse.class);

                                    boolean success = logoutResponse.success;
                                    String loginoutMsg = logoutResponse.message;

                                    // The local session is cleared whatever the server answers.
                                    if (success) {
                                        onLogout();
                                    } else {
                                        onLogout();
                                    }
                                    break;

                                default:
                                    break;
                            }

                        }
                    } catch (Exception e) {
                        // If the reply can't be handled and a logout was requested, the local
                        // logout still runs.
                        if (mRequestCode == LOGOUT_CODE) {
                            onLogout();
                        }
                        e.printStackTrace();
                    }

                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }

            }
        });
    }

    /**
     * Only closes the progress dialog; the code and message are not shown, and after a failed load
     * the grid stays empty.
     */
    @Override
    public void fail(int code, String message, Object... args) {
        BLDZEnterpriseSetActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    /**
     * Top-level entries from the last successful load reply, null before any; InitXzlayou and
     * onCommit both walk it in the same order.
     */
    public List<BLDZEnterpriseSetBean> setDataList;

    /**
     * Asks for confirmation; confirming sends the logout request and finishes the screen, and
     * cancelling just finishes it, so either choice closes this screen.
     */
    private void onExitNotice() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("保存成功后，重新登录后生效，确认退出？");
        builder.setTitle(getResources().getString(
                R.string.bldz_mine_customer_delete_notice));
        builder.setPositiveButton(
                getResources().getString(R.string.bldz_sure),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onLogoutRequest();
                        BLDZEnterpriseSetActivity.this.finish();
                    }
                });

        builder.setNegativeButton(
                getResources().getString(R.string.bldz_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        BLDZEnterpriseSetActivity.this.finish();
                    }
                });

        builder.create().show();

    }

    /**
     * mRequestCode is set before sending so that the catch block in success can still log out
     * locally if the reply can't be handled.
     */
    private void onLogoutRequest() {
        try {
            mRequestCode = LOGOUT_CODE;
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZLogoutRequest(" "), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the local session: the push flag is set to "true", the token is cleared, and a fresh
     * QuickRegisterEntity overwrites the "userInfo" entry, the same key the isPersonal lookups
     * here pass. The IM controller is logged out when one exists, and then the login screen opens.
     */
    private void onLogout() {
        Toast.makeText(this, "退出成功", Toast.LENGTH_SHORT).show();

        CacheUtil.getInstance().setValueByKey("IcryOpenPush", "true");
        BLDZCacheUtil.setToken("", "icry_token");
        QuickRegisterEntity bean = new QuickRegisterEntity();
        BLDZCacheUtil.saveObject(this, "userInfo", bean);
        // 调用im的退出接口
        if (ICContext.getInstance().getMessageController() != null) {
            ICContext.getInstance().getMessageController().logoutIC(this);
        }
        onGoHome();
    }

    /**
     * Opens LoginActivity with "loginfrom_code_key" set to 106; this method does not finish the
     * current activity.
     */
    private void onGoHome() {
        if (this != null) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.putExtra("loginfrom_code_key", 106);
            startActivity(loginIntent);
        }
    }
}
