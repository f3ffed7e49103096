// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the handler a page calls by name.
package com.github.lzyzsd.jsbridge;

/**
 * A native handler registered on a {@link BridgeWebView} under a name. It receives the data the
 * page sent and answers through {@code function}.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
