/*
 * Binds a notice card. `inflate` builds it from the layout resource, and `bind` finds two Buttons
 * and a TextView by id under the CardView root. `bind` throws on the first one missing and
 * otherwise stores them in a holder with final fields.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

public final class ViewNoticeLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnNoticeAgree;

  @NonNull
  public final Button btnNoticeNo;

  @NonNull
  public final TextView tvMyNotice;

  /**
   * Called only from `bind`, after all three lookups return non-null.
   */
  private ViewNoticeLayoutBinding(@NonNull CardView rootView, @NonNull Button btnNoticeAgree,
      @NonNull Button btnNoticeNo, @NonNull TextView tvMyNotice) {
    this.rootView = rootView;
    this.btnNoticeAgree = btnNoticeAgree;
    this.btnNoticeNo = btnNoticeNo;
    this.tvMyNotice = tvMyNotice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` gives layout params only; the card is attached below when `attachToParent` is true,
    // which needs a non-null `parent`.
    View root = inflater.inflate(R.layout.view_notice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoticeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Order is the agree button, then the no button, then the text. A layout containing only
    // `tv_my_notice` therefore fails at `btn_notice_agree`.
    missingId: {
      id = R.id.btn_notice_agree;
      Button btnNoticeAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnNoticeAgree == null) {
        break missingId;
      }

      id = R.id.btn_notice_no;
      Button btnNoticeNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNoticeNo == null) {
        break missingId;
      }

      id = R.id.tv_my_notice;
      TextView tvMyNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvMyNotice == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a CardView.
      return new ViewNoticeLayoutBinding((CardView) rootView, btnNoticeAgree, btnNoticeNo,
          tvMyNotice);
    }
    // Produces the package:type/entry name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
