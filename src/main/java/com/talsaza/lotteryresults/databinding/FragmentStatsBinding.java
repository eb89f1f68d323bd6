/*
 * Gives typed access to the statistics screen: the attempt, ticket and combined count texts, the
 * start and end time texts, total winnings, the reset button, the scroll view, the list and the
 * empty-state layout. The inflate overloads inflate fragment_stats and defer to bind, which looks
 * up all ten by id and builds the binding only if every one is present; otherwise it throws
 * NullPointerException with the resource name of the first one absent. getRoot returns the
 * LinearLayout root.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talsaza.lotteryresults.R;

/**
 * Binds fragment_stats: a LinearLayout root with the counts, session times, the per-draw list and
 * its empty state, all required.
 */
public final class FragmentStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attemptCountText;

  @NonNull
  public final MaterialButton btnResetStats;

  @NonNull
  public final TextView combinedCountText;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView ticketCountText;

  @NonNull
  public final TextView totalWinningsText;

  /**
   * Private constructor that only stores references; bind is its sole caller and has already
   * checked each view.
   */
  private FragmentStatsBinding(@NonNull LinearLayout rootView, @NonNull TextView attemptCountText,
      @NonNull MaterialButton btnResetStats, @NonNull TextView combinedCountText,
      @NonNull LinearLayout emptyStateLayout, @NonNull TextView endTimeText,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView,
      @NonNull TextView startTimeText, @NonNull TextView ticketCountText,
      @NonNull TextView totalWinningsText) {
    this.rootView = rootView;
    this.attemptCountText = attemptCountText;
    this.btnResetStats = btnResetStats;
    this.combinedCountText = combinedCountText;
    this.emptyStateLayout = emptyStateLayout;
    this.endTimeText = endTimeText;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.startTimeText = startTimeText;
    this.ticketCountText = ticketCountText;
    this.totalWinningsText = totalWinningsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so the root has no container layout params until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, because inflating attached would return
    // parent and the cast in bind expects the layout's own LinearLayout.
    View root = inflater.inflate(R.layout.fragment_stats, parent, false);
    if (attachToParent) {
      // Adds the root by hand when asked; parent must not be null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      // Lookups go in alphabetical order of id, attempt_count_text first and total_winnings_text
      // last; with several views missing, only the first in that order is named. findChildViewById
      // searches below rootView only.
      id = R.id.attempt_count_text;
      TextView attemptCountText = ViewBindings.findChildViewById(rootView, id);
      if (attemptCountText == null) {
        break missingId;
      }

      id = R.id.btn_reset_stats;
      MaterialButton btnResetStats = ViewBindings.findChildViewById(rootView, id);
      if (btnResetStats == null) {
        break missingId;
      }

      id = R.id.combined_count_text;
      TextView combinedCountText = ViewBindings.findChildViewById(rootView, id);
      if (combinedCountText == null) {
        break missingId;
      }

      id = R.id.empty_state_layout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.end_time_text;
      TextView endTimeText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.start_time_text;
      TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.ticket_count_text;
      TextView ticketCountText = ViewBindings.findChildViewById(rootView, id);
      if (ticketCountText == null) {
        break missingId;
      }

      id = R.id.total_winnings_text;
      TextView totalWinningsText = ViewBindings.findChildViewById(rootView, id);
      if (totalWinningsText == null) {
        break missingId;
      }

      // Casts to LinearLayout, so bind works only on the layout's root view; a view of another
      // type throws ClassCastException.
      return new FragmentStatsBinding((LinearLayout) rootView, attemptCountText, btnResetStats,
          combinedCountText, emptyStateLayout, endTimeText, nestedScrollView, recyclerView,
          startTimeText, ticketCountText, totalWinningsText);
    }
    // id still holds the failed lookup, e.g. R.id.recycler_view when that list is absent, giving
    // com.talsaza.lotteryresults:id/recycler_view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
