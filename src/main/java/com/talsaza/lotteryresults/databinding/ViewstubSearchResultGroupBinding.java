/*
 * Binds the search result group layout, which holds a progress indicator, a status text, a linear
 * container and a WebView. inflate builds the layout without a parent and delegates to bind. bind
 * checks four child IDs in order and keeps only the WebView. The first absent ID ends the labelled
 * block and is reported by resource name in a NullPointerException.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import com.talsaza.lotteryresults.R;

public final class ViewstubSearchResultGroupBinding {
  @NonNull
  public final WebView webviewSearch;

  public ViewstubSearchResultGroupBinding(@NonNull WebView webviewSearch) {
    this.webviewSearch = webviewSearch;
  }

  @NonNull
  public static ViewstubSearchResultGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached, so whoever calls inflate must place it in a parent.
    View root = inflater.inflate(R.layout.viewstub_search_result_group, null, false);
    return bind(root);
  }

  @NonNull
  public static ViewstubSearchResultGroupBinding bind(@NonNull View rootView) {
    // id always names the lookup in progress, which lets the code after the block report exactly
    // which view was absent.
    int id;
    missingId: {
      // These views must be present but are not kept in the binding.
      id = R.id.display_textview_inprogress;
      MaterialTextView displayTextviewInprogress = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (displayTextviewInprogress == null) {
        break missingId;
      }

      id = R.id.progressBar_searching_resultview;
      ProgressBar progressBarSearchingResultview = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarSearchingResultview == null) {
        break missingId;
      }

      id = R.id.search_liner_layout;
      LinearLayout searchLinerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLinerLayout == null) {
        break missingId;
      }

      // The WebView is checked last, so it is reported only when the three earlier views are
      // present.
      id = R.id.webview_search;
      WebView webviewSearch = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webviewSearch == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast fails otherwise.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      return new ViewstubSearchResultGroupBinding(webviewSearch);
    }
    // The numeric ID is resolved to its package:id/name form, for example one ending in
    // id/webview_search, to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
