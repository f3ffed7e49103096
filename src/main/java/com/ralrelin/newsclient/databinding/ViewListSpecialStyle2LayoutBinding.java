/*
 * Holds direct references to a title view, a second text view and a MoreViewLayout found inside
 * one inflated layout whose root is a ConstraintLayout. The inflate overloads inflate the layout
 * resource, optionally add it to a parent and delegate to bind. bind is the only path to the
 * private constructor. It looks up each child by ID in a fixed order and stops at the first one
 * that is absent.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.MoreViewLayout;

public final class ViewListSpecialStyle2LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvSpecialItemTitle;

  @NonNull
  public final MoreViewLayout viewSpecialMore;

  private ViewListSpecialStyle2LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView2, @NonNull TextView tvSpecialItemTitle,
      @NonNull MoreViewLayout viewSpecialMore) {
    this.rootView = rootView;
    this.textView2 = textView2;
    this.tvSpecialItemTitle = tvSpecialItemTitle;
    this.viewSpecialMore = viewSpecialMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListSpecialStyle2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListSpecialStyle2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so the returned view is the layout
    // root itself rather than the parent. Callers asking for attachment must supply a parent for
    // the addView call.
    View root = inflater.inflate(R.layout.view_list_special_style2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListSpecialStyle2LayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id variable records which lookup was last attempted, so breaking out of this block
    // carries that ID down to the error message. For example, if only the title view is absent, id
    // equals R.id.tv_special_item_title and the exception names that resource.
    missingId: {
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_special_item_title;
      TextView tvSpecialItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialItemTitle == null) {
        break missingId;
      }

      id = R.id.view_special_more;
      MoreViewLayout viewSpecialMore = ViewBindings.findChildViewById(rootView, id);
      if (viewSpecialMore == null) {
        break missingId;
      }

      return new ViewListSpecialStyle2LayoutBinding((ConstraintLayout) rootView, textView2,
          tvSpecialItemTitle, viewSpecialMore);
    }
    // Converts the numeric ID to its resource name, so the message identifies the view by name
    // rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
