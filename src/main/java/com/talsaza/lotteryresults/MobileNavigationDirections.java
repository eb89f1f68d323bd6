/*
 * Factory methods for the graph's global actions. Each one wraps a single action id in an
 * ActionOnlyNavDirections, which NavController.navigate resolves from any destination. The private
 * constructor leaves the class usable only through these static methods.
 */
package com.talsaza.lotteryresults;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * Global actions of the navigation graph, usable from any destination. None carries arguments.
 */
public class MobileNavigationDirections {
  private MobileNavigationDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalToNavLatestResult() {
    return new ActionOnlyNavDirections(R.id.action_global_to_nav_latest_result);
  }

  @NonNull
  public static NavDirections actionGlobalToNavQrCameraView() {
    return new ActionOnlyNavDirections(R.id.action_global_to_nav_qr_camera_view);
  }

  @NonNull
  public static NavDirections actionGlobalToNavStatsFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_to_nav_stats_fragment);
  }
}
