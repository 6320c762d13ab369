/*
 * Shows goods categories as two lists: the left list holds the chain of chosen categories,
 * starting with a "全部分类" root entry, and the right list holds the entries to pick from next.
 * Picking a right-list entry appends it to the chain and selects it. Picking a chain entry cuts
 * the chain back to that entry, or one step back when the last entry is picked. After each change
 * the listener is given the click position, a code (100 when only the root is left, 101 otherwise,
 * 102 for the right list's "全部" entry) and the now-selected bean. initView must run before the
 * setters, because it creates the adapters they use.
 */
package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZGoodsClassifyBean;
import com.velnevik.runyi.enterprise.adapter.BLDZGoodsClassifyAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZGoodsClassifyDetailAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类的视图
 */
public class BLDZGoodsClassifyView extends LinearLayout {
    private Context mContext;
    /**
     * Left-list chain; the last entry is the selected one (isSelect true). Clicks reassign this
     * field, so always read the field rather than keeping an older reference.
     */
    private List<BLDZGoodsClassifyBean> dataList;
    /**
     * Right-list entries; this is the same list object that was passed to setDetailDataList, so
     * edits here also change the caller's list.
     */
    private List<BLDZGoodsClassifyBean> detailDataList;
    private BLDZGoodsClassifyAdapter mAdapter;
    private BLDZGoodsClassifyDetailAdapter mDetailAdapter;
    private ListView mClassifyLv;
    private ListView mClassifyItemLv;
    /**
     * May be null; every notify path checks it before calling.
     */
    private BLDZRAdapterItemOperate mListenr;
    /**
     * 表示是否有全部这个分类
     */
    private int mHasAll;
    /**
     * 有全部分类
     */
    public static final int CLASSIFY_HAS_ALL = 0;
    /**
     * 没有全部分类
     */
    public static final int CLASSIFY_NO_ALL = 1;

    /**
     * 设置适配器的操作接口
     *
     * @param listener 操作接口
     */
    public void setICRYAdapterItemOperate(BLDZRAdapterItemOperate listener) {
        mListenr = listener;
    }

    /**
     * 设置是否有全部分类
     */
    public void setHasAll(int hasAll) {
        // Read only by later setDetailDataList calls and right-list clicks. The field's default 0
        // equals CLASSIFY_HAS_ALL, so the "全部" entry is on unless this is called.
        this.mHasAll = hasAll;
    }

    /**
     * Both constructors create the two lists. Call initView afterwards to inflate the layout
     * and attach the adapters.
     */
    public BLDZGoodsClassifyView(Context context) {
        super(context);
        mContext = context;
        dataList = new ArrayList<BLDZGoodsClassifyBean>();
        detailDataList = new ArrayList<BLDZGoodsClassifyBean>();

    }

    public BLDZGoodsClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        dataList = new ArrayList<BLDZGoodsClassifyBean>();
        detailDataList = new ArrayList<BLDZGoodsClassifyBean>();
    }

    /**
     * 初始化
     */
    public void initView() {
        // Inflated with no parent, then attached by addView below with default layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.bldz_intentoin_goods_classify, null);
        mClassifyLv = (ListView) view.findViewById(R.id.icry_classify_lv);
        mClassifyItemLv = (ListView) view.findViewById(R.id.icry_classify_item_lv);
        // initData uses both ListViews, so it must come after the findViewById calls.
        initData();
        addView(view);

    }

    public void initData() {
        // The root is added before the adapter is built, so the first display already shows it.
        onAddGoodAllClassify();
        mAdapter = new BLDZGoodsClassifyAdapter(mContext, dataList);
        mDetailAdapter = new BLDZGoodsClassifyDetailAdapter(mContext, detailDataList);
        mClassifyLv.setAdapter(mAdapter);
        mClassifyItemLv.setAdapter(mDetailAdapter);
        initListener();
    }

    /**
     * Builds the selected root entry with an empty categoryId. The contains check relies on the
     * bean's equals, so it decides whether a second root can be added.
     */
    private void onAddGoodAllClassify() {
        BLDZGoodsClassifyBean bean = new BLDZGoodsClassifyBean();
        bean.categoryId = "";
        bean.categoryName = "全部分类";
        bean.isLowestLevel = "0";
        bean.isSelect = true;
        if (!dataList.contains(bean)) {
            dataList.add(bean);
        }
    }

    /**
     * Inserts a selected "全部" entry with categoryId "0" at index 0, which moves every other entry
     * up by one; other entries' isSelect is left as is.
     */
    private void onAddDetailFirst() {
        BLDZGoodsClassifyBean detailbean = new BLDZGoodsClassifyBean();
        detailbean.categoryId = "0";
        detailbean.categoryName = "全部";
        detailbean.isLowestLevel = "0";
        detailbean.isSelect = true;
        detailDataList.add(0, detailbean);

    }

    /**
     * 监听事件
     */
    private void initListener() {
        mClassifyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int count = dataList.size();
                // Last chain entry clicked. Example: the chain is [root, A, B] and B (position 2)
                // is clicked, so the chain becomes [root, A] and A is selected.
                if (position == count - 1) {
                    if (dataList.size() >= 2) {
                        // With only the root (size 1), position 0 is also the last, and the chain
                        // is kept whole.
                        dataList = dataList.subList(0, position);
                    }
                    count = dataList.size();
                    for (int i = 0; i < count; i++) {
                        BLDZGoodsClassifyBean bean = dataList.get(i);
                        if (i != count - 1) {
                            bean.isSelect = false;
                        } else {
                            bean.isSelect = true;
                        }
                        dataList.set(i, bean);
                    }
                    mAdapter.setDataList(dataList);
                    if (mListenr != null) {
                        BLDZGoodsClassifyBean detailbean = dataList.get(dataList.size() - 1);
                        // One entry left means only the root, so code 100 is sent; otherwise code
                        // 101 is sent. The position passed is the one that was clicked, not the
                        // new last index.
                        if (dataList.size() == 1) {
                            mListenr.opreate(position, 100, detailbean);
                        } else {
                            mListenr.opreate(position, 101, detailbean);
                        }
                    }
                } else {
                    // An earlier entry was clicked, so the chain is kept up to and including it.
                    // Example: with [root, A, B], clicking A (1) gives [root, A]; clicking the
                    // root (0) gives [root] and code 100.
                    List<BLDZGoodsClassifyBean> temp = dataList.subList(0, position + 1);
                    List<BLDZGoodsClassifyBean> tempList = new ArrayList<BLDZGoodsClassifyBean>();
                    tempList.addAll(temp);
                    dataList = tempList;
                    count = dataList.size();
                    for (int i = 0; i < count; i++) {
                        BLDZGoodsClassifyBean bean = dataList.get(i);
                        if (i != count - 1) {
                            bean.isSelect = false;
                        } else {
                            bean.isSelect = true;
                        }
                        dataList.set(i, bean);
                    }
                    mAdapter.setDataList(dataList);
                    if (mListenr != null) {
                        BLDZGoodsClassifyBean detailbean = dataList.get(dataList.size() - 1);
                        if (dataList.size() == 1) {
                            mListenr.opreate(position, 100, detailbean);
                        } else {
                            mListenr.opreate(position, 101, detailbean);
                        }
                    }
                }

            }
        });
        mClassifyItemLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With CLASSIFY_HAS_ALL, index 0 is the "全部" entry added by onAddDetailFirst.
                // Clicking it only sends code 102 through the two-argument opreate and leaves the
                // chain unchanged.
                if (position == 0) {
                    if (mHasAll != BLDZGoodsClassifyView.CLASSIFY_HAS_ALL) {
                        onSelect(position);
                    } else {
                        if (mListenr != null) {
                            mListenr.opreate(position, 102);
                        }
                    }

                } else {
                    onSelect(position);
                }
            }
        });
    }

    /**
     * Appends the clicked right-list entry to the chain as the new selected end.
     */
    private void onSelect(int position) {
        BLDZGoodsClassifyBean detailbean = detailDataList.get(position);
        // An entry already in the chain (judged by equals) is ignored: no change and no callback.
        if (!dataList.contains(detailbean)) {
            int count = dataList.size();
            for (int i = 0; i < count; i++) {
                BLDZGoodsClassifyBean bean = dataList.get(i);
                bean.isSelect = false;
                dataList.set(i, bean);
            }
            detailbean.isSelect = true;
            dataList.add(detailbean);
            // The list was changed in place, so a notify is enough here and no setDataList call is
            // needed.
            mAdapter.notifyDataSetChanged();
            if (mListenr != null) {
                // The position is the right-list index, not a chain index.
                mListenr.opreate(position, 101, detailbean);
            }
        }
    }


    /**
     * 设置详情数据
     *
     * @param list 数据集合
     */
    public void setDetailDataList(List<BLDZGoodsClassifyBean> list) {
        detailDataList = list;
        if (mHasAll == BLDZGoodsClassifyView.CLASSIFY_HAS_ALL) {
            if (detailDataList.size() > 0) {
                // Runs only for a non-empty list. After the insert, index 0 is "全部" and the passed
                // entries start at 1.
                onAddDetailFirst();
            }
        } else {
            // Without "全部", the first real entry is marked selected; no other isSelect values are
            // reset.
            if (detailDataList != null && detailDataList.size() > 0) {
                BLDZGoodsClassifyBean bean = detailDataList.get(0);
                bean.isSelect = true;
                detailDataList.set(0, bean);
            }

        }
        mDetailAdapter.setData(detailDataList);

    }

    /**
     * 设置数据集合
     *
     * @param list 数据集合
     */
    public void setDataList(List<BLDZGoodsClassifyBean> list) {
        // The list must be non-empty, since its last element is read for the callback below.
        dataList = list;
        mAdapter.setDataList(dataList);
        if (mListenr != null) {
            BLDZGoodsClassifyBean detailbean = dataList.get(dataList.size() - 1);
            if (dataList.size() == 1) {
                // Always reports position 0, with code 100 or 101 chosen by size as in the click
                // handler.
                mListenr.opreate(0, 100, detailbean);
            } else {
                mListenr.opreate(0, 101, detailbean);
            }
        }
    }

    public ArrayList<BLDZGoodsClassifyBean> getClassify() {
        // Returns a new ArrayList, so callers can add or remove items without changing the chain;
        // the bean objects themselves are shared.
        ArrayList<BLDZGoodsClassifyBean> temp = new ArrayList<BLDZGoodsClassifyBean>();
        temp.addAll(dataList);
        return temp;
    }

    /**
     * 清空详情数据
     */
    public void onCleanDetailDataList() {
        // Clears the current list in place, which also empties the list the caller passed to
        // setDetailDataList.
        detailDataList.clear();
        mDetailAdapter.setData(detailDataList);
    }

}
