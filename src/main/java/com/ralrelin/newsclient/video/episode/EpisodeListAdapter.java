/*
 * Binds a list of news entries as numbered episode rows in a RecyclerView and keeps a single
 * selected row, marked by its indicator image. The selection changes either through
 * setSelectedPosition or through a tap on a row. Both paths rebind only the old and new rows, and
 * a tap also reports the entry and its position to the registered OnEpisodeClickListener.
 */
package com.ralrelin.newsclient.video.episode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.NewsListBean.GroupnewsBean;

import java.util.List;

public class EpisodeListAdapter extends RecyclerView.Adapter<EpisodeListAdapter.EpisodeViewHolder> {

    private final Context context;

    private final List<GroupnewsBean> episodeList;

    private OnEpisodeClickListener listener;

    /**
     * -1 means no row is selected; otherwise it holds an adapter position.
     */
    private int selectedPosition = -1;

    public EpisodeListAdapter(Context context, List<GroupnewsBean> episodeList) {
        this.context = context;
        this.episodeList = episodeList;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return episodeList != null ? episodeList.size() : 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnEpisodeClickListener(OnEpisodeClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // Only the previous and new rows are rebound. Moving from 2 to 5 refreshes rows 2 and 5,
        // and passing -1 clears the selection and refreshes only the old row.
        int lastSelectedPosition = selectedPosition;
        selectedPosition = position;
        if (lastSelectedPosition != -1) {
            notifyItemChanged(lastSelectedPosition);
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull EpisodeViewHolder holder, int position) {
        // Rows are numbered from 1, so position 0 is shown as 第1集 followed by the entry's
        // listtitle.
        GroupnewsBean episode = episodeList.get(position);
        // 设置标题
        holder.title.setText("第" + (position + 1) + "集: " + episode.getListtitle());
        // 更新选中状态
        if (position == selectedPosition) {
            holder.selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIndicator.setVisibility(View.GONE);
        }

        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, because rows
            // can move after binding. A holder no longer in the adapter gives NO_POSITION, and the
            // click is then ignored.
            int currentPosition = holder.getAdapterPosition();
            if (currentPosition == RecyclerView.NO_POSITION)
                return;
            // 更新选中状态
            int lastSelectedPosition = selectedPosition;
            selectedPosition = currentPosition;
            // 刷新选中项
            if (lastSelectedPosition != -1) {
                notifyItemChanged(lastSelectedPosition);
            }
            notifyItemChanged(selectedPosition);
            if (listener != null) {
                // The listener is called after the selection has been updated. It receives the
                // entry bound to this row and the current adapter position.
                listener.onEpisodeClick(episode, currentPosition);
            }
        });
    }

    @NonNull
    @Override
    public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_episode, parent, false);
        return new EpisodeViewHolder(view);
    }

    public interface OnEpisodeClickListener {

        void onEpisodeClick(GroupnewsBean episode, int position);
    }

    public static class EpisodeViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;

        public TextView title;

        public TextView subtitle;

        public TextView durationText;

        public ImageView selectedIndicator;

        public ImageView arrowIcon;

        public EpisodeViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_episode_title);
            selectedIndicator = itemView.findViewById(R.id.iv_selected_indicator);
        }
    }
}
