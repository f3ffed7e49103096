/*
 * Binds view_speccial_item, a ConstraintLayout holding a title text, an add-more text and a
 * RecyclerView for items. inflate builds the tree from the layout and passes it to bind. bind
 * finds the three children by id in a fixed order and either constructs the binding or throws an
 * exception naming the first missing id.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewSpeccialItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView viewAddMore;

  @NonNull
  public final RecyclerView viewRlItem;

  @NonNull
  public final TextView viewTitleTv;

  private ViewSpeccialItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView viewAddMore, @NonNull RecyclerView viewRlItem,
      @NonNull TextView viewTitleTv) {
    this.rootView = rootView;
    this.viewAddMore = viewAddMore;
    this.viewRlItem = viewRlItem;
    this.viewTitleTv = viewTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeccialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeccialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params at this point; attachment happens below when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.view_speccial_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeccialItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before the lookup so the failure path reports this id. For example, with
      // view_add_more present but view_rl_item missing, id holds R.id.view_rl_item when the block
      // breaks, and view_title_tv is never looked up.
      id = R.id.view_add_more;
      TextView viewAddMore = ViewBindings.findChildViewById(rootView, id);
      if (viewAddMore == null) {
        break missingId;
      }

      id = R.id.view_rl_item;
      RecyclerView viewRlItem = ViewBindings.findChildViewById(rootView, id);
      if (viewRlItem == null) {
        break missingId;
      }

      id = R.id.view_title_tv;
      TextView viewTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleTv == null) {
        break missingId;
      }

      // All three children exist; the cast requires the root to be a ConstraintLayout, or a
      // ClassCastException is thrown.
      return new ViewSpeccialItemBinding((ConstraintLayout) rootView, viewAddMore, viewRlItem,
          viewTitleTv);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
