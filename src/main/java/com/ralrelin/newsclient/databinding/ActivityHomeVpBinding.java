/*
 * Binds the home screen: a ViewPager2 for content, a voice read control and a bottom bar, which is
 * held as a nested ViewNavbottomBinding. inflate builds the tree from activity_home_vp and hands
 * its root to bind. bind finds the children by id, wraps the bottom bar before moving on, and
 * throws a NullPointerException naming the first id it cannot find. The root appears twice: as the
 * private rootLayout returned by getRoot, and as the public rootView field.
 */
package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.AudioVoiceControlView;

public final class ActivityHomeVpBinding implements ViewBinding {
  /**
   * Backs getRoot. It holds the same view as the public rootView field, because bind passes the
   * same root object for both.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ViewNavbottomBinding bottomHomeBar;

  @NonNull
  public final ViewPager2 fragmentVpContent;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AudioVoiceControlView voiceReadControl;

  /**
   * The first argument becomes rootLayout and rootView_ becomes the public rootView. bind passes
   * the same root object for both, so the two fields are equal.
   */
  private ActivityHomeVpBinding(@NonNull LinearLayout rootView,
      @NonNull ViewNavbottomBinding bottomHomeBar, @NonNull ViewPager2 fragmentVpContent,
      @NonNull LinearLayout rootView_, @NonNull AudioVoiceControlView voiceReadControl) {
    this.rootLayout = rootView;
    this.bottomHomeBar = bottomHomeBar;
    this.fragmentVpContent = fragmentVpContent;
    this.rootView = rootView_;
    this.voiceReadControl = voiceReadControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityHomeVpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeVpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root; attaching, when asked for,
    // happens just below.
    View root = inflater.inflate(R.layout.activity_home_vp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeVpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottom_home_bar;
      View bottomHomeBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomHomeBar == null) {
        break missingId;
      }
      // The bar is handed to ViewNavbottomBinding.bind before the next lookup, so the field holds
      // a binding object for that bar rather than the bare view. Any exception from that call
      // comes before the pager is looked up.
      ViewNavbottomBinding binding_bottomHomeBar = ViewNavbottomBinding.bind(bottomHomeBar);

      id = R.id.fragment_vp_content;
      ViewPager2 fragmentVpContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVpContent == null) {
        break missingId;
      }

      // No lookup is needed for the root itself, so no id is set here; the cast alone supplies the
      // value for the public rootView field.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.voice_read_control;
      AudioVoiceControlView voiceReadControl = ViewBindings.findChildViewById(rootView, id);
      if (voiceReadControl == null) {
        break missingId;
      }

      // Passes the root both as the binding's root and, through rootView_, as the public field.
      return new ActivityHomeVpBinding((LinearLayout) rootView, binding_bottomHomeBar,
          fragmentVpContent, rootView_, voiceReadControl);
    }
    // id names whichever of bottom_home_bar, fragment_vp_content or voice_read_control was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
