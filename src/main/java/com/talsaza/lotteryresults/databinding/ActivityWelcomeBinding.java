/*
 * Holds typed references to the views of the welcome activity layout, whose root is a
 * DrawerLayout. inflate builds the view tree and passes it to bind. bind looks up the ad
 * container, navigation view, relative layout and scan counter by id and throws if any one is
 * absent, so a returned binding has every field set. The root itself also serves as the
 * drawerLayout field.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.talsaza.lotteryresults.R;
import com.talsaza.lotteryresults.views.ScanCounterView;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ScanCounterView scanCounterView;

  private ActivityWelcomeBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navView, @NonNull RelativeLayout relativeLayout,
      @NonNull ScanCounterView scanCounterView) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
    this.relativeLayout = relativeLayout;
    this.scanCounterView = scanCounterView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params, and attaching is done by hand below. A
    // true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_welcome_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first absent view.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      // The root itself is the drawer, so no lookup is needed. A root of any other type throws
      // ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.scan_counter_view;
      ScanCounterView scanCounterView = ViewBindings.findChildViewById(rootView, id);
      if (scanCounterView == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((DrawerLayout) rootView, adViewContainer, drawerLayout,
          navView, relativeLayout, scanCounterView);
    }
    // Reached only through a break. It turns the failing id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
