/*
 * Builds the JSON POST that searches intentions at Url.TradeList.LIST_INTENTION one page at a
 * time, with the cached token as Authorization. Most arguments are copied into the body under
 * their own names, but intentionSource goes in only when non-empty. metalName is taken from either
 * metalName or searchName.
 */
package com.velnevik.request;

import android.text.TextUtils;

import com.lanvolor.Url;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * <p>
 * describe:查询意向
 * <p>
 */
public class BLDZSearchIntentionRequest implements NetWorkRequest {

    /**
     * Public string codes. The constructor itself never compares against them and sends searchType
     * as given.
     */
    public static final String SEARCH_TYPE_HOME = "1";
    public static final String SEARCH_TYPE_HALL = "2";
    public static final String SEARCH_TYPE_HOMESEARCH = "3";

    private Request.Builder rqtBuilder;

    public BLDZSearchIntentionRequest(String categoryName, String searchName, String categoryId, String deliveryPlace, String intentionSource, String intentionStatus,
                                      String intentionType, int pageNum, String tagType, String searchType, String metalName) {
        JSONObject param = new JSONObject();
        try {
            // In org.json, a null value removes the key, so a null argument here leaves that key
            // out of the body rather than sending null.
            param.put("searchName", searchName);
            param.put("categoryName", categoryName);
            param.put("categoryId", categoryId);
            param.put("deliveryPlace", deliveryPlace);
            // TextUtils.isEmpty is true for both null and "", so either one leaves intentionSource
            // out.
            if (!TextUtils.isEmpty(intentionSource)) {
                param.put("intentionSource", intentionSource);
            }
            // refined oil goes by the search name instead of the metal name
            if (!TextUtils.isEmpty(metalName) && !metalName.contains("成品油")) {
                param.put("metalName", metalName);
            } else {
                // Example: metalName "copper" with searchName "x" sends "copper". A null
                // metalName, or one containing 成品油, with searchName "x" sends "x". When both are
                // empty, no metalName key is sent.
                if (!TextUtils.isEmpty(searchName)) {
                    param.put("metalName", searchName);
                }
            }
            param.put("intentionStatus", intentionStatus);
            param.put("intentionType", intentionType);
            param.put("tagType", tagType);
            // pageNum goes in as a JSON number, not a string.
            param.put("pageNum", pageNum);
            param.put("searchType", searchType);

            MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, param.toString());
            rqtBuilder = new Request.Builder().url(Url.TradeList.LIST_INTENTION).post(body).tag(getClass().getSimpleName());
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
    public void addHeader(String name, String value) {
        rqtBuilder.addHeader(name, value);
    }

}
