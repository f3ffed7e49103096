/*
 * Wraps a single notice flag, exposed both as a public field and through a getter and setter.
 */
package com.ralrelin.newsclient.entity.evenbus;

public class NoticeEvent {
    public boolean notice;

    public NoticeEvent(boolean notice) {
        this.notice = notice;
    }

    public boolean isNotice() {
        return notice;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }
}
