/*
 * Builds an OkHttp GET request for a URL with fixed encoding, charset and language headers, tagged
 * with the URL itself; the two-argument form also asks for bytes from an offset onward so a
 * partial download can resume.
 */
package com.velnevik.icolleague2.utils.net;

import okhttp3.Request;

public class DownloadRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public DownloadRequest(String url, long currentLen) {
        // currentLen is the byte offset to resume from; for example 2048 gives the header value
        // bytes=2048-, meaning from that offset to the end.
        rqtBuilder = new Request.Builder()
                .url(url)
                .header("Accept-Encoding", "gzip,deflate")
                .header("Charset", "UTF-8")
                .header("Accept-Language", "zh-CN")
                .header("RANGE", "bytes=" + currentLen + "-")
                .tag(url);
    }

    public DownloadRequest(String url) {
        rqtBuilder = new Request.Builder()
                .url(url)
                .header("Accept-Encoding", "gzip,deflate")
                .header("Charset", "UTF-8")
                .header("Accept-Language", "zh-CN")
                .tag(url);
    }

    @Override
    public Request getRequest() {
        // The builder is kept and rebuilt on each call, so headers added through addHeader appear
        // in every later build.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
