package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.listener.BottomPanelListener;
import com.drabetro.share.onekey.ShareSDKUtils;
import com.wondertek.cj_yun.R;

/**
 * The "more" panel of a detail screen: share, collect, praise, copy the link, text size,
 * brightness and comments. Each entry goes to the panel listener (share goes to the share
 * sheet), and the panel closes.
 */
public class SharePopup extends PopupWindow implements View.OnClickListener {

    private final Context context;
    private final int shareType;
    private final LinearLayout content;
    private NewsDetailEntity newsDetail;
    private BottomPanelListener panelListener;
    private boolean collected;
    private boolean praised;
    private int appId;
    private Button shareButton;
    private Button collectButton;
    private Button praiseButton;
    private Button copyButton;
    private Button textSizeButton;
    private Button brightnessButton;
    private Button commentButton;

    /** shareType 1 shows every entry; other types show share, collect and copy only. */
    public SharePopup(Context context, int shareType) {
        super(context);
        this.context = context;
        this.shareType = shareType;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnPanelListener(BottomPanelListener listener) {
        this.panelListener = listener;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void bindNewsDetail(NewsDetailEntity detail, boolean collected) {
        this.newsDetail = detail;
        this.collected = collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
        if (collectButton != null) {
            collectButton.setText(collected ? R.string.collect_cancel : R.string.collect);
        }
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
        if (praiseButton != null) {
            praiseButton.setText(praised ? R.string.praised : R.string.praise);
            praiseButton.setEnabled(!praised);
        }
    }

    /** Builds the entries; call after the detail and states are set. */
    public void setupViews() {
        content.removeAllViews();
        shareButton = addEntry(R.string.share);
        collectButton = addEntry(R.string.collect);
        copyButton = addEntry(R.string.copy_link);
        if (shareType == 1) {
            praiseButton = addEntry(R.string.praise);
            textSizeButton = addEntry(R.string.text_size);
            brightnessButton = addEntry(R.string.brightness);
            commentButton = addEntry(R.string.comment);
        }
        setCollected(collected);
        setPraised(praised);
        content.setTag(appId);
    }

    private Button addEntry(int textId) {
        Button button = new Button(context);
        button.setText(textId);
        button.setOnClickListener(this);
        content.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == shareButton) {
            if (newsDetail != null && context instanceof Activity) {
                ShareSDKUtils.showShare((Activity) context, false, null, newsDetail.getSummary(),
                        newsDetail.getShare_url(), newsDetail.getShare_image(), newsDetail.getTitle());
            }
            return;
        }
        if (panelListener == null) {
            return;
        }
        if (v == collectButton) {
            panelListener.onCollectToggle();
        } else if (v == copyButton) {
            panelListener.copyShareLink();
        } else if (v == praiseButton) {
            panelListener.onPraise();
        } else if (v == textSizeButton) {
            panelListener.showTextSizePanel();
        } else if (v == brightnessButton) {
            panelListener.showBrightnessPanel();
        } else if (v == commentButton) {
            panelListener.openComments();
        }
    }
}
