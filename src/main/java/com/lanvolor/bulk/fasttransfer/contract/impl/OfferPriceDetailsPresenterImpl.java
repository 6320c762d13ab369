/*
 * Presenter for the offer price details screen, issuing six independent server calls through
 * TransferAPiHelper: standard info, buy and sell orders, pending order list, brand filter, trade
 * authorization lookup and authorization apply. Each call subscribes on the io scheduler, observes
 * on the main thread and registers its subscription with addDisposable from BasePresenter. Every
 * callback checks mView for null before use. The four list-style queries share one shape: a filter
 * drops unsuccessful or empty responses without telling the view, and onNext hands the result
 * over. The two authorization calls skip the filter and leave the outcome to the view, and every
 * transport failure ends in toastShow.
 */
package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.covering.entity.BrandFilterEntity;
import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.contract.OfferPriceDetailsContract;
import com.lanvolor.bulk.fasttransfer.entity.GuaDanListEntity;
import com.lanvolor.bulk.fasttransfer.entity.SellOrBuyOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandInfoEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferPriceDetailsPresenterImpl extends BasePresenter<OfferPriceDetailsContract.OfferPriceDetailsView> implements OfferPriceDetailsContract.OfferPriceDetailsPresenter<OfferPriceDetailsContract.OfferPriceDetailsView>{

    /**
     * Loads standard info; only a successful response with non-null data reaches returnStandInfo,
     * and the whole entity is passed rather than its data.
     */
    @Override
    public void requestStandInfo(Context context, JSONObject jsonObject) {
        TransferAPiHelper.getInstance().queryStandInfo(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<StandInfoEntity>() {
                    @Override
                    public boolean test(StandInfoEntity standInfoEntity) throws Exception {
                        // Both conditions must hold; when an item is dropped, only the empty
                        // onComplete follows, so the view gets no signal at all.
                        return standInfoEntity.isSuccess()&&standInfoEntity.data!=null;
                    }
                })
                .subscribe(new Observer<StandInfoEntity>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(StandInfoEntity standInfoEntity) {
                        if(mView!=null){
                            mView.returnStandInfo(standInfoEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView!=null){
                            // Errors from each of the four queries produce toast text from
                            // netWorkingError, built with the context passed into the method.
                            mView.toastShow(Commutils.netWorkingError(e,context));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the buy and sell orders with the same success-and-data filter; a rejected or empty
     * response leaves the view without any callback.
     */
    @Override
    public void requestSellAndBuyOrder(Context context, JSONObject jsonObject) {
        TransferAPiHelper.getInstance().queryBuyAndSell(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<SellOrBuyOrderEntity>() {
                    @Override
                    public boolean test(SellOrBuyOrderEntity sellOrBuyOrderEntity) throws Exception {
                        return sellOrBuyOrderEntity.isSuccess()&&sellOrBuyOrderEntity.data!=null;
                    }
                })
                .subscribe(new Observer<SellOrBuyOrderEntity>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(SellOrBuyOrderEntity sellOrBuyOrderEntity) {
                        if(mView!=null){
                            mView.returnBuyAndSell(sellOrBuyOrderEntity);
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
     * Loads the pending order list through queryGuadanList; the entity passes the filter only when
     * isSuccess is true and data is non-null.
     */
    @Override
    public void requestGuaOrderInfo(Context context, JSONObject jsonObject) {
        TransferAPiHelper.getInstance().queryGuadanList(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<GuaDanListEntity>() {
                    @Override
                    public boolean test(GuaDanListEntity guaDanListEntity) throws Exception {
                        return guaDanListEntity.isSuccess()&&guaDanListEntity.data!=null;
                    }
                })
                .subscribe(new Observer<GuaDanListEntity>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(GuaDanListEntity guaDanListEntity) {
                        if(mView!=null){
                            // returnGuaDanList receives the complete entity, not its data field.
                            mView.returnGuaDanList(guaDanListEntity);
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
     * The brand filter differs from the other queries: it reads the success field directly, also
     * requires data.brandList to be non-null, and passes only data to the view.
     */
    @Override
    public void requestBrandFilter(Context context, JSONObject jsonObject) {
        TransferAPiHelper.getInstance().queryBrandList(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<BrandFilterEntity>() {
                    @Override
                    public boolean test(BrandFilterEntity brandFilterEntity) throws Exception {
                        return brandFilterEntity.success&&brandFilterEntity.data!=null&&brandFilterEntity.data.brandList!=null;
                    }
                })
                .subscribe(new Observer<BrandFilterEntity>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BrandFilterEntity brandFilterEntity) {
                        if(mView!=null){
                            // Because of the filter, data and its brandList are both non-null
                            // here.
                            mView.returnBrandFilter(brandFilterEntity.data);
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
     * Wraps standardId into a one-field request body and forwards the raw JSON answer, with its
     * data string, to returnAuthInfo.
     */
    @Override
    public void getMemberAuth(Context context, @NonNull String standardId) {
        JSONObject json = new JSONObject();
        try {
            json.put("standardId",standardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If put throws, the exception is only printed and the lookup is sent with an empty body.
        TransferAPiHelper.getInstance().getMemberTradeAuth(context,json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {

                    @Override
                    protected void onStart() {
                        // The observer adds itself as the Disposable because DisposableObserver
                        // receives its subscription internally and only exposes onStart.
                        addDisposable(this);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // A response without a data key makes getString throw, and the catch
                            // then skips the view, so returnAuthInfo is never called for it.
                            String auth = jsonObject.getString("data");
                            // auth is read before the view check, so a missing key is caught even
                            // when no view is attached.
                            if(mView!=null){
                                mView.returnAuthInfo(auth,jsonObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Transport or parsing failures are reported to the view through toastShow.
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
     * Sends the apply request and passes every CommEntity, accepted or rejected, to
     * applyAuthSuccess. Unlike the attention presenter, it does not branch on the success flag, so
     * the view has to check it.
     */
    @Override
    public void applyMemberAuth(Context context, @NonNull JSONObject json) {
        TransferAPiHelper.getInstance().applyMemberTradeAuth(context,json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommEntity commEntity) {
                        if(mView!=null){
                            // The whole entity is forwarded, so the view reads success and message
                            // from it itself.
                            mView.applyAuthSuccess(commEntity);
                        }
                    }

                    // Request failures are reported to the view through toastShow.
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
}
