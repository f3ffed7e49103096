/*
 * Backs a news list view: it keeps its own copy of the news items and hands each row's drawing to
 * a MyNewsItemViewAdapter, which also applies the headline mode, image toggle and keyword
 * settings. Because setHeadLine builds a fresh renderer, it must be called before showImg and
 * setKeyword, or those settings stay on the discarded instance. The OnNewsChangedListener methods
 * replace, append to or clear the list, and each triggers a redraw.
 */
package com.ralrelin.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrelin.listener.OnNewsChangedListener;
import com.ralrelin.model.news.NewsItem;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter implements OnNewsChangedListener {

    private Context mContext;
    private List<NewsItem> mNewsItems = new ArrayList<NewsItem>();
    /**
     * Row renderer shared by getView and changeItemView; it is replaced whenever headline mode
     * changes.
     */
    private MyNewsItemViewAdapter myNewsItemViewAdapter;
    private boolean isHeadLine = false;

    public NewsListAdapter(Context context) {
        if (context == null) {
            throw new NullPointerException("android context can not be null.");
        }
        mContext = context;
        myNewsItemViewAdapter = new MyNewsItemViewAdapter(context);
    }

    public void setHeadLine(boolean headLine) {
        isHeadLine = headLine;
        myNewsItemViewAdapter = new MyNewsItemViewAdapter(mContext, headLine);
    }

    public void showImg(boolean isShowImg) {
        myNewsItemViewAdapter.showPoliticsImg(isShowImg);
    }

    public void setKeyword(String keyword) {
        myNewsItemViewAdapter.setKeyword(keyword);
    }

    @Override
    public void setData(List<NewsItem> newsItems) {
        if (newsItems != null) {
            mNewsItems.clear();
            mNewsItems.addAll(newsItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public void addData(List<NewsItem> newsItems) {
        if (newsItems != null) {
            mNewsItems.addAll(newsItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public void clearData() {
        mNewsItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public void changeItemView(int position, View view) {
        NewsItem item = getItem(position);
        myNewsItemViewAdapter.changeItemTitleColor(view, item.getTitle(), true);
    }

    @Override
    public int getCount() {
        return mNewsItems == null ? 0 : mNewsItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public NewsItem getItem(int position) {
        // An empty list yields null instead of throwing; otherwise an out-of-range position still
        // throws from List.get.
        return mNewsItems != null && !mNewsItems.isEmpty() ? mNewsItems.get(position)
                : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsItem info = getItem(position);
        return myNewsItemViewAdapter.getView(info, convertView, parent);
    }
}
