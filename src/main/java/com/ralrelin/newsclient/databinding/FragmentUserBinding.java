/*
 * Wraps the views of the user layout in one object, so callers reach each child through a typed
 * public field instead of repeated lookups. Either inflate overload builds the view tree from
 * R.layout.fragment_user and hands its root to bind. bind finds every child by id, casts the root
 * to a ScrollView and passes all the references to the private constructor. An instance exists
 * only when every required child was found, so no field is ever null; if one is missing, bind
 * throws and no instance is made. The class holds no other state, and one view tree backs every
 * field.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;

/**
 * Implements ViewBinding, so code written against that interface can call getRoot without knowing
 * the concrete layout.
 */
public final class FragmentUserBinding implements ViewBinding {
  /**
   * Top view of the bound tree and the value getRoot returns. It is the same object that userRoot
   * holds, because bind passes the one rootView, cast to ScrollView, for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView aiCarton;

  @NonNull
  public final AppCompatTextView aiId;

  @NonNull
  public final AppCompatTextView aiPhoto;

  @NonNull
  public final AppCompatTextView aiScan;

  @NonNull
  public final ConstraintLayout clMall;

  @NonNull
  public final ConstraintLayout clZabnm;

  @NonNull
  public final AppCompatImageView icEmpty;

  @NonNull
  public final AppCompatImageView ivGame;

  @NonNull
  public final AppCompatImageView ivIntegralMall;

  @NonNull
  public final AppCompatImageView ivIntegralZabnm;

  @NonNull
  public final AppCompatImageView ivJhShop;

  @NonNull
  public final LinearLayout llActivity;

  @NonNull
  public final ConstraintLayout llActivityTitle;

  @NonNull
  public final LinearLayout llAi;

  @NonNull
  public final LinearLayout llMyScore;

  @NonNull
  public final TextView rlMyAboutAs;

  @NonNull
  public final AppCompatImageView rlMyAi;

  @NonNull
  public final TextView rlMyFeedback;

  @NonNull
  public final TextView rlMyIntegralMall;

  @NonNull
  public final TextView rlMyIntegralZabnm;

  @NonNull
  public final AppCompatImageView rlMyInviteGoodFriends;

  @NonNull
  public final TextView rlMyKnockOut;

  @NonNull
  public final ConstraintLayout rlMyLoginAfter;

  @NonNull
  public final TextView rlMyMyWelfare;

  @NonNull
  public final TextView rlMyPolice;

  @NonNull
  public final AppCompatImageView rlMySystemSettings;

  @NonNull
  public final TextView sdkCollect;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvInviteFriend;

  @NonNull
  public final TextView tvMyCenter;

  @NonNull
  public final TextView tvMyCollection;

  @NonNull
  public final TextView tvMyEdit;

  @NonNull
  public final TextView tvMyFollow;

  @NonNull
  public final TextView tvMyLoginBefore;

  @NonNull
  public final TextView tvMyScore;

  @NonNull
  public final TextView tvMyUserName;

  @NonNull
  public final TextView tvReadCord;

  @NonNull
  public final AppCompatImageView userIcon;

  @NonNull
  public final TextView userInfoCollect;

  /**
   * Refers to the root ScrollView itself rather than a child, so it is never looked up by id and
   * can never be reported missing.
   */
  @NonNull
  public final ScrollView userRoot;

  /**
   * Private, so bind is the only way to get an instance. It stores each reference as given,
   * without checks, and relies on bind having found every view first.
   */
  private FragmentUserBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView aiCarton, @NonNull AppCompatTextView aiId,
      @NonNull AppCompatTextView aiPhoto, @NonNull AppCompatTextView aiScan,
      @NonNull ConstraintLayout clMall, @NonNull ConstraintLayout clZabnm,
      @NonNull AppCompatImageView icEmpty, @NonNull AppCompatImageView ivGame,
      @NonNull AppCompatImageView ivIntegralMall, @NonNull AppCompatImageView ivIntegralZabnm,
      @NonNull AppCompatImageView ivJhShop, @NonNull LinearLayout llActivity,
      @NonNull ConstraintLayout llActivityTitle, @NonNull LinearLayout llAi,
      @NonNull LinearLayout llMyScore, @NonNull TextView rlMyAboutAs,
      @NonNull AppCompatImageView rlMyAi, @NonNull TextView rlMyFeedback,
      @NonNull TextView rlMyIntegralMall, @NonNull TextView rlMyIntegralZabnm,
      @NonNull AppCompatImageView rlMyInviteGoodFriends, @NonNull TextView rlMyKnockOut,
      @NonNull ConstraintLayout rlMyLoginAfter, @NonNull TextView rlMyMyWelfare,
      @NonNull TextView rlMyPolice, @NonNull AppCompatImageView rlMySystemSettings,
      @NonNull TextView sdkCollect, @NonNull TextView textView1, @NonNull TextView tvInviteFriend,
      @NonNull TextView tvMyCenter, @NonNull TextView tvMyCollection, @NonNull TextView tvMyEdit,
      @NonNull TextView tvMyFollow, @NonNull TextView tvMyLoginBefore, @NonNull TextView tvMyScore,
      @NonNull TextView tvMyUserName, @NonNull TextView tvReadCord,
      @NonNull AppCompatImageView userIcon, @NonNull TextView userInfoCollect,
      @NonNull ScrollView userRoot) {
    this.rootView = rootView;
    this.aiCarton = aiCarton;
    this.aiId = aiId;
    this.aiPhoto = aiPhoto;
    this.aiScan = aiScan;
    this.clMall = clMall;
    this.clZabnm = clZabnm;
    this.icEmpty = icEmpty;
    this.ivGame = ivGame;
    this.ivIntegralMall = ivIntegralMall;
    this.ivIntegralZabnm = ivIntegralZabnm;
    this.ivJhShop = ivJhShop;
    this.llActivity = llActivity;
    this.llActivityTitle = llActivityTitle;
    this.llAi = llAi;
    this.llMyScore = llMyScore;
    this.rlMyAboutAs = rlMyAboutAs;
    this.rlMyAi = rlMyAi;
    this.rlMyFeedback = rlMyFeedback;
    this.rlMyIntegralMall = rlMyIntegralMall;
    this.rlMyIntegralZabnm = rlMyIntegralZabnm;
    this.rlMyInviteGoodFriends = rlMyInviteGoodFriends;
    this.rlMyKnockOut = rlMyKnockOut;
    this.rlMyLoginAfter = rlMyLoginAfter;
    this.rlMyMyWelfare = rlMyMyWelfare;
    this.rlMyPolice = rlMyPolice;
    this.rlMySystemSettings = rlMySystemSettings;
    this.sdkCollect = sdkCollect;
    this.textView1 = textView1;
    this.tvInviteFriend = tvInviteFriend;
    this.tvMyCenter = tvMyCenter;
    this.tvMyCollection = tvMyCollection;
    this.tvMyEdit = tvMyEdit;
    this.tvMyFollow = tvMyFollow;
    this.tvMyLoginBefore = tvMyLoginBefore;
    this.tvMyScore = tvMyScore;
    this.tvMyUserName = tvMyUserName;
    this.tvReadCord = tvReadCord;
    this.userIcon = userIcon;
    this.userInfoCollect = userInfoCollect;
    this.userRoot = userRoot;
  }

  /**
   * Narrows the interface's View return type to ScrollView, so callers get scroll methods without
   * casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, LayoutInflater builds no layout
   * params for the root, so the root's layout_ attributes from the XML have no effect until
   * something adds it to a parent.
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater create layout params suited to
    // parent for the root, while the attach step stays under this method's control.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly. The view is added before bind runs, so bind sees the same tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws NullPointerException if the layout lacks any required id, so inflate never
    // returns a partial binding.
    return bind(root);
  }

  /**
   * Builds a binding from a view that is already inflated. rootView must be a ScrollView that
   * holds every id looked up below, or this throws.
   */
  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets each failed lookup jump straight past the constructor call to the
    // error code below, with id still set to the view that was not found. The block cannot end
    // normally, because it finishes with a return.
    missingId: {
      // The lookups run in field order, and only the first absent view is reported. If both ai_id
      // and cl_mall were missing, the break would happen with id = R.id.ai_id, and the message
      // would name ai_id only.
      id = R.id.ai_carton;
      // findChildViewById searches the views below rootView, not rootView itself. Its generic
      // result is cast to the declared type on assignment, so a view that has this id but another
      // class fails with ClassCastException rather than null.
      AppCompatTextView aiCarton = ViewBindings.findChildViewById(rootView, id);
      if (aiCarton == null) {
        break missingId;
      }

      id = R.id.ai_id;
      AppCompatTextView aiId = ViewBindings.findChildViewById(rootView, id);
      if (aiId == null) {
        break missingId;
      }

      id = R.id.ai_photo;
      AppCompatTextView aiPhoto = ViewBindings.findChildViewById(rootView, id);
      if (aiPhoto == null) {
        break missingId;
      }

      id = R.id.ai_scan;
      AppCompatTextView aiScan = ViewBindings.findChildViewById(rootView, id);
      if (aiScan == null) {
        break missingId;
      }

      id = R.id.cl_mall;
      ConstraintLayout clMall = ViewBindings.findChildViewById(rootView, id);
      if (clMall == null) {
        break missingId;
      }

      id = R.id.cl_zabnm;
      ConstraintLayout clZabnm = ViewBindings.findChildViewById(rootView, id);
      if (clZabnm == null) {
        break missingId;
      }

      id = R.id.ic_empty;
      AppCompatImageView icEmpty = ViewBindings.findChildViewById(rootView, id);
      if (icEmpty == null) {
        break missingId;
      }

      id = R.id.iv_game;
      AppCompatImageView ivGame = ViewBindings.findChildViewById(rootView, id);
      if (ivGame == null) {
        break missingId;
      }

      id = R.id.iv_integral_mall;
      AppCompatImageView ivIntegralMall = ViewBindings.findChildViewById(rootView, id);
      if (ivIntegralMall == null) {
        break missingId;
      }

      id = R.id.iv_integral_zabnm;
      AppCompatImageView ivIntegralZabnm = ViewBindings.findChildViewById(rootView, id);
      if (ivIntegralZabnm == null) {
        break missingId;
      }

      id = R.id.iv_jh_shop;
      AppCompatImageView ivJhShop = ViewBindings.findChildViewById(rootView, id);
      if (ivJhShop == null) {
        break missingId;
      }

      id = R.id.ll_activity;
      LinearLayout llActivity = ViewBindings.findChildViewById(rootView, id);
      if (llActivity == null) {
        break missingId;
      }

      id = R.id.ll_activity_title;
      ConstraintLayout llActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (llActivityTitle == null) {
        break missingId;
      }

      id = R.id.ll_ai;
      LinearLayout llAi = ViewBindings.findChildViewById(rootView, id);
      if (llAi == null) {
        break missingId;
      }

      id = R.id.ll_my_score;
      LinearLayout llMyScore = ViewBindings.findChildViewById(rootView, id);
      if (llMyScore == null) {
        break missingId;
      }

      id = R.id.rl_my_about_as;
      TextView rlMyAboutAs = ViewBindings.findChildViewById(rootView, id);
      if (rlMyAboutAs == null) {
        break missingId;
      }

      id = R.id.rl_my_ai;
      // Uses the same lookup as the text views around it but is typed as AppCompatImageView.
      // Changing this view's class in the layout means changing this variable, the field and the
      // constructor parameter together.
      AppCompatImageView rlMyAi = ViewBindings.findChildViewById(rootView, id);
      if (rlMyAi == null) {
        break missingId;
      }

      id = R.id.rl_my_feedback;
      TextView rlMyFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlMyFeedback == null) {
        break missingId;
      }

      id = R.id.rl_my_integral_mall;
      TextView rlMyIntegralMall = ViewBindings.findChildViewById(rootView, id);
      if (rlMyIntegralMall == null) {
        break missingId;
      }

      id = R.id.rl_my_integral_zabnm;
      TextView rlMyIntegralZabnm = ViewBindings.findChildViewById(rootView, id);
      if (rlMyIntegralZabnm == null) {
        break missingId;
      }

      id = R.id.rl_my_invite_good_friends;
      AppCompatImageView rlMyInviteGoodFriends = ViewBindings.findChildViewById(rootView, id);
      if (rlMyInviteGoodFriends == null) {
        break missingId;
      }

      id = R.id.rl_my_knock_out;
      TextView rlMyKnockOut = ViewBindings.findChildViewById(rootView, id);
      if (rlMyKnockOut == null) {
        break missingId;
      }

      id = R.id.rl_my_login_after;
      ConstraintLayout rlMyLoginAfter = ViewBindings.findChildViewById(rootView, id);
      if (rlMyLoginAfter == null) {
        break missingId;
      }

      id = R.id.rl_my_my_welfare;
      TextView rlMyMyWelfare = ViewBindings.findChildViewById(rootView, id);
      if (rlMyMyWelfare == null) {
        break missingId;
      }

      id = R.id.rl_my_police;
      TextView rlMyPolice = ViewBindings.findChildViewById(rootView, id);
      if (rlMyPolice == null) {
        break missingId;
      }

      id = R.id.rl_my_system_settings;
      AppCompatImageView rlMySystemSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlMySystemSettings == null) {
        break missingId;
      }

      id = R.id.sdk_collect;
      TextView sdkCollect = ViewBindings.findChildViewById(rootView, id);
      if (sdkCollect == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tv_invite_friend;
      TextView tvInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteFriend == null) {
        break missingId;
      }

      id = R.id.tv_my_center;
      TextView tvMyCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCenter == null) {
        break missingId;
      }

      id = R.id.tv_my_collection;
      TextView tvMyCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCollection == null) {
        break missingId;
      }

      id = R.id.tv_my_edit;
      TextView tvMyEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvMyEdit == null) {
        break missingId;
      }

      id = R.id.tv_my_follow;
      TextView tvMyFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvMyFollow == null) {
        break missingId;
      }

      id = R.id.tv_my_login_before;
      TextView tvMyLoginBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvMyLoginBefore == null) {
        break missingId;
      }

      id = R.id.tv_my_score;
      TextView tvMyScore = ViewBindings.findChildViewById(rootView, id);
      if (tvMyScore == null) {
        break missingId;
      }

      id = R.id.tv_my_user_name;
      TextView tvMyUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyUserName == null) {
        break missingId;
      }

      id = R.id.tv_read_cord;
      TextView tvReadCord = ViewBindings.findChildViewById(rootView, id);
      if (tvReadCord == null) {
        break missingId;
      }

      id = R.id.user_icon;
      AppCompatImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_info_collect;
      TextView userInfoCollect = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCollect == null) {
        break missingId;
      }

      // No lookup is needed, because the root itself is exposed as userRoot. The cast throws
      // ClassCastException if the layout's top element is not a ScrollView.
      ScrollView userRoot = (ScrollView) rootView;

      // Arguments must follow the constructor's parameter order exactly. Many parameters share a
      // type, so swapping two TextViews would still compile and would bind the wrong views.
      return new FragmentUserBinding((ScrollView) rootView, aiCarton, aiId, aiPhoto, aiScan,
          clMall, clZabnm, icEmpty, ivGame, ivIntegralMall, ivIntegralZabnm, ivJhShop, llActivity,
          llActivityTitle, llAi, llMyScore, rlMyAboutAs, rlMyAi, rlMyFeedback, rlMyIntegralMall,
          rlMyIntegralZabnm, rlMyInviteGoodFriends, rlMyKnockOut, rlMyLoginAfter, rlMyMyWelfare,
          rlMyPolice, rlMySystemSettings, sdkCollect, textView1, tvInviteFriend, tvMyCenter,
          tvMyCollection, tvMyEdit, tvMyFollow, tvMyLoginBefore, tvMyScore, tvMyUserName,
          tvReadCord, userIcon, userInfoCollect, userRoot);
    }
    // Reached only through a break, so id is the resource that findChildViewById failed to find.
    // getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so both inflate and bind pass it straight on to their
    // callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
