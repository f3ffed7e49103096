/*
 * Wraps the download notification layout. inflate builds download_notification_layout, and bind
 * finds the update icon, the update_pro text and the update title under a LinearLayout root,
 * keeping all three in final fields.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

/**
 * 下载文件的通知布局文件
 */

public final class DownloadNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView updateIcon;

  @NonNull
  public final TextView updatePro;

  @NonNull
  public final TextView updateTitle;

  private DownloadNotificationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView updateIcon, @NonNull TextView updatePro, @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.updateIcon = updateIcon;
    this.updatePro = updatePro;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that parent, when given, supplies layout
    // parameters. The root is then added only if attachToParent is true, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.download_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadNotificationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups run in the order update_icon, update_pro, update_title. id is overwritten
    // before each one, so on a break it names the view that was not found.
    missingId: {
      id = R.id.update_icon;
      ImageView updateIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateIcon == null) {
        break missingId;
      }

      id = R.id.update_pro;
      TextView updatePro = ViewBindings.findChildViewById(rootView, id);
      if (updatePro == null) {
        break missingId;
      }

      id = R.id.update_title;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      // This is reached only with all three children found, and the cast requires the layout root
      // to be a LinearLayout.
      return new DownloadNotificationLayoutBinding((LinearLayout) rootView, updateIcon, updatePro,
          updateTitle);
    }
    // For example, a layout missing only update_title leaves id at R.id.update_title, and the
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
