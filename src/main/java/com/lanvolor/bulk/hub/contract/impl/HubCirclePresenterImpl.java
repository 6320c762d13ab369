/*
 * Loads one page of hub circles for the view. getListData picks an endpoint from the list position
 * and builds a JSON body with the search text, the page number and a fixed page size of 10. It
 * sends the body with the user token through HubApiHelper on the io scheduler and handles the
 * reply on the main thread. Replies without success or data are dropped after an empty toast. Any
 * other reply is unwrapped to its item list and passed to the view with a has-more flag, and the
 * subscription goes into the presenter's shared mDisposable container.
 */
package com.lanvolor.bulk.hub.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.hub.api.HubApiHelper;
import com.lanvolor.bulk.hub.contract.HubCircleContract;
import com.lanvolor.bulk.hub.entity.HubCircleListEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *Hub circle presenter<br/>
 */
public class HubCirclePresenterImpl extends BasePresenter<HubCircleContract.HubCircleView> implements HubCircleContract.HubCirclePresenter {

    /**
     * get hub circle data list
     * @param position list type: 0 recommend, 1 hot, 2 new
     * @param pageNum num of page
     * @param searchKey search keyword
     */
    @Override
    public void getListData(final Context context, final int position, final int pageNum, final String searchKey) {
        // The path is appended to the API host, so every case produces host plus one fixed circle
        // path.
        String url = Commutils.getApiHost();
        // Positions 0 and anything outside 0..2 both go to recommendCircles. For example, position
        // 5 falls to the default branch and loads the recommended list.
        switch (position) {
            case 0:     // recommend
                StringBuffer buff = new StringBuffer(url);
                buff.append("/sociality/circle/recommendCircles");
                url = buff.toString();
                break;
            case 1:     // hot
                StringBuffer buff1 = new StringBuffer(url);
                buff1.append("/sociality/circle/hitCircles");
                url = buff1.toString();
                break;
            case 2:     // new
                StringBuffer buff2 = new StringBuffer(url);
                buff2.append("/sociality/circle/newCircles");
                url = buff2.toString();
                break;
            default:
                StringBuffer buff3 = new StringBuffer(url);
                buff3.append("/sociality/circle/recommendCircles");
                url = buff3.toString();
                break;
        }
        //get data
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever keys were
        // already put.
        try {
            jsonObject.put("message", searchKey);
            jsonObject.put("pageNum", pageNum);
            // The page size is fixed at 10 here, and the has-more check in onNext compares against
            // the same 10, so both must change together.
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HubApiHelper.getInstance().getHubCircleList(url, Commutils.getToken(context), jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<HubCircleListEntity>() {
                    @Override
                    public boolean test(HubCircleListEntity hubCircleListEntity) throws Exception {
                        // Unsuccessful or data-less replies trigger an empty toast here and are
                        // then filtered out, so map and onNext only ever see a non-null list.
                        if (!hubCircleListEntity.success || hubCircleListEntity.data == null) {
                            mView.toastShow("");
                        }
                        return (hubCircleListEntity.success && hubCircleListEntity.data != null);
                    }
                })
                .map(new Function<HubCircleListEntity, List<HubCircleListEntity.HubCircleListItem>>() {
                    @Override
                    public List<HubCircleListEntity.HubCircleListItem> apply(HubCircleListEntity item) throws Exception {
                        // Unwraps the entity so that the observer receives just the list of circle
                        // items.
                        return item.data;
                    }
                })
                .subscribe(new Observer<List<HubCircleListEntity.HubCircleListItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in mDisposable, which the presenter inherits
                        // from BasePresenter.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<HubCircleListEntity.HubCircleListItem> dataBeen) {
                        // A full page means more may follow. For example, 10 items gives hasMore
                        // true and 7 items gives false.
                        mView.returnListData(dataBeen, dataBeen.size() >= 10);//hasMore:数据总条数大于Page_Size（加载更多的时候）
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mView != null) {
                            // The toast is shown only while a view is attached.
                            mView.toastShow("");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
