/*
 * Drives the business-account list screen: it loads the industry tabs, pages through account lists
 * or search results, sends answer invitations, and follows or unfollows an account. Each method
 * builds a JSON body where one is needed and obtains an Observable from LoreApiHelper or
 * HubApiHelper. It then subscribes on the io scheduler, observes on the main thread and hands the
 * subscription to addDisposable. Callbacks reach the view only when mView is non-null, and errors
 * become a toast built by Commutils.netWorkingError. getBusinessNoData is the only method that
 * branches: it picks one of four endpoints from the search key and the class type, and the fields
 * it sends depend on the same choice.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.hub.api.HubApiHelper;
import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.BusinessNoContract;
import com.lanvolor.bulk.lore.entity.BusinessNoIndustryEntity;
import com.lanvolor.bulk.lore.entity.BusinessNoListEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc：业务号Presenter
 **/
public class BusinessNoPresenterImp extends BasePresenter<BusinessNoContract.BusinessNoView> implements BusinessNoContract.BusinessNoPresenter<BusinessNoContract.BusinessNoView> {
    @Override
    public void attachView(@NonNull BusinessNoContract.BusinessNoView view) {
        // attachView only assigns mView, and the callbacks below check it for null before use.
        mView = view;
    }

    @Override
    public void detachView() {

        // Adds nothing to the base-class detach.
        super.detachView();
    }


    /**
     * 获取底部Tab数据
     */

    @Override
    public void getTabData(Context context) {

        // The tab request is sent with an empty JSON body.
        JSONObject jsonParam = new JSONObject();


        Observable<BusinessNoIndustryEntity> observable = LoreApiHelper.getInstance().getBusinessIndustry(context, jsonParam);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BusinessNoIndustryEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BusinessNoIndustryEntity data) {

                        if (mView != null) {
                            // The payload is cast to a raw List, so its element type is not
                            // checked here; a mismatch shows up only where the view reads the
                            // items.
                            mView.returnTabView((List) data.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.toastShow(Commutils.netWorkingError(e, context));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * @des 邀请回答接口
     */

    @Override
    public void getInviteRequest(Context context, String invitedId, String questionId, String regionId, String regionName) {

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("invitedId", invitedId);
            jsonParam.put("questionId", questionId);
            jsonParam.put("regionId", regionId);
            jsonParam.put("regionName", regionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The invitation goes through HubApiHelper rather than LoreApiHelper, with the ids and the
        // region fields sent as given.
        Observable<CommEntity> observable = HubApiHelper.getInstance().getInviteAnswer(context, jsonParam);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);


                    }

                    @Override
                    public void onNext(CommEntity data) {
                        if (mView != null) {
                            // The whole reply entity is passed on, and the view reads its outcome.
                            mView.returnInviteView(data);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.toastShow(Commutils.netWorkingError(e, context));

                        }
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }
    /**
     * 获取内容
     */

    @Override
    public void getBusinessNoData(Context context, String industry, String questionId, String searchKey, int pageNum, int pageSize, String classType, int showWay) {

        // Exactly one of the four branches below fills url, which names the endpoint the list
        // request is posted to.
        String url = null;

        // showWay 0 maps to isPerson 1 and any other value maps to 0; for example, showWay 2 sends
        // isPerson 0.
        int param = (showWay == 0) ? 1 : 0;
        JSONObject jsonParam = new JSONObject();

        try {
            // A null or empty questionId is simply left out. searchKey, industry and classType are
            // dereferenced directly, so callers pass empty strings for them, not null.
            if (questionId != null && !questionId.isEmpty()){
                jsonParam.put("questionId",questionId);
            }
            if (!searchKey.isEmpty()) {
                jsonParam.put("keyWord", searchKey);
            }
            if (!industry.isEmpty()) {
                jsonParam.put("industry", industry);
            }
            jsonParam.put("pageSize", pageSize);
            jsonParam.put("pageNum", pageNum);


            // Example: questionId null, industry "", searchKey "", classType "invite", showWay 0,
            // pageNum 1 and pageSize 20 give {"pageSize":20,"pageNum":1,"isPerson":1} posted to
            // /sociality/question/hotAnalystList. With searchKey "steel", the same call adds
            // keyWord and goes to /sociality/question/anaylstSearch without isPerson.
            if (searchKey.isEmpty()) {
                //非搜索界面
                if (classType.equals("ask") || classType.equals("invite")) {
                    jsonParam.put("isPerson", param);
                    url = "/sociality/question/hotAnalystList";
                } else {
                    jsonParam.put("isPerson", param);
                    url = "/sociality/cms/newHotBiggerList";
                }

            } else {
                //搜索界面
                if (classType.equals("ask") || classType.equals("invite")) {
                    // This is the only branch that sends no isPerson field.
                    url = "/sociality/question/anaylstSearch";
                } else {
                    jsonParam.put("isPerson", param);
                    url = "/sociality/cms/queryBusinessSearch";

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }


        // url is passed as the path, so one helper method serves all four list endpoints.
        Observable<BusinessNoListEntity> observable = LoreApiHelper.getInstance().getBusinessNoList(context, jsonParam, url);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BusinessNoListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);


                    }

                    @Override
                    public void onNext(BusinessNoListEntity data) {
                        if (mView != null) {
                            // The whole list entity goes to the view; the caller drives paging
                            // through pageNum and pageSize.
                            mView.returnBusinessList(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.toastShow(Commutils.netWorkingError(e, context));

                        }
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }

    /**
     * 关注联网请求
     */
    @Override
    public void getAttentionRequest(Context context, String id, Boolean isAttention) {

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("biggerId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<BusinessNoListEntity> observable;

        // Same toggle as on the detail page: true cancels through cancleAttention and false
        // follows through getAttention, and only the id is sent.
        if (isAttention) {
            observable = LoreApiHelper.getInstance().cancleAttention(context, id);
        } else {
            observable = LoreApiHelper.getInstance().getAttention(context, id);
        }


        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BusinessNoListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);

                    }

                    @Override
                    public void onNext(BusinessNoListEntity data) {
                        // returnAttentionView is called only when the reply reports success.
                        if (mView != null && data.success) {
                            mView.returnAttentionView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.toastShow(Commutils.netWorkingError(e, context));

                        }
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }

}
