/*
 * Shows a reply thread as nested boxes: each level displays the first comment of the list it gets,
 * with nickname, location, count and face-rendered text, and hands the rest to a child view of the
 * same class. bindComments trims the caller's list while it recurses, and in folded mode can cut
 * it to the last two comments and reveal a show-all button. A short tap on any level opens or
 * closes the listener's popup for that level's comment.
 */
package com.drabetro.cloud.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.FaceImage;
import com.cytero.librarys.utils.StringUtils;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

/**
 * 评论楼层
 */
@SuppressLint("NewApi")
public class CommentFloorItemView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

  /**
   * Static, so shared by every instance; init only raises it to 4, so it stays 4.
   */
  private static int foldThreshold = 4;

  private TextView titleView;
  private Button showAllButton;
  private TextView contentView;
  /** 子评论 */
  private CommentFloorItemView replyView;
  private TextView sizeView;
  private Comment comment;
  private CommentFloorListener listener;
  private Activity activity;
  private float downY;
  /** 显示子评论所有接口监听 */
  private OnShowAllListener showAllListener = new OnShowAllListener() {
    @Override
    public void onShowAll() {
    }
  };

  public void setOnShowAllListener(OnShowAllListener listener) {
    this.showAllListener = listener;
  }

  public CommentFloorItemView(Context context) {
    super(context);
    init();
  }

  public CommentFloorItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CommentFloorItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    if (foldThreshold < 4)
      foldThreshold = 4;
    setOnTouchListener(this);
    setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT));
    setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_comment_floor));
  }

  private <T extends View> T findView(View view, int id) {
    return (T) view.findViewById(id);
  }

  private void inflateReply() {
    // Every bind inflates a fresh level layout; the child view comes from inside it, so nesting
    // grows one level per comment.
    View v = LayoutInflater.from(getContext()).inflate(R.layout.view_comment_floor_item, null);
    v.setLayoutParams(
        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    replyView = findView(v, R.id.view_comment_floor_item_reply);
    replyView.setOnShowAllListener(showAllListener);
    titleView = findView(v, R.id.view_comment_floor_item_title);
    titleView.setTextColor(getResources().getColor(R.color.color_0a78cd));
    sizeView = findView(v, R.id.view_comment_floor_item_size);
    contentView = findView(v, R.id.view_comment_floor_item_content);
    showAllButton = findView(v, R.id.view_comment_floor_item_showall);
    showAllButton.setOnClickListener(this);
    addView(v);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.view_comment_floor_item_showall:
        showAllListener.onShowAll();
        break;
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downY = event.getRawY();
        break;
      case MotionEvent.ACTION_UP:
        // A tap means vertical movement under 5 pixels; returning true below consumes every event
        // so the UP arrives.
        if (Math.abs(event.getRawY() - downY) < 5.0F && listener != null) {
          // When isOpenSysComment is true, taps are swallowed without the popup.
          if (ActivityUtils.isOpenSysComment(activity))
            return true;
          if (listener.isShowing()) {
            listener.dismiss();
          } else {
            listener.show(v, (int) downY, comment);
          }
        }
        break;
    }
    return true;
  }

  /**
   * Mutates comments and passes the same list down. Folded example: lastIndex 6 with 2 comments
   * shows the first, reveals show-all and passes 1 on; that child drops it after display, so its
   * own reply is hidden.
   */
  public void bindComments(Activity activity, ArrayList<Comment> comments, int lastIndex,
      boolean allItems, CommentFloorListener listener) {
    this.activity = activity;
    this.listener = listener;
    // Clears the previous bind so rebinding does not stack layouts.
    removeAllViews();
    if (comments == null || comments.size() == 0) {
      setVisibility(GONE);
      return;
    }
    setVisibility(VISIBLE);
    inflateReply();
    comment = comments.get(0);
    titleView.setText(comment.passport.nickname
        + (StringUtils.isEmpty(comment.ip_location) ? "" : "[" + comment.ip_location + "]"));
    // The count includes this level's own comment.
    sizeView.setText(comments.size() + "");
    FaceImage.setFaceImage(getContext(), contentView, comment.content);
    if (!allItems && (lastIndex > foldThreshold && comments.size() == 2)) {
      //评论数量大于4条并且子评论为2条
      showAllButton.setVisibility(VISIBLE);
      comments.remove(0);
    } else {
      if ((!allItems && lastIndex >= foldThreshold && comments.size() == 1) || (allItems
          && (lastIndex >= foldThreshold && (lastIndex - comments.size()) >= 2
          && comments.size() > foldThreshold))) {
      replyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
      showAllButton.setVisibility(GONE);
      // Keeps only the last two when the list is one shorter than lastIndex, skipping those in
      // between: lastIndex 5 with 4 comments passes the last two, and the child then reveals
      // show-all.
      if (!allItems && lastIndex >= foldThreshold && comments.size() == (lastIndex - 1)) {
        ArrayList<Comment> list = new ArrayList<Comment>();
        list.add(comments.get(comments.size() - 2));
        list.add(comments.get(comments.size() - 1));
        comments.clear();
        comments.addAll(list);
      } else {
        // Otherwise drops the comment just shown.
        comments.remove(0);
      }
    }

    // Recursion stops once the list is empty, hiding the child.
    if (comments.size() > 0) {
      replyView.setVisibility(VISIBLE);
      replyView.bindComments(activity,comments, lastIndex, allItems, listener);
    } else {
      replyView.setVisibility(GONE);
    }
  }

  /**
   * Callback for the show-all button, shared down the chain.
   */
  public interface OnShowAllListener {
    public void onShowAll();
  }
}
