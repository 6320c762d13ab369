// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served by any Maven registry.
package com.github.lzyzsd.jsbridge;

/** Java handler the page calls by name; answer through the function. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
