package com.drabetro.cloud.fragments;

import android.os.Bundle;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;

/**
 * 兑吧链接 {@link LinkFragment}
 */
public class DuiBaLinkFragment extends LinkFragment
{
    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
    }

    /**
     * After a successful login, the web view is reloaded through the credits login address. It
     * carries the member id and, as redirect, the URL-encoded current page (empty when there is
     * none), so the user lands back where they were.
     */
    public void afterLogin(LoginAccountEntity entity)
    {
        if (entity.isSuccess) {
            Params params = new Params();
            params.put("modules", "start:1");
            params.put("memberid", AccountUtils.getMemberId(currentActivity));
            params.put("redirect", webView.getUrl() == null ? "" : URLEncoder.encode(webView.getUrl()));
            CTMediaCloudRequest.getInstance().createParams(params);
            String url = StringUtils.getUrlWithQueryString("http://app.news.example/credits/duiba/login", params.getUrlParams());
            webView.loadWebUrl(url);
        }
    }
}
