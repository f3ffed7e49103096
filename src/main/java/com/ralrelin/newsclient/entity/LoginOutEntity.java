/*
 * Wraps one boolean, set in the constructor, readable either through isLoginOut or through the
 * public field directly.
 */
package com.ralrelin.newsclient.entity;

public class LoginOutEntity {
    public boolean loginOut;

    public LoginOutEntity(boolean loginOut) {
        this.loginOut = loginOut;
    }

    public boolean isLoginOut() {
        return loginOut;
    }

    public void setLoginOut(boolean loginOut) {
        this.loginOut = loginOut;
    }
}
