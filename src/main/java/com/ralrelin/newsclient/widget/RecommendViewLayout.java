/*
 * Shows recommended services as a row of fixed-width items built from a list of recommend
 * entities, each with a round icon and a name. bindData hides the layout for a null or empty list,
 * and otherwise rebuilds all items. A tap on an item reports its list index through the item
 * listener.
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
import com.ralrelin.newsclient.entity.ServiceEntity;
import com.ralrelin.newsclient.util.DisplayUtil;
import com.ralrelin.newsclient.util.GlideUtil;

import java.util.List;

public class RecommendViewLayout  extends LinearLayout {
    protected Context mContext;
    protected LinearLayout recommend_ll;

    protected AutoHorizontalScrollView recommendHs;

    private OnItemChangeListener onItemChangeListener;


    public RecommendViewLayout(Context context) {
        super(context);
        init(context);
    }

    public RecommendViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        this.mContext = context;

        // Content attaches straight into this layout, so the lookups below search this layout's
        // own children.
        View view = View.inflate(mContext, R.layout.view_more_layout, this);

        recommend_ll = view.findViewById(R.id.recommend_ll);

        recommendHs = view.findViewById(R.id.recommend_hs);


    }


    private void initMoreView(List<ServiceEntity.DataBean.RecommendBean> moreList) {
        // Clearing first makes each bind a full replacement of the row.
        recommend_ll.removeAllViews();


        int widths = DisplayUtil.getScreenWidth(mContext);


        int size = moreList.size();

        for (int i = 0; i < size; i++) {

            LinearLayout contentView = (LinearLayout) View.inflate(mContext, R.layout.view_list_recommend_item_layout, null);
            // Every item is a quarter of the screen width by integer division, so four items fill
            // a 1080 px screen at 270 px each and a fifth begins past the right edge.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(widths / 4, LinearLayout.LayoutParams.WRAP_CONTENT);

            contentView.setLayoutParams(layoutParams);

            ImageView imageView = contentView.findViewById(R.id.iv_article_cover);

            GlideUtil.createGlideEngine().loadAsCircleImg(mContext, moreList.get(i).getIco(), imageView);

            TextView tvName = contentView.findViewById(R.id.tv_article_item_title);

            tvName.setText(moreList.get(i).getName());

            // The index is fixed per item so each click lambda reports its own position.
            final int position = i;

            contentView.setOnClickListener(v -> {

                // A null listener means taps are ignored; it is read when the tap fires, not when
                // the items are built.
                if (onItemChangeListener != null)
                    onItemChangeListener.onItemChange(v, position);

            });

            recommend_ll.addView(contentView);
        }

    }


    public void bindData(List<ServiceEntity.DataBean.RecommendBean> moreList) {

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
