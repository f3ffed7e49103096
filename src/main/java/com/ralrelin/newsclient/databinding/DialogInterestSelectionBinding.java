/*
 * Wraps the interest selection dialog layout. inflate builds dialog_interest_selection, and bind
 * looks up eight views under a LinearLayout root and passes them all to the constructor. The eight
 * views are two plain Buttons for confirm and skip and six ToggleButtons for the interest
 * categories. The binding only holds references; reading toggle states and handling clicks happen
 * outside it.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

/**
 * 兴趣列表选择弹窗布局
 */

public final class DialogInterestSelectionBinding implements ViewBinding {
  /**
   * This is the same LinearLayout that bind received, and getRoot returns it so the caller can
   * place the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ToggleButton btnEntertainment;

  @NonNull
  public final ToggleButton btnFinance;

  @NonNull
  public final ToggleButton btnPolitics;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final ToggleButton btnSociety;

  @NonNull
  public final ToggleButton btnSports;

  @NonNull
  public final ToggleButton btnTechnology;

  /**
   * The constructor is private, so instances come only from bind, which checks every argument for
   * null first.
   */
  private DialogInterestSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull ToggleButton btnEntertainment,
      @NonNull ToggleButton btnFinance, @NonNull ToggleButton btnPolitics, @NonNull Button btnSkip,
      @NonNull ToggleButton btnSociety, @NonNull ToggleButton btnSports,
      @NonNull ToggleButton btnTechnology) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnEntertainment = btnEntertainment;
    this.btnFinance = btnFinance;
    this.btnPolitics = btnPolitics;
    this.btnSkip = btnSkip;
    this.btnSociety = btnSociety;
    this.btnSports = btnSports;
    this.btnTechnology = btnTechnology;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInterestSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInterestSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that parent contributes layout parameters, then added
    // manually when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_interest_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInterestSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order confirm, entertainment, finance, politics, skip, society, sports,
    // technology. If btn_skip and btn_sports were both absent, the exception would name btn_skip,
    // because the block is left at the first null.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_entertainment;
      // The typed assignment casts the found view, so an id that is present with the wrong widget
      // type throws a ClassCastException instead of reaching the null check.
      ToggleButton btnEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (btnEntertainment == null) {
        break missingId;
      }

      id = R.id.btn_finance;
      ToggleButton btnFinance = ViewBindings.findChildViewById(rootView, id);
      if (btnFinance == null) {
        break missingId;
      }

      id = R.id.btn_politics;
      ToggleButton btnPolitics = ViewBindings.findChildViewById(rootView, id);
      if (btnPolitics == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_society;
      ToggleButton btnSociety = ViewBindings.findChildViewById(rootView, id);
      if (btnSociety == null) {
        break missingId;
      }

      id = R.id.btn_sports;
      ToggleButton btnSports = ViewBindings.findChildViewById(rootView, id);
      if (btnSports == null) {
        break missingId;
      }

      id = R.id.btn_technology;
      ToggleButton btnTechnology = ViewBindings.findChildViewById(rootView, id);
      if (btnTechnology == null) {
        break missingId;
      }

      // This is reached only when all eight lookups returned views. The argument order must match
      // the constructor parameters, which mix Buttons and ToggleButtons in id-name order.
      return new DialogInterestSelectionBinding((LinearLayout) rootView, btnConfirm,
          btnEntertainment, btnFinance, btnPolitics, btnSkip, btnSociety, btnSports,
          btnTechnology);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
