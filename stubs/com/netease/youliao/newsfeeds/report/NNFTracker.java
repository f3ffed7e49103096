package com.netease.youliao.newsfeeds.report;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): reading statistics. The statistics service is not rebuilt: events are only recorded.
 */
public class NNFTracker {

    private static final NNFTracker INSTANCE = new NNFTracker();

    /** The events tracked, e.g. "click 123", for tests. */
    private final List<String> events = new ArrayList<>();

    private NNFTracker() {
    }

    public static NNFTracker getInstance() {
        return INSTANCE;
    }

    public List<String> getEvents() {
        return events;
    }

    private void record(String event, NNFNewsInfo info) {
        events.add(event + " " + (info == null ? null : info.infoId));
    }

    public void trackNewsExposure(NNFNewsInfo info) {
        record("exposure", info);
    }

    public void trackNewsClick(NNFNewsInfo info) {
        record("click", info);
    }

    public void trackNewsShare(NNFNewsInfo info) {
        record("share", info);
    }

    /**
     * @param duration how long the article was read, in ms
     * @param progress how far it was read, 0 to 1
     */
    public void trackNewsBrowse(NNFNewsInfo info, long duration, double progress) {
        record("browse", info);
    }
}
