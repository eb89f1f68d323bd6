/*
 * Builds the navigation directions for the graph-to-latest-result action, which carries only its
 * action id and no arguments.
 */
package com.talsaza.lotteryresults.activities.ui.analytics;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.talsaza.lotteryresults.R;

public class GraphDirections {
  private GraphDirections() {
  }

  @NonNull
  public static NavDirections actionGraphToNavLatestResult() {
    return new ActionOnlyNavDirections(R.id.action_graph_to_nav_latest_result);
  }
}
