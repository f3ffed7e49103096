/*
 * Wraps a list in a RecyclerView adapter that can show one optional header row at position 0 ahead
 * of the list items. Subclasses create and bind item rows through the two abstract methods. The
 * header row is created and bound through the callback given to setHeaderListener, which must be
 * set before a header view is added, or creating the header row throws. Each bound item row gets
 * this adapter as its click listener and its adapter position as a tag, which onClick passes to
 * the item listener.
 */
package com.ralrelin.newsclient.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 *@Description: 通用recyclerView写多类型适配器辅助类
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter implements
        View.OnClickListener {

    private static final int VIEW_TYPE_HEADER = -1; //Header类型
    private static final int VIEW_TYPE_NORMAL = 0; //普通类型
    private OnLoadingHeaderCallBack onLoadingHeaderCallBack; //实现类实现的接口
    private OnRecyclerViewOnClickListener mListener; //点击事件接口
    private View mHeaderView; //Header的View
    public LayoutInflater inflater;
    private final List<T> mItems;

    private final Context mContext;

    public BaseRecyclerAdapter(List<T> items, Context context) {
        this.mItems = items;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Maps an adapter position to a list index: with a header, adapter position 3 gives item 2,
     * and without one it stays 3.
     */
    public int getRealPosition(int position) {
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // The header adds one row, so 5 items with a header give a count of 6.
        return mHeaderView == null ? mItems.size() : mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and only while a header view is set; every other row gets
        // type 0, which is what subclasses receive in onCreateItemViewHolder.
        if (mHeaderView != null && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        switch (type) {
            case VIEW_TYPE_HEADER:
                if (onLoadingHeaderCallBack != null) {
                    onLoadingHeaderCallBack.onBindHeaderHolder(holder, position);
                }
                break;
            case VIEW_TYPE_NORMAL:
                //数据填充
                onBindItemViewHolder(holder, mItems.get(getRealPosition(position)), position);

                holder.itemView.setOnClickListener(this);
                // The tag is the adapter position, not the list index, so with a header the click
                // listener receives the list index plus one.
                holder.itemView.setTag(position);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The cast relies on the Integer tag set in onBindViewHolder.
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            if (onLoadingHeaderCallBack == null) {
                throw new IllegalArgumentException("you have to impl the interface when using this viewType");
            }
            return onLoadingHeaderCallBack.onCreateHeaderHolder(parent);
        }
        //构建数据（普通）
        return onCreateItemViewHolder(parent, viewType);
    }

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, T t, int position);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type);

    public interface OnLoadingHeaderCallBack {
        void onBindHeaderHolder(RecyclerView.ViewHolder holder, int pos);

        RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent);
    }

    public interface OnRecyclerViewOnClickListener {
        void onItemClick(View view, int position);
    }

    public void setHeaderListener(OnLoadingHeaderCallBack listener) {
        this.onLoadingHeaderCallBack = listener;
    }

    public void setHeaderView(View view) {
        this.mHeaderView = view;
        // Reports one row inserted at the top, matching the count growing by one once a header
        // view is set.
        notifyItemInserted(0);
    }

    public void setOnItemClickListener(OnRecyclerViewOnClickListener listener) {
        this.mListener = listener;
    }

}
