package com.ralrelin.newsclient.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.base.adapter.MultipleItemAdapter;
import com.ralrelin.newsclient.databinding.ViewSpeccialFootBinding;
import com.ralrelin.newsclient.databinding.ViewSpeccialItemBinding;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.entity.SpecialEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups of a topic page (SpecialTopicActivity, SpecialTopic2Activity): one row per group, in
 * the order of the tabs, so row i belongs to tab i; a footer row ends the list. A group row shows
 * the group name and its news. A group with more than MAX_NEWS news shows the first MAX_NEWS and
 * a "more" line that opens the rest. News taps are handled by MultipleItemAdapter.
 */
public class SpecialTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_FOOT = 1;
    private static final int MAX_NEWS = 3;

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * The caller's list, not a copy: the caller refills it and calls notifyDataSetChanged.
     */
    private final ArrayList<SpecialEntity.DataBean.GroupsBean> mData;
    /**
     * Rows whose group shows all of its news.
     */
    private final SparseBooleanArray mOpened = new SparseBooleanArray();

    public SpecialTopicAdapter(Context context, ArrayList<SpecialEntity.DataBean.GroupsBean> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public int getItemCount() {
        // The footer is shown only under at least one group.
        return mData.isEmpty() ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? TYPE_GROUP : TYPE_FOOT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            return new FootViewHolder(ViewSpeccialFootBinding.inflate(mInflater, parent, false));
        }
        GroupViewHolder holder = new GroupViewHolder(ViewSpeccialItemBinding.inflate(mInflater, parent, false));
        holder.binding.viewRlItem.setLayoutManager(new LinearLayoutManager(mContext));
        // The group list scrolls with the outer list, never on its own.
        holder.binding.viewRlItem.setNestedScrollingEnabled(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).binding.getRoot().setText("已经到底了");
            return;
        }
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        SpecialEntity.DataBean.GroupsBean group = mData.get(position);
        groupHolder.binding.viewTitleTv.setText(group.getSpecialgroupname());

        List<NewsListBean> news = group.getNews() == null ? new ArrayList<>() : group.getNews();
        boolean showAll = mOpened.get(position) || news.size() <= MAX_NEWS;
        List<NewsListBean> shown = new ArrayList<>(showAll ? news : news.subList(0, MAX_NEWS));
        groupHolder.binding.viewRlItem.setAdapter(new MultipleItemAdapter(mContext, shown, false));

        if (showAll) {
            groupHolder.binding.viewAddMore.setVisibility(View.GONE);
            groupHolder.binding.viewAddMore.setOnClickListener(null);
        } else {
            groupHolder.binding.viewAddMore.setVisibility(View.VISIBLE);
            groupHolder.binding.viewAddMore.setText("查看更多");
            groupHolder.binding.viewAddMore.setOnClickListener(v -> {
                int pos = groupHolder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    mOpened.put(pos, true);
                    notifyItemChanged(pos);
                }
            });
        }
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final ViewSpeccialItemBinding binding;

        GroupViewHolder(ViewSpeccialItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        final ViewSpeccialFootBinding binding;

        FootViewHolder(ViewSpeccialFootBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
