/*
 * Binds a LinearLayout root holding three numbered sets of views, each a LinearLayout, a
 * HorizontalScrollView and a TextView, and exposes all nine as final fields. The inflate overloads
 * inflate the layout and pass its root to bind. bind finds every view by ID and builds the binding
 * only when all exist; otherwise it throws, naming the first missing ID. Field numbers match the
 * IDs they come from, for example ll1 from R.id.ll1 and scrollView2 from R.id.scroll_view2.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class LayoutSinglelineScrollingViewBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the passed root to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final HorizontalScrollView scrollView1;

  @NonNull
  public final HorizontalScrollView scrollView2;

  @NonNull
  public final HorizontalScrollView scrollView3;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  /**
   * Only bind calls this, after checking that each view is non-null.
   */
  private LayoutSinglelineScrollingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull LinearLayout ll3,
      @NonNull HorizontalScrollView scrollView1, @NonNull HorizontalScrollView scrollView2,
      @NonNull HorizontalScrollView scrollView3, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3) {
    this.rootView = rootView;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.scrollView1 = scrollView1;
    this.scrollView2 = scrollView2;
    this.scrollView3 = scrollView3;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSinglelineScrollingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSinglelineScrollingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView instead of by the inflater, so root is the inflated
    // LinearLayout and not the parent. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_singleline_scrolling_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSinglelineScrollingViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookup order decides which ID is reported: the three LinearLayouts first, then the scroll
    // views, then the text views. A layout missing both tv2 and ll3 therefore reports ll3.
    missingId: {
      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.scroll_view1;
      HorizontalScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.scroll_view2;
      HorizontalScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.scroll_view3;
      HorizontalScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      // IDs are searched only within rootView's tree, so views with the same IDs elsewhere in the
      // window do not satisfy these lookups.
      return new LayoutSinglelineScrollingViewBinding((LinearLayout) rootView, ll1, ll2, ll3,
          scrollView1, scrollView2, scrollView3, tv1, tv2, tv3);
    }
    // For a missing R.id.tv2 the message ends in id/tv2, since getResourceName returns the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
