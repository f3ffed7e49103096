/*
 * Stand-in for the Umeng update SDK: the answer to an update check (status 0 = an update, 1 = no
 * update; the stand-in always answers 1).
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
