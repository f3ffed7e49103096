package com.drabetro.cloud.helper;

import android.content.Context;

import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewItem;
import com.drabetro.cloud.entities.WrapNewsInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.report.NNFTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 有料新闻: the news-feed menus ("youliao") of the news lists. Loads a channel's feed and turns
 * its items into the app's list items, and reports which items were seen.
 */
public class NNFNewsManager {

    /** The menu type of the feed menus. */
    private static final String TYPE_YOULIAO = "youliao";

    private static NNFNewsManager instance;

    private final Gson gson = new Gson();
    /** The feed item each wrapper stands for. */
    private final Map<WrapNewsInfo, NNFNewsInfo> wrapped = new IdentityHashMap<>();
    /** The ids of the items already reported as seen. */
    private final Set<String> exposed = new HashSet<>();

    private NNFNewsManager() {
    }

    public static synchronized NNFNewsManager getInstance() {
        if (instance == null) {
            instance = new NNFNewsManager();
        }
        return instance;
    }

    public interface OnNewsLoadListener {
        void onSuccess(MenuListEntity entity);

        /**
         * @param errorCode the feed service's error code, as text
         */
        void onFailure(String errorCode);
    }

    /**
     * Whether the menu type is a feed menu, whose list is a recommendation that tells how many
     * new items a refresh brought.
     */
    public boolean isRecommendType(String type) {
        return TYPE_YOULIAO.equals(type);
    }

    /**
     * Loads one page of the feed of the menu's channel (the menu id). The answer is a menu list
     * whose "lists" are the items as news items and whose "nnfList" are the feed items, in the
     * same order.
     */
    public void loadNewsList(Context context, MenuChildEntity menu, int page, int pageSize,
                             final OnNewsLoadListener listener) {
        NNewsFeedsSDK.getInstance().loadNewsList(String.valueOf(menu.getMenuid()), page, pageSize,
                new NNFHttpRequestListener<NNFNewsInfo[]>() {
                    @Override
                    public void onHttpSuccessResponse(NNFNewsInfo[] infos) {
                        JsonArray items = new JsonArray();
                        JsonArray feed = new JsonArray();
                        if (infos != null) {
                            for (NNFNewsInfo info : infos) {
                                items.add(newItemJson(info, false));
                                feed.add(gson.toJsonTree(info));
                            }
                        }
                        JsonObject list = new JsonObject();
                        list.add("lists", items);
                        list.add("nnfList", feed);
                        JsonObject entity = new JsonObject();
                        entity.add("list", list);
                        listener.onSuccess(gson.fromJson(entity, MenuListEntity.class));
                    }

                    @Override
                    public void onHttpErrorResponse(int errorCode, String errorInfo) {
                        listener.onFailure(String.valueOf(errorCode));
                    }
                });
    }

    private JsonObject newItemJson(NNFNewsInfo info, boolean onTop) {
        JsonObject item = new JsonObject();
        item.addProperty("contentid", info.infoId);
        item.addProperty("title", info.title);
        item.addProperty("summary", info.summary);
        item.addProperty("source", info.source);
        item.addProperty("infotype", info.infoType);
        item.addProperty("producer", info.producer);
        item.addProperty("ontop", onTop ? 1 : 0);
        if (info.imgs != null && info.imgs.length > 0 && info.imgs[0] != null) {
            item.addProperty("thumb", info.imgs[0].url);
        }
        return item;
    }

    /**
     * The feed item as a news item of the list; onTop marks it as pinned to the top.
     */
    public NewItem toNewItem(NNFNewsInfo info, boolean onTop) {
        return gson.fromJson(newItemJson(info, onTop), NewItem.class);
    }

    /**
     * The feed item as a slide.
     */
    public SlideNewItem toSlideNewItem(NNFNewsInfo info) {
        SlideNewItem slide = new SlideNewItem();
        slide.setContentid(info.infoId);
        slide.setInfoid(info.infoId);
        slide.setTitle(info.title);
        slide.setInfotype(info.infoType);
        slide.setProducer(info.producer);
        if (info.imgs != null && info.imgs.length > 0 && info.imgs[0] != null) {
            slide.setThumb(info.imgs[0].url);
        }
        return slide;
    }

    /**
     * One wrapper per feed item, in order; trackVisibleNews reads them back.
     */
    public List<WrapNewsInfo> toWrapNewsInfos(List<NNFNewsInfo> infos) {
        List<WrapNewsInfo> wraps = new ArrayList<>();
        for (NNFNewsInfo info : infos) {
            WrapNewsInfo wrap = new WrapNewsInfo();
            wrapped.put(wrap, info);
            wraps.add(wrap);
        }
        return wraps;
    }

    /**
     * Reports the items between the two positions (inclusive; out-of-range positions are
     * clipped) as seen, each item once.
     */
    public void trackVisibleNews(List<WrapNewsInfo> wraps, int first, int last) {
        for (int i = Math.max(0, first); i <= last && i < wraps.size(); i++) {
            NNFNewsInfo info = wrapped.get(wraps.get(i));
            if (info != null && info.infoId != null && exposed.add(info.infoId)) {
                NNFTracker.getInstance().trackNewsExposure(info);
            }
        }
    }

    /**
     * Forgets the wrappers and the seen items (the list is closed).
     */
    public void release() {
        wrapped.clear();
        exposed.clear();
    }
}
