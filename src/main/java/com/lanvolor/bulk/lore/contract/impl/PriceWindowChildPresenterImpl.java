/*
 * Loads pages of exponent price items for one price window tab. getData sends the paging values
 * and two type selectors along with the user token, keeps only responses that are successful and
 * carry data, unwraps the item list and gives it to the view together with a flag. The only state
 * shared between the calls is mView, which attachView sets and every callback checks before use.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.PriceWindowChildContract;
import com.lanvolor.bulk.lore.entity.ExponentPriceEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceWindowChildPresenterImpl extends BasePresenter<PriceWindowChildContract.PriceWindowChildView> implements PriceWindowChildContract.PriceWindowChildPresenter<PriceWindowChildContract.PriceWindowChildView> {


    @Override
    public void attachView(@NonNull PriceWindowChildContract.PriceWindowChildView view) {
        mView=view;
    }

    @Override
    public void detachView() {

    }

    /**
     * type and types are sent as strings while the paging values stay numbers; type 2 and types 5,
     * for example, are sent as "2" and "5".
     */
    @Override
    public void getData(final Context context, int pageNum, int pageSize, int type, int types) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("type",String.valueOf(type));
            jsonObject.put("types",String.valueOf(types));
        } catch (JSONException e) {
            e.printStackTrace();
        }

       // The helper receives the token from Commutils.getToken(context) rather than the context
       // itself; the context is still kept, as final, for the error message.
       Observable<ExponentPriceEntity> mExponentPriceEntityObservable= LoreApiHelper.getInstance().getExponentPriceData(jsonObject,Commutils.getToken(context));
       // Because the first subscribeOn already selects io, the later repeated subscribeOn does not
       // move the request, and the second observeOn only re-delivers to the main thread.
       mExponentPriceEntityObservable.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .filter(new Predicate<ExponentPriceEntity>() {
                                            @Override
                                            public boolean test(ExponentPriceEntity entity) throws Exception {
                                                // This runs on the main thread, after observeOn. The
                                                // toast fires only when a response is both
                                                // unsuccessful and without data; a response that
                                                // fails just one of the two checks is dropped
                                                // silently.
                                                if(!entity.success&&entity.data==null&&mView!=null){
                                                    mView.toastShow("1");
                                                }
                                                return entity.success&&entity.data!=null;
                                            }
                                        })
                                       .map(new Function<ExponentPriceEntity, List<ExponentPriceEntity.ExponentPriceItem>>() {
                                           @Override
                                           public List<ExponentPriceEntity.ExponentPriceItem> apply(ExponentPriceEntity entity) throws Exception {

                                               // data is non-null here because the filter has
                                               // already required it.
                                               return  entity.data;
                                           }
                                       }).subscribeOn(Schedulers.io())
                                         .observeOn(AndroidSchedulers.mainThread())
                                         .subscribe(new Observer<List<ExponentPriceEntity.ExponentPriceItem>>() {
                                             @Override
                                             public void onSubscribe(Disposable d) {
                                                 addDisposable(d);
                                             }

                                             @Override
                                             public void onNext(List<ExponentPriceEntity.ExponentPriceItem> dataBeen) {
                                                 if(mView!=null){
                                                     // The flag is true only when exactly 10 items came
                                                     // back: 10 items give true, and 7 give false.
                                                     mView.returnData(dataBeen,dataBeen.size()==10);
                                                 }
                                             }

                                             @Override
                                             public void onError(Throwable e) {
                                                 // Network and stream errors become display text
                                                 // through Commutils.netWorkingError using the
                                                 // captured context.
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
