/*
 * Turns a BLDZGenerateOrdersBean into an authenticated POST whose endpoint and body depend on a
 * type code. "TJ" and "SC" each pick their own URL from BLDZConfigUtil. Both send the intention
 * and response ids, and "SC" also sends the bean's buyer, delivery, payment and status fields. The
 * finished builder is kept for getRequest, with Authorization and api-ver headers.
 */
package com.velnevik.request;

import android.text.TextUtils;

import com.velnevik.bean.BLDZGenerateOrdersBean;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZMineResponseInfoTjRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZMineResponseInfoTjRequest(BLDZGenerateOrdersBean item, String type) {
        // Stays empty when type matches neither case, because the switch has no default branch.
        String request = "";
        JSONObject jsonObject = new JSONObject();
        switch (type) {
            case "TJ":
                request = BLDZConfigUtil.getInst().getMineResponseSureRequestTj();
                break;
            case "SC":
                request = BLDZConfigUtil.getInst().getMineResponseSureRequestSc();
                break;
        }

        try {
            // Both types send these two ids, and item.intentionVO is dereferenced here, so it has
            // to be set.
            jsonObject.put("intentionId", item.intentionVO.intentionId);
            jsonObject.put("responseId", item.responseId);
            if ("SC".equals(type)) {
                jsonObject.put("bidStatus", item.bidStatus);
                jsonObject.put("buyerContractMobile", item.buyerContractMobile);
                jsonObject.put("buyerContractName", item.buyerContractName);
                jsonObject.put("buyerMemberName", item.buyerMemberName);
                jsonObject.put("deliveryAddress", item.deliveryAddress);
                jsonObject.put("deliveryDate", item.deliveryDate);
                jsonObject.put("deliveryEndDate", item.deliveryEndDate);
                jsonObject.put("deliveryPlace", item.deliveryPlace);
                jsonObject.put("isCommission", item.isCommission);
                jsonObject.put("isPublishDeposit", item.isPublishDeposit);
                jsonObject.put("payType", item.payType);
                jsonObject.put("responseStatus", item.responseStatus);
                // The bean's warehouse value is sent under the key ext1.
                jsonObject.put("ext1", item.warehouse);
                jsonObject.put("commissionType", item.commissionType);

                // dealPrice is left out when it is null or empty, so the server gets no key at all
                // instead of an empty string; TextUtils.isEmpty treats both cases the same way.
                if (!TextUtils.isEmpty(item.dealPrice)){
                    jsonObject.put("dealPrice", item.dealPrice);
                }

                jsonObject.put("transactionTime", item.transactionTime);

            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(request).post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
