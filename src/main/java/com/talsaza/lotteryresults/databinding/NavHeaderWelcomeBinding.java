/*
 * Binds the navigation header layout, a LinearLayout holding one image and two text views. Callers
 * inflate through either inflate method, or call bind on an existing header view. bind looks up
 * the image, message and name views in that order and throws, naming the first absent one, before
 * any object is built.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsaza.lotteryresults.R;

public final class NavHeaderWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView userImageView;

  @NonNull
  public final TextView userMsg;

  @NonNull
  public final TextView userNameView;

  private NavHeaderWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView userImageView, @NonNull TextView userMsg, @NonNull TextView userNameView) {
    this.rootView = rootView;
    this.userImageView = userImageView;
    this.userMsg = userMsg;
    this.userNameView = userNameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive suitable layout params, while false keeps the
    // returned view as the header's own LinearLayout. That is the view bind expects to cast.
    View root = inflater.inflate(R.layout.nav_header_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderWelcomeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    // For example, if userMsg is absent, userImageView is found, id is set to R.id.userMsg, the
    // break skips the return, and the exception names that resource.
    missingId: {
      id = R.id.userImageView;
      ImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.userMsg;
      TextView userMsg = ViewBindings.findChildViewById(rootView, id);
      if (userMsg == null) {
        break missingId;
      }

      id = R.id.userNameView;
      TextView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups succeed. A root of any other type
      // fails here with ClassCastException, not with the missing-view exception.
      return new NavHeaderWelcomeBinding((LinearLayout) rootView, userImageView, userMsg,
          userNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
