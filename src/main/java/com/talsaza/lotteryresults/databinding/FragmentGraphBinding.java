/*
 * Binds the graph fragment layout: a ScrollView root with three text views, a text input layout
 * with its autocomplete text view, a progress bar, a selection card and a ViewStub. inflate builds
 * the tree and bind resolves all eight children by id in a fixed order. It throws
 * NullPointerException naming the first one absent, so a returned binding has every field set.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.talsaza.lotteryresults.R;

public final class FragmentGraphBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialTextView analyseLastUpdated;

  @NonNull
  public final MaterialTextView calculations;

  @NonNull
  public final MaterialTextView introOfAnalyse;

  @NonNull
  public final TextInputLayout lotteryListWithSheetIdTxLayout;

  @NonNull
  public final AutoCompleteTextView lotteryListWithSheetIdTxview;

  @NonNull
  public final ProgressBar progressBarGraphing;

  @NonNull
  public final MaterialCardView selectAnalysisGraphCard;

  /**
   * Reference to the stub as it stood at bind time. Once the stub inflates, it is removed from the
   * hierarchy, yet this field still refers to the stub itself rather than to the view it produced.
   */
  @NonNull
  public final ViewStub viewstubGraphs;

  private FragmentGraphBinding(@NonNull ScrollView rootView,
      @NonNull MaterialTextView analyseLastUpdated, @NonNull MaterialTextView calculations,
      @NonNull MaterialTextView introOfAnalyse,
      @NonNull TextInputLayout lotteryListWithSheetIdTxLayout,
      @NonNull AutoCompleteTextView lotteryListWithSheetIdTxview,
      @NonNull ProgressBar progressBarGraphing, @NonNull MaterialCardView selectAnalysisGraphCard,
      @NonNull ViewStub viewstubGraphs) {
    this.rootView = rootView;
    this.analyseLastUpdated = analyseLastUpdated;
    this.calculations = calculations;
    this.introOfAnalyse = introOfAnalyse;
    this.lotteryListWithSheetIdTxLayout = lotteryListWithSheetIdTxLayout;
    this.lotteryListWithSheetIdTxview = lotteryListWithSheetIdTxview;
    this.progressBarGraphing = progressBarGraphing;
    this.selectAnalysisGraphCard = selectAnalysisGraphCard;
    this.viewstubGraphs = viewstubGraphs;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent also needs it to be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGraphBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    missingId: {
      // Each lookup sets id before searching, so the throw below can name the view that was being
      // resolved.
      id = R.id.analyse_last_updated;
      MaterialTextView analyseLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (analyseLastUpdated == null) {
        break missingId;
      }

      id = R.id.calculations;
      MaterialTextView calculations = ViewBindings.findChildViewById(rootView, id);
      if (calculations == null) {
        break missingId;
      }

      id = R.id.intro_of_analyse;
      MaterialTextView introOfAnalyse = ViewBindings.findChildViewById(rootView, id);
      if (introOfAnalyse == null) {
        break missingId;
      }

      id = R.id.lottery_list_with_sheet_id_tx_layout;
      // The text input layout and the text view inside it are looked up separately, each from the
      // root, so each must carry its own id.
      TextInputLayout lotteryListWithSheetIdTxLayout = ViewBindings.findChildViewById(rootView, id);
      if (lotteryListWithSheetIdTxLayout == null) {
        break missingId;
      }

      id = R.id.lottery_list_with_sheet_id_txview;
      AutoCompleteTextView lotteryListWithSheetIdTxview = ViewBindings.findChildViewById(rootView, id);
      if (lotteryListWithSheetIdTxview == null) {
        break missingId;
      }

      id = R.id.progressBar_graphing;
      ProgressBar progressBarGraphing = ViewBindings.findChildViewById(rootView, id);
      if (progressBarGraphing == null) {
        break missingId;
      }

      id = R.id.select_analysis_graph_card;
      MaterialCardView selectAnalysisGraphCard = ViewBindings.findChildViewById(rootView, id);
      if (selectAnalysisGraphCard == null) {
        break missingId;
      }

      id = R.id.viewstub_graphs;
      ViewStub viewstubGraphs = ViewBindings.findChildViewById(rootView, id);
      if (viewstubGraphs == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here. A root of another type therefore throws
      // ClassCastException, and only after all eight lookups have succeeded.
      return new FragmentGraphBinding((ScrollView) rootView, analyseLastUpdated, calculations,
          introOfAnalyse, lotteryListWithSheetIdTxLayout, lotteryListWithSheetIdTxview,
          progressBarGraphing, selectAnalysisGraphCard, viewstubGraphs);
    }
    // Reached only through a break, with id still set to the failed lookup. Example: if
    // calculations is absent, the analyse_last_updated lookup passes, and the message carries the
    // resource name of R.id.calculations.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
