/*
 * Binds the welcome content layout. Its only bound view is the ConstraintLayout root, which fills
 * both rootView and WelcomeLayout. No child lookup is done, so bind fails only on a null root or
 * on a root that is not a ConstraintLayout.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsaza.lotteryresults.R;

public final class ContentWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout WelcomeLayout;

  private ContentWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout WelcomeLayout) {
    this.rootView = rootView;
    this.WelcomeLayout = WelcomeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_welcome_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWelcomeBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at runtime. Without this check a null root would pass
    // the casts below and produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself the welcome layout, so both fields refer to the same view.
    ConstraintLayout welcomeLayout = (ConstraintLayout) rootView;

    return new ContentWelcomeBinding((ConstraintLayout) rootView, welcomeLayout);
  }
}
