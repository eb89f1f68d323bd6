/*
 * Gives typed access to the result bottom sheet layout's views. Both inflate overloads inflate the
 * layout and pass it to bind, which looks up each required view by id and either builds the
 * binding or throws NullPointerException naming the first view not found. The constructor only
 * stores what bind found, and getRoot returns the view the layout was inflated from, cast to
 * LinearLayout.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talsaza.lotteryresults.R;

/**
 * Binds fragment_result_bottom_sheet: a LinearLayout root holding the result card with its
 * loading indicator, status text and WebView, all required.
 */
public final class FragmentResultBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentResultBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView card, @NonNull ProgressBar loadingIndicator,
      @NonNull TextView statusText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.card = card;
    this.loadingIndicator = loadingIndicator;
    this.statusText = statusText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand, because inflating with attach
    // true returns the parent instead of the layout root, which bind could not cast to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_result_bottom_sheet, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent has to be a real ViewGroup, since addView is called on
      // it.
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout lacking a view fails the same way as a direct bind
    // call.
    return bind(root);
  }

  @NonNull
  public static FragmentResultBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    // ViewBindings.findChildViewById searches the children of rootView, not rootView itself;
    // lookups run in alphabetical order of id, so if both card and web_view are absent, card is
    // reported.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's LinearLayout root; any other view type throws
      // ClassCastException.
      return new FragmentResultBottomSheetBinding((LinearLayout) rootView, card, loadingIndicator,
          statusText, webView);
    }
    // getResourceName gives the full name, package:id/entry, e.g.
    // com.talsaza.lotteryresults:id/status_text, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
