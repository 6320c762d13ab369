/*
 * Implements ICRYController as a single shared instance, so other modules can open this module's
 * screens and read its session data without referencing its classes. Most methods build an
 * explicit Intent for one activity and return it without starting it, leaving extras and launching
 * to the caller. Session state lives in BLDZCacheUtil: the token under "icry_token" decides login
 * status, and the cached "userInfo" object supplies the profile JSON. onCleanUserInfo overwrites
 * both of these. The remaining methods pass work on to request, share and config helpers, and
 * getIntegral starts a background GET only once a token exists.
 */
package com.velnevik.runyi.enterprise.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lanvolor.bulk.hub.ui.activity.PostQuestionsActivity;
import com.lanvolor.bulk.hub.ui.activity.QuestionAnswerDetailsActivity;
import com.lanvolor.bulk.hub.ui.activity.QuestionAnsweringActivity;
import com.lanvolor.bulk.lore.api.LoreApiURL;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.lanvolor.bulk.workbench.ui.activity.QuickRegisterActivity;
import com.lanvolor.bulk.workbench.ui.activity.RealNameAuthenticationActivity;
import com.velnevik.bean.BLDZPreferenceTagsBean;
import com.velnevik.icolleague2.cmp.runyicommerce.controller.ICRYController;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.request.BLDZContactsRemarksListRequest;
import com.velnevik.runyi.bldzbusinesscircle.activity.BLDZNewsDetailActivity;
import com.velnevik.runyi.enterprise.activity.advancesale.BLDZAdvanceSaleActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsChooseMemberActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsInfoActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsTransmitActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZContactsValidateActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZInformationPublishActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZSpcialColumnActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZSpecialColumnActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZCreateIntentionActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.message.BLDZMessageStateListActivity;
import com.velnevik.runyi.enterprise.activity.purchase.BLDZPurchaseActivity;
import com.velnevik.runyi.enterprise.activity.store.EnterpriseShopActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZOfferQueryActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZReceiptActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZSureOrderActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZErrorNoticeUtil;
import com.velnevik.util.BLDZFriendRelationRequestUtil;
import com.velnevik.util.BLDZUmShareUtil;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 控制类实现类，外部切面调用SDK内部功能类
 */
public class ICRYControllerImpl implements ICRYController {
    /**
     * Created lazily on the first getInstance call. The private constructor leaves that method as
     * the only way to obtain an instance.
     */
    private static ICRYControllerImpl instance = null;


    private ICRYControllerImpl() {
    }

    /**
     * Synchronized on the class, so two threads that call this at the same time on first use
     * cannot each create an instance.
     */
    public synchronized static ICRYControllerImpl getInstance() {
        if (instance == null) {
            instance = new ICRYControllerImpl();
        }
        return instance;
    }

    /**
     * Builds the current user's profile as a JSON string. The token is put before the null check,
     * while every other field appears only when a cached userInfo object exists.
     */
    @Override
    public String getICRYUserDetailInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // readObject is cast here, before anything has been put. A cached object of another
            // type throws ClassCastException, which the catch below turns into an empty "{}"
            // result.
            QuickRegisterEntity userInfo = (QuickRegisterEntity) BLDZCacheUtil.readObject(ICContext.getInstance().getAndroidContext(), "userInfo");
            jsonObject.put("token", BLDZCacheUtil.getToken("icry_token"));
            if (userInfo != null) {
                jsonObject.put("empId", userInfo.empId);
                jsonObject.put("userId", userInfo.userId);
                jsonObject.put("memberId", userInfo.memberId);
                jsonObject.put("loginName", userInfo.loginName);
                jsonObject.put("nickName", userInfo.nickName);

                // Choice of avatar: an isPersonal of "1" always uses imgurl. Any other value
                // prefers logoUrl and falls back to imgurl when the logo is null or empty. For
                // example, isPersonal "0", logoUrl "" and imgurl "a.png" give imgurl "a.png".
                if (TextUtils.equals("1", userInfo.isPersonal)) {
                    jsonObject.put("imgurl", userInfo.imgurl);
                } else {
                    if (!TextUtils.isEmpty(userInfo.logoUrl)){
                        jsonObject.put("imgurl", userInfo.logoUrl);
                    } else {
                        jsonObject.put("imgurl", userInfo.imgurl);
                    }
                }
                // Each tag bean becomes one object with four fields. The array is put even when
                // preferenceTags is null or empty, so a cached user always yields a preferenceTags
                // key, possibly [].
                JSONArray jsonArray = new JSONArray();
                if (userInfo.preferenceTags != null && userInfo.preferenceTags.size() > 0) {
                    for (BLDZPreferenceTagsBean bean : userInfo.preferenceTags) {
                        JSONObject tjsonObject = new JSONObject();
                        tjsonObject.put("bizId", bean.bizId);
                        tjsonObject.put("keyword", bean.keyword);
                        tjsonObject.put("prefName", bean.prefName);
                        tjsonObject.put("prefType", bean.prefType);
                        jsonArray.put(tjsonObject);
                    }
                }
                jsonObject.put("preferenceTags",jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public Intent getLoginIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // LoginActivity receives the fixed value 106 under loginfrom_code_key from every caller of
        // this method.
        intent.putExtra("loginfrom_code_key", 106);
        return intent;
    }

    @Override
    public Intent getOrderConfirmIntent(Context context) {
        Intent intent = new Intent(context, BLDZSureOrderActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an order-confirm screen already in the task to the
        // front instead of stacking a new one. The purchase and advance-sale confirm builders
        // below use the same flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }


    /**
     * This builder and the similar ones below return a bare intent with no extras or flags; the
     * caller adds data and starts it.
     */
    @Override
    public Intent getOpenNewDetailsIntent(Context context) {
        Intent intent = new Intent(context, BLDZNewsDetailActivity.class);
        return intent;
    }

    @Override
    public Intent askQuestions(Context context) {
        Intent intent = new Intent(context, PostQuestionsActivity.class);
        return intent;
    }

    @Override
    public Intent addFriends(Context context) {
        Intent intent = new Intent(context, BLDZContactsValidateActivity.class);
        return intent;
    }

    @Override
    public Intent answerQuestion(Context context) {
        Intent intent = new Intent(context, QuestionAnsweringActivity.class);
        return intent;
    }

    @Override
    public Intent subscribeMessage(Context context) {
        Intent intent = new Intent(context, BLDZSpecialColumnActivity.class);
        return intent;
    }

    @Override
    public Intent setUpSubscribe(Context context) {
        // Targets BLDZSpcialColumnActivity, a different class from the BLDZSpecialColumnActivity
        // used by subscribeMessage, despite the similar name.
        Intent intent = new Intent(context, BLDZSpcialColumnActivity.class);
        return intent;
    }

    @Override
    public Intent informationDetail(Context context) {
        Intent intent = new Intent(context, InfomationDeatilActivity.class);
        return intent;
    }

    @Override
    public Intent questionDetail(Context context) {
        Intent intent = new Intent(context, QuestionAnswerDetailsActivity.class);
        return intent;
    }

    @Override
    public Intent getShoppingCartIntent(Context context) {
        Intent intent = new Intent(context, BLDZReceiptActivity.class);
        return intent;
    }


    @Override
    public boolean isLogin(Context context) {
        // Login is judged only by a non-empty cached token. The context argument is not used, and
        // the token is not checked against the server.
        boolean isLogin = false;
        String token = BLDZCacheUtil.getToken("icry_token");
        if (!TextUtils.isEmpty(token)) {
            isLogin = true;
        }
        return isLogin;
    }

    @Override
    public void onCleanUserInfo(Context context) {
        // Logs out by overwriting rather than removing: the token under the same icry_token key
        // that isLogin reads becomes an empty string, and userInfo becomes a new default entity.
        BLDZCacheUtil.setToken("", "icry_token");
        QuickRegisterEntity userInfo = new QuickRegisterEntity();
        BLDZCacheUtil.saveObject(context, "userInfo", userInfo);
    }


    @Override
    public Intent getContactsIntent(Context context) {
        Intent intent = new Intent(context, BLDZContactsActivity.class);
        return intent;
    }


    @Override
    public boolean isLoginPageRunFront(Activity activity) {
        boolean isRunFront = false;
        // The foreground check itself is done by BLDZErrorNoticeUtil, given LoginActivity's full
        // class name. The if only copies its answer into the returned flag.
        if (BLDZErrorNoticeUtil.isForeground(activity, LoginActivity.class.getName())) {
            isRunFront = true;
        }
        return isRunFront;
    }

    @Override
    public String getEmpId(Context context) {
        String empId = BLDZCacheUtil.getEmpId(context, "userInfo");

        // A null or empty value from the cache becomes "", so callers never receive null.
        if (TextUtils.isEmpty(empId)) {
            empId = "";
        }
        return empId;
    }

    @Override
    public String getUpdateUrl() {
        String updateurl = BLDZConfigUtil.getInst().getUpdateAddressUrl();
        // Same normalisation as getEmpId: a missing update address is returned as "".
        if (TextUtils.isEmpty(updateurl)) {
            updateurl = "";
        }
        return updateurl;
    }

    @Override
    public void obtainRemarksList() {
        BLDZContactsRemarksListRequest.obtainRemarksList();
    }

    @Override
    public void onFriendRelation(String lrytag, String querytag) {
        // A new helper is built for each call with both tags and sends its request at once.
        // Nothing is kept in this controller.
        BLDZFriendRelationRequestUtil bean = new BLDZFriendRelationRequestUtil(lrytag,querytag);
        bean.onRequest();
    }

    @Override
    public void onShareInfo(Context context,String platfrom,String tag) {
        // The platform name and tag are passed unchanged to the share utility's single instance.
        BLDZUmShareUtil.getInst().onShare(context,platfrom,tag);
    }

    @Override
    public Intent getMessageStateListActivityIntent(Context context) {
        return new Intent(context, BLDZMessageStateListActivity.class);
    }

    @Override
    public Intent getChoiceContactsActivity(Activity mActivity) {
        Intent memberIntent = new Intent(mActivity,BLDZContactsChooseMemberActivity.class);
        return memberIntent;
    }

    @Override
    public Intent getTransmitActivity(Activity mActivity) {
        Intent memberIntent = new Intent(mActivity,BLDZContactsTransmitActivity.class);
        return memberIntent;
    }

    @Override
    public Intent getContactActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity,BLDZContactsInfoActivity.class);
        return intent;
    }

    @Override
    public Intent getOpenPurchaseQuotePageIntent(Context context) {
        return new Intent(context,BLDZOfferQueryActivity.class);
    }

    @Override
    public Intent getOpenPurchaseOrderConfirmPageIntent(Context context) {
        Intent intent = new Intent(context, BLDZPurchaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    @Override
    public Intent getOpenFutureOrderConfirmPageIntent(Context context) {
        Intent intent = new Intent(context, BLDZAdvanceSaleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    @Override
    public Intent getOpenShopHomePageIntent(Context context) {
        Intent intent = new Intent(context, EnterpriseShopActivity.class);
        return intent;
    }

    @Override
    public Intent getOpenArticle(Context context) {
        Intent intent = new Intent(context, BLDZInformationPublishActivity.class);
        return intent;
    }

    @Override
    public Intent getOpenRegister(Context context) {
        Intent intent = new Intent(context, QuickRegisterActivity.class);
        return intent;
    }
    @Override
    public Intent getOpenApprove(Context context) {
        Intent intent = new Intent(context, RealNameAuthenticationActivity.class);
        return intent;
    }
    @Override
    public Intent getOpenTransation(Context context) {
        Intent intent = new Intent(context, BLDZCreateIntentionActivity.class);
        return intent;
    }

    @Override
    public void getIntegral() {
        //判断是否登录
        String token = BLDZCacheUtil.getToken("icry_token");
        // Without a token the request is skipped silently, so logged-out users trigger no network
        // call.
        if (TextUtils.isEmpty(token))
            return;
        // The GET runs on the io scheduler and its callbacks come back on the Android main thread.
        // The Disposable is not kept, so the call cannot be cancelled from here.
        Rx2AndroidNetworking.get(LoreApiURL.GET_INTEGRAL).build()
                .getJSONObjectObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Written when the subscription starts, before any response arrives.
                Log.e("lcc", "success");
            }

            // onNext, onError and onComplete are empty, so the response and any error have no
            // effect in this class.
            @Override
            public void onNext(JSONObject jsonObject) {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
