package com.velnevik.icolleague2.net;

import com.velnevik.base.network.xmas.JqXmasJsonRequest;

/**
 * 普通 XMAS JSON 请求：地址 = baseUrl + bizMethod，参数体为 {"sys":…, "biz":…}。
 */
public class BaseRequest extends JqXmasJsonRequest {

    public BaseRequest(String baseUrl, String bizMethod) {
        super(baseUrl, bizMethod);
    }
}
