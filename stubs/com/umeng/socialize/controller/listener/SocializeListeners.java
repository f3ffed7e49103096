/*
 * Stand-in for the Umeng social SDK (old API): the callbacks of the social service.
 */
package com.umeng.socialize.controller.listener;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

    private SocializeListeners() {
    }

    /** Shown / dismissed share board. */
    public interface UMShareBoardListener {

        void onShow();

        void onDismiss();
    }

    /** A share: status 200 is success. */
    public interface SnsPostListener {

        void onStart();

        void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
    }

    /** A click on an app-defined share board entry. */
    public interface OnSnsPlatformClickListener {

        void onClick(Context context, SocializeEntity entity, SnsPostListener listener);
    }

    /** A sign-in (authorization); the Bundle holds "uid" and "access_token". */
    public interface UMAuthListener {

        void onStart(SHARE_MEDIA platform);

        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    /** The user's profile on a platform: status 200 is success. */
    public interface UMDataListener {

        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }

    /** A client-side action such as removing a sign-in: status 200 is success. */
    public interface SocializeClientListener {

        void onStart();

        void onComplete(int status, SocializeEntity entity);
    }
}
