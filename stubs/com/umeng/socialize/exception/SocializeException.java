/*
 * Stand-in for the Umeng social SDK (old API): an error reported to a sign-in listener.
 */
package com.umeng.socialize.exception;

public class SocializeException extends Exception {

    public SocializeException(String message) {
        super(message);
    }
}
