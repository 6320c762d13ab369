/*
 * Shows one topic in the circle's discover section: its title, follow button, post and follower
 * counts, and a paged, pull-to-refresh list of the topic's posts. On creation the fragment reads
 * the topic id from the host activity's intent and sends a detail request. When that succeeds,
 * initTopicDetailInfo fills the header and chains a post-list request, and
 * initCircleMsgBeanListRequest fills or extends the adapter. Every network reply comes back
 * through the success and fail callbacks, which hop to the UI thread. success dispatches on the
 * request's tag string, while fail dispatches on the shared mRequestCode field. Row actions open
 * other activities, or send like requests whose results update the tapped row's bean in place.
 */
package com.velnevik.runyi.bldzbusinesscircle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZCircleMsgBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZFindConertRequest;
import com.velnevik.request.BLDZFindRequest;
import com.velnevik.request.BLDZLikePostRequest;
import com.velnevik.request.BLDZLogoutRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZCircleMsgListResponse;
import com.velnevik.response.BLDZNewsDetailListResponse;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZAllCommentActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZForwardActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZNewsDetailActivity;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZCircleOtherPostAdapter;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子-发现-话题详情
 */
public class BLDZFindTopicDetailFragment extends BaseFragment implements View.OnClickListener, NetWorkCallback, BLDZCircleOtherPostAdapter.CircleItemClickListener {
    /**
     * LOGOUT_CODE and REQUEST_CIRCLEMSG are stored in mRequestCode so that fail and success can
     * tell which flow was running. The REQUEST_CODE_* values are passed to startActivityForResult
     * when a post's detail, forward or comment screen is opened.
     */
    public static final int LOGOUT_CODE = 100;// 退出编号
    public static final int WORKTABGVROLE_CODE = 101;
    public static final int REQUEST_CODE_CONTENT = 1001;// 详情
    public static final int REQUEST_CODE_FORWARD = 1002;// 转发
    public static final int REQUEST_CODE_COMMENT = 1003;// 评论
    private static final int REQUEST_CIRCLEMSG = 102;
    /**
     * Only onRequestData and onLogoutRequest set this field, so fail reacts according to whichever
     * of those two ran last, even when some other request is the one that failed.
     */
    private int mRequestCode;
    private String topicId, title;
    private String request_type;
    private String hasRelation;
    private int postCount;          // 动态数
    private int concernCount;       // 关注数
    private String titleTitle;
    private Button btnConcert;      // 关注话题
    /**
     * Header text before any detail arrives. Once counts are known, initTopicDetailInfo replaces
     * it with the post and follower counts.
     */
    private String strGuanzhuFensiinfo = "关注:  " + 0 + "   粉丝:  " + 0;  // 关注
    private RelativeLayout heardLayout;
    private TextView textviewTitle;//话题标题
    private ImageView userIv;//用户头像
    private TextView guanzhufensiCount;//关注粉丝数量
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private LoadViewHelper mLoadViewHelper;
    /**
     * Paging state. pageNum is 1-based and pageSize is fixed at 15. totalPage stays 0 until the
     * first list reply sets it from pageCount, so before then a load-more is refused.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    private int totalPage;
    /**
     * True only while a load-more request is in flight, so that fail can step pageNum back for a
     * failed next page but not for a refresh.
     */
    private boolean loadMorePending;
    BLDZCircleOtherPostAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the returned view is attached by the fragment manager.
        View view = inflater.inflate(R.layout.fragment_bldz_find_topic_detail, null);
        // The topic id and title come from the host activity's intent, not from fragment
        // arguments, so they are fixed when the view is created.
        Intent intent = getActivity().getIntent();
        topicId = intent.getStringExtra("topicId");
        title = intent.getStringExtra("title");
        initView(view);
        InitListener();
        // With no topic id, no request is sent, so the progress dialog that initView opened is
        // closed here instead of in success.
        if (TextUtils.isEmpty(topicId)) {
            ToastUtil.showToast(getActivity(), "话题编号为空");
            DialogUtil.getInstance().cancelProgressDialog();
        } else {
            InitData(topicId);
        }
        return view;
    }

    /**
     * Public entry for the host to reload the header. The post list reloads too, because the
     * detail reply chains into onRequestData.
     */
    public void refreshData(String topicId) {
        InitData(topicId);
    }


    /**
     * Binds the views, sets up the list adapter and refresh widget, and opens a progress dialog
     * that a later success or fail callback closes.
     */
    private void initView(View view) {
        heardLayout = (RelativeLayout) view.findViewById(R.id.header_bar_root);
        textviewTitle = (TextView) view.findViewById(R.id.textview_topic_title);
        userIv = (ImageView) view.findViewById(R.id.bldz_circle_myaccount_userIv);
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_circle_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.bldz_sticky_list);
        //注册loadviewhelper
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        btnConcert = (Button) view.findViewById(R.id.btnConcert);
        // The button stays hidden until a detail reply carries a hasRelation value, and that same
        // step sets its tag, so the click handler below never sees a missing tag.
        btnConcert.setVisibility(View.GONE);
        btnConcert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag, not the text, selects the action: "cancelConcert" means the user
                // already follows the topic, and "addConcert" means they do not.
                if (btnConcert.getTag().equals("cancelConcert")) {
                    cancelUserConcert(topicId);
                } else if (btnConcert.getTag().equals("addConcert")) {
                    addUserConcert(topicId);
                }
            }
        });
        // The button background depends on the global style flag in BLDZStyleUtil.
        if (BLDZStyleUtil.isTrade) {
            btnConcert.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        } else {
            btnConcert.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
        }
        guanzhufensiCount = (TextView) view.findViewById(R.id.bldz_circle_myAccount_text_guanzhufensi);
        guanzhufensiCount.setText(strGuanzhuFensiinfo);
        // The adapter starts empty and is given the screen width in pixels. This fragment receives
        // the row callbacks for content, forward, comment and like taps.
        adapter = new BLDZCircleOtherPostAdapter(getContext(),
                new ArrayList<BLDZCircleMsgBean>(), DisplayUtil.getWidthPixel(getActivity()));
        adapter.setItemClickListener(this);
        mDataLv.setAdapter(adapter);
        // Pinned content keeps the list in place while the header or footer is pulled.
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);
        //获取话题详情
        DialogUtil.getInstance().showProgressDialog(getActivity());
    }

    /**
     * Wires pull-to-refresh and load-more to the paging fields and attaches a row-click listener
     * to the list.
     */
    private void InitListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, which makes the list reply replace the
                // adapter data instead of appending to it.
                pageNum = 1;
                onRequestData(topicId);
                // Load-more is switched back on because reaching the last page, or an empty later
                // page, switches it off.
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // For example, with totalPage 3 and pageNum 2, this requests page 3. With pageNum
                // 3, it shows the finished toast instead and disables further load-more.
                if (pageNum < totalPage) {
                    pageNum++;
                    loadMorePending = true;
                    onRequestData(topicId);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }

            }
        });
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> adapterView, View view, int i, long l) {
                BLDZCircleMsgBean entity = (BLDZCircleMsgBean) adapter.getItem(i);
            }
        });
    }

    //获取话题所有的动态数据
    private void onRequestData(String topicId) {
        // Marks the post-list flow so that fail can stop the refresh animations and roll back
        // pageNum.
        mRequestCode = REQUEST_CIRCLEMSG;
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries topicId, pageSize and the current pageNum. If a put fails, the
            // dialog closes but the request is still sent.
            jsonObject.put("topicId", topicId);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
        // The "20" code pairs with the "BLDZFindRequest20" case in success, which routes the reply
        // to initCircleMsgBeanListRequest.
        NetWork.getInstance().
                sendRequest(new BLDZFindRequest("20", BLDZConfigUtil.getInst().getTopicDetailAllUrl(), jsonObject), this);
    }

    //获取话题详情基本信息
    private void InitData(String topicId) {
        // Shows the progress dialog again, because this method is also reached after follow
        // changes and activity results, not only at creation.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
        NetWork.getInstance().
                sendRequest(new BLDZFindRequest("10", BLDZConfigUtil.getInst().getTopicDetailUrl(), jsonObject), this);

    }

    /**
     * Builds the same paged body as onRequestData and sends it with the same "20" code, but it
     * neither sets mRequestCode nor touches the progress dialog.
     */
    private void onRefreshData(String topicId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId", topicId);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWork.getInstance()
                .sendRequest(new BLDZFindRequest("20", BLDZConfigUtil.getInst().getTopicDetailAllUrl(), jsonObject), this);
    }

    /**
     * Parses the detail reply into header state, then starts the post-list request with the
     * current pageNum. Any parse error is caught and only printed, and in that case no list
     * request is made.
     */
    private void initTopicDetailInfo(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject != null) {
                    // The "data" member is read as a string and parsed again. org.json's getString
                    // returns a nested object as its JSON text, so both a nested object and a
                    // JSON-encoded string are accepted.
                    String childJso = jsonObject.getString("data");
                    JSONObject mjso = new JSONObject(childJso);
                    if (mjso != null) {
                        if (mjso.has("id")) {
                            // The server's id overwrites topicId, and the follow, unfollow and
                            // list requests all use this value from then on.
                            topicId = mjso.getString("id");
                        }
                        // An absent hasRelation hides the button. An empty or "null" value leaves
                        // the button as it was. Any other value shows it.
                        if (mjso.has("hasRelation")) {
                            hasRelation = mjso.getString("hasRelation");
                            if (!"".equals(hasRelation) && hasRelation != null && !"null".equals(hasRelation)) {
                                // Boolean.valueOf is true only for "true", ignoring case, so every
                                // other string shows the follow state.
                                if (Boolean.valueOf(hasRelation)) {
                                    btnConcert.setVisibility(View.VISIBLE);
                                    btnConcert.setText("取消关注");
                                    btnConcert.setTag("cancelConcert");
                                } else if (!Boolean.valueOf(hasRelation)) {
                                    btnConcert.setVisibility(View.VISIBLE);
                                    btnConcert.setText("关注");
                                    btnConcert.setTag("addConcert");
                                }
                            }
                        } else {
                            btnConcert.setVisibility(View.GONE);
                        }
                        // A title of "" or the literal "null" clears the header text instead of
                        // displaying it.
                        if (mjso.has("title")) {
                            title = mjso.getString("title");
                            if (!"".equals(title) && title != null && !"null".equals(title)) {
                                textviewTitle.setText("" + title);
                            } else {
                                textviewTitle.setText("");
                            }

                        }
                        // When postCount arrives without concernCount, the follower number in the
                        // text is written as 0.
                        if (mjso.has("postCount")) {
                            postCount = mjso.getInt("postCount");
                            strGuanzhuFensiinfo = "动态:  " + postCount + "   关注:  " + 0;
                            guanzhufensiCount.setText(strGuanzhuFensiinfo);
                        }
                        if (mjso.has("concernCount")) {
                            concernCount = mjso.getInt("concernCount");
                            // For example, postCount 12 and concernCount 5 produce "动态:  12   关注:
                            // 5".
                            strGuanzhuFensiinfo = "动态:  " + postCount + "   关注:  " + concernCount;
                            guanzhufensiCount.setText(strGuanzhuFensiinfo);
                        }
                    }
                    // The list request is chained here, so at startup the detail reply always
                    // arrives before the list is asked for.
                    onRequestData(topicId);
                }
            } else {
                // An empty reply body shows a failure toast and does not request the list.
                ToastUtil.showToast(getActivity(), "获取用户信息失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the logout flow in mRequestCode before sending, so that fail, or an empty or
     * unparseable reply, can still complete the local logout through onLogout.
     */
    private void onLogoutRequest() {
        try {
            mRequestCode = LOGOUT_CODE;

            DialogUtil.getInstance().showProgressDialog(getActivity());
            NetWork.getInstance().
                    sendRequest(new BLDZLogoutRequest(" "), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the local session and then opens the login screen through onGoHome.
     */
    private void onLogout() {
        // 退下直接跳转到登录页面
        Toast.makeText(getActivity(), "退出成功", Toast.LENGTH_SHORT).show();
        // Re-enables push in the cache, blanks the stored token, and overwrites "userInfo" with a
        // fresh QuickRegisterEntity.
        CacheUtil.getInstance().setValueByKey("IcryOpenPush", "true");// 开启推送
        BLDZCacheUtil.setToken("", "icry_token");
        QuickRegisterEntity entity = new QuickRegisterEntity();
        BLDZCacheUtil.saveObject(getActivity(), "userInfo", entity);
        // The message controller may be null, and in that case its logout is skipped.
        if (ICContext.getInstance().getMessageController() != null) {
            ICContext.getInstance().getMessageController().logoutIC(getActivity());
        }
        onGoHome();
    }

    /**
     * 跳转到登录页面
     */
    private void onGoHome() {
        // Skipped when the fragment is detached, because there is no context to start from.
        if (getActivity() != null) {
            Intent goHome = new Intent(getActivity(), LoginActivity.class);
            // Passes 106 under "loginfrom_code_key" to LoginActivity.
            goHome.putExtra("loginfrom_code_key", 106);
            startActivity(goHome);
        }
    }


    /**
     * Called by NetWork for every request this fragment sends with itself as callback. A detached
     * fragment ignores the reply, and all other work is posted to the UI thread.
     */
    @Override
    public  void success(final String responseString, final Response response, final Object... args) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Hands every non-empty reply to ToastUtil before dispatching, and closes
                        // the progress dialog whichever request it was.
                        ToastUtil.onHandResponseInfo(getActivity(), responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Dispatches on the request's tag string. The cases line up with the
                            // "10", "20" and "40" codes passed to BLDZFindRequest in this class,
                            // and with the follow request. Unknown tags are ignored.
                            switch (request.tag().toString()) {
                                case "BLDZFindRequest10":
                                    initTopicDetailInfo(responseString);
                                    break;
                                case "BLDZFindRequest20":
                                    initCircleMsgBeanListRequest(responseString);
                                    break;
                                case "BLDZFindConertRequest":
                                    intiUserConcert(responseString, "1");// 关注某一话题
                                    break;
                                case "BLDZFindRequest40":
                                    intiUserConcert(responseString, "0");// 取消关注某一话题
                                    break;

                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // A parse or dispatch error finishes a pending logout, in case the logout
                        // reply itself is what failed to parse.
                        e.printStackTrace();
                        if (mRequestCode == LOGOUT_CODE) {
                            onLogout();// 如果退出操作返回基础信息和为空，则需要退出操作
                        }
                    }
                } else {
                    // An empty body still closes the dialog, and if a logout is pending it is
                    // completed locally.
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (mRequestCode == LOGOUT_CODE) {
                        onLogout();// 如果退出操作返回基础信息和为空，则需要退出操作
                    }
                }

            }
        });
    }

    /**
     * Handles the follow ("1") and unfollow ("0") replies. Only success=true shows a toast and
     * reloads the topic detail, which redraws the button from the new hasRelation value.
     */
    private void intiUserConcert(String data, String type) {
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject != null) {
                    // getBoolean throws if "success" is missing or not a boolean, and that
                    // exception is caught below and only printed.
                    boolean flag = jsonObject.getBoolean("success");
                    if (flag == true) {
                        if (type.equals("0")) {
                            ToastUtil.showToast(getActivity(), "取消成功");
                        } else if (type.equals("1")) {
                            ToastUtil.showToast(getActivity(), "关注成功");
                        }
                        // The reload chains a list request that uses the current pageNum, which is
                        // not reset here.
                        InitData(topicId);
                    }
                }
            } else {
                ToastUtil.showToast(getActivity(), "操作失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one page of posts. It always stops both refresh animations and clears
     * loadMorePending first, so the widget never stays spinning after a reply.
     */
    public void initCircleMsgBeanListRequest(String data) {
        mRefreshView.stopRefresh(true);
        mRefreshView.stopLoadMore(true);
        // Restores the list view that LoadViewHelper may have swapped for an empty or loading
        // view.
        mLoadViewHelper.restore();
        loadMorePending = false;
        // The whole body is parsed by Gson into the list response. Syntax errors are not caught
        // here, so they propagate to the catch in success.
        BLDZCircleMsgListResponse response = new Gson().
                fromJson(data, BLDZCircleMsgListResponse.class);
        if (response == null || response.data == null || response.data.isEmpty()) {
            // An empty first page turns off both pulls and shows the empty view. Its click
            // listener re-enables the pulls and asks for the current page again.
            if (pageNum == 1) {
                mRefreshView.setPullLoadEnable(false);
                mRefreshView.setPullRefreshEnable(false);
                //显示空白页面
                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLoadViewHelper.showLoading();
                        mRefreshView.setPullLoadEnable(true);
                        mRefreshView.setPullRefreshEnable(true);
                        onRequestData(topicId);
                    }
                });
            } else {
                // An empty later page only turns off load-more. pageNum keeps its advanced value
                // and totalPage is left unchanged.
                mRefreshView.setPullLoadEnable(false);
            }

        } else {
            // Page 1 replaces the adapter data, and any later page appends to it.
            if (pageNum == 1) {
                adapter.replaceDataList(response.data);
            } else {
                adapter.addDatas(response.data);
            }
            // totalPage is refreshed on every non-empty page and caps the next load-more.
            totalPage = response.pageCount;
        }
    }

    @Override
    public void fail(final int code, final String message, final Object... args) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                // A failed logout still logs out locally. A failed list request stops the
                // animations and undoes the page step, and other codes only close the dialog.
                switch (mRequestCode) {
                    case LOGOUT_CODE:
                        onLogout();// 如果退出操作返回基础信息和为空，则需要退出操作
                        break;
                    case REQUEST_CIRCLEMSG:
                        mRefreshView.stopRefresh(true);
                        mRefreshView.stopLoadMore(true);
                        // For example, if a load-more moved pageNum from 2 to 3 and then fails,
                        // pageNum returns to 2, so the next pull asks for page 3 again.
                        if (loadMorePending && pageNum > 1) {
                            pageNum--;
                        }
                        loadMorePending = false;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    // 添加用户关注话题
    public void addUserConcert(String topicId) {
        // A user who is not logged in is sent to the login intent from the controller, and no
        // request is sent.
        if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
            Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(getActivity());
            getActivity().startActivity(intent);
        } else {
            request_type = "AddUserConcert";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("topicId", topicId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetWork.getInstance().
                    sendRequest(new BLDZFindConertRequest(BLDZConfigUtil.getInst().getConcernTopiclUrl(), topicId), this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1004 reloads the topic detail. The 1001–1003 codes sent
        // from the row handlers fall through to default.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1004:
                    InitData(topicId);// 刷新话题详情
                    break;
                default:
                    break;
            }
        }
    }

    // 取消用户关注话题
    public void cancelUserConcert(String topicId) {
        // Same login gate as addUserConcert: without a session, the login screen opens instead.
        if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
            Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(getActivity());
            getActivity().startActivity(intent);
        } else {
            request_type = "cancelUserConcert";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("topicId", topicId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unfollow is sent as BLDZFindRequest with code "40" and the raw topicId. Its reply
            // reaches intiUserConcert with type "0".
            NetWork.getInstance().
                    sendRequest(new BLDZFindRequest("40", BLDZConfigUtil.getInst().getTopicUnconcernlUrl(), topicId), this);
        }
    }

    @Override
    public void onContentClick(int position, BLDZCircleMsgBean data) {
        // Opens the post detail, passing the post id and row position, under REQUEST_CODE_CONTENT.
        Intent intent = new Intent(getActivity(), BLDZNewsDetailActivity.class);
        intent.putExtra("postId", data.id);
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_CODE_CONTENT);
    }

    @Override
    public void onUserImageClick(BLDZCircleMsgBean data) {

    }

    @Override
    public void onForwardClick(int position, BLDZCircleMsgBean data) {
        // The forward screen receives the post id as postParentId, the post's title as userName,
        // its content, and the row position.
        Intent intent = new Intent(getActivity(), BLDZForwardActivity.class);
        intent.putExtra("postParentId", data.id);
        intent.putExtra("userName", data.title);
        intent.putExtra("newsContent", data.content);
        intent.putExtra("position", position);
        // Only the first photo's url is forwarded, and only when the photo list is non-empty.
        if (data.photoList != null && data.photoList.size() > 0) {
            intent.putExtra("photoUrl", data.photoList.get(0).url);
        }
        startActivityForResult(intent, REQUEST_CODE_FORWARD);
    }

    @Override
    public void onCommentClick(int position, BLDZCircleMsgBean data) {
        Intent intent = new Intent(getActivity(), BLDZAllCommentActivity.class);
        intent.putExtra("postId", data.id);
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_CODE_COMMENT);
    }

    @Override
    public void onLikeClick(BLDZCircleMsgBean data) {
        String addLikePostUrl = com.velnevik.util.BLDZConfigUtil.getInst().getAddLikePostUrl();
        // The like reply goes to a per-row LikeNetWorkCallback, not to this fragment, so it never
        // passes through the tag switch in success.
        NetWork.getInstance().sendRequest(new BLDZLikePostRequest(data.id, addLikePostUrl), new LikeNetWorkCallback(data));

    }

    /**
     * Accepts either a bare id or a string containing "infoId=". For example, "a?infoId=42&b=1"
     * becomes "42": the text after the 7-character "infoId=" is "42&b=1", which is then cut at the
     * first "&".
     */
    @Override
    public void openWebView(String informationId) {
        Intent finalIntent;
        String wallpaperUrl = informationId;
        if (wallpaperUrl.contains("infoId=")) {
            String info = wallpaperUrl.substring(wallpaperUrl.indexOf("infoId=") + 7);
            if (info.contains("&"))
                info = info.substring(0, info.indexOf("&"));
            wallpaperUrl = info;
        }

        // Both extras are sent: the extracted value as informationId and the raw string as
        // infoDetailUrl.
        finalIntent = new Intent(getActivity(), InfomationDeatilActivity.class);
        // Both extras are sent: the extracted value as informationId and the raw string as
        // infoDetailUrl.
        finalIntent.putExtra("informationId", wallpaperUrl);
        finalIntent.putExtra("infoDetailUrl", informationId);
        finalIntent.putExtra("isTryRead", false);
        startActivity(finalIntent);
    }

    /**
     * Holds the tapped bean so that a like reply can toggle that bean's state and count directly,
     * then redraw the list.
     */
    class LikeNetWorkCallback implements NetWorkCallback {
        private BLDZCircleMsgBean data;

        LikeNetWorkCallback(BLDZCircleMsgBean data) {
            this.data = data;
        }

        @Override
        public void success(final String data, final Response response, final Object... args) {
            // Empty replies are ignored. Parsing happens on the callback's own thread, and only
            // the bean update and redraw are posted to the UI thread.
            if (!TextUtils.isEmpty(data)) {
                try {
                    ToastUtil.onHandResponseInfo(getActivity(), data);
                    if (response == null || response.request() == null) return;
                    Request request = response.request();
                    switch (request.tag().toString()) {
                        case "BLDZLikePostRequest":
                            final BLDZBaseResponse baseResponse = new Gson().fromJson(data, BLDZBaseResponse.class);
                            // Nothing changes unless the reply parses and reports success, and the
                            // fragment is still attached.
                            if (baseResponse == null || !baseResponse.success)
                                return;
                            if (getActivity() == null)
                                return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The message "add" means a like was recorded, so the count
                                    // goes up. Any other message is treated as an unlike, so the
                                    // count goes down.
                                    if ("add".equals(baseResponse.message)) {
                                        //该用户点赞
                                        LikeNetWorkCallback.this.data.haslike = true;
                                        LikeNetWorkCallback.this.data.likeCount++;
                                    } else {
                                        //该用户取消点赞
                                        LikeNetWorkCallback.this.data.haslike = false;
                                        LikeNetWorkCallback.this.data.likeCount--;
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void fail(int code, String message, Object... args) {

        }
    }

    /**
     * Redraws one row's comment count without rebinding the whole list. Rows that are off screen
     * are skipped, because their views are rebound when scrolled in.
     */
    private void updateCommentCount(int position) {
        int visibleFirstPosi = mDataLv.getFirstVisiblePosition();
        int visibleLastPosi = mDataLv.getLastVisiblePosition();

        // Child views are indexed from the first visible row. For example, with rows 5 to 9
        // visible, position 7 is child 2.
        if (position >= visibleFirstPosi && position <= visibleLastPosi) {
            //得到要更新的item的view
            View view = mDataLv.getChildAt(position - visibleFirstPosi);
            adapter.refreshCommentCOunt(getContext(), position, view);
        }
    }

    /**
     * Carries a row position, so that a comment-count reply can be written into that adapter item
     * and only that row is redrawn.
     */
    class CommentCountNetWorkCallback implements NetWorkCallback {
        private int position;

        CommentCountNetWorkCallback(int position) {
            this.position = position;
        }

        @Override
        public void success(final String data, final Response response, final Object... args) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    ToastUtil.onHandResponseInfo(getActivity(), data);
                    if (response == null || response.request() == null) return;
                    Request request = response.request();
                    switch (request.tag().toString()) {
                        // Only the "BLDZNewsDetailCountRequest" tag is handled, and only when the
                        // parsed reply reports success while the fragment is still attached.
                        case "BLDZNewsDetailCountRequest":
                            final BLDZNewsDetailListResponse baseResponse = new Gson().
                                    fromJson(data, BLDZNewsDetailListResponse.class);

                            if (baseResponse == null || !baseResponse.success)
                                return;
                            if (getActivity() == null)
                                return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //更新数据源里面的评论数量
                                    BLDZCircleMsgBean msgbean = (BLDZCircleMsgBean) adapter.getItem(position);
                                    // Updating the bean first means the row shows the new count,
                                    // whether updateCommentCount redraws it now or the adapter
                                    // rebinds it later.
                                    msgbean.commentCount = baseResponse.data.commentCount;
                                    //局部更新评论数量
                                    updateCommentCount(position);
                                }
                            });

                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void fail(int code, String message, Object... args) {

        }
    }

}
