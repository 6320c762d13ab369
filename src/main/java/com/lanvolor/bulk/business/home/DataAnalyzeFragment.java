/*
 * Shows three web chart pages, each in its own AnalysisFragment, inside a pager with left and
 * right arrow images for moving between them. newInstance stores a start page and a full-screen
 * flag as arguments. onViewCreated reads them, and initAnalyze builds the chart URLs from
 * Commutils.getApiHost(), creates the child fragments, sets the starting arrows and page, and
 * installs a page listener. After that, onPageSelected keeps the arrows matched to the current
 * page, and arrow clicks move the pager one page. The size of urlList serves as the page count
 * throughout.
 */
package com.lanvolor.bulk.business.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.covering.adapter.AnalysisAdapter;
import com.lanvolor.bulk.covering.ui.fragment.AnalysisFragment;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.base.BaseFragment;
import com.velnevik.runyi.enterprise.view.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class DataAnalyzeFragment extends BaseFragment {
    @BindView(R.id.vp_analysis_pager)
    NoScrollViewPager analysisPager;
    @BindView(R.id.iv_analysis_left)
    ImageView ivLeft;
    @BindView(R.id.iv_analysis_right)
    ImageView ivRight;


    private List<String> urlList = new ArrayList<>();

    /**
     * Passing values through the arguments Bundle keeps them when the system recreates the
     * fragment with its no-argument constructor.
     */
    public static DataAnalyzeFragment newInstance(int index,boolean isFullScreen) {

        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putBoolean("isFullScreen",isFullScreen);
        DataAnalyzeFragment fragment = new DataAnalyzeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sub_fragment_data_analyze;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes creation through newInstance; without arguments getArguments() returns null and
        // this line throws.
        int index = getArguments().getInt("index");
        boolean isFullScreen = getArguments().getBoolean("isFullScreen");
        initAnalyze(index,isFullScreen);
    }

    private void initAnalyze(int index,boolean isFullScreen) {
        // The cast assumes the pager's parent is a RelativeLayout; full-screen mode stretches the
        // pager to the parent's height.
        if(isFullScreen) {
            ((RelativeLayout.LayoutParams)analysisPager.getLayoutParams()).height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        // The URLs differ only after #!/, and the order they are added fixes page order 0, 1, 2
        // for the pager and the arrows.
        String url = Commutils.getApiHost() + "/app/web/chart.html#!/infoBar";
        urlList.add(url);

        url = Commutils.getApiHost() + "/app/web/chart.html#!/infoLine";
        urlList.add(url);

        url = Commutils.getApiHost() + "/app/web/chart.html#!/interestData";
        urlList.add(url);


        List<Fragment> fragments = new ArrayList<>();
        AnalysisFragment fragment1 = new AnalysisFragment();
        AnalysisFragment fragment2= new AnalysisFragment();
        AnalysisFragment fragment3= new AnalysisFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("webUrl", urlList.get(0));
        bundle1.putBoolean("isFullScreen",isFullScreen);

        Bundle bundle2 = new Bundle();
        bundle2.putString("webUrl", urlList.get(1));
        bundle2.putBoolean("isFullScreen",isFullScreen);

        Bundle bundle3 = new Bundle();
        bundle3.putString("webUrl", urlList.get(2));
        bundle3.putBoolean("isFullScreen",isFullScreen);

        fragment1.setArguments(bundle1);
        fragment2.setArguments(bundle2);
        fragment3.setArguments(bundle3);

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        // These checks only show arrows and never hide them: start index 0 shows the right arrow
        // alone, 2 the left alone and 1 both, while any arrow not set here keeps its layout
        // visibility.
        if (index != 0) {
            ivLeft.setVisibility(View.VISIBLE);
        }

        if (index != 2) {
            ivRight.setVisibility(View.VISIBLE);
        }

        AnalysisAdapter adapter = new AnalysisAdapter(getChildFragmentManager(), fragments);
        analysisPager.setAdapter(adapter);
        // Set before the listener is added, so onPageSelected does not fire for the start page and
        // the checks above handle it instead.
        analysisPager.setCurrentItem(index);
        // A limit of 3 keeps every page's fragment alive, so moving between charts does not
        // destroy and rebuild the others.
        analysisPager.setOffscreenPageLimit(urlList.size());
        analysisPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if  (position == 0){
                    ivLeft.setVisibility(View.GONE);
                    ivRight.setVisibility(View.VISIBLE);
                } else if (position > 0){
                    // With three URLs, position 2 is the last page and shows only the left arrow;
                    // position 1 falls to the else branch and shows both.
                    if (position == urlList.size() - 1){
                        ivRight.setVisibility(View.GONE);
                        ivLeft.setVisibility(View.VISIBLE);
                    } else {
                        ivRight.setVisibility(View.VISIBLE);
                        ivLeft.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.iv_analysis_left, R.id.iv_analysis_right})
    public void onViewClicked(View view) {
        int current;
        switch (view.getId()) {
            case R.id.iv_analysis_left:
                current = analysisPager.getCurrentItem();
                if (current > 0) {
                    current -= 1;
                    analysisPager.setCurrentItem(current);
                }
                break;
            case R.id.iv_analysis_right:
                current = analysisPager.getCurrentItem();
                int total = urlList.size();
                // From page 1, for example, current becomes 2 and the pager moves to the last
                // chart.
                if (current < total) {
                    current += 1;
                    analysisPager.setCurrentItem(current);
                }
                break;
        }
    }

    public int getIndex(){
        return analysisPager.getCurrentItem();
    }
}
