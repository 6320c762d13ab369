/*
 * Builds a home page with a banner carousel, a short menu grid and a list of trade entries, all
 * filled from three network requests. Every reply comes back through the one success callback,
 * which routes it by the okhttp request tag string, so the tag each request carries must match
 * those case strings. onCreate looks up views, wires listeners, then requests banners and the
 * first list page. onResume re-reads the cached employee id and personal flag and requests the
 * logged-in or logged-out menu, depending on whether a token is cached. The tab and sort labels
 * only change their own colours; clicking them sends no request.
 */
package com.velnevik.runyi.enterprise.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BannerEntity;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZHomeMenuBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomGridView;
import com.velnevik.icolleague2.view.CustomListView;
import com.velnevik.request.BLDZHomeMenuRequest;
import com.velnevik.request.BLDZHomeViewPagerRequest;
import com.velnevik.request.BLDZIntentionAllRequest;
import com.velnevik.response.BLDZHomeMenuResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZIntentionItemAdapter;
import com.velnevik.runyi.enterprise.view.countdownview.Utils;
import com.velnevik.runyi.enterprise.view.gridview.DragNewAdapter;
import com.velnevik.runyi.enterprise.view.viewpager.ViewPagerCircle;
import com.velnevik.util.BLDZCacheUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易能手
 */
public class BLDZHomePageBusinessActivity extends BaseActivity implements NetWorkCallback {
    private static final String BUSINESS_SEDN = "business_send";

    private RelativeLayout ViewPagerview;
    /**
     * 滚动图片
     */
    private ViewPagerCircle mViewPager;

    /**
     * Banner replies are appended here without clearing first, and initViewPager shows whatever
     * the list holds.
     */
    private List<BannerEntity> mBanners = new ArrayList<BannerEntity>();

    /**
     * 过滤后显示的菜单集合
     */
    private List<BLDZHomeMenuBean> channelList = new ArrayList<BLDZHomeMenuBean>();
    /**
     * 所有的集合
     */
    private List<BLDZHomeMenuBean> channelListSum = new ArrayList<BLDZHomeMenuBean>();
    private CustomGridView dragGrid;
    /**
     * A new adapter is created and set on every menu reply rather than being reused.
     */
    private DragNewAdapter dragAdapter;

    /**
     * 业务和意向的布局
     */
    private RelativeLayout inMathView;
    private RelativeLayout businessView;

    /**
     * 业务和意向的字体
     */
    private TextView inMathTv;
    private TextView businessTv;
    /**
     * 业务和意向的底部IV
     */
    private TextView inMathIv;
    private TextView businessIv;

    /**
     * 业务和意向的总的ListView
     */
    private CustomListView tabShowView;
    /**
     * 页号
     */
    private int pageNum = 1;

    /**
     * Rows shown by tabShowView; a page-1 reply clears the list, and any other page appends to it
     * before the adapter is notified.
     */
    private List<TradeEntity> inMathdataList = new ArrayList<TradeEntity>();
    private BLDZIntentionItemAdapter inMathAdapter;

    private RelativeLayout acquiesceLayout;
    private RelativeLayout buzzLayout;
    private RelativeLayout priceLayout;
    private RelativeLayout siftingsLayout;
    private TextView acquiesceTv;
    private TextView buzzTv;
    private TextView priceTv;
    private TextView siftingsTv;

    private String imagurl = "http://att2.citysbs.com/jiaxing/2013/03/07/22/225405_15301362668045387_850bdb0787bbea541e07995f0e15dec2.jpg";
    private int widthPixels = 0;
    private int heightPixels = 0;
    /**
     * Stays "0" unless the cache holds a non-empty value, and is sent with each menu request.
     */
    private String isPersonal = "0";
    private String empId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_homepage_business);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ViewPagerview = (RelativeLayout) findViewById(R.id.activity_icrunyi_home_relativeLayout_Viewpager);
        mViewPager = (ViewPagerCircle) findViewById(R.id.activity_icrunyi_home_viewpager);
        dragGrid = (CustomGridView) findViewById(R.id.activity_icrunyi_home_draggridview);
        inMathView = (RelativeLayout) findViewById(R.id.activity_icrunyi_home_business_inmath_layout);
        businessView = (RelativeLayout) findViewById(R.id.activity_icrunyi_home_business_business_layout);

        inMathTv = (TextView) findViewById(R.id.activity_icrunyi_home_business_inmath_layout_tv);
        inMathIv = (TextView) findViewById(R.id.activity_icrunyi_home_business_inmath_layout_iv);
        businessTv = (TextView) findViewById(R.id.activity_icrunyi_home_business_business_tv);
        businessIv = (TextView) findViewById(R.id.activity_icrunyi_home_business_business_iv);

        tabShowView = (CustomListView) findViewById(R.id.activity_icrunyi_home_business_tabshow1_listview);

        acquiesceLayout = (RelativeLayout) findViewById(R.id.activity_icrunyi_home_business_acquiesce_layout);
        buzzLayout = (RelativeLayout) findViewById(R.id.activity_icrunyi_home_business_buzz_layout);
        priceLayout = (RelativeLayout) findViewById(R.id.activity_icrunyi_home_business_price_layout);
        siftingsLayout = (RelativeLayout) findViewById(R.id.activity_icrunyi_home_business_siftings_layout);
        acquiesceTv = (TextView) findViewById(R.id.activity_icrunyi_home_business_acquiesce_tv);
        buzzTv = (TextView) findViewById(R.id.activity_icrunyi_home_business_buzz_tv);
        priceTv = (TextView) findViewById(R.id.activity_icrunyi_home_business_price_tv);
        siftingsTv = (TextView) findViewById(R.id.activity_icrunyi_home_business_siftings_tv);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ViewPagerview.getLayoutParams();
        // The banner container is given a fixed height of 200 dp in pixels and the full screen
        // width; the cast requires its parent to be a LinearLayout, otherwise a ClassCastException
        // is thrown here.
        lp.height = Utils.dp2px(this, 200);
        lp.width = dm.widthPixels;
        ViewPagerview.setLayoutParams(lp);
    }

    private void initListener() {
        businessView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes "1" and "3" switch between the two tab labels, while "4" to "7" pick one
                // of the four sort labels below.
                updateStates("1");
            }
        });
        inMathView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStates("3");
            }
        });
        acquiesceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStates("4");
            }
        });
        buzzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStates("5");
            }
        });
        priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStates("6");
            }
        });
        siftingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStates("7");
            }
        });
    }

    private void initData() {
        empId = BLDZCacheUtil.getEmpId(this, "userInfo");
        // getIsPersonal is read twice; a null or empty cached value becomes "0".
        isPersonal = TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(this, "userInfo")) ? "0" : BLDZCacheUtil.getIsPersonal(this, "userInfo");

        onRequestHomeViewPager();
        // Banners and the first list page are requested here only once, while the menu request is
        // left to onResume, which also runs after this first creation.
        initIntentionInMath();
    }

    protected void onResume() {
        super.onResume();
        empId = BLDZCacheUtil.getEmpId(this, "userInfo");
        isPersonal = TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(this, "userInfo")) ? "0" : BLDZCacheUtil.getIsPersonal(this, "userInfo");
        // 没有token时请求未登录的菜单
        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            onRequestHomeMenuNo();
        } else {
            onRequestHomeMenu();
        }
    }

    /**
     * 修改tab的状态
     *
     * @param data
     */
    private void updateStates(String data) {
        // The two groups are independent: "1" or "3" recolour only the tab labels and their
        // underline views, and "4" to "7" recolour only the sort labels. For example, "5" turns
        // buzzTv orange and the other three sort labels grey, leaving the tabs untouched. Any
        // other code changes nothing.
        switch (data) {
            case "1":
                businessTv.setTextColor(getResources().getColor(R.color.bldz_orange_color));
                businessIv.setBackgroundColor(getResources().getColor(R.color.bldz_orange_color));

                inMathTv.setTextColor(getResources().getColor(R.color.grey1));
                inMathIv.setBackgroundColor(getResources().getColor(R.color.grey1));
                break;
            case "3":
                businessTv.setTextColor(getResources().getColor(R.color.grey1));
                businessIv.setBackgroundColor(getResources().getColor(R.color.grey1));

                inMathTv.setTextColor(getResources().getColor(R.color.bldz_orange_color));
                inMathIv.setBackgroundColor(getResources().getColor(R.color.bldz_orange_color));
                break;
            case "4":
                acquiesceTv.setTextColor(getResources().getColor(R.color.bldz_orange_color));
                buzzTv.setTextColor(getResources().getColor(R.color.grey1));
                priceTv.setTextColor(getResources().getColor(R.color.grey1));
                siftingsTv.setTextColor(getResources().getColor(R.color.grey1));
                break;
            case "5":
                acquiesceTv.setTextColor(getResources().getColor(R.color.grey1));
                buzzTv.setTextColor(getResources().getColor(R.color.bldz_orange_color));
                priceTv.setTextColor(getResources().getColor(R.color.grey1));
                siftingsTv.setTextColor(getResources().getColor(R.color.grey1));
                break;
            case "6":
                acquiesceTv.setTextColor(getResources().getColor(R.color.grey1));
                buzzTv.setTextColor(getResources().getColor(R.color.grey1));
                priceTv.setTextColor(getResources().getColor(R.color.bldz_orange_color));
                siftingsTv.setTextColor(getResources().getColor(R.color.grey1));
                break;
            case "7":
                acquiesceTv.setTextColor(getResources().getColor(R.color.grey1));
                buzzTv.setTextColor(getResources().getColor(R.color.grey1));
                priceTv.setTextColor(getResources().getColor(R.color.grey1));
                siftingsTv.setTextColor(getResources().getColor(R.color.bldz_orange_color));
                break;
            default:
                break;
        }
    }

    /**
     * 渲染HomeViewPager
     */
    private void onRequestHomeViewPager() {
        // This dialog is dismissed in success or fail, whichever callback arrives.
        DialogUtil.getInstance().showProgressDialog(BLDZHomePageBusinessActivity.this);
        NetWork.getInstance().sendRequest((new BLDZHomeViewPagerRequest("0")), this);
    }


    /**
     * 渲染菜单
     */
    private void onRequestHomeMenuNo() {
        Log.i("用的是未登录的菜单", "");
        // Same request as onRequestHomeMenu except for "NO" as the first argument; onResume picks
        // it when no token is cached.
        NetWork.getInstance().sendRequest((new BLDZHomeMenuRequest("NO", empId, isPersonal)), this);
    }

    private void onRequestHomeMenu() {
        Log.i("用的是登录的菜单", "");
        NetWork.getInstance().sendRequest((new BLDZHomeMenuRequest("YES", empId, isPersonal)), this);
    }


    //添加viewpager页
    private void initViewPager() {
        // With banners, the carousel gets them and is shown; with none, the carousel is hidden but
        // its container stays visible with the launcher icon as a placeholder background.
        if (mBanners.size() > 0) {
            mViewPager.setPagers(mBanners);
            ViewPagerview.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            mViewPager.setVisibility(View.GONE);
            ViewPagerview.setVisibility(View.VISIBLE);//默认的bitmap
            ViewPagerview.setBackgroundResource(R.drawable.ic_launcher);
        }
    }


    /**
     * 加载拖拽的菜单
     */
    private void initDragGridView() {
        // Rebuilds the shown menu from channelListSum, skipping entries whose flag is the string
        // "null" (a Java null flag is kept), and stops once more than four are added, so at most
        // five show. With eight entries where only the third is flagged "null", entries 1, 2, 4, 5
        // and 6 are added; the size then reaches 5 and the loop breaks.
        channelList.clear();
        for (int i = 0; i < channelListSum.size(); i++) {
            if (!"null".equals(channelListSum.get(i).getFlag())) {
                channelList.add(channelListSum.get(i));
            }
            if (channelList.size() > 4) {
                break;
            }
        }

        dragAdapter = new DragNewAdapter(this, channelList);
        dragGrid.setAdapter(dragAdapter);
        dragGrid.setVisibility(View.VISIBLE);
    }


    private void initIntentionInMath() {
        // The adapter wraps inMathdataList before the first page is requested, so replies only
        // fill that list and notify.
        inMathAdapter = new BLDZIntentionItemAdapter(this, inMathdataList);
        tabShowView.setAdapter(inMathAdapter);
        onRequestIntentionAll();
    }

    private void onRequestIntentionAll() {
        DialogUtil.getInstance().showProgressDialog(BLDZHomePageBusinessActivity.this);
        // pageNum stays 1 throughout this class, so each call asks for the first page and its
        // reply replaces the list.
        NetWork.getInstance().sendRequest((new BLDZIntentionAllRequest("", "", "", "", "2", "2", "", pageNum, "", "1")), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // The work is posted with runOnUiThread so that views and adapters are touched on the UI
        // thread, whatever thread delivers the reply.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is cancelled before the content check, so an empty reply still
                // dismisses it.
                DialogUtil.getInstance().cancelProgressDialog();
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // A request without a tag throws here and is caught below; an unknown
                            // tag matches no case and is ignored.
                            switch (request.tag().toString()) {
                                case "BLDZHomeViewPagerRequest":
                                    // This calls the String overload of initData, which parses the
                                    // reply, not the no-argument setup method.
                                    List<BannerEntity> banners = initData(responseString);
                                    if (banners != null) {
                                        mBanners.addAll(banners);
                                    }
                                    initViewPager();
                                    break;
                                case "BLDZHomeMenuRequest":
                                    LogUtil.getInstance().info(LogLevel.DEBUG, "BLDZHomeMenuRequest" + responseString);
                                    BLDZHomeMenuResponse menuResp = new BLDZHomeMenuResponse();
                                    menuResp.jsonPreson(responseString);
                                    // The full menu is replaced by the parsed list, then filtered
                                    // down for display.
                                    channelListSum.clear();
                                    channelListSum.addAll(menuResp.getList());
                                    initDragGridView();
                                    break;
                                case "BLDZIntentionAllRequest":
                                    JSONObject jo = new JSONObject(responseString);
                                    // These two results are not kept; the lookups only make a
                                    // reply with a missing or unconvertible key throw into the
                                    // catch below.
                                    jo.getBoolean("success");
                                    jo.getString("message");
                                    String data = jo.getString("data");
                                    Gson gson = new Gson();
                                    TradeEntity[] ts = gson.fromJson(data, TradeEntity[].class);
                                    // Arrays.asList gives a fixed-size view, which is only read
                                    // here by addAll.
                                    List<TradeEntity> entities = Arrays.asList(ts);
                                    // A page-1 reply replaces the old rows, and later pages would
                                    // append to them.
                                    if (pageNum == 1) {
                                        inMathdataList.clear();
                                    }
                                    inMathdataList.addAll(entities);
                                    inMathAdapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in parsing, Gson or tag lookup is only printed, and the
                        // views keep their previous content.
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Parses the reply's "data" field into banners; a JSONException returns null, which success
     * skips before showing. A Gson exception is not a JSONException, so it propagates to success's
     * catch and initViewPager is not called for that reply.
     */
    private List<BannerEntity> initData(String responseString) {
        List<BannerEntity> entities = null;
        try {
            JSONObject jo = new JSONObject(responseString);
            String data = jo.getString("data");
            Gson gson = new Gson();
            BannerEntity[] ts = gson.fromJson(data, BannerEntity[].class);
            entities = Arrays.asList(ts);

        } catch (JSONException e) {
            e.printStackTrace();
            entities = null;
        }
        return entities;
    }

    @Override
    public void fail(final int code, final String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                Toast.makeText(BLDZHomePageBusinessActivity.this, code + "=" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
