/*
 * Loads a paged, filterable list of exponent entries for selection and submits the chosen ones as
 * a follow request. getNetData sends paging, a fixed type and optional city, kind and class-name
 * filters with the stored token. commitSelect collects every item flagged isSelect into a relation
 * list for the API helper. Both subscriptions run on the IO scheduler, deliver on the main thread
 * and are registered through addDisposable. Errors from the list call reset the view's state
 * through returnErrorData as well as showing a toast. A successful commit also posts a
 * RefreshOptionalEvent on the default EventBus.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.SelectExponentContract;
import com.lanvolor.bulk.lore.entity.ExponentEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.widget.EventBusEvent.RefreshOptionalEvent;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectExponentPresenterImpl extends BasePresenter<SelectExponentContract.SelectExponentView>
implements SelectExponentContract.SelectExponentPresenter<SelectExponentContract.SelectExponentView> {
    @Override
    public void getNetData(final Context context, int pageNum, int pageSize, String city, String kind, String keyword) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("pageNum",pageNum);
            // type is fixed at 2 regardless of the caller.
            jsonObject.put("type",2);
            // Blank or null filters are omitted from the body; the keyword is sent under
            // smeiClassName, so it filters by class name.
            if (!TextUtils.isEmpty(city)){
                jsonObject.put("city",city);
            }
            if (!TextUtils.isEmpty(kind)){
                jsonObject.put("resourceTypeBigName",kind);
            }
            if (!TextUtils.isEmpty(keyword)){
                jsonObject.put("smeiClassName",keyword);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<ExponentEntity> observable=LoreApiHelper.getInstance().getSelectExponentData(jsonObject, Commutils.getToken(context));

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ExponentEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeps the subscription in the base presenter's disposable set.
                addDisposable(d);
            }

            @Override
            public void onNext(ExponentEntity dataBeen) {
                if (null!=mView){
                    // The second argument is true only when the page holds exactly 10 items, for
                    // example 10 gives true and 9 gives false; pageSize plays no part in the
                    // check.
                    mView.returnData(dataBeen.getData(),dataBeen.getData().size()==10);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null!=mView){
                    // returnErrorData(false) runs before the toast, so the view can stop its
                    // loading state and then show the message.
                    mView.returnErrorData(false);
                    mView.toastShow(Commutils.netWorkingError(e, context));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void commitSelect(final Context context, List<ExponentEntity.ExponentItem> list) {
        JSONArray array=new JSONArray();
        // Only items with isSelect set are added; if none are set, the request still goes out with
        // an empty array.
        for (ExponentEntity.ExponentItem item:list){
            if (item.isSelect){
                JSONObject object=new JSONObject();
                try {
                    object.put("smeiClassName",item.smeiClassName);
                    // The template id is copied to a local only to pass it to put; the value is
                    // unchanged.
                    String abssmeiTempletId = item.abssmeiTempletId;
                    object.put("abssmeiTempletId",abssmeiTempletId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(object);
            }
        }
        JSONObject object1=new JSONObject();
        try {
            // The selected relations are wrapped under this key as the request body for
            // followExponent.
            object1.put("cmsAbssmeiRelationList",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<CommEntity> observable=LoreApiHelper.getInstance().followExponent(context,object1);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(CommEntity data) {
                // The view is told the commit result only if one is set, while the refresh event
                // below is posted on every successful response.
                if (null!=mView){
                    mView.returnSelectState(data);
                }
                //刷新自选列表
                EventBus.getDefault().post(new RefreshOptionalEvent());
            }

            @Override
            public void onError(Throwable e) {
                if (null!=mView){
                    mView.toastShow(Commutils.netWorkingError(e, context));
                }
            }

            @Override
            public void onComplete() {

            }
        });


    }
}
