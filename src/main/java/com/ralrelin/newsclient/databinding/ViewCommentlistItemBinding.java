/*
 * Binds one comment-list entry: a CardView root holding an avatar ImageView, a LikeView and five
 * TextViews. Both inflate overloads end in bind. bind looks up the seven children in a fixed order
 * and either builds the binding from all of them or throws naming the first ID that was not found.
 * The fields are public and final, so a holder can keep the binding and reach each child without
 * repeated lookups.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.LikeView;

/**
 * ViewCommentlistItemBinding
 */
public final class ViewCommentlistItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivCommentAvatar;

    /**
     * Declared as the app's own LikeView type, so the view carrying like_view in the layout must
     * be a LikeView. Otherwise the assignment from findChildViewById fails with
     * ClassCastException.
     */
    @NonNull
    public final LikeView likeView;

    @NonNull
    public final TextView tvCommentContent;

    @NonNull
    public final TextView tvCommentName;

    @NonNull
    public final TextView tvCommentReComment;

    @NonNull
    public final TextView tvCommentTime;

    @NonNull
    public final TextView tvReplayContent;

    private ViewCommentlistItemBinding(@NonNull CardView rootView,
            @NonNull ImageView ivCommentAvatar, @NonNull LikeView likeView,
            @NonNull TextView tvCommentContent, @NonNull TextView tvCommentName,
            @NonNull TextView tvCommentReComment, @NonNull TextView tvCommentTime,
            @NonNull TextView tvReplayContent) {
        this.rootView = rootView;
        this.ivCommentAvatar = ivCommentAvatar;
        this.likeView = likeView;
        this.tvCommentContent = tvCommentContent;
        this.tvCommentName = tvCommentName;
        this.tvCommentReComment = tvCommentReComment;
        this.tvCommentTime = tvCommentTime;
        this.tvReplayContent = tvReplayContent;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCommentlistItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCommentlistItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns a detached view that a container can attach itself. Passing true
        // adds it here and requires a non-null parent.
        View root = inflater.inflate(R.layout.view_commentlist_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCommentlistItemBinding bind(@NonNull View rootView) {
        // id keeps the first required child that was not found, for the error message.
        int id;
        // The seven lookups run in this order: avatar, like view, content, name, re-comment, time,
        // reply content. A break at any step skips the rest, so only the first missing child is
        // reported even when several are absent.
        missingId: {
            id = R.id.iv_comment_avatar;
            ImageView ivCommentAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivCommentAvatar == null) {
                break missingId;
            }

            id = R.id.like_view;
            LikeView likeView = ViewBindings.findChildViewById(rootView, id);
            if (likeView == null) {
                break missingId;
            }

            id = R.id.tv_comment_content;
            TextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentContent == null) {
                break missingId;
            }

            id = R.id.tv_comment_name;
            TextView tvCommentName = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentName == null) {
                break missingId;
            }

            id = R.id.tv_comment_re_comment;
            TextView tvCommentReComment = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentReComment == null) {
                break missingId;
            }

            id = R.id.tv_comment_time;
            TextView tvCommentTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentTime == null) {
                break missingId;
            }

            id = R.id.tv_replay_content;
            TextView tvReplayContent = ViewBindings.findChildViewById(rootView, id);
            if (tvReplayContent == null) {
                break missingId;
            }

            // All seven lookups succeeded here. A root that is not a CardView still fails at this
            // cast with ClassCastException.
            return new ViewCommentlistItemBinding((CardView) rootView, ivCommentAvatar, likeView,
                    tvCommentContent, tvCommentName, tvCommentReComment, tvCommentTime,
                    tvReplayContent);
        }
        // Example: if tv_comment_content and tv_comment_time are both missing, the block breaks at
        // the content lookup, so the message names tv_comment_content only.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
