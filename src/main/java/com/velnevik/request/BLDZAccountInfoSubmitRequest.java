/*
 * Builds authenticated OkHttp POSTs that submit company account details as JSON, with api-ver
 * 5.26. Both constructors write the same eleven base fields. The shorter one posts to the
 * checkSmallAU URL, while the longer one adds six large-amount branch fields and posts to the
 * createBankYeepay URL. Either way, getRequest turns the prepared builder into the request and
 * addHeader appends to it.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 注册小A/大A提交账户信息
 */
public class BLDZAccountInfoSubmitRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    /**
     * 小A注册
     */
    public BLDZAccountInfoSubmitRequest(String companyName, String idType, String idCode, String regaddress,
                                        String bankAccount, String sBankName, String sBankCode, String address,
                                        String zip, String contactUser, String mobilePhone) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            // Keys are written in this order, and Android's JSONObject keeps insertion order, so
            // the body lists them as they are put; a null argument removes its key rather than
            // sending null.
            jsonObject.put("companyName", companyName);
            jsonObject.put("idType", idType);
            jsonObject.put("idCode", idCode);
            jsonObject.put("regaddress", regaddress);
            jsonObject.put("bankAccount", bankAccount);
            // Callers pass sBankName before sBankCode and address before zip, the reverse of the
            // order in which these keys are written here.
            jsonObject.put("zip", zip);
            jsonObject.put("address", address);
            jsonObject.put("sBankCode", sBankCode);
            jsonObject.put("sBankName", sBankName);
            jsonObject.put("contactUser", contactUser);
            jsonObject.put("mobilePhone", mobilePhone);

            RequestBody body;
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            body = RequestBody.create(JSON, jsonObject.toString());
            // Uses the same base fields, but this constructor targets checkSmallAU, the URL that
            // BLDZAccountVerificationSmallAURequest also posts to with different fields.
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().checkSmallAU())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 大A注册
     */
    public BLDZAccountInfoSubmitRequest(String companyName, String idType, String idCode, String regaddress,
                                        String bankAccount, String sBankName, String sBankCode, String address,
                                        String zip, String contactUser, String mobilePhone, String bankcode,
                                        String bankname, String nodecode, String nodename, String citycode,
                                        String cityname) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("companyName", companyName);
            jsonObject.put("idType", idType);
            jsonObject.put("idCode", idCode);
            jsonObject.put("regaddress", regaddress);
            jsonObject.put("bankAccount", bankAccount);
            jsonObject.put("zip", zip);
            jsonObject.put("address", address);
            jsonObject.put("sBankCode", sBankCode);
            jsonObject.put("sBankName", sBankName);
            jsonObject.put("contactUser", contactUser);
            // The six branch fields follow the eleven shared fields, and their keys differ from
            // the parameter names; for example, nodecode is sent as pubNodeCode.
            jsonObject.put("mobilePhone", mobilePhone);
            // 大额支行行号
            jsonObject.put("bankCode", bankcode);
            //大额支行行名
            jsonObject.put("bankName", bankname);
            //大额支行省份nodeCode
            jsonObject.put("pubNodeCode", nodecode);
            //大额支行省份nodename
            jsonObject.put("pubNodeName", nodename);
            //大额支行所在城市Code
            jsonObject.put("pubCityCode", citycode);
            //大额支行所在城市Name
            jsonObject.put("pubCityName", cityname);
            RequestBody body;
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            body = RequestBody.create(JSON, jsonObject.toString());
            // Posts to createBankYeepay rather than checkSmallAU; besides the extra fields, this
            // is the only difference in how the two requests are built.
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().createBankYeepay())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");

        } catch (Exception e) {
            // Both constructors print and swallow errors, so the object is usable only if the
            // builder was assigned.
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
