/*
 * Drives a RecyclerView that mixes title rows and followable account rows. Each RightVo's item
 * type picks the view type; onCreateViewHolder inflates the matching layout and onBindViewHolder
 * fills it. Account rows carry their position as a view tag, so one shared onClick can forward
 * taps to the registered OnItemClickListener. Data is swapped whole by addData, which redraws the
 * list.
 */
package com.ralrelin.newsclient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.RightVo;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.widget.SubscribeButton;

import java.util.ArrayList;
import java.util.List;

public class RightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Item type values that RightVo.getItemType is compared against. Only these two values have
     * layouts and bindings here.
     */
    public static final int TITLE = 1;
    public static final int CONTENT = 2;

    private final LayoutInflater mInflater;
    private final Activity mContext;
    private List<RightVo> mData;
    private OnItemClickListener mOnItemClickListener;

    public RightAdapter(Activity context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The given list replaces the current one by reference rather than being appended, and the
     * full notify redraws every row.
     */
    public void addData(List<RightVo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<RightVo> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        // A null list is replaced by an empty one before counting. getItemCount therefore gives 0
        // before addData, and getData returns an empty list from then on.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type value, so a value other than TITLE or CONTENT
        // reaches onCreateViewHolder's fallback.
        return mData.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RightVo rightVo = mData.get(position);
        int itemType = getItemViewType(position);
        switch (itemType) {
            case TITLE:
                final TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.titleText.setText(rightVo.getTitle());
                break;
            case CONTENT:
                final ContentViewHolder contentHolder = (ContentViewHolder) holder;
                contentHolder.accountName.setText(rightVo.getAccount_name());
                contentHolder.followText.setText(String.format(mContext.getString(R.string.sub_num),rightVo.getFollow_num()));
                // The adapter itself handles clicks for every account row; title rows get no
                // listener. The tag records the position at bind time, and onClick casts it back
                // to int.
                contentHolder.rootLayout.setOnClickListener(this);
                contentHolder.rootLayout.setTag(position);
                GlideUtil.createGlideEngine().loadAsCircleImg(mContext,rightVo.getLogo(),contentHolder.avatar);
                contentHolder.subscribeButton.initSate(rightVo.getChannel_id(),rightVo.getIs_follow());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // With no listener registered the tap is dropped. The position is the one stored in
            // the tag at the row's last bind.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TITLE:
                return new RightAdapter.TitleViewHolder(mInflater.inflate(R.layout.item_right_title, parent, false));
            case CONTENT:
                return new RightAdapter.ContentViewHolder(mInflater.inflate(R.layout.view_platfrom_sub_accout, parent, false));
        }
        // Only TITLE and CONTENT have layouts; any other view type ends here.
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callback for taps on account rows. It receives the tapped root view and the position stored
     * in its tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_right_title);
        }
    }

    /**
     * Holds the views of one account row from view_platfrom_sub_accout, looked up once at
     * creation. root_rl is the clickable root whose tag carries the position.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView accountName;
        public TextView followText;
        public SubscribeButton subscribeButton;
        public RelativeLayout rootLayout;
        public ImageView avatar;

        public ContentViewHolder(@NonNull View view) {
            super(view);
            accountName = view.findViewById(R.id.tv_sub_account_name);
            followText = view.findViewById(R.id.tv_sub_pv);
            subscribeButton = view.findViewById(R.id.btn_sub);
            avatar = view.findViewById(R.id.iv_sub_logo_avatar);
            rootLayout = view.findViewById(R.id.root_rl);
        }
    }

}
