/*
 * Binds the tip dialog layout, whose root is a CardView holding a title, content text and yes and
 * no texts. Both inflate overloads inflate the layout and call bind. bind resolves the four text
 * views by ID and builds the binding only when every one exists, otherwise it throws with the
 * missing view's name.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class BasicUiDialogTipBinding implements ViewBinding {
  /**
   * getRoot returns this CardView, so callers that set it as dialog content get the card with its
   * own styling.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView basicUiTvDialogTipContent;

  @NonNull
  public final TextView basicUiTvDialogTipNo;

  @NonNull
  public final TextView basicUiTvDialogTipTitle;

  @NonNull
  public final TextView basicUiTvDialogTipYes;

  private BasicUiDialogTipBinding(@NonNull CardView rootView,
      @NonNull TextView basicUiTvDialogTipContent, @NonNull TextView basicUiTvDialogTipNo,
      @NonNull TextView basicUiTvDialogTipTitle, @NonNull TextView basicUiTvDialogTipYes) {
    this.rootView = rootView;
    this.basicUiTvDialogTipContent = basicUiTvDialogTipContent;
    this.basicUiTvDialogTipNo = basicUiTvDialogTipNo;
    this.basicUiTvDialogTipTitle = basicUiTvDialogTipTitle;
    this.basicUiTvDialogTipYes = basicUiTvDialogTipYes;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicUiDialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicUiDialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root correct layout params for that
    // parent, while bind still receives the CardView root itself.
    View root = inflater.inflate(R.layout.basic_ui_dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicUiDialogTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is overwritten before each search, so its value at a break is the ID that failed. If
    // content and no are found but title is not, yes is never looked up.
    missingId: {
      id = R.id.basic_ui_tv_dialog_tip_content;
      TextView basicUiTvDialogTipContent = ViewBindings.findChildViewById(rootView, id);
      if (basicUiTvDialogTipContent == null) {
        break missingId;
      }

      id = R.id.basic_ui_tv_dialog_tip_no;
      TextView basicUiTvDialogTipNo = ViewBindings.findChildViewById(rootView, id);
      if (basicUiTvDialogTipNo == null) {
        break missingId;
      }

      id = R.id.basic_ui_tv_dialog_tip_title;
      TextView basicUiTvDialogTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicUiTvDialogTipTitle == null) {
        break missingId;
      }

      id = R.id.basic_ui_tv_dialog_tip_yes;
      TextView basicUiTvDialogTipYes = ViewBindings.findChildViewById(rootView, id);
      if (basicUiTvDialogTipYes == null) {
        break missingId;
      }

      // All four lookups succeeded by this point. The root has to be a CardView or the cast fails
      // with ClassCastException.
      return new BasicUiDialogTipBinding((CardView) rootView, basicUiTvDialogTipContent,
          basicUiTvDialogTipNo, basicUiTvDialogTipTitle, basicUiTvDialogTipYes);
    }
    // The resource name replaces the bare integer ID in the message so the failing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
