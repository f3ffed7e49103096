/*
 * Shows the user's own submitted reports. It reads a menu item and a settings object from the
 * launching intent, then hosts a BrokeContent fragment in the content container with those values
 * plus an isMyBroke flag set to true. The title bar takes the theme colour and gets a back icon
 * that finishes the activity. A full-size load-state layout with image, text and progress bar sits
 * beside the fragment. It is hidden once the views are ready, and only the tap on its image
 * touches it again.
 */
package com.drabetro.cloud.activities.broken;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.BrokeMenuEntity;
import com.drabetro.cloud.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.fragments.BrokeContent;
import com.cytero.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

public class BrokeMineActivity extends BaseFragmentActivity {

    private RelativeLayout titleLayout;
    private TextView backButton;
    private TextView titleText;

    private RelativeLayout bigImageLayout;
    private ImageView loadImage;
    private TextView loadText;
    private ProgressBar loadProgress;

    /**
     * Guards the tap on the load image; it is raised and cleared within the same onClick call, so
     * it is only true while that call runs.
     */
    private boolean loading = false;

    private NewsBrokeSettingItem settingsEntity;
    private BrokeMenuEntity.BrokeMenuItem menuItem;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Tapping the load image shows the loading text and spinner, then resetLoadState hides the
        // whole load-state layout again in the same call.
        if (i == R.id.add_load_image) {
            if (!loading) {
                showLoadState(R.drawable.loading, R.string.loading);
                loading = true;
                // 加载失败后，再次重新加载
                resetLoadState();
            }

        } else if (i == R.id.tx_indicatorleft) {
            finish();

        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Either extra may be absent, leaving its field null; the values are forwarded to the
            // fragment as they are.
            menuItem = (BrokeMenuEntity.BrokeMenuItem) getIntent().getSerializableExtra("menuItem");
            settingsEntity = (NewsBrokeSettingItem) getIntent().getSerializableExtra("settingsEntity");
        }

    }

    @Override
    protected void initView() {
        titleLayout = (RelativeLayout) findView(R.id.title_layout);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        backButton = (TextView) findView(R.id.tx_indicatorleft);
        BgTool.setTextBgIcon(this, backButton, R.string.txicon_top_back_48);
        backButton.setOnClickListener(this);
        titleText = (TextView) findView(R.id.tx_indicatorcentra);
        titleText.setText(getString(R.string.broke_mine));

        bigImageLayout = (RelativeLayout) findView(R.id.news_content_BigImageView);
        loadImage = (ImageView) findView(R.id.add_load_image);
        loadImage.setOnClickListener(this);
        loadText = (TextView) findView(R.id.add_load_text);
        loadProgress = (ProgressBar) findView(R.id.add_load_progress);
    }

    @Override
    protected void afterViewInit() {
        resetLoadState();
        showContentFragment();
    }

    /**
     * @Title: resetLoadState
     * @Description(功能描述): 重置加载状态并隐藏该布局
     */
    private void resetLoadState() {
        loading = false;
        // Needs initView to have run first, because the layout field is only assigned there.
        bigImageLayout.setVisibility(View.GONE);

    }

    /**
     * @Title: showContentFragment
     * @Description(功能描述): 加载的内容布局
     */
    private void showContentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is looked up by its tag first, so one the FragmentManager already restored
        // is reused instead of a second copy being built.
        BaseFragment bf = (BaseFragment) fm.findFragmentByTag("BrokeMineActivity");
        if (bf == null) {
            bf = new BrokeContent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("menuItem", menuItem);
            bundle.putSerializable("settingsEntity", settingsEntity);
            bundle.putBoolean("isMyBroke", true);
            bf.setArguments(bundle);
        }
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added only when it is missing, and a reused one is just shown, so the
        // container never holds two.
        if (!bf.isAdded()) {
            ft.add(R.id.broke_mine_content, bf, "BrokeMineActivity");
        }
        ft.show(bf).commit();

    }

    /**
     * @param img  状态图片
     * @param text 状态文字
     * @Title: showLoadState
     * @Description(功能描述): 显示加载状态
     */
    private void showLoadState(int img, int text) {
        loadText.setText(text);
        // The loading drawable id acts as a marker: it selects the progress bar and is never set
        // on the image view, while any other id is shown as the image.
        if (img == R.drawable.loading) {
            loadProgress.setVisibility(View.VISIBLE);
            loadImage.setVisibility(View.GONE);
        } else {
            loadImage.setVisibility(View.VISIBLE);
            loadProgress.setVisibility(View.GONE);
            loadImage.setImageResource(img);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.broke_mine_layout;
    }
}
