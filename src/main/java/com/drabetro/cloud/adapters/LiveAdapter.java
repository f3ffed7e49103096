package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.LiveMetaDataEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The messages of a live report, newest first, with a day heading above the first message of
 * each day. Pinned messages are shown above the list (as LiveItemView) and left out of it.
 */
public class LiveAdapter extends BaseAdapter {

    private final Context context;
    private final List<LiveMetaDataEntity> items = new ArrayList<LiveMetaDataEntity>();
    private final HashMap<Integer, LiveMetaDataEntity> itemMap = new HashMap<Integer, LiveMetaDataEntity>();
    private ArrayMap<Integer, LiveMetaDataEntity> staticedMap;
    /** The likes known by publish id, also of messages not shown yet. */
    private final HashMap<Integer, Boolean> likes = new HashMap<Integer, Boolean>();

    /** live: the report is still running; the other values name the report. */
    public LiveAdapter(Context context, boolean live, int liveId, String title, String contentId, String shareSiteId) {
        this.context = context;
    }

    /** The shown messages by their publish id. */
    public HashMap<Integer, LiveMetaDataEntity> getItemMap() {
        return itemMap;
    }

    public void addItems(List<LiveMetaDataEntity> list) {
        for (LiveMetaDataEntity item : list) {
            items.add(item);
            put(item);
        }
        notifyDataSetChanged();
    }

    public void prependItems(List<LiveMetaDataEntity> list) {
        items.addAll(0, list);
        for (LiveMetaDataEntity item : list) {
            put(item);
        }
        notifyDataSetChanged();
    }

    /** Keeps the message by its id, liked when a like of it is known (likes may come first). */
    private void put(LiveMetaDataEntity item) {
        itemMap.put(item.getPublishid(), item);
        if (Boolean.TRUE.equals(likes.get(item.getPublishid()))) {
            item.setLiked(true);
        }
    }

    /** The publish ids the member liked. */
    public void setLikeList(ArrayList likeList) {
        HashMap<Integer, Boolean> liked = new HashMap<Integer, Boolean>();
        for (Object id : likeList) {
            liked.put(Integer.valueOf(String.valueOf(id)), true);
        }
        setLikedMap(liked);
    }

    public void setLikedMap(HashMap<Integer, Boolean> likedMap) {
        likes.putAll(likedMap);
        for (Integer id : likedMap.keySet()) {
            LiveMetaDataEntity item = itemMap.get(id);
            if (item != null) {
                item.setLiked(Boolean.TRUE.equals(likedMap.get(id)));
            }
        }
        notifyDataSetChanged();
    }

    public void setStaticedMap(ArrayMap<Integer, LiveMetaDataEntity> staticedMap) {
        this.staticedMap = staticedMap;
        notifyDataSetChanged();
    }

    public void release() {
        items.clear();
        itemMap.clear();
        likes.clear();
        staticedMap = null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LiveMetaDataEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveItemView view = convertView instanceof LiveItemView ? (LiveItemView) convertView : new LiveItemView(context);
        LiveMetaDataEntity item = getItem(position);
        view.bindData(item, false);
        boolean pinned = staticedMap != null && staticedMap.containsKey(item.getPublishid());
        view.setVisibility(pinned ? View.GONE : View.VISIBLE);
        return view;
    }

    /** One message: its day heading (when it has one), its text and whether it is liked. */
    public class LiveItemView extends LinearLayout {

        private final TextView dateView;
        private final TextView textView;

        public LiveItemView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad / 2, pad, pad / 2);
            dateView = new TextView(context);
            textView = new TextView(context);
            textView.setTextSize(15);
            addView(dateView);
            addView(textView);
        }

        /** pinned: the message is shown above the list. */
        public void bindData(LiveMetaDataEntity item, boolean pinned) {
            dateView.setText(item.date);
            dateView.setVisibility(item.date == null ? GONE : VISIBLE);
            String text = item.getText() == null ? "" : item.getText();
            if (pinned) {
                text = context.getString(R.string.live_pinned) + " " + text;
            }
            if (item.isLiked()) {
                text = text + "  \u2665";
            }
            textView.setText(text);
        }
    }
}
