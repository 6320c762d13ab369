/*
 * Shows the special areas of one area type as a paged list, with an optional carousel header of
 * hot areas; tapping either opens that area's detail screen. Both requests go through
 * CoverApiHelper as RxJava streams that run on the io scheduler and deliver on the main thread.
 * Their subscriptions are collected in mDisposables and cleared when the view is destroyed.
 * Replies whose success flag is false are filtered out. Refresh resets pageNum to 1 and reloads
 * both the list and the carousel, and load-more increments pageNum. A later page that fails or
 * returns no reply is rolled back.
 */
package com.velnevik.runyi.enterprise.fragment.special;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvolor.R;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.velnevik.bean.BldzPlatformListBean;
import com.velnevik.bean.BldzTopSpecialBean;
import com.velnevik.bean.SpecialPlantformEntity;
import com.velnevik.bean.SpecialTopImagesEntity;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.runyi.enterprise.adapter.SpecialGridListAdapter;
import com.velnevik.runyi.enterprise.view.BldzHorizontalScrollView;
import com.velnevik.runyi.enterprise.view.BldzHorizontalScrollViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialFragment extends BaseFragment {

    private BldzHorizontalScrollView mHorizontalScrollView;

    private RecyclerView recyclerView;

    private BallPulseHeader refreshHeader;
    private SmartRefreshLayout refreshLayout;

    /**
     * Carousel header, inflated in initView but attached to the adapter only once the hot-area
     * request returns data; isHeadView records whether it is attached.
     */
    private View headerView;
    private SpecialGridListAdapter specialAdapter;

    /**
     * Hot areas backing the carousel; null until the first non-empty reply, so carousel taps do
     * nothing before then.
     */
    private List<BldzTopSpecialBean> topSpecialBean;

    private int pageNum = 1;

    /**
     * Backing list handed to the adapter; page 1 clears and refills it, and later pages go through
     * addData.
     */
    private List<BldzPlatformListBean> mData = new ArrayList<>();

    /**
     * Area type code from the "type" argument, set in initData, used by both requests and passed
     * on to the detail screen.
     */
    private int type;

    private BldzHorizontalScrollViewAdapter mAdapter;

    private boolean isHeadView = false;

    /**
     * Holds both requests' subscriptions so onDestroyView can cancel replies that would otherwise
     * touch views that no longer exist.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bldz_product_special, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before initListener, because the listeners are set on the adapter that
        // initData creates.
        initData();
        initListener();
    }

    @Override
    public void onDestroyView() {
        mDisposables.clear();
        super.onDestroyView();
    }

    private void initData() {
        type = getArguments().getInt("type");

        specialAdapter = new SpecialGridListAdapter(mData, type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(specialAdapter);

        // The carousel request and the first page go out together; only the list reply closes the
        // progress dialog.
        requestTopImages();
        DialogUtil.getInstance().showProgressDialog(getActivity());
        requestListData();
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh goes back to page 1 and reloads the carousel too, so its header can
                // appear or disappear.
                pageNum = 1;
                requestListData();
                requestTopImages();
            }
        });

        specialAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, and the list observer's error path
                // undoes it if the request fails.
                pageNum++;
                requestListData();
            }
        }, recyclerView);

        specialAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(SpecialDetailActivity.newIntent(getActivity(),
                        specialAdapter.getData().get(position).areaId, type));
            }
        });

        mHorizontalScrollView.setOnItemClickListener(new BldzHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                if (null != topSpecialBean) {
                    // The carousel position is wrapped by the list size, so with three hot areas
                    // position 4 opens the second one (4 % 3 = 1).
                    startActivity(SpecialDetailActivity.newIntent(getActivity(), topSpecialBean.get(pos % topSpecialBean.size()).areaId, type));
                }
            }
        });
    }

    private void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        refreshHeader = (BallPulseHeader) view.findViewById(R.id.refresh_header);
        refreshHeader.setPrimaryColors(ContextCompat.getColor(getActivity(), R.color.bluea1));

        headerView = View.inflate(getActivity(), R.layout.bldz_special_header_scrollview, null);

        mHorizontalScrollView = (BldzHorizontalScrollView) headerView.findViewById(R.id.horizontalScrollView);
    }

    private void requestTopImages() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Hot flag and type go in the request body; type is sent as a number here but as a
            // string in requestListData.
            jsonObject.put("isHot", "1");
            jsonObject.put("areaTypeCode", type);
            jsonObject.put("useType", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CoverApiHelper.getInstance().requestTopImages(getActivity(), jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<SpecialTopImagesEntity>() {
                    @Override
                    public boolean test(SpecialTopImagesEntity specialTopImagesEntity) throws Exception {
                        return specialTopImagesEntity.success;
                    }
                })
                .subscribe(new Observer<SpecialTopImagesEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(SpecialTopImagesEntity specialTopImagesEntity) {
                        // An empty reply removes the carousel header if it is attached. A
                        // non-empty reply attaches it once and rebuilds the carousel adapter with
                        // the new list, and isHeadView keeps the header from being added twice
                        // across refreshes.
                        if (null == specialTopImagesEntity.data || specialTopImagesEntity.data.size() == 0) {
                            if (isHeadView) {
                                specialAdapter.removeHeaderView(headerView);
                                isHeadView = false;
                            }
                        } else {
                            if (!isHeadView) {
                                specialAdapter.addHeaderView(headerView);
                                isHeadView = true;
                            }

                            topSpecialBean = specialTopImagesEntity.data;

                            mAdapter = new BldzHorizontalScrollViewAdapter(getActivity(), topSpecialBean);
                            mHorizontalScrollView.initDatas(mAdapter);
                        }
                    }

                    // A failed carousel request leaves the header and carousel as they were.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void requestListData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("areaTypeCode", "" + type);
            // The requested page travels as areaPageNum.
            jsonObject.put("areaPageNum", pageNum);
            jsonObject.put("useType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CoverApiHelper.getInstance().querySpecialDatas(getActivity(), jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<SpecialPlantformEntity>() {
                    @Override
                    public boolean test(SpecialPlantformEntity specialPlantformEntity) throws Exception {
                        return specialPlantformEntity.success;
                    }
                })
                .subscribe(new Observer<SpecialPlantformEntity>() {
                    // Set once a reply passes the filter, so onComplete can tell that a stream
                    // ended without one.
                    private boolean delivered;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(SpecialPlantformEntity specialPlantformEntity) {
                        delivered = true;
                        DialogUtil.getInstance().cancelProgressDialog();
                        // Each delivered reply stops the refresh and load-more spinners before its
                        // data is used.
                        refreshLayout.finishRefresh();
                        specialAdapter.loadMoreComplete();
                        if (null == specialPlantformEntity.data || specialPlantformEntity.data.size() == 0) {
                            // An empty first page clears old rows and shows the empty layout in
                            // the list's parent; an empty later page tells the adapter there is
                            // nothing more to load.
                            if (pageNum == 1) {
                                mData.clear();
                                specialAdapter.notifyDataSetChanged();
                                specialAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) recyclerView.getParent());
                            } else {
                                specialAdapter.loadMoreEnd();
                            }
                        } else {
                            if (pageNum == 1) {
                                mData.clear();
                                mData.addAll(specialPlantformEntity.data);
                                specialAdapter.setNewData(mData);
                                // A first page that does not fill the screen switches load-more
                                // off, so scrolling does not keep asking for further pages.
                                specialAdapter.disableLoadMoreIfNotFullPage();
                            } else {
                                specialAdapter.addData(specialPlantformEntity.data);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtil.getInstance().cancelProgressDialog();
                        refreshLayout.finishRefresh();
                        specialAdapter.loadMoreComplete();
                        // A failed later page undoes the increment so the next load-more asks for
                        // the same page; page 1 is never lowered.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        // A reply dropped by the success filter, or no reply at all, ends the
                        // stream without onNext. That case is handled as an error, which closes
                        // the dialog, stops the spinners and rolls back the page; onError ignores
                        // its argument, so null is passed.
                        if (!delivered) {
                            onError(null);
                        }
                    }
                });
    }
}
