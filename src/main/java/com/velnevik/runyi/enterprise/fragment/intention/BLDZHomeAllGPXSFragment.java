/*
 * Shows one of two lists in a single list view, chosen by a code passed in the fragment arguments:
 * intentions for TYPE_NEW_OFFER (the default) or sale listings for TYPE_NEW_DEAL. When the view is
 * created, the fragment reads the code, shows an empty no-data adapter and sends one network
 * request. The success callback picks a branch by the request tag, fills the matching list field,
 * swaps in a matching adapter and sets a has-data flag. Row clicks and the sale adapter's opreate
 * callback use the same code and flags to open either an intention detail screen or a goods detail
 * web page.
 */
package com.velnevik.runyi.enterprise.fragment.intention;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanvolor.R;
import com.lanvolor.Url;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomListView;
import com.velnevik.request.BLDZIntentionAllRequest;
import com.velnevik.request.BLDZSearchResourceRequest;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZIntentionItemAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZListingPresellItemAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZNoDataItemAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * NetWorkCallback delivers the success and fail results of the requests sent here, and
 * BLDZRAdapterItemOperate lets the sale adapter call opreate for an item.
 */
public class BLDZHomeAllGPXSFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {

    /**新进意向*/
    public static final String TYPE_NEW_OFFER = "GP";
    /**
     * Selects the sale request in initData and onSellClick for row clicks; any other code is
     * treated as an intention list.
     */
    public static final String TYPE_NEW_DEAL = "JY";

    /**传值*/
    private static final String EXTRA_TRADE_DYNAMIC_CODE = "tradedynamic_code";
    /**
     * Backs the intention adapter; after an empty response it holds one placeholder entity, so its
     * size alone does not tell whether real data exists.
     */
    private List<TradeEntity> dataList = new ArrayList<>();
    /**
     * Backs the sale adapter; positions passed to onSellClick index into this list.
     */
    private ArrayList<TradeEntity> mSaleList = new ArrayList<>();
    /**
     * Set to false when the intention response is empty, so a click on the placeholder row does
     * not open a detail screen; it stays true before any response arrives.
     */
    private boolean inmathHasdata = true;
    /**
     * Same guard for sale rows; success resets it to false and sets it true again only when rows
     * are added.
     */
    private boolean saleHasdata = true;
    private CustomListView mCommonLv;
    /**
     * Assigned in initData before any click can arrive and read by the item click listener.
     */
    private String mTradedynamicCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_home_intention_all, null);
        // initView must run first because initListener and initData both use mCommonLv; initData
        // then starts the request whose callback fills the list.
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initListener() {
        mCommonLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click is routed by the list type, because the two lists keep their data in
                // different fields; a code matching neither case does nothing.
                switch (mTradedynamicCode) {
                    case TYPE_NEW_OFFER:
                        onIntenionClick(position);
                        break;
                    case TYPE_NEW_DEAL:
                        onSellClick(position);
                        break;
                }
            }
        });
    }

    private void onIntenionClick(int position) {

        if (inmathHasdata) {
            Intent intent = new Intent(getActivity(), BLDZIntentionDetailActivity.class);
            // The position indexes dataList directly, which is the list given to the intention
            // adapter in success.
            intent.putExtra("intentionId",dataList.get(position).intentionId);
            intent.putExtra("dicker_button_type", "dicker_button_has");
            startActivity(intent);
        }
    }

    private void onSellClick(int position) {
        if (saleHasdata) {
            TradeEntity item = mSaleList.get(position);
            // Rows without a detail path are ignored.
            if(!TextUtils.isEmpty(item.moblieDetailUrl)){
                // The link is the configured prefix followed by the item's path, and then
                // "&versionFlag=trade" or "&versionFlag=opportunity" depending on
                // BLDZStyleUtil.isTrade.
                String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl()+ item.moblieDetailUrl;
                // With no app store controller there is no way to open the web page, so the click
                // does nothing.
                if (ICContext.getInstance().getAppStoreController()!= null) {
                    if (BLDZStyleUtil.isTrade) {
                        url += "&versionFlag=trade";
                    } else {
                        url += "&versionFlag=opportunity";
                    }
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "商品详情");
                    startActivity(intent);
                }
            }

        }
    }

    private void initView(View view) {
        mCommonLv = (CustomListView) view.findViewById(R.id.bldz_common_lv);
    }

    private void initData() {

        // The key is written by newInstance; when it is absent, TYPE_NEW_OFFER is used, so only an
        // exact TYPE_NEW_DEAL loads sale listings.
        mTradedynamicCode = getArguments().getString(EXTRA_TRADE_DYNAMIC_CODE, TYPE_NEW_OFFER);

        // An empty no-data adapter is shown until the response replaces it in success.
        BLDZNoDataItemAdapter mAdapter = new BLDZNoDataItemAdapter(getActivity(), dataList);
        mCommonLv.setAdapter(mAdapter);

        if (mTradedynamicCode.equals(TYPE_NEW_DEAL)) {
            onRequestIntentionSaleAll();
        } else {
            onRequestIntentionInmathAll();
        }
    }

    private void onRequestIntentionInmathAll () {
        // The source value "2" and the other constructor arguments are passed through unchanged.
        String intentionSource = "2" ;
        try {
            BLDZIntentionAllRequest request = new BLDZIntentionAllRequest("","",
                    "","",
                    intentionSource,"",
                    "",1
                    ,"", "1");
            NetWork.getInstance().sendRequest(request, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRequestIntentionSaleAll () {
        try {

            JSONObject jsonObject = new JSONObject();
            // Only the first page of 10 sale entries is requested.
            jsonObject.put("pageNo", 1);
            jsonObject.put("pageSize", 10);

            // The progress dialog is shown only on this path; success and fail both close it.
            if (getActivity() != null ) {
                DialogUtil.getInstance().showProgressDialog(getActivity());
            }
            String url = Url.TradeList.LIST_SELL_OR_GROUP;
            BLDZSearchResourceRequest request = new BLDZSearchResourceRequest(jsonObject,url);
            NetWork.getInstance().sendRequest(request, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void success(final String responseString, final Response response, Object... obj) {
        // The callback may arrive off the UI thread, so the work is posted with runOnUiThread;
        // nothing happens if the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The request tag string decides how the body is parsed; a tag
                                // matching neither case leaves the list as it is.
                                switch (request.tag().toString()) {
                                    case "BLDZIntentionAllRequest":
                                        JSONObject jo = new JSONObject(responseString);
                                        boolean success = jo.getBoolean("success");
                                        String message = jo.getString("message");
                                        String data = jo.getString("data");
                                        // The "data" field is parsed as a JSON array of
                                        // TradeEntity; its entries are copied into dataList below.
                                        TradeEntity[] ts = new Gson().fromJson(data, TradeEntity[].class);
                                        List<TradeEntity> entities = Arrays.asList(ts);
                                        if (success) {

                                        } else {
                                            if (!TextUtils.isEmpty(message)) {
                                            }
                                        }
                                        // The list is replaced whatever the "success" field says,
                                        // so a failed reply with an empty array shows the no-data
                                        // row.
                                        dataList.clear();
                                        dataList.addAll(entities);
                                        inmathHasdata = false;
                                        if (entities.size() > 0) {
                                            inmathHasdata = true;
                                        }
                                        if (dataList.size() > 0) {
                                            BLDZIntentionItemAdapter mAdapter = new BLDZIntentionItemAdapter(getActivity(), dataList);
                                            mCommonLv.setAdapter(mAdapter);
                                        } else {
                                            // The placeholder row has an empty priceQuotation, so
                                            // the no-data adapter has one item to show; for
                                            // example, an empty array gives dataList a size of 1
                                            // while inmathHasdata is false.
                                            TradeEntity item = new TradeEntity();
                                            item.priceQuotation = "";
                                            dataList.add(item);
                                            BLDZNoDataItemAdapter mAdapter = new BLDZNoDataItemAdapter(getActivity(), dataList);
                                            mCommonLv.setAdapter(mAdapter);
                                        }
                                        break;
                                    case "BLDZSearchResourceRequest":
                                        JSONObject jsonObject = new JSONObject(responseString);
                                        boolean s = jsonObject.getBoolean("success");
                                        String m = jsonObject.getString("message");
                                        String d = jsonObject.getString("data");
                                        List<TradeEntity> datas = null;
                                        if (d != null) {
                                            TradeEntity[] pentities = new Gson().fromJson(d, TradeEntity[].class);
                                            datas = Arrays.asList(pentities);
                                        }
                                        if (s) {
                                        } else {
                                            if (!TextUtils.isEmpty(m)) {
                                            }
                                        }
                                        mSaleList.clear();
                                        // The flag is reset before filling, so a response with a
                                        // null or empty array leaves sale clicks disabled.
                                        saleHasdata = false;

                                        if (datas != null && datas.size() > 0) {
                                            mSaleList.addAll(datas);

                                            if (mSaleList.size() > 0) {
                                                saleHasdata = true;
                                                // The fragment passes itself as the item-operate
                                                // callback, so actions inside a sale row come back
                                                // through opreate.
                                                BLDZListingPresellItemAdapter mAdapter = new BLDZListingPresellItemAdapter(getActivity(), mSaleList, BLDZHomeAllGPXSFragment.this,"Sell");
                                                mCommonLv.setAdapter(mAdapter);
                                            } else {
                                                // This local list shadows the field and holds one
                                                // null element, so the no-data row is shown without
                                                // changing mSaleList.
                                                List<TradeEntity> dataList = new ArrayList<>();
                                                dataList.add(null);
                                                BLDZNoDataItemAdapter mAdapter = new BLDZNoDataItemAdapter(getActivity(), dataList);
                                                mCommonLv.setAdapter(mAdapter);

                                            }

                                        } else {
                                            List<TradeEntity> dataList = new ArrayList<>();
                                            dataList.add(null);
                                            BLDZNoDataItemAdapter mAdapter = new BLDZNoDataItemAdapter(getActivity(), dataList);
                                            mCommonLv.setAdapter(mAdapter);
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body still closes the progress dialog.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void opreate(int index, Object... args) {
        // args[0] must be a TradeEntity; the index is not used, and the link is built the same way
        // as in onSellClick.
        if (args != null && args.length > 0) {
            TradeEntity item = (TradeEntity) args[0];
            String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl()+ item.moblieDetailUrl;
            if (ICContext.getInstance().getAppStoreController()!= null) {
                if (BLDZStyleUtil.isTrade) {
                    url += "&versionFlag=trade";
                } else {
                    url += "&versionFlag=opportunity";
                }
                Intent  intent = null;
                intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "商品详情");
                startActivity(intent);
            }
        }
    }

    @Override
    public void fail(int code, String message, Object... obj) {
        // A failure only closes the dialog, so the list keeps whatever adapter it already had.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }

    /**
     * Sizes the list to show every row at once: each row is measured with no size limit, the
     * heights are added up, and one divider is added between each pair of rows; for example, 3
     * rows of 100px with a 2px divider give 300 + 2 × 2 = 304.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * The type is stored in the arguments bundle, where initData reads it back.
     */
    public static BLDZHomeAllGPXSFragment newInstance(String type) {
        BLDZHomeAllGPXSFragment fragment = new BLDZHomeAllGPXSFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TRADE_DYNAMIC_CODE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loading is started in onCreateView through initData, so this hook only checks the base class
     * flags and does no work.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
    }
}
