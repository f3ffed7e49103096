// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the answer channel back to the page.
package com.github.lzyzsd.jsbridge;

/**
 * Passes a handler's answer back to the page that called it.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
