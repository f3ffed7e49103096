package com.ralrelin.newsclient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.databinding.ItemLeftBinding;
import com.ralrelin.newsclient.entity.LeftVo;
import com.ralrelin.newsclient.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Account types on the left of SubScribeMoreActivity. One row is selected at a time: the type
 * whose accounts are at the top of the right list (RightAdapter).
 */
public class LeftAdapter extends RecyclerView.Adapter<LeftAdapter.LeftViewHolder> implements View.OnClickListener {

    private final LayoutInflater mInflater;
    private final Activity mContext;
    private List<LeftVo> mData;
    private OnItemClickListener mOnItemClickListener;

    public LeftAdapter(Activity context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list rather than appending to it, then refreshes every row.
     */
    public void addData(List<LeftVo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Selects the row at position and clears the others. Nothing changes when that row is
     * already the selected one or the position is outside the list.
     */
    public void notifyGlobal(int position) {
        if (mData == null || position < 0 || position >= mData.size() || mData.get(position).isSelect()) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelect(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A missing list becomes an empty one, so the count is 0 before any data arrives.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData.size();
    }

    @NonNull
    @Override
    public LeftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LeftViewHolder(ItemLeftBinding.inflate(mInflater, parent, false).getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull LeftViewHolder holder, int position) {
        LeftVo leftVo = mData.get(position);
        holder.nameText.setText(leftVo.getName());
        // The selected type is shown in the primary colour on white, the others on grey.
        if (leftVo.isSelect()) {
            holder.nameText.setTextColor(ResUtils.getColor(mContext, R.color.colorPrimary));
            holder.nameText.setBackgroundColor(ResUtils.getColor(mContext, R.color.white));
        } else {
            holder.nameText.setTextColor(ResUtils.getColor(mContext, R.color.text_primary));
            holder.nameText.setBackgroundColor(ResUtils.getColor(mContext, R.color.grey_400));
        }
        // The row position is kept as the tag and read back in onClick.
        holder.nameText.setTag(position);
        holder.nameText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        notifyGlobal(position);
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callback for taps on a type.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class LeftViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public LeftViewHolder(@NonNull TextView view) {
            super(view);
            nameText = view;
        }
    }
}
