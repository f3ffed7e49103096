package com.ralrelin.newsclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.viewmodel.RvVideoHolder;

import java.util.List;

/**
 * Full-screen video pages of a vertical ViewPager2 (VideoChannelActivity, VideoChannelFragment):
 * one RvVideoHolder per video. isActivity tells the holders which screen they are on; it goes
 * with the ChangeVideo event a holder posts when its video ends, so only that screen moves on
 * to the next video.
 */
public class VideoVpAdapter extends RecyclerView.Adapter<RvVideoHolder> {

    private final Context mContext;
    private final boolean isActivity;
    private List<NewsListBean> mData;

    public VideoVpAdapter(Context context, List<NewsListBean> data, boolean isActivity) {
        this.mContext = context;
        this.mData = data;
        this.isActivity = isActivity;
    }

    /**
     * Shows list, which the callers pass after adding a page of videos to it.
     */
    public void setListData(List<NewsListBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RvVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_vp, parent, false);
        // The holder needs an activity for its comment and share dialogs.
        FragmentActivity activity = mContext instanceof FragmentActivity ? (FragmentActivity) mContext : null;
        return new RvVideoHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RvVideoHolder holder, int position) {
        holder.onBind(position, mData.get(position), isActivity);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
