/*
 * Manages the user's collection list through LoreApiHelper: it loads pages filtered by keyword,
 * removes a single item and removes several at once. Each request first drops responses whose
 * isSuccess() is false with an RxJava filter. An unsuccessful response therefore reaches neither
 * onNext nor onError, and the view gets no callback. Responses that pass are delivered on the
 * Android main thread, and network errors become a Commutils toast.
 */
package com.lanvolor.bulk.workbench.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.entity.CollectionEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.contract.CollectionContract;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *    我的收藏的CollectionPresentImpl
 */
public class CollectionPresentImpl extends
        BasePresenter<CollectionContract.CollectionIView>
        implements CollectionContract.CollectionPresent<CollectionContract.CollectionIView>{

    /**
     * 取消收藏
     * @param context
     * @param collectionId
     */
    @Override
    public void getDelect(Context context, String collectionId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The collectionId argument is sent under the key "informationId". Keep that key if
            // the parameter is renamed.
            jsonObject.put("informationId",collectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoreApiHelper.getInstance().getDelCollection(context,jsonObject)
                .filter(new Predicate<CommEntity>() {
                    @Override public boolean test(CommEntity entity) throws Exception {
                        return entity.isSuccess();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommEntity>() {
                    @Override public void onSubscribe(Disposable d) {
                    }

                    @Override public void onNext(CommEntity entity) {
                            // returnDelect carries no id, so the view must already know which item
                            // it asked to remove.
                            if (mView!=null)
                                mView.returnDelect();
                    }

                    @Override public void onError(Throwable e) {
                        if (mView!=null)
                            mView.toastShow(Commutils.netWorkingError(e, context));
                    }

                    @Override public void onComplete() {

                    }
                });
    }

    /**
     * 批量删除收藏
     * @param context
     * @param checkId
     */
    @Override
    public void getBatchDel(Context context, List<String> checkId) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Ids are copied in list order into a JSON array under "collectionIds". An empty list
            // sends an empty array. A null list throws NullPointerException, which the
            // JSONException catch does not handle, before any request is made.
            for (int i = 0; i < checkId.size();i++){
                jsonArray.put(checkId.get(i));
            }
            jsonObject.put("collectionIds",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoreApiHelper.getInstance().getBatchDelCollection(context,jsonObject)
                .filter(new Predicate<CommEntity>() {
                    @Override public boolean test(CommEntity entity) throws Exception {
                        return entity.isSuccess();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommEntity>() {
                    @Override public void onSubscribe(Disposable d) {
                    }

                    @Override public void onNext(CommEntity entity) {
                        // This is called once when the batch delete succeeds; the view is not told
                        // which ids were removed.
                        if (mView!=null)
                            mView.returnBatchDel();
                    }

                    @Override public void onError(Throwable e) {
                        if (mView!=null)
                            mView.toastShow(Commutils.netWorkingError(e, context));
                    }

                    @Override public void onComplete() {

                    }
                });
    }

    @Override
    public void getSearch(Context context, String keyWord) {

    }

    @Override
    public void getList(int index, int count, Context context, String keyWord) {
        JSONObject jsonObject = new JSONObject();
        try {
            // index becomes pageNum and count becomes pageSize. keyWord is sent as it is, and a
            // null keyWord leaves the key out, because JSONObject.put removes the mapping for a
            // null value.
            jsonObject.put("pageNum",index);
            jsonObject.put("pageSize",count);
            jsonObject.put("keyWord",keyWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoreApiHelper.getInstance().getCollectionList(context,jsonObject)
                .filter(new Predicate<CollectionEntity>() {
                    @Override public boolean test(CollectionEntity entity) throws Exception {
                        return entity.isSuccess();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollectionEntity>() {
                    @Override public void onSubscribe(Disposable d) {
                    }

                    @Override public void onNext(CollectionEntity entity) {
                        if (mView == null)
                            return;
                        // A missing data list is replaced by an empty list, so the view never
                        // receives null from this method.
                        if (entity.getData() == null){
                            List<CollectionEntity.DataBean> mlist = new ArrayList<>();
                            mView.returnList(mlist, mlist.size() < 10? false : true);
                        }else{
                            // The second argument is true when at least 10 items came back, and it
                            // is read as a sign that another page may exist. The threshold is a
                            // fixed 10, not the requested count. For example, 10 items give true,
                            // 7 give false, and a null list gives an empty list and false.
                            mView.returnList(entity.getData(), entity.getData().size() < 10? false : true);
                        }
                    }

                    @Override public void onError(Throwable e) {
                        if (mView!=null)
                            mView.toastShow(Commutils.netWorkingError(e, context));
                    }

                    @Override public void onComplete() {

                    }
                });
    }
}
