/*
 * A three-column category picker. On init the presenter loads the first column. Whenever a
 * SelectCategoryEvent arrives, the columns below the chosen level are cleared and the presenter is
 * asked for that category's children. The presenter replies through returnFirstResponse and
 * retuenNextResponse, and mCurrentLevel decides which column a reply fills. The submit button
 * publishes the chosen name as a CategoryNameEvent. EventBus registration runs from onCreate to
 * onDestroy.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.CategoryAdapter;
import com.lanvolor.bulk.lore.contract.CategoryContract;
import com.lanvolor.bulk.lore.contract.impl.CategoryPresenterImp;
import com.lanvolor.bulk.lore.entity.CategoryEntity;
import com.lanvolor.bulk.widget.EventBusEvent.CategoryNameEvent;
import com.lanvolor.bulk.widget.EventBusEvent.SelectCategoryEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 品类选择
 */
public class CategorySelectFragment extends BaseFragment<CategoryContract.CategoryPresenter> implements CategoryContract.CategoryView{
        @BindView(R.id.rv_one)
        RecyclerView rvOne;
        @BindView(R.id.rv_two)
        RecyclerView rvTwo;
        @BindView(R.id.rv_three)
        RecyclerView rvThree;
        @BindView(R.id.select_submit)
        TextView selectSubmit;

        /**
         * One adapter per column, each wrapping the list of the same number and created with its
         * level, 1, 2 or 3.
         */
        private CategoryAdapter mOneAdapter;
        private CategoryAdapter mTwoAdapter;
        private CategoryAdapter mThreeAdapter;
        private List<CategoryEntity.listBean> mOneList = new ArrayList<>();
        private List<CategoryEntity.listBean> mTwoList = new ArrayList<>();
        private List<CategoryEntity.listBean> mThreeList = new ArrayList<>();
        private boolean isSecond = true;
        /**
         * Level of the latest SelectCategoryEvent; retuenNextResponse reads it to route a reply,
         * level 1 into column two and any other value into column three.
         */
        private int mCurrentLevel;
        /**
         * Name sent on submit; it starts as "全部品类" and is reset to that after every submit.
         */
        private String mCurrentCategory = "全部品类";
        private static final int ONE_LEVEL = 1;
        private static final int TWO_LEVEL = 2;
        private static final int THREE_LEVEL = 3;

    /**
     * Level 1 clears columns two and three, level 2 clears only column three, and level 3 just
     * records the name. A fetch is made only when the event carries a non-null id.
     */
    @Subscribe
    public void onEventMainThread(SelectCategoryEvent event) {
        mCurrentCategory = event.getSelcetCategory();
        mCurrentLevel = event.getLevel();
        // Any level other than 1 to 3 only updates the stored name and level.
        switch (mCurrentLevel) {
            case ONE_LEVEL:
                mThreeAdapter.clearData();
                mTwoAdapter.clearData();
                if(event.getCategoryId() != null){
                    mPresenter.getNextLevelData(getActivity(),event.getCategoryId());
                }
                break;
            case TWO_LEVEL:
                mThreeAdapter.clearData();
                if(event.getCategoryId() != null){
                    mPresenter.getNextLevelData(getActivity(),event.getCategoryId());
                }
                break;
            case THREE_LEVEL:
                break;
        }
    }


    @OnClick({R.id.select_submit})
    protected void selectSubmit() {
        // Sends the name stored by the most recent SelectCategoryEvent, or "全部品类" if none arrived
        // since the last submit, to subscribers of CategoryNameEvent.
        EventBus.getDefault().post(new CategoryNameEvent(mCurrentCategory));
        mCurrentCategory = "全部品类";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册订阅者

        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void init() {
        rvOne.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTwo.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvThree.setLayoutManager(new LinearLayoutManager(getActivity()));

            initAdapter();

            // The presenter is created and attached here only if none exists yet, and that must
            // happen before getFirstKindData below can run.
            if (mPresenter == null) {
            mPresenter = new CategoryPresenterImp();
            mPresenter.attachView(this);
        }

        mPresenter.getFirstKindData(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kind_dialog;
    }



    /**
     * Adapters are built once and reused if init runs again with fresh views. Only column three
     * gets a click listener here, which highlights the tapped row.
     */
    private void initAdapter() {
        if (mOneAdapter == null) {
            mOneAdapter = new CategoryAdapter(mOneList, 1);
        }
        rvOne.setAdapter(mOneAdapter);
        if (mTwoAdapter == null) {
            mTwoAdapter = new CategoryAdapter(mTwoList, 2);
        }
        rvTwo.setAdapter(mTwoAdapter);
        if (mThreeAdapter == null) {
            mThreeAdapter = new CategoryAdapter(mThreeList, 3);
        }
        rvThree.setAdapter(mThreeAdapter);
        mThreeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setItemBackgroundSelect(mThreeList, position, view);
            }
        });

    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    public void returnFirstResponse(List<CategoryEntity.listBean> mlist) {
        //第一层级
        CategoryEntity.listBean bean = new CategoryEntity.listBean();
        // A "全部品类" entry with only a name set is put at index 0, ahead of the server entries.
        bean.setCategoryName("全部品类");
        mOneList.clear();
        mOneList.add(0,bean);

        // Removes each "商务消费" entry from the received list itself. The i-- rechecks the index the
        // next element shifted into: for [A, 商务消费, 商务消费, B], both are removed, giving [A, B].
        for(int i=0;i<mlist.size();i++){
            if(mlist.get(i).getCategoryName().equals("商务消费")){
                mlist.remove(mlist.get(i));
                i--;
            }
        }
        mOneList.addAll(mlist);
        mOneAdapter.setNewData(mOneList);
    }

    @Override
    public void retuenNextResponse(List<CategoryEntity.listBean> mlist) {
        if(mCurrentLevel == ONE_LEVEL) {
            // Appends to whatever mTwoList already holds instead of replacing it.
            mTwoList.addAll(mlist);
            mTwoAdapter.setNewData(mTwoList);
        }else{
            mThreeList.addAll(mlist);
            mThreeAdapter.setNewData(mThreeList);
        }
    }


    /**
     * Paints the tapped row white and the other rows grey100. Rows without a laid-out view, where
     * findViewByPosition returns null, are skipped.
     */
    private void setItemBackgroundSelect(List<CategoryEntity.listBean> mlist, int position, View view){
        for (int i = 0; i < mlist.size(); i++) {
            // The clicked view is used directly for the tapped position, and the layout manager is
            // asked for the others.
            View itemView = i == position ? view : rvThree.getLayoutManager().findViewByPosition(i);
            if (itemView == null) {
                continue;
            }
            if (i == position) {
                itemView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.grey100));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
