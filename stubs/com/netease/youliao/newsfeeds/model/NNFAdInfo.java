package com.netease.youliao.newsfeeds.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): an advert. The advert service is not rebuilt: reports are only recorded.
 */
public class NNFAdInfo {
    public String desc;
    public String imgUrl;

    /** What was reported, for tests: "exposure" or "click". */
    public final List<String> reports = new ArrayList<>();

    public void reportExposure(View view) {
        reports.add("exposure");
    }

    public void reportAdClickAndOpenLandingPage(View view) {
        reports.add("click");
    }
}
