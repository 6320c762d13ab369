/*
 * Sends a request that adds or removes a friend relation for the current user. The constructor
 * stores the action type and the target userId. onRequest builds a JSON body from them plus the
 * employee and member ids cached under "userInfo", picks the add or delete URL and hands the
 * request to the shared NetWork instance. Both NetWorkCallback methods are empty.
 */
package com.velnevik.util;

import android.content.Context;
import android.text.TextUtils;

import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZAddFriendRelationRequest;

import okhttp3.Response;

import org.json.JSONObject;

public class BLDZFriendRelationRequestUtil implements NetWorkCallback{

    private String type;
    private String userId;

    public BLDZFriendRelationRequestUtil(String type, String userId) {
        this.type = type;
        this.userId = userId;
    }

    public void onRequest(){
            try {
                JSONObject jsonObject = new JSONObject();
                Context context = ICContext.getInstance().getAndroidContext();
                jsonObject.put("userId",userId);
                jsonObject.put("fromEmpId", BLDZCacheUtil.getEmpId(context, "userInfo"));
                jsonObject.put("fromMemberId", BLDZCacheUtil.getMemberId(context, "userInfo"));
                String url;
                BLDZConfigUtil.getInst().getAddFriendRelationUrl();
                // Only the exact string "add" selects the add URL; null or any other type goes to
                // the delete URL.
                if(TextUtils.equals("add",type)){
                    url = BLDZConfigUtil.getInst().getAddFriendRelationUrl();
                }else{
                    url = BLDZConfigUtil.getInst().getDelFriendRelationUrl();
                }
                NetWork.getInstance().sendRequest(new BLDZAddFriendRelationRequest(jsonObject,url));
            }catch (Exception e){
                // Any exception while building the body or sending is only logged, so the call
                // returns without a request and without a sign of failure.
                e.printStackTrace();
            }
    }

    @Override
    public void success(String responseString, Response response, Object... args) {

    }
    @Override
    public void fail(int code, String message, Object... args) {
    }
}
