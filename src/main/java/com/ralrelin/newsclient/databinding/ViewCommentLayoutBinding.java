/*
 * Binds the comment-input layout, whose RelativeLayout root carries an EditText plus cancel and
 * send TextViews. Both inflate overloads end in bind. bind casts the root, looks up the three
 * children by ID in a fixed order, and either returns a binding or throws naming the first missing
 * ID.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

/**
 * ViewCommentLayoutBinding
 */
public final class ViewCommentLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Refers to the same object as rootView, so getRoot() and commentRoot are interchangeable.
     */
    @NonNull
    public final RelativeLayout commentRoot;

    @NonNull
    public final EditText editComment;

    @NonNull
    public final TextView imageBtnCommentCancel;

    @NonNull
    public final TextView imageBtnCommentSend;

    private ViewCommentLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout commentRoot, @NonNull EditText editComment,
            @NonNull TextView imageBtnCommentCancel, @NonNull TextView imageBtnCommentSend) {
        this.rootView = rootView;
        this.commentRoot = commentRoot;
        this.editComment = editComment;
        this.imageBtnCommentCancel = imageBtnCommentCancel;
        this.imageBtnCommentSend = imageBtnCommentSend;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is created detached and is added to parent only when attachToParent is true, so
        // parent must be non-null in that case.
        View root = inflater.inflate(R.layout.view_comment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCommentLayoutBinding bind(@NonNull View rootView) {
        // The root view itself is the comment root.
        RelativeLayout commentRoot = (RelativeLayout) rootView;

        // id keeps the first required child that was not found, for the error message.
        int id;
        // The cast above runs before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException before any missing-ID check. After that the lookups go edit_comment,
        // then cancel, then send, and the first one that returns null leaves its ID in id.
        missingId: {
            id = R.id.edit_comment;
            EditText editComment = ViewBindings.findChildViewById(rootView, id);
            if (editComment == null) {
                break missingId;
            }

            id = R.id.image_btn_comment_cancel;
            TextView imageBtnCommentCancel = ViewBindings.findChildViewById(rootView, id);
            if (imageBtnCommentCancel == null) {
                break missingId;
            }

            id = R.id.image_btn_comment_send;
            TextView imageBtnCommentSend = ViewBindings.findChildViewById(rootView, id);
            if (imageBtnCommentSend == null) {
                break missingId;
            }

            // Reaching here means all three lookups succeeded. rootView is cast again to the same
            // RelativeLayout already held as commentRoot.
            return new ViewCommentLayoutBinding((RelativeLayout) rootView, commentRoot, editComment,
                    imageBtnCommentCancel, imageBtnCommentSend);
        }
        // Example: with edit_comment and the cancel view present but the send view absent, id
        // holds R.id.image_btn_comment_send. The NullPointerException message then ends with that
        // entry's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
