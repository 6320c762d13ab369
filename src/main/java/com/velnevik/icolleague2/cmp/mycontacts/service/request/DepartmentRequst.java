package com.velnevik.icolleague2.cmp.mycontacts.service.request;

import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;

import okhttp3.FormBody;
import okhttp3.Request;

public class DepartmentRequst implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * Asks for the sub-departments and users of one department; an empty deptId asks for the
     * company root.
     */
    public DepartmentRequst(String deptId) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("uid", CacheUtil.getInstance().getUserId());
        builder.add("deptId", deptId == null ? "" : deptId);
        rqtBuilder = new Request.Builder()
                .url(ConfigUtil.getInst().getDepsListUrl())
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
