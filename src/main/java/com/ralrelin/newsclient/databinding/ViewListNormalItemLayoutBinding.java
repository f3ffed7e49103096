/*
 * Binds the plainest list item: a LinearLayout holding one title TextView. inflate creates
 * R.layout.view_list_normal_item_layout and optionally adds it to parent. bind finds
 * tv_normal_item_title and throws a NullPointerException naming that id if it is absent.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

@SuppressWarnings("all")
public final class ViewListNormalItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNormalItemTitle;

  private ViewListNormalItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNormalItemTitle) {
    this.rootView = rootView;
    this.tvNormalItemTitle = tvNormalItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListNormalItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListNormalItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; the addView below attaches it only
    // when asked.
    View root = inflater.inflate(R.layout.view_list_normal_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListNormalItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is a single lookup, so a break here can only mean tv_normal_item_title is missing, and
    // the message names that id.
    missingId: {
      id = R.id.tv_normal_item_title;
      TextView tvNormalItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalItemTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or a ClassCastException is thrown.
      return new ViewListNormalItemLayoutBinding((LinearLayout) rootView, tvNormalItemTitle);
    }
    // The resource name of id is looked up only on failure, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
