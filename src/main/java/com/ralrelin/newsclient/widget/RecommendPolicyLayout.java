/*
 * Lays out one row of policy buttons from a list of button entities, each showing an icon and a
 * name in a fixed light blue. bindData hides the layout for a null or empty list, and otherwise
 * clears and rebuilds every item. Taps on an item report its list index through the item listener.
 */
package com.ralrelin.newsclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.PoliceHeardEntity;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.util.ResUtils;

import java.util.List;

public class RecommendPolicyLayout extends LinearLayout {
    protected Context mContext;
    protected LinearLayout recommend_ll;

    private OnItemChangeListener onItemChangeListener;

    public RecommendPolicyLayout(Context context) {
        super(context);
        init(context);
    }

    public RecommendPolicyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {

        this.mContext = context;

        // Attaching to this as root means recommend_ll is found among this layout's own children.
        View view = View.inflate(mContext, R.layout.view_more_layout, this);

        recommend_ll = view.findViewById(R.id.recommend_ll);

    }


    private void initMoreView(List<PoliceHeardEntity.DataEntity.ButtonListEntity> moreList) {
        // Dropping earlier items keeps a second bind from adding a duplicate set.
        recommend_ll.removeAllViews();

        int size = moreList.size();

        for (int i = 0; i < size; i++) {

            LinearLayout contentView = (LinearLayout) View.inflate(mContext, R.layout.view_list_recommend_item_layout, null);
            // A width of 0 with weight 1 makes the row split its width evenly among all items, so
            // n items each get about 1/n of it; for example four items share a 1080 px row at
            // about 270 px apiece.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

            contentView.setLayoutParams(layoutParams);

            ImageView imageView = contentView.findViewById(R.id.iv_article_cover);

            // The icon is loaded as it is, not cropped to a circle as the other recommend rows do.
            GlideUtil.createGlideEngine().loadImg(mContext, moreList.get(i).getIcon(), imageView);

            TextView tvTitle = contentView.findViewById(R.id.tv_article_item_title);
            tvTitle.setText(moreList.get(i).getName());
            tvTitle.setTextColor(ResUtils.getResources().getColor(R.color.light_blue_600, null));
            // Final copy of the index for capture by the click lambda.
            final int position = i;

            contentView.setOnClickListener(v -> {

                // A missing listener makes taps a no-op; the listener is looked up when the tap
                // happens.
                if (onItemChangeListener != null)
                    onItemChangeListener.onItemChange(v, position);

            });

            recommend_ll.addView(contentView);
        }

    }


    public void bindData(List<PoliceHeardEntity.DataEntity.ButtonListEntity> moreList) {

        if (moreList != null && !moreList.isEmpty()) {
            setVisibility(VISIBLE);
            initMoreView(moreList);

        } else {
            setVisibility(GONE);
        }

    }


    public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        this.onItemChangeListener = onItemChangeListener;
    }

    public interface OnItemChangeListener {

        void onItemChange(View v, int pos);

    }


}
