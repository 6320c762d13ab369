/*
 * Builds the discovery home screen: a banner carousel, up to three hot topics, and horizontal
 * lists of recommended analysts and companies, each filled by its own network request. initData
 * starts four requests with this fragment as the callback and shows one shared progress dialog.
 * Each reply arrives in success, which moves to the UI thread, checks the base response, and
 * switches on the request tag to the parser that fills the matching views. A shared counter closes
 * the dialog once enough successful replies have come in. Follow taps from the list adapters
 * record the tapped position, send a follow request, and on success remove that row from its list.
 */
package com.velnevik.runyi.bldzbusinesscircle.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BannerEntity;
import com.lanvolor.bulk.business.util.StateUtils;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZFindRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZFindTopicDetailActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BldzFindHotTopicActivity;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BldzRecommendAnalystViewAdapter;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BldzRecommendEMPViewAdapter;
import com.velnevik.runyi.bldzbusinesscircle.response.BLDZFindRecommendListResponse;
import com.velnevik.runyi.bldzbusinesscircle.view.BetterRecyclerView;
import com.velnevik.runyi.enterprise.net.BLDZNetSubject;
import com.velnevik.runyi.enterprise.view.viewpager.ViewPagerCircle;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the NetWorkCallback for every request it sends, so success and fail receive replies for
 * all six request tags and must tell them apart by tag.
 */
public class BLDZFindFragment extends BaseFragment implements NetWorkCallback {

    /**广告图*/
    private ViewPagerCircle mViewPager;
    /**
     * Container for the carousel, sized to 150dp by full screen width in initView; it stays
     * visible in both banner branches and shows a static drawable when no banners arrive.
     */
    private RelativeLayout ViewPagerview;
    /**
     * Overlay shown when there is no network; it is registered with BLDZNetSubject in initData and
     * removed in onDestroyView.
     */
    private  RelativeLayout noNetLayout;
    
    private LinearLayout layout_hot_talk;
    private LinearLayout layout_first_talk;
    private LinearLayout layout_two_talk;
    private LinearLayout layout_three_talk;
    
    private TextView  textviwe_hot_first;
    private TextView  textviwe_hot_two;
    private TextView  textviwe_hot_three;
    
    private View  line;
    /**
     * Wraps the second and third topics; it is hidden together with line when the server returns
     * fewer than two topics.
     */
    private LinearLayout layout_isshow_twoandthree;
    
    /**
     * Cleared and refilled on each successful banner reply, then handed to the pager by
     * initViewPagerBanner.
     */
    private List<BannerEntity> mBanners = new ArrayList<>();
    
    /**screen width*/
    private int widthPixels = 0;
    /**screen height*/
    private int heightPixels = 0;
    
    private BetterRecyclerView recyclerview_recommend_analyst_list;
    private BetterRecyclerView recyclerview_recommend_company_list;

    /**
     * Both adapters stay null until a non-empty list arrives; the row-removal methods below use
     * them directly.
     */
    private BldzRecommendAnalystViewAdapter recyclerViewAdapter;
    private BldzRecommendEMPViewAdapter bldzRecommendEMPViewAdapter;

    /**
     * Ids from the latest hot-topic reply, sent as the topicId extra when a topic is tapped; they
     * stay null until that reply fills them.
     */
    private String strFirstHotId;
    private String strTwoHotId;
    private String strThreeHotId;
    
    /**
     * Each successful reply decrements this, so the four page loads count it 4, 3, 2, 1, 0 and the
     * last one closes the dialog; a failed load does not decrement, leaving it above zero.
     */
    private int counter = 4;//请求次数 用来关闭对话框

    /**
     * Set just before a follow request is sent and read when its success reply arrives; only the
     * most recent position is kept.
     */
    private int fxsPosition;//当前关注分析师的位置
    private int empPosition;//当前关注企业的位置


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root ignores the root's layout params from XML; views must be
        // bound before listeners are attached and before initData fills them.
        View view=inflater.inflate(R.layout.fragment_bldz_find_homepage, null);
        initView(view);
        initListener();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the addObserver in initData, so the network subject lets go of this view.
        BLDZNetSubject.getInstance().removeObserver(noNetLayout);
        super.onDestroyView();
    }
    
    /**
     * 推荐分析师
     */
    private void initRecommendDaka(String responseString) {
        try {
           // Any parse problem, including a null result or missing data, lands in the catch and
           // leaves the list with its previous adapter, or with none.
           BLDZFindRecommendListResponse bLDZFindRecommendListResponse = new Gson().fromJson(responseString,
                   BLDZFindRecommendListResponse.class);
            if (null != bLDZFindRecommendListResponse.data && bLDZFindRecommendListResponse.data.size() > 0) {
                recyclerViewAdapter = new BldzRecommendAnalystViewAdapter(this, getActivity(), bLDZFindRecommendListResponse.data);
                recyclerview_recommend_analyst_list.setAdapter(recyclerViewAdapter);
                recyclerViewAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推荐企业
     */
    private void initRecommendEMP(String responseString) {
        try {
            // Mirrors initRecommendDaka for companies; a new adapter replaces the old one on each
            // non-empty reply.
            BLDZFindRecommendListResponse bLDZFindRecommendListResponse = new Gson().fromJson(responseString,
                    BLDZFindRecommendListResponse.class);
            if (null != bLDZFindRecommendListResponse.data && bLDZFindRecommendListResponse.data.size() > 0) {
                bldzRecommendEMPViewAdapter = new BldzRecommendEMPViewAdapter(this, getActivity(), bLDZFindRecommendListResponse.data);
                recyclerview_recommend_company_list.setAdapter(bldzRecommendEMPViewAdapter);
                bldzRecommendEMPViewAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 热门话题三条
     */
    private void initThreeHottalk(String responseString) {
            try {
                // Reads the data field as a JSON array; a missing field or non-array value throws
                // JSONException and leaves every topic view as it was.
                JSONObject object =new JSONObject(responseString);
                String strData=object.getString("data");
                JSONArray jsonarry=new JSONArray(strData);
                //全部为空的时候
                if(null==jsonarry||jsonarry.length()==0) {
                    textviwe_hot_first.setVisibility(View.GONE);
                    // With no topics, the first title, the second-and-third wrapper and its
                    // divider are all hidden.
                    layout_isshow_twoandthree.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }else if((null!=jsonarry&&jsonarry.length()==1)){
                //只有一条
                    JSONObject dataJobj=jsonarry.getJSONObject(0);
                    strFirstHotId=dataJobj.getString("id");
                    // Titles are wrapped in '#', so a title abc is shown as #abc#, and that
                    // wrapped text is later sent as the title extra.
                    textviwe_hot_first.setText("#"+dataJobj.getString("title")+"#");
                    layout_isshow_twoandthree.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }else if((null!=jsonarry&&jsonarry.length()==2)){
                    //只有两条
                    JSONObject dataJobj=jsonarry.getJSONObject(0);
                    strFirstHotId=dataJobj.getString("id");
                    textviwe_hot_first.setText("#"+dataJobj.getString("title")+"#");
                    dataJobj=jsonarry.getJSONObject(1);
                    strTwoHotId=dataJobj.getString("id");
                    textviwe_hot_two.setText("#"+dataJobj.getString("title")+"#");
                    // With exactly two topics, only the third view is hidden while the wrapper and
                    // divider stay visible; an array longer than three matches no branch, so
                    // nothing is updated.
                    textviwe_hot_three.setVisibility(View.GONE);
                }else if((null!=jsonarry&&jsonarry.length()==3)){
                    //有三条
                    JSONObject dataJobj=jsonarry.getJSONObject(0);
                    strFirstHotId=dataJobj.getString("id");
                    textviwe_hot_first.setText("#"+dataJobj.getString("title")+"#");
                    dataJobj=jsonarry.getJSONObject(1);
                    strTwoHotId=dataJobj.getString("id");
                    textviwe_hot_two.setText("#"+dataJobj.getString("title")+"#");
                    dataJobj=jsonarry.getJSONObject(2);
                    strThreeHotId=dataJobj.getString("id");
                    textviwe_hot_three.setText("#"+dataJobj.getString("title")+"#");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

    }

    /**请求失败*/
    @Override
    public void fail(int code, String message, Object... args) {
        // Only closes the progress dialog, on the UI thread; counter is not changed and nothing is
        // shown to the user. If the fragment is detached, the reply is dropped.
        if (null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }
    ///////////////////////////////////////UI///////////////////////////////////////
    private void initView(View v) {
        noNetLayout = (RelativeLayout) v.findViewById(R.id.title_layout_noNet);
        // Alpha 130 out of 255 makes the no-network overlay roughly half-transparent black.
        noNetLayout.setBackgroundColor(Color.argb(130, 0, 0, 0));
        //广告栏
        ViewPagerview= (RelativeLayout)v.findViewById(R.id.activity_bldz_find_relativeLayout_Viewpager);
        mViewPager = (ViewPagerCircle) v.findViewById(R.id.activity_bldz_find_home_viewpager);
        //点击话题
        layout_hot_talk=(LinearLayout)v.findViewById(R.id.layout_hot_talk);
        layout_first_talk=(LinearLayout)v.findViewById(R.id.layout_first_talk);
        layout_two_talk=(LinearLayout)v.findViewById(R.id.layout_two_talk);
        layout_three_talk=(LinearLayout)v.findViewById(R.id.layout_three_talk);
        //话题第二三名显示
        layout_isshow_twoandthree=(LinearLayout)v.findViewById(R.id.layout_twoandthree_topic);
        line=v.findViewById(R.id.line_twoandthree);
        //用户
        recyclerview_recommend_analyst_list = (BetterRecyclerView) v.findViewById(R.id.recyclerview_recommend_analyst_list);
        recyclerview_recommend_company_list= (BetterRecyclerView)v.findViewById(R.id.recyclerview_recommend_company_list);

        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView; both scroll horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_recommend_analyst_list.setLayoutManager(manager);

        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_recommend_company_list.setLayoutManager(manager1);

        textviwe_hot_first=(TextView)v.findViewById(R.id.textviwe_hot_first);
        textviwe_hot_two=(TextView)v.findViewById(R.id.textviwe_hot_two);
        textviwe_hot_three=(TextView)v.findViewById(R.id.textviwe_hot_three);
      
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the current display size; only the width is used below, to stretch the banner
        // container to the full screen.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;


        //广告栏高度固定150dp，宽度为屏幕宽度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ViewPagerview.getLayoutParams();
        // The cast requires the banner container's parent to be a LinearLayout, otherwise it
        // throws ClassCastException; dip2px turns the fixed 150dp height into pixels.
        lp.height = DisplayUtil.dip2px(getActivity(), 150.0F);
        lp.width = dm.widthPixels;
        ViewPagerview.setLayoutParams(lp);

   
    }
    ///////////////////////////////////////END_UI///////////////////////////////////////


    ///////////////////////////////////////事件监听///////////////////////////////////////
    private void initListener() {
        //热门话题
        layout_hot_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every topic entry is gated on login: a logged-out user is sent to the login
                // screen instead of the topic page.
                if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
                    Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(getActivity());
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), BldzFindHotTopicActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        //第一个热门话题
        textviwe_hot_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传递话题的id和标题
                if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
                    Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(getActivity());
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), BLDZFindTopicDetailActivity.class);
                    // Passes the stored id and the displayed '#'-wrapped title; if topics have not
                    // loaded yet, topicId is null.
                    intent.putExtra("topicId",strFirstHotId);
                    intent.putExtra("title",textviwe_hot_first.getText());
                    getActivity().startActivity(intent);
                }
            }
        });
        textviwe_hot_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传递话题的id和标题
                if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
                    Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(getActivity());
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), BLDZFindTopicDetailActivity.class);
                    intent.putExtra("topicId",strTwoHotId);
                    intent.putExtra("title",textviwe_hot_two.getText());
                    getActivity().startActivity(intent);
                }
            }
        });
        textviwe_hot_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传递话题的id和标题
                if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
                    Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(getActivity());
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), BLDZFindTopicDetailActivity.class);
                    intent.putExtra("topicId",strThreeHotId);
                    intent.putExtra("title",textviwe_hot_three.getText());
                    getActivity().startActivity(intent);
                }
            }
        });
        
        mViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        
    }
    ///////////////////////////////////////END_事件监听///////////////////////////////////////

    ////////////////////////////////////////数据渲染（适配）////////////////////////////////////////
    /**
     * 设置轮播图的数据分配
     * */
    private void initViewPagerBanner() {
        // With banners, the pager shows them and may open their URLs; without any, the pager is
        // hidden, URL opening is turned off and the container shows the static banner image.
        if (mBanners.size() > 0) {
            mViewPager.setPagers(mBanners);
            mViewPager.setActivity(getActivity());
            mViewPager.setOpenUrl(true);
            ViewPagerview.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            mViewPager.setOpenUrl(false);
            mViewPager.setVisibility(View.GONE);
            ViewPagerview.setVisibility(View.VISIBLE);
            ViewPagerview.setBackgroundResource(R.drawable.bldz_home_banner_index);
        }
    }

    ///////////////////////////////////////END_数据渲染（适配）///////////////////////////////////////

    ////////////////////////////////////////数据请求////////////////////////////////////////
    /**
     * 初始化页面的数据
     * */
    private void initData() {
        // Resets the success counter for a fresh load, then registers the overlay before checking
        // the network so that the observer is paired with removeObserver in onDestroyView.
        counter = 4;
        BLDZNetSubject.getInstance().addObserver(noNetLayout);
        //无网络时不进行请求数据
        if(0 == BLDZNetSubject.getInstance().getAPNType(getActivity())) {
            noNetLayout.setVisibility(View.VISIBLE);
            if (!StateUtils.isBackground(getActivity())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.bldz_error_info), Toast.LENGTH_SHORT).show();
            }
        }else {
            // One dialog covers all four loads; it is closed in success when counter reaches zero,
            // or earlier by a failure path.
            DialogUtil.getInstance().showProgressDialog(getActivity());
            onRequestHomeViewPager();
            onRequestGetHotTopicThree();
            onRequestRecommendDaka();
            onRequestRecommendEmp();
            noNetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 从推荐分析师列表移除已关注项
     */
    public void updateRecommendAnalysitButtonUI(){
        // Runs only after a successful follow reply; it assumes recyclerViewAdapter was installed
        // and that fxsPosition is still a valid index in its list.
        recyclerViewAdapter.getDataList().remove(fxsPosition);
        recyclerViewAdapter.notifyItemRemoved(fxsPosition);//通知结束
    }

    /**
     * 从推荐企业列表移除已关注项
     */
    public void updateRecommendtEMPButtonUI(){
        // Same as the analyst case, using the company adapter and empPosition.
        bldzRecommendEMPViewAdapter.getDataList().remove(empPosition);
        bldzRecommendEMPViewAdapter.notifyItemRemoved(empPosition);//通知结束
    }

    /**
     * 获取轮播图的数据
     * */
    private void onRequestHomeViewPager() {
        // Each request is built with a short code; the tags matched in success end with the same
        // code, such as A0 for banners here.
        NetWork.getInstance().sendRequest(new BLDZFindRequest("A0", BLDZConfigUtil.getInst().getFindHomeSlidesUrl(), "99"), this);
    }

    /**
     * 获取话题3个
     * */
    private void onRequestGetHotTopicThree() {
        NetWork.getInstance().sendRequest(new BLDZFindRequest("A1", BLDZConfigUtil.getInst().getHotTopicThreeUrl(), ""), this);
    }

    /**
     * 热门分析师
     */
    private void onRequestRecommendDaka() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Page number and size are sent as strings, asking for the first page of up to 100
            // recommended analysts.
            jsonObject.put("pageNo", "1");
            jsonObject.put("pageSize", "100");
            NetWork.getInstance().sendRequest(new BLDZFindRequest("A2", BLDZConfigUtil.getInst().getRecommendDakaUrl(), jsonObject), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 热门EMP
     */
    private void onRequestRecommendEmp() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNo", "1");
            jsonObject.put("pageSize", "100");
            // Uses code A3, which success routes to initRecommendEMP.
            NetWork.getInstance().sendRequest(new BLDZFindRequest("A3", BLDZConfigUtil.getInst().getRecommtendEmpUrl() , jsonObject), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注分析师
     *
     * @param memberId 用户的唯一标示
     * @param position 列表的位置
     */
    public  void updateFollowFxs(String memberId,int position){
        // Remembers the tapped row so that the A4 success reply knows which analyst to remove.
        fxsPosition=position;
        onRequestFollow(memberId, "5");
    }

    /**
     * 关注企业
     *
     * @param memberId 用户的唯一标示
     * @param position 列表的位置
     */
    public  void updateFollowEMP(String memberId,int position){
        // Remembers the tapped row so that the A6 success reply knows which company to remove.
        empPosition=position;
        onRequestFollow(memberId ,"6");
    }

    /**
     * 关注跟随
     *
     * @param memberId 用户的唯一标示
     * @param type 关注类型， 5:分析师、6:企业
     */
    private void onRequestFollow(String memberId ,String type){
        // Shows the dialog before sending; type 5 or 6 is carried in the request code, A4 or A6,
        // so success can tell which list to trim.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        try {
            // Both types hit the same follow URL with the member id; any other type value sends no
            // request.
            if(type.equals("5")){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("memberId", memberId);
                NetWork.getInstance().sendRequest(new BLDZFindRequest("A4", BLDZConfigUtil.getInst().getFollowUrl(), memberId), this);
            }else if(type.equals("6")){

                NetWork.getInstance().sendRequest(new BLDZFindRequest("A6",BLDZConfigUtil.getInst().getFollowUrl(), memberId), this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理服务器返回数据
     */
    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // Replies can come back on a network thread, so handling is posted to the UI thread; once
        // the fragment is detached, the reply is dropped.
        if (null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty body only closes the dialog; counter is not decremented.
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            if(response!=null&&response.request()!=null){
                                 Request request = response.request();
                                //根据解析响应体基类
                                BLDZBaseResponse baseResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                boolean success = baseResponse.success;
                                String message = baseResponse.message;
                                //状态码正确，开始解析数据
                                if(success){
                                    // The tag ends in the code given when the request was built,
                                    // so each case label below pairs with one request sent from
                                    // this fragment.
                                    switch (request.tag().toString()) {
                                        case "BLDZFindRequestA0"://获取广告图
                                        try {
                                            JSONObject object =new JSONObject(responseString);
                                            String strBannerSource=object.getString("data");
                                            // Arrays.asList gives a fixed-size view, so its items
                                            // are copied into mBanners, which stays a growable
                                            // list; other parse failures fall to the outer catch,
                                            // which closes the dialog.
                                            BannerEntity[] bs = new Gson().fromJson(strBannerSource, BannerEntity[].class);
                                            List<BannerEntity> bsList = Arrays.asList(bs);
                                            mBanners.clear();
                                            mBanners.addAll(bsList);
                                            initViewPagerBanner();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                            break;
                                        case "BLDZFindRequestA1"://热门话题
                                            initThreeHottalk(responseString);
                                            break;
                                        case "BLDZFindRequestA2"://分析师
                                            initRecommendDaka(responseString);
                                            break;
                                        case "BLDZFindRequestA3"://企业
                                            initRecommendEMP(responseString);
                                            break;
                                        case "BLDZFindRequestA4"://关注分析师
                                            // Follow replies close the dialog themselves: once all
                                            // four loads have succeeded, counter is already 0, and
                                            // this reply takes it to -1, so the zero check below
                                            // would not fire.
                                            DialogUtil.getInstance().cancelProgressDialog();
                                            updateRecommendAnalysitButtonUI();
                                            break;
                                        case "BLDZFindRequestA6":
                                            DialogUtil.getInstance().cancelProgressDialog();
                                            updateRecommendtEMPButtonUI();
                                            break;
                                    }
                                    // Runs after every successful tag, follow replies included;
                                    // the dialog closes only on the reply that brings counter
                                    // exactly to zero.
                                    counter--;
                                    if (counter == 0) {
                                        DialogUtil.getInstance().cancelProgressDialog();
                                    }
                                }else{
                                    // When the server reports failure, the user sees its message
                                    // and the dialog closes without touching counter.
                                    ToastUtil.showToast(getActivity(),"出错了," + message);
                                    DialogUtil.getInstance().cancelProgressDialog();
                                }
                            }

                        } catch (Exception e) {
                            // Any exception while parsing or updating views closes the dialog, so
                            // the screen is not left behind a spinner.
                            e.printStackTrace();
                            DialogUtil.getInstance().cancelProgressDialog();
                        }
                    }else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }

                }
            });
        }
    }
    ////////////////////////////////////////END_数据请求////////////////////////////////////////

}
