/*
 * Sends the main screen's three background requests and reports the results to the ImainView held
 * in mView. Each method gets its Observable from an API helper: CoverApiHelper for pushed business
 * and share IDs, and WorkBenchApiHelper for device preference. Each subscribes on the io
 * scheduler, observes on the Android main thread, and checks mView for null before every callback.
 * Errors in the business and share requests become toasts, while a failed preference request
 * reports through returnPreferenceDeviceError.
 */
package com.lanvolor.bulk.covering.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.covering.contract.MainContract;
import com.lanvolor.bulk.covering.entity.SendBusinessEntity;
import com.lanvolor.bulk.covering.entity.ShareEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.entity.PreferenceDeviceEntity;
import com.ralvato.framework.mvp.BasePresenter;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.white.easysp.EasySP;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenterImpl extends BasePresenter<MainContract.ImainView>
        implements MainContract.ImainPresenter<MainContract.ImainView>{

  @Override
  public void getPushBusiness(Context context) {
    JSONObject object=new JSONObject();
    // The dateTime field is read from the business_send entry of the "bldz" EasySP store. This
    // method reads that entry but never writes it.
    EasySP easySP=EasySP.init(context,"bldz");
    String date=easySP.getString("business_send");
    try {
      object.put("dateTime",date);
      object.put("pageSize","0");
      // The device name and app ID come from the CacheUtil singleton at the moment of the call.
      object.put("deviceName", CacheUtil.getInstance().getDeviceName());
      object.put("appId",CacheUtil.getInstance().getDeviceId());

    } catch (JSONException e) {
      e.printStackTrace();
    }
    Observable<SendBusinessEntity> observable=CoverApiHelper.getInstance().getPushBusiness(context,object);
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<SendBusinessEntity>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(SendBusinessEntity data) {
            // A reply without success is dropped with no callback or toast. Only a successful
            // reply sends its data list to returnPushBusiness.
            if(data.success){
                if(mView!=null)
                  mView.returnPushBusiness(data.getData());
            }
          }

          @Override
          public void onError(Throwable e) {
            if(mView!=null){
              mView.toastShow(Commutils.netWorkingError(e,context));
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }

  @Override
  public void getShareId(Context context, List<String> data) {
    JSONObject object=new JSONObject();
    try {
      JSONArray array=new JSONArray();
      // The IDs are copied in list order into a JSONArray sent as sendIds. An empty list sends an
      // empty array, and a null list throws NullPointerException before any request is made.
      for(int i=0;i<data.size();i++){
        array.put(data.get(i));
      }
      object.put("sendIds",array);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Observable<ShareEntity> observable=CoverApiHelper.getInstance().saveShare(context,object);
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ShareEntity>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(ShareEntity data) {
              // A null reply produces no callback, and a reply without success passes the server's
              // message to returnShareIdError.
              if (data!=null){
                if(data.success){
                  if(mView!=null)
                    mView.returnShareId(data);
                }else{
                  String msg=data.message;
                  if(mView!=null)
                    mView.returnShareIdError(msg);
                }
              }
          }

          @Override
          public void onError(Throwable e) {
            if(mView!=null){
              mView.toastShow(Commutils.netWorkingError(e,context));
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }

  @Override
  public void preferenceDevice(Context context,String device) {
    // The device string is passed straight to WorkBenchApiHelper with the context, and no JSON
    // body is built here.
    Observable<PreferenceDeviceEntity> observable=WorkBenchApiHelper.getInstance().preferenceDevice(device,context);
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<PreferenceDeviceEntity>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(PreferenceDeviceEntity data) {
            // A reply without success and an Rx error both end in returnPreferenceDeviceError,
            // which carries no message. A null reply produces no callback at all.
            if(data!=null){
              if(data.success){
                if(mView!=null)
                  mView.returnPreferenceDevice(data);;
              }else{
                String msg =data.message;
                if(mView!=null)
                  mView.returnPreferenceDeviceError();
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            if(mView!=null){
              mView.returnPreferenceDeviceError();
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }
}
