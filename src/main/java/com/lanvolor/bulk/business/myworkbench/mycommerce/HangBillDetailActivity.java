/*
 * Shows the detail of a hang bill or an order, chosen by an int page type in the launching intent.
 * onCreate reads the type and its id extra and sets the title, and openHangBillDetail either
 * closes the page with a toast on an empty id or calls getHangBillDetail. That method picks an
 * endpoint by type and parses the reply into a HangBillEntity off the main thread. On the main
 * thread, addFragmentsToActivity then adds a product fragment plus one detail fragment for the
 * type. A failed request shows a toast and closes the page.
 */
package com.lanvolor.bulk.business.myworkbench.mycommerce;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import com.lanvolor.R;
import com.lanvolor.Url;
import com.lanvolor.bulk.business.common.QuickActivity;
import com.lanvolor.bulk.business.entity.HangBillEntity;
import com.lanvolor.bulk.common.LogUtils;
import com.lanvolor.bulk.common.http.BldzObserver;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.lanvolor.bulk.common.http.ResponseUtils;
import com.rx2androidnetworking.Rx2ANRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class HangBillDetailActivity extends QuickActivity {

    /**
     * Intent extra and saved-state key for the page type.
     */
    public static final String KEY_PAGE_TYPE = "PAGE_TYPE";
    /**
     * The three page types, compared by exact equality; each selects an id extra, a request and a
     * detail fragment.
     */
    public static final int BARGAIN_DETAIL = 0x00010001;
    public static final int HANG_BILL_DETAIL = 0x00010002;
    public static final int DECLARE_SETTLEMENT = 0x00010004;

    /**
     * Set in onCreate from the intent or the saved state; it decides the title, id extra,
     * endpoint, error text and detail fragment.
     */
    private int pageType;

    /**
     * Captured in doOnSubscribe so that onDestroy can cancel a request still running when the
     * activity closes.
     */
    private Disposable detailDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore only pageType is read back. Fragments added earlier are restored by the
        // fragment manager, so no second request is made; if none were added yet, it is made again.
        if (savedInstanceState == null || getSupportFragmentManager().findFragmentById(R.id.fl_container_product) == null) {
            // Defaults to 0 when the extra is missing; 0 matches no type and falls to the branch
            // that closes the page.
            pageType = getIntent().getIntExtra(KEY_PAGE_TYPE, 0);
            // BARGAIN_DETAIL and DECLARE_SETTLEMENT both read the orderId extra, and only
            // HANG_BILL_DETAIL reads hangBillId; DECLARE_SETTLEMENT sets no custom title here.
            if (pageType == BARGAIN_DETAIL) {
                this.setCustomTitle("成交详情");
                String id = getIntent().getStringExtra("orderId");
                openHangBillDetail(id);
            } else if (pageType == HANG_BILL_DETAIL) {
                this.setCustomTitle("挂单详情");
                String id = getIntent().getStringExtra("hangBillId");
                openHangBillDetail(id);
            } else if (pageType == DECLARE_SETTLEMENT) {
                String id = getIntent().getStringExtra("orderId");
                openHangBillDetail(id);
            } else {
                this.showToast("无法获取页面类型", false);
                finish();
            }
        } else {
            // Restored so that the next onSaveInstanceState writes the real type again instead of
            // 0.
            pageType = savedInstanceState.getInt(KEY_PAGE_TYPE, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the request never started, for example when the page closed on an unknown type
        // or an empty id.
        if (detailDisposable != null) {
            detailDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the fragment manager has already restored the fragments.
        outState.putInt(KEY_PAGE_TYPE, pageType);
    }

    @Override
    public int getSubLayoutResId() {
        return R.layout.activity_hang_bill_detail;
    }

    private void addFragmentsToActivity(HangBillEntity entity) {
        // The product fragment is added for every type and also receives pageType; the details
        // container gets one fragment chosen by type.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container_product, SubProductFragment.newInstance(entity, pageType));
        if (pageType == BARGAIN_DETAIL) {
            transaction.add(R.id.fl_container_details, SubBargainDetailFragment.newInstance(entity));
        } else if (pageType == HANG_BILL_DETAIL) {
            transaction.add(R.id.fl_container_details, SubHangBillDetailFragment.newInstance(entity));
        }else if (pageType == DECLARE_SETTLEMENT) {
            transaction.add(R.id.fl_container_details, SubDeclareSettlementFragment.newInstance(entity));
        }
        // The reply can arrive after onSaveInstanceState, where commit would throw. If these
        // fragments are lost as a result, onCreate finds the container empty on restore and
        // requests again.
        transaction.commitAllowingStateLoss();
    }

    private void openHangBillDetail(String id) {
        // Covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(id)) {
            // Only HANG_BILL_DETAIL gets the hang-bill message; the other two types carry order
            // ids.
            if (pageType == HANG_BILL_DETAIL) {
                this.showToast("挂单id为空，不可查看详情", false);
            }else {
                this.showToast("订单id为空，不可查看详情", false);
            }
            finish();
        } else {
            HangBillDetailActivity.this.getHangBillDetail(id);
        }
    }

    private void getHangBillDetail(String hangBillId) {
        Rx2ANRequest requester;
        // Hang bills post the raw id as a string body; the other types post a JSON object
        // {"orderId": id} through createPostRequesterWithToken.
        if (pageType == HANG_BILL_DETAIL) {
            requester = RequestUtils.createPostRequesterStringBody(Url.Commerce.DETAIL_HANG_BILL, hangBillId, false);
        } else {
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put throws only for a null key or a non-finite number, and neither can
            // occur here.
            try {
                jsonObject.put("orderId", hangBillId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            requester = RequestUtils.createPostRequesterWithToken(Url.Commerce.DETAIL_ORDER, jsonObject);
        }
        // subscribeOn moves the request and parsing to an io thread; observeOn delivers results
        // and errors on the main thread, where fragments can be added and toasts shown.
        requester.getJSONObjectObservable()
                .filter(new Predicate<JSONObject>() {
                    @Override
                    public boolean test(JSONObject jsonObject) throws Exception {
                        return true;
                    }
                }).filter(new Predicate<JSONObject>() {
            @Override
            public boolean test(JSONObject jsonObject) throws Exception {
                // Logs the raw response and passes every item through.
                LogUtils.json(jsonObject.toString());
                return true;
            }
        })
                .map(ResponseUtils.jsonAsObjectByMap(HangBillEntity.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        detailDisposable = disposable;
                    }
                })
                .subscribe(new BldzObserver<HangBillEntity>() {
                    @Override
                    public void onNext(HangBillEntity hangBillEntity) {
                        Log.e("transactionDetailEntity", "orderStatus: " + hangBillEntity.orderStatus + "\nbondType: " + hangBillEntity.bondType + "\nsettlementDate: " + hangBillEntity.settlementDate);
                        // Fragments are added only after the entity has been parsed, so they
                        // always receive a non-null entity from this path.
                        addFragmentsToActivity(hangBillEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BldzObserver's own error handling runs first, then the type-specific
                        // toast, then the page closes.
                        super.onError(e);
                        Log.e("onError", e.toString());
                        e.printStackTrace();
                        if (pageType == HANG_BILL_DETAIL) {
                            HangBillDetailActivity.this.showToast("获取挂单资源失败，无法查看详情", false);
                        }else {
                            HangBillDetailActivity.this.showToast("获取订单资源失败，无法查看详情", false);
                        }
                        finish();
                    }
                });
    }

}
