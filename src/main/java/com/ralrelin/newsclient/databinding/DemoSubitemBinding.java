/*
 * Wraps the demo page sub-item layout. inflate builds demo_subitem, and bind finds the description
 * and text TextViews under a LinearLayout root and stores them in final fields.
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

/**
 * 示例页面 子项布局
 */

public final class DemoSubitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView demoSubitemDesc;

  @NonNull
  public final TextView demoSubitemText;

  private DemoSubitemBinding(@NonNull LinearLayout rootView, @NonNull TextView demoSubitemDesc,
      @NonNull TextView demoSubitemText) {
    this.rootView = rootView;
    this.demoSubitemDesc = demoSubitemDesc;
    this.demoSubitemText = demoSubitemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DemoSubitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DemoSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that parent still sets the layout parameters.
    // attachToParent true then adds it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.demo_subitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DemoSubitemBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in the order desc, then text. The first one not found ends the block
    // with id still set to it, and the exception reports that id by name.
    missingId: {
      id = R.id.demo_subitem_desc;
      TextView demoSubitemDesc = ViewBindings.findChildViewById(rootView, id);
      if (demoSubitemDesc == null) {
        break missingId;
      }

      id = R.id.demo_subitem_text;
      TextView demoSubitemText = ViewBindings.findChildViewById(rootView, id);
      if (demoSubitemText == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout, so any other root type fails here with a
      // ClassCastException even when both children exist.
      return new DemoSubitemBinding((LinearLayout) rootView, demoSubitemDesc, demoSubitemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
