/*
 * Supplies navigation actions that lead away from the latest-result screen. Each static method
 * returns a fresh ActionOnlyNavDirections that holds only an action id from R and carries no
 * arguments.
 */
package com.talsaza.lotteryresults.activities.ui.lastest;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.talsaza.lotteryresults.R;

public class LatestResultDirections {
  /**
   * The private constructor blocks instantiation from outside, so the class is used only through
   * its static factory methods.
   */
  private LatestResultDirections() {
  }

  @NonNull
  public static NavDirections actionFragmentSearchResultToNavAdvanceSearch() {
    return new ActionOnlyNavDirections(R.id.action_fragment_search_result_to_nav_advance_search);
  }

  @NonNull
  public static NavDirections actionNavLatestResultToNavPrediction() {
    return new ActionOnlyNavDirections(R.id.action_nav_latest_result_to_nav_prediction);
  }

  @NonNull
  public static NavDirections actionNavLatestResultToGraph() {
    return new ActionOnlyNavDirections(R.id.action_nav_latest_result_to_graph);
  }

  @NonNull
  public static NavDirections actionNavLatestResultToNavSetting() {
    return new ActionOnlyNavDirections(R.id.action_nav_latestResult_to_nav_setting);
  }
}
