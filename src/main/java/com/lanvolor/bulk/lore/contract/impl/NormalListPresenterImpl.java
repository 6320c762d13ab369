/*
 * Loads a paged list and builds its request according to the channel. getViewMes stores the
 * channel code, keyword and release id, and getNormalListData assembles the body from those fields
 * plus a category argument and the paging values. Null or empty values are omitted, page 1 is
 * forced on refresh, and only successful responses reach the view, which also receives any error
 * as a toast.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.NormalListContract;
import com.lanvolor.bulk.lore.entity.NormalListEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalListPresenterImpl extends BasePresenter<NormalListContract.NormalListView> implements NormalListContract.NormalListPresenter<NormalListContract.NormalListView> {

    /**
     * Set only by getViewMes; each later getNormalListData call reads them, so getViewMes must run
     * first for the channel, keyword or release id to be sent.
     */
    private String mChannelCode;
    private String mSearchKey;
    private  String mReleaseId;

    @Override
    public void attachView(@NonNull NormalListContract.NormalListView view) {
     mView=view;
    }

    @Override
    public void getViewMes(String code, String searchKey,String releaseID) {
        mChannelCode=code;
        mSearchKey=searchKey;
        mReleaseId=releaseID;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void getNormalListData(final Context context, boolean isRefresh, int pageNum, int pageSize,String mCatecory) {
        JSONObject jsonObject=new JSONObject();

        try {
            // the "TJ" channel is queried by keyword only
            if("TJ".equals(mChannelCode)){
                if(!TextUtils.isEmpty(mSearchKey)){
                    jsonObject.put("keyWord",mSearchKey);
                }

            }else {
                // Every other channel sends each non-empty value, with the category argument sent
                // as metalName. For example, code "A1" with an empty keyword sends channelMCode
                // only, plus any release id and category.
                if(!TextUtils.isEmpty(mChannelCode)){
                    jsonObject.put("channelMCode",mChannelCode);
                }
                if(!TextUtils.isEmpty(mReleaseId)){
                    jsonObject.put("releaseId",mReleaseId);
                }
                if(!TextUtils.isEmpty(mSearchKey)){
                    jsonObject.put("keyWord",mSearchKey);
                }
                if(!TextUtils.isEmpty(mCatecory)){
                    jsonObject.put("metalName",mCatecory);
                }
            }

            // Paging is added in both branches. A refresh always asks for page 1 whatever pageNum
            // is: isRefresh=true with pageNum 3 sends pageNum 1.
            jsonObject.put("pageSize",pageSize);
            if(isRefresh){
                jsonObject.put("pageNum",1);
            }else{
                jsonObject.put("pageNum",pageNum);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Observable<NormalListEntity> mObservable= LoreApiHelper.getInstance().getNoramlListView(jsonObject,context);
        mObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<NormalListEntity>() {
                    @Override
                    public boolean test(NormalListEntity normalListEntity) throws Exception {
                        // A response failing this test is dropped with no callback to the view.
                        return normalListEntity.success&&normalListEntity!=null;
                    }
                }).subscribe(new Observer<NormalListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(NormalListEntity dataBean) {
                if(mView!=null){
                    mView.returnNormalListVIew(dataBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The captured context lets Commutils.netWorkingError turn the error into display
                // text for the toast.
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
