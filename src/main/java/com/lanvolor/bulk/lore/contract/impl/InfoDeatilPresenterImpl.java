/*
 * Backs an information detail screen: each method builds a small JSON request body, asks the
 * LoreApiHelper singleton for an Observable, runs the request on the io scheduler and delivers the
 * result to the attached view on the Android main thread. The only state the methods share is
 * mView, set by attachView; every callback checks it for null first, so attachView must run before
 * any result can reach the screen. The calls are independent and may overlap, and their results
 * arrive in whatever order the server answers. Failures of the collect, praise and comment-sending
 * calls are only logged, while the comment-praise, attention, hot comment, detail and save calls
 * show the error text through toastShow.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.api.LoreApiURL;
import com.lanvolor.bulk.lore.contract.InfoDetailContract;
import com.lanvolor.bulk.lore.entity.HotCommendEntity;
import com.lanvolor.bulk.lore.entity.InfomationDetailEntity;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoDeatilPresenterImpl extends BasePresenter<InfoDetailContract.InfoDetailView> implements InfoDetailContract.LorePresenter<InfoDetailContract.InfoDetailView> {

    /**
     * Stores the view directly in the inherited mView field without calling the base
     * implementation; every callback below reads this field.
     */
    @Override
    public void attachView(@NonNull InfoDetailContract.InfoDetailView view) {
        mView=view;
    }

    @Override
    public void detachView() {
        super.detachView();
    }


    /**
     * Asks whether the item is collected. The response's success flag is itself the answer, so it
     * goes to the view whether it is true or false, unlike the other calls here, which report only
     * on success.
     */
    @Override
    public void getIsCollect(Context context, String mInformationId) {

        JSONObject jsonObject=new JSONObject();
        // If mInformationId is null, Android's JSONObject.put removes the key, so the body goes
        // out without informationId; the catch only prints the stack trace and the request is
        // still sent.
        try {
            jsonObject.put("informationId",mInformationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Observable<CommEntity> mObservable= LoreApiHelper.getInstance().getIsCollect(context,jsonObject);
        // The DisposableObserver is not passed to addDisposable, unlike the list presenters in
        // this package, so nothing here keeps a handle to cancel the request.
        mObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CommEntity>() {

                    @Override
                    public void onNext(CommEntity commEntity) {
                        if(mView!=null){
                            mView.returnisCollect(commEntity.isSuccess());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged under the "TAG" tag; the view gets no callback,
                        // so it cannot tell a failed check from one that is still pending.
                        Log.d("TAG", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }
    /**
     * Removes the item from the collection. The view hears back only when the server reports
     * success; an unsuccessful response produces no callback at all.
     */
    @Override
    public void getDelCollect(Context context, String mInformationId) {

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("informationId",mInformationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Observable<CommEntity> mObservable= LoreApiHelper.getInstance().getDelCollect(context,jsonObject);
        mObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CommEntity>() {

                    @Override
                    public void onNext(CommEntity commEntity) {
                        if(commEntity.isSuccess()&&mView!=null){
                            mView.returnDelCollect();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }
    /**
     * Adds the item to the collection. As with removal, only a successful response triggers
     * returnConllect, and no data is passed back.
     */
    @Override
    public void getCollect(Context context, String mInformationId) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("informationId",mInformationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Observable<CommEntity> mObservable= LoreApiHelper.getInstance().getCollect(context,jsonObject);
        mObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CommEntity>() {

                    @Override
                    public void onNext(CommEntity commEntity) {
                        if(commEntity.isSuccess()&&mView!=null){
                            mView.returnConllect();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    /**
     * Sends a praise request for the object identified by objId, with objOption and objTpye put
     * into the body as JSON numbers under those exact key names. On success the response code, not
     * the success flag, is what reaches the view.
     */
    @Override
    public void getPraise(Context mContext, String objId, int objOption, int objTpye) {


        JSONObject mJSONObject = new JSONObject();

        try {
            mJSONObject.put("objId", objId);
            mJSONObject.put("objOption", objOption);
            mJSONObject.put("objTpye", objTpye);

        } catch (Exception e) {
            e.printStackTrace();
        }


        Observable<CommEntity> mObservable = LoreApiHelper.getInstance().getPraise(mContext, mJSONObject);
        mObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CommEntity>() {

                    @Override
                    public void onNext(CommEntity mCommEntity) {
                        if (mCommEntity.isSuccess()&&mView!=null) {
                            mView.returnPraise(mCommEntity.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * Posts a comment with its text and the information id. Only a successful response triggers
     * returnCommend, which carries no data, and failures are only logged.
     */
    @Override
    public void getCommend(Context context, String commentContent, String informationId) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("commentContent",commentContent);
            jsonObject.put("informationId",informationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Observable<CommEntity> mCommObservable= LoreApiHelper.getInstance().sendCommend(context,jsonObject);

        mCommObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CommEntity>() {
                    @Override
                    public void onNext(CommEntity mCommEntity) {
                        if(mCommEntity.isSuccess()&&mView!=null){
                            mView.returnCommend();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Praises a single comment identified by bizId. Unlike the calls above, a transport error here
     * is shown to the user through toastShow.
     */
    @Override
    public void getCommendPraise(Context context, String bizId) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("bizId",bizId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Observable<CommEntity> mCommEntityObservable=LoreApiHelper.getInstance().getCommendPraise(context,jsonObject);
        mCommEntityObservable.subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new DisposableObserver<CommEntity>() {

                                 @Override
                                 public void onNext(CommEntity mCommEntity) {
                                     if(mCommEntity.isSuccess()&&mView!=null){
                                         mView.returnCommendPraise();
                                     }
                                 }

                                 @Override
                                 public void onError(Throwable e) {
                                     if(mView!=null){
                                         mView.toastShow(e.toString());
                                     }

                                 }

                                 @Override
                                 public void onComplete() {

                                 }
                             });
    }

    /**
     * isAttention is the current follow state: true picks the cancel URL and false the add URL,
     * and on success the view gets the flipped value. For example, isAttention=true calls
     * INFO_CANCLE_ATTENTION and then returnChangeAttention(false). The parameter is final because
     * the anonymous observer reads it, and releaseId goes straight to the helper with no JSON body
     * built here.
     */
    @Override
    public void getAddAttention(Context context, final boolean isAttention, String releaseId) {
        String url;
        if(isAttention){
            url= LoreApiURL.INFO_CANCLE_ATTENTION;

        }else{
            url=LoreApiURL.INFO_ADD_ATTENTION;
        }
        Observable<CommEntity> mCommEntityObservable=LoreApiHelper.getInstance().detailChangeAttention(context,releaseId,url);

        mCommEntityObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CommEntity>() {

                    @Override
                    public void onNext(CommEntity mCommEntity) {
                        if(mCommEntity.isSuccess()&&mView!=null){
                            mView.returnChangeAttention(!isAttention);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView!=null){
                            mView.toastShow(e.toString());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Requests pageNum 1 with pageSize 1, so it asks for only one hot comment from the first page;
     * on success the whole HotCommendEntity is handed to the view.
     */
    @Override
    public void getHotCommend(Context context, String informationId) {

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("informationId",informationId);
            jsonObject.put("pageSize",1);
            jsonObject.put("pageNum",1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Observable<HotCommendEntity> mHotCommendEntityObservable=LoreApiHelper.getInstance().getHotcommend(context,jsonObject);
        mHotCommendEntityObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<HotCommendEntity>() {
                    @Override
                    public void onNext(HotCommendEntity bean) {
                        if(bean.isSuccess()&&mView!=null){
                            mView.returnHotCommend(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView!=null){
                            mView.toastShow(e.toString());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Loads the detail for one information id. Both outcomes of a response reach the view: success
     * hands over the entity, and any other reply shows the server's message as a toast.
     */
    @Override
    public void getInfoDeatil(Context context, String informationId) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("informationId",informationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Observable<InfomationDetailEntity> mInfomationDetailEntityObservable=LoreApiHelper.getInstance().getInfoDeatil(context,jsonObject);
        mInfomationDetailEntityObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<InfomationDetailEntity>() {
                    @Override
                    public void onNext(InfomationDetailEntity bean) {
                        if(bean.isSuccess()&&mView!=null){

                            mView.returnInfoDetail(bean);
                        }else if(mView!=null){
                            mView.toastShow(bean.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView!=null){
                            mView.toastShow(e.toString());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends a JSON body built by the caller, unchanged. On success the view gets saveSuccess with
     * the full entity; otherwise the server message is toasted.
     */
    @Override
    public void saveInformation(Context context, JSONObject jsonObject) {
        LoreApiHelper.getInstance().saveInfomation(context, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommEntity>() {
                    // The Disposable is ignored here, so this save cannot be cancelled from the
                    // presenter once it has started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommEntity entity) {
                        if (mView != null) {
                            if (entity.isSuccess()) {
                                mView.saveSuccess(entity);
                            } else {
                                mView.toastShow(entity.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.toastShow(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
