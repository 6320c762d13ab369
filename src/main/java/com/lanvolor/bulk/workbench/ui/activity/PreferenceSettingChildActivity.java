/*
 * Lets the user pick preference categories from a three-level tree and send the chosen ids to the
 * server. init loads the tree through the presenter. It uses a member query when a cached token
 * exists and a device-id query otherwise. The list callbacks drop the 商务消费 category and fill
 * tabList for the left tab list. They then show the leaves of the selected tab's first
 * second-level group in a sliding right panel, headed by a synthesized all row. Item clicks toggle
 * each leaf bean's flag, where a non-empty flag means selected. loginSetPreference walks tabList
 * to collect every selected leaf with its ancestors' ids, and the submit callbacks report the
 * result and finish the screen.
 */
package com.lanvolor.bulk.workbench.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.ui.activity.MainActivity;
import com.lanvolor.bulk.home.event.SelectMenuEvent;
import com.lanvolor.bulk.workbench.adapter.PreferenceSettingChildItemAdapter;
import com.lanvolor.bulk.workbench.adapter.PreferenceSettingChildTabAdapter;
import com.lanvolor.bulk.workbench.contract.PreferenceSettingChildContract;
import com.lanvolor.bulk.workbench.contract.impl.PreferenceSettingChildPresenterImpl;
import com.lanvolor.bulk.workbench.entity.PreferenceSettingEntity;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.lanvolor.bulk.workbench.entity.RecordUnloginUserPreferenceEntity;
import com.lanvolor.bulk.workbench.entity.UpdatePrefEnterpriseEntity;
import com.lanvolor.bulk.workbench.entity.UpdatePrefPersonalEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseActivity;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.util.BLDZCacheUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.white.easysp.EasySP;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Reached through ARouter by this path. A caller may pass the boolean extra isRegister, which
 * changes the back icon and sends the user to MainActivity after saving or leaving.
 */
@Route(path = "/preference/setting/child")
public class PreferenceSettingChildActivity extends BaseActivity<PreferenceSettingChildContract.PreferenceSettingChildPresenter> implements PreferenceSettingChildContract.PreferenceSettingChildView {

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.rv_tab)
    RecyclerView rvTab;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.head_bar)
    View head_bar;
    @BindView(R.id.rl_empty_layout)
    RelativeLayout rl_empty_layout;

    private List<PreferenceSettingEntity.DataBean> tabList; //左侧数据
    /**
     * Rows of the right panel. Index 0 is a synthesized all row built in updateItemAdapter, and
     * the rest are the leaf beans of the tab at fromPos.
     */
    private List<PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean> itemList;
    private PreferenceSettingChildItemAdapter itemAdapter;
    private PreferenceSettingChildTabAdapter tabAdapter;

    private boolean isRefresh;
    private int pageNum;
    /**
     * Index into tabList of the tab whose leaves are shown. It starts at 0, so the first load
     * shows the first tab, and only a tab click changes it.
     */
    private int fromPos;

    private TranslateAnimation translateAnimationOut;
    private TranslateAnimation translateAnimationFrom;

    private boolean isRegister = false;//已注册用户，未注册用户

    private int pageSize = 10;

    /**
     * True while the right panel is open; the right button then closes the panel instead of
     * submitting.
     */
    private boolean isSure = false; //是否确认更改

    @Override
    protected void init() {
        // Binding must come first because initData already sets tvBack. initData must run before
        // the presenter calls below, since it creates mPresenter and tabList. initView must
        // precede initListener, which registers on itemAdapter.
        ButterKnife.bind(this);
        initData();
        initView();
        initListener();
        // The list, error and submit callbacks below each cancel this dialog.
        DialogUtil.getInstance().showProgressDialog(this);
        // A non-empty cached token counts as logged in; the same test picks the submit call in
        // loginSetPreference.
        if (!TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            mPresenter.queryPreferenceByMemberId(this, getDeviceId_2());
        } else {
            mPresenter.getData(this, getDeviceId_2());
        }
    }

    private void initListener() {
        refreshAndLoadMore();
    }

    //获取手机的唯一标识(手机设备的串号)
    public String getDeviceId_2() {
        //获取系统的
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission. Its result is passed to every
        // presenter call on this screen.
        String deviceId = telephonyManager.getDeviceId();
        return deviceId;
    }

    private void initView() {
        tvTitle.setText(getResources().getString(R.string.set_preference));
        // The right button is visible from the start with the finish label; in this mode a click
        // submits the selection.
        tv_right.setVisibility(View.VISIBLE);

        rvTab.setLayoutManager(new LinearLayoutManager(this));
        if (BLDZStyleUtil.isTrade) {
            head_bar.setBackgroundResource(R.color.bluea1);
        } else {
            head_bar.setBackgroundResource(R.color.bldz_orange_color);
        }

        // itemList is created once here; updateItemAdapter clears and refills this same instance
        // rather than replacing it.
        itemList = new ArrayList<>();
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new PreferenceSettingChildItemAdapter(itemList, this);
        rvContent.setAdapter(itemAdapter);

        // The right panel stays hidden until a tab is clicked.
        refreshLayout.setVisibility(View.GONE);
        tv_right.setText(getResources().getString(R.string.bldz_mine_supplier_finish));

    }

    private void refreshAndLoadMore() {
        // Pull-to-refresh makes no server request. It rebuilds the right panel from the tab at
        // fromPos in the already loaded tabList.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                pageNum = 1;
                if (tabList != null && tabList.size() > fromPos) {
                    PreferenceSettingEntity.DataBean firstBean = tabList.get(fromPos);
                    if (firstBean != null) {
                        List<PreferenceSettingEntity.DataBean.PreferencesBeanX> secondbeanList = firstBean.getPreferences();
                        if (secondbeanList != null && secondbeanList.size() > 0) {
                            PreferenceSettingEntity.DataBean.PreferencesBeanX secondBean = secondbeanList.get(0);
                            List<PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean> thirdList = secondBean.getPreferences();
                            updateItemAdapter(thirdList);
                        }
                    }
                }
            }
        });
        // Flags are set on the beans in itemList, which updateItemAdapter filled from the leaf
        // lists reached through tabList. loginSetPreference reads the flags back through tabList.
        itemAdapter.setOnTabItemClickListener(new PreferenceSettingChildItemAdapter.OnTabItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Row 0 is the all row. If it is selected, every row is cleared; otherwise it gets
                // choose and every leaf gets its own prefId as its flag. For rows [all, A, B] with
                // nothing selected, one click leaves all=choose, A=A's prefId, B=B's prefId.
                if (pos == 0) {
                    PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean bean = itemList.get(pos);
                    String flag = bean.getFlag();
                    // flag was captured from row 0 before the loop, so changing row 0 in the first
                    // pass does not change the branch taken for the later rows.
                    for (int index = 0; index < itemList.size(); index++) {
                        PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean thirdBean = itemList.get(index);
                        if (flag != null && !TextUtils.isEmpty(flag)) {//点击后取消
                            thirdBean.setFlag("");
                        } else {
                            if (index == 0) {
                                thirdBean.setFlag("choose");
                            } else {
                                thirdBean.setFlag(thirdBean.getPrefId());
                            }
                            //点击后选中
                        }
                        itemList.set(index, thirdBean);
                    }
                } else {
                    // A leaf click toggles only that row, then recomputes the all row. The all row
                    // is selected only when every row from index 1 on has a non-empty flag.
                    PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean secondBean = itemList.get(pos);
                    String flag = secondBean.getFlag();
                    if (flag != null && !TextUtils.isEmpty(flag)) {//点击后取消
                        secondBean.setFlag("");
                    } else {
                        //点击后选中
                        secondBean.setFlag(secondBean.getPrefId());
                    }
                    itemList.set(pos, secondBean);

                    int count = 0;
                    for (int i = 1; i < itemList.size(); i++) {
                        PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean bean = itemList.get(i);
                        String chooseFlag = bean.getFlag();
                        if (chooseFlag != null && !TextUtils.isEmpty(chooseFlag)) {
                            count++;
                        }
                    }
                    PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean firstBean = itemList.get(0);
                    // Example: for rows [all, A, B, C] with A and B selected, clicking C gives
                    // count 3, equal to 4 - 1, so the all row becomes choose. Clicking A
                    // afterwards gives 2 and clears it.
                    if (count == itemList.size() - 1) {
                        firstBean.setFlag("choose");
                    } else {
                        firstBean.setFlag("");
                    }
                    itemList.set(0, firstBean);

                }

                itemAdapter.setDatas(itemList);
                itemAdapter.notifyDataSetChanged();

                tabAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent.
            isRegister = intent.getBooleanExtra("isRegister", false);
        }
        if (isRegister) {
            tvBack.setImageResource(R.mipmap.white_clean);
        } else {
            tvBack.setImageResource(R.drawable.icon_back_white);
        }

        // The presenter is built and attached here, so it exists before init issues the first
        // query.
        mPresenter = new PreferenceSettingChildPresenterImpl();
        if (mPresenter != null) mPresenter.attachView(this);
        tabList = new ArrayList<>();

        isSure = false;

        // Both casts require the animation resources to have a translate element at their root;
        // any other root type would throw ClassCastException.
        translateAnimationOut = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        translateAnimationFrom = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.slide_from_right);
    }

    @OnClick({R.id.tv_back, R.id.tv_right})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                //退出弹框
                onNoticeDialog();
                break;
            case R.id.tv_right:
                // The right button has two modes. While a tab's panel is open it closes the panel
                // and clears the tab highlight; otherwise it submits the whole selection.
                if (isSure) {
                    isSure = false;
                    refreshLayout.startAnimation(translateAnimationOut);
                    refreshLayout.setVisibility(View.GONE);
                    // tabAdapter is non-null here because isSure only becomes true inside its
                    // click listener. The -1 matches no tab position.
                    tabAdapter.setPosition(-1);
                    tabAdapter.notifyDataSetChanged();

                    tv_right.setText(getResources().getString(R.string.bldz_mine_supplier_finish));
                } else {
                    DialogUtil.getInstance().showProgressDialog(this);
                    loginSetPreference();
                }

                break;
        }
    }

    //退出弹框
    private void onNoticeDialog() {
        // Asks before leaving, since flag changes made here live only in memory until a submit
        // succeeds.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("\u2005您尚未保存，是否确认退出？？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A registering user is sent to MainActivity, and a SelectMenuEvent with level_one
                // 0 is posted on the default EventBus. The submit callbacks use the same hand-off.
                if (isRegister) {
                    startActivity(new Intent(PreferenceSettingChildActivity.this, MainActivity.class));
                    SelectMenuEvent enent = new SelectMenuEvent();
                    enent.level_one = 0;
                    org.greenrobot.eventbus.EventBus.getDefault().post(enent);
                }
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }


    //设置偏好
    private void loginSetPreference() {
        // Like the display, this reads only the first second-level group of each tab. For each
        // leaf with a non-empty flag it adds the tab's prefId and the group's prefId once each,
        // then the leaf's own prefId.
        int size = tabList.size();
        StringBuffer buffer = new StringBuffer();
        ArrayList<String> prefIdList = new ArrayList<>();
        for (int i = 0; i < tabList.size(); i++) {
            PreferenceSettingEntity.DataBean firstBean = tabList.get(i);
            List<PreferenceSettingEntity.DataBean.PreferencesBeanX> secondList = firstBean.getPreferences();
            if (secondList != null && secondList.size() > 0) {
                PreferenceSettingEntity.DataBean.PreferencesBeanX secondBean = secondList.get(0);
                List<PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean> thirdList = secondBean.getPreferences();
                // The all row is not in these lists, so its choose flag is never submitted; only
                // leaf flags count.
                for (int index = 0; index < thirdList.size(); index++) {
                    PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean thirdBean = thirdList.get(index);
                    String flag = thirdBean.getFlag();
                    if (flag != null && !TextUtils.isEmpty(flag)) {
                        // Example: a tab with id t, group g and selected leaves a and b yields [t,
                        // g, a, b], joined below as t,g,a,b.
                        if (!prefIdList.contains(firstBean.getPrefId())) {
                            prefIdList.add(firstBean.getPrefId());
                        }
                        if (!prefIdList.contains(secondBean.getPrefId())) {
                            prefIdList.add(secondBean.getPrefId());
                        }
                        prefIdList.add(thirdBean.getPrefId());
                    }
                }
            }
        }
        // With nothing selected no request is sent.
        if (prefIdList.size() == 0) {
            ToastUtil.showToast(this, "请至少选择一个关注类型");
        } else {
            for (String str : prefIdList) {
                // A comma goes before every id but the first, so the string has no leading or
                // trailing separator.
                if (buffer.toString().length() > 0) {
                    buffer.append(",");
                }
                buffer.append(str);
            }
            // isPersonal equal to 1 selects the personal update; any other value, or null, takes
            // the enterprise update.
            String isPersonal = BLDZCacheUtil.getIsPersonal(this, "userInfo");
            if (!TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                // empId stays empty when no user object is cached.
                QuickRegisterEntity userBean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this, "userInfo");
                String empId = "";
                if (userBean != null) {
                    empId = userBean.empId;
                }
                if (TextUtils.equals(isPersonal, "1")) { //个人
                    mPresenter.updatePrefPersonal(this, buffer.toString(), getDeviceId_2(), empId);
                } else { //企业
                    mPresenter.updatePrefEnterprise(this, buffer.toString(), getDeviceId_2(), empId);
                }
            } else {
                // Without a token the selection is recorded against the device id alone.
                mPresenter.recordUnloginUserPreference(this, getDeviceId_2(), buffer.toString());
            }
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_preference_setting_child;
    }


    @Override
    public void toastShow(@NonNull String msg) {
        // The message argument is not displayed; the call only stops the dialog and re-checks the
        // empty view.
        DialogUtil.getInstance().cancelProgressDialog();
        showEmptyLayout();
    }

    @Override
    public void returnData(List<PreferenceSettingEntity.DataBean> responseList) {
        DialogUtil.getInstance().cancelProgressDialog();
        // An empty response shows the empty view and leaves tabList and any earlier tabAdapter as
        // they were.
        if (responseList.size() > 0) {
            rl_empty_layout.setVisibility(View.GONE);
            int index = -1;
            // The loop keeps the last matching index, so only one tab named 商务消费 is removed if
            // several exist.
            for (int i = 0; i < responseList.size(); i++) {
                String name = responseList.get(i).getPrefName();
                if ("商务消费".equals(name)) {
                    index = i;
                }
            }
            if (index != -1) {
                responseList.remove(index);
            }
            tabList.clear();
            tabList.addAll(responseList);
            // The list may be empty once that tab is removed; the empty view then shows.
            showEmptyLayout();

            // A new adapter is built for each non-empty response, so the tab click listener is
            // installed again below on it.
            tabAdapter = new PreferenceSettingChildTabAdapter(tabList);
            rvTab.setAdapter(tabAdapter);

            // fromPos keeps its value across reloads, so a reload shows the same tab index if it
            // still exists.
            PreferenceSettingEntity.DataBean firstBean = tabList.size() > fromPos ? tabList.get(fromPos) : null;
            if (firstBean != null) {
                List<PreferenceSettingEntity.DataBean.PreferencesBeanX> secondList = firstBean.getPreferences();
                if (secondList != null && secondList.size() > 0) {
                    PreferenceSettingEntity.DataBean.PreferencesBeanX secondBean = secondList.get(0);
                    List<PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean> thirdList = secondBean.getPreferences();
                    updateItemAdapter(thirdList);
                }
            }
        } else {
            rl_empty_layout.setVisibility(View.VISIBLE);
        }

        // tabAdapter is only created in the non-empty branch, so this returns while no non-empty
        // list has arrived yet.
        if (tabAdapter == null) {
            return;
        }
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
                isSure = true;

                // The slide-in runs only when the panel was hidden, so clicking another tab while
                // it is open swaps its content without replaying the animation.
                if (refreshLayout.getVisibility() == View.GONE) {
                    refreshLayout.startAnimation(translateAnimationFrom);
                }
                refreshLayout.setVisibility(View.VISIBLE);
                tv_right.setText(getResources().getString(R.string.bldz_ensure));


                //记录前面的位置
                fromPos = pos;
                tabAdapter.setPosition(pos);
                isRefresh = true;
                pageNum = 1;
                if (tabList != null && tabList.size() > fromPos) {
                    PreferenceSettingEntity.DataBean firstBean = tabList.get(fromPos);
                    if (firstBean != null) {
                        List<PreferenceSettingEntity.DataBean.PreferencesBeanX> secondbeanList = firstBean.getPreferences();
                        if (secondbeanList != null && secondbeanList.size() > 0) {
                            PreferenceSettingEntity.DataBean.PreferencesBeanX secondBean = secondbeanList.get(0);
                            List<PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean> thirdList = secondBean.getPreferences();
                            updateItemAdapter(thirdList);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void returnUnloginUserPreference(RecordUnloginUserPreferenceEntity entity) {
        DialogUtil.getInstance().cancelProgressDialog();
        if (entity.isData()) {
            Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
            if (isRegister) {
                startActivity(new Intent(this, MainActivity.class));
                SelectMenuEvent enent = new SelectMenuEvent();
                enent.level_one = 0;
                org.greenrobot.eventbus.EventBus.getDefault().post(enent);
            }
            finish();
        } else {
            ToastUtil.showToast(this, entity.getMessage());
        }
    }

    /**
     * Rebuilds itemList for one tab's leaves. It adds a new all row named after the tab at fromPos
     * plus 全部. That row's flag is choose only when every leaf already has a non-empty flag.
     */
    private void updateItemAdapter(List<PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean> responseLists) {
        if (isRefresh && responseLists == null)
            itemAdapter.notifyDataSetChanged();

        // Runs on every call, so a pull-to-refresh indicator ends even when the list is null.
        refreshLayout.finishRefresh();
        itemList.clear();

        if (responseLists != null) {

            PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean bean = new PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean();
            if (tabList != null && tabList.size() > fromPos) {
                PreferenceSettingEntity.DataBean dataBean = tabList.get(fromPos);
                String name = dataBean.getPrefName();
                bean.setPrefName(name + "全部");

                int count = 0;
                for (int i = 0; i < responseLists.size(); i++) {
                    PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean entity = responseLists.get(i);
                    String flag = entity.getFlag();
                    if (flag != null && !TextUtils.isEmpty(flag)) {
                        count++;
                    }
                }
                // Example: three leaves with two flagged give count 2, not 3, so the all row
                // starts unselected. An empty leaf list gives 0 == 0 and starts it selected.
                if (count == responseLists.size()) {
                    bean.setFlag("choose");
                } else {
                    bean.setFlag("");
                }
            }
            // The all row goes in at index 0 even when fromPos is out of range, then without a
            // name or flag. The item click handler treats row 0 as this row.
            itemList.add(0, bean);

            itemList.addAll(responseLists);
            itemAdapter.setDatas(itemList);
            itemAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onError() {

        // Stops the progress dialog; the empty view appears only if no tabs are loaded.
        DialogUtil.getInstance().cancelProgressDialog();
        showEmptyLayout();
    }

    private void showEmptyLayout() {
        if (tabList != null && tabList.size() == 0) {
            rl_empty_layout.setVisibility(View.VISIBLE);
        } else {
            rl_empty_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void returnLoginPreferenceByMemberId(List<PreferenceSettingEntity.DataBean> responseList) {
        DialogUtil.getInstance().cancelProgressDialog();
        if (responseList.size() > 0) {
            rl_empty_layout.setVisibility(View.GONE);
            int index = -1;
            for (int i = 0; i < responseList.size(); i++) {
                String name = responseList.get(i).getPrefName();
                if ("商务消费".equals(name)) {
                    index = i;
                }
            }
            if (index != -1) {
                responseList.remove(index);
            }
            tabList.clear();
            tabList.addAll(responseList);
            showEmptyLayout();

            tabAdapter = new PreferenceSettingChildTabAdapter(tabList);
            rvTab.setAdapter(tabAdapter);

            PreferenceSettingEntity.DataBean dataBean = tabList.size() > fromPos ? tabList.get(fromPos) : null;
            if (dataBean != null) {
                List<PreferenceSettingEntity.DataBean.PreferencesBeanX> preferenceList = dataBean.getPreferences();
                if (preferenceList != null && preferenceList.size() > 0) {
                    PreferenceSettingEntity.DataBean.PreferencesBeanX preferencesBeanX = preferenceList.get(0);
                    List<PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean> preferences = preferencesBeanX.getPreferences();
                    updateItemAdapter(preferences);
                }
            }
        } else {
            rl_empty_layout.setVisibility(View.VISIBLE);
        }

        if (tabAdapter == null) {
            return;
        }
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
                isSure = true;

                if (refreshLayout.getVisibility() == View.GONE) {
                    refreshLayout.startAnimation(translateAnimationFrom);
                }
                refreshLayout.setVisibility(View.VISIBLE);
                tv_right.setText(getResources().getString(R.string.bldz_ensure));


                //记录前面的位置
                fromPos = pos;
                tabAdapter.setPosition(pos);
                isRefresh = true;
                pageNum = 1;
                if (tabList != null && tabList.size() > fromPos) {
                    PreferenceSettingEntity.DataBean firstBean = tabList.get(fromPos);
                    if (firstBean != null) {
                        List<PreferenceSettingEntity.DataBean.PreferencesBeanX> secondbeanList = firstBean.getPreferences();
                        if (secondbeanList != null && secondbeanList.size() > 0) {
                            PreferenceSettingEntity.DataBean.PreferencesBeanX secondBean = secondbeanList.get(0);
                            List<PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean> thirdList = secondBean.getPreferences();
                            updateItemAdapter(thirdList);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void returnUpdatePrefPersonal(UpdatePrefPersonalEntity entity) {
        DialogUtil.getInstance().cancelProgressDialog();
        if (entity.isData()) {
            Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
            if (isRegister) {
                startActivity(new Intent(this, MainActivity.class));
                SelectMenuEvent enent = new SelectMenuEvent();
                enent.level_one = 0;
                org.greenrobot.eventbus.EventBus.getDefault().post(enent);
            }
            finish();
        } else {
            ToastUtil.showToast(this, entity.getMessage());
        }
    }

    @Override
    public void returnUpdatePrefEnterprise(UpdatePrefEnterpriseEntity entity) {
        DialogUtil.getInstance().cancelProgressDialog();
        if (entity.isData()) {
            Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
            if (isRegister) {
                startActivity(new Intent(this, MainActivity.class));
                SelectMenuEvent enent = new SelectMenuEvent();
                enent.level_one = 0;
                org.greenrobot.eventbus.EventBus.getDefault().post(enent);
            }

            // Of the three submit callbacks, only this enterprise one stores isPreference as true
            // in EasySP before finishing.
            EasySP.init(this).putBoolean("isPreference", true);

            finish();
        } else {
            ToastUtil.showToast(this, entity.getMessage());
        }
    }

}
