/*
 * Loads, deletes and marks as read the in-app letters and announcements shown in a paged list.
 * getStationLetter uses loadType to choose both the request body and the endpoint, then filters
 * the reply and unwraps it into a list for returnStationLetter. deleteStationLetter and
 * unReadChangeRead send a letter ID to fixed endpoints and report the server's success flag
 * together with the caller's position. Every subscription registers through BasePresenter's
 * addDisposable, and all results arrive on the Android main thread.
 */
package com.lanvolor.bulk.covering.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.covering.contract.StationLetterContract;
import com.lanvolor.bulk.covering.entity.StationLetterEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StationLetterPresenterImpl extends BasePresenter<StationLetterContract.IstationLetterView>
    implements StationLetterContract.IstationLetterPresenter<StationLetterContract.IstationLetterView> {


  @Override
  public void getStationLetter(Context context, int loadType, int page, String id) {
    JSONObject jsonObject = new JSONObject();
    try {
      // loadType 2 sends only channelCode, with no receiver. Every other value, including 0, 1 and
      // anything unexpected, sends receiverId plus an appType chosen by BLDZStyleUtil.isTrade. For
      // example, loadType 5 with id "e1" builds the same body as loadType 0.
      switch (loadType){
        case 0:
        case 1:
          jsonObject.put("receiverId",id);
          if(BLDZStyleUtil.isTrade){
            jsonObject.put("appType","jy");
          }else {
            jsonObject.put("appType","sj");
          }
          break;
        case 2:
          jsonObject.put("channelCode","GG");
          break;
        default:
          jsonObject.put("receiverId",id);
          if(BLDZStyleUtil.isTrade){
            jsonObject.put("appType","jy");
          }else {
            jsonObject.put("appType","sj");
          }
          break;
      }
      // Every body gets pageNum from the caller and a fixed pageSize of 10. onNext relies on that
      // size to decide whether more pages may exist.
      jsonObject.put("pageNum", page);
      jsonObject.put("pageSize",10);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String url = "";
    // The endpoint follows the same split as the body: 0 is the unread list, 1 the read list, and
    // 2 the CMS info list. Any other value falls back to the unread list.
    switch (loadType){
      case 0:
        //未读
        url=new StringBuffer(Commutils.getApiHost()).
            append("/basic/mail/list/unread").toString();
        break;
      case 1:
        //已读
        url=new StringBuffer(Commutils.getApiHost()).
            append("/basic/mail/list/read").toString();
        break;
      case 2:
        //公告
        url=new StringBuffer(Commutils.getApiHost()).
            append("/sociality/cms/infoListTimeDesc").toString();
        break;
      default:
        //未读
        url=new StringBuffer(Commutils.getApiHost()).
            append("/basic/mail/list/unread").toString();
        break;
    }
    Observable<StationLetterEntity> observable = CoverApiHelper.getInstance()
        .getStationLetter(context, url, jsonObject);
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .filter(new Predicate<StationLetterEntity>() {
          @Override
          public boolean test(StationLetterEntity entity) throws Exception {
            // A reply with success false or null data shows a toast with empty text and is then
            // dropped, so onNext never receives it.
            if(!entity.success || entity.data == null){
              mView.toastShow("");
            }
            return entity.success&&entity.data!=null;
          }
        }).map(new Function<StationLetterEntity, List<StationLetterEntity.StationLetterItem>>() {
          @Override
          public List<StationLetterEntity.StationLetterItem> apply(StationLetterEntity item) throws Exception {
            // Only the item list moves on down the chain, and the rest of the entity is discarded.
            return item.data;
          }
        }).subscribe(new Observer<List<StationLetterEntity.StationLetterItem>>() {
          @Override
          public void onSubscribe(Disposable d) {
            // Registering the Disposable with BasePresenter lets the presenter dispose of this
            // request along with its others.
            addDisposable(d);
          }

          @Override
          public void onNext(List<StationLetterEntity.StationLetterItem> list) {
            if(mView!=null){
              // isCanLoadMore is true when a full page came back. With a page size of 10, 10 items
              // give true and 9 give false, so a last page of exactly 10 items still reports more.
              mView.returnStationLetter(list,list.size()>=10);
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

  /**
   * 删除站内信内容
   * @param context
   * @param loadType 条目位置
   * @param id       站内信ID
   */
  @Override
  public void deleteStationLetter(Context context, final int loadType, String id) {
    // The endpoint is fixed and only id goes to CoverApiHelper. loadType is final so the observer
    // can return it to returnDeleteResule.
    String url=new StringBuffer(Commutils.getApiHost()).
        append("/basic/mail/delete").toString();
    Observable<JSONObject> observable = CoverApiHelper.getInstance()
        .deleteStationLetter(context,url, id);
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DisposableObserver<JSONObject>() {
          @Override
          protected void onStart() {
            // onStart runs when the observer subscribes, so it registers itself before any reply
            // can arrive.
            addDisposable(this);
          }

          @Override
          public void onNext(JSONObject jsonObject) {
            boolean result = false;
            try {
              // getBoolean throws JSONException if success is missing or not a boolean. That
              // exception is only printed, and the view gets no result.
              result = jsonObject.getBoolean("success");
              if(result){
                // The view gets the caller's position together with the success flag, whether it
                // is true or false.
                mView.returnDeleteResule(loadType,true);
              }else {
                mView.returnDeleteResule(loadType,false);
              }
            } catch (JSONException e) {
              e.printStackTrace();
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
  public void unReadChangeRead(Context context, final int loadType, String id) {
    // Marks one letter as read through a fixed endpoint. loadType again carries the list position,
    // unchanged, back to resultUnReadChangeRead.
    String url=new StringBuffer(Commutils.getApiHost()).
        append("/basic/mail/read").toString();
    Observable<JSONObject> observable = CoverApiHelper.getInstance()
        .unReadStatueChangeRead(context,url, id);
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DisposableObserver<JSONObject>() {
          @Override
          protected void onStart() {
            addDisposable(this);
          }

          @Override
          public void onNext(JSONObject jsonObject) {
            boolean result = false;
            try {
              // A missing or non-boolean success field throws here, is printed, and leaves the
              // view without a result for that position.
              result = jsonObject.getBoolean("success");
              if(result){
                mView.resultUnReadChangeRead(loadType,true);
              }else {
                mView.resultUnReadChangeRead(loadType,false);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onError(Throwable e) {
            // A network error shows a converted toast, and no resultUnReadChangeRead call is made
            // for that position.
            if(mView!=null){
              mView.toastShow(Commutils.netWorkingError(e,context));
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }
}
