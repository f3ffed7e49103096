/*
 * Adapts a PaperLayoutInfo to a pinned-header list: each LayoutItem is a section whose header
 * shows its summary, and each of its LayoutSubItems is a row showing its title. Sections and rows
 * are read straight from mLayoutItems by index, so section and position values must stay within
 * the sizes reported by getSectionCount and getCountForSection.
 */
package com.ralrelin.digitalnewspaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrelin.model.digitalnewspaper.LayoutInfo;
import com.ralrelin.model.digitalnewspaper.LayoutItem;
import com.ralrelin.model.digitalnewspaper.LayoutSubItem;
import com.ralrelin.model.digitalnewspaper.PaperLayoutInfo;
import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

/**
 * 新闻数据分类适配器
 */
public class PaperSectionAdapter extends SectionedBaseAdapter {
    private PaperLayoutInfo mPaperLayoutInfo;
    private List<LayoutItem> mLayoutItems = new ArrayList<>();
    private Context mContext;

    public PaperSectionAdapter(Context context, PaperLayoutInfo paperLayoutInfo) {
        mContext = context;
        setData(paperLayoutInfo);
    }

    public void setData(PaperLayoutInfo paperLayoutInfo) {
        mPaperLayoutInfo = paperLayoutInfo;
        LayoutInfo layoutInfo = mPaperLayoutInfo.getData();
        // When the new info has no data or no item list, setData returns before clearing, so the
        // earlier sections stay on screen even though mPaperLayoutInfo already points at the new
        // info.
        if (layoutInfo == null) {
            return;
        }

        List<LayoutItem> layoutItems = layoutInfo.getItems();
        if (layoutItems == null) {
            return;
        }

        // Items are copied into the adapter's own list, cleared first so that a refresh replaces
        // the sections.
        mLayoutItems.clear();
        mLayoutItems.addAll(layoutInfo.getItems());
        notifyDataSetChanged();
    }

    public LayoutItem getSectionItem(int section) {
        return mLayoutItems.get(section);
    }

    @Override
    public LayoutSubItem getItem(int section, int position) {
        return mLayoutItems.get(section).getSubItems().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return mLayoutItems.size();
    }

    @Override
    public int getCountForSection(int section) {
        // A section with 3 sub-items reports 3 rows below its header.
        return mLayoutItems.get(section).getSubItems().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // A view is inflated only when the list offers no recycled one; the text view is looked up
        // again on every bind because no holder is kept.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.paper_section_list_item, parent, false);
        }

        LayoutSubItem item = getItem(section, position);
        ((TextView)convertView.findViewById(R.id.tv_paper_section_item_title)).setText(item.getTitle());

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.paper_section_header_item, parent, false);
        }

        LayoutItem item = getSectionItem(section);
        ((TextView)convertView.findViewById(R.id.tv_paper_section_header_title)).setText(item.getSummary());

        return convertView;
    }
}
