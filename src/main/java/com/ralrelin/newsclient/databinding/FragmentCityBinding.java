package com.ralrelin.newsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.ToolBarLayout;

/**
 * Binds fragment_city (CityActivity): a tool bar, then the city list on the left of the container
 * fragment_county, into which CityActivity adds the fragment of the chosen city.
 */
public final class FragmentCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryCity;

  @NonNull
  public final ToolBarLayout toolBarLayout2;

  private FragmentCityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ryCity,
      @NonNull ToolBarLayout toolBarLayout2) {
    this.rootView = rootView;
    this.ryCity = ryCity;
    this.toolBarLayout2 = toolBarLayout2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is added to it below when asked.
    View root = inflater.inflate(R.layout.fragment_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    missingId: {
      id = R.id.ry_city;
      RecyclerView ryCity = ViewBindings.findChildViewById(rootView, id);
      if (ryCity == null) {
        break missingId;
      }

      id = R.id.tool_bar_layout2;
      ToolBarLayout toolBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout2 == null) {
        break missingId;
      }

      return new FragmentCityBinding((LinearLayout) rootView, ryCity, toolBarLayout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
