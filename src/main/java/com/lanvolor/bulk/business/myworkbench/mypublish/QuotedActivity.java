/*
 * Hosts four fixed listing tabs for one title kind, each a QuotedFragment shown in a pager. The
 * title comes from the launching intent and also sets the text of the underlined add link. Both
 * that link and a tapped list item open the add-or-details route through goPreSellInfo. The search
 * box belongs to the activity: getSearchKey exposes its text, and the search key action refreshes
 * only the tab on screen. Title and subtitle are saved in onSaveInstanceState, and initRestore
 * reads them back and rebuilds the fragment array.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.business.adapter_vp.FragmentAdapter;
import com.lanvolor.bulk.common.widget.BldzViewPager;
import com.ralvato.base.BaseActivity;

import java.util.List;

/**
 * 挂牌列表：全部、待挂牌、待审核、已挂牌 4个列表
 */
@Route(path = "/business/workbench/quoted")
public class QuotedActivity extends BaseActivity {

    /**
     * Title values expected in the intent extra; the same strings are shown in the title bar and
     * passed to every tab fragment.
     */
    public static final String TITLE_PRE_SELL="预售挂牌";
    public static final String TITLE_SELL="销售挂牌";
    public static final String TITLE_PURCHASE="采购挂牌";

    public static final String TYPE_TITLE="title_type";

    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_sub_title)
    AppCompatTextView tvSubTitle;
    @BindView(R.id.et_search)
    AppCompatEditText etSearch;
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    BldzViewPager vp;

    private FragmentAdapter adapter;

    /**
     * Tab fragments in display order; a search indexes this array with the pager's current item.
     */
    private QuotedFragment[] fragments = new QuotedFragment[4];

    private String title;
    private String subTitle;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_quoted;
    }

    @Override
    protected void initCreate(Intent intent) {
        vp.setScrollable(false);
        // With a null intent, title stays null, no branch below matches, and the subtitle is just
        // "新增".
        if(intent!=null){
            // The extra is read; when it is missing the pre-sale title is used.
            title=intent.getStringExtra(TYPE_TITLE);
            if(title==null) title=TITLE_PRE_SELL;
        }
        // The subtitle is "新增" plus a word for the title kind, and an unknown title leaves just
        // "新增". Example: TITLE_SELL gives "新增销售".
        StringBuilder subTitleBuilder=new StringBuilder("新增");
        if(TextUtils.equals(title,TITLE_SELL)){
            subTitleBuilder.append("销售");
        }else if(TextUtils.equals(title,TITLE_PRE_SELL)){
            subTitleBuilder.append("预售");
        }else if(TextUtils.equals(title,TITLE_PURCHASE)){
            subTitleBuilder.append("采购");
        }
        subTitle=subTitleBuilder.toString();
        tvTitle.setText(title);
        tvSubTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSubTitle.setText(subTitle);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The type codes do not follow tab order: the third tab, 待审核, gets 3 (DATA_TYPE_QUOTING),
        // and the fourth, 已挂牌, gets 2 (DATA_TYPE_QUOTED).
        fragments[0] = QuotedFragment.newInstance(title,0);
        fragments[1] = QuotedFragment.newInstance(title,1);
        fragments[2] = QuotedFragment.newInstance(title,3);
        fragments[3] = QuotedFragment.newInstance(title,2);
        CharSequence[] fragmentsTitles = new String[]{"全部", "待挂牌", "待审核","已挂牌"};
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, fragmentsTitles);
        // A limit of 3 keeps the other three pages alive, so every tab fragment stays in place
        // while the user switches tabs.
        vp.setOffscreenPageLimit(3);
        // The pager is linked before it has an adapter; TabLayout listens for the adapter being
        // set and builds its tabs from the adapter's page titles at that point.
        tabLayout.setupWithViewPager(vp);
        vp.setAdapter(adapter);
    }

    @Override
    protected void initRestore(Bundle savedInstance) {
        title = savedInstance.getString("title");
        subTitle = savedInstance.getString("sub_title");
        adapter = (FragmentAdapter) vp.getAdapter();
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        fragments[0] = (QuotedFragment) fragmentList.get(0);
        fragments[1] = (QuotedFragment) fragmentList.get(1);
        fragments[2] = (QuotedFragment) fragmentList.get(2);
        fragments[3] = (QuotedFragment) fragmentList.get(3);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in initRestore.
        outState.putString("title",title);
        outState.putString("sub_title",subTitle);
    }

    @OnClick({R.id.iv_back, R.id.tv_sub_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sub_title:
                // 65537：新增模式
                goPreSellInfo(QuotedInfoActivity.MODE_PRE_SELL_ADD_NEW,null);
                break;
        }
    }

    /**
     * Opens the add-or-details screen in the given mode. publishId is added only when non-empty,
     * so the add link passes null. greenChannel makes ARouter skip its interceptors for this
     * navigation.
     */
    public void goPreSellInfo(int mode, @Nullable String publishId){
        Postcard card = ARouter.getInstance().build("/business/workbench/quoted_add_or_details")
                .withInt("mode", mode);
        if (!TextUtils.isEmpty(publishId)) card.withString("publishId", publishId);
        card.greenChannel().navigation();
    }

    @OnEditorAction(R.id.et_search)
    public boolean editorActionClick(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                fragments[vp.getCurrentItem()].refresh();
                break;
        }
        return true;
    }

    /**
     * The tab fragments read the search text through their own getSearchKey.
     */
    public String getSearchKey(){
        return etSearch.getText().toString();
    }
}
