/*
 * Finds the comment sheet's close button, list, refresh layout and comment line under one root and
 * keeps them as final fields. inflate creates the tree and passes it to bind, which checks
 * btn_close, my_recyclerView, refreshLayout and tv_comment in that order and either builds the
 * binding or throws NullPointerException naming the first id it did not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_comments_bottom_sheet (CommentsBottomSheet): a title line with the close button,
 * the comment list inside its refresh layout, and the line that opens the comment input.
 */
public final class FragmentCommentsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvComment;

  private FragmentCommentsBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull RecyclerView myRecyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.myRecyclerView = myRecyclerView;
    this.refreshLayout = refreshLayout;
    this.tvComment = tvComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is added to it below when asked.
    View root = inflater.inflate(R.layout.fragment_comments_bottom_sheet, parent, false);
    // addView runs before bind, so with attachToParent true the root is already in parent even if
    // bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentsBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The R constants must match the layout ids exactly, mixed spellings included, or this
      // lookup returns null and bind throws.
      id = R.id.my_recyclerView;
      RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myRecyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the LinearLayout cast of the root is
      // the last check.
      return new FragmentCommentsBottomSheetBinding((LinearLayout) rootView, btnClose,
          myRecyclerView, refreshLayout, tvComment);
    }
    // Example: with tv_comment absent, id still holds R.id.tv_comment from its last assignment,
    // and the message is the prefix followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
