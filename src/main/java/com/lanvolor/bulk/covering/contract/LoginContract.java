package com.lanvolor.bulk.covering.contract;

import android.content.Context;

import com.lanvolor.bulk.covering.entity.PhoneLoginCodeEntity;
import com.lanvolor.bulk.covering.entity.ThirdAuthorizeEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Groups the view and presenter interfaces for the login screen. This covers account and password
 * login, third-party authorize and login, and phone verification code login.
 */
public class LoginContract {

  /**
   * Login results come to the view as the raw OkHttp response plus the parsed JSON body. Authorize
   * and code requests deliver only their data bean.
   */
  public interface IloginView extends IView{
    /**
     * 返回登陆状态
     * @param response
     */
    void returnLogin(Response okHttpResponse, JSONObject response);

    /**
     * 返回第三方登陆详细信息
     * @param dataBean
     */
    void returnThirdAuthorize(ThirdAuthorizeEntity.DataBean dataBean);

    /**
     * 返回第三方登陆消息
     * @param response
     */
    void returnThirdLogin(Response okHttpResponse, JSONObject response,String thirdType, String openId);

    /**
     * 手机登陆返回结果
     * @param response
     */
    void returnPhoneLogin(Response okHttpResponse, JSONObject response);

    /**
     * 手机登陆返回失败结果
     * @param message
     */
    void returnPhoneLoginFail(String message);

    /**
     * 获取验证码
     * @param dataBean
     */
    void returnCode(PhoneLoginCodeEntity.DataBean dataBean);
  }

  /**
   * Implementations build the JSON request bodies and pass results back to IloginView through the
   * return callbacks.
   */
  public interface IloginPresenter<T extends IView> extends IPresenter<IloginView>{
    /**
     * 正常登陆
     * @param context
     * @param account
     * @param password
     */
    void login(Context context, String account, String password);

    /**
     * 第三方登陆
     * @param accessToken 当前第三方登陆返回的 accessToken
     * @param identifyingCode 当前返回的第三方参数类型 如： 微信 -->wechat
     * @param openId 第三方 openId
     */
    void thirdAuthorize(String accessToken,String identifyingCode,String openId);

    /**
     * 第三方登陆回调接口
     * @param tKey
     * @param identifyingCode
     * @param openId 第三方 openId
     */
    void thirdLogin(String tKey,String identifyingCode,String openId);

    /**
     * 手机登陆
     * @param context
     * @param identifyingCode 验证码
     * @param account 手机号
     * @param validateKey 校验码
     */
    void phoneLogin(Context context,String identifyingCode,
                    String account,String validateKey);

    /**
     * 获取验证码
     * @param context
     * @param phone
     * @param isCheck
     */
    void phoneLoginCode(Context context,String phone,String isCheck);
  }

}
