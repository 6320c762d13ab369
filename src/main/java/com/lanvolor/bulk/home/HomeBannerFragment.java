/*
 * Shows the home page banner carousel. On init it sizes the banner container from the screen
 * width, then requests slides through CoverApiHelper on an IO thread and handles the results on
 * the main thread. A successful response with at least one slide fills the HomeViewPageCircle; a
 * failure or an empty list hides the pager and shows a fixed background image instead. On a
 * request error that HomeCacheHelper accepts, cached slides stored under "slides" are shown. The
 * subscription is kept so it can be disposed when the view is destroyed.
 */
package com.lanvolor.bulk.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvolor.R;
import com.lanvolor.bulk.common.http.HomeCacheHelper;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.home.entity.HomeBannerEntity;
import com.ralvato.framework.mvp.BaseFragment;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.enterprise.view.viewpager.HomeViewPageCircle;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerFragment extends BaseFragment {

    private List<HomeBannerEntity.DataBean> mBanners;
    private Disposable mBannerDisposable;
    HomeViewPageCircle view_page_banner;
    RelativeLayout rl_banner;


    public static HomeBannerFragment newInstance() {
        Bundle args = new Bundle();
        HomeBannerFragment fragment = new HomeBannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_head_binner;
    }

    @Override
    protected void init() {
        // The list must exist before the request starts, because setBannerData clears and refills
        // it from the callbacks.
        mBanners = new ArrayList<>();
        initHomeBanner();

    }

    private void initHomeBanner() {
        rl_banner = (RelativeLayout) mView.findViewById(R.id.rl_binner);
        view_page_banner = (HomeViewPageCircle) mView.findViewById(R.id.view_page_binner);
        int width = DisplayUtil.getScreenWidth(getActivity());
        ViewGroup.LayoutParams layoutParams = rl_banner.getLayoutParams();
        layoutParams.width = width;
        // Height is 27% of the width using integer division: a 1080-pixel-wide screen gives 1080 *
        // 27 / 100 = 291 pixels.
        layoutParams.height = width * 27 / 100;
        rl_banner.setLayoutParams(layoutParams);

        CoverApiHelper.getInstance()
                .HomeSlides(getContext(), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeBannerEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved so onDestroyView can cancel a request that is still in flight.
                        mBannerDisposable = d;
                    }

                    @Override
                    public void onNext(HomeBannerEntity data) {
                        setBannerData(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The fallback background is shown first; if cached data then loads, it
                        // goes through setBannerData and may show the pager again.
                        view_page_banner.setOpenUrl(false);
                        view_page_banner.setVisibility(View.GONE);
                        rl_banner.setVisibility(View.VISIBLE);
                        rl_banner.setBackgroundResource(R.drawable.bldz_home_banner_business_index);
                        if(HomeCacheHelper.checkError(e)){
                            HomeBannerEntity data = HomeCacheHelper.readCacheAsOriginBean(getActivity(), "slides", HomeBannerEntity.class);
                            setBannerData(data);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * A null result is ignored and leaves the views unchanged; a result marked unsuccessful shows
     * the fallback background.
     */
    private void setBannerData(HomeBannerEntity data) {
        if (data != null) {
            if (data.isSuccess()) {
                mBanners.clear();
                mBanners.addAll(data.getData());

                initViewPager(data);
            } else {

                view_page_banner.setOpenUrl(false);
                view_page_banner.setVisibility(View.GONE);
                rl_banner.setVisibility(View.VISIBLE);
                rl_banner.setBackgroundResource(R.drawable.bldz_home_banner_business_index);

            }
        }
    }

    /**
     * 初始化相关
     */
    private void initViewPager(HomeBannerEntity data) {
        // Checks the copied list rather than the argument, so a successful response with no slides
        // still falls back to the background.
        if (mBanners.size() > 0) {
            if (data != null) {
                view_page_banner.setPagers(data.getData());
            }
            view_page_banner.setActivity(getActivity());
            view_page_banner.setOpenUrl(true);
            rl_banner.setVisibility(View.VISIBLE);
            view_page_banner.setVisibility(View.VISIBLE);
        } else {
            view_page_banner.setOpenUrl(false);
            view_page_banner.setVisibility(View.GONE);
            rl_banner.setVisibility(View.VISIBLE);
            rl_banner.setBackgroundResource(R.drawable.bldz_home_banner_business_index);

        }
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onDestroyView() {
        // Disposing before the base teardown stops the callbacks from touching views after they
        // are gone.
        if (mBannerDisposable != null && !mBannerDisposable.isDisposed()) {
            mBannerDisposable.dispose();
        }
        super.onDestroyView();
    }


}
