/*
 * Shows transaction search results as segment tabs over a CustomViewPager, with one page per menu
 * entry. initData starts an asynchronous menu query and then normalizes the "mSerchKeys" argument.
 * Results are observed on the main thread, so onNext runs only after initData returns, and the
 * adapter therefore always receives the normalized keyword. The menu response supplies the tab
 * titles and zero-based page types, with resource arrays as the fallback when the query fails or
 * returns nothing usable. The query's Disposable is kept so that onDestroyView can stop delivery
 * once the views are gone.
 */
package com.velnevik.runyi.enterprise.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvolor.R;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.transaction.entity.TradingHallEntity;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.adapter.BLDZSearchTransactionAdapter;
import com.velnevik.util.BLDZRegularCheckUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BLDZHomeSearchTransactionFragment extends BaseFragment {

    private BLDZSearchTransactionAdapter mAdapter;

    private SegmentTabLayout mTablayout;
    private CustomViewPager customViewPager;
    /**
     * Search keyword from the arguments, rewritten in place by initData; getKeyWord returns the
     * rewritten form.
     */
    private String mSerchKeys;
    private String[] title;
    /**
     * Page type for each tab, parallel to title: typeList[i] belongs to title[i].
     */
    private int[] typeList;
    private String metalName;
    /**
     * Handle of the running menu query; it is null before subscription and after disposal.
     */
    private Disposable mMenuDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_home_search_transaction_fragment, null);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops onNext and onError from touching views that are being destroyed.
        if (mMenuDisposable != null) {
            mMenuDisposable.dispose();
            mMenuDisposable = null;
        }
        super.onDestroyView();
    }

    private void initView(View view) {

        if (getArguments() != null) {
            mSerchKeys = getArguments().getString("mSerchKeys");
            metalName = getArguments().getString("metalName");
        }
        customViewPager = (CustomViewPager) view.findViewById(R.id.pager);
        mTablayout = (SegmentTabLayout) view.findViewById(R.id.bldz_transaction_exchange_stb);
        mTablayout.setDividerColor(BLDZStyleUtil.getColor());
        mTablayout.setTextUnselectColor(BLDZStyleUtil.getColor());
        mTablayout.setIndicatorColor(BLDZStyleUtil.getColor());
    }


    private void initData() {
        // Started first, yet its result reaches the main thread only after this method returns, so
        // the keyword rewrite below still comes before the adapter is created.
        queryMenu();
       // Special case: any key containing "1#铜升贴水" becomes "铜".
       if(mSerchKeys.contains("1#铜升贴水")){
           mSerchKeys = "铜";
       }else if(mSerchKeys.contains("#")){
           String[] s = mSerchKeys.split("#");
           if(s!=null &&s.length>=2){
               mSerchKeys =  s[1];
           }
       }else if(!BLDZRegularCheckUtil.isAllEngish(mSerchKeys)){//如果不是全英文
           if(BLDZRegularCheckUtil.isAllChina(mSerchKeys)){//如果全是中文
               if(mSerchKeys.contains(" ")){
                   String[] s = mSerchKeys.split(" ");
                   if(s!=null){
                       mSerchKeys =  s[0];
                   }
               }
           }else {//如果是中英文混合
               mSerchKeys = BLDZRegularCheckUtil.getChinese(mSerchKeys);
           }
       }
        // Tab taps move the pager; the tab strip receives its titles only when the menu result
        // arrives.
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                customViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }

        });
    }

    /**
     * 获取要显示的列表的type
     */
    private void queryMenu() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is {"edition":"2"}, and the catch only satisfies the checked
            // JSONException.
            jsonObject.put("edition", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CoverApiHelper.getInstance().queryMenu(getActivity(), jsonObject)
                .subscribeOn(Schedulers.io())// 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())// 请求完成后在主线程更显UI
                .subscribe(new Observer<TradingHallEntity>() {
                    // Holds the last menu list this subscription received.
                    private List<TradingHallEntity.DataBean> dataBeanList;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mMenuDisposable = d;
                    }

                    @Override
                    public void onNext(TradingHallEntity data) {
                        if(data!=null){
                            if (data.isSuccess()) {
                                dataBeanList = data.getData();
                                // The resource arrays are used when data is null, is not
                                // successful, or carries a null or empty list, so every path below
                                // has titles and types.
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    title = new String[dataBeanList.size()];
                                    typeList = new int[dataBeanList.size()];
                                    for (int i = 0; i < dataBeanList.size(); i++) {
                                        TradingHallEntity.DataBean dataBean = dataBeanList.get(i);
                                        title[i] = dataBean.getMenuName();
                                        // Server sort values are one-based, and subtracting one
                                        // gives the zero-based page type; for example, sort 3
                                        // becomes type 2.
                                        typeList[i] = dataBean.getSort() - 1;
                                    }

                                } else {
                                    title = getResources().getStringArray(R.array.new_titles);
                                    typeList = getResources().getIntArray(R.array.transaction_type);
                                }
                            } else {
                                title = getResources().getStringArray(R.array.new_titles);
                                typeList = getResources().getIntArray(R.array.transaction_type);
                            }
                        }else {
                            title = getResources().getStringArray(R.array.new_titles);
                            typeList = getResources().getIntArray(R.array.transaction_type);
                        }
                        // A new adapter is built for each response and receives the already
                        // normalized keyword.
                        mAdapter = new BLDZSearchTransactionAdapter(getChildFragmentManager(), title,mSerchKeys,"",metalName,typeList);
                        // The limit equals the page count, so every page stays loaded while
                        // switching tabs.
                        customViewPager.setOffscreenPageLimit(title.length);
                        customViewPager.setAdapter(mAdapter);
                        // Widths shrink as the tab count grows: 3×80, 4×60, 5×48 and 6×40 all
                        // total 240, and one or two tabs get 100 each. Seven or more tabs keep the
                        // layout's own width settings.
                        switch (title.length) {
                            case 1:
                            case 2:
                                mTablayout.setTabWidth(100);
                                mTablayout.setTabPadding(0);
                                break;
                            case 3:
                                mTablayout.setTabWidth(80);
                                mTablayout.setTabPadding(0);
                                break;
                            case 4:
                                mTablayout.setTabWidth(60);
                                mTablayout.setTabPadding(0);
                                break;
                            case 5:
                                mTablayout.setTabWidth(48);
                                mTablayout.setTabPadding(0);
                                break;
                            case 6:
                                mTablayout.setTabWidth(40);
                                mTablayout.setTabPadding(0);
                                break;
                            default:
                                break;
                        }

                        mTablayout.setTabData(title);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any query error falls back to the resource arrays, and here the tab
                        // width and padding stay at the layout's values.
                        title = getResources().getStringArray(R.array.new_titles);
                        typeList = getResources().getIntArray(R.array.transaction_type);
                        mAdapter = new BLDZSearchTransactionAdapter(getChildFragmentManager(), title,mSerchKeys,"",metalName,typeList);
                        customViewPager.setOffscreenPageLimit(title.length);
                        customViewPager.setAdapter(mAdapter);
                        mTablayout.setTabData(title);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Returns the normalized keyword once initData has run, and the raw argument before that.
     */
    public String getKeyWord(){
        return mSerchKeys;
    }
}
