/*
 * Shows one user's personal page: a header with name, avatar, follow and fan counts and a follow
 * button, above a paged, pull-to-refresh list of that user's posts. onCreateView takes userId from
 * the host activity's intent, and InitData requests the user info. success() runs on the UI thread
 * and routes each reply by its request tag: user info fills the header and then asks for page 1 of
 * posts, and post pages fill the adapter. Follow and unfollow replies refetch the header. The
 * fields pageNum, totalPage, request_type and mRequestCode are shared across these calls. Taps on
 * a post open detail, forward or comment screens for a result, and the returned position is used
 * to refetch that post's counts.
 */
package com.velnevik.runyi.bldzbusinesscircle.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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
import com.bumptech.glide.Glide;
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
import com.velnevik.request.BLDZCirclePublicRequst;
import com.velnevik.request.BLDZLikePostRequest;
import com.velnevik.request.BLDZLogoutRequest;
import com.velnevik.request.BLDZNewsDetailCountRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZCircleMsgListResponse;
import com.velnevik.response.BLDZNewsDetailListResponse;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZAllCommentActivity;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZCircleMyHeaderActivity;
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
 * 用户个人主页面Fragment
 */
public class BLDZCircleMyHeaderFragment extends BaseFragment implements View.OnClickListener, NetWorkCallback, BLDZCircleOtherPostAdapter.CircleItemClickListener {

    /**
     * Codes stored in mRequestCode so that success() and fail() know which flow a reply belongs
     * to. With LOGOUT_CODE, a failure, an empty body or an unparseable body still leads to the
     * local logout in onLogout.
     */
    public static final int LOGOUT_CODE = 100;
    public static final int WORKTABGVROLE_CODE = 101;
    private static final int REQUEST_CIRCLEMSG = 102;

    /**
     * Request codes for child screens started with startActivityForResult. onActivityResult
     * handles all three the same way, by refetching the counts of the post at the returned
     * position.
     */
    public static final int REQUEST_CODE_CONTENT = 1001;
    public static final int REQUEST_CODE_FORWARD = 1002;
    public static final int REQUEST_CODE_COMMENT = 1003;

    private ListView mDataLv;
    private String userId;
    private TextView guanzhufensiCount, userName;
    /**
     * Header text shown until the user info arrives. initTopUserInfo rebuilds it from userConcern
     * and concernUser.
     */
    private String strGuanzhuFensiinfo = "关注:  0   粉丝:  0";
    /**
     * Tag given to each BLDZCirclePublicRequst. success() switches on request.tag() against these
     * same strings, so a new value needs a matching case there.
     */
    private String request_type;
    /**
     * Set only by onRequestData and onLogoutRequest. InitData and the follow methods leave the
     * previous value in place, and fail() decides what to undo from it.
     */
    private int mRequestCode;

    private LoadViewHelper mLoadViewHelper;
    private XRefreshView mRefreshView;

    /**
     * One-based page index. It is reset to 1 on pull refresh and after the header loads, and
     * raised only in onLoadMore while below totalPage. totalPage comes from the reply's pageCount
     * and stays 0 until the first non-empty page arrives.
     */
    private int pageNum = 1;
    private int pageSize = 5;
    private int totalPage;

    BLDZCircleOtherPostAdapter adapter;
    private String userNameTitle;
    /**
     * Id read from the user info "data" object. It is sent as "id" for follow and unfollow, and as
     * "userId" for the post list requested after the header loads.
     */
    private String memberId;
    private Button btnConcert;
    /**
     * Raw string from the reply. Boolean.valueOf yields true only for "true" in any case, so every
     * other non-empty text counts as not followed.
     */
    private String hasConcernMe;
    /**
     * Displayed as the fan count (粉丝), while userConcern is displayed as the follow count (关注).
     */
    private int concernUser;
    private int userConcern;
    private RelativeLayout heardLayout;
    private ImageView userIv;
    private ImageView tipsIv;
    private TextView tips;
    private String nickName;
    private String imgurl;
    private QuickRegisterEntity userbean;


    /**
     * Reads the "userId" and "userName" extras from the host activity's intent, then builds the
     * views and listeners before any request can call back. initView has already shown the
     * progress dialog, so the empty-userId branch must cancel it itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bldz_circle_myheader, null);

        Intent intent = getActivity().getIntent();

        this.userId = intent.getStringExtra("userId");

        userNameTitle = intent.getStringExtra("userName");

        initView(view);

        InitListener();
        if (TextUtils.isEmpty(userId)) {
            DialogUtil.getInstance().cancelProgressDialog();
            ToastUtil.showToast(getActivity(), "用户参数为空");
        }
        else {
            InitData(userId);
        }

        return view;
    }

    /**
     * Caches the views and wires the follow button by its tag. It also creates the adapter with an
     * empty list and the screen width, enables pull refresh and load more, and shows the progress
     * dialog that success() and fail() later dismiss.
     */
    private void initView(View view) {
        heardLayout = (RelativeLayout) view.findViewById(R.id.header_bar_root);
        userName = (TextView) view.findViewById(R.id.bldz_circle_myAccount_text_username);
        userIv = (ImageView) view.findViewById(R.id.bldz_circle_myaccount_userIv);
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_circle_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.bldz_sticky_list);
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));

        btnConcert = (Button) view.findViewById(R.id.btnConcert);
        // Hidden until initTopUserInfo learns the follow state. The same code that sets the tag
        // also makes the button visible.
        btnConcert.setVisibility(View.GONE);
        btnConcert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tag chooses the action: "cancelConcert" unfollows and "addConcert" follows,
                // in both cases for memberId from the header reply.
                if (btnConcert.getTag().equals("cancelConcert")) {
                    cancelUserConcert(memberId);
                } else if (btnConcert.getTag().equals("addConcert")) {
                    addUserConcert(memberId);
                }
            }
        });
        // The background depends on the global BLDZStyleUtil.isTrade flag and is chosen once, when
        // the view is created.
        if (BLDZStyleUtil.isTrade) {
            btnConcert.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        } else {
            btnConcert.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
        }
        guanzhufensiCount = (TextView) view.findViewById(R.id.bldz_circle_myAccount_text_guanzhufensi);
        guanzhufensiCount.setText(strGuanzhuFensiinfo);
        // The adapter starts empty. replaceDataList fills it for page 1 and addDatas appends later
        // pages. It also receives the viewed userId and this fragment as its item click listener.
        adapter = new BLDZCircleOtherPostAdapter(getContext(), new ArrayList<BLDZCircleMsgBean>(),
                DisplayUtil.getWidthPixel(getActivity()));

        adapter.setUserId(userId);
        adapter.setItemClickListener(this);
        mDataLv.setAdapter(adapter);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);

        // This is the first of two progress dialogs shown during startup, because InitData shows
        // one as well. DialogUtil's single instance handles the cancel.
        DialogUtil.getInstance().showProgressDialog(getActivity());
    }


    /**
     * Connects pull gestures to paging and attaches a plain row click listener to the list.
     */
    private void InitListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and re-enables load more, because reaching the last
                // page turns it off.
                pageNum = 1;
                onRequestData(userId);
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example with totalPage 3: pageNum goes 1→2→3. The next pull shows the "finished"
                // toast, stops the footer and disables further loading until the next refresh.
                if (pageNum < totalPage) {
                    pageNum++;
                    onRequestData(userId);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish),
                            Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }

            }
        });

        // Tapping a part of a row goes through the adapter's CircleItemClickListener callbacks
        // further down, not through this listener.
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                BLDZCircleMsgBean item = (BLDZCircleMsgBean) adapter.getItem(i);

            }
        });
    }

    /**
     * Sends one page of the user's posts to the other-user-post list endpoint with tag
     * "getOtherUserPost". It sets REQUEST_CIRCLEMSG so that fail() stops the refresh and load-more
     * animations. If building the JSON throws, the dialog is cancelled but the request is still
     * sent.
     */
    private void onRequestData(String userId) {
        mRequestCode = REQUEST_CIRCLEMSG;
        request_type = "getOtherUserPost";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }

        NetWork.getInstance().sendRequest(new BLDZCirclePublicRequst(BLDZConfigUtil.getInst().getOtherUserPostAll(), jsonObject, request_type), this);
    }

    /**
     * Requests the user info with tag "OTHERUSERPOST" and shows the progress dialog. Its success
     * reply goes to initTopUserInfo, which then starts loading the post list.
     */
    private void InitData(String userId) {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        request_type = "OTHERUSERPOST";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
        NetWork.getInstance().sendRequest(new BLDZCirclePublicRequst(BLDZCirclePublicRequst.OTHERUSERPOST_URL, jsonObject, request_type), this);
    }

    /**
     * Same request as InitData but without a progress dialog. Follow and unfollow use it so the
     * button text, tag and counts are re-read from the server.
     */
    private void onRefreshData(String userId) {
        request_type = "OTHERUSERPOST";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWork.getInstance().sendRequest(new BLDZCirclePublicRequst(BLDZCirclePublicRequst.OTHERUSERPOST_URL, jsonObject, request_type), this);
    }

    /**
     * The follow button has its own anonymous listener, so this interface method has an empty
     * body.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Parses the whole reply, then reads "data" as a string and parses it again as a nested
     * object. Each key that is present updates its field and view. Afterwards it requests page 1
     * of posts for memberId. A missing "data" key or any other exception is printed, and in that
     * case the post list is not requested.
     */
    private void initTopUserInfo(String jbUserContent) {
        Bitmap bitMap = BitmapFactory.decodeResource(getResources(),
                R.drawable.mine_default_man);
        bitMap.getHeight();
        bitMap.getWidth();

        try {
            if (!TextUtils.isEmpty(jbUserContent)) {
                JSONObject jso = new JSONObject(jbUserContent);
                if (jso != null) {
                    String jbUserData = jso.getString("data");
                    JSONObject mjso = new JSONObject(jbUserData);
                    if (mjso != null) {
                        if (mjso.has("memberId"))
                            memberId = mjso.getString("memberId");
                        if (mjso.has("hasConcernMe")) {
                            hasConcernMe = mjso.getString("hasConcernMe");
                            // Example: "true" shows "取消关注" with tag cancelConcert, and "false"
                            // shows "关注" with tag addConcert. An empty value, a null value or the
                            // text "null" leaves the button unchanged, and a missing key hides it.
                            if (!"".equals(hasConcernMe) && hasConcernMe != null && !"null".equals(hasConcernMe)) {
                                if (Boolean.valueOf(hasConcernMe)) {
                                    btnConcert.setVisibility(View.VISIBLE);
                                    btnConcert.setText("取消关注");
                                    btnConcert.setTag("cancelConcert");
                                } else if (!Boolean.valueOf(hasConcernMe)) {
                                    btnConcert.setVisibility(View.VISIBLE);
                                    btnConcert.setText("关注");
                                    btnConcert.setTag("addConcert");
                                }
                            }
                        } else {
                            btnConcert.setVisibility(View.GONE);
                        }
                        if (mjso.has("loginName")) {
                            nickName = mjso.getString("loginName");
                            // Also sets the host activity's title. The cast requires the host to
                            // be BLDZCircleMyHeaderActivity; otherwise the exception is caught
                            // below and the post list is skipped.
                            userName.setText("" + nickName);
                            ((BLDZCircleMyHeaderActivity) getActivity()).setTitle(nickName);

                        }
                        if (mjso.has("imgurl")) {
                            imgurl = mjso.getString("imgurl");

                            // Loads the avatar square at 45dp with centerCrop, falling back to
                            // bldz_defult_user_image on error. The literal "null" keeps the
                            // layout's default image.
                            if (imgurl != null && ! "null".equals(imgurl)) {
                                Glide.with(getContext())
                                        .load(imgurl)
                                        .override(DisplayUtil.dip2px(getContext(), 45), DisplayUtil.dip2px(getContext(), 45))
                                        .error(R.drawable.bldz_defult_user_image).centerCrop()
                                        .into(userIv);
                            }

                        }
                        if (mjso.has("userConcern")) {
                            userConcern = mjso.getInt("userConcern");
                            // userConcern is read before concernUser so both numbers end up in the
                            // text. Example: userConcern 12 gives "关注:  12   粉丝:  0", and
                            // concernUser 30 then makes it "关注:  12   粉丝:  30".
                            strGuanzhuFensiinfo = "关注:  " + userConcern + "   粉丝:  " + 0;
                            guanzhufensiCount.setText(strGuanzhuFensiinfo);

                        }
                        if (mjso.has("concernUser")) {
                            concernUser = mjso.getInt("concernUser");
                            strGuanzhuFensiinfo = "关注:  " + userConcern + "   粉丝:  " + concernUser;
                            guanzhufensiCount.setText(strGuanzhuFensiinfo);
                        }

                    }
                    //再加载 这个界面的内容 用户的动态信息
                    pageNum = 1;
                    // From here on, paging continues with onRequestData(userId), while this first
                    // page is requested with memberId.
                    onRequestData(memberId);
                }
            } else {
                ToastUtil.showToast(getActivity(), "获取用户信息失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求用户退出接口
     */
    private void onLogoutRequest() {
        // Sets LOGOUT_CODE before sending, so every failure path of this request still ends in
        // onLogout.
        try {
            mRequestCode = LOGOUT_CODE;
            DialogUtil.getInstance().showProgressDialog(getActivity());
            NetWork.getInstance().sendRequest(new BLDZLogoutRequest(" "), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs out locally whatever the server answered. It turns the offline push flag on, clears the
     * token, overwrites the cached "userInfo" with an empty entity, and logs out the message
     * controller if one exists. Then it opens the login screen.
     */
    private void onLogout() {
        Toast.makeText(getActivity(), "退出成功", Toast.LENGTH_SHORT).show();
        //退出时开启icry的离线推送
        CacheUtil.getInstance().setValueByKey("IcryOpenPush", "true");
        //退出时将token cookie重置为""
        BLDZCacheUtil.setToken("", "icry_token");
        QuickRegisterEntity bean = new QuickRegisterEntity();
        BLDZCacheUtil.saveObject(getActivity(), "userInfo", bean);
        if (ICContext.getInstance().getMessageController() != null) {
            ICContext.getInstance().getMessageController().logoutIC(getActivity());
        }

        onGoHome();

    }

    private void onGoHome() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("loginfrom_code_key", 106);
            startActivity(intent);

        }
    }

    /**
     * Network replies may arrive off the main thread, so all handling is posted to the UI thread.
     * If the fragment is no longer attached, the reply is dropped. Every non-empty reply is first
     * parsed as BLDZBaseResponse to check "success".
     */
    @Override
    public void success(final String responseString, final Response response, Object... obj) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // The dialog is cancelled for every non-empty reply, before parsing, so a
                        // parse error cannot leave it showing.
                        DialogUtil.getInstance().cancelProgressDialog();

                        if (response != null) {
                            Request request = response.request();
                            if (request == null) {
                                return;
                            }
                            Gson gson = new Gson();
                            BLDZBaseResponse baseResponse = gson.fromJson(responseString, BLDZBaseResponse.class);
                            if (baseResponse.success) {
                                // Routes by request tag. intiUserConcert receives "1" after a
                                // follow and "0" after an unfollow, which only selects the toast
                                // text.
                                switch (request.tag().toString()) {
                                    case "OTHERUSERPOST":
                                        initTopUserInfo(responseString);
                                        break;
                                    case "getOtherUserPost":
                                        initCircleMsgBeanListRequest(responseString);
                                        break;
                                    case "AddUserConcert":
                                        intiUserConcert(responseString, "1");
                                        break;
                                    case "cancelUserConcert":
                                        intiUserConcert(responseString, "0");
                                        break;
                                }
                            } else {
                                // When the server reports failure, both pull animations are
                                // stopped and its message is shown. The list and header keep their
                                // old contents.
                                DialogUtil.getInstance().cancelProgressDialog();
                                mRefreshView.stopRefresh(true);
                                mRefreshView.stopLoadMore(true);
                                Toast.makeText(activity, baseResponse.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a null tag ends here. Only the logout flow carries on
                        // to the local logout.
                        e.printStackTrace();
                        if (mRequestCode == LOGOUT_CODE) {
                            onLogout();
                        }

                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (mRequestCode == LOGOUT_CODE) {
                        onLogout();
                    }
                }
            }
        });
    }

    /**
     * Re-reads "success" from the reply, shows a toast for follow ("1") or unfollow ("0"), and
     * refetches the user info so the button flips. A missing "success" key throws and is printed.
     */
    private void intiUserConcert(String responseString, String type) {
        try {
            if (!TextUtils.isEmpty(responseString)) {
                JSONObject jso = new JSONObject(responseString);
                if (jso != null) {
                    Boolean success = jso.getBoolean("success");
                    if (success) {
                        if (type.equals("0")) {
                            ToastUtil.showToast(getActivity(), "取消成功");
                        } else if (type.equals("1")) {
                            ToastUtil.showToast(getActivity(), "关注成功");
                        }
                        onRefreshData(memberId);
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
     * Stops both pull animations and restores the list from any empty or loading view. It then
     * either shows the empty state or fills the adapter, depending on pageNum.
     */
    @SuppressLint("LongLogTag")
    public void initCircleMsgBeanListRequest(String responseString) {


        mRefreshView.stopRefresh(true);
        mRefreshView.stopLoadMore(true);
        mLoadViewHelper.restore();

        Log.i("BLDZCircleMsgBeanListRequest", responseString);
        Gson gson = new Gson();

        BLDZCircleMsgListResponse bLDZCircleMsgListResponse = gson.fromJson(responseString, BLDZCircleMsgListResponse.class);

        if (bLDZCircleMsgListResponse == null || bLDZCircleMsgListResponse.data == null || bLDZCircleMsgListResponse.data.isEmpty()) {

            // An empty first page disables both pulls and shows an empty view. Tapping that view
            // shows loading, re-enables the pulls and requests page 1 again, since pageNum is
            // still 1. An empty later page only turns off load more.
            if (pageNum == 1) {

                mRefreshView.setPullLoadEnable(false);
                mRefreshView.setPullRefreshEnable(false);
                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mLoadViewHelper.showLoading();
                        mRefreshView.setPullLoadEnable(true);
                        mRefreshView.setPullRefreshEnable(true);
                        onRequestData(userId);
                    }
                });

            } else {

                mRefreshView.setPullLoadEnable(false);

            }
        } else {

            // Page 1 replaces the adapter's rows and later pages are appended. totalPage is
            // refreshed from pageCount on every non-empty reply.
            if (pageNum == 1) {
                adapter.replaceDataList(bLDZCircleMsgListResponse.data);
            } else {
                adapter.addDatas(bLDZCircleMsgListResponse.data);
            }
            totalPage = bLDZCircleMsgListResponse.pageCount;
        }
    }

    /**
     * Always dismisses the dialog on the UI thread. For logout it still performs the local logout,
     * and for the post list it stops the animations. Other failures, such as user info or follow
     * requests, only close the dialog.
     */
    @Override
    public void fail(int code, final String responseString, Object... obj) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                switch (mRequestCode) {
                    case LOGOUT_CODE:
                        onLogout();
                        break;
                    case REQUEST_CIRCLEMSG:
                        mRefreshView.stopRefresh(true);
                        mRefreshView.stopLoadMore(true);
                        break;
                }
            }
        });
    }

    /**
     * If the user is not logged in, this opens the controller's login intent instead of sending
     * anything. Otherwise it posts memberId with "type" "1" and tag "AddUserConcert".
     */
    public void addUserConcert(String memberId) {
        //未登录拦截
        if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
            Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(this.getActivity());
            this.getActivity().startActivity(intent);
            return;
        } else {
            request_type = "AddUserConcert";

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", memberId);
                jsonObject.put("type", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetWork.getInstance().sendRequest(new BLDZCirclePublicRequst(BLDZCirclePublicRequst.addUserConcert_URL, jsonObject, request_type), this);
        }

    }


    /**
     * For the three post screens and RESULT_OK, this reads the returned "position" (default -1)
     * and "postId". It then fetches that post's counts through a callback bound to the position,
     * and expects data to be non-null whenever the result is OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_CONTENT:
            case REQUEST_CODE_FORWARD:
            case REQUEST_CODE_COMMENT:
                if (resultCode == Activity.RESULT_OK) {
                    final int position = data.getIntExtra("position", -1);
                    String postId = data.getStringExtra("postId");

                    String url = BLDZConfigUtil.getInst().getUserSinglePostCountUrl();

                    NetWorkCallback callback = new CommentCountNetWorkCallback(position);
                    BLDZNewsDetailCountRequest request = new BLDZNewsDetailCountRequest(postId, url);
                    NetWork.getInstance().sendRequest(request, callback);
                }
                break;
        }

    }

    /**
     * Same login check as addUserConcert, but sends "type" "3" with tag "cancelUserConcert".
     */
    public void cancelUserConcert(String memberId) {
        //未登录拦截
        if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
            Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(this.getActivity());
            this.getActivity().startActivity(intent);
            return;
        } else {
            request_type = "cancelUserConcert";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", memberId);
                jsonObject.put("type", "3");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetWork.getInstance().sendRequest(new BLDZCirclePublicRequst(BLDZCirclePublicRequst.cancelUserConcert_URL, jsonObject, request_type), this);
        }
    }

    /**
     * Passes the row position so that the result returned to onActivityResult can find and update
     * this row.
     */
    @Override
    public void onContentClick(int position, BLDZCircleMsgBean data) {
        Intent intent = new Intent(getActivity(), BLDZNewsDetailActivity.class);
        intent.putExtra("postId", data.id);
        intent.putExtra("position", position);
        intent.putExtra("isForward", data.isForward);
        startActivityForResult(intent, REQUEST_CODE_CONTENT);
    }

    @Override
    public void onUserImageClick(BLDZCircleMsgBean data) {
    }

    /**
     * Sends the item's id as both postParentId and postId. Only the first photo's url is passed,
     * and only when the post has photos.
     */
    @Override
    public void onForwardClick(int position, BLDZCircleMsgBean data) {
        Intent intent = new Intent(getActivity(), BLDZForwardActivity.class);
        intent.putExtra("postParentId", data.id);
        intent.putExtra("postId", data.id);
        intent.putExtra("userName", data.userName);
        intent.putExtra("newsContent", data.content);
        intent.putExtra("position", position);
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

    /**
     * The server toggles the like. The LikeNetWorkCallback keeps this bean and adjusts it once the
     * reply says which way the toggle went.
     */
    @Override
    public void onLikeClick(BLDZCircleMsgBean data) {
        String url = BLDZConfigUtil.getInst().getAddLikePostUrl();

        NetWorkCallback callback = new LikeNetWorkCallback(data);
        BLDZLikePostRequest request = new BLDZLikePostRequest(
                data.id, url);
        NetWork.getInstance().sendRequest(request, callback);
    }

    /**
     * Takes the text after "infoId=" and cuts it at the next "&". Example:
     * "page?infoId=42&from=app" becomes "42". A url without "infoId=" is passed whole as the
     * informationId.
     */
    @Override
    public void openWebView(String url) {
        int indexOfFlag = -1;
        String infoId = url;
        if (infoId.contains("infoId=")) {
            indexOfFlag = infoId.indexOf("infoId=");
            infoId = infoId.substring(indexOfFlag + 7);
            if (infoId.contains("&")) {
                indexOfFlag = infoId.indexOf("&");
                infoId = infoId.substring(0, indexOfFlag);
            }
        }
        Intent intent = new Intent(getActivity(), InfomationDeatilActivity.class);
        intent.putExtra("informationId", infoId);
        intent.putExtra("infoDetailUrl", url);
        intent.putExtra("isTryRead", false);
        startActivity(intent);
    }

    /**
     * Redraws only a row that is on screen. getChildAt counts from the first visible row, so with
     * rows 4 to 9 visible, position 6 is child 2. Rows off screen are left alone, and their bean
     * already holds the new counts.
     */
    private void updateCommentCount(int position) {
        int visibleFirstPosi = mDataLv.getFirstVisiblePosition();
        int visibleLastPosi = mDataLv.getLastVisiblePosition();

        if (position >= visibleFirstPosi && position <= visibleLastPosi) {
            View itemView = mDataLv.getChildAt(position - visibleFirstPosi);
            adapter.refreshCommentCOunt(getContext(), position, itemView);
        }
    }

    /**
     * 评论数量网络访问回调
     */
    class CommentCountNetWorkCallback implements NetWorkCallback {
        private int position;

        CommentCountNetWorkCallback(int position) {
            this.position = position;
        }

        @Override
        public void success(final String responseString, Response response, Object... obj) {
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    ToastUtil.onHandResponseInfo(getActivity(), responseString);
                    if (response != null) {
                        Request request = response.request();
                        if (request == null) {
                            return;
                        }
                        switch (request.tag().toString()) {
                            case "BLDZNewsDetailCountRequest":
                                final Gson gson = new Gson();
                                final BLDZNewsDetailListResponse baseResponse = gson.fromJson(
                                        responseString, BLDZNewsDetailListResponse.class);
                                if (baseResponse != null && baseResponse.success) {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                BLDZCircleMsgBean data = (BLDZCircleMsgBean) adapter
                                                        .getItem(position);
                                                data.commentCount = baseResponse.data.commentCount;
                                                data.forwardCount = baseResponse.data.forwardCount;
                                                data.likeCount = baseResponse.data.likeCount;
                                                updateCommentCount(position);
                                            }
                                        });
                                    }
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public void fail(int code, String message, Object... obj) {


        }
    }

    /**
     * 点赞网络访问回调
     */
    class LikeNetWorkCallback implements NetWorkCallback {
        private BLDZCircleMsgBean data;

        LikeNetWorkCallback(BLDZCircleMsgBean data) {
            this.data = data;
        }

        @Override
        public void success(final String responseString, Response response, Object... obj) {
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    ToastUtil.onHandResponseInfo(getActivity(), responseString);
                    if (response != null) {
                        Request request = response.request();
                        if (request == null) {
                            return;
                        }
                        switch (request.tag().toString()) {
                            case "BLDZLikePostRequest":
                                Log.i("BLDZCircleMsgBean", responseString);
                                final Gson gson = new Gson();
                                final BLDZBaseResponse baseResponse = gson.fromJson(
                                        responseString, BLDZBaseResponse.class);
                                if (baseResponse != null && baseResponse.success) {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 添加/删除成功之后 更新赞的状态和数量
                                                if ("add".equals(baseResponse.message)) {
                                                    data.haslike = true;
                                                    data.likeCount++;
                                                } else {
                                                    data.haslike = false;
                                                    data.likeCount--;
                                                }
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                                break;

                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void fail(int code, String message, Object... obj) {

        }
    }
}
