/*
 * Declares the registration flow: the presenter asks for the agreement, a bind code, a binding, a
 * phone check, registration and a phone login code, and the view receives each result.
 * Registration and binding results reach the view as the raw okhttp3 Response together with a
 * JSONObject, not as a parsed entity.
 */
package com.lanvolor.bulk.workbench.contract;

import android.content.Context;

import com.lanvolor.bulk.covering.entity.PhoneLoginCodeEntity;
import com.lanvolor.bulk.workbench.entity.AuthcodeEntity;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;
import com.velnevik.bean.BLDZAgreementBean;

import okhttp3.Response;

import org.json.JSONObject;

public class PersonalRegisterContract {
    public interface BLDZPersonalRegisterPresenter<T extends IView> extends IPresenter<BLDZPersonalRegisterView>{
        void getRequestAgreement(Context context);//获取协议
        void getBindCode(Context context,String s);
        /**
         * Sends the whole binding payload as one JSONObject, not as separate fields.
         */
        void getBinding(Context context, JSONObject json);
        void getPhone(Context context, String phone, String code, String type);
        /**
         * Takes the password twice, as pwd and repwd, along with phone, code, type, codes and
         * srource, all as strings.
         */
        void registerUser(Context context, String phone, String code, String pwd, String repwd, String type, String codes, String srource);
        void phoneLoginCode(Context context, String phone, String type);
    }
    public interface BLDZPersonalRegisterView extends IView{
        void returnAgreement(BLDZAgreementBean e);//获取协议返回结果
        void returnBandCode(AuthcodeEntity e);
        void returnData(CommEntity e);
        void returnDataFail();
        /**
         * Receives the Response next to the JSONObject, so the view can read both the HTTP status
         * and the parsed body.
         */
        void returnRegister(Response response, JSONObject jsonObject);
        void returnBinging(Response response, JSONObject jsonObject);
        void returnCode(PhoneLoginCodeEntity.DataBean e);
    }
}
