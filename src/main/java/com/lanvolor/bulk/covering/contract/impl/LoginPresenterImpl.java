/*
 * Sends the login screen's requests: account login, third-party authorization and login, phone
 * verification-code login, and the request for that code. Each method builds a JSON body, passes
 * it to CoverApiHelper, and sends the reply to the IloginView that BasePresenter holds in mView.
 * It checks mView for null first, so nothing is delivered once the view is gone. Account,
 * third-party and phone login use the ANRequest callback API and hand the raw OkHttp response and
 * JSON to the view. Authorization and code requests use RxJava, running on the io scheduler and
 * delivering on the Android main thread.
 */
package com.lanvolor.bulk.covering.contract.impl;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONObjectRequestListener;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.covering.api.CoverApiUrl;
import com.lanvolor.bulk.covering.contract.LoginContract;
import com.lanvolor.bulk.covering.entity.PhoneLoginCodeEntity;
import com.lanvolor.bulk.covering.entity.ThirdAuthorizeEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;
import com.velnevik.icolleague2.browser.util.RefreshWebViewEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterImpl extends BasePresenter<LoginContract.IloginView>
        implements LoginContract.IloginPresenter<LoginContract.IloginView> {

  @Override
  public void login(Context context, String account, String password) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("account", account);
      jsonObject.put("password", password);
      jsonObject.put("platform", "MOBILE");

    } catch (JSONException e) {
      e.printStackTrace();
    }
    // CoverApiHelper builds the ANRequest from the body, and the listener below decides what the
    // view receives.
    ANRequest post = CoverApiHelper.getInstance().login(jsonObject);
    post.getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener() {
              @Override
              public void onResponse(Response okHttpResponse, JSONObject response) {
                if(mView!=null){
                  mView.returnLogin(okHttpResponse,response);
                  // Any reply that reaches onResponse is passed on, whether or not its JSON
                  // reports success, and then a RefreshWebViewEvent is posted on the default
                  // EventBus for its subscribers.
                  EventBus.getDefault().post(new RefreshWebViewEvent());
                }
              }

              @Override
              public void onError(ANError anError) {
                if(mView!=null){
                  // Commutils.netWorkingError turns the ANError into the toast text, using the
                  // context captured from the call.
                  mView.toastShow(Commutils.netWorkingError(anError,context));
                }
              }
            });
  }

  @Override
  public void thirdAuthorize(String accessToken, String thirdType, String openId) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("token",accessToken);
      jsonObject.put("type",thirdType);
      jsonObject.put("openId",openId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Observable<ThirdAuthorizeEntity> thirdAuthorizeEntityObservable = CoverApiHelper.getInstance().thirdAuthorize(jsonObject);
    thirdAuthorizeEntityObservable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .filter(new Predicate<ThirdAuthorizeEntity>() {
          @Override
          public boolean test(ThirdAuthorizeEntity thirdAuthorizeEntity) throws Exception {
            // Only a reply with success true and non-null data passes. Any other reply ends the
            // stream without calling the view, so the view gets no authorization data.
            return thirdAuthorizeEntity.success&&thirdAuthorizeEntity.data!=null;
          }
        })
        .subscribe(new DisposableObserver<ThirdAuthorizeEntity>() {
          @Override
          public void onNext(ThirdAuthorizeEntity thirdAuthorizeEntity) {
            if(mView!=null){
              mView.returnThirdAuthorize(thirdAuthorizeEntity.data);
            }
          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onComplete() {

          }
        });
  }

  @Override
  public void thirdLogin(String tkey, String type, String openId) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("tkey",tkey);
      jsonObject.put("type",type);
      jsonObject.put("openId",openId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ANRequest request = CoverApiHelper.getInstance().thirdLogin(jsonObject);
    request.getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener() {
      @Override
      public void onResponse(Response okHttpResponse, JSONObject response) {
        if(mView!=null){
          // type and openId are returned unchanged, so the view can match the reply to the
          // third-party account that started it.
          mView.returnThirdLogin(okHttpResponse,response,type,openId);
        }
      }

      @Override
      public void onError(ANError anError) {
        if(mView!=null){
          // Every failure shows this fixed text instead of the converted network error that the
          // other methods show.
          mView.toastShow("登录失败");
        }
      }
    });
  }

  @Override
  public void phoneLogin(Context context, String identifyingCode, String account, String validateKey) {
    JSONObject object = new JSONObject();
    try {
      object.put("identifyingCode",identifyingCode);
      object.put("account",account);
      object.put("validateKey",validateKey);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Unlike login, the endpoint is passed in as CoverApiUrl.PHONE_LOGIN together with the
    // context.
    ANRequest request = CoverApiHelper.getInstance().phoneLogin(context, CoverApiUrl.PHONE_LOGIN,object);
    request.getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener() {
      @Override
      public void onResponse(Response okHttpResponse, JSONObject response) {
        if(mView!=null){
          mView.returnPhoneLogin(okHttpResponse,response);
        }
      }

      @Override
      public void onError(ANError anError) {
        if(mView!=null){
          mView.toastShow(Commutils.netWorkingError(anError,context));
        }
      }
    });
  }

  @Override
  public void phoneLoginCode(Context context, String phone, String isCheck) {
    JSONObject object = new JSONObject();
    try {
      // isCheck is sent as given, and the phone number is sent under the key mobile.
      object.put("isCheck",isCheck);
      object.put("mobile",phone);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Observable<PhoneLoginCodeEntity> phoneLoginCodeEntityObservable = CoverApiHelper.getInstance().phoneLoginCode(context,CoverApiUrl.PHOEN_LOGIN_CODE,object);
    phoneLoginCodeEntityObservable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DisposableObserver<PhoneLoginCodeEntity>() {
          @Override
          public void onNext(PhoneLoginCodeEntity phoneLoginCodeEntity) {
            // A reply whose isSuccess is false reaches neither returnCode nor a toast.
            if(mView!=null && phoneLoginCodeEntity.isSuccess()){
              mView.returnCode(phoneLoginCodeEntity.getData());
            }
          }

          @Override
          public void onError(Throwable e) {
            if(mView!=null){
              // Errors raised in the Rx chain, such as network failures, are turned into toast
              // text by Commutils.netWorkingError.
              mView.toastShow(Commutils.netWorkingError(e,context));
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }
}
