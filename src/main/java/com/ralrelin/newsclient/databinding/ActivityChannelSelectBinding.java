/*
 * Binds the channel select layout to typed fields: a LinearLayout root holding an ImageView, a
 * RecyclerView and a TextView. Inflation produces the tree, and bind resolves the three ids in
 * order. The first missing id ends the lookup, and only a complete set reaches the private
 * constructor.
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

public final class ActivityChannelSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChannelClose;

  @NonNull
  public final RecyclerView ryChannel;

  @NonNull
  public final TextView textView;

  /**
   * Reached only from bind, so all three views are non-null here.
   */
  private ActivityChannelSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChannelClose, @NonNull RecyclerView ryChannel,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.ivChannelClose = ivChannelClose;
    this.ryChannel = ryChannel;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the parent only supplies layout params; attaching, when asked, is done
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_channel_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break leaves id at the failed lookup. If ry_channel is missing, iv_channel_close was
    // found, id equals R.id.ry_channel and textView is never searched.
    missingId: {
      id = R.id.iv_channel_close;
      ImageView ivChannelClose = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelClose == null) {
        break missingId;
      }

      id = R.id.ry_channel;
      RecyclerView ryChannel = ViewBindings.findChildViewById(rootView, id);
      if (ryChannel == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityChannelSelectBinding((LinearLayout) rootView, ivChannelClose, ryChannel,
          textView);
    }
    // Converts the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
