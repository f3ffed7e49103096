/*
 * Builds a row of platform account cards from a list of account entities. Each card shows a round
 * logo, the account name and a subscribe button seeded with the channel id and follow state.
 * bindData is the entry point: it hides the whole layout for a null or empty list, and otherwise
 * rebuilds every card. Tapping a card reports its list index through the item listener, while the
 * more link opens the subscribe-more screen.
 */
package com.ralrelin.newsclient.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.activity.platform.SubScribeMoreActivity;
import com.ralrelin.newsclient.entity.AccountsInfoEntity;
import com.ralrelin.newsclient.util.DisplayUtil;
import com.ralrelin.newsclient.util.GlideUtil;

import java.util.List;

public class RecommendPlatformViewLayout extends LinearLayout {
    protected Context mContext;
    protected LinearLayout recommend_ll;

    protected AutoHorizontalScrollView recommendHs;
    private OnItemChangeListener onItemChangeListener;



    public RecommendPlatformViewLayout(Context context) {
        super(context);
        init(context);
    }

    public RecommendPlatformViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {

        this.mContext = context;
        // Passing this as root attaches the inflated content to this layout and returns this, so
        // the lookups below search its own children.
        View view = View.inflate(mContext, R.layout.view_platfrom_more_layout, this);

        recommend_ll = view.findViewById(R.id.recommend_ll);

        recommendHs = view.findViewById(R.id.recommend_hs);

        TextView tvMore=view.findViewById(R.id.tv_sub_more);

        tvMore.setOnClickListener(v -> context.startActivity(new Intent(context, SubScribeMoreActivity.class)));

    }


    private void initMoreView(List<AccountsInfoEntity> moreList) {
        // Clears the cards from any earlier bind so repeated calls replace them rather than append
        // to them.
        recommend_ll.removeAllViews();


        int widths = DisplayUtil.getScreenWidth(mContext);


        int size = moreList.size();

        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP);

        for (int i = 0; i < size; i++) {

            CardView contentView = (CardView) View.inflate(mContext, R.layout.view_list_platform_item_layout, null);

            // Each card is a quarter of the screen width after taking off six margins, using
            // integer division; for example a 1080 px screen with a 3 px margin gives (1080 - 18)
            // / 4 = 265 px.
            ViewGroup.MarginLayoutParams layoutParams =
                    new LinearLayout.LayoutParams((widths - margin * 6) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(margin, margin, margin, margin);

            contentView.setLayoutParams(layoutParams);

            ImageView imageView = contentView.findViewById(R.id.iv_sub);

            GlideUtil.createGlideEngine().loadAsCircleImg(mContext, moreList.get(i).getLogo(), imageView);

            TextView tvName = contentView.findViewById(R.id.tv_sub_account_name);

            tvName.setText(moreList.get(i).getAccount_name());

            SubscribeButton subscribeButton=contentView.findViewById(R.id.btn_sub);

            // initSate receives the channel id and follow flag so the button starts in the state
            // the data reports.
            subscribeButton.initSate(moreList.get(i).getChannel_id(),moreList.get(i).getIs_follow());


            // Copies the loop index into a final local so the click lambda can capture the
            // position of this card.
            final int position = i;

            contentView.setOnClickListener(v -> {

                // The listener is read at click time, so it may be set before or after bindData;
                // with none set a tap does nothing.
                if (onItemChangeListener != null)
                    onItemChangeListener.onItemChange(v, position);

            });

            recommend_ll.addView(contentView);
        }

    }


    public void bindData(List<AccountsInfoEntity> moreList) {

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
