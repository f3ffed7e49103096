/*
 * Shows the user's channel list in a RecyclerView, with a header row at position 0 and one row per
 * channel after it, so adapter position p maps to list index p - 1. The header's right-hand text
 * toggles edit mode, which rebinds every channel row. In edit mode, tapping a row past position 4
 * removes its item from the caller's list and posts it through EventUtil. Holding a row past
 * position 4 and then moving starts a drag through the ItemTouchHelper, whose callback reaches
 * onItemMove to reorder the same list. Outside edit mode, taps go to the
 * OnMyChannelItemClickListener with the header left out of the index.
 */
package com.ralrelin.newsclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.MenuEntity;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.view.AutoScaleTextView;
import com.ralrelin.newsclient.view.channel.IOnDragVHListener;
import com.ralrelin.newsclient.view.channel.IOnItemMoveListener;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ChannelSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IOnItemMoveListener {

    /**
     * View type returned for every position except 0.
     */
    public static final int TYPE_MY = 1;

    /**
     * 我的频道标题类型
     */
    private static final int TYPE_MY_CHANNEL_HEADER = 0;

    private final LayoutInflater mInflater;
    /**
     * One pool created per adapter and assigned to the parent RecyclerView on each bind.
     */
    private final RecyclerView.RecycledViewPool mRecycledViewPool;
    /**
     * Used only to start drags from a row's touch listener.
     */
    private final ItemTouchHelper mItemTouchHelper;
    /**
     * The caller's list, held by reference and changed in place by tap removals and drag moves;
     * index i is shown at position i + 1.
     */
    private final List<MenuEntity.DataBean> mMyChannelItems;
    private final Context mContext;

    public ChannelSelectAdapter(Context context, @NonNull ItemTouchHelper itemTouchHelper,
                                @NonNull List<MenuEntity.DataBean> items) {
        mInflater = LayoutInflater.from(context);
        mItemTouchHelper = itemTouchHelper;
        mMyChannelItems = items;
        mContext = context;
        mRecycledViewPool = new RecyclerView.RecycledViewPool();
    }

    /* 是否处于编辑模式 */
    private boolean isEditMode = false;

    /* 标题头的数量 */
    private static final int COUNT_PRE_MY_HEADER = 1;

    @Override
    public int getItemCount() {
        // The header adds one row, so an empty channel list still yields a count of 1.
        return mMyChannelItems.size() + COUNT_PRE_MY_HEADER;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemViewType returns only this header type or TYPE_MY.
        if (position == 0) {
            return TYPE_MY_CHANNEL_HEADER;
        }
        return TYPE_MY;
    }

    /**
     * 刷新数据
     *
     * @param isEditMode 真 编辑模式
     */
    private void setEditMode(boolean isEditMode) {
        // Notifies only on a real change. The range starts at 1 and spans all channel rows, so the
        // header is not rebound; its label is switched by its own click listener instead.
        if (this.isEditMode != isEditMode) {
            this.isEditMode = isEditMode;
            notifyItemRangeChanged(COUNT_PRE_MY_HEADER, mMyChannelItems.size());
        }
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Header holders need nothing here because their listener is attached in
        // onCreateViewHolder.
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) holder;

            // The parent comes from the holder's constructor and is reconfigured on every bind.
            RecyclerView parent = MyViewHolder.getParentRecyclerView(myHolder);
            parent.setRecycledViewPool(mRecycledViewPool);
            parent.setHasFixedSize(false);
            parent.setNestedScrollingEnabled(false);

            MyViewHolder.getTextView(myHolder).setOnClickListener(v -> {
                // The position is read at click time because removals and moves shift rows after
                // they are bound.
                int currentPosition = myHolder.getAdapterPosition();
                // Positions past the last channel row, and no position, are ignored.
                if (currentPosition == RecyclerView.NO_POSITION || currentPosition > mMyChannelItems.size()) {
                    return;
                }
                if (isEditMode) {
                    // Positions 1 to 4 hold the first four channels, which cannot be removed; a
                    // toast is shown instead.
                    if (currentPosition <= 4) {
                        ToastUtil.show("最少保留4个栏目");
                        return;
                    }
                    // 如果是已选频道,则移除
                    final MenuEntity.DataBean mChannelItem = mMyChannelItems.get(currentPosition - 1);
                    if (mChannelItem.getType() == 3) {
                        mChannelItem.setMove(3);
                    } else {
                        mChannelItem.setMove(2);
                    }
                    // The item leaves the list before it is posted. For example, with 8 channels,
                    // tapping position 6 removes index 5, and row 6 is reported removed.
                    mMyChannelItems.remove(currentPosition - 1);
                    EventUtil.post(mChannelItem);
                    notifyItemRemoved(currentPosition);
                } else {
                    // The index excludes the header, so position 3 gives 2. isLongClick is always
                    // false from this path, and the listener must be set before the first tap.
                    mChannelItemClickListener.onItemClick(v, currentPosition - COUNT_PRE_MY_HEADER, false);
                }
            });
            // Returning false leaves the event to the click listener as well. startTime is one
            // field shared by all rows; a move more than SPACE_TIME (100 ms) after the press
            // starts a drag.
            MyViewHolder.getTextView(myHolder).setOnTouchListener((v, event) -> {
                if (isEditMode) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (System.currentTimeMillis() - startTime > SPACE_TIME && position > 4) {
                                mItemTouchHelper.startDrag(myHolder);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Resetting on release or cancel ends the timing of this press.
                            startTime = 0;
                            break;
                        default:
                            break;
                    }
                }
                return false;
            });
            // The four fixed channels are drawn red so they stand apart from the removable ones.
            if (position <= 4) {
                MyViewHolder.getTextView(myHolder).setTextColor(mContext.getResources().getColor(R.color.red_700));
            } else {
                MyViewHolder.getTextView(myHolder).setTextColor(mContext.getResources().getColor(R.color.black));
            }
            MyViewHolder.getTextView(myHolder).setText(mMyChannelItems.get(position - COUNT_PRE_MY_HEADER).getChnlname());
            // The edit icon shows only in edit mode on removable rows; INVISIBLE keeps its space,
            // so the row width does not change.
            if (isEditMode && position > 4) {
                MyViewHolder.getImgEdit(myHolder).setVisibility(View.VISIBLE);
            } else {
                MyViewHolder.getImgEdit(myHolder).setVisibility(View.INVISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_MY:
                view = mInflater.inflate(R.layout.channelpage_item_channel_my, parent, false);
                // The parent is passed along so that binding can later set the RecyclerView's pool
                // and scrolling flags.
                viewHolder = new MyViewHolder(parent, view);
                break;
            case TYPE_MY_CHANNEL_HEADER:
                view = mInflater.inflate(R.layout.channelpage_item_channel_my_header, parent, false);
                MyChannelHeaderViewHolder headerViewHolder = new MyChannelHeaderViewHolder(view);
                MyChannelHeaderViewHolder.getRightTextView(headerViewHolder).setOnClickListener(v -> {
                    // The mode flips first, and the label below is then chosen from the new value.
                    setEditMode(!isEditMode);
                    if (isEditMode) {
                        MyChannelHeaderViewHolder.getRightTextView(headerViewHolder).setText(mContext.getResources().getText(R.string.text_finish_operation));
                    } else {
                        MyChannelHeaderViewHolder.getRightTextView(headerViewHolder).setText(mContext.getResources().getText(R.string.text_edit_operation));
                    }
                });
                viewHolder = headerViewHolder;
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * 开始拖拽前需按住的时长
     */
    private static final long SPACE_TIME = 100;

    /**
     * 按下的时间
     */
    private long startTime;

    /**
     * Positions include the header. With 10 channels, moving 6 to 8 removes index 5 and inserts it
     * at index 7, which is position 8. The move happens only when more than 4 channels exist and
     * endPos does not pass the last channel row.
     */
    @Override
    public void onItemMove(int starPos, int endPos) {
        //更新数据源 移动mMyChannelItems的数据位置
        final MenuEntity.DataBean mItem = mMyChannelItems.get(starPos - 1);
        if (mMyChannelItems.size() > 4 && endPos <= mMyChannelItems.size()) {
            mMyChannelItems.remove(starPos - 1);
            mMyChannelItems.add(endPos - 1, mItem);
            notifyItemMoved(starPos, endPos);
        }
    }

    /**
     * Set through the setter below and called for taps outside edit mode.
     */
    private OnMyChannelItemClickListener mChannelItemClickListener;

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener channelItemClickListener) {
        mChannelItemClickListener = channelItemClickListener;
    }

    /**
     * 我的频道标题
     */
    public static class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The edit/finish toggle in the header layout (tv_btn_edit).
         */
        private final TextView rightTextView;

        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            rightTextView = itemView.findViewById(R.id.tv_btn_edit);
        }

        public static TextView getRightTextView(MyChannelHeaderViewHolder holder) {
            return holder.rightTextView;
        }
    }

    /**
     * Channel row holder. The drag callbacks from IOnDragVHListener are left empty, so dragging
     * changes no row styling.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements IOnDragVHListener {

        private final AutoScaleTextView textView;
        private final ImageView imgEdit;
        private RecyclerView mParent;

        public MyViewHolder(ViewGroup viewGroup, View itemView) {
            super(itemView);
            try {
                // If the parent is not a RecyclerView, the exception is logged and mParent stays
                // null.
                mParent = (RecyclerView) viewGroup;
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            textView = itemView.findViewById(R.id.tv_channel);
            imgEdit = itemView.findViewById(R.id.img_edit);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemFinish() {
        }

        /**
         * Static accessors that the adapter uses to reach the holder's private views.
         */
        public static RecyclerView getParentRecyclerView(MyViewHolder holder) {
            return holder.mParent;
        }

        public static AutoScaleTextView getTextView(MyViewHolder holder) {
            return holder.textView;
        }

        public static ImageView getImgEdit(MyViewHolder holder) {
            return holder.imgEdit;
        }
    }

    /**
     * 我的频道item点击
     */
    public interface OnMyChannelItemClickListener {
        /**
         * position is the channel index without the header offset.
         */
        void onItemClick(View v, int position, boolean isLongClick);
    }
}
