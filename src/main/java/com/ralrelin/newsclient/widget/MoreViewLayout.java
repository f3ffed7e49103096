/*
 * Shows a horizontal row of up to six recommendation cards and reports taps by position. The cards
 * are either video cards or image cards with a title. bindData hides the whole view for a null or
 * empty list; otherwise it rebuilds the row, and the two-argument form also switches the card
 * kind. Card widths are fractions of the screen width, so about 2.5 video cards or 2.3 image cards
 * fit across.
 */
package com.ralrelin.newsclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.util.DisplayUtil;
import com.ralrelin.newsclient.util.GlideUtil;

import java.util.List;

public class MoreViewLayout extends LinearLayout {

    protected Context mContext;
    // 横向排列布局
    protected LinearLayout recommend_ll;
    /**
     * The card kind is set by the two-argument bindData. The one-argument form keeps the previous
     * value, which is false at first.
     */
    protected Boolean isVideo = false;

    public MoreViewLayout(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.view_more_layout, this);
        // 横向排列布局
        recommend_ll = findViewById(R.id.recommend_ll);

    }

    // 初始化更多内容的界面
    private void initMoreView(List<NewsListBean.GroupnewsBean> dataBeans) {
        // 将布局中的子view全部删除
        recommend_ll.removeAllViews();

        // 循环遍历dataBeans，添加更多中的子view
        int screenWidth = DisplayUtil.getScreenWidth(mContext);
        // The row is cleared first, so rebinding replaces the cards instead of adding to them. At
        // most six items are shown; ten items give six cards.
        int maxSize = Math.min(dataBeans.size(), 6); // 最大显示个数
        for (int i = 0; i < maxSize; i++) {

            View view;
            if (isVideo) { // 视频
                view = (CardView) LayoutInflater.from(mContext).inflate(R.layout.view_more_video_item, null);
                int five_dp = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_6DP); // 边距
                ImageView more_video_item_thumb = view.findViewById(R.id.more_video_item_thumb); // 视频缩略图
                // Each item needs at least one picture, because the first entry of its picture
                // list is used as the thumbnail.
                GlideUtil.createGlideEngine().loadImgNoRound(mContext, dataBeans.get(i).getListpics().get(0), more_video_item_thumb);
                // 设置子视图的宽度和边距
                LayoutParams lp = new LayoutParams((int) ((screenWidth - five_dp * 2) / 2.5),
                        DisplayUtil.dip2px(mContext, 190));
                // Example: on a 1080 px screen with five_dp at 18 px, the width is (1080 - 36) /
                // 2.5 = 417.6, truncated to 417 px; the height is 190 dp.
                view.setLayoutParams(lp);
                // These margins set after setLayoutParams still apply, because the view holds this
                // same params object.
                lp.setMargins(0, 0, five_dp, 5);
            } else { // 图集
                view = (CardView) LayoutInflater.from(mContext).inflate(R.layout.view_more_image_item, null);
                // 子视图标题
                TextView more_image_item_title = view.findViewById(R.id.more_image_item_title);
                more_image_item_title.setText(dataBeans.get(i).getListtitle());
                // 子视图图像
                ImageView more_image_item_thumb = view.findViewById(R.id.more_image_item_thumb);
                GlideUtil.createGlideEngine().loadImgNoRound(mContext, dataBeans.get(i).getListpics().get(0), more_image_item_thumb);
                // 设置子视图的宽度和边距
                int dp = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_8DP); // 边距
                // Example: with dp at 24 px on a 1080 px screen, (1080 - 24) / 2.3 gives about 459
                // px; the height follows the content.
                LayoutParams lp = new LayoutParams((int) ((screenWidth - dp) / 2.3), LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                lp.setMargins(1, 0, dp, 5);

            }

            // 设置子视图的点击事件
            int finalI = i;
            // The listener is read at tap time, so it can be set after binding. The position is
            // the item's index in the bound list, from 0 to 5.
            view.setOnClickListener(v -> {
                if (onItemChangeListener != null) {
                    onItemChangeListener.onItemChange(v, finalI);
                }
            });
            // 将子视图添加到布局中
            recommend_ll.addView(view);
        }
    }

    // 绑定数据
    public void bindData(List<NewsListBean.GroupnewsBean> dataBeans) {
        if (dataBeans == null || dataBeans.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            initMoreView(dataBeans);
        }

    }

    // 绑定数据
    public void bindData(List<NewsListBean.GroupnewsBean> dataBeans, boolean isVideo) {
        if (dataBeans == null || dataBeans.isEmpty()) {
            setVisibility(GONE);
        } else {
            // isVideo changes only when the list is non-empty; an empty list just hides the view.
            this.isVideo = isVideo;
            setVisibility(VISIBLE);
            initMoreView(dataBeans);
        }

    }


    // 定义一个更多子view切换的接口
    public interface OnItemChangeListener {
        void onItemChange(View view, int position);
    }

    // 定义一个更多子view切换的接口方法
    private OnItemChangeListener onItemChangeListener;

    // 绑定更多子view切换的接口方法
    public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        this.onItemChangeListener = onItemChangeListener;
    }

    public MoreViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

}
