/*
 * Binds the views of the broke edit layout, a scrolling form, to typed public fields so callers
 * reach them without id lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up thirteen views by id in a fixed order, casts the root to NestedScrollView
 * and passes everything to the private constructor. A binding exists only once every one of those
 * views has been found, so each field is non-null for its lifetime. The tree stays detached, to be
 * placed via getRoot, unless inflate is asked to add it to a parent.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.ToolBarLayout;

public final class ActivityBrokeEditLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private and reached only through getRoot, whose return type
   * narrows ViewBinding's View to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView addVideo;

  @NonNull
  public final RecyclerView brokeRy;

  @NonNull
  public final EditText edBrokeContent;

  @NonNull
  public final EditText edContact;

  @NonNull
  public final EditText edTitle;

  @NonNull
  public final ImageView ivVideoThumb;

  @NonNull
  public final RadioButton rbImage;

  @NonNull
  public final RadioButton rbVideo;

  @NonNull
  public final RadioGroup rpType;

  @NonNull
  public final TextView tvInfoTip;

  @NonNull
  public final TextView tvVideoTime;

  @NonNull
  public final LinearLayout videoType;

  @NonNull
  public final ToolBarLayout viewTop;

  /**
   * Private, so bind is the only way to create a binding, and every argument has already passed
   * its null check there.
   */
  private ActivityBrokeEditLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView addVideo, @NonNull RecyclerView brokeRy,
      @NonNull EditText edBrokeContent, @NonNull EditText edContact, @NonNull EditText edTitle,
      @NonNull ImageView ivVideoThumb, @NonNull RadioButton rbImage, @NonNull RadioButton rbVideo,
      @NonNull RadioGroup rpType, @NonNull TextView tvInfoTip, @NonNull TextView tvVideoTime,
      @NonNull LinearLayout videoType, @NonNull ToolBarLayout viewTop) {
    this.rootView = rootView;
    this.addVideo = addVideo;
    this.brokeRy = brokeRy;
    this.edBrokeContent = edBrokeContent;
    this.edContact = edContact;
    this.edTitle = edTitle;
    this.ivVideoThumb = ivVideoThumb;
    this.rbImage = rbImage;
    this.rbVideo = rbVideo;
    this.rpType = rpType;
    this.tvInfoTip = tvInfoTip;
    this.tvVideoTime = tvVideoTime;
    this.videoType = videoType;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrokeEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrokeEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that fit it; attachToRoot
    // stays false and any attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_broke_edit_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrokeEditLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing resource. For
    // example, if rb_image is absent, add_video through iv_video_thumb are found, id is
    // R.id.rb_image at the break, and the later lookups are never tried.
    missingId: {
      id = R.id.add_video;
      // The generic lookup result is assigned without an explicit cast to the declared type, so a
      // view with this id of another class fails at this assignment with ClassCastException.
      TextView addVideo = ViewBindings.findChildViewById(rootView, id);
      if (addVideo == null) {
        break missingId;
      }

      id = R.id.broke_ry;
      RecyclerView brokeRy = ViewBindings.findChildViewById(rootView, id);
      if (brokeRy == null) {
        break missingId;
      }

      id = R.id.ed_broke_content;
      EditText edBrokeContent = ViewBindings.findChildViewById(rootView, id);
      if (edBrokeContent == null) {
        break missingId;
      }

      id = R.id.ed_contact;
      EditText edContact = ViewBindings.findChildViewById(rootView, id);
      if (edContact == null) {
        break missingId;
      }

      id = R.id.ed_title;
      EditText edTitle = ViewBindings.findChildViewById(rootView, id);
      if (edTitle == null) {
        break missingId;
      }

      id = R.id.iv_video_thumb;
      ImageView ivVideoThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumb == null) {
        break missingId;
      }

      id = R.id.rb_image;
      RadioButton rbImage = ViewBindings.findChildViewById(rootView, id);
      if (rbImage == null) {
        break missingId;
      }

      id = R.id.rb_video;
      RadioButton rbVideo = ViewBindings.findChildViewById(rootView, id);
      if (rbVideo == null) {
        break missingId;
      }

      id = R.id.rp_type;
      RadioGroup rpType = ViewBindings.findChildViewById(rootView, id);
      if (rpType == null) {
        break missingId;
      }

      id = R.id.tv_info_tip;
      TextView tvInfoTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTip == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      id = R.id.video_type;
      LinearLayout videoType = ViewBindings.findChildViewById(rootView, id);
      if (videoType == null) {
        break missingId;
      }

      id = R.id.view_top;
      ToolBarLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a NestedScrollView; any other root type
      // throws ClassCastException here even when all children exist.
      return new ActivityBrokeEditLayoutBinding((NestedScrollView) rootView, addVideo, brokeRy,
          edBrokeContent, edContact, edTitle, ivVideoThumb, rbImage, rbVideo, rpType, tvInfoTip,
          tvVideoTime, videoType, viewTop);
    }
    // Reached only through a break, so id is the one lookup that returned null; getResourceName
    // turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
