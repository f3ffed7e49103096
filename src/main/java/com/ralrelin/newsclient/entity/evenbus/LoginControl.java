/*
 * Pairs a type string with a login flag; getType turns null into an empty string, but the public
 * type field can still be read as null directly.
 */
package com.ralrelin.newsclient.entity.evenbus;

public class LoginControl {
    public String type;
    private boolean isLogin;

    public LoginControl(String type, boolean isLogin) {
        this.type = type;
        this.isLogin = isLogin;
    }

    public String getType() {
        return type==null?"":type;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setType(String type) {
        this.type = type;
    }

}
