/*
 * Binds view_tab_item: a LinearLayout root with an icon image, a name text and a plain View
 * indicator. inflate builds the tree from the layout and delegates to bind. bind resolves the
 * three children by id in a fixed order and builds the binding only when all exist; otherwise it
 * throws an exception naming the first absent id.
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

public final class ViewTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View indicatorNew;

  @NonNull
  public final ImageView tabItemIcon;

  @NonNull
  public final TextView tabItemName;

  private ViewTabItemBinding(@NonNull LinearLayout rootView, @NonNull View indicatorNew,
      @NonNull ImageView tabItemIcon, @NonNull TextView tabItemName) {
    this.rootView = rootView;
    this.indicatorNew = indicatorNew;
    this.tabItemIcon = tabItemIcon;
    this.tabItemName = tabItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added to it below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Because indicatorNew is typed only as View, any widget class with this id passes the
      // lookup. A missing id still breaks with id set to R.id.indicator_new, and the icon and name
      // are never looked up.
      id = R.id.indicator_new;
      View indicatorNew = ViewBindings.findChildViewById(rootView, id);
      if (indicatorNew == null) {
        break missingId;
      }

      id = R.id.tab_item_icon;
      ImageView tabItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabItemIcon == null) {
        break missingId;
      }

      id = R.id.tab_item_name;
      TextView tabItemName = ViewBindings.findChildViewById(rootView, id);
      if (tabItemName == null) {
        break missingId;
      }

      // All three children were found; the cast requires a LinearLayout root, or a
      // ClassCastException is thrown.
      return new ViewTabItemBinding((LinearLayout) rootView, indicatorNew, tabItemIcon,
          tabItemName);
    }
    // Converts the failing id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
