/*
 * Loads one platform's detail for the "accountid" extra, as seen by the current member, and hands
 * it to a PlatformDetailFragment. afterViewInit starts the request. While it runs, and after a
 * failure, the screen shows a load panel, and a tap on the panel's image retries. The loading
 * flag, cleared only by showLoadState, keeps requests from overlapping, and onDestroy cancels the
 * last request handle.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.PlatformMainEntity;
import com.drabetro.cloud.fragments.PlatformDetailFragment;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.ToastUtils;
import com.loopj.android.http.RequestHandle;
import com.wondertek.cj_yun.R;

public class PublicPlatformDetailActivity extends BaseFragmentActivity {

    /**
     * True from the start of a request until showLoadState runs. A successful non-null response
     * leaves it set, since the panel is then hidden and the fragment takes over.
     */
    private boolean loading;
    private String accountId, memberId;
    private RequestHandle apiRequest;
    private RelativeLayout titleLayout, listLayout;
    private TextView backView, loadText;
    private ImageView loadImage;
    private ProgressBar loadProgress;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Resolved once at startup, so a login while this screen is open is not picked up; the
        // value is null when no account is stored.
        memberId = getMemberId();
        accountId = getIntent().getStringExtra("accountid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_platform_detail;
    }

    @Override
    protected void initView() {
        listLayout = (RelativeLayout) findView(R.id.listrela);
        loadImage = (ImageView) findView(R.id.add_load_image);
        loadImage.setOnClickListener(this);
        loadProgress = (ProgressBar) findView(R.id.add_load_progress);
        loadText = (TextView) findView(R.id.add_load_text);
        loadText.setText(getString(R.string.pushmsg_center_load_more_ongoing_text));
        titleLayout = (RelativeLayout) findView(R.id.title_rl_layout);
        backView = (TextView) findView(R.id.tx_indicatorback);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        backView.setOnClickListener(this);
        BgTool.setTextBgIcon(this, backView, R.string.txicon_top_back_48);
    }

    @Override
    protected void afterViewInit() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_load_image:
                // showLoadState also clears the loading flag, so the loadData call below always
                // passes its guard.
                showLoadState(getString(R.string.pushmsg_center_load_more_ongoing_text), R.drawable.loading);
                loadData();
                break;
            case R.id.tx_indicatorback:
                finish();
                AnimationUtil.setAcitiityAnimation(this, 1);
                break;

            default:
                break;
        }
    }


    private void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        // The handle is kept so onDestroy can cancel a request still in flight.
        apiRequest = BrokeDataManager.getInstance().getPlatformDetail(
                this, memberId, 1, 20, accountId, "",
                new ApiCallbacks.PlatformMainCallback() {

                    @Override
                    public void onFailure(String message) {
                        // The same string serves as both the toast and the panel text.
                        showError(R.string.load_fail, R.string.load_fail);
                    }

                    @Override
                    public void onSuccess(PlatformMainEntity platformMainBase) {
                        // A null body gets the failure panel like onFailure, but without the
                        // toast.
                        if (platformMainBase != null) {
                            listLayout.setVisibility(View.GONE);
                            showDetail(platformMainBase);
                        } else {
                            showLoadState(getString(R.string.load_fail), R.drawable.loading_cup);
                        }
                    }
                });
    }

    /**
     * The whole entity travels to the fragment as a Serializable argument under the
     * "PlatformMainEntity" key. This activity's own title bar is hidden once the fragment fills
     * R.id.platform_detail_home.
     */
    private void showDetail(PlatformMainEntity platformMainBase) {
        titleLayout.setVisibility(View.GONE);
        PlatformDetailFragment detailFragment = new PlatformDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PlatformMainEntity", platformMainBase);
        detailFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.platform_detail_home, detailFragment);
        transaction.commit();
    }

    private void showError(int toastResource, int imageTextResource) {
        ToastUtils.show(this,
                getString(toastResource));
        showLoadState(getString(imageTextResource),
                R.drawable.loading_cup);
    }

    /**
     * Passing R.drawable.loading selects progress-bar mode, and that drawable is never set on the
     * image. Any other drawable is shown in the image view, which also acts as the retry button.
     * Every call makes the panel visible and clears loading.
     */
    private void showLoadState(String text, int drawable) {
        loading = false;
        listLayout.setVisibility(View.VISIBLE);
        if (drawable == R.drawable.loading) {
            loadProgress.setVisibility(View.VISIBLE);
            loadImage.setVisibility(View.GONE);
        } else {
            loadImage.setVisibility(View.VISIBLE);
            loadProgress.setVisibility(View.GONE);
            loadImage.setImageResource(drawable);
        }
        loadText.setText(text);
    }

    /**
     * Caches the member id in the field; once it is non-null, it is returned without reading the
     * account again.
     */
    private String getMemberId() {
        if (memberId != null) {
            return memberId;
        }
        AccountEntity entity = AccountUtils.getAccountEntity(this);
        if (entity != null) {
            memberId = entity.getMemberid();
        }
        return memberId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancleApiRequest(this, apiRequest);
    }
}
