/*
 * Shows one of four home-page trade lists in a single list view, chosen by the code given to
 * newInstance: member-click intentions (GP), auctions (JY), listing items (SELL) or purchase items
 * (BUY). onCreateView reads that code, puts an empty placeholder adapter on the list and sends the
 * first page request for that tab only. The public reflush overloads either move the current tab's
 * page counter forward or reset it to 1. Responses arrive through success or fail on the UI
 * thread, which merge the page into that tab's list, set the page-full and has-data flags exposed
 * by the getters, swap in a new adapter and end a BLDZHomeMainSaleFragment parent's refresh. Item
 * clicks and adapter callbacks through opreate open a detail activity or a web page built from the
 * item's detail path.
 */
package com.velnevik.runyi.enterprise.fragment.intention;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanvolor.R;
import com.lanvolor.Url;
import com.lanvolor.bulk.business.entity.BidEntity;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomListView;
import com.velnevik.request.BLDZEbidingAllRequest;
import com.velnevik.request.BLDZIntentionAllRequest;
import com.velnevik.request.BLDZSearchResourceRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBidingDetailActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZEbiddingItemAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZIntentionItemAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZListingPresellItemAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZNoDataItemAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.fragment.home.BLDZHomeMainSaleFragment;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the network callback for its own requests and as the item-operation callback for the
 * sell, buy and auction adapters it creates, passing itself as this in both roles.
 */
public class BLDZHomeSaleYXJYFragment extends BLDZLazyBaseFragment implements NetWorkCallback,
    BLDZRAdapterItemOperate
{
    /** 动态. tradedynamic_code */
    private static final String EXTRA_TRADE_DYNAMIC_CODE = "tradedynamic_code";

    /**
     * Tab code for the member-click intention list, which initData also uses when the arguments
     * hold no code.
     */
    public static final String TYPE_NEW_OFFER = "GP";

    /**
     * Tab code for the auction list, filled from BLDZEbidingAllRequest responses.
     */
    public static final String TYPE_NEW_DEAL = "JY";

    /**
     * Tab code for the listing list, backed by mSaleList and requested from
     * Url.TradeList.LIST_SELL_OR_GROUP.
     */
    public static final String TYPE_NEW_SELL = "SELL";

    /**
     * Tab code for the purchase list, backed by mBuyList and requested from
     * Url.TradeList.LIST_BUY.
     */
    public static final String TYPE_NEW_BUY = "BUY";

    /**
     * The one list view every tab draws into; each response replaces its adapter rather than
     * notifying the old one.
     */
    private CustomListView customListView;

    /** 交易动态 */
    private String mTradedynamicCode;

    /** 数据集合 */
    private List<TradeEntity> dataList = new ArrayList<>();

    /** 推荐挂牌列表 data */
    private ArrayList<TradeEntity> mSaleList = new ArrayList<>();

    /** 推荐求购列表 data */
    private ArrayList<TradeEntity> mBuyList = new ArrayList<>();

    /** 拍卖数据集合 */
    private List<BidEntity> biddingDataList = new ArrayList<>();

    /** 会员点击以及意向金空页码 */
    private int pageNumInMath = 1;

    /**
     * Next page to request for the SELL tab; it starts at 1 and a value of 1 makes the response
     * replace mSaleList instead of appending.
     */
    private int pageNumSale = 1;

    /**
     * Page counter for the JY tab, handled like pageNumSale but against biddingDataList.
     */
    private int pageNumBidding = 1;

    /**
     * Page counter for the BUY tab, handled like pageNumSale but against mBuyList.
     */
    private int pageNumBuy = 1;

    /**
     * Category filter set by the two-argument reflush; only the GP and SELL requests send it.
     */
    public String categoryName = "";

    /** 会员点击数据是否已满一页 */
    private boolean inmathLimit = false;

    /**
     * True when the last SELL page held 10 or more items, as reported by getSaleLimit.
     */
    private boolean saleLimit = false;

    /** 会员点击是否有数据 */
    private boolean inmathHasdata = true;

    /**
     * False while the sell/buy list is empty. While it is false, onSellClick ignores clicks, which
     * also covers the placeholder row shown for an empty result.
     */
    private boolean saleHasdata = true;

    /** 拍卖数据是否已满一页 */
    private boolean biddingLimit = false;

    /**
     * True when the last BUY page held 10 or more items, as reported by getBuyLimit.
     */
    private boolean buyLimit = false;

    /** 拍卖是否有数据 */
    private boolean biddingHasdata = true;

    /**
     * Gate for onBuyClick, set the same way as saleHasdata but for mBuyList.
     */
    private boolean buyHasdata = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState)
    {
        // initView must run before initListener and initData, because both use customListView.
        View view = inflater.inflate(R.layout.bldz_fragment_home_intention_all, null);
        initView(view);
        initListener();
        initData();

        return view;
    }

    private void initListener()
    {
        customListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // mTradedynamicCode is set in initData from the arguments, with GP as the default,
                // so it is not null once the view exists; an unknown code makes clicks do nothing.
                switch (mTradedynamicCode)
                {
                    case TYPE_NEW_OFFER:
                        // 意向点击事件
                        onIntentionClick(position);
                        break;

                    case TYPE_NEW_DEAL:
                        // 拍卖点击事件
                        onBiddingClick(position);
                        break;

                    case TYPE_NEW_SELL:
                        // 推荐挂牌 点击事件
                        onSellClick(position);
                        break;

                    case TYPE_NEW_BUY:
                        // 推荐求购 点击事件
                        onBuyClick(position);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 意向点击事件
     *
     * @param position
     */
    private void onIntentionClick(int position)
    {
        // inmathHasdata is false only after an empty first page, when the one row is the
        // placeholder item, so that row never opens a detail screen.
        if (inmathHasdata){
            // 会员点击意向的跳转
            Intent intent = new Intent(getActivity(), BLDZIntentionDetailActivity.class);
            intent.putExtra("intentionId", dataList.get(position).intentionId);
            // Extras read by BLDZIntentionDetailActivity: the clicked item's intentionId and a
            // fixed dicker_button_type value.
            intent.putExtra("dicker_button_type", "dicker_button_has");
            startActivity(intent);
        }
    }

    /**
     * 推荐挂牌
     *
     * @param position
     */
    private void onSellClick(int position)
    {
        if (saleHasdata)
        {
            // position indexes mSaleList directly; this works because the sell adapter is built on
            // the same list object.
            TradeEntity item = mSaleList.get(position);
            if (!TextUtils.isEmpty(item.moblieDetailUrl))
            {
                // The detail address is the configured prefix plus the item's own path; no page
                // opens when the path is empty or when there is no app store controller.
                String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + item.moblieDetailUrl;
                if (ICContext.getInstance().getAppStoreController() != null)
                {
                    // 版本标识
                    if (BLDZStyleUtil.isTrade) {
                        // The versionFlag suffix starts with &, so it relies on the item path
                        // already holding a query string.
                        url += "&versionFlag=trade";
                    }else{
                        url += "&versionFlag=opportunity";
                    }
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "商品详情");
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 推荐求购
     *
     * @param position
     */
    private void onBuyClick(int position)
    {
        if (buyHasdata)
        {
            // Same flow as onSellClick, but reading mBuyList and gated by buyHasdata.
            TradeEntity item = mBuyList.get(position);
            if (!TextUtils.isEmpty(item.moblieDetailUrl))
            {
                String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + item.moblieDetailUrl;
                if (ICContext.getInstance().getAppStoreController() != null)
                {
                    // 版本标识
                    if (BLDZStyleUtil.isTrade) {
                        url += "&versionFlag=trade";
                    }else{
                        url += "&versionFlag=opportunity";
                    }
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "商品详情");
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 拍卖点击事件
     *
     * @param position
     */
    private void onBiddingClick(int position)
    {
        // The size check keeps a click on the placeholder row from indexing an empty
        // biddingDataList.
        if (biddingDataList.size() > position)
        {
            // 点击拍卖的跳转
            Intent it = new Intent(getActivity(), BLDZBidingDetailActivity.class);
            it.putExtra("auId", biddingDataList.get(position).auId);
            String auIdType;
            // Status codes map to auIdType: 03 gives 10, 01 and 02 give 20, 05 gives 30. Any other
            // status returns before startActivityForResult, so the item cannot be opened.
            switch (biddingDataList.get(position).status)
            {
                case "03":
                    auIdType = "10";
                    break;

                case "01":
                case "02":
                    auIdType = "20";
                    break;

                case "05":
                    auIdType = "30";
                    break;

                default:
                    return;
            }
            it.putExtra("auIdType", auIdType);
            // Started for a result with request code 1.
            startActivityForResult(it, 1);
        }
    }

    private void initView(View view)
    {
        customListView = (CustomListView) view.findViewById(R.id.bldz_common_lv);
    }

    private void initData()
    {
        // 判断 是那个Fragment 根据code
        Bundle bundle = getArguments();
        // The two-argument getString falls back to GP when the key is missing, for example when
        // the fragment was built without newInstance.
        mTradedynamicCode = bundle.getString(EXTRA_TRADE_DYNAMIC_CODE, TYPE_NEW_OFFER);

        // Puts a placeholder adapter on the still-empty dataList so the list has an adapter before
        // the first response replaces it.
        BLDZNoDataItemAdapter mAdapter = new BLDZNoDataItemAdapter(getActivity(),dataList);
        customListView.setAdapter(mAdapter);

        // Only the current tab's first page is requested; the other three lists stay empty for the
        // life of this fragment.
        if (mTradedynamicCode.equals(TYPE_NEW_SELL))
        {
            // 推荐挂牌
            onRequestIntentionSaleAll();
        }
        else if (mTradedynamicCode.equals(TYPE_NEW_OFFER))
        {
            // 拉取会员点击意向金
            onRequestIntentionAll();
        }
        else if (mTradedynamicCode.equals(TYPE_NEW_DEAL))
        {
            // 拍卖
            onRequestBidding();
        }
        else if (mTradedynamicCode.equals(TYPE_NEW_BUY))
        {
            // 推荐求购
            onRequestBuy();
        }
    }

    /**
     * 上拉刷新
     */
    public void reflush(String type)
    {
        if (mTradedynamicCode.equals(TYPE_NEW_SELL))
        {
            // The counter advances before the request is sent, and the response appends to the
            // list because the page is no longer 1. fail() rolls the counter back.
            pageNumSale++;
            // 推荐挂牌
            onRequestIntentionSaleAll();
        }
        else if (mTradedynamicCode.equals(TYPE_NEW_OFFER))
        {
            // Same load-more rule as the SELL branch, for the GP list.
            pageNumInMath++;
            // 拉取会员点击意向金
            onRequestIntentionAll();
        }
        else if (mTradedynamicCode.equals(TYPE_NEW_DEAL))
        {
            // Same load-more rule, for the auction list; initData then sets biddingLimit from the
            // new page.
            pageNumBidding++;
            // 拉取拍卖集合
            onRequestBidding();
        }
        else if (mTradedynamicCode.equals(TYPE_NEW_BUY))
        {
            // Same load-more rule, for the BUY list.
            pageNumBuy++;
            // 拉取求购集合
            onRequestBuy();
        }
    }

    /**
     * 下拉刷新
     */
    public void reflush(String type, String categoryName)
    {
        // The category is stored before any request, so later load-more calls keep filtering by
        // it.
        this.categoryName = categoryName;
        if (mTradedynamicCode.equals(TYPE_NEW_SELL))
        {
            // Resetting to 1 makes the response clear the old rows before adding the new page.
            pageNumSale = 1;
            // 推荐挂牌
            onRequestIntentionSaleAll();
        }
        else if (mTradedynamicCode.equals(TYPE_NEW_OFFER))
        {
            pageNumInMath = 1;
            // 拉取会员点击意向金
            onRequestIntentionAll();
        }
        else if (mTradedynamicCode.equals(TYPE_NEW_DEAL))
        {
            pageNumBidding = 1;
            // 拉取拍卖集合
            onRequestBidding();
        }
        else if (mTradedynamicCode.equals(TYPE_NEW_BUY))
        {
            pageNumBuy = 1;
            // 拉取求购集合
            onRequestBuy();
        }
    }

    /**
     * 拉取的会员点击意向金的数据是否已经达到最大值
     *
     * @return false 未达到，反之
     */
    public boolean getInmathLimit()
    {
        // Becomes true only when the last successful GP page held at least 10 items.
        return this.inmathLimit;
    }

    public boolean getSaleLimit()
    {
        // Read together with saleLimit's rule: a page of exactly 10 sets it, so one more page may
        // still be requested.
        return saleLimit;
    }

    public boolean getBuyLimit()
    {
        return buyLimit;
    }

    /**
     * 拉取的拍卖数据是否已经达到最大值
     *
     * @return false 未达到，反之
     */
    public boolean getBiddingLimit()
    {
        // Set in initData(String) when the last auction page held more than 9 items.
        return this.biddingLimit;
    }

    /**
     * 拉取会员点击的意向金
     */
    private void onRequestIntentionAll()
    {
        // All filters except the category, the page number, intentionSource and stutas are sent
        // empty.
        String cateName = "";
        String areaCode = "";
        String intention = "";
        String orderType = "";
        String intentionSource = "1";
        String startDate = "";
        String endDate = "";
        int pageNo = pageNumInMath;
        String datasource = "";
        String stutas = "1";
        try
        {
            BLDZIntentionAllRequest intentionRequest = new BLDZIntentionAllRequest(categoryName,
                cateName, areaCode, intention, intentionSource, startDate, endDate, pageNo, datasource, stutas);
            // The request is handled in success under the BLDZIntentionAllRequest tag.
            NetWork.getInstance().sendRequest(intentionRequest, this);
        }
        catch (Exception e)
        {
            // A failure while building or sending is only printed, so neither success nor fail is
            // reached from this path.
            e.printStackTrace();
        }
    }

    /**
     * 拉取推荐挂牌数据
     */
    private void onRequestIntentionSaleAll()
    {
        // 推荐挂牌
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", pageNumSale);
            // A page size of 10 matches the threshold success uses to set saleLimit.
            jsonObject.put("pageSize", 10);
            // prefonly is sent as the string 1 on both the sell and the buy request.
            jsonObject.put("prefonly", "1");

            // bigTypeArr is sent only when a category is set, so an empty category asks for all
            // types.
            if(!TextUtils.isEmpty(categoryName))
                jsonObject.put("bigTypeArr", categoryName);

            String url = Url.TradeList.LIST_SELL_OR_GROUP;
            // SELL and BUY both use BLDZSearchResourceRequest, so success tells them apart by
            // mTradedynamicCode and not by the tag.
            NetWork.getInstance().sendRequest(
                new BLDZSearchResourceRequest(jsonObject, url), this);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 拉取拍卖数据
     */
    private void onRequestBidding()
    {
        try
        {
            // The auction list address comes from BLDZConfigUtil rather than the Url constants.
            String url = BLDZConfigUtil.getInst().getGoingListListUrl();
            NetWork.getInstance().sendRequest(
                new BLDZEbidingAllRequest("", "", pageNumBidding, url, "10", "", "", true), this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // If sending fails here, any progress dialog DialogUtil is showing is closed.
            DialogUtil.getInstance().cancelProgressDialog();

        }

    }

    /**
     * 推荐求购
     */
    private void onRequestBuy()
    {
        try
        {
            // This request has no pageSize or category, unlike the sell request; only the page
            // number and prefonly are sent.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", pageNumBuy);
            jsonObject.put("prefonly", "1");

            String url = Url.TradeList.LIST_BUY;
            NetWork.getInstance().sendRequest(
                    new BLDZSearchResourceRequest(jsonObject, url), this);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }

    }

    @Override
    public void success(final String responseString, final Response response, Object... obj)
    {
        // When the fragment is no longer attached, the response is dropped and no view is touched.
        if (getActivity() != null)
        {
            // Posted to the UI thread because the handler swaps adapters on customListView.
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!TextUtils.isEmpty(responseString))
                    {
                        try
                        {
                            // ToastUtil gets the raw response string before any tab-specific
                            // parsing.
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            if (response != null && response.request() != null)
                            {
                                Request request = response.request();
                                // The request tag's string is matched against the three request
                                // class names used by this fragment.
                                switch (request.tag().toString())
                                {
                                    case "BLDZIntentionAllRequest":
                                        // 返回解析类
                                        JSONObject jo = null;
                                        // jo is declared in this case and reused in the next one,
                                        // since all cases of a switch share one scope.
                                        jo = new JSONObject(responseString);
                                        // 返回成功与失败 true 成功 false 失败
                                        boolean success = jo.getBoolean("success");
                                        // 返回说明
                                        String message = jo.getString("message");
                                        // 返回data
                                        String data = jo.getString("data");
                                        // 集合
                                        Gson gson = new Gson();
                                        // The data field is read as a JSON string and parsed again
                                        // by Gson into TradeEntity objects.
                                        TradeEntity[] ts = gson.fromJson(data, TradeEntity[].class);
                                        List<TradeEntity> entities = Arrays.asList(ts);

                                        // A failed reply leaves the switch and still reaches
                                        // onStopRefresh() at the end of run().
                                        if (success)
                                        {
                                            // Page 1 replaces the list; any later page appends to
                                            // it.
                                            if (pageNumInMath == 1)
                                            {
                                                dataList.clear();
                                            }
                                            // Both flags are reset on every successful response
                                            // and then set again. hasdata stays true while earlier
                                            // rows remain. For example, 10 items set both to true,
                                            // 3 items make only hasdata true, and 0 items on page 1
                                            // leave both false.
                                            inmathLimit = false;
                                            inmathHasdata = false;
                                            if (entities.size() > 0 || !dataList.isEmpty()) {inmathHasdata = true;}
                                            if (entities.size() >= 10) {inmathLimit = true;}

                                            dataList.addAll(entities);
                                            // With no rows at all, a single blank TradeEntity is
                                            // added so the no-data adapter has one row;
                                            // inmathHasdata stays false and onIntentionClick
                                            // ignores it.
                                            if (dataList.size() > 0)
                                            {
                                                BLDZIntentionItemAdapter intentionAdapter = new BLDZIntentionItemAdapter(getActivity(), dataList);
                                                customListView.setAdapter(intentionAdapter);
                                            }else{
                                                // 空数据
                                                TradeEntity item = new TradeEntity();
                                                item.priceQuotation = "";
                                                dataList.add(item);
                                                BLDZNoDataItemAdapter mAdapter = new BLDZNoDataItemAdapter(getActivity(),dataList);
                                                customListView.setAdapter(mAdapter);
                                            }
                                        }
                                        else
                                        {
                                            // Both branches only break, so a failed reply changes
                                            // no list or flag and goes on to onStopRefresh.
                                            if (!TextUtils.isEmpty(message))
                                            {
                                                break;
                                            }
                                            break;
                                        }

                                        break;
                                    case "BLDZSearchResourceRequest":
                                    {
                                        // Parsed the same way as the intention reply, from the
                                        // success, message and data fields.
                                        jo = new JSONObject(responseString);
                                        // 返回成功与失败 true 成功 false 失败
                                        boolean success2 = jo.getBoolean("success");
                                        // 返回说明
                                        String message2 = jo.getString("message");
                                        // 返回data
                                        String data2 = jo.getString("data");
                                        List<TradeEntity> entities2 = null;
                                        if(data2 != null){
                                            // 集合
                                            Gson gson2 = new Gson();
                                            TradeEntity[] ts2 = gson2.fromJson(data2, TradeEntity[].class);
                                            entities2 = Arrays.asList(ts2);
                                        }

                                        if (success2)
                                        {
                                            // Only the current tab's list is cleared, and only
                                            // when its page counter is 1.
                                            if (mTradedynamicCode.equals(TYPE_NEW_SELL)) {
                                                if (pageNumSale == 1)
                                                    mSaleList.clear();
                                            }else{
                                                if (pageNumBuy == 1)
                                                    mBuyList.clear();
                                            }

                                            // All four flags are cleared, then only the current
                                            // tab's pair is set. For example, on the SELL tab a
                                            // 10-item page sets saleLimit and saleHasdata to true
                                            // and leaves both buy flags false.
                                            saleLimit = false;
                                            saleHasdata = false;
                                            buyLimit = false;
                                            buyHasdata = false;
                                            if(entities2!=null){
                                                if (entities2.size() >= 10) {
                                                    if (mTradedynamicCode.equals(TYPE_NEW_SELL))
                                                        saleLimit = true;
                                                    else
                                                        buyLimit = true;
                                                }
                                                // The has-data flag is also true when the page is
                                                // empty but earlier pages left rows, so on the BUY
                                                // tab an empty page 2 after 10 rows keeps buyHasdata
                                                // true.
                                                if (entities2.size() > 0 || !(mTradedynamicCode.equals(TYPE_NEW_SELL) ? mSaleList : mBuyList).isEmpty()) {
                                                    if (mTradedynamicCode.equals(TYPE_NEW_SELL))
                                                        saleHasdata = true;
                                                    else
                                                        buyHasdata = true;
                                                }
                                            }

                                            if(entities2!=null){
                                                if (mTradedynamicCode.equals(TYPE_NEW_SELL))
                                                {
                                                    mSaleList.addAll(entities2);
                                                    if (mSaleList.size() > 0)
                                                    {
                                                        // The adapter shares mSaleList, so a click position
                                                        // in onSellClick refers to the same item.
                                                        BLDZListingPresellItemAdapter mAdapter = new BLDZListingPresellItemAdapter
                                                            (getActivity(),mSaleList, BLDZHomeSaleYXJYFragment.this, "Sell");
                                                        customListView.setAdapter(mAdapter);
                                                    }else{
                                                        // The placeholder row is a null entry in a local
                                                        // list, which leaves mSaleList empty and saleHasdata
                                                        // false, so a click on it is ignored.
                                                        List<TradeEntity> dataList = new ArrayList<>();
                                                        dataList.add(null);
                                                        BLDZNoDataItemAdapter mAdapter = new BLDZNoDataItemAdapter(getActivity(),dataList);
                                                        customListView.setAdapter(mAdapter);
                                                    }
                                                }else{
                                                    mBuyList.addAll(entities2);
                                                    if (mBuyList.size() > 0)
                                                    {
                                                        // Built on mBuyList with the Buy tag; onBuyClick
                                                        // indexes the same list.
                                                        BLDZListingPresellItemAdapter mAdapter = new BLDZListingPresellItemAdapter(getActivity(),mBuyList, BLDZHomeSaleYXJYFragment.this, "Buy");
                                                        customListView.setAdapter(mAdapter);
                                                    }else{
                                                        List<TradeEntity> dataList = new ArrayList<>();
                                                        dataList.add(null);
                                                        BLDZNoDataItemAdapter mAdapter = new BLDZNoDataItemAdapter(getActivity(),dataList);
                                                        customListView.setAdapter(mAdapter);
                                                    }
                                                }
                                            }else{
                                                // When no data list was parsed, a single placeholder
                                                // row is shown on either tab and the tab's lists are
                                                // left unchanged.
                                                List<TradeEntity> dataList = new ArrayList<>();
                                                dataList.add(null);
                                                BLDZNoDataItemAdapter mAdapter = new BLDZNoDataItemAdapter(getActivity(),dataList);
                                                if (mTradedynamicCode.equals(TYPE_NEW_SELL))
                                                    customListView.setAdapter(mAdapter);
                                                else
                                                    customListView.setAdapter(mAdapter);

                                            }
                                        }
                                        else
                                        {
                                            break;
                                        }
                                    }
                                    // Closes the SELL and BUY case; every path through it reaches
                                    // onStopRefresh after the switch.
                                    break;
                                    case "BLDZEbidingAllRequest":// 拍卖数据

                                        Gson bidGson = new Gson();
                                        // Only the success flag of the whole reply is checked
                                        // here; the rows are read from data.result by
                                        // initData(String).
                                        BLDZBaseResponse baseResponse = bidGson.fromJson(responseString, BLDZBaseResponse.class);
                                        if (baseResponse.success)
                                        {
                                            // initData(String) returns null only after a JSON
                                            // error, and then the list is left as it was.
                                            List<BidEntity> bids = initData(responseString);
                                            if (bids == null)
                                            {
                                                break;
                                            }
                                            // As with the other tabs, page 1 replaces and later
                                            // pages append.
                                            if (pageNumBidding == 1)
                                            {
                                                biddingDataList.clear();
                                            }
                                            biddingDataList.addAll(bids);
                                            if (biddingDataList.size() != 0)
                                            {
                                                BLDZEbiddingItemAdapter mAdapter = new BLDZEbiddingItemAdapter(getActivity(),
                                                    biddingDataList, BLDZHomeSaleYXJYFragment.this, "01");
                                                customListView.setAdapter(mAdapter);
                                            }
                                            else
                                            {
                                                // The no-data placeholder is a null row in a local
                                                // list, so biddingDataList stays empty and
                                                // onBiddingClick's size check rejects a click on it.
                                                List<TradeEntity> dataList = new ArrayList<>();
                                                dataList.add(null);
                                                BLDZNoDataItemAdapter mAdapter = new BLDZNoDataItemAdapter(getActivity(),dataList);
                                                customListView.setAdapter(mAdapter);
                                            }
                                        }
                                        else
                                        {
                                            break;
                                        }
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // Reached after any parse result, including a caught exception, so the
                        // parent's refresh always ends once a non-empty reply arrives.
                        onStopRefresh();

                    }
                    else
                    {
                        // An empty reply skips all parsing and only ends the refresh.
                        onStopRefresh();
                    }

                }
            });
        }
    }

    /**
     * @param responseString 拍卖返回数据
     * @return dataList 拍卖数据
     */
    private List<BidEntity> initData(String responseString)
    {
        // Overload of initData that reads the auction rows from the reply's data.result, two
        // levels of nested JSON strings.
        JSONObject jo = null;
        List<BidEntity> list = null;
        try
        {
            // The list is created before parsing, so a reply with an empty result array yields an
            // empty list, not null.
            list = new ArrayList<BidEntity>();
            jo = new JSONObject(responseString);
            String data = jo.getString("data");

            JSONObject json = new JSONObject(data);
            String result = json.getString("result");

            Gson gson = new Gson();
            BidEntity[] ts = gson.fromJson(result, BidEntity[].class);
            List<BidEntity> bidList = Arrays.asList(ts);

            list.addAll(bidList);

            biddingLimit = false;
            // More than 9 means 10 or more, so a full 10-row page sets biddingLimit and a 7-row
            // page clears it.
            if (bidList.size() > 9) {biddingLimit = true;}

        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Returning null tells success to leave biddingDataList and the adapter unchanged.
            list = null;
        }
        return list;
    }

    /**
     * A failure ends the parent's refresh and steps a load-more page counter back. Lists and flags
     * stay as they were.
     */
    @Override
    public void fail(int code, String message, Object... obj)
    {
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    // Only the current tab's counter is touched, and only above 1, so a failed
                    // first load or pull-down stays on page 1. For example, a failed SELL
                    // load-more from 3 brings pageNumSale back to 2.
                    if (mTradedynamicCode.equals(TYPE_NEW_SELL) && pageNumSale > 1) pageNumSale--;
                    else if (mTradedynamicCode.equals(TYPE_NEW_OFFER) && pageNumInMath > 1) pageNumInMath--;
                    else if (mTradedynamicCode.equals(TYPE_NEW_DEAL) && pageNumBidding > 1) pageNumBidding--;
                    else if (mTradedynamicCode.equals(TYPE_NEW_BUY) && pageNumBuy > 1) pageNumBuy--;
                    onStopRefresh();// 停止刷新
                }
            });
        }
    }

    @Override
    public void opreate(int index, Object... obj)
    {
        // Adapter callbacks with no arguments are ignored.
        if (obj == null || obj.length <= 0)
        {
            return;
        }

        // The first argument selects the action: a TradeEntity opens its web detail page, and a
        // String names an auction action.
        Object object2 = obj[0];
        if (object2 instanceof TradeEntity)
        {
            TradeEntity item = (TradeEntity) obj[0];
            // Same address rule as onSellClick, except that an empty moblieDetailUrl still opens
            // the page with only the prefix and suffix.
            String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + item.moblieDetailUrl;
            if (ICContext.getInstance().getAppStoreController() != null)
            {
                // 版本标识
                if (BLDZStyleUtil.isTrade) {
                    url += "&versionFlag=trade";
                }else{
                    url += "&versionFlag=opportunity";
                }
                Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "商品详情");
                startActivity(intent);
            }
            return;
        }

        if (object2 instanceof String)
        {
            String key2 = (String) obj[0];
            switch (key2)
            {
                // The result action is accepted and does nothing.
                case "result":
                    break;
                case "view":
                    Intent it = new Intent(getActivity(), BLDZBidingDetailActivity.class);
                    // index is used directly as a position in biddingDataList, the list the
                    // auction adapter was built on.
                    it.putExtra("auId", biddingDataList.get(index).auId);
                    String auIdType;
                    // Same status-to-auIdType mapping as onBiddingClick; an unknown status opens
                    // nothing.
                    switch (biddingDataList.get(index).status)
                    {
                        case "03":
                            auIdType = "10";
                            break;

                        case "01":
                        case "02":
                            auIdType = "20";
                            break;

                        case "05":
                            auIdType = "30";
                            break;

                        default:
                            return;
                    }
                    it.putExtra("auIdType", auIdType);
                    startActivityForResult(it, 1);
                    return;

                default:
                    break;
            }
        }

    }

    /**
     * 完成刷新
     */
    private void onStopRefresh()
    {
        // The refresh is ended only when this fragment is nested inside a
        // BLDZHomeMainSaleFragment; otherwise the call does nothing.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof BLDZHomeMainSaleFragment)
        {
            ((BLDZHomeMainSaleFragment)parentFragment).onStopRefresh();
        }
    }

    // 动态ListView的高度
    public static void setListViewHeightBasedOnChildren(ListView listView)
    {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
        {
            return;
        }
        int totalHeight = 0;
        // Every row is created and measured, so the cost grows with the adapter's count.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++)
        {// listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);// 计算子项View
            totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers come between rows, count - 1 of them; 3 rows of 100 px with 2 px dividers give
        // 300 + 4 = 304 px.
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static BLDZHomeSaleYXJYFragment newInstance(String tradedynamicCode)
    {
        // The code travels in the arguments bundle so initData can read it back after the fragment
        // is created.
        BLDZHomeSaleYXJYFragment fragment = new BLDZHomeSaleYXJYFragment();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TRADE_DYNAMIC_CODE, tradedynamicCode);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void lazyLoad()
    {
        // Returns early until the base class reports the view prepared and visible; loading itself
        // starts in onCreateView through initData, not here.
        if (!isPrepared || !isVisible)
        {
            return;
        }
    }
}
