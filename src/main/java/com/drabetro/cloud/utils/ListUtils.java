package com.drabetro.cloud.utils;

import com.drabetro.cloud.entities.TvLivesDetailEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 节目单: orders the programmes of a channel for the programme list.
 */
public class ListUtils {

    /**
     * The programmes sorted by start time, each start time once (pages that overlap repeat
     * programmes). The given list is not changed.
     */
    public static List<TvLivesDetailEntity.ContentItem> arrange(List<TvLivesDetailEntity.ContentItem> items) {
        List<TvLivesDetailEntity.ContentItem> sorted = new ArrayList<>();
        if (items == null) {
            return sorted;
        }
        sorted.addAll(items);
        Collections.sort(sorted, new Comparator<TvLivesDetailEntity.ContentItem>() {
            @Override
            public int compare(TvLivesDetailEntity.ContentItem a, TvLivesDetailEntity.ContentItem b) {
                return Long.compare(a.getStarttime(), b.getStarttime());
            }
        });
        List<TvLivesDetailEntity.ContentItem> unique = new ArrayList<>();
        for (TvLivesDetailEntity.ContentItem item : sorted) {
            if (unique.isEmpty() || unique.get(unique.size() - 1).getStarttime() != item.getStarttime()) {
                unique.add(item);
            }
        }
        return unique;
    }

    /**
     * A new list holding the programmes, for the adapter: selecting or highlighting rows in it
     * leaves the loaded list as it is.
     */
    public static List<TvLivesDetailEntity.ContentItem> toDisplayList(List<TvLivesDetailEntity.ContentItem> items) {
        return items == null ? new ArrayList<TvLivesDetailEntity.ContentItem>() : new ArrayList<>(items);
    }
}
