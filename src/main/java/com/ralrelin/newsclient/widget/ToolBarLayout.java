/*
 * Title bar that inflates a fixed layout and exposes setters to fill in and restyle its parts.
 * initView caches references to the title, back, close, more and right-text views. The other
 * methods then set visibility, text, icons and click listeners on those cached views, except
 * setDownLoad, which looks its view up on each call.
 */
package com.ralrelin.newsclient.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.ralrelin.newsclient.R;

/**
 * 自定义标题栏控件
 */
public class ToolBarLayout extends RelativeLayout {

    private TextView textView;
    private ImageView backView;
    private TextView closeWebView;
    private ImageView moreView;
    private Context context;
    private RelativeLayout mRoot;
    private TextView tvRight;

    public ToolBarLayout(Context context) {
        super(context);
        initView(context);
    }

    public ToolBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);

    }

    public ToolBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * 初始化控件
     */
    private void initView(Context context) {
        // Inflated without a parent and then given MATCH_PARENT params, so it fills this layout
        // once added.
        @SuppressLint("InflateParams") View v = View.inflate(context, R.layout.view_topbar_layout, null);
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = (TextView) v.findViewById(R.id.tv_bar_title);
        backView = (ImageView) v.findViewById(R.id.iv_bar_back);
        closeWebView = (TextView) v.findViewById(R.id.tv_web_close);
        moreView = (ImageView) v.findViewById(R.id.iv_more);
        mRoot = (RelativeLayout) v.findViewById(R.id.lr_root);
        tvRight = (TextView) v.findViewById(R.id.tv_right);
        addView(v);

    }

    /**
     * Lets callers change the close control beyond what setCloseWeb does.
     */
    public TextView getCloseWebView() {
        return closeWebView;
    }

    public TextView getTitleTv() {
        return textView;
    }

    public void setCloseWeb(OnClickListener closeWeb) {
        // Visibility is only ever turned on here; no method in this class hides the control again.
        closeWebView.setVisibility(View.VISIBLE);
        closeWebView.setOnClickListener(closeWeb);
    }

    /**
     * 设置标题和返回按钮
     *
     * @param activity
     * @param title
     * @param isTime 是否显示返回按钮
     */
    public void setConfig(Activity activity, String title, boolean isTime) {
        // A null or empty title leaves the current text and visibility as they are.
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
            textView.setVisibility(VISIBLE);
        }
        // isTime controls visibility only; the finish listener below is attached even when the
        // button is hidden.
        if (isTime) {
            backView.setVisibility(VISIBLE);
        } else {
            backView.setVisibility(GONE);
        }
        if (activity != null) {
            backView.setOnClickListener(v -> activity.finish());
        }
    }

    /**
     * Overload taking a custom back listener; a null listener leaves the back button's visibility
     * and listener untouched.
     */
    public void setConfig(Activity activity, String title, View.OnClickListener backBtn) {
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
            textView.setVisibility(VISIBLE);
        }

        if (backBtn != null) {
            backView.setVisibility(VISIBLE);
            backView.setOnClickListener(backBtn);
        }

        // This runs after the custom listener is set, so a non-null activity replaces backBtn with
        // a listener that finishes the activity.
        if (activity != null) {
            backView.setOnClickListener(v -> activity.finish());
        }
    }


    /**
     * Swaps the field only; later setConfig and setVideoUi calls style the passed view, while the
     * inflated title stays in the layout.
     */
    public void setTitleTv(TextView titleTv) {
        this.textView = titleTv;
    }

    public void setRightV(String s, OnClickListener onClickListener) {
        tvRight.setText(s);
        tvRight.setVisibility(VISIBLE);
        tvRight.setOnClickListener(onClickListener);
    }

    //可以设置字体颜色，和上个方法区分开
    public void setRightV(String text, int colorId, OnClickListener onClickListener) {
        tvRight.setText(text);
        // colorId goes straight to setTextColor, so it must be a color value rather than a
        // resource id.
        tvRight.setTextColor(colorId);
        tvRight.setVisibility(VISIBLE);
        tvRight.setOnClickListener(onClickListener);
    }


    /**
     * Same as setDarkUi except for the transparent root background; both swap in the white more
     * and back icons.
     */
    public void setVideoUi() {
        textView.setTextColor(Color.WHITE);
        mRoot.setBackgroundColor(Color.TRANSPARENT);
        moreView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_more_white, null));
        backView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_white, null));
    }

    public void setDarkUi() {
        textView.setTextColor(Color.WHITE);
        mRoot.setBackgroundColor(Color.BLACK);
        moreView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_more_white, null));
        backView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_white, null));
    }


    public void setDownLoad(OnClickListener downLoadWebView) {
        // Looked up on each call rather than cached in initView.
        ImageView downLoadAttach = (ImageView) findViewById(R.id.iv_right_download);
        downLoadAttach.setVisibility(View.VISIBLE);
        downLoadAttach.setOnClickListener(downLoadWebView);
    }

    /**
     * 更多按钮
     *
     * @param onMoreClick
     */
    public void setMoreView(OnClickListener onMoreClick) {
        moreView.setVisibility(View.VISIBLE);
        // Sets the default more icon, so calling this after setVideoUi or setDarkUi replaces their
        // white icon.
        moreView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_more, null));
        moreView.setOnClickListener(onMoreClick);
    }


}
