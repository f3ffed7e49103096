/*
 * Runtime exception that carries a numeric server error code along with its message, so callers
 * can tell whether a failure means the session token is no longer valid.
 */
package com.ralrelin.newsclient.net;

//用户自定义异常,主要用于后台逻辑出错时
public class ServerResponseException extends RuntimeException {
    public static final int UNAUTHORIZED=401;
    public static final int SUCCESS = 0;
    public static final int LOGIN_OUT = 40002;
    public static final int TOKEN_ERROR = 40006;
    private final int mErrorCode;

    public ServerResponseException(int errorCode, String errorMessage) {
        super(errorMessage);
        mErrorCode = errorCode;
    }

    /**
     * True for TOKEN_ERROR, LOGIN_OUT or HTTP 401. SUCCESS and every other code count as not
     * expired.
     */
    public boolean isTokenExpired() {
        return mErrorCode == TOKEN_ERROR
               || mErrorCode == LOGIN_OUT
               || mErrorCode==UNAUTHORIZED;
    }
}
