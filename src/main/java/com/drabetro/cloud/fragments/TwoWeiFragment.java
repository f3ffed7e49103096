/*
 * Shows a WeChat page by asking BrokeDataManager for the detail of the content id in the
 * arguments, then loading the returned HTML into the inherited webView.
 */
package com.drabetro.cloud.fragments;

import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.entities.TwoWeiEntity;

/**
 * The WeChat page of the app (the "contentid" argument, 0 when missing), shown from its html.
 */
public class TwoWeiFragment extends LinkFragment {

    @Override
    protected void afterViewInit() {
        // Missing arguments and a missing key both give id 0.
        int contentId = getArguments() == null ? 0 : getArguments().getInt("contentid", 0);
        BrokeDataManager.getInstance().getTwoWeiDetail(currentActivity, contentId, new ApiCallbacks.TwoWeiCallback() {
            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onSuccess(TwoWeiEntity entity) {
                // The answer arrives later, so the view and the entity are checked first; on
                // failure the page stays as it was.
                if (webView != null && entity != null) {
                    webView.loadDataWithBaseURL(null, entity.getContent(), "text/html", "UTF-8", null);
                }
            }
        });
    }
}
