/*
 * Turns a flat list of comments into two kinds of rows. A comment with id 0 uses RowAdapter's
 * plain row in bold; any other comment becomes a newly built CommentFloorItemView holding that
 * comment followed by its nested replies. The adapter is also the floors' CommentFloorListener: a
 * tap asks it to show a one-button popup, and that button starts ReplyCommentActivity for request
 * 500 with the topic, content, app and comment ids. setTopicId has to be called before a reply
 * starts, or the reply carries topic 0.
 */
package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.drabetro.cloud.activities.ReplyCommentActivity;
import com.drabetro.cloud.views.CommentFloorItemView;
import com.drabetro.cloud.views.CommentFloorListener;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of an item. A comment with id 0 is a section heading ("hot", "new") whose text is
 * its content; the others show as comment floors: the comment under the comments it replies to.
 * A tap on a floor offers a reply to it (ReplyCommentActivity, request code 500).
 */
public class CommentAdapter extends RowAdapter<Comment> implements CommentFloorListener {

    private final Activity activity;
    private final String contentId;
    private final int appId;
    /** The comments' topic, kept for replies written from this list. */
    private long topicId;
    /**
     * The popup shown last. Each show replaces it, so isShowing and dismiss only reach the latest
     * one.
     */
    private PopupWindow replyPopup;

    public CommentAdapter(Activity activity, String contentId, int appId) {
        super(activity, new ArrayList<Comment>());
        this.activity = activity;
        this.contentId = contentId;
        this.appId = appId;
    }

    public void setComments(ArrayList<Comment> comments) {
        // Keeps the caller's list itself, not a copy, so the caller's later changes to it show
        // after the next notify. Null becomes an empty list.
        list = comments == null ? new ArrayList<Comment>() : comments;
        notifyDataSetChanged();
    }

    public void appendComments(List<Comment> comments) {
        if (comments != null) {
            list.addAll(comments);
        }
        notifyDataSetChanged();
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 for headings and 1 for floors, matching getItemViewType, so a heading row is
        // never offered as a recycled floor.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).comment_id == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Comment comment = getItem(position);
        if (comment.comment_id != 0) {
            // A floor is built new on every call; convertView is only reused on the heading path.
            CommentFloorItemView floor = new CommentFloorItemView(activity);
            floor.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The comment goes first and its replies follow it. A comment with two replies binds
            // three entries.
            ArrayList<Comment> floors = new ArrayList<Comment>();
            floors.add(comment);
            if (comment.comments != null) {
                floors.addAll(comment.comments);
            }
            floor.bindComments(activity, floors, floors.size(), true, this);
            return floor;
        }
        // Headings use RowAdapter's row, and the title is then made bold through the row's Row
        // tag.
        View view = super.getView(position, convertView, parent);
        ((Row) view.getTag()).title.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    @Override
    protected String titleOf(Comment item) {
        return item.content;
    }

    @Override
    public boolean isShowing() {
        return replyPopup != null && replyPopup.isShowing();
    }

    @Override
    public void dismiss() {
        if (replyPopup != null) {
            replyPopup.dismiss();
        }
    }

    /** The reply popup at the tapped floor: its button writes a reply to the floor's comment. */
    @Override
    public void show(View anchor, int y, final Comment comment) {
        Button reply = new Button(activity);
        reply.setText(R.string.c_reply);
        replyPopup = new PopupWindow(reply, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply targets the comment captured when show was called, and the activity
                // gets the result under request code 500.
                replyPopup.dismiss();
                Intent intent = new Intent(activity, ReplyCommentActivity.class);
                intent.putExtra("topic_id", topicId);
                intent.putExtra("content_id", contentId);
                intent.putExtra("app_id", appId);
                intent.putExtra("reply_id", comment.comment_id);
                activity.startActivityForResult(intent, 500);
            }
        });
        // Placed top-centred at the given y within the window, not next to the anchor; the anchor
        // only supplies the window.
        replyPopup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
    }
}
