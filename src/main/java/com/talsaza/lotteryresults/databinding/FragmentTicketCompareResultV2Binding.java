/*
 * Gives typed access to the ticket comparison result screen: a result card with its loading
 * indicator, status text and WebView, and a retry button. The inflate overloads inflate
 * fragment_ticket_compare_result_v2 and pass it to bind, which finds all five views by id and
 * builds the binding, or throws NullPointerException with the resource name of the first missing
 * one. getRoot returns the ScrollView the layout was inflated from.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.talsaza.lotteryresults.R;

/**
 * Binds fragment_ticket_compare_result_v2: a ScrollView root with the result card (loading
 * indicator, status text, WebView) and the retry button, all required.
 */
public final class FragmentTicketCompareResultV2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final MaterialCardView resultCard;

  @NonNull
  public final WebView resultWebView;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final TextView statusText;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentTicketCompareResultV2Binding(@NonNull ScrollView rootView,
      @NonNull ProgressBar loadingIndicator, @NonNull MaterialCardView resultCard,
      @NonNull WebView resultWebView, @NonNull MaterialButton retryButton,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.resultCard = resultCard;
    this.resultWebView = resultWebView;
    this.retryButton = retryButton;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketCompareResultV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketCompareResultV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so root is the layout's ScrollView rather than
    // parent; attaching happens below instead.
    View root = inflater.inflate(R.layout.fragment_ticket_compare_result_v2, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketCompareResultV2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      // Checks go alphabetically by id; e.g. if retry_button and status_text are both absent, id
      // is left at retry_button and that is the one reported. Only children of rootView are
      // searched.
      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.result_card;
      MaterialCardView resultCard = ViewBindings.findChildViewById(rootView, id);
      if (resultCard == null) {
        break missingId;
      }

      id = R.id.result_web_view;
      WebView resultWebView = ViewBindings.findChildViewById(rootView, id);
      if (resultWebView == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's ScrollView; any other type throws
      // ClassCastException.
      return new FragmentTicketCompareResultV2Binding((ScrollView) rootView, loadingIndicator,
          resultCard, resultWebView, retryButton, statusText);
    }
    // Converts the id left by the failed check into package:id/name form, e.g.
    // com.talsaza.lotteryresults:id/result_web_view, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
