/*
 * Holds the product part of the sell/buy publish form: picking a product and showing its
 * properties in a two-column grid. In add-new mode only the choose prompt shows; the user searches
 * or browses the product database, and onActivityResult passes the returned BLDZSeletionGoodsItem
 * to onSelect. onSelect fills the grid adapter, and initSelect sends the product name and id to
 * the host QuotedInfoActivity's save parameters and tells it which product was chosen. In other
 * modes initCreate shows the saved product name and properties from the activity's
 * PublishInfoEntity, with the search and reselect controls hidden.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.PropertyEntity;
import com.lanvolor.bulk.business.entity.PublishInfoEntity;
import com.lanvolor.bulk.business.myworkbench.mypublish.QuotedInfoActivity;
import com.lanvolor.bulk.business.myworkbench.mypublish.adapter.QuotedInfoPropertiesAdapter;
import com.lanvolor.bulk.common.widget.NestedGridLayoutManager;
import com.ralvato.base.BaseContract;
import com.ralvato.base.MvpFragment;
import com.velnevik.bean.BLDZSeletionGoodsItem;
import com.velnevik.runyi.enterprise.activity.intention.BLDZMerchandiseDatabaseActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZMerchandiseDatabaseSearchActivity;

/**
 * 发售/求购 信息管理
 */

public class SubGoodsFragment extends MvpFragment {
    /**
     * Display states used by setVisible: normal shows only the choose prompt, selected shows name,
     * reselect and grid, and re-selecting shows none of the four.
     */
    private static final int VISIBLE_TYPE_NORMAL = 1;
    private static final int VISIBLE_TYPE_RE_SELECTING = 3;
    private static final int VISIBLE_TYPE_SELECTED = 4;
    /**
     * Request codes for the two product pickers; 1 << 8 is 256, so the codes are 257 and 258.
     */
    private static final int REQUEST_SEARCH_GOODS = 1 << 8 | 1;
    private static final int REQUEST_GOODS_REPOSITORY = 1 << 8 | 2;
    @BindView(R.id.tv_choose)
    AppCompatTextView tvChoose;
    @BindView(R.id.tv_name)
    AppCompatTextView tvName;
    @BindView(R.id.tv_search)
    AppCompatTextView tvSearch;
    @BindView(R.id.tv_select)
    AppCompatTextView tvSelect;
    @BindView(R.id.rv)
    RecyclerView rv;

    private QuotedInfoPropertiesAdapter gridAdapter;
    private GridLayoutManager gridManager;


    @Override
    public int getLayoutResId() {
        return R.layout.sub_fragment_quoted_info_goods;
    }

    public static SubGoodsFragment newInstance() {
        Bundle args = new Bundle();
        SubGoodsFragment fragment = new SubGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return null;
    }

    @Override
    public void initCreate() {
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        gridManager = new NestedGridLayoutManager(mActivity(), 2, GridLayoutManager.VERTICAL, false);
        // The adapter starts with no data; rows are added later through getData() or setNewData.
        gridAdapter = new QuotedInfoPropertiesAdapter(null);
        if (getMode() == QuotedInfoActivity.MODE_PRE_SELL_ADD_NEW) {
            setVisible(VISIBLE_TYPE_NORMAL);
        } else {
            setVisible(VISIBLE_TYPE_SELECTED);
            // In edit and details modes the product is fixed, so the controls for picking another
            // one are hidden after setVisible shows the selected layout.
            tvSearch.setVisibility(View.GONE);
            tvSelect.setVisibility(View.GONE);
            if (getInfo() != null && getInfo().productInfo!=null) {
                tvName.setText(getInfo().productInfo.productName);
            }
            initGv();
            if (getInfo() != null && getInfo().propertyList!=null) {
                gridAdapter.setNewData(getInfo().propertyList);
            }
        }
    }

    private void initGv() {
        //CAN 如果需要瀑布流 GridLayoutManager StaggeredGridLayoutManager
        if (rv.getLayoutManager() == null || !(rv.getLayoutManager() instanceof GridLayoutManager)) {
            rv.setLayoutManager(gridManager);
            rv.setAdapter(gridAdapter);
        }

    }

    @Override
    public void initRestore() {
        // After a restore, the adapter is taken back from the RecyclerView so that later
        // selections update the one that is attached.
        gridAdapter = (QuotedInfoPropertiesAdapter) rv.getAdapter();
    }

    private void onSelect(BLDZSeletionGoodsItem goods) {
        if (goods != null) {

            // The grid is rebuilt only when the new product has properties; a product without them
            // keeps the previous rows but still replaces the name and id.
            if (goods.propertyNameList != null && goods.propertyNameList.size() > 0) {
                gridAdapter.getData().clear();
                for (BLDZSeletionGoodsItem.Property property : goods.propertyNameList) {
                    addDataToGridAdapterData(property.propertyName, property.propertyValue);
                }
                gridAdapter.notifyDataSetChanged();
                initGv();
            }
            initSelect(goods.productName, goods.productId);
        }
    }

    private void addDataToGridAdapterData(String propertyName, String value) {
        PropertyEntity entity = new PropertyEntity();
        entity.propertyName = propertyName;
        entity.propertyValue = value;
        gridAdapter.getData().add(entity);
    }

    /**
     * Switches to the selected layout, records productName and productId for saving, and tells the
     * host activity the product id.
     */
    private void initSelect(String name, String id) {
        setVisible(VISIBLE_TYPE_SELECTED);
        tvName.setText(name);
        ((QuotedInfoActivity) mActivity()).addSaveRequestParams("productName", name);
        ((QuotedInfoActivity) mActivity()).addSaveRequestParams("productId", id);
        ((QuotedInfoActivity) mActivity()).onSelect(id);
    }


    @OnClick({R.id.tv_choose, R.id.tv_select, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose:
                goGoodsRepository();
                break;
            case R.id.tv_select:
                goGoodsRepository();
                break;
            case R.id.tv_search:
                goQuickSearch();
                break;
        }
    }

    private void goQuickSearch() {
        Intent goSearch = new Intent(mActivity(), BLDZMerchandiseDatabaseSearchActivity.class);
        startActivityForResult(goSearch, REQUEST_SEARCH_GOODS);
    }

    private void goGoodsRepository() {
        Intent goGoodsData = new Intent(mActivity(), BLDZMerchandiseDatabaseActivity.class);
        startActivityForResult(goGoodsData, REQUEST_GOODS_REPOSITORY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Both pickers return the chosen product as a serializable extra named "result".
        if (requestCode == REQUEST_SEARCH_GOODS || requestCode == REQUEST_GOODS_REPOSITORY) {
            BLDZSeletionGoodsItem goods = (BLDZSeletionGoodsItem) data.getSerializableExtra("result");
            if (goods != null) {
                onSelect(goods);
            }
        }
    }

    public void save() {

    }


    private void setVisible(int visibleType) {
        // Hides all four views first, so each state shows only the views it turns on.
        tvName.setVisibility(View.GONE);
        tvSelect.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);
        tvChoose.setVisibility(View.GONE);
        switch (visibleType) {
            case VISIBLE_TYPE_RE_SELECTING:

                break;
            case VISIBLE_TYPE_NORMAL:
                tvChoose.setVisibility(View.VISIBLE);
                break;
            case VISIBLE_TYPE_SELECTED:
                tvName.setVisibility(View.VISIBLE);
                tvSelect.setVisibility(View.VISIBLE);
                rv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Both accessors cast the host activity, so this fragment must be hosted by
     * QuotedInfoActivity.
     */
    private int getMode() {
        return ((QuotedInfoActivity) mActivity()).getPreSellMode();
    }

    public PublishInfoEntity getInfo() {
        return ((QuotedInfoActivity) mActivity()).getPreSellInfo();

    }
}
