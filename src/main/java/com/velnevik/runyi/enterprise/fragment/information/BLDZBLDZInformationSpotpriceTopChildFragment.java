/*
 * Shows spot-price tiles from data passed in the fragment arguments: one row of up to four top
 * index tiles and, when isMain is set, up to two rows of four spot-price tiles. newInstance packs
 * the type, flag and both lists into a Bundle. onCreateView then finds the two containers and the
 * screen width, and initData unpacks the Bundle and builds the grids. Each tile colours itself by
 * the sign of its change value and opens a detail route through ARouter when tapped. A list
 * request answered through success refills the spot list and rebuilds the lower grid on the UI
 * thread.
 */
package com.velnevik.runyi.enterprise.fragment.information;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZInformationSpotpriceListBean;
import com.velnevik.bean.BLDZInformationSpotpriceListTopBean;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZInformationSpotpriceListRequest;
import com.velnevik.response.BLDZInformationSpotpriceListResponse;
import com.velnevik.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unchecked warnings are suppressed for the casts in initData that turn Serializable bundle values
 * back into typed lists.
 */
@SuppressWarnings("unchecked")
public class BLDZBLDZInformationSpotpriceTopChildFragment extends BLDZInformationBaseFragment implements NetWorkCallback {
    /**
     * Container that receives the rows of spot-price tiles; it is only filled when isMain is true
     * or a list response arrives.
     */
    private LinearLayout priceView;
    /**
     * Container for the single row of top index tiles.
     */
    private LinearLayout priceViewTop;

    /**
     * Handle to the list request sent by onRequestData; a new request is only sent when this is
     * null or cancelled.
     */
    private Call mCall;

    // 现货数据
    private List<BLDZInformationSpotpriceListBean> mDataList = new ArrayList<>();
    // 现货列表置顶数据
    private List<BLDZInformationSpotpriceListTopBean> mTopDataList = new ArrayList<>();
    /**
     * Bundle keys shared by newInstance and initData; the two lists use the literal keys mDataList
     * and mTopDataList instead.
     */
    private static final String EXTRA_SPOTPRICE_ISMAIN = "spotprice_ismain";
    private static final String EXTRA_SPOTPRICE_RESOURCE_TYPE_BIG_NAME = "spotprice_resource_type";
    private String resourceTypeBig = "";
    private boolean isMain;

    /**
     * Page parameters for the list request; nothing in this class changes pageNum, so each
     * successful list response replaces mDataList rather than appending to it.
     */
    private int pageNum = 1;
    private int pageSize = 8;

    /**
     * Screen width in pixels, read in initView; both grid builders derive tile widths from it.
     */
    private int widthPixels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_information_spotprice_top_child, null);
        // initView must run before initData, because the grid builders write into the containers
        // and use the width that initView sets.
        initView(view);
        initListener();
        initData();
        return view;
    }


    private void initListener() {
    }

    private void initView(View view) {
        priceViewTop = (LinearLayout) view.findViewById(R.id.bldz_information_spotprice_list_top);
        priceView = (LinearLayout) view.findViewById(R.id.bldz_information_spotprice_list);

        // Reads the full display width in pixels; tile sizing in both grids divides what remains
        // of it by four.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;

    }


    /**
     * 读取参数并初始化置顶数据与现货数据
     */
    private void initData() {
        // Requires arguments filled by newInstance: the base constructor only supplies an empty
        // Bundle, so without newInstance both lists below come back null and the grid loops fail
        // on size().
        resourceTypeBig = getArguments().getString(EXTRA_SPOTPRICE_RESOURCE_TYPE_BIG_NAME);
        isMain = getArguments().getBoolean(EXTRA_SPOTPRICE_ISMAIN, false);
        // The field lists are replaced by the deserialized ones, so the empty ArrayLists created
        // at declaration are discarded.
        mDataList = (List<BLDZInformationSpotpriceListBean>) getArguments().getSerializable("mDataList");
        mTopDataList = (List<BLDZInformationSpotpriceListTopBean>) getArguments().getSerializable("mTopDataList");

        // The top row is always built; the spot grid is built only when isMain is true.
        initTopGridView();
        if (isMain) {
            initPriceGridView();
        }


    }

    private void initPriceGridView() {
        // Clearing first lets this run again from success without stacking duplicate rows.
        if (priceView.getChildCount() > 0) {
            priceView.removeAllViews();
        }

        for (int i = 0; i < mDataList.size(); i++) {
            // Only the first eight items are laid out, giving at most two rows of four.
            if (i > 7) {
                return;
            }
            final BLDZInformationSpotpriceListBean data = mDataList.get(i);
            LinearLayout layout;
            // Indexes 0 and 4 start a new horizontal row; every other index appends to the most
            // recently added row, so item 5 lands beside item 4.
            if (i % 4 == 0) {
                layout = new LinearLayout(getActivity());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setBackgroundColor(getResources().getColor(R.color.grey3));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = DisplayUtil.dip2px(getActivity(), 3);
                lp.rightMargin = DisplayUtil.dip2px(getActivity(), 3);
                priceView.addView(layout, lp);
            } else {
                layout = (LinearLayout) priceView.getChildAt(priceView.getChildCount() - 1);
            }

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.bldz_information_spotprice_item, null);
            LinearLayout llItemLayout = (LinearLayout) view.findViewById(R.id.ll_item_layout);
            LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.bldz_information_spotprice_rise_layout);
            LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.bldz_information_spotprice_layout1);
            TextView titileTv = (TextView) view.findViewById(R.id.bldz_information_spotprice_title_tv);
            final TextView avgTv = (TextView) view.findViewById(R.id.bldz_information_spotprice_avg_tv);
            ImageView riseFallIv = (ImageView) view.findViewById(R.id.bldz_information_spotprice_rise_iv);
            TextView riseFallTv = (TextView) view.findViewById(R.id.bldz_information_spotprice_rise_tv);
            TextView areaTv = (TextView) view.findViewById(R.id.bldz_information_spotprice_area_tv);

            titileTv.setText(data.spotpriceName);
            areaTv.setText(data.productArea);

            // A price dated today gets the list selector background; an older or missing date gets
            // the other selector.
            if (!TextUtils.isEmpty(data.spotpriceDate)) {
                if (DateUtil.isToday(data.spotpriceDate)) {
                    llItemLayout.setBackgroundResource(R.drawable.bldz_information_list_selector);
                } else {
                    llItemLayout.setBackgroundResource(R.drawable.bldz_home_price_new_selector);
                }

            } else {
                llItemLayout.setBackgroundResource(R.drawable.bldz_home_price_new_selector);
            }


            // Items whose name contains 1#铜升贴水 show avg as a labelled premium or discount: avg -50
            // shows as 贴50 in the fall colour, 0 as 平0 in grey and 30 as 升30 in red. Empty or
            // literal null avg values are first set to 0 and written back into the bean.
            if (data.spotpriceName.contains("1#铜升贴水")) {
                if (TextUtils.isEmpty(data.avg) || "null".equals(data.avg)) {
                    data.avg = "0";
                }
                if (data.avg.contains("-")) {
                    avgTv.setText("贴" + data.avg.replace("-", ""));
                    avgTv.setTextColor(getResources().getColor(R.color.bldz_information_fall_color1));
                } else if (Double.valueOf(data.avg) == 0) {
                    avgTv.setText("平" + data.avg);
                    avgTv.setTextColor(getResources().getColor(R.color.grey750));
                } else {
                    avgTv.setText("升" + data.avg);
                    avgTv.setTextColor(getResources().getColor(R.color.bldz_red_color));
                }
            } else {
                // Other items show avg unchanged and only take their colour from riseFall:
                // negative uses the fall colour, zero grey and positive red.
                if (TextUtils.isEmpty(data.riseFall) || "null".equals(data.riseFall)) {
                    data.riseFall = "0";
                }
                if (data.riseFall.contains("-")) {
                    avgTv.setTextColor(getResources().getColor(R.color.bldz_information_fall_color1));
                } else if (Double.valueOf(data.riseFall) == 0) {
                    avgTv.setTextColor(getResources().getColor(R.color.grey750));
                } else {
                    avgTv.setTextColor(getResources().getColor(R.color.bldz_red_color));

                }
                avgTv.setText(data.avg);
            }

            // riseFall is normalised again because the 1#铜升贴水 branch above skips that step, and
            // the badge below parses it as a number.
            if (TextUtils.isEmpty(data.riseFall) || "null".equals(data.riseFall)) {
                data.riseFall = "0";
            }
            // A zero change hides the badge layout and shows the alternative one. A positive
            // change shows a red badge with the up icon, and a negative change a green badge with
            // the fall icon; both show the raw riseFall text.
            if (!data.riseFall.contains("-")) {
                if (Double.valueOf(data.riseFall) == 0) {
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                } else {
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);

                    layout1.setBackgroundResource(R.drawable.bldz_button_shape_price_red);
                    riseFallTv.setTextColor(getResources().getColor(R.color.white));
                    riseFallIv.setImageResource(R.drawable.main_home_pager_price_up);
                    riseFallTv.setText(data.riseFall);
                }

            } else {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);

                layout1.setBackgroundResource(R.drawable.bldz_button_shape_price_green);
                riseFallTv.setTextColor(getResources().getColor(R.color.white));
                riseFallIv.setImageResource(R.drawable.bldz_information_fall);
                riseFallTv.setText(data.riseFall);
            }

            // Tapping a tile opens the base price detail route, passing the spot name under
            // several keys plus metal name, area and template id; greenChannel skips ARouter
            // interceptors.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/lore/base_price/detail")
                            .withString("key_word", data.spotpriceName)
                            .withString("name", data.spotpriceName)
                            .withString("metalName", data.metalName)
                            .withString("mSearchKeys", data.spotpriceName)
                            .withString("address", data.productArea)
                            .withString("id", data.spotpriceTempletId).greenChannel().navigation();
                }
            });

            // Tile width is a quarter of the screen after 30 px and the pixel value of dip2px(6)
            // are removed: with a 1080 px screen and 18 px for that value, each tile is (1080 - 30
            // - 18) / 4 = 258 px wide and 100 dp tall.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams((widthPixels - 30 - DisplayUtil.dip2px(getActivity(), 6)) / 4, DisplayUtil.dip2px(getActivity(), 100));
            lp1.setMargins(0, DisplayUtil.dip2px(getActivity(), 5), 10, 0);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams((widthPixels - 30 - DisplayUtil.dip2px(getActivity(), 6)) / 4, DisplayUtil.dip2px(getActivity(), 100));
            lp2.setMargins(0, DisplayUtil.dip2px(getActivity(), 5), 10, 0);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(widthPixels / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp3.setMargins(0, 0, 1, 1);
            // The first row uses lp2 and the second lp1, which carry identical size and margins.
            if (i < 4) {
                layout.addView(view, lp2);
            } else {
                layout.addView(view, lp1);
            }
        }
        priceView.setVisibility(View.VISIBLE);
    }

    private void initTopGridView() {
        // Cleared before building so a repeated call leaves no old tiles behind.
        if (priceViewTop.getChildCount() > 0) {
            priceViewTop.removeAllViews();
        }

        for (int i = 0; i < mTopDataList.size(); i++) {
            // At most four top items are shown, all in one row, since only index 0 starts a row.
            if (i > 3) {
                return;
            }
            final BLDZInformationSpotpriceListTopBean bean = mTopDataList.get(i);
            LinearLayout layout;
            if (i % 4 == 0) {
                layout = new LinearLayout(getActivity());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setBackgroundColor(getResources().getColor(R.color.grey3));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = DisplayUtil.dip2px(getActivity(), 3);
                lp.rightMargin = DisplayUtil.dip2px(getActivity(), 3);
                priceViewTop.addView(layout, lp);
            } else {
                layout = (LinearLayout) priceViewTop.getChildAt(priceViewTop.getChildCount() - 1);
            }

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.bldz_information_spotprice_top_item, null);
            view.setBackgroundColor(Color.WHITE);
            LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.bldz_information_topitem_layout);
            TextView titileTv = (TextView) view.findViewById(R.id.bldz_information_spotprice_top_title_tv);
            final TextView avgTv = (TextView) view.findViewById(R.id.bldz_information_spotprice_top_avg_tv);
            ImageView riseFallIv = (ImageView) view.findViewById(R.id.bldz_information_spotprice_top_rise_iv);
            TextView riseFallTv = (TextView) view.findViewById(R.id.bldz_information_spotprice_top_rise_tv);

            // smeiValue goes into the view named for rise/fall, and riseFall goes into the one
            // named for avg further down.
            titileTv.setText(bean.smeiClassName);
            riseFallTv.setText(bean.smeiValue);

            // riseFall is compared as text. Any value containing '-' gets the green shape and fall
            // icon; exactly 0.00 keeps the red shape but hides the arrow; anything else is red
            // with the up icon. So 0 or 0.0 still shows the up arrow.
            if (!bean.riseFall.contains("-")) {
                if (bean.riseFall.equals("0.00")) {
                    layout1.setBackgroundResource(R.drawable.bldz_spotprice_red_shape);
                    riseFallIv.setVisibility(View.GONE);
                } else {
                    layout1.setBackgroundResource(R.drawable.bldz_spotprice_red_shape);
                    riseFallIv.setImageResource(R.drawable.main_home_pager_price_up);
                }

            } else {
                layout1.setBackgroundResource(R.drawable.bldz_spotprice_green_shape);
                riseFallIv.setImageResource(R.drawable.bldz_information_fall);
            }


            // Only the inner layout is clickable; it opens the index detail route with the class
            // name and template id.
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/lore/exponent/detail")
                            .withString("key_word", bean.smeiClassName)
                            .withString("id", bean.abssmeiTempletId).greenChannel().navigation();
                }
            });

            // Shows riseFall and appends riseFlag after ' ;' when riseFlag is set, so riseFall
            // 1.20 with flag up reads '1.20 ;up'.
            avgTv.setText(bean.riseFall + (TextUtils.isEmpty(bean.riseFlag) ? "" : " ;" + bean.riseFlag));
            // Same sizing as the spot grid; since i stays below 4 here, every top tile gets lp2
            // with its 5 dp top margin.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams((widthPixels - 30 - DisplayUtil.dip2px(getActivity(), 6)) / 4, DisplayUtil.dip2px(getActivity(), 100));
            lp1.setMargins(0, 0, 10, 0);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams((widthPixels - 30 - DisplayUtil.dip2px(getActivity(), 6)) / 4, DisplayUtil.dip2px(getActivity(), 100));
            lp2.setMargins(0, DisplayUtil.dip2px(getActivity(), 5), 10, 0);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(widthPixels / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp3.setMargins(0, 0, 1, 1);
            if (i < 4) {
                layout.addView(view, lp2);
            } else {
                layout.addView(view, lp1);
            }
        }
        priceViewTop.setVisibility(View.VISIBLE);
    }


    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // With no attached activity there is no UI thread handle or views to update, so the
        // response is dropped.
        if (getActivity() == null)
            return;
        //运行在主线程---
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(responseString)) {
                    return;
                }
                try {
                    if (response == null || response.request() == null)
                        return;
                    Request request = response.request();
                    // Responses are routed by the string form of the request tag; only the spot
                    // list request is handled and any other tag is ignored. A null tag throws and
                    // is swallowed by the catch below.
                    switch (request.tag().toString()) {
                        case "BLDZInformationSpotpriceListRequest":
                            Log.i("SpotpriceListResponse", responseString);
                            BLDZInformationSpotpriceListResponse response1 = new Gson().fromJson(responseString, BLDZInformationSpotpriceListResponse.class);
                            // A missing or empty data array leaves the current list and grid
                            // untouched.
                            if (response1 != null && response1.data != null && !response1.data.isEmpty()) {
                                if (pageNum == 1) {
                                    mDataList.clear();
                                }
                                mDataList.addAll(response1.data);
                                initPriceGridView();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Failures are ignored: the posted runnable is empty, so the grids keep what they already
     * show.
     */
    @Override
    public void fail(int code, final String message, Object... args) {
        if (getActivity() == null)
            return;
        //运行在主线程---
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Builds the fragment with everything initData later reads. Both lists must be Serializable
     * implementations such as ArrayList, or the casts below throw ClassCastException.
     */
    public static BLDZBLDZInformationSpotpriceTopChildFragment newInstance(String resourceTypeBig, boolean isMain,
                                                                           List<BLDZInformationSpotpriceListBean> mDataList,
                                                                           List<BLDZInformationSpotpriceListTopBean> mTopDataList) {
        BLDZBLDZInformationSpotpriceTopChildFragment fragment = new BLDZBLDZInformationSpotpriceTopChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SPOTPRICE_RESOURCE_TYPE_BIG_NAME, resourceTypeBig);
        bundle.putBoolean(EXTRA_SPOTPRICE_ISMAIN, isMain);
        bundle.putSerializable("mDataList", (Serializable) mDataList);
        bundle.putSerializable("mTopDataList", (Serializable) mTopDataList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends a list request for the current page and type only when no call is held or the held
     * call was cancelled; the reply comes back through success with the request's tag.
     */
    private void onRequestData() {
        if (mCall == null || mCall.isCanceled()) {
            mCall = NetWork.getInstance().sendRequest(new BLDZInformationSpotpriceListRequest(pageNum, pageSize, resourceTypeBig, ""), this);
        }
    }
}
