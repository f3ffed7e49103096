/*
 * Carries a login flag, the member data and a flag telling receivers whether to act on the event.
 */
package com.ralrelin.newsclient.event;

import com.ralrelin.newsclient.entity.MemberEntity;

public class LoginEvent {

    /**
     * Stays true unless the three-argument constructor or the setter changes it;
     * AhPlatformFragment checks it before auto-refreshing.
     */
    private boolean isNeedCallBack = true;
    private boolean isLogin;
    private MemberEntity memberEntity;

    /**
     * Boxed Boolean arguments are unboxed on assignment, so passing null throws a
     * NullPointerException.
     */
    public LoginEvent(Boolean isLogin,  MemberEntity memberEntity) {
        this.isLogin = isLogin;
        this.memberEntity = memberEntity;
    }


    public LoginEvent(Boolean isLogin, Boolean isNeedCallBack,MemberEntity memberEntity) {
        this.isLogin = isLogin;
        this.isNeedCallBack = isNeedCallBack;
        this.memberEntity = memberEntity;
    }


    public MemberEntity getMemberEntity() {
        return memberEntity;
    }


    public boolean isLogin() {
        return isLogin;
    }

    public boolean isNeedCallBack() {
        return isNeedCallBack;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setMemberEntity(MemberEntity memberEntity) {
        this.memberEntity = memberEntity;
    }


    public void setNeedCallBack(boolean needCallBack) {
        isNeedCallBack = needCallBack;
    }
}
