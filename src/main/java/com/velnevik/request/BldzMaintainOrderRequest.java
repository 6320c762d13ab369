/*
 * Builds an authenticated POST whose body holds a one-element billDList plus billMId and orderId,
 * sent to the URL from getMaintainOrder on the BLDZConfigUtil instance.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class BldzMaintainOrderRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    /**
     * actualWeight is a boxed Double, so null is allowed and simply drops actualWeight from the
     * entry. NaN or infinity makes put throw, and the catch only prints the exception.
     */
    public BldzMaintainOrderRequest(Double actualWeight,String billDId,String billMId,String orderId,String orderDId)  {
        try {
            JSONObject jsonObject=new JSONObject();
            JSONArray jsonArray=new JSONArray();
            JSONObject dataObject=new JSONObject();

            dataObject.put("actualWeight",actualWeight);
            dataObject.put("billDId",billDId);
            dataObject.put("orderDId",orderDId);

            // The list always holds exactly this one entry; for example, a weight of 12.5 gives
            // billDList [{"actualWeight":12.5,"billDId":...,"orderDId":...}].
            jsonArray.put(dataObject);

            jsonObject.put("billDList",jsonArray);
            jsonObject.put("billMId",billMId);
            jsonObject.put("orderId",orderId);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getMaintainOrder()).post(requestBody)
                    .tag(this.getClass().getSimpleName());
            // No api-ver header is added here.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String headerName, String headerValue) {
        rqtBuilder.addHeader(headerName, headerValue);
    }
}
