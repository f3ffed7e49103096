package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of an item. A comment with id 0 is a section heading ("hot", "new") whose text is
 * its content; the others show their writer and text.
 */
public class CommentAdapter extends RowAdapter<Comment> {

    /** The comments' topic, kept for replies written from this list. */
    private long topicId;

    public CommentAdapter(Activity activity, String contentId, int appId) {
        super(activity, new ArrayList<Comment>());
    }

    public void setComments(ArrayList<Comment> comments) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Row row = (Row) view.getTag();
        boolean heading = getItem(position).comment_id == 0;
        row.title.setTypeface(heading ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return view;
    }

    @Override
    protected String titleOf(Comment item) {
        if (item.comment_id == 0 || item.passport == null) {
            return item.content;
        }
        return item.passport.nickname;
    }

    @Override
    protected String detailOf(Comment item) {
        return item.comment_id == 0 ? null : item.content;
    }
}
