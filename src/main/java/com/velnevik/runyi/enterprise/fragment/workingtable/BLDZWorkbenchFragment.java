/*
 * Picks which child screen fills the workbench container, a personal account screen or an
 * enterprise work table, and sets up the header bar to match. initView decides once when the view
 * is created, and isFresh decides again from the cached "userInfo" object. The choice depends on
 * whether a login token exists, on the user's role tags and on BLDZStyleUtil.isTrade. isFresh runs
 * on resume, when the fragment becomes visible and when a "reflushUser" broadcast arrives.
 * Becoming visible also shows a one-time guide, asks the server for coupons to show in a dialog
 * and refreshes the work table child. The child always sits under one tag so later lookups can
 * find it.
 */
package com.velnevik.runyi.enterprise.fragment.workingtable;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hubert.library.Controller;
import com.app.hubert.library.NewbieGuide;
import com.app.hubert.library.OnGuideChangedListener;
import com.lanvolor.R;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.coupon.dialog.ObtainCouponDialog;
import com.lanvolor.bulk.workbench.coupon.entity.WorkbeachCouponEntity;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.runyi.enterprise.activity.setting.BLDZSettingPageActivity;
import com.velnevik.runyi.enterprise.fragment.account.BLDZAccountFragment;
import com.velnevik.util.BLDZCacheUtil;
import com.white.easysp.EasySP;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IListener so ListenerManager can deliver app-wide string broadcasts to
 * notifyAllActivity while the view exists.
 */
public class BLDZWorkbenchFragment extends BaseFragment implements IListener {

    public static final String WORKBENCH_REFRESH = "workbench_refresh";

    private TextView mTitleTv;
    private TextView mSettingTv;
    private View topView;
    /**
     * Every child placed in the content container is added under this tag, which is how isRefresh
     * finds the current child.
     */
    private String mFragmentTag = "fragmentTag";


    /**
     * Built once per view and reused for each coupon response, so a new response replaces the list
     * of an already open dialog.
     */
    private ObtainCouponDialog obtainCouponDialog;

    /**
     * Holds the subscription from the most recent showCouponDialog call so onDestroyView can
     * dispose it.
     */
    private Disposable couponDisposable;

    /**
     * Starts as an empty list, so if no user object is cached when initView runs, a logged-in user
     * gets the empty-tags branch and not the null branch.
     */
    private List<QuickRegisterEntity.RoleTagsBean> roleTags = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_workbench, null);
        // Must run before initListener, because initListener attaches the click handler to
        // mSettingTv, which initView looks up.
        initView(view);
        obtainCouponDialog = new ObtainCouponDialog(getContext());
        initListener();
        // From here until onDestroyView, this fragment receives the broadcasts handled in
        // notifyAllActivity.
        ListenerManager.getInstance().registerListtener(this);
        // Opens the gate in isRefresh, so child lookups only happen once the view and its first
        // transaction exist.
        isInitView =true;
        return view;
    }

    private void initView(View view) {
        //---初始化头部--
        mTitleTv = view.findViewById(R.id.worktable_header_bar_title);
        mSettingTv = view.findViewById(R.id.worktable_header_bar_tv_back);
        topView = view.findViewById(R.id.worktable_header_bar_root);
        topView.setBackgroundColor(BLDZStyleUtil.getColor());
        // The cached object may be missing. In that case the field keeps its previous value, while
        // a cached user whose roleTags is null sets the field to null.
        QuickRegisterEntity userbean = (QuickRegisterEntity) BLDZCacheUtil.readObject(getActivity(),"userInfo");
        if (userbean!=null){
            roleTags = userbean.roleTags;
        }

        // Each branch below calls replace exactly once on this transaction, so the container
        // always ends up with one child under mFragmentTag.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (getActivity() != null) {
            // With no stored "icry_token", the header is hidden and the enterprise work table is
            // shown, whatever the role tags are.
            if(TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))){//未登录
                mTitleTv.setText("我的账户");
                Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mSettingTv.setCompoundDrawables(drawable, null, null, null);
                // This is the same header root view held in topView.
                view.findViewById(R.id.worktable_header_bar_root).setVisibility(View.GONE);
                ft.replace(R.id.icry_fragment_workbench_content, new BLDZEnterpriseWorkTableFragment(),mFragmentTag);
            }else if(roleTags==null){
                mTitleTv.setText("我的账户");
                Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mSettingTv.setCompoundDrawables(drawable, null, null, null);
                ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(),mFragmentTag);
            } else{
                // The two modes read the same tags in opposite ways. Outside trade mode, R20 leads
                // to the account screen; in trade mode, R20, R11 and R10 lead to the work table.
                if (!BLDZStyleUtil.isTrade){
                    // With several tags, any R20 anywhere wins. For example, [R11, R20] finds R20
                    // at index 1 and shows the account screen; [R11, R29] finds none and shows the
                    // work table.
                    if (roleTags.size()>1){
                        boolean showZh = false;
                        for ( int i = 0;i<roleTags.size();i++){
                            if ("R20".equals(roleTags.get(i).tagType)){
                                showZh = true;
                                mTitleTv.setText("我的账户");
                                Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mSettingTv.setCompoundDrawables(drawable, null, null, null);
                                ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(),mFragmentTag);
                                break;
                            }
                        }
                        if (showZh==false){
                            view.findViewById(R.id.worktable_header_bar_root).setVisibility(View.GONE);
                            ft.replace(R.id.icry_fragment_workbench_content, new BLDZEnterpriseWorkTableFragment(),mFragmentTag);
                        }
                    }else if (roleTags.size()==0){//无
                        mTitleTv.setText("我的账户");
                        Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mSettingTv.setCompoundDrawables(drawable, null, null, null);
                        ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(),mFragmentTag);
                    } else if ("R20".equals(roleTags.get(0).tagType)){
                        mTitleTv.setText("我的账户");
                        Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mSettingTv.setCompoundDrawables(drawable, null, null, null);
                        ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(),mFragmentTag);
                    }else if ("R29".equals(roleTags.get(0).tagType)||"R19".equals(roleTags.get(0).tagType)){
                        view.findViewById(R.id.worktable_header_bar_root).setVisibility(View.GONE);
                        ft.replace(R.id.icry_fragment_workbench_content, new BLDZEnterpriseWorkTableFragment(),mFragmentTag);
                    }else{
                        view.findViewById(R.id.worktable_header_bar_root).setVisibility(View.GONE);
                        ft.replace(R.id.icry_fragment_workbench_content,new BLDZEnterpriseWorkTableFragment(),mFragmentTag);
                    }
                }else{

                    // In trade mode, any R20, R11 or R10 among several tags gives the work table
                    // with the header hidden. For example, [R30, R10] matches at index 1; [R30,
                    // R31] matches nothing and gets the account screen.
                    if (roleTags.size()>1){
                        boolean showZh = false;
                        for ( int i = 0;i<roleTags.size();i++){
                            if ("R20".equals(roleTags.get(i).tagType)||"R11".equals(roleTags.get(i).tagType)||"R10".equals(roleTags.get(i).tagType)){
                                showZh = true;
                                topView.setVisibility(View.GONE);
                                ft.replace(R.id.icry_fragment_workbench_content, new BLDZEnterpriseWorkTableFragment(),mFragmentTag);
                                break;
                            }
                        }
                        if (showZh==false){
                            mTitleTv.setText("我的账户");
                            Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mSettingTv.setCompoundDrawables(drawable, null, null, null);
                            ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(),mFragmentTag);
                        }
                    }else if (roleTags.size()==0){//无
                        mTitleTv.setText("我的账户");
                        Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mSettingTv.setCompoundDrawables(drawable, null, null, null);
                        ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(),mFragmentTag);
                    } else if (!"R20".equals(roleTags.get(0).tagType) &&!"R29".equals(roleTags.get(0).tagType)&&!"R19".equals(roleTags.get(0).tagType)&&!"R11".equals(roleTags.get(0).tagType)&&!"R10".equals(roleTags.get(0).tagType)){
                        mTitleTv.setText("我的账户");
                        Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mSettingTv.setCompoundDrawables(drawable, null, null, null);
                        ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(),mFragmentTag);
                    }else{
                        view.findViewById(R.id.worktable_header_bar_root).setVisibility(View.GONE);
                        ft.replace(R.id.icry_fragment_workbench_content,new BLDZEnterpriseWorkTableFragment(),mFragmentTag);
                    }

                }
            }
            // Allowing state loss lets the commit go ahead even after the activity saved its
            // state, at the cost of the change being dropped if that state is later restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 初始化
     */
    private void initListener() {
        // The header's left text, which shows the settings icon on the account screen, opens the
        // settings page.
        mSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BLDZSettingPageActivity.class);
                startActivity(intent);
            }
        });
    }

   //刷新监听
    @Override
    public void notifyAllActivity(String result) {
        // Only this exact string causes a rebuild; every other broadcast is ignored.
        if ("reflushUser".equals(result)){
            isFresh();
        }
    }

    /**
     * Stays false until the first onHiddenChanged call, so a fragment that was never hidden counts
     * as visible in onResume.
     */
    protected boolean hidden;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before the work below, so onResume sees the current visibility.
        this.hidden = hidden;
        if(!hidden){
            // Re-reads the cache because the user may have changed while the fragment was hidden;
            // if nothing is cached, the last known tags are kept.
            QuickRegisterEntity userbean = (QuickRegisterEntity) BLDZCacheUtil.readObject(getActivity(),"userInfo");
            if (userbean!=null){
                roleTags = userbean.roleTags;
            }
            // The null check comes first so the size and index checks are never reached on a null
            // list. The guide is offered when there are no tags or there is exactly one R19 tag.
            if (roleTags==null||(roleTags.size()==1&&"R19".equals(roleTags.get(0).tagType))){
                EasySP easySp = EasySP.init(getContext());
                // Once this preference holds true, the guide is not started from here again.
                boolean hasShowCircleGuide = easySp.getBoolean("hasShowWorkGuide");

                if (!hasShowCircleGuide) {
                    initNewGuide();
                    // The flag is written right after the guide starts, so it counts as shown even
                    // if the user leaves partway through.
                    easySp.putBoolean("hasShowWorkGuide", true);
                }
            }

            // Steps run in this order: the coupon request, then a rebuild of the child, then a
            // refresh of whatever child is registered under the tag.
            showCouponDialog();
            isFresh();
            // isFresh only schedules its transaction, so the lookup here sees whichever fragment
            // is registered under the tag when it runs.
            isRefresh();
        }
    }



    /**
     * 弹窗领取优惠券
     */
    private void showCouponDialog() {
        // The request is skipped when Commutils has no token; this check reads a different token
        // source than initView does.
        if(!TextUtils.isEmpty(Commutils.getToken(getContext()))){
            // The network call runs on the IO scheduler, and results come back on the main thread
            // because they touch the dialog.
            WorkBenchApiHelper.getInstance().getNewCoupons(getContext()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<WorkbeachCouponEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Each call overwrites the stored subscription with the newest one.
                            couponDisposable = d;
                        }

                        @Override
                        public void onNext(WorkbeachCouponEntity dataBeans) {
                            // A missing body or one marked unsuccessful leaves the dialog as it
                            // was.
                            if (dataBeans != null && dataBeans.isSuccess()) {
                                WorkbeachCouponEntity.DataBean data = dataBeans.getData();
                                if (data != null) {
                                    List<WorkbeachCouponEntity.DataBean.NewCouponListBean> newCouponListBeans = data.getNewCouponList();
                                    List<WorkbeachCouponEntity.DataBean.NewCouponListBean> expireCouponList = data.getExpireCouponList();
                                    // type  0-新优惠券  1-快到期优惠券
                                    if (newCouponListBeans != null && newCouponListBeans.size() > 0) {
                                        // An open dialog is dismissed before its type and list
                                        // change, then shown again with the new content.
                                        if(obtainCouponDialog.isShowing()){
                                            obtainCouponDialog.dismiss();
                                        }
                                        obtainCouponDialog.setType(0);
                                        obtainCouponDialog.setCouponList(newCouponListBeans);
                                        obtainCouponDialog.show();
                                    }else if (expireCouponList != null && expireCouponList.size() > 0){
                                        if(obtainCouponDialog.isShowing()){
                                            obtainCouponDialog.dismiss();
                                        }
                                        // Type 1 tells the shared dialog to present the expiring
                                        // list.
                                        obtainCouponDialog.setType(1);
                                        obtainCouponDialog.setCouponList(expireCouponList);
                                        obtainCouponDialog.show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    @Override
    public  void onResume(){
        super.onResume();
         // On the first resume after creation, hidden is still false, so the child initView
         // committed is replaced by a new instance chosen by isFresh.
         if(!hidden){
        isFresh();}
    }

    @Override
    public void onDestroyView() {
        // Stops a pending coupon response from reaching the dialog after the view is gone.
        if (couponDisposable != null) {
            couponDisposable.dispose();
        }
        // Unregistering before the view is torn down stops later broadcasts from calling isFresh
        // on stale views.
        ListenerManager.getInstance().unRegisterListener(this);
        super.onDestroyView();
    }


    private boolean isInitView;

    /**
     * Only refreshes when the current child is the enterprise work table; an account screen or an
     * empty container is left alone.
     */
    private void isRefresh() {
        if(isInitView) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(mFragmentTag);
            if (fragment != null && fragment instanceof BLDZEnterpriseWorkTableFragment) {
                ((BLDZEnterpriseWorkTableFragment) fragment).onRefresh();
            }
        }
    }

    /**
     * Chains two full-screen guide layers: dismissing the first, through its own "known" view,
     * shows the second.
     */
    private void initNewGuide() {

        // The second layer is built first so the first layer's removal callback can hold a final
        // reference to it.
        final Controller second = NewbieGuide.with(this)
                .setLabel("second")
                .setLayoutRes(R.layout.work_guide_second, R.id.work_guide_known_second)
                .alwaysShow(true)//每次都显示引导层
                .setEveryWhereCancelable(false)


                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {

                    }
                })
                .build();


        final Controller first = NewbieGuide.with(this)
                            .setLabel("first")//设置引导层标示区分多个引导层
                            .setLayoutRes(R.layout.work_guide_first, R.id.work_guide_known_first)
                            .alwaysShow(true)//每次都显示引导层
                            .setEveryWhereCancelable(false)
                            .setOnGuideChangedListener(new OnGuideChangedListener() {
                                @Override
                                public void onShowed(Controller controller) {
                                }

                                @Override
                                public void onRemoved(Controller controller) {
                                    // Shows the second layer only after the first one is removed,
                                    // so the two never overlap.
                                    second.show();
                                }
                            })
                            .build();

        // Only the first layer is shown directly; the second depends on the callback above.
        first.show();
    }

    /**
     * Re-chooses the child without checking any login token. A missing cached user and a cached
     * user with no tag list both reach the null branch here, unlike initView.
     */
    public void isFresh (){
        if (getActivity() != null) {
            QuickRegisterEntity userbean = (QuickRegisterEntity) BLDZCacheUtil.readObject(getActivity(),"userInfo");

            // A local list that hides the field, so this method always works from the latest cache
            // and leaves the field unchanged.
            List<QuickRegisterEntity.RoleTagsBean> roleTags = null;
            if (userbean!=null){
                roleTags = userbean.roleTags;
            }

            Drawable drawable;
            BLDZCacheUtil.isTourist(getActivity(),"userInfo");
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // With no tags at all, the work table is shown with the header hidden, even though the
            // title and settings icon are still updated.
            if(roleTags ==null){
                mTitleTv.setText("我的账户");
                topView.setVisibility(View.GONE);
                 drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mSettingTv.setCompoundDrawables(drawable, null, null, null);
                ft.replace(R.id.icry_fragment_workbench_content, new BLDZEnterpriseWorkTableFragment(),mFragmentTag);
            }else{
                if (!BLDZStyleUtil.isTrade){
                    // Outside trade mode, several tags follow the same R20 rule as initView: any
                    // R20 gives the account screen, otherwise the work table.
                    if (roleTags.size()>1){
                        boolean showZh = false;
                        for ( int i = 0;i<roleTags.size();i++){
                            if ("R20".equals(roleTags.get(i).tagType)){
                                showZh = true;
                                mTitleTv.setText("我的账户");
                                Drawable drawable1 = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                                mSettingTv.setCompoundDrawables(drawable1, null, null, null);
                                ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(),mFragmentTag);
                                break;
                            }
                        }
                        if (showZh==false){
                            // Header visibility only changes where a branch sets it; the account
                            // branches here do not make it visible again.
                            topView.setVisibility(View.GONE);
                            ft.replace(R.id.icry_fragment_workbench_content, new BLDZEnterpriseWorkTableFragment(),mFragmentTag);
                        }
                    }else if (roleTags.size()==0){//无
                        mTitleTv.setText("我的账户");
                        Drawable drawable1 = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        mSettingTv.setCompoundDrawables(drawable1, null, null, null);
                        ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(),mFragmentTag);
                    } else if ("R20".equals(roleTags.get(0).tagType)){
                        mTitleTv.setText("我的账户");
                        Drawable drawable1 = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        mSettingTv.setCompoundDrawables(drawable1, null, null, null);
                        ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(),mFragmentTag);
                    }else if ("R29".equals(roleTags.get(0).tagType)||"R19".equals(roleTags.get(0).tagType)){
                        topView.setVisibility(View.GONE);
                        ft.replace(R.id.icry_fragment_workbench_content, new BLDZEnterpriseWorkTableFragment(),mFragmentTag);
                    }else{
                        topView.setVisibility(View.GONE);
                        ft.replace(R.id.icry_fragment_workbench_content,new BLDZEnterpriseWorkTableFragment(),mFragmentTag);
                    }
                }else{

                    // Trade mode with several tags: the first R20, R11 or R10 found gives the work
                    // table.
                    if (roleTags.size()>1){
                        boolean showZh = false;
                        for ( int i = 0;i<roleTags.size();i++){
                            if ("R20".equals(roleTags.get(i).tagType)||"R11".equals(roleTags.get(i).tagType)||"R10".equals(roleTags.get(i).tagType)){
                                showZh = true;
                                topView.setVisibility(View.GONE);
                                ft.replace(R.id.icry_fragment_workbench_content, new BLDZEnterpriseWorkTableFragment(),mFragmentTag);
                                break;
                            }
                        }
                        if (showZh==false){
                            // This is the only branch that makes the header visible again, so the
                            // account screen reached here always has its header.
                            topView.setVisibility(View.VISIBLE);
                            mTitleTv.setText("我的账户");
                            Drawable drawable1 = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                            mSettingTv.setCompoundDrawables(drawable1, null, null, null);
                            ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(),mFragmentTag);
                        }
                    }else if (roleTags.size()==0){//无
                        mTitleTv.setText("我的账户");
                        Drawable drawable1 = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        mSettingTv.setCompoundDrawables(drawable1, null, null, null);
                        ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(),mFragmentTag);
                    } else if (!"R20".equals(roleTags.get(0).tagType) &&!"R29".equals(roleTags.get(0).tagType)&&!"R19".equals(roleTags.get(0).tagType)&&!"R11".equals(roleTags.get(0).tagType)&&!"R10".equals(roleTags.get(0).tagType)){
                        mTitleTv.setText("我的账户");
                        Drawable drawable1 = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        mSettingTv.setCompoundDrawables(drawable1, null, null, null);
                        ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(),mFragmentTag);
                    }else{
                        topView.setVisibility(View.GONE);
                        ft.replace(R.id.icry_fragment_workbench_content,new BLDZEnterpriseWorkTableFragment(),mFragmentTag);
                    }

                }
            }
            // Commits with state loss allowed, as initView does, because this also runs from
            // broadcasts and visibility changes that may arrive after state is saved.
            ft.commitAllowingStateLoss();
        }
    }
}
