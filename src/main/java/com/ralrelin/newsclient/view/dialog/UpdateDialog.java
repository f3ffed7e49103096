/*
 * Builds a centered update prompt on a dimmed background using AnyLayer, set up through a chained
 * builder: with() creates the dialog, the text and URL setters store strings, and show() displays
 * it. The title and both button actions read the stored fields only when the dialog binds or a
 * button is clicked, so the setters must be called before show() for their values to take effect.
 * Touching outside never closes it, but the back key does. The close icon and both buttons each
 * dismiss the dialog.
 */
package com.ralrelin.newsclient.view.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.util.DownloadUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.orhanobut.logger.Logger;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;

public class UpdateDialog {
    private final DialogLayer mDialogLayer;
    private String version;
    private String info;
    private String url;
    private String weburl;

    private UpdateDialog(FragmentActivity activity) {
        mDialogLayer = AnyLayer.dialog(activity);
        mDialogLayer.contentView(R.layout.view_update_layout)
                .gravity(Gravity.CENTER)
                .backgroundDimDefault()
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(true)
                .bindData(layer -> {
                    // Runs at bind time, so the title uses version and info as set before show();
                    // an unset field is concatenated as the text null.
                    TextView updateTitle = layer.getView(R.id.tv_update_title);
                    updateTitle.setText(Html.fromHtml(version + "\n" + info));
                })
                .onClickToDismiss(new int[]{R.id.ic_close})
                .onClickToDismiss((layer, target) -> {
                    // The web button always dismisses the dialog; the browser is opened only when
                    // a web URL was set.
                    if (!StringUtil.isEmpty(weburl)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setData(Uri.parse(weburl));
                        activity.startActivity(intent);
                    }
                }, new int[]{R.id.btn_update_web})
                .onClickToDismiss((layer, target) -> {
                    // Passes the version and URL to DownloadUtils to start the download; with an
                    // empty or unset URL this button only closes the dialog.
                    if (!StringUtil.isEmpty(url)) {
                        DownloadUtils.getInstance(activity, version, url);
                        Logger.d("开始下载了");
                    }
                }, new int[]{R.id.btn_update_ok});
    }

    public static UpdateDialog with(FragmentActivity activity) {
        return new UpdateDialog(activity);
    }

    public UpdateDialog versionText(String version) {
        this.version = version;
        return this;
    }

    public UpdateDialog infoText(String info) {
        this.info = info;
        return this;
    }

    public UpdateDialog downloadUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateDialog downloadWebUrl(String url) {
        this.weburl = url;
        return this;
    }

    public void show() {
        if (mDialogLayer != null) {
            mDialogLayer.show();
        }
    }

    public void dismiss() {
        if (mDialogLayer != null) {
            mDialogLayer.dismiss();
        }
    }
}
