package com.velnevik.icolleague2.browser.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvato.browser.R;
import com.velnevik.icolleague2.browser.activity.PersonalStyleActivity;
import com.velnevik.icolleague2.browser.activity.WebActivity;
import com.velnevik.icolleague2.browser.util.UpdateUnReadUtil;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.white.easysp.EasySP;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件名:com.velnevik.icolleague2.browser.plugins.PagePlugin<br>
 * 功能描述:页面js桥插件<br>
 */
public class PagePlugin extends CordovaPlugin {
    private long lastClickTime;
    public static final String TAG = "PagePlugin";

    @Override
    public boolean execute(String action, String rawArgs, CallbackContext callbackContext)
            throws JSONException {
        if("openpage".equals(action)){
            CordovaInterface cc = this.cordova;
            Activity activity = cc.getActivity();
            JSONArray arr = new JSONArray(rawArgs);
            String oa_url = arr.get(0).toString();
            if(!TextUtils.isEmpty(oa_url)) {
                if(activity instanceof WebActivity){
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("OA_URL",oa_url);
                    activity.startActivity(intent);
                }else{
                    webView.loadUrlIntoView(oa_url,true);
                }

            }
            return true;
        }else if("showMenu".equals(action)){
            return true;
        }else if("zxAdmireFn_app".equals(action)){

            return true;

        }else if("zxArticleLikeFn_app".equals(action)){

                return true;

        }else if("zxShareFn_app".equals(action)){
            return true;
        }else if("zxReportFn_app".equals(action)){//舆情内容举报
            return true;
        }else if("moreRecommend_app".equals(action)){//更多推荐
            return true;
        }else if("robCommentFn_app".equals(action)){//抢楼
            return true;
        }else if("getRewardUserList".equals(action)){//获取打赏用户名单
            return true;
        }else if("commentLiseFn".equals(action)){//评论点赞
            return true;
        }else if("likeStatusFn ".equals(action)){//点赞状态
            return true;
        }else if("hiddleMenu".equals(action)){

            return true;
        }else if("openLoginPage".equals(action)){//登录页面
            if(ICContext.getInstance().getIcryController()!=null) {
                if(ICContext.getInstance().getIcryController()!=null) {
                    ICContext.getInstance().getIcryController().onCleanUserInfo(cordova.getActivity());
                }
                Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(cordova.getActivity());
                cordova.getActivity().startActivity(intent);

            }
            return true;
        }else if("openShoppingCartPage".equals(action)){//跳转到购物车列表页面
            if(ICContext.getInstance().getIcryController()!=null){
                Intent intent=ICContext.getInstance().getIcryController().getShoppingCartIntent(ICContext.getInstance().getAndroidContext());

                intent.putExtra("fromJs",1);
                cordova.getActivity().startActivityForResult(intent,1003);
            }
            return true;
        }else if("openOrderConfirmPage".equals(action)){//跳转到订单确认页面
            if(!TextUtils.isEmpty(rawArgs)){
                try {
                    JSONArray	jarray_sub=new JSONArray(rawArgs);
                    JSONObject jObj_sub;
                    String publishId="";
                    String saleQuantity="";
                    String version = "";
                    for(int j=0;j<jarray_sub.length();j++){
                        jObj_sub=jarray_sub.getJSONObject(0);
                        publishId=jObj_sub.getString("publishId");
                        saleQuantity=jObj_sub.getString("saleQuantity");
                        version = jObj_sub.getString("version");
                    }
                    if(ICContext.getInstance().getIcryController()!=null){
                        Intent intent=ICContext.getInstance().getIcryController().getOrderConfirmIntent(ICContext.getInstance().getAndroidContext());
                        intent.putExtra("oneclickbuy",1);
                        intent.putExtra("publishId",publishId);
                        intent.putExtra("saleQuantity",saleQuantity);
                        intent.putExtra("version",version);
                        intent.putExtra("fromJs",1);
                        cordova.getActivity().startActivityForResult(intent,1003);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return true;
        }else if("openAddressBookPage".equals(action)){//跳转通讯录页面
            if(ICContext.getInstance().getIcryController()!=null){
                //没有登陆，去登陆页面
                if(!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())){
                    Intent intent=ICContext.getInstance().getIcryController().getLoginIntent(cordova.getActivity());
                    cordova.getActivity().startActivity(intent);
                    return  true;
                }
                Intent intent=ICContext.getInstance().getIcryController().getContactsIntent(cordova.getActivity());
                cordova.getActivity().startActivity(intent);
            }
            return true;
        }else if("openMessageListPage".equals(action)){//跳转消息列表页面
            if(ICContext.getInstance().getIcryController()!=null){
                //没有登陆，去登陆页面
                if(!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())){
                    Intent intent=ICContext.getInstance().getIcryController().getLoginIntent(cordova.getActivity());
                    cordova.getActivity().startActivity(intent);
                    return  true;
                }
                if(ICContext.getInstance().getMessageController()!=null){
                    Intent intent=ICContext.getInstance().getMessageController().getMessageActivityIntent(cordova.getActivity());
                    cordova.startActivityForResult(this,intent,1004);
                }
            }
            return true;
        }else if("openChatPage".equals(action)){//跳转到一对一聊天页面
            if(ICContext.getInstance().getIcryController()!=null){
                //没有登陆，去登陆页面
                if(!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext()))
                {
                    Intent intent=ICContext.getInstance().getIcryController().getLoginIntent(cordova.getActivity());
                    cordova.getActivity().startActivity(intent);
                    return  true;
                }
                if(ICContext.getInstance().getMessageController()!=null){
                    //登陆完成，跳转到聊天页面
                    String userid = null,username = null;
                    try {
                        JSONObject obj = new JSONObject(rawArgs);
                        userid = obj.getString("userid");
                        username = obj.getString("username");

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    if(!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(username)){
                    ICContext.getInstance().getMessageController().sendPrivateChat(userid,username,cordova.getActivity());
                    }else{
                        Log.e("openChatPage","打开聊天失败,userid:"+userid+" username:"+username);
                    }
                }
            }
            return true;
        }else if("openArticlePage".equals(action)){//发表文章
            if(!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())){
                Intent intent=ICContext.getInstance().getIcryController().getLoginIntent(cordova.getActivity());
                cordova.getActivity().startActivity(intent);
            }else{
                Intent intent=ICContext.getInstance().getIcryController().getOpenArticle(cordova.getActivity());
                cordova.getActivity().startActivity(intent);
            }
            return true;
        }else if("openApprovePage".equals(action)){//打开审批
            if(!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())){
                Intent intent=ICContext.getInstance().getIcryController().getLoginIntent(cordova.getActivity());
                cordova.getActivity().startActivity(intent);
            }else{
                Intent intent=ICContext.getInstance().getIcryController().getOpenApprove(cordova.getActivity());
                cordova.getActivity().startActivity(intent);
            }
            return true;
        }else if("openTradingPage".equals(action)){//打开交易
            if(!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())){
                Intent intent=ICContext.getInstance().getIcryController().getLoginIntent(cordova.getActivity());
                cordova.getActivity().startActivity(intent);
            }else{
                Intent intent=ICContext.getInstance().getIcryController().getOpenTransation(cordova.getActivity());
                cordova.getActivity().startActivity(intent);
            }
            return true;
        }else if("openIntegralShare".equals(action)){
            if(!TextUtils.isEmpty(rawArgs)){
                try {
                    JSONArray	jarray_sub=new JSONArray(rawArgs);
                    JSONObject jObj_sub;
                    String imagePath = "";
                    String title = "";
                    String detail = "";
                    String url  = "";
                    if(jarray_sub.length()>0){
                        jObj_sub=jarray_sub.getJSONObject(0);
                        imagePath = jObj_sub.getString("imagePath");
                        title = jObj_sub.getString("shareTitle");
                        detail = TextUtils.isEmpty(jObj_sub.getString("shareDetail")) ? " " : jObj_sub.getString("shareDetail");
                        url = jObj_sub.getString("shareUrl");
                        Activity activity = this.cordova.getActivity();
                        if(activity!=null){
                            if(activity instanceof WebActivity){
                                ((WebActivity) activity).onShare(imagePath,title,detail,url);
                            }else{
                                onShowShareDialog(imagePath,title,detail,url);
                            }

                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return true;
        }else if("openRegisterPage".equals(action)){//注册页面
            if(ICContext.getInstance().getIcryController()!=null){
                Intent intent=ICContext.getInstance().getIcryController().getOpenRegister(cordova.getActivity());
                cordova.getActivity().startActivity(intent);
            }
            return true;
        }else if("appShare".equals(action)){
            if(!TextUtils.isEmpty(rawArgs)){
                try {
                    JSONArray	jarray_sub=new JSONArray(rawArgs);
                    JSONObject jObj_sub;
                    String imagePath = "";
                    String title = "";
                    String detail = "";
                    String url  = "";
                    if(jarray_sub.length()>0){
                        jObj_sub=jarray_sub.getJSONObject(0);
                        imagePath = jObj_sub.getString("imagePath");
                        title = jObj_sub.getString("shareTitle");
                        detail = TextUtils.isEmpty(jObj_sub.getString("shareDetail")) ? " " : jObj_sub.getString("shareDetail");
                        url = jObj_sub.getString("shareUrl");
                        Activity activity = this.cordova.getActivity();
                        if(activity!=null){
                            if(activity instanceof WebActivity){
                                ((WebActivity) activity).onShare(imagePath,title,detail,url);
                            }else if(activity instanceof PersonalStyleActivity){
                                ((PersonalStyleActivity) activity).onShare(imagePath,title,detail,url);
                            }else{
                                onShowShareDialog(imagePath,title,detail,url);
                            }
                        }else{
                            onShowShareDialog(imagePath,title,detail,url);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return true;
        }else if("setTitle".equals(action)){
            if(!TextUtils.isEmpty(rawArgs)){
                Activity activity = this.cordova.getActivity();
                if(activity!=null){
                    if(activity instanceof WebActivity){
                        ((WebActivity)activity).onSetTitle(rawArgs);
                    }else{
                        Intent intent = new Intent("setTitle");
                        intent.putExtra("data",rawArgs);
                        activity.sendBroadcast(intent);
                    }
                }
            }
            return true;
        }else if("openUrlPage".equals(action)){
            if(!TextUtils.isEmpty(rawArgs)){
                try {
                    JSONArray 	jarray=new JSONArray(rawArgs);
                    if(jarray.length()>0){
                        JSONObject jObj=jarray.getJSONObject(0);
                        String url = jObj.getString("url");
                        if(ICContext.getInstance().getAppStoreController()!=null){
                            Intent appStoreWebIntent=ICContext.getInstance().getAppStoreController().openWebActivity(cordova.getActivity(), url,"");
                            cordova.getActivity().startActivityForResult(appStoreWebIntent, 1005);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return true;
        }else if("openPurchaseQuotePage".equals(action)){
            if(!TextUtils.isEmpty(rawArgs)){
                try {
                    JSONArray 	jarray=new JSONArray(rawArgs);
                    if(jarray.length()>0){
                        JSONObject jObj=jarray.getJSONObject(0);
                        String publishId = jObj.getString("publishId");
                        if(ICContext.getInstance().getIcryController()!=null){
                            Intent intent=ICContext.getInstance().getIcryController().getOpenPurchaseQuotePageIntent(cordova.getActivity());
                            intent.putExtra("publishId",publishId);
                            cordova.getActivity().startActivityForResult(intent,1003);
                        }
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return true;
        }else if("openPurchaseOrderConfirmPage".equals(action)){
            if(!TextUtils.isEmpty(rawArgs)){
                try {
                    JSONArray 	jarray=new JSONArray(rawArgs);
                    if(jarray.length()>0){
                        JSONObject jObj=jarray.getJSONObject(0);
                        String publishId = jObj.getString("publishId");
                        String qpt = jObj.getString("qpt");
                        String version = jObj.getString("version");
                        if(ICContext.getInstance().getIcryController()!=null){
                            Intent intent=ICContext.getInstance().getIcryController().getOpenPurchaseOrderConfirmPageIntent(cordova.getActivity());
                            intent.putExtra("publishId",publishId);
                            intent.putExtra("saleQuantity",qpt);
                            intent.putExtra("version",version);
                            cordova.getActivity().startActivityForResult(intent,1003);
                        }
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return true;
        }else if("openFutureOrderConfirmPage".equals(action)){
            if(!TextUtils.isEmpty(rawArgs)){
                try {
                    JSONArray 	jarray=new JSONArray(rawArgs);
                    if(jarray.length()>0){
                        JSONObject jObj=jarray.getJSONObject(0);
                        String publishId = jObj.getString("publishId");
                        String qpt = jObj.getString("saleQuantity");
                        String version = jObj.getString("version");
                        if(ICContext.getInstance().getIcryController()!=null){
                            Intent intent=ICContext.getInstance().getIcryController().getOpenFutureOrderConfirmPageIntent(cordova.getActivity());
                            intent.putExtra("publishId",publishId);
                            intent.putExtra("saleQuantity",qpt);
                            intent.putExtra("version",version);
                            cordova.getActivity().startActivityForResult(intent,1003);
                        }
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return true;
        }else if("openChatRoomPage".equals(action)){
            if(!TextUtils.isEmpty(rawArgs)){
                try {
                    JSONArray 	jarray=new JSONArray(rawArgs);
                    if(jarray.length()>0){
                        JSONObject jObj=jarray.getJSONObject(0);
                        String userId = jObj.getString("userId");
                        String userName = jObj.getString("userName");
                        if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)){
                            if(ICContext.getInstance().getIcryController()!=null){
                                //没有登陆，去登陆页面
                                if(!ICContext.getInstance().getIcryController().isLogin(cordova.getActivity())){
                                    Intent intent=ICContext.getInstance().getIcryController().getLoginIntent(cordova.getActivity());
                                    cordova.getActivity().startActivity(intent);
                                }else {
                                    String userInfo = "";
                                    if(ICContext.getInstance().getIcryController()!=null){
                                        userInfo = ICContext.getInstance().getIcryController().getICRYUserDetailInfo();
                                    }
                                    if (!TextUtils.isEmpty(userInfo)) {
                                        try {
                                            JSONObject userInfoObj = new JSONObject(userInfo);
                                            String myId = userInfoObj.getString("userId");
                                            if (!TextUtils.equals(userId, myId)) {
                                                if (ICContext.getInstance().getMessageController() != null) {
                                                    ICContext.getInstance().getMessageController().sendPrivateChat(userId, userName, cordova.getActivity());
                                                }
                                            } else {
                                                ToastUtil.showToast(cordova.getActivity(), "自己不能与自己聊天");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }

                        }
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return true;
        }else if("openShopHomePage".equals(action)){
            if(!TextUtils.isEmpty(rawArgs)){
                try {
                    JSONArray 	jarray=new JSONArray(rawArgs);
                    if(jarray.length()>0){
                        JSONObject jObj=jarray.getJSONObject(0);
                        String storeId = jObj.getString("storeId");
                        String customerId = jObj.getString("customerId");
                        if(!TextUtils.isEmpty(storeId) && !TextUtils.isEmpty(customerId)){
                            if(ICContext.getInstance().getIcryController()!=null){
                                Intent intent=ICContext.getInstance().getIcryController().getOpenShopHomePageIntent(cordova.getActivity());
                                intent.putExtra("memberId",customerId);
                                intent.putExtra("storeId",storeId);
                                cordova.getActivity().startActivity(intent);
                            }

                        }
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return true;
        }else if("callHX".equals(action)){//跳转社区客服
            Activity activity = cordova.getActivity();
            Intent intent = new Intent();
            intent.setAction("BLDZ_goServiceChat");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }else if("circleDetail".equals(action)){//跳转分享详情
            if(!TextUtils.isEmpty(rawArgs)){
                try {
                    JSONArray array = new JSONArray(rawArgs);
                    if(array.length()>0){
                        JSONObject object = array.getJSONObject(0);
                        String id = object.getString("id");
                        if(!TextUtils.isEmpty(id)){
                            if(ICContext.getInstance().getIcryController()!=null){
                                long currentTimeMillis = System.currentTimeMillis();
                                if(currentTimeMillis - lastClickTime > 1000){//判断是否重复点击
                                    lastClickTime = currentTimeMillis;
                                    Intent intent = ICContext.getInstance().getIcryController().getOpenNewDetailsIntent(cordova.getActivity());
                                    intent.putExtra("postId",id);
                                    cordova.getActivity().startActivity(intent);
                                }
                            }
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return false;
        }else if("askQuestions".equals(action)){//跳转提问
            if(!TextUtils.isEmpty(rawArgs)){
                try {
                    JSONArray array = new JSONArray(rawArgs);
                    if(array.length()>0){
                        JSONObject object = array.getJSONObject(0);
                        String id = object.getString("biggerId");
                        if(!TextUtils.isEmpty(id)){
                            if(ICContext.getInstance().getIcryController()!=null){
                                ARouter.getInstance().build("/hub/postquestion")
                                        .withString("memberId", id)
                                        .withBoolean("isAnalyst", true)
                                        .greenChannel()
                                        .navigation();
                            }
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return false;
        }else if("addFriends".equals(action)){//添加好友
            if(!TextUtils.isEmpty(rawArgs)){
                try {
                    JSONArray array = new JSONArray(rawArgs);
                    if(array.length()>0){
                        JSONObject object = array.getJSONObject(0);
                        String userId = object.getString("userID");
                        String name = object.getString("userName");
                        if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(name)){
                            if(ICContext.getInstance().getIcryController()!=null){
                                Intent intent = ICContext.getInstance().getIcryController().addFriends(cordova.getActivity());
                                intent.putExtra("userId",userId);
                                intent.putExtra("name",name);
                                cordova.getActivity().startActivity(intent);
                            }

                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return false;
        }else if("answerQuestion".equals(action)){//问答
            if(!TextUtils.isEmpty(rawArgs)){
                try {
                    JSONArray array = new JSONArray(rawArgs);
                    if(array.length()>0){
                        JSONObject object = array.getJSONObject(0);
                        String questionId = object.getString("questionId");
                        String regionId = object.getString("regionId");
                        String regionNam = object.getString("regionName");
                        if(!TextUtils.isEmpty(questionId) && !TextUtils.isEmpty(regionId) && !TextUtils.isEmpty(regionNam)){
                            long currentTimeMillis = System.currentTimeMillis();
                            if(currentTimeMillis - lastClickTime > 1000){
                                lastClickTime = currentTimeMillis;
                                ARouter.getInstance().build("/hub/questionanswering")
                                        .withString("regionId", regionId)
                                        .withString("regionName", regionNam)
                                        .withString("questionId", questionId)
                                        .greenChannel()
                                        .navigation();
                            }
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return false;
        }else if("subscribeMessage".equals(action)){//订阅或者编辑某个栏目
            if(!TextUtils.isEmpty(rawArgs)){
                try {
                    JSONArray array = new JSONArray(rawArgs);
                    if(array.length()>0){
                        JSONObject object = array.getJSONObject(0);
                        String id = object.getString("columnId");
                        String biggerId = object.getString("biggerId");
                        String empId = EasySP.init(cordova.getActivity()).getString("empId");
                        if(!TextUtils.isEmpty(id)){
                            if(ICContext.getInstance().getIcryController()!=null){
                                if(empId.equals(biggerId)){
                                    //跳转订阅编辑
                                    Intent intent = ICContext.getInstance().getIcryController().setUpSubscribe(cordova.getActivity());
                                    Bundle bundle = new Bundle();
                                    bundle.putString("edit","edit");
                                    bundle.putBoolean("isReturn",false);
                                    intent.putExtras(bundle);
                                    cordova.getActivity().startActivity(intent);
                                }else{
                                    Intent intent = ICContext.getInstance().getIcryController().subscribeMessage(cordova.getActivity());
                                    intent.putExtra("id",id);
                                    cordova.getActivity().startActivity(intent);
                                }
                            }
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return false;
        }else if("informationDetail".equals(action)){//订阅资讯详情
            if(!TextUtils.isEmpty(rawArgs)) {
                try {
                    JSONArray array = new JSONArray(rawArgs);
                    if (array.length() > 0) {
                        JSONObject object = array.getJSONObject(0);
                        String informationId = object.getString("infoId");
                        String title = object.getString("title");
                        if(!TextUtils.isEmpty(informationId)){
                            if(ICContext.getInstance().getIcryController()!=null){
                                long currentTimeMillis = System.currentTimeMillis();
                                if(currentTimeMillis - lastClickTime > 1000){
                                    lastClickTime = currentTimeMillis;
                                    Intent intent = ICContext.getInstance().getIcryController().informationDetail(cordova.getActivity());
                                    intent.putExtra("informationId",informationId);
                                    intent.putExtra("title",title);
                                    cordova.getActivity().startActivity(intent);
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return false;
        }else if("questionDetail".equals(action)){
            if(!TextUtils.isEmpty(rawArgs)){
                try {
                    JSONArray array = new JSONArray(rawArgs);
                    if (array.length() > 0) {
                        JSONObject object = array.getJSONObject(0);
                        String questionId = object.getString("questionId");

                        if(!TextUtils.isEmpty(questionId)) {
                            if (ICContext.getInstance().getIcryController() != null) {
                                long currentTimeMillis = System.currentTimeMillis();
                                if (currentTimeMillis - lastClickTime > 1000) {
                                    lastClickTime = currentTimeMillis;
                                    Intent intent = ICContext.getInstance().getIcryController().questionDetail(cordova.getActivity());
                                    intent.putExtra("questionId", questionId);
                                    cordova.getActivity().startActivity(intent);
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return false;
        }
        return false;
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);

            Toast.makeText(cordova.getActivity(),platform + " 分享成功啦",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(cordova.getActivity(),platform + " 分享失败啦",Toast.LENGTH_SHORT).show();
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * 分享弹窗
     * @param imagePath
     * @param shareTitle
     * @param shareDetail
     * @param shareUrl
     */
    private void onShowShareDialog(String imagePath,String shareTitle,String shareDetail,String shareUrl){
        new ShareAction(this.cordova.getActivity())
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if(share_media!=null){
                            if(share_media==SHARE_MEDIA.SINA){
                                boolean isInstanll = UMShareAPI.get(PagePlugin.this.cordova.getActivity()).isInstall(PagePlugin.this.cordova.getActivity(),SHARE_MEDIA.SINA);
                                if(!isInstanll){
                                    Toast.makeText(PagePlugin.this.cordova.getActivity(), "未安装该应用", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }else if(share_media==SHARE_MEDIA.QQ){
                                boolean isInstanll = UMShareAPI.get(PagePlugin.this.cordova.getActivity()).isInstall(PagePlugin.this.cordova.getActivity(),SHARE_MEDIA.QQ);
                                if(!isInstanll){
                                    Toast.makeText(PagePlugin.this.cordova.getActivity(), "未安装该应用", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }else if(share_media==SHARE_MEDIA.WEIXIN){
                                boolean isInstanll = UMShareAPI.get(PagePlugin.this.cordova.getActivity()).isInstall(PagePlugin.this.cordova.getActivity(),SHARE_MEDIA.WEIXIN);
                                if(!isInstanll){
                                    Toast.makeText(PagePlugin.this.cordova.getActivity(), "未安装该应用", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }else if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
                                boolean isInstanll = UMShareAPI.get(PagePlugin.this.cordova.getActivity()).isInstall(PagePlugin.this.cordova.getActivity(),SHARE_MEDIA.WEIXIN_CIRCLE);
                                if(!isInstanll){
                                    Toast.makeText(PagePlugin.this.cordova.getActivity(), "未安装该应用", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            UMImage image = null;
                            if(TextUtils.isEmpty(imagePath)){
                                image = new UMImage(PagePlugin.this.cordova.getActivity(), R.drawable.ic_launcher);
                            }else{
                                image = new UMImage(PagePlugin.this.cordova.getActivity(), imagePath);
                            }

                            new ShareAction(PagePlugin.this.cordova.getActivity()).setPlatform(share_media)
                                    .withText(shareDetail)
                                    .withMedia(image)
                                    .withTargetUrl(shareUrl)
                                    .withTitle(shareTitle)
                                    .setCallback(umShareListener)
                                    .share();
                        }
                    }
                }).open();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode){
            case 1004: //从消息列表页面返回
                if(resultCode == Activity.RESULT_OK){
                    String messageUnReadCount = CacheUtil.getInstance().getMessageUnReadCount();
                    if(TextUtils.isEmpty(messageUnReadCount)){
                        messageUnReadCount = "0";
                    }
                    Log.i("tag","pageplugin_onActivityResult:"+messageUnReadCount);
                    UpdateUnReadUtil.updateCount(webView,Integer.valueOf(messageUnReadCount));
                }
                break;
            default:
                break;
        }
    }
}
