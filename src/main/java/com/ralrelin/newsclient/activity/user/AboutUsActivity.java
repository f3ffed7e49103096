/*
 * Shows the app name followed by the installed version. Tapping check-update fetches the latest
 * version from the news API. When the server's version ranks above the installed one, an
 * UpdateDialog opens with the download links, summary and version text; otherwise a toast says the
 * app is current. Request failures are logged and reported with a toast.
 */
package com.ralrelin.newsclient.activity.user;

import android.view.View;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.databinding.ActivityAboutUsBinding;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.AppUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.view.dialog.UpdateDialog;
import com.orhanobut.logger.Logger;

public class AboutUsActivity extends BaseVbActivity {
    private ActivityAboutUsBinding binding;

    @Override
    public View getLayoutId() {
        binding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        super.initData();
        // The shown version is the app name followed by the installed version. The update check below
        // compares against AppUtil.getVersion as well.
        String version = String.format("%s%s", getString(R.string.app_name), AppUtil.getVersion(this));
        binding.version.setText(version);
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        setToolBarConfig(binding.toolBarLayout2, this, "关于我们",true);
        binding.tvCheckUpdate.setOnClickListener(v -> {
            // Each tap starts a new request, registered through addSubscription.
            addSubscription(Network.getNewsApi().version().compose(applySchedulers()).subscribe(versionEntityBaseEntity -> {
                // When data is null or the state is not 0, nothing is shown at all: no dialog and
                // no toast.
                if (versionEntityBaseEntity.getData() != null && versionEntityBaseEntity.getState() == 0) {
                    // A positive result means the server's appversion ranks above the installed
                    // version. Zero or negative falls to the up-to-date toast. The comparison uses
                    // getAppversion, while the dialog displays getVersion.
                    int compareVersion = AppUtil.compareVersion(versionEntityBaseEntity.getData().getAppversion(),
                            AppUtil.getVersion(AboutUsActivity.this));
                    if (compareVersion > 0) {
                        UpdateDialog.with(AboutUsActivity.this)
                                .downloadUrl(versionEntityBaseEntity.getData().getDownload())
                                .downloadWebUrl(versionEntityBaseEntity.getData().getAndroid_url())
                                .infoText(versionEntityBaseEntity.getData().getSummary())
                                .versionText(versionEntityBaseEntity.getData().getVersion())
                                .show();
                    } else {
                        ToastUtil.show("已经是最新版本");
                    }
                }
            }, throwable -> {
                Logger.e(throwable.toString());
                ToastUtil.show("检查更新失败,请稍后重试");
            }));
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy so the views are no longer referenced.
        binding = null;
    }
}
