/*
 * Forms the base RxJava Observer for network calls. Subclasses supply onSuccess and can override
 * onFinish, onFail and onException. onNext runs onSuccess and then onFinish. onError sorts the
 * throwable into an HTTP error, a connection or timeout failure, a parse error, a server-state
 * error or an unknown error, and shows a toast for each. onFinish also runs after onError, so it
 * is the hook for clearing loading state. onComplete does nothing and does not call onFinish.
 */
package com.ralrelin.newsclient.net;

import android.net.ParseException;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.ResUtils;
import com.ralrelin.newsclient.util.ToastUtil;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 带异常处理逻辑的基础Observer
 */
public abstract class NetObserver<T> implements Observer<T> {
    /**
     * The Disposable is not kept, so this class offers no way to cancel the subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        // onFinish runs after every item. An Observable that emits several items calls it several
        // times.
        onSuccess(t);
        onFinish();
    }

    /**
     * Called when request success
     *
     * @param t result
     */
    public abstract void onSuccess(T t);

    /**
     * Shows a localised toast for each reason. A subclass can override this to report the error
     * differently.
     */
    public void onException(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                ToastUtil.show(ResUtils.getString(R.string.connect_error));
                break;
            case CONNECT_TIMEOUT:
                ToastUtil.show(ResUtils.getString(R.string.connect_timeout));
                break;
            case BAD_NETWORK:
                ToastUtil.show(ResUtils.getString(R.string.bad_network));
                break;
            case PARSE_ERROR:
                ToastUtil.show(ResUtils.getString(R.string.parse_error));
                break;
            case UNKNOWN_ERROR:
            default:
                ToastUtil.show(ResUtils.getString(R.string.unknown_error));
                break;
        }
    }

    public void onFail(String msg) {
        ToastUtil.show(msg);
        Logger.d(msg);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            //HTTP错误，当出现401错误时，返回登录页面
            int statusCode = ((HttpException) e).code();
            // On 401 the handler calls onFinish itself and returns early, so the onFinish at the
            // end of the method does not run a second time.
            if (statusCode == 401) {
                ActivityUtils.startLoginActivity(MyApplication.getInstance());
                onFail("登录过期，请重新登录");
                onFinish();
                return;
            }
            // Other HTTP errors show the exception text, which Retrofit formats as "HTTP " plus
            // the code and reason, for example "HTTP 500 Internal Server Error".
            onFail(e.getMessage());
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            //连接错误
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            //连接超时
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            //解析错误
            onException(ExceptionReason.PARSE_ERROR);
        } else if (e instanceof ServerResponseException) {
            // After opening the login screen, the server's message is still shown.
            if (((ServerResponseException) e).isTokenExpired()) {
                ActivityUtils.startLoginActivity(MyApplication.getInstance());
            }
            onFail(e.getMessage());
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
        // Errors matching no other branch are reported as unknown, and onFinish still runs.
        onFinish();
    }

    @Override
    public void onComplete() {

    }

    public void onFinish() {
    }

    // 异常原因分析
    public enum ExceptionReason {
        /**
         * 解析错误
         */
        PARSE_ERROR,

        /**
         * 网络问题
         */
        BAD_NETWORK,

        /**
         * 连接错误
         */
        CONNECT_ERROR,

        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,

        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }
}
