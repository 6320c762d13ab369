// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served by any Maven registry.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
