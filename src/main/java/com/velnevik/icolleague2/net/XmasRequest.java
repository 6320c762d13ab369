package com.velnevik.icolleague2.net;

import com.velnevik.base.network.xmas.JqXmasRequest;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 把 XMAS 请求转换为 OkHttp 请求：POST 到请求地址，带上自定义头部，请求体为 JSON 参数。
 */
public class XmasRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final JqXmasRequest mRequest;

    public XmasRequest(JqXmasRequest request) {
        this.mRequest = request;
    }

    public Request getOkHttpRequest() {
        String params = mRequest.getRequestParams();
        Request.Builder builder = new Request.Builder()
                .url(mRequest.getRequestUrl())
                .post(RequestBody.create(JSON, params == null ? "" : params));
        for (Map.Entry<String, String> header : mRequest.getCustomsHeaders().entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        builder.tag(Integer.valueOf(mRequest.getRequestCode()));
        return builder.build();
    }
}
