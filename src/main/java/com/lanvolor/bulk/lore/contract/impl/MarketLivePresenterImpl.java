/*
 * Loads a paged list for a channel. getViewMes stores the channel code, search keyword and release
 * id, and each later getNormalListData call builds its request from those fields plus the paging
 * arguments. Fields that are null or empty are left out, so calling getNormalListData before
 * getViewMes sends only the paging values. Successful responses go to the view whole, and errors
 * become a toast message.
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

public class MarketLivePresenterImpl extends BasePresenter<NormalListContract.NormalListView> implements NormalListContract.NormalListPresenter<NormalListContract.NormalListView> {

    /**
     * Set only by getViewMes and read by every later list request until getViewMes is called
     * again.
     */
    private String mChannelCode;
    private String mSearchKey;
    private  String mReleaseId;


    @Override
    public void attachView(@NonNull NormalListContract.NormalListView view) {
        mView=view;
    }

    @Override
    public void getViewMes(String code, String key,String releaseId) {
        mChannelCode=code;
        mSearchKey=key;
        mReleaseId=releaseId;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * isRefresh overrides pageNum with 1: isRefresh=true with pageNum=4 asks for page 1, while
     * isRefresh=false with pageNum=4 asks for page 4. pageSize is always sent as given.
     */
    @Override
    public void getNormalListData(final Context context, boolean isRefresh, int pageNum, int pageSize,String catecory) {
        JSONObject jsonObject=new JSONObject();

        try {
            // TextUtils.isEmpty treats both null and "" as empty, so an unset field adds no key at
            // all rather than an empty value.
            if(!TextUtils.isEmpty(mChannelCode)){
            jsonObject.put("channelMCode",mChannelCode);
            }
            if(!TextUtils.isEmpty(mReleaseId)){
                jsonObject.put("releaseId",mReleaseId);
            }
            if(!TextUtils.isEmpty(mSearchKey)){
            jsonObject.put("keyWord",mSearchKey);
            }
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
                            // Responses that fail this test are dropped without any callback, and
                            // onComplete is empty, so the view hears nothing for an unsuccessful
                            // reply.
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

                // Only errors raised by the request stream arrive here; Commutils.netWorkingError
                // turns them into display text using the captured context.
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
