package com.velnevik.icolleague2.cmp.appstore.service.request;

import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 获取公告（跑马灯）信息；带上本地缓存的上一份结果，服务端可据此判断是否有更新
 */
public class GetPmdRequst implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public GetPmdRequst() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userId", CacheUtil.getInstance().getUserId());
        builder.add("md5Data", CacheUtil.getInstance().getPmdMd5Data());
        rqtBuilder = new Request.Builder()
                .url(ConfigUtil.getInst().getOADomain() + "api/xapp/getPmd.do")
                .post(builder.build()).tag(this.getClass().getSimpleName());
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
