/*
 * Shows either an account page or an enterprise work table inside one content container, depending
 * on the cached user's role tags and the app-wide trade flag. initView makes that choice when the
 * view is first built, and notifyAllActivity makes it again whenever ListenerManager broadcasts
 * "reflushUser", so a changed login or role set swaps the child page in place. Both paths put the
 * chosen child under the same tag, mFragmentTag, which lets isRefresh find it later and call
 * onRefresh when this fragment is shown again after being hidden. Listener registration is tied to
 * the view's lifetime: it is added in onCreateView and removed in onDestroyView.
 */
package com.lanvolor.bulk.workbench;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.runyi.enterprise.activity.setting.BLDZSettingPageActivity;
import com.velnevik.runyi.enterprise.fragment.account.BLDZAccountFragment;
import com.velnevik.runyi.enterprise.fragment.workingtable.BLDZEnterpriseWorkTableFragment;
import com.velnevik.util.BLDZCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 工作台Fragment
 */

public class WorkBenchFragment extends BaseFragment implements IListener {

    public static final String WORKBENCH_REFRESH = "workbench_refresh";

    /**
     * 标题
     */
    private TextView mTitleTv;
    /**
     * 设置按钮
     */
    private TextView mSettingTv;

    /**
     * Root of the header bar. Branches that show the work table hide it, and notifyAllActivity
     * makes it visible again before choosing, so a hide from an earlier pass does not carry over.
     */
    private View topView;
    /**
     * Fragment标示
     *
     */
    private String mFragmentTag = "fragmentTag";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root element gets no layout params from
        // the container; its own layout_* attributes are not applied.
        View view = inflater.inflate(R.layout.bldz_fragment_workbench, null);
        // initView must run before initListener, because initListener uses mSettingTv, which
        // initView assigns.
        initView(view);
        initListener();
        // Registers this fragment so that notifyAllActivity receives the "reflushUser" action and
        // rebuilds the page from the cached user. onDestroyView unregisters it.
        ListenerManager.getInstance().registerListtener(this);
        // Set only after the child page has been chosen, so isRefresh does nothing for
        // onHiddenChanged calls that arrive before the view exists.
        isInitView = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down keeps a later "reflushUser" broadcast from
        // touching the views and child fragment manager of a destroyed view.
        ListenerManager.getInstance().unRegisterListener(this);
        super.onDestroyView();
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        mTitleTv=view.findViewById(R.id.worktable_header_bar_title);
        mSettingTv=view.findViewById(R.id.worktable_header_bar_tv_back);
        topView =view.findViewById(R.id.worktable_header_bar_root);
        // The header colour comes from the shared style util, so it follows the app's current
        // theme rather than the layout file.
        topView.setBackgroundColor(BLDZStyleUtil.getColor());
        /**
         * 获取存储的消息
         */
        QuickRegisterEntity userbean = (QuickRegisterEntity) BLDZCacheUtil.readObject(getActivity(), "userInfo");


        // Starts as an empty list, so when no user is cached the code takes the size()==0 branch
        // and shows the account page. notifyAllActivity uses null instead, which also ends on the
        // account page through the null branch.
        List<QuickRegisterEntity.RoleTagsBean> roleTags = new ArrayList<QuickRegisterEntity.RoleTagsBean>();
        if(userbean!=null)
            roleTags = userbean.roleTags;
        BLDZCacheUtil.isTourist(getActivity(), "userInfo");
        // Records whether the loop over several tags found "R20", so the fallback after the loop
        // does not replace the content a second time.
        boolean showZh = false;
        // The child manager is used so the swapped page lives inside this fragment and can be
        // looked up by mFragmentTag in isRefresh.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Without an attached activity the transaction is never committed and the container keeps
        // whatever it held before.
        if (getActivity() != null) {
            // A cached user whose role list is null always gets the account page with the settings
            // icon, whatever the trade flag says.
            if (roleTags == null) {
                mTitleTv.setText("我的账户");
                Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mSettingTv.setCompoundDrawables(drawable, null, null, null);
                ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(), mFragmentTag);
            }else if(!BLDZStyleUtil.isTrade){
                    if (roleTags.size() > 1) {
                        for (int i = 0; i < roleTags.size(); i++) {
                            if ("R20".equals(roleTags.get(i).tagType)) {
                                showZh = true;
                                mTitleTv.setText("我的账户");
                                Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mSettingTv.setCompoundDrawables(drawable, null, null, null);
                                ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(), mFragmentTag);
                                break;
                            }
                        }
                        if (!showZh) {
                            view.findViewById(R.id.worktable_header_bar_root).setVisibility(View.GONE);
                            ft.replace(R.id.icry_fragment_workbench_content,
                                       new BLDZEnterpriseWorkTableFragment(), mFragmentTag);
                        }
                    } else if (roleTags.size() == 0) {
                        // An empty tag list, including the case where no user is cached, shows the
                        // account page.
                        mTitleTv.setText("我的账户");
                        Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mSettingTv.setCompoundDrawables(drawable, null, null, null);
                        ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(), mFragmentTag);
                    } else {
                        // With exactly one tag, only "R20" leads to the account page. "R29", "R19"
                        // and any other value all lead to the work table, because the last two
                        // branches do the same thing.
                        if ("R20".equals(roleTags.get(0).tagType)) {
                            mTitleTv.setText("我的账户");
                            Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mSettingTv.setCompoundDrawables(drawable, null, null, null);
                            ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(), mFragmentTag);
                        } else if ("R29".equals(roleTags.get(0).tagType) ||"R19".equals(roleTags.get(0).tagType)) {
                            view.findViewById(R.id.worktable_header_bar_root).setVisibility(View.GONE);
                            ft.replace(R.id.icry_fragment_workbench_content,
                                       new BLDZEnterpriseWorkTableFragment(), mFragmentTag);
                       }else {
                            view.findViewById(R.id.worktable_header_bar_root).setVisibility(View.GONE);
                            ft.replace(R.id.icry_fragment_workbench_content,
                                    new BLDZEnterpriseWorkTableFragment(), mFragmentTag);
                        }
                    }
            }else {//贸易
                if (roleTags.size() > 1) {
                    for (int i = 0; i < roleTags.size(); i++) {
                        if ("R20".equals(roleTags.get(i).tagType)) {
                            showZh = true;
                            view.findViewById(R.id.worktable_header_bar_root).setVisibility(View.GONE);
                            ft.replace(R.id.icry_fragment_workbench_content,
                                    new BLDZEnterpriseWorkTableFragment(), mFragmentTag);
                            break;
                        }
                    }
                    if (!showZh) {
                        mTitleTv.setText("我的账户");
                        Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mSettingTv.setCompoundDrawables(drawable, null, null, null);
                        ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(), mFragmentTag);

                    }
                } else if (roleTags.size() == 0) {
                    mTitleTv.setText("我的账户");
                    Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mSettingTv.setCompoundDrawables(drawable, null, null, null);
                    ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(), mFragmentTag);
                } else {
                    if ("R20".equals(roleTags.get(0).tagType)) {
                        view.findViewById(R.id.worktable_header_bar_root).setVisibility(View.GONE);
                        ft.replace(R.id.icry_fragment_workbench_content,
                                new BLDZEnterpriseWorkTableFragment(), mFragmentTag);
                    } else if ("R29".equals(roleTags.get(0).tagType) ||"R19".equals(roleTags.get(0).tagType)) {
                        view.findViewById(R.id.worktable_header_bar_root).setVisibility(View.GONE);
                        ft.replace(R.id.icry_fragment_workbench_content,
                                new BLDZEnterpriseWorkTableFragment(), mFragmentTag);
                    }else {
                        mTitleTv.setText("我的账户");
                        Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mSettingTv.setCompoundDrawables(drawable, null, null, null);
                        ft.replace(R.id.icry_fragment_workbench_content,
                                new BLDZAccountFragment(), mFragmentTag);
                    }
                }
            }
            // Every branch above calls replace exactly once, so this commit always swaps in one
            // page. Because state loss is allowed, it does not throw if the activity has already
            // saved its state, but the swap may then be missing after a restore.
            ft.commitAllowingStateLoss();
        }
    }

    private void initListener() {
        // The listener is attached whatever page is chosen. When the work table is shown the
        // header is hidden, so the button cannot be reached until a later pass shows the header
        // again.
        mSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BLDZSettingPageActivity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    public void notifyAllActivity(String action) {
        // Only the "reflushUser" action rebuilds the page, and nothing happens once the fragment
        // is detached. Any other action broadcast to all listeners is ignored here.
        if ("reflushUser".equals(action)) {
            if (getActivity() != null) {
                /**
                 * 获取存储的消息
                 */
                QuickRegisterEntity userbean = (QuickRegisterEntity) BLDZCacheUtil.readObject(getActivity(), "userInfo");
                // A null user gives a null list here, so it takes the roleTags==null branch. The
                // page shown is the same account page that initView's empty-list default produces.
                List<QuickRegisterEntity.RoleTagsBean> roleTags = userbean != null ? userbean.roleTags : null;
                BLDZCacheUtil.isTourist(getActivity(), "userInfo");
                boolean showZh = false;
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                // Reset first so that the branches below, which only hide the header, start from a
                // visible state. The title and icon set by an earlier account pass are not
                // cleared, but they are hidden along with the header whenever the work table is
                // chosen.
                topView.setVisibility(View.VISIBLE);
                if (roleTags == null) {
                    mTitleTv.setText("我的账户");
                    Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mSettingTv.setCompoundDrawables(drawable, null, null, null);
                    ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(), mFragmentTag);
                } else if(!BLDZStyleUtil.isTrade){
                        // Same decision table as in initView for non-trade mode: "R20" anywhere in
                        // a list of several tags means the account page, otherwise the work table.
                        if (roleTags.size() > 1) {
                            for (int i = 0; i < roleTags.size(); i++) {
                                if ("R20".equals(roleTags.get(i).tagType)) {
                                    showZh = true;
                                    mTitleTv.setText("我的账户");
                                    Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    mSettingTv.setCompoundDrawables(drawable, null, null, null);
                                    ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(), mFragmentTag);
                                    break;
                                }
                            }
                            if (!showZh) {
                                topView.setVisibility(View.GONE);
                                ft.replace(R.id.icry_fragment_workbench_content,
                                        new BLDZEnterpriseWorkTableFragment(), mFragmentTag);
                            }
                        } else if (roleTags.size() == 0) {
                            mTitleTv.setText("我的账户");
                            Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mSettingTv.setCompoundDrawables(drawable, null, null, null);
                            ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(), mFragmentTag);
                        } else {
                            if ("R20".equals(roleTags.get(0).tagType)) {
                                mTitleTv.setText("我的账户");
                                Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mSettingTv.setCompoundDrawables(drawable, null, null, null);
                                ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(), mFragmentTag);
                            } else if ("R29".equals(roleTags.get(0).tagType) ||"R19".equals(roleTags.get(0).tagType)) {
                                // View.findViewById checks the view itself first, and topView was
                                // found by this same id, so this hides topView exactly as the
                                // other branches do.
                                topView.findViewById(R.id.worktable_header_bar_root).setVisibility(View.GONE);
                                ft.replace(R.id.icry_fragment_workbench_content,
                                        new BLDZEnterpriseWorkTableFragment(), mFragmentTag);
                            } else {
                                topView.setVisibility(View.GONE);
                                ft.replace(R.id.icry_fragment_workbench_content,
                                        new BLDZEnterpriseWorkTableFragment(), mFragmentTag);
                            }
                        }
                }else {//贸易
                    // Trade mode as in initView: a list of several tags that contains "R20" shows
                    // the work table, and without "R20" the account page is shown.
                    if (roleTags.size() > 1) {
                        for (int i = 0; i < roleTags.size(); i++) {
                            if ("R20".equals(roleTags.get(i).tagType)) {
                                showZh = true;
                                topView.setVisibility(View.GONE);
                                ft.replace(R.id.icry_fragment_workbench_content,
                                        new BLDZEnterpriseWorkTableFragment(), mFragmentTag);
                                break;
                            }
                        }
                        if (!showZh) {
                            mTitleTv.setText("我的账户");
                            Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mSettingTv.setCompoundDrawables(drawable, null, null, null);
                            ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(), mFragmentTag);

                        }
                    } else if (roleTags.size() == 0) {
                        mTitleTv.setText("我的账户");
                        Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mSettingTv.setCompoundDrawables(drawable, null, null, null);
                        ft.replace(R.id.icry_fragment_workbench_content, new BLDZAccountFragment(), mFragmentTag);
                    } else {
                        // A single "R20", "R29" or "R19" tag shows the work table with the header
                        // hidden, and any other single tag falls through to the account page
                        // below.
                        if ("R20".equals(roleTags.get(0).tagType)) {
                            topView.findViewById(R.id.worktable_header_bar_root).setVisibility(View.GONE);
                            ft.replace(R.id.icry_fragment_workbench_content,
                                    new BLDZEnterpriseWorkTableFragment(), mFragmentTag);
                        } else if ("R29".equals(roleTags.get(0).tagType) ||"R19".equals(roleTags.get(0).tagType)) {
                            topView.findViewById(R.id.worktable_header_bar_root).setVisibility(View.GONE);
                            ft.replace(R.id.icry_fragment_workbench_content,
                                    new BLDZEnterpriseWorkTableFragment(), mFragmentTag);
                        } else {
                            mTitleTv.setText("我的账户");
                            Drawable drawable = getResources().getDrawable(R.drawable.bldz_home_setting_white);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mSettingTv.setCompoundDrawables(drawable, null, null, null);
                            ft.replace(R.id.icry_fragment_workbench_content,
                                    new BLDZAccountFragment(), mFragmentTag);
                        }
                    }
                }

                // One replace has happened on every path, so this commit always swaps the page.
                // Like the initial build, it accepts losing the change if state has already been
                // saved.
                ft.commitAllowingStateLoss();
            }


        }
    }

      /**
       * Called when a transaction shows or hides this fragment. Only the switch to visible
       * triggers a refresh, so hiding it costs nothing.
       */
      @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isRefresh();
        }
    }

    /**
     * Guards isRefresh against running before onCreateView has built the view and committed a
     * child page.
     */
    private boolean isInitView;

    /**
     * Looks up the current child by the shared tag and refreshes it only if it is the work table.
     * An account page, or no page at all, is left as it is.
     */
    private void isRefresh() {
        if (isInitView) {//初始化后才刷新
            Fragment fragment = getChildFragmentManager().findFragmentByTag(mFragmentTag);
            if (fragment != null && fragment instanceof BLDZEnterpriseWorkTableFragment) {
                ((BLDZEnterpriseWorkTableFragment) fragment).onRefresh();
            }
        }
    }
}
