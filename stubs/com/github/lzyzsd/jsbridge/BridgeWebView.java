// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): a WebView whose pages call native handlers by
// name and receive their answers.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Handlers are kept by name. A page reaches them through
 * {@code window.WebViewJavascriptBridge.callHandler(name, data, callback)}: that object is
 * installed by {@link BridgeWebViewClient} when a page finishes loading (a
 * {@code WebViewJavascriptBridgeReady} event is dispatched on the document then), and it forwards
 * each call to the Java object registered here as {@value #NATIVE_NAME}
 * ({@code callHandler(handlerName, data, callbackId)}). The handler runs on the main thread; its
 * answer goes back to the page's callback through evaluateJavascript.
 */
public class BridgeWebView extends WebView {

    /** Name of the Java object the page-side script calls. */
    private static final String NATIVE_NAME = "BridgeWebViewNative";

    /**
     * Page side of the bridge. Data that is not a string is sent as JSON; a missing value is sent
     * as the empty string. Callbacks wait under an id until the native answer arrives.
     */
    private static final String PAGE_BRIDGE_JS = "(function() {"
            + "if (window.WebViewJavascriptBridge || !window." + NATIVE_NAME + ") { return; }"
            + "var callbacks = {};"
            + "var nextId = 1;"
            + "window.WebViewJavascriptBridge = {"
            + "callHandler: function(handlerName, data, callback) {"
            + "var callbackId = '';"
            + "if (typeof callback === 'function') {"
            + "callbackId = 'cb_' + (nextId++) + '_' + new Date().getTime();"
            + "callbacks[callbackId] = callback;"
            + "}"
            + "var payload = (data === null || data === undefined) ? ''"
            + " : (typeof data === 'string' ? data : JSON.stringify(data));"
            + "window." + NATIVE_NAME + ".callHandler(String(handlerName), payload, callbackId);"
            + "},"
            + "_handleResponse: function(callbackId, data) {"
            + "var callback = callbacks[callbackId];"
            + "if (callback) { delete callbacks[callbackId]; callback(data); }"
            + "}"
            + "};"
            + "var event = document.createEvent('Events');"
            + "event.initEvent('WebViewJavascriptBridgeReady');"
            + "event.bridge = window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(event);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * Registers (or replaces) the handler the page reaches under {@code handlerName}.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Installs the page-side bridge object in the loaded page. */
    void injectPageBridge() {
        evaluateJavascript(PAGE_BRIDGE_JS, null);
    }

    /** Runs the named handler on the main thread; an unknown name is ignored. */
    private void dispatch(String handlerName, String data, String callbackId) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data == null ? "" : data, answer -> respond(callbackId, answer));
    }

    /** Hands {@code answer} to the page callback waiting under {@code callbackId}, if any. */
    private void respond(String callbackId, String answer) {
        if (callbackId == null || callbackId.isEmpty()) {
            return;
        }
        String script = "window.WebViewJavascriptBridge && window.WebViewJavascriptBridge._handleResponse("
                + JSONObject.quote(callbackId) + ", " + JSONObject.quote(answer) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    /** The Java object the page-side script calls; WebView calls it off the main thread. */
    private final class NativeBridge {

        @JavascriptInterface
        public void callHandler(String handlerName, String data, String callbackId) {
            mainHandler.post(() -> dispatch(handlerName, data, callbackId));
        }
    }
}
