/*
 * Shows the current employee's third-party account bindings as a fixed three-row list (qq, weixin,
 * weibo) and lets the user bind or unbind each row. On create it queries the server for existing
 * bindings, and success() routes every network reply by its request tag. Tapping an unbound row
 * starts a platform login through UMShareAPI. The login result goes to a token-handler URL, that
 * reply's data is posted as a bind request, and a successful bind triggers a fresh query. Tapping
 * a bound row sends a delete request carrying the row, and a successful reply flips that row's
 * bound flag in place.
 */
package com.velnevik.runyi.enterprise.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZThirdAccountBean;
import com.velnevik.bean.BLDZTokenHandlerBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZBindThirdAccoutRequest;
import com.velnevik.request.BLDZDelThirdAccoutRequest;
import com.velnevik.request.BLDZQueyThirdAccoutRequest;
import com.velnevik.request.BLDZTokenHandlerRequest;
import com.velnevik.response.BLDZQueryThirdAccountResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.response.BLDZTokenHandlerResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZREnterprisesocialbdAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 社交账号绑定页面
 */
public class BLDZEnterpriseSocialBindingActivity extends BaseActivity implements NetWorkCallback, BLDZRAdapterItemOperate {

    private RelativeLayout heardLayout;
    private TextView title;
    private TextView left;
    private TextView right;
    private ListView mListView;
    private BLDZREnterprisesocialbdAdapter adapter;
    /**
     * Backing list shared with the adapter. onHandThirdAccountData clears and refills it, so after
     * each successful query it holds exactly three rows in the order qq, weixin, weibo.
     */
    private List<BLDZThirdAccountBean> list = new ArrayList<>();
    /**
     * Set from the access token of the latest completed platform login in onThirdLoginResult.
     */
    private String mThirdToken;// 第三方登录返回的token
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_enterprise_socialbinding);
        // The order matters: views must be found before InitListener and InitData use them, and
        // the adapter must exist before the query reply reaches onHandThirdAccountData.
        InitView();
        InitListener();
        InitData();
        onQueryThirdAccoutInfo();
    }

    private void InitView() {
        heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        right = (TextView) findViewById(R.id.header_bar_tv_more);
        mListView = (ListView) findViewById(R.id.icry_enterprise_socialbinding_mlv);

    }

    private void InitListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right header button is made invisible in InitData, so in practice only the back
        // button closes the page.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void InitData() {
        title.setText(getResources().getString(R.string.bldz_enterprise_myaccount_bandshejiao));
        left.setVisibility(View.VISIBLE);
        right.setText(getResources().getString(R.string.bldz_enterprise_setting_jump));
        right.setVisibility(View.INVISIBLE);
        // The activity passes itself as the item-operate callback, so row taps come back through
        // opreate.
        adapter = new BLDZREnterprisesocialbdAdapter(this, list, this);
        mListView.setAdapter(adapter);

    }

    private void onQueryThirdAccoutInfo() {
        // The progress dialog is closed again in success() or fail().
        DialogUtil.getInstance().showProgressDialog(this);
        String empid = BLDZCacheUtil.getEmpId(this, "userInfo");
        // A missing employee id is sent as an empty string rather than null.
        if (TextUtils.isEmpty(empid)) {
            empid = "";
        }
        NetWork.getInstance().sendRequest(new BLDZQueyThirdAccoutRequest(empid), this);
    }

    @Override
    public void success(final String responseString, Response response, final Object... args) {
        // The reply is handled on the UI thread because it touches dialogs, toasts and the
        // adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // The response-info toast helper runs for every non-empty reply before the
                        // reply type is checked.
                        ToastUtil.onHandResponseInfo(BLDZEnterpriseSocialBindingActivity.this, responseString);
                        // The dialog is cancelled before parsing, so a parse error caught below
                        // still leaves no dialog showing.
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (null != response) {
                            if (null != response.request()) {
                                Request request = response.request();
                                Gson gson = new Gson();
                                // Replies are routed by the string form of the request tag,
                                // matched against the request class names below. A tag matching no
                                // case does nothing.
                                switch (request.tag().toString()) {
                                    case "BLDZQueyThirdAccoutRequest":
                                        BLDZQueryThirdAccountResponse accountresponse = gson.fromJson(responseString, BLDZQueryThirdAccountResponse.class);
                                        boolean success = accountresponse.success;
                                        String message = accountresponse.message;
                                        // On a failed query the list keeps whatever rows it
                                        // already showed.
                                        if (!success) {
                                            DialogUtil.getInstance().cancelProgressDialog();
                                            return;
                                        }
                                        onHandThirdAccountData(accountresponse.data);
                                        break;
                                    case "BLDZTokenHandlerRequest":
                                        BLDZTokenHandlerResponse tokenHandlerResponse = gson.fromJson(responseString, BLDZTokenHandlerResponse.class);
                                        boolean tokenSuccess = tokenHandlerResponse.success;
                                        String tokenMessage = tokenHandlerResponse.message;
                                        if (!tokenSuccess) {
                                            DialogUtil.getInstance().cancelProgressDialog();
                                            return;
                                        }
                                        // The token handler's data (tkey, type and uuid) is passed
                                        // on to build the bind request.
                                        onBindThridAccount(tokenHandlerResponse.data);
                                        break;
                                    case "BLDZDelThirdAccoutRequest":
                                        BLDZSimpleResponse simpleResponse = gson.fromJson(responseString, BLDZSimpleResponse.class);
                                        boolean simplesuccess = simpleResponse.success;
                                        String simplemessage = simpleResponse.message;
                                        if (!simplesuccess) {
                                            DialogUtil.getInstance().cancelProgressDialog();
                                            return;
                                        }
                                        // args are the extras given to sendRequest in
                                        // onUnbindThirdAccount, that is, the tapped row.
                                        if (null != args && args.length > 0) {
                                            BLDZThirdAccountBean item = (BLDZThirdAccountBean) args[0];
                                            // Flipping the flag redraws the row as unbound without
                                            // a new query. The bean keeps its other fields, such
                                            // as id.
                                            item.Orconcern = !(item.Orconcern);
                                            adapter.notifyDataSetChanged();
                                        }
                                        break;
                                    case "BLDZBindThirdAccoutRequest":
                                        BLDZSimpleResponse bindResponse = gson.fromJson(responseString, BLDZSimpleResponse.class);
                                        boolean bindsuccess = bindResponse.success;
                                        String bindmessage = bindResponse.message;
                                        if (!bindsuccess) {
                                            DialogUtil.getInstance().cancelProgressDialog();
                                            return;
                                        }
                                        //绑定成功 重新查询接口
                                        onQueryThirdAccoutInfo();
                                        break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty reply only closes the dialog and leaves the list unchanged.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    private void onHandThirdAccountData(List<BLDZThirdAccountBean> data) {
        // Fixed placeholder rows give the positions qq=0, weixin=1 and weibo=2, each unbound until
        // a server record replaces it.
        list.clear();
        //规定位置
        BLDZThirdAccountBean qqitem = new BLDZThirdAccountBean();
        qqitem.thirdAccountType = "qq";
        qqitem.Orconcern = false;
        list.add(qqitem);

        BLDZThirdAccountBean weixinitem = new BLDZThirdAccountBean();
        weixinitem.thirdAccountType = "weixin";
        weixinitem.Orconcern = false;
        list.add(weixinitem);

        BLDZThirdAccountBean weiboitem = new BLDZThirdAccountBean();
        weiboitem.thirdAccountType = "weibo";
        weiboitem.Orconcern = false;
        list.add(weiboitem);

        // Each server record whose accountType is qq, weixin or weibo replaces the placeholder at
        // that position and is marked bound. Blank types, the literal "null" and unknown types are
        // skipped, and if a type repeats, the later record wins. For example, data
        // [{accountType:"weibo"}] yields [qq unbound, weixin unbound, that weibo record bound].
        if (null != data && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                BLDZThirdAccountBean item = data.get(i);
                if (TextUtils.isEmpty(item.accountType) || TextUtils.equals("null", item.accountType)) {
                    continue;
                }
                switch (item.accountType) {
                    case "qq":
                        item.Orconcern = true;
                        // thirdAccountType is set on the server record because opreate switches on
                        // thirdAccountType, not accountType.
                        item.thirdAccountType = "qq";
                        list.set(0, item);
                        break;
                    case "weixin":
                        item.thirdAccountType = "weixin";
                        item.Orconcern = true;
                        list.set(1, item);
                        break;
                    case "weibo":
                        item.thirdAccountType = "weibo";
                        item.Orconcern = true;
                        list.set(2, item);
                        break;
                }
            }
        }
        adapter.onSetData(list);
    }

    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure only the dialog is closed, and the list keeps its previous content.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }


    /*listview 每项点击的操作 ,请求完服务器后，如果成功，自动刷新列表*/
    @Override
    public void opreate(int index, Object... args) {
        // The index is not used; the row comes from args[0]. A bound row is unbound. Otherwise a
        // platform login starts for the row's type.
        if (null != args && args.length > 0) {
            BLDZThirdAccountBean item = (BLDZThirdAccountBean) args[0];
            if (item.Orconcern) {
                //解绑
                onUnbindThirdAccount(item);
            } else {
                String accountType = item.thirdAccountType;
                // Rows built by onHandThirdAccountData always carry one of these three types. Any
                // other type does nothing.
                switch (accountType) {
                    case "qq":
                        onThirdLogin(SHARE_MEDIA.QQ);
                        break;
                    case "weixin":
                        onThirdLogin(SHARE_MEDIA.WEIXIN);
                        break;
                    case "weibo":
                        onThirdLogin(SHARE_MEDIA.SINA);
                        break;
                }
            }
        }
    }

    /*解除绑定*/
    private void onUnbindThirdAccount(BLDZThirdAccountBean item) {
        if (null == item) {
            return;
        }
        DialogUtil.getInstance().showProgressDialog(this);
        // The row is passed as an extra argument so success() can flip its bound flag when the
        // delete succeeds.
        NetWork.getInstance().sendRequest(new BLDZDelThirdAccoutRequest(item.id), this, item);
    }

    /*绑定账号*/
    private void onBindThridAccount(BLDZTokenHandlerBean data) {
        // The bind body has tkey, type, openId (taken from the handler's uuid) and the cached
        // empId, with an empty string when the empId is missing. A JSONException is only printed.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tkey", data.tkey);
            jsonObject.put("type", data.type);
            jsonObject.put("openId", data.uuid);
            String empid = BLDZCacheUtil.getEmpId(this, "userInfo");
            if (TextUtils.isEmpty(empid)) {
                empid = "";
            }
            jsonObject.put("empId", empid);
            NetWork.getInstance().sendRequest(new BLDZBindThirdAccoutRequest(jsonObject), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are handed to UMShareAPI, which delivers platform login results to the
        // listener set in onThirdLogin.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /*第三方登录-友盟*/
    private void onThirdLogin(final SHARE_MEDIA platform) {
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        // onComplete passes the platform's user-info map on for token handling. onError shows a
        // platform-specific toast. Cancelling does nothing, and no dialog is open at that point.
        mShareAPI.getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                onThirdLoginResult(share_media, map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                if(share_media == SHARE_MEDIA.SINA){
                    ToastUtil.showToast(BLDZEnterpriseSocialBindingActivity.this,"请下载新浪微博最新版！");
                }
                if(share_media == SHARE_MEDIA.QQ){
                    ToastUtil.showToast(BLDZEnterpriseSocialBindingActivity.this,"请下载QQ最新版！");
                }
                if(share_media == SHARE_MEDIA.WEIXIN){
                    ToastUtil.showToast(BLDZEnterpriseSocialBindingActivity.this,"请下载微信最新版！");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
            }
        });
    }

    /*处理第三方返回信息*/
    private void onThirdLoginResult(final SHARE_MEDIA share_media, Map<String, String> map) {
        String access_token = "";
        String type = "";
        String openId = "";
        // All three platforms read the same access_token and openid keys; only the type string
        // differs. Any other platform leaves all three values as empty strings.
        if (share_media == SHARE_MEDIA.QQ) {
            access_token = map.get("access_token");
            openId = map.get("openid");
            type = "qq";
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            access_token = map.get("access_token");
            openId = map.get("openid");
            type = "weixin";
        } else if (share_media == SHARE_MEDIA.SINA) {
            access_token = map.get("access_token");
            openId = map.get("openid");
            type = "weibo";
        }
        // Only the key names are joined with commas, so keys access_token and openid would log as
        // "access_token,openid".
        StringBuffer buffer = new StringBuffer();
        Set<String> set = map.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            // 只记录字段名，不记录token等敏感值
            buffer.append(key);
        }
        Log.i("detailInfo", buffer.toString());
        Log.i("token--type", "type:" + type);
        mThirdToken = access_token;
        // The token, type and openId are sent to the server, whose reply arrives in success()
        // under the token-handler case.
        onThirdLoginRequest(access_token, type, openId);
    }

    /*第三方token请求服务器处理*/
    private void onThirdLoginRequest(String access_token, String type, String openId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", access_token);
            jsonObject.put("type", type);
            jsonObject.put("openId", openId);
            // The handler URL comes from config and is given to the request explicitly.
            String url = BLDZConfigUtil.getInst().getMobileTokenHandlerUrl();
            // The dialog shown here is closed when the token-handler reply or a failure arrives.
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZTokenHandlerRequest(jsonObject, url), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
