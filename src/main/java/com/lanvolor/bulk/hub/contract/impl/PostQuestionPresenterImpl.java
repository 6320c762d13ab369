/*
 * Supports a question-posting screen with three independent requests: submitting a question,
 * fetching an analyst profile by member id, and fetching the business industry list. Each request
 * builds an observable from an API helper, runs it on the io scheduler and delivers the result on
 * the main thread. Results reach the view only while one is attached. None of the subscriptions is
 * added to the presenter's disposables, and only the submit request reports errors to the view.
 */
package com.lanvolor.bulk.hub.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.hub.api.HubApiHelper;
import com.lanvolor.bulk.hub.contract.PostQuestionContract;
import com.lanvolor.bulk.hub.entity.AnalystEntity;
import com.lanvolor.bulk.hub.entity.PostQuestionsEntity;
import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.entity.BusinessNoIndustryEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题发布提问<br/>
 */
public class PostQuestionPresenterImpl extends BasePresenter<PostQuestionContract.PostQuestionView> implements PostQuestionContract.PostQuestionPresenter {
    @Override
    public void getData(Context context, String title, String content, String invitedId, String regionId, String regionName, String empId, String memberId, String loginName) {
        // Builds the question body. The memberId argument is not put into it.
        JSONObject object = new JSONObject();
        try {
            object.put("title",title);
            object.put("content",content);
            // An invitedId that is null is left out of the body. In org.json, putting null for the
            // other fields also removes their key rather than storing a null.
            if (invitedId != null){
                object.put("invitedId",invitedId);
            }
            object.put("regionId",regionId);
            object.put("regionName",regionName);
            object.put("empId",empId);
            object.put("loginName",loginName);
            // hasAttachment is always 0 on this path, so a question is posted without attachments.
            object.put("hasAttachment",0);
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and the request still goes out with the
            // keys put so far.
            e.printStackTrace();
        }
        Observable<PostQuestionsEntity> observable = HubApiHelper.getInstance().postQuseions(context, object);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PostQuestionsEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PostQuestionsEntity data) {
                        // The entity is passed on as received. Its success flag is not checked
                        // here, so the view has to judge the outcome.
                        if (mView != null){
                            mView.returnData(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            // Any transport or parsing error is reported only as returnDataFail,
                            // with no details of the error.
                            mView.returnDataFail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getUserData(Context context, String memberId) {
        // The memberId is forwarded unchanged to the analyst-info request.
        Observable<AnalystEntity> observable = HubApiHelper.getInstance().getAnalystInfo(context, memberId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AnalystEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AnalystEntity data) {
                        if (mView != null){
                            mView.returnUserData(data);
                        }
                    }

                    // Errors are ignored, so on failure the view never receives user data.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getIndustry(Context context) {
        // The industry list request is sent with an empty JSON body.
        JSONObject object = new JSONObject();
        // The industry list comes from LoreApiHelper rather than HubApiHelper.
        Observable<BusinessNoIndustryEntity> observable = LoreApiHelper.getInstance().getBusinessIndustry(context, object);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BusinessNoIndustryEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BusinessNoIndustryEntity data) {
                        if (mView != null){
                            mView.returnIndustry(data);
                        }
                    }

                    // Errors are ignored, so on failure the view never receives the industry list.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
