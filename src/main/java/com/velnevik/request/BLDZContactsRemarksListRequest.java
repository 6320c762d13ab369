/*
 * Fetches the remark list and applies it locally. The constructor builds an authorized form POST
 * with no fields. The static obtainRemarksList sends that request through the NetWork singleton.
 * On success it parses the reply with Gson, passes each entry's userId, remark and remarkTime to
 * the message controller, then sends two broadcasts so listeners can refresh. A failed request
 * changes nothing.
 */
package com.velnevik.request;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velnevik.bean.BLDZContactsRemarksListBean;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZContactsApi;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**************************************
 * @类名: BLDZContactsRemarksListRequest
 * @描述：  备注列表
 ***************************************/
public class BLDZContactsRemarksListRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZContactsRemarksListRequest() {
        try {

            FormBody.Builder formBuilder = new FormBody.Builder();

            // okhttp's post needs a body, so an empty FormBody is used even though no fields are
            // sent.
            RequestBody multipartBody = formBuilder.build();

            rqtBuilder = new Request.Builder()
                    .url(BLDZContactsApi.getRemarksList())
                    .post(multipartBody)
                    .tag(this.getClass().getSimpleName());

            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));

            // Appended after Authorization; both headers are read and set at construction.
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


    /**
     * Needs no arguments and returns nothing. Its effects are the remark updates and broadcasts
     * made inside the callback.
     */
    public static void obtainRemarksList() {
        NetWork.getInstance().sendRequest(new BLDZContactsRemarksListRequest(), new NetWorkCallback() {
            @Override
            public void success(String responseString, Response response, Object... args) {
                // A null or empty reply skips all parsing, so nothing is updated or broadcast.
                if(!TextUtils.isEmpty(responseString)){
                    //更新 contact备注名
                    BLDZContactsRemarksListBean contactsRemarksListBean = new Gson().fromJson(responseString, BLDZContactsRemarksListBean.class);
                    if (contactsRemarksListBean != null) {
                        // Entries are applied only when code equals the string 1000. Any other
                        // code is ignored silently.
                        if(contactsRemarksListBean.getCode().equals("1000")){
                            if(contactsRemarksListBean.getData() != null){

                                List<BLDZContactsRemarksListBean.DataEntity> list = contactsRemarksListBean.getData();

                                // Entries are applied in list order, one updateRemark call each.
                                // If two entries share a userId, the later call runs last.
                                for (BLDZContactsRemarksListBean.DataEntity bean : list) {
                                    ICContext.getInstance().getMessageController().updateRemark(bean.getUserId(),
                                            bean.getRemark(), bean.getRemarkTime());
                                }

                                // Reached even when the list is empty, so the broadcasts still
                                // fire with no remarks changed. If the context is null, the
                                // updates stay applied but no broadcast is sent.
                                Context context = ICContext.getInstance().getAndroidContext();
                                if (context != null) {
                                    // Sent only after every remark is updated, so receivers
                                    // reading remarks see the new values.
                                    context.sendBroadcast(new Intent("refresh_contacts_action"));
                                    context.sendBroadcast(new Intent("com.velnevik.icolleague2.UPDATE_CHATLIST_RECEIVER_ACTION"));
                                }

                            }
                        }
                    }
                }
            }

            // Empty on purpose: a failed fetch leaves existing remarks as they are and sends no
            // broadcast.
            @Override
            public void fail(int code, String message, Object... args) {

            }


        });
    }
}
