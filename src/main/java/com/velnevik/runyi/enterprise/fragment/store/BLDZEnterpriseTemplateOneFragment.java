/*
 * Hosts a three-tab store page (home, goods, store) plus a contact action, with each tab being a
 * child fragment in its own FrameLayout. The ids and names come from the fragment arguments in
 * onCreateView. initData runs from onViewCreated and reuses child fragments that the child manager
 * restored, or else creates all three with one shared bundle of trade name, store id and member
 * id. Switching tabs sets the underline, the text colour and container visibility, and commits a
 * show/hide transaction. search forwards a keyword to the goods tab, so it works only after the
 * view exists and initData has run.
 */
package com.velnevik.runyi.enterprise.fragment.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.util.BLDZCacheUtil;

public class BLDZEnterpriseTemplateOneFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_template_one_home;
    private TextView tv_template_one_goods;
    private TextView tv_template_one_store;
    private TextView tv_template_one_contact;

    private FrameLayout fl_content_home;
    private FrameLayout fl_content_goods;
    private FrameLayout fl_content_store;

    private View v_home_line;
    private View v_goods_line;
    private View v_store_line;

    /**
     * One child fragment per tab, each added to its matching container and then switched by
     * show/hide instead of being replaced.
     */
    private BLDZTemplateOneHomeFragment mTemplateOneHomeFragment;
    private BLDZTempalteGoodsFragment mTempalteOneGoodsFragment;
    private BLDZTemplateShopFragment mTemplateOneShopFragment;
    private FragmentTransaction mTransaction;
    private String mStoreId;
    private String mMemberId;
    private String mTradeName;
    private String mUserId;
    private String mUserName;
    private String mKeyword;

    public BLDZEnterpriseTemplateOneFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_template_one_shop,null);
        // A missing bundle leaves every id null, and initData passes those nulls on to the child
        // fragments.
        Bundle bundle = this.getArguments();
        if (bundle!=null){
            mMemberId = bundle.getString("memberId");
            mStoreId = bundle.getString("storeId");
            mTradeName = bundle.getString("tradeName");
            mUserId = bundle.getString("userId");
            mUserName = bundle.getString("userName");
        }
        initView(view);
        return  view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs once the view exists, so the child containers are present when the fragments
        // are looked up or added.
        initData();
    }

    private void initView(View view) {
        tv_template_one_home = view.findViewById(R.id.tv_template_one_home);
        v_home_line = view.findViewById(R.id.v_home_line);

        tv_template_one_goods = view.findViewById(R.id.tv_template_one_goods);
        v_goods_line = view.findViewById(R.id.v_goods_line);

        tv_template_one_store = view.findViewById(R.id.tv_template_one_store);
        v_store_line = view.findViewById(R.id.v_store_line);

        tv_template_one_contact = view.findViewById(R.id.tv_template_one_contact);

        fl_content_home = view.findViewById(R.id.fl_content_home);
        fl_content_goods = view.findViewById(R.id.fl_content_goods);
        fl_content_store = view.findViewById(R.id.fl_content_store);
    }

    private void initData() {
        // After recreation the child manager may already hold the fragments, so they are looked up
        // by container id first to avoid adding duplicates.
        mTemplateOneHomeFragment = (BLDZTemplateOneHomeFragment) getChildFragmentManager().findFragmentById(R.id.fl_content_home);
        mTempalteOneGoodsFragment = (BLDZTempalteGoodsFragment) getChildFragmentManager().findFragmentById(R.id.fl_content_goods);
        mTemplateOneShopFragment = (BLDZTemplateShopFragment) getChildFragmentManager().findFragmentById(R.id.fl_content_store);
        // If any one of the three is missing, all three are created again, given the same bundle
        // and added in one transaction.
        if (mTemplateOneHomeFragment == null || mTempalteOneGoodsFragment == null || mTemplateOneShopFragment == null) {
            mTemplateOneHomeFragment = new BLDZTemplateOneHomeFragment();
            mTempalteOneGoodsFragment = new BLDZTempalteGoodsFragment();
            mTemplateOneShopFragment = new BLDZTemplateShopFragment();
            Bundle bundle = new Bundle();
            bundle.putString("tradeName",mTradeName);
            bundle.putString("storeId",mStoreId);
            bundle.putString("memberId",mMemberId);
            mTemplateOneHomeFragment.setArguments(bundle);
            mTempalteOneGoodsFragment.setArguments(bundle);
            mTemplateOneShopFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.fl_content_home, mTemplateOneHomeFragment).
                    add(R.id.fl_content_goods,mTempalteOneGoodsFragment).
                    add(R.id.fl_content_store,mTemplateOneShopFragment).
                    commit();
        }
        // Only the text colours are set here, with home highlighted; underline and container
        // visibility stay as the layout defines them.
        tv_template_one_home.setTextColor(getResources().getColor(R.color.bluea1));
        tv_template_one_goods.setTextColor(getResources().getColor(R.color.dark));
        tv_template_one_store.setTextColor(getResources().getColor(R.color.dark));
        tv_template_one_home.setOnClickListener(this);
        tv_template_one_goods.setOnClickListener(this);
        tv_template_one_store.setOnClickListener(this);
        tv_template_one_contact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab updates underline, colour, container visibility and fragment visibility
        // together; commitAllowingStateLoss lets a switch go through even after state is saved, at
        // the cost of losing it on restore.
        switch (v.getId()){
            case R.id.tv_template_one_home:
                v_home_line.setVisibility(View.VISIBLE);
                v_goods_line.setVisibility(View.GONE);
                v_store_line.setVisibility(View.GONE);
                tv_template_one_home.setTextColor(getResources().getColor(R.color.bluea1));
                tv_template_one_goods.setTextColor(getResources().getColor(R.color.dark));
                tv_template_one_store.setTextColor(getResources().getColor(R.color.dark));

                fl_content_home.setVisibility(View.VISIBLE);
                fl_content_goods.setVisibility(View.GONE);
                fl_content_store.setVisibility(View.GONE);
             getChildFragmentManager().beginTransaction().show(mTemplateOneHomeFragment).
                     hide(mTempalteOneGoodsFragment).hide(mTemplateOneShopFragment).commitAllowingStateLoss();
                break;
            case R.id.tv_template_one_goods:
                openGoodsFragment();
                break;
            case R.id.tv_template_one_store:
                v_home_line.setVisibility(View.GONE);
                v_goods_line.setVisibility(View.GONE);
                v_store_line.setVisibility(View.VISIBLE);
                tv_template_one_home.setTextColor(getResources().getColor(R.color.dark));
                tv_template_one_goods.setTextColor(getResources().getColor(R.color.dark));
                tv_template_one_store.setTextColor(getResources().getColor(R.color.bluea1));

                fl_content_home.setVisibility(View.GONE);
                fl_content_goods.setVisibility(View.GONE);
                fl_content_store.setVisibility(View.VISIBLE);
                getChildFragmentManager().beginTransaction().show(mTemplateOneShopFragment).
                        hide(mTempalteOneGoodsFragment).hide(mTemplateOneHomeFragment).commitAllowingStateLoss();
                break;
            case R.id.tv_template_one_contact:

                openContactUs();

                break;
        }
    }

    /**
     * Public so callers outside this class can switch to the goods tab; its effect matches a tap
     * on that tab.
     */
    public void openGoodsFragment(){
        v_home_line.setVisibility(View.GONE);
        v_goods_line.setVisibility(View.VISIBLE);
        v_store_line.setVisibility(View.GONE);
        tv_template_one_home.setTextColor(getResources().getColor(R.color.dark));
        tv_template_one_goods.setTextColor(getResources().getColor(R.color.bluea1));
        tv_template_one_store.setTextColor(getResources().getColor(R.color.dark));

        fl_content_home.setVisibility(View.GONE);
        fl_content_goods.setVisibility(View.VISIBLE);
        fl_content_store.setVisibility(View.GONE);
        getChildFragmentManager().beginTransaction().show(mTempalteOneGoodsFragment).
                hide(mTemplateOneHomeFragment).hide(mTemplateOneShopFragment).commitAllowingStateLoss();
    }
    private void openContactUs() {
        // Without a cached token the user is sent to login and no chat is opened.
        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
            return;
        }
        // A chat opens only when both the user id and user name are present and a message
        // controller exists; otherwise the tap does nothing.
        if (!TextUtils.isEmpty(mUserId)&&!TextUtils.isEmpty(mUserName)){
            if (ICContext.getInstance().getMessageController()!=null){
                ICContext.getInstance().getMessageController().sendPrivateChat(mUserId,mUserName,getActivity(),true);
            }
        }
    }

    /**
     * This needs initView and initData to have run, since it uses the tab views and the goods
     * fragment directly.
     */
    public void search(String keyword) {
        mKeyword = keyword;
        v_home_line.setVisibility(View.GONE);
        v_goods_line.setVisibility(View.VISIBLE);
        v_store_line.setVisibility(View.GONE);
        tv_template_one_home.setTextColor(getResources().getColor(R.color.dark));
        tv_template_one_goods.setTextColor(getResources().getColor(R.color.bluea1));
        tv_template_one_store.setTextColor(getResources().getColor(R.color.dark));

        fl_content_home.setVisibility(View.GONE);
        fl_content_goods.setVisibility(View.VISIBLE);
        fl_content_store.setVisibility(View.GONE);
        getChildFragmentManager().beginTransaction().show(mTempalteOneGoodsFragment).
                hide(mTemplateOneHomeFragment).hide(mTemplateOneShopFragment).commitAllowingStateLoss();
        // The keyword is forwarded only after the goods tab has been made visible.
        mTempalteOneGoodsFragment.onSearchData(mKeyword);
    }
}
