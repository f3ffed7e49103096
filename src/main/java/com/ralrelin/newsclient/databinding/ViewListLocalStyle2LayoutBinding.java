/*
 * Binds the second local-list item style: a ConstraintLayout row with two text views and a
 * MoreViewLayout. inflate turns R.layout.view_list_local_style2_layout into a view, optionally
 * attaches it, and passes it to bind. bind looks up textView3, tv_local_item_title and
 * view_local_more in that order. It builds the binding only when all three exist; otherwise it
 * throws with the name of the first missing id.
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

@SuppressWarnings("all")
public final class ViewListLocalStyle2LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvLocalItemTitle;

  /**
   * Typed as MoreViewLayout, so the view with id view_local_more must be that class or a subclass.
   */
  @NonNull
  public final MoreViewLayout viewLocalMore;

  private ViewListLocalStyle2LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView3, @NonNull TextView tvLocalItemTitle,
      @NonNull MoreViewLayout viewLocalMore) {
    this.rootView = rootView;
    this.textView3 = textView3;
    this.tvLocalItemTitle = tvLocalItemTitle;
    this.viewLocalMore = viewLocalMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListLocalStyle2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListLocalStyle2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand means a null parent works, as long as
    // attachToParent is also false.
    View root = inflater.inflate(R.layout.view_list_local_style2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListLocalStyle2LayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path; id holds the id
    // being searched when the jump happens.
    missingId: {
      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_local_item_title;
      TextView tvLocalItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalItemTitle == null) {
        break missingId;
      }

      id = R.id.view_local_more;
      // findChildViewById is generic, so the assignment casts its result to MoreViewLayout; a view
      // of another class under this id throws ClassCastException.
      MoreViewLayout viewLocalMore = ViewBindings.findChildViewById(rootView, id);
      if (viewLocalMore == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewListLocalStyle2LayoutBinding((ConstraintLayout) rootView, textView3,
          tvLocalItemTitle, viewLocalMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
