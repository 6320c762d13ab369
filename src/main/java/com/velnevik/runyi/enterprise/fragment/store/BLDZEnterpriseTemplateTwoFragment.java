/*
 * Hosts an enterprise store page with three tabs (home, goods, store) and an online-contact
 * button. onCreateView reads the ids from the arguments and binds the views through initView, then
 * onViewCreated calls initData, which finds or creates one child fragment per content container.
 * Each tab switch updates four things together: the underline views, the tab text colours, the
 * container visibility and a show/hide transaction on the child fragments. The public
 * openGoodsFragment and search switch to the goods tab from outside, and search also hands its
 * keyword to the goods fragment. They rely on initView and initData having run, since every view
 * and child field is null before that.
 */
package com.velnevik.runyi.enterprise.fragment.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * 企业商店模板二
 */
public class BLDZEnterpriseTemplateTwoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read from the arguments. The member, store and trade values are passed on to the child
     * fragments, while the customer-service user id and name are used only to open a private chat.
     */
    private String mMemberId;//成员id
    private String mStoreId;//店铺id
    private String mTradeName;//企业名称
    private String mUserId;//客服用户id
    private String mUserName;//客服用户名
    /**
     * Set only by search, which passes it straight to the goods fragment.
     */
    private String mKeyword;//搜索的词
    private TextView tv_template_two_home;
    private TextView tv_template_two_goods;
    private TextView tv_template_two_store;
    private TextView tv_template_two_contact;
    private View v_home_line;
    private View v_goods_line;
    private View v_store_line;
    /**
     * Set in initData, either recovered from the child fragment manager or newly created. The tab
     * handlers show and hide these three.
     */
    private BLDZTemplateTwoHomeFragment mTemplateTwoHomeFragment;//首页
    private BLDZTempalteGoodsFragment mTempalteGoodsFragment;//产品
    private BLDZTemplateShopFragment mTemplateShopFragment;//店铺
    /**
     * One container per tab. After any tab switch, exactly one of them is visible.
     */
    private FrameLayout fl_content_home,fl_content_goods,fl_content_store;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters on the layout's root are not
        // applied by a container.
        View view= inflater.inflate(R.layout.fragment_enterprise_template_two_shop,null);
        Bundle bundle=getArguments();
        // With no arguments every id stays null. The children then receive null values, and
        // contact never opens a chat because mUserId is empty.
        if (bundle != null){
            mMemberId=bundle.getString("memberId");
            mStoreId=bundle.getString("storeId");
            mTradeName=bundle.getString("tradeName");
            mUserId=bundle.getString("userId");
            mUserName=bundle.getString("userName");
        }
        // The views must be bound before returning, because initData in onViewCreated uses these
        // fields.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every field that initView set is available here.
        initData();
    }

    private void initView(View view) {
        //获取头标题控件
        tv_template_two_home = (TextView) view.findViewById(R.id.tv_template_two_home);
        v_home_line = view.findViewById(R.id.v_home_line);
        tv_template_two_goods = (TextView) view.findViewById(R.id.tv_template_two_goods);
        v_goods_line = view.findViewById(R.id.v_goods_line);
        tv_template_two_store = (TextView) view.findViewById(R.id.tv_template_two_store);
        v_store_line = view.findViewById(R.id.v_store_line);
        tv_template_two_contact = (TextView) view.findViewById(R.id.tv_template_two_contact);


        fl_content_home= (FrameLayout) view.findViewById(R.id.fl_content_home);
        fl_content_goods= (FrameLayout) view.findViewById(R.id.fl_content_goods);
        fl_content_store= (FrameLayout) view.findViewById(R.id.fl_content_store);
    }

    /**
     * Runs on every view creation; child fragments already held by the child fragment manager
     * are reused instead of being added again.
     */
    private void initData() {
        // Lookups are by container id. After the host is recreated, the manager has restored the
        // children into these containers, so the lookups find them.
        mTemplateTwoHomeFragment = (BLDZTemplateTwoHomeFragment) getChildFragmentManager().findFragmentById(R.id.fl_content_home);
        mTempalteGoodsFragment = (BLDZTempalteGoodsFragment) getChildFragmentManager().findFragmentById(R.id.fl_content_goods);
        mTemplateShopFragment = (BLDZTemplateShopFragment) getChildFragmentManager().findFragmentById(R.id.fl_content_store);
        // If any one of the three is missing, three new instances are built and added, each into
        // its own container.
        if (mTemplateTwoHomeFragment == null || mTempalteGoodsFragment == null || mTemplateShopFragment == null) {
            mTemplateTwoHomeFragment = new BLDZTemplateTwoHomeFragment();
            mTempalteGoodsFragment=new BLDZTempalteGoodsFragment();
            mTemplateShopFragment=new BLDZTemplateShopFragment();

            // All three children share one Bundle holding trade name, store id and member id. The
            // chat user id and name are not passed.
            Bundle bundle=new Bundle();
            bundle.putString("tradeName",mTradeName);
            bundle.putString("storeId",mStoreId);
            bundle.putString("memberId",mMemberId);
            mTemplateTwoHomeFragment.setArguments(bundle);
            mTempalteGoodsFragment.setArguments(bundle);
            mTemplateShopFragment.setArguments(bundle);

            //设置展示
            getChildFragmentManager().beginTransaction().add(R.id.fl_content_home,mTemplateTwoHomeFragment).
                    add(R.id.fl_content_goods,mTempalteGoodsFragment).add(R.id.fl_content_store,mTemplateShopFragment).commit();
        } else {
            // Reused children are put back on the home tab, which matches the text colours set
            // below.
            getChildFragmentManager().beginTransaction().show(mTemplateTwoHomeFragment).hide(mTempalteGoodsFragment).hide(mTemplateShopFragment).commit();
        }

        // The home tab is highlighted in both branches.
        tv_template_two_home.setTextColor(getResources().getColor(R.color.bluea1));
        tv_template_two_goods.setTextColor(getResources().getColor(R.color.dark));
        tv_template_two_store.setTextColor(getResources().getColor(R.color.dark));

        //设置监听事件
        tv_template_two_home.setOnClickListener(this);
        // All four tabs route to onClick.
        tv_template_two_goods.setOnClickListener(this);
        tv_template_two_store.setOnClickListener(this);
        tv_template_two_contact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // commitAllowingStateLoss lets a tab switch run even after the host state has been saved,
        // where a plain commit would throw IllegalStateException.
        switch (v.getId()){
            case R.id.tv_template_two_home:
                v_home_line.setVisibility(View.VISIBLE);
                v_goods_line.setVisibility(View.GONE);
                v_store_line.setVisibility(View.GONE);
                tv_template_two_home.setTextColor(getResources().getColor(R.color.bluea1));
                tv_template_two_goods.setTextColor(getResources().getColor(R.color.dark));
                tv_template_two_store.setTextColor(getResources().getColor(R.color.dark));
                fl_content_home.setVisibility(View.VISIBLE);
                fl_content_goods.setVisibility(View.GONE);
                fl_content_store.setVisibility(View.GONE);
                //设置展示
                getChildFragmentManager().beginTransaction().show(mTemplateTwoHomeFragment).hide(mTempalteGoodsFragment).hide(mTemplateShopFragment).commitAllowingStateLoss();
                break;
            case R.id.tv_template_two_goods:
                // Shares the public goods-tab switch so that click and external callers look the
                // same.
                openGoodsFragment();

                break;
            case R.id.tv_template_two_store:
                v_home_line.setVisibility(View.GONE);
                v_goods_line.setVisibility(View.GONE);
                v_store_line.setVisibility(View.VISIBLE);
                tv_template_two_home.setTextColor(getResources().getColor(R.color.dark));
                tv_template_two_goods.setTextColor(getResources().getColor(R.color.dark));
                tv_template_two_store.setTextColor(getResources().getColor(R.color.bluea1));
                fl_content_home.setVisibility(View.GONE);
                fl_content_goods.setVisibility(View.GONE);
                fl_content_store.setVisibility(View.VISIBLE);
                //设置展示
                getChildFragmentManager().beginTransaction().show(mTemplateShopFragment).hide(mTempalteGoodsFragment).hide(mTemplateTwoHomeFragment).commitAllowingStateLoss();
                break;
            // Contact does not change the selected tab or the visible container.
            case R.id.tv_template_two_contact://在线客服
                openContactUs();
                break;
        }
    }

    /**
     * 显示产品列表
     */
    public void openGoodsFragment() {
        // Callable from outside, but only after initData. Before that, the views and child
        // fragments are null.
        v_home_line.setVisibility(View.GONE);
        v_goods_line.setVisibility(View.VISIBLE);
        v_store_line.setVisibility(View.GONE);
        tv_template_two_home.setTextColor(getResources().getColor(R.color.dark));
        tv_template_two_goods.setTextColor(getResources().getColor(R.color.bluea1));
        tv_template_two_store.setTextColor(getResources().getColor(R.color.dark));
        fl_content_home.setVisibility(View.GONE);
        fl_content_goods.setVisibility(View.VISIBLE);
        fl_content_store.setVisibility(View.GONE);
        //设置展示
        getChildFragmentManager().beginTransaction().show(mTempalteGoodsFragment).hide(mTemplateTwoHomeFragment).hide(mTemplateShopFragment).commitAllowingStateLoss();
    }

    /**
     * 在线客服
     */
    private void openContactUs() {
        //如果未登录，则进入登录界面
        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            // An empty cached token under this key is treated as logged out and starts
            // LoginActivity. No chat is attempted in that case.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
        } else  {
            // When logged in, a chat opens only if both customer-service values and the message
            // controller are present. Otherwise the click does nothing.
            if(!TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mUserName) && ICContext.getInstance().getMessageController()!=null){
                ICContext.getInstance().getMessageController().sendPrivateChat(mUserId, mUserName, getActivity(), true);
            }
        }
    }

    /**
     * 搜索产品
     */
    public void search(String keyword) {
        this.mKeyword = keyword;
        // Repeats the goods-tab switch from openGoodsFragment before forwarding the keyword.
        v_home_line.setVisibility(View.GONE);
        v_goods_line.setVisibility(View.VISIBLE);
        v_store_line.setVisibility(View.GONE);
        tv_template_two_home.setTextColor(getResources().getColor(R.color.dark));
        tv_template_two_goods.setTextColor(getResources().getColor(R.color.bluea1));
        tv_template_two_store.setTextColor(getResources().getColor(R.color.dark));
        fl_content_home.setVisibility(View.GONE);
        fl_content_goods.setVisibility(View.VISIBLE);
        fl_content_store.setVisibility(View.GONE);

        //设置展示
        getChildFragmentManager().beginTransaction().show(mTempalteGoodsFragment).hide(mTemplateTwoHomeFragment).hide(mTemplateShopFragment).commitAllowingStateLoss();
        // The transaction above is only scheduled, so the goods fragment receives the keyword
        // before the show has necessarily been applied. An empty or null keyword is passed as is.
        mTempalteGoodsFragment.onSearchData(mKeyword);
    }
}
