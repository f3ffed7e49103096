/*
 * Wraps the view_toast_text_layout layout, whose single TextView is both the root and the
 * tvMessage field, so callers can set message text directly. Both inflate overloads inflate the
 * layout and route it through bind, which is also usable on an already-built view. bind throws on
 * null and casts without any id lookup.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelin.newsclient.R;

public final class ViewToastTextLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvMessage;

  private ViewToastTextLayoutBinding(@NonNull TextView rootView, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the code below decide, so the view is never added twice.
    View root = inflater.inflate(R.layout.view_toast_text_layout, parent, false);
    // Needs a non-null parent whenever this branch runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastTextLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search happens: the root must be the TextView itself, otherwise this cast throws
    // ClassCastException.
    TextView tvMessage = (TextView) rootView;

    return new ViewToastTextLayoutBinding((TextView) rootView, tvMessage);
  }
}
