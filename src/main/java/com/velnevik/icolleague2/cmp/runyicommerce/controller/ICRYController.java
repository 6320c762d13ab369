/*
 * Contract that the commerce module's controller exposes to the rest of the app. Most members take
 * an Activity or Context and return an Intent for opening one of its screens; a few return state
 * such as login status, an employee id, user detail info or an update URL; and the void members
 * (getIntegral, onShareInfo, onFriendRelation, onCleanUserInfo, obtainRemarksList) trigger actions
 * without handing back a result. An implementation is registered on ICContext through
 * setIcryController and read back with getIcryController.
 */
package com.velnevik.icolleague2.cmp.runyicommerce.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface ICRYController {

	boolean isLoginPageRunFront(Activity activity);

	Intent getTransmitActivity(Activity activity);

	Intent getContactActivity(Activity activity);

	Intent getChoiceContactsActivity(Activity activity);

	Intent getShoppingCartIntent(Context context);

	Intent getOrderConfirmIntent(Context context);

	Intent getOpenShopHomePageIntent(Context context);

	Intent getOpenPurchaseOrderConfirmPageIntent(Context context);

	Intent getOpenFutureOrderConfirmPageIntent(Context context);

	Intent getOpenPurchaseQuotePageIntent(Context context);

	void getIntegral();

	Intent getContactsIntent(Context context);

	Intent questionDetail(Context context);

	Intent getOpenNewDetailsIntent(Context context);

	Intent getOpenTransation(Context context);

	Intent getOpenArticle(Context context);

	Intent informationDetail(Context context);

	Intent getOpenRegister(Context context);

	Intent subscribeMessage(Context context);

	Intent getOpenApprove(Context context);

	Intent addFriends(Context context);

	Intent askQuestions(final Context context);

	Intent answerQuestion(final Context context);

	String getICRYUserDetailInfo();

	Intent getMessageStateListActivityIntent(Context context);

	boolean isLogin(Context context);

	Intent setUpSubscribe(Context context);

	String getUpdateUrl();

	Intent getLoginIntent(Context context);

	String getEmpId(Context context);

	void onShareInfo(Context context, String title, String imagePath);
	
	void onFriendRelation(String userId, String targetUserId);

	void onCleanUserInfo(Context context);

	void obtainRemarksList();

}
