/*
 * Provides the single navigation action from the prediction view back to the latest-result screen,
 * wrapping only the R action id and passing no arguments.
 */
package com.talsaza.lotteryresults.activities.ui.prediction;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.talsaza.lotteryresults.R;

public class PredictionDirections {
  private PredictionDirections() {
  }

  @NonNull
  public static NavDirections actionNavPredictViewToNavLatestResult() {
    return new ActionOnlyNavDirections(R.id.action_nav_predict_view_to_nav_latest_result);
  }
}
