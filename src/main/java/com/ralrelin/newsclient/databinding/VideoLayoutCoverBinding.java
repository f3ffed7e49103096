/*
 * Holds typed references to the views of the video_layout_cover layout so callers can reach them
 * without repeated id lookups. Both inflate overloads build the tree from that layout and pass its
 * root to bind. bind finds each required child by id and hands all of them to the private
 * constructor. bind also accepts a tree built elsewhere. If a child is absent, or the root is not
 * a RelativeLayout, no binding is returned and an exception is thrown instead.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.view.ImageNumberButton;

public final class VideoLayoutCoverBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it with its concrete RelativeLayout
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final ImageView back;
  @NonNull
  public final ProgressBar bottomProgressbar;
  @NonNull
  public final TextView current;
  @NonNull
  public final LinearLayout layoutBottom;
  @NonNull
  public final LinearLayout layoutTop;
  @NonNull
  public final ImageView lockScreen;
  @NonNull
  public final SeekBar progress;
  @NonNull
  public final ImageView smallClose;
  @NonNull
  public final ImageView start;
  @NonNull
  public final FrameLayout surfaceContainer;
  @NonNull
  public final RelativeLayout thumb;
  @NonNull
  public final ImageView thumbImage;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView total;
  @NonNull
  public final TextView tvContent;
  @NonNull
  public final TextView tvSource;
  @NonNull
  public final ImageNumberButton videoCollect;
  @NonNull
  public final ImageNumberButton videoComment;
  @NonNull
  public final ImageNumberButton videoLike;
  @NonNull
  public final ImageNumberButton videoShare;
  /**
   * Private, so every instance comes from bind, which has already null-checked each argument; the
   * constructor only stores them.
   */
  private VideoLayoutCoverBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ProgressBar bottomProgressbar, @NonNull TextView current,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutTop,
      @NonNull ImageView lockScreen, @NonNull SeekBar progress, @NonNull ImageView smallClose,
      @NonNull ImageView start, @NonNull FrameLayout surfaceContainer,
      @NonNull RelativeLayout thumb, @NonNull ImageView thumbImage, @NonNull TextView title,
      @NonNull TextView total, @NonNull TextView tvContent, @NonNull TextView tvSource,
      @NonNull ImageNumberButton videoCollect, @NonNull ImageNumberButton videoComment,
      @NonNull ImageNumberButton videoLike, @NonNull ImageNumberButton videoShare) {
    this.rootView = rootView;
    this.back = back;
    this.bottomProgressbar = bottomProgressbar;
    this.current = current;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.lockScreen = lockScreen;
    this.progress = progress;
    this.smallClose = smallClose;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.thumbImage = thumbImage;
    this.title = title;
    this.total = total;
    this.tvContent = tvContent;
    this.tvSource = tvSource;
    this.videoCollect = videoCollect;
    this.videoComment = videoComment;
    this.videoLike = videoLike;
    this.videoShare = videoShare;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no parent-derived layout
   * params and stays detached until the caller adds it.
   */
  @NonNull
  public static VideoLayoutCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLayoutCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is requested, so the inflater returns
    // the layout's own root and not the parent; a non-null parent still supplies layout params for
    // that root.
    View root = inflater.inflate(R.layout.video_layout_cover, parent, false);
    // Attaching by hand after inflation keeps root, not parent, as what reaches bind; parent has
    // to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any built tree whose root is a RelativeLayout with all twenty required ids beneath it.
   */
  @NonNull
  public static VideoLayoutCoverBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores the id before looking it up, so breaking out of this labeled block leaves
    // id naming the view that was not found. For example, if back and bottom_progressbar exist but
    // current does not, id ends as R.id.current and the later views are never searched.
    missingId: {
      id = R.id.back;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, so a matching
      // id on the root does not count.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_progressbar;
      ProgressBar bottomProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressbar == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.lock_screen;
      ImageView lockScreen = ViewBindings.findChildViewById(rootView, id);
      if (lockScreen == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.small_close;
      ImageView smallClose = ViewBindings.findChildViewById(rootView, id);
      if (smallClose == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.video_collect;
      // The lookup is generic and the result takes the local variable's type; a view with this id
      // but another class fails here with ClassCastException instead of taking the missing-id
      // path.
      ImageNumberButton videoCollect = ViewBindings.findChildViewById(rootView, id);
      if (videoCollect == null) {
        break missingId;
      }

      id = R.id.video_comment;
      ImageNumberButton videoComment = ViewBindings.findChildViewById(rootView, id);
      if (videoComment == null) {
        break missingId;
      }

      id = R.id.video_like;
      ImageNumberButton videoLike = ViewBindings.findChildViewById(rootView, id);
      if (videoLike == null) {
        break missingId;
      }

      id = R.id.video_share;
      ImageNumberButton videoShare = ViewBindings.findChildViewById(rootView, id);
      if (videoShare == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new VideoLayoutCoverBinding((RelativeLayout) rootView, back, bottomProgressbar,
          current, layoutBottom, layoutTop, lockScreen, progress, smallClose, start,
          surfaceContainer, thumb, thumbImage, title, total, tvContent, tvSource, videoCollect,
          videoComment, videoLike, videoShare);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message reads
    // as a layout entry such as id/current rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
